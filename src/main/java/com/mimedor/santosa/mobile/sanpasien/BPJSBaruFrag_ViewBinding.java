/*
 * Puts eighteen views of BPJSBaruFrag's layout into the fragment's fields and releases them later.
 * Only a two-argument constructor exists, so the caller must supply the root view to search. Each
 * field is found by id and checked against the declared class. unbind nulls every field once and
 * rejects any repeat call.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class BPJSBaruFrag_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Its null state marks the binding as finished.
   */
  private BPJSBaruFrag target;

  @UiThread
  public BPJSBaruFrag_ViewBinding(BPJSBaruFrag target, View source) {
    this.target = target;

    target.edtNoRujukan = Utils.findRequiredViewAsType(source, R.id.edt_no_rujukan, "field 'edtNoRujukan'", TextInputEditText.class);
    target.edtTglKunjungan = Utils.findRequiredViewAsType(source, R.id.edt_tgl_kunjungan, "field 'edtTglKunjungan'", TextInputEditText.class);
    target.btnCari = Utils.findRequiredViewAsType(source, R.id.btn_cari, "field 'btnCari'", Button.class);
    // Some fields are typed by their layout class rather than their role. This button is a
    // TextView and the lookup control a RelativeLayout, so the layout must use exactly these
    // classes or the type check throws.
    target.btnScanBarcode = Utils.findRequiredViewAsType(source, R.id.btn_scan_barcode, "field 'btnScanBarcode'", TextView.class);
    target.btnLookupRujukanBpjs = Utils.findRequiredViewAsType(source, R.id.btn_lookup_rujukan, "field 'btnLookupRujukanBpjs'", RelativeLayout.class);
    target.viewNoKontakMain = Utils.findRequiredViewAsType(source, R.id.view_nokontakmain, "field 'viewNoKontakMain'", LinearLayout.class);
    target.edtNoKontakPasien = Utils.findRequiredViewAsType(source, R.id.edt_nokontak, "field 'edtNoKontakPasien'", TextInputEditText.class);
    // Text inputs come in pairs: a TextInputEditText holds the text and a TextInputLayout wraps
    // it. This holds for the contact number, origin and referral-document fields.
    target.viewNoKontakPasien = Utils.findRequiredViewAsType(source, R.id.view_nokontak, "field 'viewNoKontakPasien'", TextInputLayout.class);
    // The contact switch must be an AppCompat SwitchCompat in the layout to pass the class check.
    target.btnKontakAkun = Utils.findRequiredViewAsType(source, R.id.btn_gunakan_kontak_akun, "field 'btnKontakAkun'", SwitchCompat.class);
    target.edtAsalAlamat = Utils.findRequiredViewAsType(source, R.id.edt_asal, "field 'edtAsalAlamat'", TextInputEditText.class);
    target.viewAsalAlamat = Utils.findRequiredViewAsType(source, R.id.view_asal, "field 'viewAsalAlamat'", TextInputLayout.class);
    target.btnUploadDokRujukanDokter = Utils.findRequiredViewAsType(source, R.id.btn_upload_rujukan_dokter, "field 'btnUploadDokRujukanDokter'", TextView.class);
    target.viewKetDokRujukanDokter = Utils.findRequiredViewAsType(source, R.id.view_ket_dok_rujukan_dokter, "field 'viewKetDokRujukanDokter'", LinearLayout.class);
    target.viewImgDokRujukanDokter = Utils.findRequiredViewAsType(source, R.id.view_img_dok_rujukan_dokter, "field 'viewImgDokRujukanDokter'", LinearLayout.class);
    target.imgDokRujukanDokter = Utils.findRequiredViewAsType(source, R.id.img_dok_rujukan_dokter, "field 'imgDokRujukanDokter'", ImageView.class);
    target.txtLayoutDokRujukanDokter = Utils.findRequiredViewAsType(source, R.id.txt_layout_dok_rujukan_dokter, "field 'txtLayoutDokRujukanDokter'", TextInputLayout.class);
    target.txtDokRujukanDokter = Utils.findRequiredViewAsType(source, R.id.txt_dok_rujukan_dokter, "field 'txtDokRujukanDokter'", TextInputEditText.class);
    target.viewUploadRujukanBPJS = Utils.findRequiredViewAsType(source, R.id.view_upload_rujukan_bpjs, "field 'viewUploadRujukanBPJS'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable for the nulling below after the field is reset.
    BPJSBaruFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // A fragment can outlive its view hierarchy, so clearing these references keeps it from
    // holding views of a destroyed layout. Calling unbind again throws from the check above.
    target.edtNoRujukan = null;
    target.edtTglKunjungan = null;
    target.btnCari = null;
    target.btnScanBarcode = null;
    target.btnLookupRujukanBpjs = null;
    target.viewNoKontakMain = null;
    target.edtNoKontakPasien = null;
    target.viewNoKontakPasien = null;
    target.btnKontakAkun = null;
    target.edtAsalAlamat = null;
    target.viewAsalAlamat = null;
    target.btnUploadDokRujukanDokter = null;
    target.viewKetDokRujukanDokter = null;
    target.viewImgDokRujukanDokter = null;
    target.imgDokRujukanDokter = null;
    target.txtLayoutDokRujukanDokter = null;
    target.txtDokRujukanDokter = null;
    target.viewUploadRujukanBPJS = null;
  }
}
