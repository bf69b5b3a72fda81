/*
 * Looks up every view that AccountAct keeps in a field, assigns it, and clears those same fields
 * when unbind is called. Each lookup goes through ButterKnife's Utils, which finds the view by id
 * under the given root and casts it to the field's type. The quoted "field '...'" text names the
 * field in the exception raised when a required view is absent. One instance serves one activity:
 * it holds the target until unbind, and the field list here must match AccountAct's fields and the
 * layout's ids.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AccountAct_ViewBinding implements Unbinder {
  private AccountAct target;

  /**
   * Uses the activity window's decor view as the search root, so the content view must already be
   * set before this runs, or the required lookups fail.
   */
  public AccountAct_ViewBinding(AccountAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns all 23 fields in order. The first id that can't be found throws, and every field after
   * it stays unset.
   */
  public AccountAct_ViewBinding(AccountAct target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.ic_profile, "field 'imgProfile'", ImageView.class);
    target.txtNama = Utils.findRequiredViewAsType(source, R.id.txt_nama, "field 'txtNama'", TextView.class);
    target.edtNIK = Utils.findRequiredViewAsType(source, R.id.edt_nik, "field 'edtNIK'", EditText.class);
    target.edtTTL = Utils.findRequiredViewAsType(source, R.id.edt_ttl, "field 'edtTTL'", EditText.class);
    target.edtGolDarh = Utils.findRequiredViewAsType(source, R.id.edt_gol_darah, "field 'edtGolDarh'", EditText.class);
    target.edtAlamat = Utils.findRequiredViewAsType(source, R.id.edt_alamat, "field 'edtAlamat'", EditText.class);
    target.edtNoBPJS = Utils.findRequiredViewAsType(source, R.id.edt_nobpjs, "field 'edtNoBPJS'", EditText.class);
    target.edtNoPhone = Utils.findRequiredViewAsType(source, R.id.edt_no_phone, "field 'edtNoPhone'", EditText.class);
    target.edtRS = Utils.findRequiredViewAsType(source, R.id.edt_rs, "field 'edtRS'", EditText.class);
    // These two focus-indicator views are looked up without a type, so they stay plain View fields
    // and may be any view class in the layout.
    target.edtRSFocused = Utils.findRequiredView(source, R.id.v_focused_rs, "field 'edtRSFocused'");
    target.edtRSUnFocused = Utils.findRequiredView(source, R.id.v_unfocused_rs, "field 'edtRSUnFocused'");
    target.vNoCard = Utils.findRequiredViewAsType(source, R.id.view_no_card, "field 'vNoCard'", RelativeLayout.class);
    target.vCard = Utils.findRequiredViewAsType(source, R.id.view_kartu, "field 'vCard'", LinearLayout.class);
    target.txtNamaPasien = Utils.findRequiredViewAsType(source, R.id.txt_nama_pasien, "field 'txtNamaPasien'", TextView.class);
    target.txtTglLahir = Utils.findRequiredViewAsType(source, R.id.txt_tgl_lahir, "field 'txtTglLahir'", TextView.class);
    target.txtMedrec = Utils.findRequiredViewAsType(source, R.id.txt_no_mr, "field 'txtMedrec'", TextView.class);
    target.imgCard = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'imgCard'", ImageView.class);
    target.loadingCard = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'loadingCard'", ProgressBar.class);
    target.btnSinkron = Utils.findRequiredViewAsType(source, R.id.btn_sinkronisasi, "field 'btnSinkron'", Button.class);
    target.txtInfoNoMedrec = Utils.findRequiredViewAsType(source, R.id.txt_info_no_medrec, "field 'txtInfoNoMedrec'", TextView.class);
    target.edtGender = Utils.findRequiredViewAsType(source, R.id.edt_gender, "field 'edtGender'", EditText.class);
  }

  /**
   * Runs once per binding. The target is nulled before the fields are, so a second call finds null
   * and throws instead of touching the activity again.
   */
  @Override
  public void unbind() {
    AccountAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same 23 fields that the constructor assigned, so the activity no longer holds its
    // views. A field added to the constructor must also be cleared here.
    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.imgProfile = null;
    target.txtNama = null;
    target.edtNIK = null;
    target.edtTTL = null;
    target.edtGolDarh = null;
    target.edtAlamat = null;
    target.edtNoBPJS = null;
    target.edtNoPhone = null;
    target.edtRS = null;
    target.edtRSFocused = null;
    target.edtRSUnFocused = null;
    target.vNoCard = null;
    target.vCard = null;
    target.txtNamaPasien = null;
    target.txtTglLahir = null;
    target.txtMedrec = null;
    target.imgCard = null;
    target.loadingCard = null;
    target.btnSinkron = null;
    target.txtInfoNoMedrec = null;
    target.edtGender = null;
  }
}
