/*
 * Attaches NavHomeFragment's five view fields (the title frame, the ViewPager, the page indicator,
 * the menu RecyclerView and the btnAntrianPendaftaran card) to views found by id in source.
 * Binding fails fast if any view is absent or of the wrong class. unbind clears the target
 * reference and then all five fields, so it may be called only once per binding.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;

public class NavHomeFragment_ViewBinding implements Unbinder {
  private NavHomeFragment target;

  @UiThread
  public NavHomeFragment_ViewBinding(NavHomeFragment target, View source) {
    this.target = target;

    target.frameTitleToolbar = Utils.findRequiredViewAsType(source, R.id.frame_title_toolbar, "field 'frameTitleToolbar'", LinearLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PageIndicatorView.class);
    target.recycleViewMenu = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleViewMenu'", RecyclerView.class);
    target.btnAntrianPendaftaran = Utils.findRequiredViewAsType(source, R.id.btn_antrian_pendaftaran_rajal, "field 'btnAntrianPendaftaran'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the old ViewPager, RecyclerView and other views be collected after the
    // fragment's view is destroyed.
    target.frameTitleToolbar = null;
    target.mPager = null;
    target.indicator = null;
    target.recycleViewMenu = null;
    target.btnAntrianPendaftaran = null;
  }
}
