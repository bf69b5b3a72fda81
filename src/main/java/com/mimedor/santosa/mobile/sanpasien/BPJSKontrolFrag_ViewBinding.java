/*
 * Connects each @BindView field of BPJSKontrolFrag to its view in the inflated layout and later
 * clears them. ButterKnife.bind in the fragment's onCreateView finds this class by name and runs
 * the constructor, which sets every field; unbind then nulls them all in one go.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class BPJSKontrolFrag_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind, so a null value marks the bindings as cleared.
   */
  private BPJSKontrolFrag target;

  @UiThread
  public BPJSKontrolFrag_ViewBinding(BPJSKontrolFrag target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from the layout or its view has another type; the
    // quoted text names the field in that error.
    target.edtNoBPJS = Utils.findRequiredViewAsType(source, R.id.edt_nobpjs, "field 'edtNoBPJS'", TextInputEditText.class);
    target.edtTglKunjungan = Utils.findRequiredViewAsType(source, R.id.edt_tgl_kunjungan, "field 'edtTglKunjungan'", TextInputEditText.class);
    target.btnCari = Utils.findRequiredViewAsType(source, R.id.btn_cari, "field 'btnCari'", Button.class);
    target.viewNoKontakMain = Utils.findRequiredViewAsType(source, R.id.view_nokontakmain, "field 'viewNoKontakMain'", LinearLayout.class);
    target.edtNoKontakPasien = Utils.findRequiredViewAsType(source, R.id.edt_nokontak, "field 'edtNoKontakPasien'", TextInputEditText.class);
    target.viewNoKontakPasien = Utils.findRequiredViewAsType(source, R.id.view_nokontak, "field 'viewNoKontakPasien'", TextInputLayout.class);
    target.btnKontakAkun = Utils.findRequiredViewAsType(source, R.id.btn_gunakan_kontak_akun, "field 'btnKontakAkun'", SwitchCompat.class);
    target.edtAsalAlamat = Utils.findRequiredViewAsType(source, R.id.edt_asal, "field 'edtAsalAlamat'", TextInputEditText.class);
    target.viewAsalAlamat = Utils.findRequiredViewAsType(source, R.id.view_asal, "field 'viewAsalAlamat'", TextInputLayout.class);
    target.viewInfo = Utils.findRequiredViewAsType(source, R.id.view_info, "field 'viewInfo'", LinearLayout.class);
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'textInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BPJSKontrolFrag target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to the layout's views.
    target.edtNoBPJS = null;
    target.edtTglKunjungan = null;
    target.btnCari = null;
    target.viewNoKontakMain = null;
    target.edtNoKontakPasien = null;
    target.viewNoKontakPasien = null;
    target.btnKontakAkun = null;
    target.edtAsalAlamat = null;
    target.viewAsalAlamat = null;
    target.viewInfo = null;
    target.textInfo = null;
  }
}
