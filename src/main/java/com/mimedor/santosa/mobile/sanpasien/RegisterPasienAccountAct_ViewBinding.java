/*
 * Binds the patient-search screen's views by ID into the fields of a RegisterPasienAccountAct and
 * nulls them again on unbind. The two indicator views around the hospital field are bound as plain
 * View, with no type check. All other views are cast to the class their field declares. The
 * constructor needs the content view already set, and unbind may be called only once.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.vicmikhailau.maskededittext.MaskedEditText;

public class RegisterPasienAccountAct_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which relies on this to reject a second
   * call.
   */
  private RegisterPasienAccountAct target;

  public RegisterPasienAccountAct_ViewBinding(RegisterPasienAccountAct target) {
    // Takes the decor view as root, so lookups span the whole window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterPasienAccountAct_ViewBinding(RegisterPasienAccountAct target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the quoted field, if the ID is
    // absent or the view has a different class.
    target.containerMainView = Utils.findRequiredViewAsType(source, R.id.container, "field 'containerMainView'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.txtMessageHeader = Utils.findRequiredViewAsType(source, R.id.message, "field 'txtMessageHeader'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
    target.edtRS = Utils.findRequiredViewAsType(source, R.id.edt_rs, "field 'edtRS'", EditText.class);
    // findRequiredView still fails on a missing ID but does no cast, matching the plain View field
    // type.
    target.edtRSFocused = Utils.findRequiredView(source, R.id.v_focused_rs, "field 'edtRSFocused'");
    target.edtRSUnFocused = Utils.findRequiredView(source, R.id.v_unfocused_rs, "field 'edtRSUnFocused'");
    target.edtMedrec = Utils.findRequiredViewAsType(source, R.id.edt_medrec, "field 'edtMedrec'", EditText.class);
    target.edtTglLahir = Utils.findRequiredViewAsType(source, R.id.edt_tgl_lahir, "field 'edtTglLahir'", MaskedEditText.class);
    target.btnDaftarBaru = Utils.findRequiredViewAsType(source, R.id.btn_daftar_baru, "field 'btnDaftarBaru'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterPasienAccountAct target = this.target;
    // A repeated unbind throws, because target is set to null just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view written by the constructor, so the activity keeps no references to them
    // after unbinding.
    target.containerMainView = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.txtTitleToolbar = null;
    target.txtMessageHeader = null;
    target.btnNext = null;
    target.btnBack = null;
    target.edtRS = null;
    target.edtRSFocused = null;
    target.edtRSUnFocused = null;
    target.edtMedrec = null;
    target.edtTglLahir = null;
    target.btnDaftarBaru = null;
  }
}
