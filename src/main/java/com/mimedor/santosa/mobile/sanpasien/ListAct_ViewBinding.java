/*
 * Assigns ListAct's toolbar, title TextView and RecyclerView from the layout, and nulls them in
 * unbind.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ListAct_ViewBinding implements Unbinder {
  private ListAct target;

  public ListAct_ViewBinding(ListAct target) {
    // Uses the decor view as the search root, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ListAct_ViewBinding(ListAct target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ListAct target = this.target;
    // A second unbind call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.recyclerView = null;
  }
}
