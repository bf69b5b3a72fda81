/*
 * Puts the nine views of AppointmentKuotaResultAct's layout into its fields and later clears them.
 * Both constructors end in the two-argument one, which assigns every field. unbind reverses that
 * once, nulling the fields and dropping the target.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AppointmentKuotaResultAct_ViewBinding implements Unbinder {
  private AppointmentKuotaResultAct target;

  @UiThread
  public AppointmentKuotaResultAct_ViewBinding(AppointmentKuotaResultAct target) {
    // Searches from the window's decor view, so setContentView must already have run, as it does
    // in the activity's onCreate before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentKuotaResultAct_ViewBinding(AppointmentKuotaResultAct target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, with the quoted field name
    // in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.txtSubtitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_subtittle_toolbar, "field 'txtSubtitleToolbar'", TextView.class);
    target.txtTglKunjungan = Utils.findRequiredViewAsType(source, R.id.txt_tgl_kunjungan, "field 'txtTglKunjungan'", TextView.class);
    target.txtValue = Utils.findRequiredViewAsType(source, R.id.txt_value, "field 'txtValue'", TextView.class);
    target.txtDilihat = Utils.findRequiredViewAsType(source, R.id.txt_dilihat, "field 'txtDilihat'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.viewLoading = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'viewLoading'", LinearLayout.class);
    target.viewPesan = Utils.findRequiredViewAsType(source, R.id.view_pesan, "field 'viewPesan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentKuotaResultAct target = this.target;
    // The reference is cleared on the first call, so a second unbind finds null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's hold on each bound view.
    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.txtSubtitleToolbar = null;
    target.txtTglKunjungan = null;
    target.txtValue = null;
    target.txtDilihat = null;
    target.recyclerView = null;
    target.viewLoading = null;
    target.viewPesan = null;
  }
}
