/*
 * Connects RiwayatKunjunganAct's toolbar, title texts, list, patient detail texts and message
 * container to views of its layout by id, and clears them on unbind. The single-argument
 * constructor searches from the window's decor view. Each required lookup fails if its id is
 * absent or its view has another type.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RiwayatKunjunganAct_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call.
   */
  private RiwayatKunjunganAct target;

  /**
   * The activity's layout must be set before this runs, since the lookups search the decor view.
   */
  public RiwayatKunjunganAct_ViewBinding(RiwayatKunjunganAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public RiwayatKunjunganAct_ViewBinding(RiwayatKunjunganAct target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitleToolbar'", TextView.class);
    target.txtSubtitleToolbar = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'txtSubtitleToolbar'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.txtFullName = Utils.findRequiredViewAsType(source, R.id.txt_fullname, "field 'txtFullName'", TextView.class);
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", TextView.class);
    target.containerMsg = Utils.findRequiredViewAsType(source, R.id.containerMessage, "field 'containerMsg'", RelativeLayout.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'txtMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    RiwayatKunjunganAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of nulling fields twice.
    this.target = null;

    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.txtSubtitleToolbar = null;
    target.recyclerView = null;
    target.txtFullName = null;
    target.txtNumber = null;
    target.txtGender = null;
    target.containerMsg = null;
    target.txtMessage = null;
  }
}
