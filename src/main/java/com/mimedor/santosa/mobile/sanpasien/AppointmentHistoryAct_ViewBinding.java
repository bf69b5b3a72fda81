/*
 * Binds the appointment history screen's views (toolbar texts, the list, a loading panel, a
 * message text, date controls and a search box) into fields of an AppointmentHistoryAct. All
 * lookups run once in the constructor under a single root view. unbind releases the target, nulls
 * each field, and throws if the bindings were already cleared.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AppointmentHistoryAct_ViewBinding implements Unbinder {
  private AppointmentHistoryAct target;

  public AppointmentHistoryAct_ViewBinding(AppointmentHistoryAct target) {
    // Delegates with the window's decor view as root, which holds these views only after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentHistoryAct_ViewBinding(AppointmentHistoryAct target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.txtSubtitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_subtittle_toolbar, "field 'txtSubtitleToolbar'", TextView.class);
    // The layout must declare this exact id, recycleView. As with every lookup here, a missing id
    // or a view of another type fails at construction, with the quoted field description in the
    // error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'loadingView'", LinearLayout.class);
    target.textLoading = Utils.findRequiredViewAsType(source, R.id.text_loading, "field 'textLoading'", TextView.class);
    target.viewPesan = Utils.findRequiredViewAsType(source, R.id.view_pesan, "field 'viewPesan'", TextView.class);
    target.btnViewTanggalAppointmentHistory = Utils.findRequiredViewAsType(source, R.id.btn_tanggal, "field 'btnViewTanggalAppointmentHistory'", ImageView.class);
    target.labelViewTanggalAppointmentHistory = Utils.findRequiredViewAsType(source, R.id.label_tanggal, "field 'labelViewTanggalAppointmentHistory'", TextView.class);
    target.txtViewTanggalAppointmentHistory = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtViewTanggalAppointmentHistory'", TextView.class);
    target.edtPencarianHistory = Utils.findRequiredViewAsType(source, R.id.edt_cari, "field 'edtPencarianHistory'", EditText.class);
  }

  @Override
  public void unbind() {
    AppointmentHistoryAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a second unbind stops at the guard above instead
    // of nulling fields that are already cleared.
    this.target = null;

    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.txtSubtitleToolbar = null;
    target.recyclerView = null;
    target.loadingView = null;
    target.textLoading = null;
    target.viewPesan = null;
    target.btnViewTanggalAppointmentHistory = null;
    target.labelViewTanggalAppointmentHistory = null;
    target.txtViewTanggalAppointmentHistory = null;
    target.edtPencarianHistory = null;
  }
}
