/*
 * Looks up the five views that AppBPJSAct declares with @BindView, assigns them to its fields, and
 * clears them again on unbind. ButterKnife.bind(this) in the activity reaches this class through
 * the one-argument constructor, which searches the window's decor view.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.mimedor.santosa.mobile.sanpasien.component.ViewPagerCustom;

public class AppBPJSAct_ViewBinding implements Unbinder {
  private AppBPJSAct target;

  public AppBPJSAct_ViewBinding(AppBPJSAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppBPJSAct_ViewBinding(AppBPJSAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view has a
    // different type, so act_app_bpjs must contain all five ids.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.txtSubtitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_subtittle_toolbar, "field 'txtSubtitleToolbar'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerCustom.class);
  }

  @Override
  public void unbind() {
    AppBPJSAct target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.txtSubtitleToolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
