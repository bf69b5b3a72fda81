/*
 * Binds ListFamiliesAct's toolbar, title and subtitle TextViews, and RecyclerView to views found
 * by id, and nulls all four in unbind. The one-argument constructor searches the window's decor
 * view, so the layout must be set before binding.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ListFamiliesAct_ViewBinding implements Unbinder {
  private ListFamiliesAct target;

  public ListFamiliesAct_ViewBinding(ListFamiliesAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public ListFamiliesAct_ViewBinding(ListFamiliesAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view type differs. The quoted name identifies
    // the field in the error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.txtSubtitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_subtittle_toolbar, "field 'txtSubtitleToolbar'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ListFamiliesAct target = this.target;
    // Nulling target before clearing fields makes a repeated unbind throw rather than act twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.txtSubtitleToolbar = null;
    target.recyclerView = null;
  }
}
