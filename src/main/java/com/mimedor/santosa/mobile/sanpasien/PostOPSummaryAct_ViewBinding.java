/*
 * Connects PostOPSummaryAct's @BindView fields to their views: the constructor finds each required
 * id under a root view, checks its type and assigns the field, and unbind sets all seven fields
 * back to null.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PostOPSummaryAct_ViewBinding implements Unbinder {
  private PostOPSummaryAct target;

  /**
   * The single-argument form searches the activity's window decor view, so setContentView must
   * already have run.
   */
  public PostOPSummaryAct_ViewBinding(PostOPSummaryAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostOPSummaryAct_ViewBinding(PostOPSummaryAct target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitleToolbar'", TextView.class);
    target.txtSubtitleToolbar = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'txtSubtitleToolbar'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.txtFullName = Utils.findRequiredViewAsType(source, R.id.txt_fullname, "field 'txtFullName'", TextView.class);
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", TextView.class);
  }

  @Override
  public void unbind() {
    PostOPSummaryAct target = this.target;
    // Unbinding twice fails, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.txtSubtitleToolbar = null;
    target.recyclerView = null;
    target.txtFullName = null;
    target.txtNumber = null;
    target.txtGender = null;
  }
}
