/*
 * Looks up each view of BPJSPostRanapFrag by its layout ID, casts it to the field's type and
 * stores it in the fragment. unbind later clears those same fields. Each binding object serves one
 * bind followed by one unbind.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class BPJSPostRanapFrag_ViewBinding implements Unbinder {
  private BPJSPostRanapFrag target;

  /**
   * findRequiredViewAsType is expected to fail if an ID is absent from the layout or has another
   * type. The string argument names the field in that failure message.
   */
  public BPJSPostRanapFrag_ViewBinding(BPJSPostRanapFrag target, View source) {
    this.target = target;

    target.edtNoBPJS = Utils.findRequiredViewAsType(source, R.id.edt_nobpjs, "field 'edtNoBPJS'", TextInputEditText.class);
    target.edtTglKunjungan = Utils.findRequiredViewAsType(source, R.id.edt_tgl_kunjungan, "field 'edtTglKunjungan'", TextInputEditText.class);
    target.btnCari = Utils.findRequiredViewAsType(source, R.id.btn_cari, "field 'btnCari'", Button.class);
    target.edtNoKontakPasien = Utils.findRequiredViewAsType(source, R.id.edt_nokontak, "field 'edtNoKontakPasien'", TextInputEditText.class);
    target.viewNoKontakPasien = Utils.findRequiredViewAsType(source, R.id.view_nokontak, "field 'viewNoKontakPasien'", TextInputLayout.class);
    target.btnKontakAkun = Utils.findRequiredViewAsType(source, R.id.btn_gunakan_kontak_akun, "field 'btnKontakAkun'", SwitchCompat.class);
    target.edtAsalAlamat = Utils.findRequiredViewAsType(source, R.id.edt_asal, "field 'edtAsalAlamat'", TextInputEditText.class);
    target.viewAsalAlamat = Utils.findRequiredViewAsType(source, R.id.view_asal, "field 'viewAsalAlamat'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    BPJSPostRanapFrag target = this.target;
    // Clearing the target first makes a second unbind call throw, instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtNoBPJS = null;
    target.edtTglKunjungan = null;
    target.btnCari = null;
    target.edtNoKontakPasien = null;
    target.viewNoKontakPasien = null;
    target.btnKontakAkun = null;
    target.edtAsalAlamat = null;
    target.viewAsalAlamat = null;
  }
}
