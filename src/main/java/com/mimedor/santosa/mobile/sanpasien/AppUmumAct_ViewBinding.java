/*
 * Connects the views of an AppUmumAct screen to that activity's fields, and later clears those
 * fields. The one-argument constructor hands the activity's window decor view to the two-argument
 * constructor, which looks up each view by id and stores it in the matching field. Each lookup is
 * required: a missing id or a view of the wrong type stops binding with an exception. unbind()
 * nulls the same fields and may succeed only once per binding object.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class AppUmumAct_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind(), which uses that null to detect a
   * repeated call.
   */
  private AppUmumAct target;

  /**
   * The decor view is the root of the whole window, so it includes the toolbar and the content.
   * The layout must already be set (setContentView), or the first required lookup fails.
   */
  public AppUmumAct_ViewBinding(AppUmumAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order. If one fails, the fields assigned before it stay set and the ones after
   * it stay unassigned. The quoted text only names the field in the error message.
   */
  public AppUmumAct_ViewBinding(AppUmumAct target, View source) {
    this.target = target;

    // Every value here must be a Toolbar or a subclass of it; otherwise the typed lookup rejects
    // it instead of returning a mismatched view.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.txtSubtitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_subtittle_toolbar, "field 'txtSubtitleToolbar'", TextView.class);
    target.txtTitleDaftar = Utils.findRequiredViewAsType(source, R.id.txt_title_daftar, "field 'txtTitleDaftar'", TextView.class);
    target.imgTitlteDaftar = Utils.findRequiredViewAsType(source, R.id.ic_title_daftar, "field 'imgTitlteDaftar'", ImageView.class);
    target.viewTglKunjungan = Utils.findRequiredViewAsType(source, R.id.view_tgl_kunjungan, "field 'viewTglKunjungan'", TextInputLayout.class);
    target.edtTglKunjungan = Utils.findRequiredViewAsType(source, R.id.edt_tgl_kunjungan, "field 'edtTglKunjungan'", TextInputEditText.class);
    target.viewPoliklinik = Utils.findRequiredViewAsType(source, R.id.view_poliklinik, "field 'viewPoliklinik'", TextInputLayout.class);
    target.edtPoliklinik = Utils.findRequiredViewAsType(source, R.id.edt_poliklinik, "field 'edtPoliklinik'", TextInputEditText.class);
    target.viewDokter = Utils.findRequiredViewAsType(source, R.id.view_dokter, "field 'viewDokter'", TextInputLayout.class);
    target.edtDokter = Utils.findRequiredViewAsType(source, R.id.edt_dokter, "field 'edtDokter'", TextInputEditText.class);
    target.viewSesiKunjungan = Utils.findRequiredViewAsType(source, R.id.view_sesi_kunjungan, "field 'viewSesiKunjungan'", TextInputLayout.class);
    target.edtSesiKunjungan = Utils.findRequiredViewAsType(source, R.id.edt_sesi_kunjungan, "field 'edtSesiKunjungan'", TextInputEditText.class);
    target.viewPenjamin = Utils.findRequiredViewAsType(source, R.id.view_penjamin, "field 'viewPenjamin'", TextInputLayout.class);
    target.edtPenjamin = Utils.findRequiredViewAsType(source, R.id.edt_penjamin, "field 'edtPenjamin'", TextInputEditText.class);
    target.btnDaftar = Utils.findRequiredViewAsType(source, R.id.btn_daftar, "field 'btnDaftar'", Button.class);
    target.radioGroupAppointment = Utils.findRequiredViewAsType(source, R.id.radio_group_pilihan_app, "field 'radioGroupAppointment'", RadioGroup.class);
    target.viewNoPenjamin = Utils.findRequiredViewAsType(source, R.id.view_no_penjamin, "field 'viewNoPenjamin'", TextInputLayout.class);
    target.edtNoPenjamin = Utils.findRequiredViewAsType(source, R.id.edt_no_penjamin, "field 'edtNoPenjamin'", TextInputEditText.class);
    target.viewNoRujukan = Utils.findRequiredViewAsType(source, R.id.view_no_rujukan, "field 'viewNoRujukan'", TextInputLayout.class);
    target.edtNoRujukan = Utils.findRequiredViewAsType(source, R.id.edt_no_rujukan, "field 'edtNoRujukan'", TextInputEditText.class);
    target.viewDiagnosa = Utils.findRequiredViewAsType(source, R.id.view_diagnosa, "field 'viewDiagnosa'", TextInputLayout.class);
    target.edtDiagnosa = Utils.findRequiredViewAsType(source, R.id.edt_diagnosa, "field 'edtDiagnosa'", TextInputEditText.class);
    // Unlike the other view* fields, this container is bound as a LinearLayout. Changing its
    // element type in the layout means changing this class too.
    target.viewNoKontakMain = Utils.findRequiredViewAsType(source, R.id.view_nokontakmain, "field 'viewNoKontakMain'", LinearLayout.class);
    target.edtNoKontakPasien = Utils.findRequiredViewAsType(source, R.id.edt_nokontak, "field 'edtNoKontakPasien'", TextInputEditText.class);
    target.viewNoKontakPasien = Utils.findRequiredViewAsType(source, R.id.view_nokontak, "field 'viewNoKontakPasien'", TextInputLayout.class);
    // Although it is named like a button, this view is bound as a SwitchCompat. The element with
    // this id must be a SwitchCompat or a subclass.
    target.btnKontakAkun = Utils.findRequiredViewAsType(source, R.id.btn_gunakan_kontak_akun, "field 'btnKontakAkun'", SwitchCompat.class);
    target.viewAsalAlamat = Utils.findRequiredViewAsType(source, R.id.view_asal, "field 'viewAsalAlamat'", TextInputLayout.class);
    target.edtAsalAlamat = Utils.findRequiredViewAsType(source, R.id.edt_asal, "field 'edtAsalAlamat'", TextInputEditText.class);
  }

  /**
   * Releases the references taken in the constructor so the views can be garbage-collected even if
   * the activity object is kept.
   */
  @Override
  public void unbind() {
    AppUmumAct target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared before the fields, so a later call throws even though
    // the fields below are nulled again.
    this.target = null;

    // Every field assigned in the constructor is set back to null here. A field added to one list
    // must also be added to the other.
    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.txtSubtitleToolbar = null;
    target.txtTitleDaftar = null;
    target.imgTitlteDaftar = null;
    target.viewTglKunjungan = null;
    target.edtTglKunjungan = null;
    target.viewPoliklinik = null;
    target.edtPoliklinik = null;
    target.viewDokter = null;
    target.edtDokter = null;
    target.viewSesiKunjungan = null;
    target.edtSesiKunjungan = null;
    target.viewPenjamin = null;
    target.edtPenjamin = null;
    target.btnDaftar = null;
    target.radioGroupAppointment = null;
    target.viewNoPenjamin = null;
    target.edtNoPenjamin = null;
    target.viewNoRujukan = null;
    target.edtNoRujukan = null;
    target.viewDiagnosa = null;
    target.edtDiagnosa = null;
    target.viewNoKontakMain = null;
    target.edtNoKontakPasien = null;
    target.viewNoKontakPasien = null;
    target.btnKontakAkun = null;
    target.viewAsalAlamat = null;
    target.edtAsalAlamat = null;
  }
}
