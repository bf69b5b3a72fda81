/*
 * Connects RegisterAct's bound fields to the views in its layout and clears them again. The
 * constructor looks up each view by id and assigns it straight into the activity's package-visible
 * field. unbind sets every field back to null, and it may be called only once per binding.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class RegisterAct_ViewBinding implements Unbinder {
  private RegisterAct target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public RegisterAct_ViewBinding(RegisterAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterAct_ViewBinding(RegisterAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class.
    // The quoted field name goes into that error message.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    target.edtCPassword = Utils.findRequiredViewAsType(source, R.id.edt_cpassword, "field 'edtCPassword'", EditText.class);
    // The four show/hide buttons are bound as plain Views, so only an id match is required for
    // them.
    target.btnShowPass = Utils.findRequiredView(source, R.id.btn_show_pass, "field 'btnShowPass'");
    target.btnHidePass = Utils.findRequiredView(source, R.id.btn_hide_pass, "field 'btnHidePass'");
    target.btnShowCPass = Utils.findRequiredView(source, R.id.btn_show_cpass, "field 'btnShowCPass'");
    target.btnHideCPass = Utils.findRequiredView(source, R.id.btn_hide_cpass, "field 'btnHideCPass'");
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
  }

  /**
   * target is cleared before the fields, so a second call hits the null check and throws instead
   * of silently passing.
   */
  @Override
  public void unbind() {
    RegisterAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.txtTitleToolbar = null;
    target.edtUsername = null;
    target.edtEmail = null;
    target.edtPassword = null;
    target.edtCPassword = null;
    target.btnShowPass = null;
    target.btnHidePass = null;
    target.btnShowCPass = null;
    target.btnHideCPass = null;
    target.btnNext = null;
    target.btnBack = null;
  }
}
