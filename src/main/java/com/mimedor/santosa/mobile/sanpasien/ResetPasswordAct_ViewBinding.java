/*
 * Connects ResetPasswordAct's annotated fields to the views of its layout by id and releases them
 * again. The first constructor uses the activity window's decor view as the search root. The
 * second looks up each id, casts it and assigns it to the matching field. unbind nulls every field
 * it set and may run only once per instance.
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

public class ResetPasswordAct_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which marks the bindings as cleared.
   */
  private ResetPasswordAct target;

  /**
   * Searching from the decor view covers the whole window, so the activity's content view must
   * already be set, as onCreate does before ButterKnife.bind.
   */
  public ResetPasswordAct_ViewBinding(ResetPasswordAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails at once if an id is missing or its view is of another type; the quoted field
   * name is used in that error message.
   */
  public ResetPasswordAct_ViewBinding(ResetPasswordAct target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", EditText.class);
    target.viewCodeVerification = Utils.findRequiredViewAsType(source, R.id.view_code_verification, "field 'viewCodeVerification'", LinearLayout.class);
    target.edtCodeVerification = Utils.findRequiredViewAsType(source, R.id.edt_code_verification, "field 'edtCodeVerification'", EditText.class);
    target.viewNewPassword = Utils.findRequiredViewAsType(source, R.id.view_new_password, "field 'viewNewPassword'", LinearLayout.class);
    target.edtNewPassword = Utils.findRequiredViewAsType(source, R.id.edt_new_password, "field 'edtNewPassword'", EditText.class);
    // The show/hide toggles are declared as plain View, so they are looked up without a cast and
    // any view type fits these ids.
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
    ResetPasswordAct target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the views be released while the activity object itself lives on.
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.txtTitleToolbar = null;
    target.edtUsername = null;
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
