/*
 * Binds DoctorScheduleAct's view fields to views in its layout. The constructor looks up each view
 * by ID under a root view and assigns it to the matching field. unbind clears the same fields
 * again. Each assignment in the constructor has a matching null assignment in unbind, in the same
 * order. A missing view makes construction fail, with the quoted field name in the error. Once
 * unbind has run, the binding no longer refers to the activity and a second call is refused.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DoctorScheduleAct_ViewBinding implements Unbinder {
  private DoctorScheduleAct target;

  public DoctorScheduleAct_ViewBinding(DoctorScheduleAct target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * This form accepts any root view. Every ID below must be found under that root, or construction
   * stops at the first missing one.
   */
  public DoctorScheduleAct_ViewBinding(DoctorScheduleAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is not found or the view is not of the given class.
    // The quoted text only names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.containerMain = Utils.findRequiredViewAsType(source, R.id.container, "field 'containerMain'", CoordinatorLayout.class);
    target.edtRS = Utils.findRequiredViewAsType(source, R.id.edt_rs, "field 'edtRS'", EditText.class);
    // findRequiredView does no type check. The focused and unfocused fields for the hospital,
    // polyclinic and doctor inputs receive whatever view carries each ID.
    target.edtRSFocused = Utils.findRequiredView(source, R.id.v_focused_rs, "field 'edtRSFocused'");
    target.edtRSUnFocused = Utils.findRequiredView(source, R.id.v_unfocused_rs, "field 'edtRSUnFocused'");
    target.edtPoliklinik = Utils.findRequiredViewAsType(source, R.id.edt_poliklinik, "field 'edtPoliklinik'", EditText.class);
    target.edtPoliklinikFocused = Utils.findRequiredView(source, R.id.v_focused_poliklinik, "field 'edtPoliklinikFocused'");
    target.edtPoliklinikUnFocused = Utils.findRequiredView(source, R.id.v_unfocused_poliklinik, "field 'edtPoliklinikUnFocused'");
    target.edtDokter = Utils.findRequiredViewAsType(source, R.id.edt_dokter, "field 'edtDokter'", EditText.class);
    target.edtDokterFocused = Utils.findRequiredView(source, R.id.v_focused_dokter, "field 'edtDokterFocused'");
    target.edtDokterUnFocused = Utils.findRequiredView(source, R.id.v_unfocused_dokter, "field 'edtDokterUnFocused'");
    target.txtTanggal = Utils.findRequiredViewAsType(source, R.id.txt_tanggal, "field 'txtTanggal'", TextView.class);
    target.txtSetTanggal = Utils.findRequiredViewAsType(source, R.id.txt_pilih_tanggal, "field 'txtSetTanggal'", TextView.class);
    target.btnCekJadwal = Utils.findRequiredViewAsType(source, R.id.btn_cek_jadwal, "field 'btnCekJadwal'", Button.class);
    target.viewPilihanDokter = Utils.findRequiredViewAsType(source, R.id.view_dokter, "field 'viewPilihanDokter'", LinearLayout.class);
    target.viewPilihanPoli = Utils.findRequiredViewAsType(source, R.id.view_poliklinik, "field 'viewPilihanPoli'", LinearLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.layoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'layoutBottomSheet'", LinearLayout.class);
    target.btnBackResult = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBackResult'", Button.class);
    // The list, its progress bar and its message text are looked up separately, so each of the
    // three IDs must exist in the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_jadwal, "field 'recyclerView'", RecyclerView.class);
    target.progressBarRecyclerView = Utils.findRequiredViewAsType(source, R.id.progress_recycler_view, "field 'progressBarRecyclerView'", ProgressBar.class);
    target.txtResultRecyclerView = Utils.findRequiredViewAsType(source, R.id.message, "field 'txtResultRecyclerView'", TextView.class);
    target.txtRS = Utils.findRequiredViewAsType(source, R.id.txt_rs, "field 'txtRS'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.txtByPencarian = Utils.findRequiredViewAsType(source, R.id.txt_by_pencarian, "field 'txtByPencarian'", TextView.class);
    target.viewKeterangan = Utils.findRequiredViewAsType(source, R.id.view_keterangan, "field 'viewKeterangan'", LinearLayout.class);
    target.txtKeterangan = Utils.findRequiredViewAsType(source, R.id.txt_keterangan, "field 'txtKeterangan'", TextView.class);
    target.txtDetailKeterangan = Utils.findRequiredViewAsType(source, R.id.txt_detail_keterangan, "field 'txtDetailKeterangan'", TextView.class);
    // This is the last required view. If it is missing, the fields assigned above stay set,
    // because the exception stops the constructor before it returns.
    target.timeServer = Utils.findRequiredViewAsType(source, R.id.time_server, "field 'timeServer'", TextView.class);
  }

  @Override
  public void unbind() {
    DoctorScheduleAct target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even a later failure leaves the binding without its
    // activity reference.
    this.target = null;

    // After these assignments the activity's fields no longer point at views. Any later use of
    // them in the activity would hit null.
    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.containerMain = null;
    target.edtRS = null;
    target.edtRSFocused = null;
    target.edtRSUnFocused = null;
    target.edtPoliklinik = null;
    target.edtPoliklinikFocused = null;
    target.edtPoliklinikUnFocused = null;
    target.edtDokter = null;
    target.edtDokterFocused = null;
    target.edtDokterUnFocused = null;
    target.txtTanggal = null;
    target.txtSetTanggal = null;
    target.btnCekJadwal = null;
    target.viewPilihanDokter = null;
    target.viewPilihanPoli = null;
    target.radioGroup = null;
    target.layoutBottomSheet = null;
    target.btnBackResult = null;
    target.recyclerView = null;
    target.progressBarRecyclerView = null;
    target.txtResultRecyclerView = null;
    target.txtRS = null;
    target.txtDate = null;
    target.txtByPencarian = null;
    target.viewKeterangan = null;
    target.txtKeterangan = null;
    target.txtDetailKeterangan = null;
    target.timeServer = null;
  }
}
