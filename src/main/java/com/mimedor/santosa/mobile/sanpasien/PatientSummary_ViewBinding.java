/*
 * Connects PatientSummary's @BindView fields to views from a root view and releases them again.
 * The constructor finds each view by id and casts it to the field's type. unbind() drops the
 * target and nulls every field, and a second call fails.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

public class PatientSummary_ViewBinding implements Unbinder {
  private PatientSummary target;

  public PatientSummary_ViewBinding(PatientSummary target) {
    // Without an explicit root view, the search runs over the activity window's decor view, so
    // setContentView must have been called first.
    this(target, target.getWindow().getDecorView());
  }

  public PatientSummary_ViewBinding(PatientSummary target, View source) {
    this.target = target;

    // The "required" lookups fail when the id is missing or the view has another type; the quoted
    // field name identifies which binding failed.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", TextView.class);
    target.txtFullName = Utils.findRequiredViewAsType(source, R.id.txt_fullname, "field 'txtFullName'", TextView.class);
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.txtHospital = Utils.findRequiredViewAsType(source, R.id.txt_rs, "field 'txtHospital'", TextView.class);
  }

  @Override
  public void unbind() {
    PatientSummary target = this.target;
    // A null target means unbind() already ran, so a second call throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind() call hits the
    // check above.
    this.target = null;

    target.toolbar = null;
    target.appBarLayout = null;
    target.txtTitle = null;
    target.txtFullName = null;
    target.txtNumber = null;
    target.txtGender = null;
    target.recyclerView = null;
    target.txtHospital = null;
  }
}
