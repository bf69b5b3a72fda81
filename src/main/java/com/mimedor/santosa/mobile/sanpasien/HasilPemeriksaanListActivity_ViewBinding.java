/*
 * Copies ten views of HasilPemeriksaanListActivity's layout into its fields and clears them again
 * through ButterKnife's Unbinder contract. The two-argument constructor resolves each id under the
 * given root view and checks the view's type. The one-argument form supplies the decor view as
 * that root. unbind nulls exactly the fields the constructor set and drops the target so that the
 * binding cannot be used twice.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds HasilPemeriksaanListActivity's toolbar, patient header, list and buttons by id. A missing
 * view or a wrong type makes binding fail.
 */
public class HasilPemeriksaanListActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind, where it is set to null first so that a second unbind
   * throws.
   */
  private HasilPemeriksaanListActivity target;

  /**
   * Uses the decor view, so setContentView must have run first.
   */
  public HasilPemeriksaanListActivity_ViewBinding(HasilPemeriksaanListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HasilPemeriksaanListActivity_ViewBinding(HasilPemeriksaanListActivity target, View source) {
    this.target = target;

    // Each call finds the id anywhere under source and checks the view against the class. The
    // quoted name appears only in the failure message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtNama = Utils.findRequiredViewAsType(source, R.id.txt_nama, "field 'txtNama'", TextView.class);
    target.txtTglLahir = Utils.findRequiredViewAsType(source, R.id.txt_dob, "field 'txtTglLahir'", TextView.class);
    target.txtMedrec = Utils.findRequiredViewAsType(source, R.id.txt_medrec, "field 'txtMedrec'", TextView.class);
    target.txtUmur = Utils.findRequiredViewAsType(source, R.id.txt_umur, "field 'txtUmur'", TextView.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.txtSubtitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_subtittle_toolbar, "field 'txtSubtitleToolbar'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    // The view with id btn_refresh must be a Button or a subclass of Button for the type check to
    // pass.
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    // btnCari is declared as a TextView and bound to R.id.txt_change. A Button would also pass the
    // check, since Button extends TextView.
    target.btnCari = Utils.findRequiredViewAsType(source, R.id.txt_change, "field 'btnCari'", TextView.class);
  }

  /**
   * The target is cleared before the fields, so a repeat call throws.
   */
  @Override
  public void unbind() {
    HasilPemeriksaanListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same ten fields the constructor set, in the same order. A newly bound field needs
    // a matching line here.
    target.mToolbar = null;
    target.txtNama = null;
    target.txtTglLahir = null;
    target.txtMedrec = null;
    target.txtUmur = null;
    target.txtTitleToolbar = null;
    target.txtSubtitleToolbar = null;
    target.recyclerView = null;
    target.btnRefresh = null;
    target.btnCari = null;
  }
}
