/*
 * Connects six views, found by id under a root view, to ListActGeneral's fields, and clears them
 * again in unbind. One-argument construction searches the window's decor view, so the activity's
 * content must already be set.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ListActGeneral_ViewBinding implements Unbinder {
  private ListActGeneral target;

  public ListActGeneral_ViewBinding(ListActGeneral target) {
    this(target, target.getWindow().getDecorView());
  }

  public ListActGeneral_ViewBinding(ListActGeneral target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name appears in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.txtSubTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_subtittle_toolbar, "field 'txtSubTitleToolbar'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.viewProgress = Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'viewProgress'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    ListActGeneral target = this.target;
    // Clearing target first makes a second unbind fail fast with IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.txtSubTitleToolbar = null;
    target.recyclerView = null;
    target.viewProgress = null;
    target.emptyView = null;
  }
}
