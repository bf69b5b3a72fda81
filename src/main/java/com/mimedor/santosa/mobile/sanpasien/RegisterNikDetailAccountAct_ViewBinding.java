/*
 * Binds the NIK registration screen's views by ID into the matching fields of a
 * RegisterNikDetailAccountAct, and releases them on unbind. The birth-date field is bound as a
 * MaskedEditText from the maskededittext library, and the other inputs as plain EditText. The
 * layout must already be set when the constructor runs. Only one unbind is allowed per binding.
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

public class RegisterNikDetailAccountAct_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written. It is non-null until unbind, which checks for and then
   * clears it.
   */
  private RegisterNikDetailAccountAct target;

  public RegisterNikDetailAccountAct_ViewBinding(RegisterNikDetailAccountAct target) {
    // Searches from the window's decor view, covering the activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterNikDetailAccountAct_ViewBinding(RegisterNikDetailAccountAct target, View source) {
    this.target = target;

    // Every lookup is required: a missing ID or a view of another class throws
    // IllegalStateException, with the quoted field name in the message.
    target.containerMainView = Utils.findRequiredViewAsType(source, R.id.container, "field 'containerMainView'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.txtMessageHeader = Utils.findRequiredViewAsType(source, R.id.message, "field 'txtMessageHeader'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
    target.edtTempatLahir = Utils.findRequiredViewAsType(source, R.id.edt_tempat_lahir, "field 'edtTempatLahir'", EditText.class);
    // The cast is to MaskedEditText, so the layout must declare that widget type for this ID.
    target.edtTglLahir = Utils.findRequiredViewAsType(source, R.id.edt_tgl_lahir, "field 'edtTglLahir'", MaskedEditText.class);
    target.edtNIK = Utils.findRequiredViewAsType(source, R.id.edt_nik, "field 'edtNIK'", EditText.class);
    target.edtNama = Utils.findRequiredViewAsType(source, R.id.edt_nama, "field 'edtNama'", EditText.class);
  }

  @Override
  public void unbind() {
    RegisterNikDetailAccountAct target = this.target;
    // Throws on a repeated unbind, because target is cleared below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field written by the constructor, so the activity no longer holds its views.
    target.containerMainView = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.txtTitleToolbar = null;
    target.txtMessageHeader = null;
    target.btnNext = null;
    target.btnBack = null;
    target.edtTempatLahir = null;
    target.edtTglLahir = null;
    target.edtNIK = null;
    target.edtNama = null;
  }
}
