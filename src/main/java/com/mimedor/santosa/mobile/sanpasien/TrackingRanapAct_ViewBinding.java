/*
 * Connects TrackingRanapAct's five view fields to the views with matching IDs in a layout, and
 * clears them again on unbind. Each binding is resolved once in the constructor.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

public class TrackingRanapAct_ViewBinding implements Unbinder {
  private TrackingRanapAct target;

  /**
   * Binds from the activity window's decor view, so the layout must be set before this constructor
   * runs.
   */
  public TrackingRanapAct_ViewBinding(TrackingRanapAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrackingRanapAct_ViewBinding(TrackingRanapAct target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if a view with the given ID is missing or has another
    // type; the quoted field name is used in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", TextView.class);
    target.txtSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'txtSubtitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TrackingRanapAct target = this.target;
    // A second unbind is rejected, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBarLayout = null;
    target.txtTitle = null;
    target.txtSubtitle = null;
    target.recyclerView = null;
  }
}
