/*
 * Binds the fragment's view fields to views in an inflated layout and clears them again. The
 * constructor looks up each field's ID in source and assigns the result straight to the fragment's
 * package-visible field, and unbind sets every one of those fields back to null. Each instance
 * serves one bind followed by one unbind.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DoctorScheduleFullMainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null once unbind has run.
   */
  private DoctorScheduleFullMainFragment target;

  /**
   * findRequiredView fails when an ID is absent from source, and the quoted field name goes into
   * that failure message; the AsType variants also check the view's class.
   */
  public DoctorScheduleFullMainFragment_ViewBinding(DoctorScheduleFullMainFragment target,
      View source) {
    this.target = target;

    target.containerView = Utils.findRequiredViewAsType(source, R.id.container, "field 'containerView'", LinearLayout.class);
    target.txtCariJadwal = Utils.findRequiredViewAsType(source, R.id.txt_cari_jadwal, "field 'txtCariJadwal'", TextView.class);
    target.edtRS = Utils.findRequiredViewAsType(source, R.id.edt_rs, "field 'edtRS'", EditText.class);
    target.vRSUnfocused = Utils.findRequiredView(source, R.id.v_unfocused_rs, "field 'vRSUnfocused'");
    target.vRSFocused = Utils.findRequiredView(source, R.id.v_focused_rs, "field 'vRSFocused'");
    target.edtSpesialis = Utils.findRequiredViewAsType(source, R.id.edt_spesialisasi, "field 'edtSpesialis'", EditText.class);
    target.vSpesialisUnfocused = Utils.findRequiredView(source, R.id.v_unfocused_spesialisasi, "field 'vSpesialisUnfocused'");
    target.vSpesialisFocused = Utils.findRequiredView(source, R.id.v_focused_spesialisasi, "field 'vSpesialisFocused'");
    target.edtDokter = Utils.findRequiredViewAsType(source, R.id.edt_dokter, "field 'edtDokter'", EditText.class);
    target.vDokterUnfocused = Utils.findRequiredView(source, R.id.v_unfocused_dokter, "field 'vDokterUnfocused'");
    target.vDokterFocused = Utils.findRequiredView(source, R.id.v_focused_dokter, "field 'vDokterFocused'");
    target.viewPilihanSpesialis = Utils.findRequiredViewAsType(source, R.id.view_spesialisasi, "field 'viewPilihanSpesialis'", LinearLayout.class);
    target.viewPilihanDokter = Utils.findRequiredViewAsType(source, R.id.view_dokter, "field 'viewPilihanDokter'", LinearLayout.class);
    target.radioSpesialis = Utils.findRequiredViewAsType(source, R.id.radio_spesialis, "field 'radioSpesialis'", RadioButton.class);
    target.radioDokter = Utils.findRequiredViewAsType(source, R.id.radio_dokter, "field 'radioDokter'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    DoctorScheduleFullMainFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding no longer holds the fragment.
    this.target = null;

    target.containerView = null;
    target.txtCariJadwal = null;
    target.edtRS = null;
    target.vRSUnfocused = null;
    target.vRSFocused = null;
    target.edtSpesialis = null;
    target.vSpesialisUnfocused = null;
    target.vSpesialisFocused = null;
    target.edtDokter = null;
    target.vDokterUnfocused = null;
    target.vDokterFocused = null;
    target.viewPilihanSpesialis = null;
    target.viewPilihanDokter = null;
    target.radioSpesialis = null;
    target.radioDokter = null;
    target.radioGroup = null;
  }
}
