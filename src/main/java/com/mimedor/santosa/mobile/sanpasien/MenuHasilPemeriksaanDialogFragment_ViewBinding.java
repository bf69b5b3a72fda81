/*
 * Connects MenuHasilPemeriksaanDialogFragment's annotated fields to views in an inflated layout
 * and releases them again. The constructor looks up each view by id with required lookups, which
 * name the field when a view is absent. unbind nulls every field and may run only once.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Holds the fragment in target until unbind, which is what detects a second unbind.
 */
public class MenuHasilPemeriksaanDialogFragment_ViewBinding implements Unbinder {
  private MenuHasilPemeriksaanDialogFragment target;

  @UiThread
  public MenuHasilPemeriksaanDialogFragment_ViewBinding(
      MenuHasilPemeriksaanDialogFragment target,
      View source) {
    this.target = target;

    // Typed lookups also check the view's class, whereas the four indicator views are fetched as
    // plain View.
    target.containerView = Utils.findRequiredViewAsType(source, R.id.container, "field 'containerView'", androidx.appcompat.widget.LinearLayoutCompat.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", androidx.appcompat.widget.AppCompatButton.class);
    target.btnPilih = Utils.findRequiredViewAsType(source, R.id.btn_pilih, "field 'btnPilih'", androidx.appcompat.widget.AppCompatButton.class);
    target.edtRS = Utils.findRequiredViewAsType(source, R.id.edt_rs, "field 'edtRS'", EditText.class);
    target.vRSUnfocused = Utils.findRequiredView(source, R.id.v_unfocused_rs, "field 'vRSUnfocused'");
    target.vRSFocused = Utils.findRequiredView(source, R.id.v_focused_rs, "field 'vRSFocused'");
    target.edtPemeriksaan = Utils.findRequiredViewAsType(source, R.id.edt_pemeriksaan, "field 'edtPemeriksaan'", EditText.class);
    target.vPemeriksaanUnfocused = Utils.findRequiredView(source, R.id.v_unfocused_pemeriksaan, "field 'vPemeriksaanUnfocused'");
    target.vPemeriksaanFocused = Utils.findRequiredView(source, R.id.v_focused_pemeriksaan, "field 'vPemeriksaanFocused'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuHasilPemeriksaanDialogFragment target = this.target;
    // A second call finds target already null and throws rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerView = null;
    target.btnCancel = null;
    target.btnPilih = null;
    target.edtRS = null;
    target.vRSUnfocused = null;
    target.vRSFocused = null;
    target.edtPemeriksaan = null;
    target.vPemeriksaanUnfocused = null;
    target.vPemeriksaanFocused = null;
  }
}
