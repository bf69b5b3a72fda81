/*
 * Binds ListPasienAct's toolbar, title and subtitle TextViews, and RecyclerView from a root view,
 * and clears them in unbind. With the one-argument constructor, the root is the window's decor
 * view, so the activity's layout must be in place first.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ListPasienAct_ViewBinding implements Unbinder {
  private ListPasienAct target;

  public ListPasienAct_ViewBinding(ListPasienAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public ListPasienAct_ViewBinding(ListPasienAct target, View source) {
    this.target = target;

    // A missing id or a mismatched view type makes this throw, naming the quoted field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.txtSubtitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_subtittle_toolbar, "field 'txtSubtitleToolbar'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ListPasienAct target = this.target;
    // target becomes null on the first unbind, so any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.txtSubtitleToolbar = null;
    target.recyclerView = null;
  }
}
