/*
 * Binds the toolbar, header, list and search box views of ObatSummaryAct into its fields by
 * resource ID, and unbind() sets each of those fields back to null once.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ObatSummaryAct_ViewBinding implements Unbinder {
  private ObatSummaryAct target;

  public ObatSummaryAct_ViewBinding(ObatSummaryAct target) {
    // Uses the window's decor view as the search root, which requires the activity's content view
    // to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ObatSummaryAct_ViewBinding(ObatSummaryAct target, View source) {
    this.target = target;

    // A missing view or a wrong type makes the lookup throw with the quoted field name, so the
    // layout must provide every ID listed here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitleToolbar'", TextView.class);
    target.txtSubtitleToolbar = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'txtSubtitleToolbar'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.txtFullName = Utils.findRequiredViewAsType(source, R.id.txt_fullname, "field 'txtFullName'", TextView.class);
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", TextView.class);
    // The search input is the one view bound here that the allergy summary binding does not have.
    target.edtSearchObat = Utils.findRequiredViewAsType(source, R.id.edt_search_obat, "field 'edtSearchObat'", EditText.class);
  }

  @Override
  public void unbind() {
    ObatSummaryAct target = this.target;
    // Once target is null the binding counts as cleared, and any further call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; the two lists must stay in step.
    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.txtSubtitleToolbar = null;
    target.recyclerView = null;
    target.txtFullName = null;
    target.txtNumber = null;
    target.txtGender = null;
    target.edtSearchObat = null;
  }
}
