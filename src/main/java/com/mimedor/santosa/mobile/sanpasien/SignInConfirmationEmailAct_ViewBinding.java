/*
 * Binds every @BindView field of SignInConfirmationEmailAct by looking up its id in a view tree,
 * and sets the fields back to null on unbind.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

public class SignInConfirmationEmailAct_ViewBinding implements Unbinder {
  private SignInConfirmationEmailAct target;

  public SignInConfirmationEmailAct_ViewBinding(SignInConfirmationEmailAct target) {
    // Uses the window's decor view as the root, so the lookups work only after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public SignInConfirmationEmailAct_ViewBinding(SignInConfirmationEmailAct target, View source) {
    this.target = target;

    // Each lookup must find a view of the given type, or binding fails with an error that quotes
    // the field description.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'txtMessage'", TextView.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
  }

  @Override
  public void unbind() {
    SignInConfirmationEmailAct target = this.target;
    // unbind may run only once per binding, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binder already counts as unbound while the views are
    // released.
    this.target = null;

    target.appBarLayout = null;
    target.txtTitleToolbar = null;
    target.btnNext = null;
    target.btnBack = null;
    target.txtMessage = null;
    target.edtEmail = null;
  }
}
