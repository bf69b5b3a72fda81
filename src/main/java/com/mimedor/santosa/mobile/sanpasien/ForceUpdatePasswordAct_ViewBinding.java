/*
 * Fills each @BindView field of ForceUpdatePasswordAct by looking up its id under a root view, and
 * clears the fields again on unbind. ButterKnife.bind(activity) builds this class with the
 * window's decor view. If a view is missing or has the wrong class, the constructor throws with
 * the field name in the message.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ForceUpdatePasswordAct_ViewBinding implements Unbinder {
  private ForceUpdatePasswordAct target;

  public ForceUpdatePasswordAct_ViewBinding(ForceUpdatePasswordAct target) {
    // Uses the whole window as the search root, so binding has to come after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ForceUpdatePasswordAct_ViewBinding(ForceUpdatePasswordAct target, View source) {
    this.target = target;

    // findRequiredViewAsType checks the found view against the given class and casts it. The show
    // and hide buttons below use findRequiredView instead because their fields are plain View.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.viewCodeVerification = Utils.findRequiredViewAsType(source, R.id.view_code_verification, "field 'viewCodeVerification'", LinearLayout.class);
    target.edtCodeVerification = Utils.findRequiredViewAsType(source, R.id.edt_code_verification, "field 'edtCodeVerification'", EditText.class);
    target.viewNewPassword = Utils.findRequiredViewAsType(source, R.id.view_new_password, "field 'viewNewPassword'", LinearLayout.class);
    target.edtNewPassword = Utils.findRequiredViewAsType(source, R.id.edt_new_password, "field 'edtNewPassword'", EditText.class);
    target.showPassword = Utils.findRequiredView(source, R.id.btn_show_pass, "field 'showPassword'");
    target.hidePassword = Utils.findRequiredView(source, R.id.btn_hide_pass, "field 'hidePassword'");
    target.viewNewPasswordKonfirmasi = Utils.findRequiredViewAsType(source, R.id.view_new_cpassword, "field 'viewNewPasswordKonfirmasi'", LinearLayout.class);
    target.edtNewPasswordKonfirmasi = Utils.findRequiredViewAsType(source, R.id.edt_new_cpassword, "field 'edtNewPasswordKonfirmasi'", EditText.class);
    target.showPasswordKonfirmasi = Utils.findRequiredView(source, R.id.btn_show_cpass, "field 'showPasswordKonfirmasi'");
    target.hidePasswordKonfirmasi = Utils.findRequiredView(source, R.id.btn_hide_cpass, "field 'hidePasswordKonfirmasi'");
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'txtMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    ForceUpdatePasswordAct target = this.target;
    // A second unbind is rejected, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binder no longer holds the activity.
    this.target = null;

    // After this every bound field is null, so view code run later would throw
    // NullPointerException.
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.txtTitleToolbar = null;
    target.viewCodeVerification = null;
    target.edtCodeVerification = null;
    target.viewNewPassword = null;
    target.edtNewPassword = null;
    target.showPassword = null;
    target.hidePassword = null;
    target.viewNewPasswordKonfirmasi = null;
    target.edtNewPasswordKonfirmasi = null;
    target.showPasswordKonfirmasi = null;
    target.hidePasswordKonfirmasi = null;
    target.btnNext = null;
    target.btnBack = null;
    target.txtMessage = null;
  }
}
