/*
 * Copies nine views from BedInfoAct's layout into the activity's fields and later releases them,
 * following ButterKnife's Unbinder contract. The two-argument constructor looks up each view under
 * a given root view. The one-argument form passes the window's decor view as that root. The
 * binding keeps its target from construction until unbind, and unbind then nulls the same nine
 * fields so that the activity stops holding its views.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds BedInfoAct's toolbar, title, progress, info and list views by id. A missing view or a
 * wrong type makes binding fail.
 */
public class BedInfoAct_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the binding has already been
   * released.
   */
  private BedInfoAct target;

  /**
   * Uses the decor view, so setContentView must have run first.
   */
  public BedInfoAct_ViewBinding(BedInfoAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public BedInfoAct_ViewBinding(BedInfoAct target, View source) {
    this.target = target;

    // Each lookup searches the whole source subtree for the id and checks the view against the
    // given class. The quoted field name appears only in the error text when the view is absent or
    // has the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.txtTitleData = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitleData'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressBar'", ProgressBar.class);
    target.txtTimeExecute = Utils.findRequiredViewAsType(source, R.id.txt_time_execute, "field 'txtTimeExecute'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.containerInfo = Utils.findRequiredViewAsType(source, R.id.container_info, "field 'containerInfo'", LinearLayout.class);
    target.containerData = Utils.findRequiredViewAsType(source, R.id.container_data, "field 'containerData'", RelativeLayout.class);
    target.containerTitle = Utils.findRequiredViewAsType(source, R.id.container_title, "field 'containerTitle'", LinearLayout.class);
  }

  /**
   * The target is cleared before the fields, so a repeat call throws.
   */
  @Override
  public void unbind() {
    BedInfoAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields nulled here are the same set the constructor binds, so a field added there needs
    // a matching line here.
    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.txtTitleData = null;
    target.progressBar = null;
    target.txtTimeExecute = null;
    target.recyclerView = null;
    target.containerInfo = null;
    target.containerData = null;
    target.containerTitle = null;
  }
}
