/*
 * Fills the four view fields of AppSlotAct from its layout and clears them again. The one-argument
 * constructor searches the window's decor view, so setContentView must already have run; each
 * findRequiredViewAsType lookup fails when an id is missing or has another type. unbind nulls the
 * fields and throws IllegalStateException when called a second time.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AppSlotAct_ViewBinding implements Unbinder {
  private AppSlotAct target;

  @UiThread
  public AppSlotAct_ViewBinding(AppSlotAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppSlotAct_ViewBinding(AppSlotAct target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.txtSubtitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_subtittle_toolbar, "field 'txtSubtitleToolbar'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AppSlotAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.txtSubtitleToolbar = null;
    target.recyclerView = null;
  }
}
