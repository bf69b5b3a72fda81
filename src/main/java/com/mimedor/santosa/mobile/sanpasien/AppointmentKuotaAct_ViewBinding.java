/*
 * Puts the views of AppointmentKuotaAct's layout into the activity's fields and later clears them.
 * The constructor looks up each view by id under a root view and stores it on the target. unbind
 * nulls the same fields and drops the target, so it can succeed only once per binding.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AppointmentKuotaAct_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind. The null value is what tells a later
   * unbind call that the fields were already cleared.
   */
  private AppointmentKuotaAct target;

  @UiThread
  public AppointmentKuotaAct_ViewBinding(AppointmentKuotaAct target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentKuotaAct_ViewBinding(AppointmentKuotaAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted field name is used only in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.txtSubtitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_subtittle_toolbar, "field 'txtSubtitleToolbar'", TextView.class);
    target.edtTanggal = Utils.findRequiredViewAsType(source, R.id.edt_date, "field 'edtTanggal'", EditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.viewPoliklinik = Utils.findRequiredViewAsType(source, R.id.view_poliklinik, "field 'viewPoliklinik'", LinearLayout.class);
    target.edtPoliklinik = Utils.findRequiredViewAsType(source, R.id.edt_poliklinik, "field 'edtPoliklinik'", EditText.class);
    // The focus marker views use the untyped findRequiredView, so these fields accept a view of
    // any class from the layout.
    target.edtPoliklinikFocused = Utils.findRequiredView(source, R.id.v_focused_poliklinik, "field 'edtPoliklinikFocused'");
    target.edtPoliklinikUnFocused = Utils.findRequiredView(source, R.id.v_unfocused_poliklinik, "field 'edtPoliklinikUnFocused'");
    target.viewDokter = Utils.findRequiredViewAsType(source, R.id.view_dokter, "field 'viewDokter'", LinearLayout.class);
    target.edtDokter = Utils.findRequiredViewAsType(source, R.id.edt_dokter, "field 'edtDokter'", EditText.class);
    target.edtDokterFocused = Utils.findRequiredView(source, R.id.v_focused_dokter, "field 'edtDokterFocused'");
    target.edtDokterUnFocused = Utils.findRequiredView(source, R.id.v_unfocused_dokter, "field 'edtDokterUnFocused'");
    target.btnCari = Utils.findRequiredViewAsType(source, R.id.btn_cari, "field 'btnCari'", Button.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is reset, so the nulling below still reaches the
    // activity.
    AppointmentKuotaAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view, so the old views are not held through
    // the activity once the layout is gone.
    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.txtSubtitleToolbar = null;
    target.edtTanggal = null;
    target.radioGroup = null;
    target.viewPoliklinik = null;
    target.edtPoliklinik = null;
    target.edtPoliklinikFocused = null;
    target.edtPoliklinikUnFocused = null;
    target.viewDokter = null;
    target.edtDokter = null;
    target.edtDokterFocused = null;
    target.edtDokterUnFocused = null;
    target.btnCari = null;
    target.container = null;
  }
}
