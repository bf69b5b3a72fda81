/*
 * Looks up the eight views that AppPembayaranPasien declares with @BindView and assigns them to
 * its fields, then sets the same fields back to null on unbind. ButterKnife.bind(this) in the
 * activity reaches this class through the one-argument constructor, which searches the activity
 * window's decor view, so every lookup runs against the layout set just before binding.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AppPembayaranPasien_ViewBinding implements Unbinder {
  private AppPembayaranPasien target;

  public AppPembayaranPasien_ViewBinding(AppPembayaranPasien target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppPembayaranPasien_ViewBinding(AppPembayaranPasien target, View source) {
    this.target = target;

    // Each lookup throws if activity_app_pembayaran_pasien lacks the id or holds a view of another
    // type. That includes the LinearLayout used as the payment button and the ListView of payment
    // items.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.txtSubtitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_subtittle_toolbar, "field 'txtSubtitleToolbar'", TextView.class);
    target.jmlTagihan = Utils.findRequiredViewAsType(source, R.id.jmlTagihan, "field 'jmlTagihan'", TextView.class);
    target.listViewPemabayaran = Utils.findRequiredViewAsType(source, R.id.listView_Pembayaran, "field 'listViewPemabayaran'", ListView.class);
    target.jmlPembayaran = Utils.findRequiredViewAsType(source, R.id.jmlPembayaran, "field 'jmlPembayaran'", TextView.class);
    target.jmlTagihanPasien = Utils.findRequiredViewAsType(source, R.id.jumlah_Tagihan, "field 'jmlTagihanPasien'", TextView.class);
    target.btnLinkAja = Utils.findRequiredViewAsType(source, R.id.linkaja, "field 'btnLinkAja'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AppPembayaranPasien target = this.target;
    // Guards against a second unbind: the first call nulls target, so any later call throws
    // instead of clearing fields on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the references to views of a layout the activity no longer uses.
    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.txtSubtitleToolbar = null;
    target.jmlTagihan = null;
    target.listViewPemabayaran = null;
    target.jmlPembayaran = null;
    target.jmlTagihanPasien = null;
    target.btnLinkAja = null;
  }
}
