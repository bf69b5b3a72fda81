/*
 * Looks up the identity-confirmation screen's views by ID and assigns them into the fields of a
 * RegisterKonfirmasiIdentitasAct, then clears those same fields on unbind. The constructor must
 * run after the activity's content view is set, because every lookup is required. Unbind may run
 * only once per binding.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RegisterKonfirmasiIdentitasAct_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind, and null afterwards; unbind uses that null to detect
   * a second call.
   */
  private RegisterKonfirmasiIdentitasAct target;

  /**
   * Uses the window's decor view as the search root, so IDs are looked up across the whole
   * activity layout.
   */
  public RegisterKonfirmasiIdentitasAct_ViewBinding(RegisterKonfirmasiIdentitasAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterKonfirmasiIdentitasAct_ViewBinding(RegisterKonfirmasiIdentitasAct target,
      View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException if the ID is missing or the view is not of
    // the given class. The quoted description string names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.btnPilih = Utils.findRequiredViewAsType(source, R.id.btn_choose_file, "field 'btnPilih'", Button.class);
    target.viewFile = Utils.findRequiredViewAsType(source, R.id.view_file, "field 'viewFile'", LinearLayout.class);
    target.imgFile = Utils.findRequiredViewAsType(source, R.id.img_file, "field 'imgFile'", ImageView.class);
    target.btnUpload = Utils.findRequiredViewAsType(source, R.id.btn_upload_file, "field 'btnUpload'", Button.class);
    target.viewButtonNew = Utils.findRequiredViewAsType(source, R.id.view_btn_new, "field 'viewButtonNew'", LinearLayout.class);
    target.btnSimpanNew = Utils.findRequiredViewAsType(source, R.id.btn_save_registrasi, "field 'btnSimpanNew'", Button.class);
    target.btnKembaliNew = Utils.findRequiredViewAsType(source, R.id.btn_back_registrasi, "field 'btnKembaliNew'", Button.class);
    target.txtInfo1 = Utils.findRequiredViewAsType(source, R.id.txt_info1, "field 'txtInfo1'", TextView.class);
    target.txtTitleData = Utils.findRequiredViewAsType(source, R.id.title_data, "field 'txtTitleData'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterKonfirmasiIdentitasAct target = this.target;
    // A second unbind throws instead of doing nothing, because target was already set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views, so the views are not
    // kept alive after unbind.
    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.recyclerView = null;
    target.btnPilih = null;
    target.viewFile = null;
    target.imgFile = null;
    target.btnUpload = null;
    target.viewButtonNew = null;
    target.btnSimpanNew = null;
    target.btnKembaliNew = null;
    target.txtInfo1 = null;
    target.txtTitleData = null;
  }
}
