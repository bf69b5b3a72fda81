/*
 * Binds the appointment menu screen's views into fields of an AppointmentAct and later releases
 * them. The constructor looks up each view by id under one root view and casts it to the field's
 * type. unbind clears the same fields and works only once, because the stored target is nulled on
 * the first call.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AppointmentAct_ViewBinding implements Unbinder {
  private AppointmentAct target;

  /**
   * Uses the activity window's decor view as the search root, so it must run after the activity
   * has set its content view, or every lookup fails.
   */
  public AppointmentAct_ViewBinding(AppointmentAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentAct_ViewBinding(AppointmentAct target, View source) {
    this.target = target;

    // Every lookup is required: the quoted field description goes into the error raised when the
    // id is absent or the view has another type, so a layout mismatch fails here at bind time
    // rather than later at first use.
    target.btnTesting = Utils.findRequiredViewAsType(source, R.id.testing, "field 'btnTesting'", Button.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.txtSubtitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_subtittle_toolbar, "field 'txtSubtitleToolbar'", TextView.class);
    target.txtInfo1 = Utils.findRequiredViewAsType(source, R.id.info1, "field 'txtInfo1'", TextView.class);
    target.txtInfo2 = Utils.findRequiredViewAsType(source, R.id.info2, "field 'txtInfo2'", TextView.class);
    target.appBPJS = Utils.findRequiredViewAsType(source, R.id.bpjs, "field 'appBPJS'", LinearLayout.class);
    target.appUMUM = Utils.findRequiredViewAsType(source, R.id.umum, "field 'appUMUM'", LinearLayout.class);
    target.btnRiwayatPendaftaran = Utils.findRequiredViewAsType(source, R.id.riwayat_appointment, "field 'btnRiwayatPendaftaran'", LinearLayout.class);
    target.btnCekKuotaPendaftaran = Utils.findRequiredViewAsType(source, R.id.cek_kuota_appointment, "field 'btnCekKuotaPendaftaran'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AppointmentAct target = this.target;
    // Guards against a repeat call, since the target is nulled right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTesting = null;
    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.txtSubtitleToolbar = null;
    target.txtInfo1 = null;
    target.txtInfo2 = null;
    target.appBPJS = null;
    target.appUMUM = null;
    target.btnRiwayatPendaftaran = null;
    target.btnCekKuotaPendaftaran = null;
  }
}
