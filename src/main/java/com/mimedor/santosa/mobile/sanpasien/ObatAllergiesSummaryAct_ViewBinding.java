/*
 * Binds the header, toolbar and list views of ObatAllergiesSummaryAct into its fields by resource
 * ID, and unbind() sets the same fields back to null once.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ObatAllergiesSummaryAct_ViewBinding implements Unbinder {
  private ObatAllergiesSummaryAct target;

  /**
   * Searches the activity window's decor view, so it only works after setContentView has inflated
   * the layout.
   */
  public ObatAllergiesSummaryAct_ViewBinding(ObatAllergiesSummaryAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public ObatAllergiesSummaryAct_ViewBinding(ObatAllergiesSummaryAct target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the ID is missing or the view has
    // another type, so every bound view must exist in the layout.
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
    ObatAllergiesSummaryAct target = this.target;
    // Clearing target first makes a second unbind() throw instead of silently doing nothing.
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
