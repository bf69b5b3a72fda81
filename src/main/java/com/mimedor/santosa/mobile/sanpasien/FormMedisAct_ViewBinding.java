/*
 * Connects FormMedisAct's view fields to views found by id, either in its window or in a given
 * root, and clears them again in unbind. The constructor must run before the activity reads those
 * fields. Unbind may run only once: a second call finds the target already null and throws.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds FormMedisAct's patient header, toolbar texts and list by id. A missing view or a wrong
 * type makes binding fail.
 */
public class FormMedisAct_ViewBinding implements Unbinder {
  private FormMedisAct target;

  public FormMedisAct_ViewBinding(FormMedisAct target) {
    // Looks the views up in the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FormMedisAct_ViewBinding(FormMedisAct target, View source) {
    this.target = target;

    // The quoted field name is used only to build the failure message.
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", TextView.class);
    target.txtFullName = Utils.findRequiredViewAsType(source, R.id.txt_fullname, "field 'txtFullName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.txtSubtitleToolbar = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'txtSubtitleToolbar'", TextView.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitleToolbar'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FormMedisAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity keeps no references to these views.
    target.txtNumber = null;
    target.txtGender = null;
    target.txtFullName = null;
    target.recyclerView = null;
    target.txtSubtitleToolbar = null;
    target.txtTitleToolbar = null;
    target.mToolbar = null;
  }
}
