/*
 * Connects the registration form fragment's fields to the views of its inflated layout, and
 * releases them again. The constructor looks up each view by resource id inside source and stores
 * it straight into the matching package-visible field of target, so the fragment can use those
 * fields only after this object is built. unbind is meant to be called once, when the view goes
 * away. It forgets the target and sets every bound field back to null, so no view outlives its
 * layout.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.vicmikhailau.maskededittext.MaskedEditText;

public class CovidDaftar_Frag_ViewBinding implements Unbinder {
  /**
   * Holds the fragment that was filled in. While it is non-null the bindings are live, and unbind
   * relies on it to detect a second call.
   */
  private CovidDaftar_Frag target;

  /**
   * Every lookup is required. If an id is absent from source, or its view is not of the requested
   * class, the library lookup throws and names the field given in the quoted text, so the layout
   * and this field list must change together. Each lookup is independent of the others, so their
   * order does not matter.
   */
  public CovidDaftar_Frag_ViewBinding(CovidDaftar_Frag target, View source) {
    this.target = target;

    target.edtNIK = Utils.findRequiredViewAsType(source, R.id.edt_nik, "field 'edtNIK'", EditText.class);
    target.edtNama = Utils.findRequiredViewAsType(source, R.id.edt_nama, "field 'edtNama'", EditText.class);
    // The birth date field is a MaskedEditText from the masked-input library, so the fragment must
    // declare it with that type or the checked cast fails.
    target.edtTglLahir = Utils.findRequiredViewAsType(source, R.id.edt_tgl_lahir, "field 'edtTglLahir'", MaskedEditText.class);
    target.btnPilihTanggal = Utils.findRequiredViewAsType(source, R.id.btn_date, "field 'btnPilihTanggal'", Button.class);
    target.edtGender = Utils.findRequiredViewAsType(source, R.id.edt_gender, "field 'edtGender'", EditText.class);
    // The focused and unfocused markers of the gender, order type, province, regency, district and
    // village fields are fetched without a cast. Any view class in the layout is therefore
    // accepted for them.
    target.edtGenderFocused = Utils.findRequiredView(source, R.id.v_focused_gender, "field 'edtGenderFocused'");
    target.edtGenderUnFocused = Utils.findRequiredView(source, R.id.v_unfocused_gender, "field 'edtGenderUnFocused'");
    target.btnDaftar = Utils.findRequiredViewAsType(source, R.id.btn_daftar, "field 'btnDaftar'", Button.class);
    target.btnKembali = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnKembali'", Button.class);
    // Test date is bound twice, once as the TextInputLayout wrapper and once as the
    // TextInputEditText inside it, each by its own id.
    target.textTglTest = Utils.findRequiredViewAsType(source, R.id.text_input_tanggal_test, "field 'textTglTest'", TextInputLayout.class);
    target.edtTglTest = Utils.findRequiredViewAsType(source, R.id.edt_tgl_test, "field 'edtTglTest'", TextInputEditText.class);
    target.edtKontak = Utils.findRequiredViewAsType(source, R.id.edt_kontak, "field 'edtKontak'", EditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_pilihan_app, "field 'radioGroup'", RadioGroup.class);
    target.btnUploadIdentitas = Utils.findRequiredViewAsType(source, R.id.btn_upload_ktp, "field 'btnUploadIdentitas'", Button.class);
    target.imgIdentitas = Utils.findRequiredViewAsType(source, R.id.imgView_identitas, "field 'imgIdentitas'", ImageView.class);
    target.viewIdentitas = Utils.findRequiredViewAsType(source, R.id.view_identitas, "field 'viewIdentitas'", FrameLayout.class);
    target.edtJenisOrder = Utils.findRequiredViewAsType(source, R.id.edt_jenis_order, "field 'edtJenisOrder'", EditText.class);
    target.edtJenisOrderFocused = Utils.findRequiredView(source, R.id.v_focused_jenis_order, "field 'edtJenisOrderFocused'");
    target.edtJenisOrderUnFocused = Utils.findRequiredView(source, R.id.v_unfocused_jenis_order, "field 'edtJenisOrderUnFocused'");
    target.edtTempatLahir = Utils.findRequiredViewAsType(source, R.id.edt_tempat_lahir, "field 'edtTempatLahir'", EditText.class);
    target.edtAlamat = Utils.findRequiredViewAsType(source, R.id.edt_alamat, "field 'edtAlamat'", EditText.class);
    target.edtProvinsi = Utils.findRequiredViewAsType(source, R.id.edt_provinsi, "field 'edtProvinsi'", EditText.class);
    target.edtProvinsiFocused = Utils.findRequiredView(source, R.id.v_focused_provinsi, "field 'edtProvinsiFocused'");
    target.edtProvinsiUnFocused = Utils.findRequiredView(source, R.id.v_unfocused_provinsi, "field 'edtProvinsiUnFocused'");
    target.edtKabupaten = Utils.findRequiredViewAsType(source, R.id.edt_kabupaten, "field 'edtKabupaten'", EditText.class);
    target.edtKabupatenFocused = Utils.findRequiredView(source, R.id.v_focused_kabupaten, "field 'edtKabupatenFocused'");
    target.edtKabupatenUnFocused = Utils.findRequiredView(source, R.id.v_unfocused_kabupaten, "field 'edtKabupatenUnFocused'");
    target.edtKecamatan = Utils.findRequiredViewAsType(source, R.id.edt_kecamatan, "field 'edtKecamatan'", EditText.class);
    target.edtKecamatanFocused = Utils.findRequiredView(source, R.id.v_focused_kecamatan, "field 'edtKecamatanFocused'");
    target.edtKecamatanUnFocused = Utils.findRequiredView(source, R.id.v_unfocused_kecamatan, "field 'edtKecamatanUnFocused'");
    target.edtKelurahan = Utils.findRequiredViewAsType(source, R.id.edt_kelurahan, "field 'edtKelurahan'", EditText.class);
    target.edtKelurahanFocused = Utils.findRequiredView(source, R.id.v_focused_kelurahan, "field 'edtKelurahanFocused'");
    target.edtKelurahanUnFocused = Utils.findRequiredView(source, R.id.v_unfocused_kelurahan, "field 'edtKelurahanUnFocused'");
    target.edtKodePos = Utils.findRequiredViewAsType(source, R.id.edt_kode_pos, "field 'edtKodePos'", EditText.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before the views are released. A
    // second call then finds null and throws IllegalStateException instead of clearing an already
    // cleared fragment.
    CovidDaftar_Frag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here. A field added there must be added here
    // too, or the fragment keeps a reference to a discarded view.
    target.edtNIK = null;
    target.edtNama = null;
    target.edtTglLahir = null;
    target.btnPilihTanggal = null;
    target.edtGender = null;
    target.edtGenderFocused = null;
    target.edtGenderUnFocused = null;
    target.btnDaftar = null;
    target.btnKembali = null;
    target.textTglTest = null;
    target.edtTglTest = null;
    target.edtKontak = null;
    target.radioGroup = null;
    target.btnUploadIdentitas = null;
    target.imgIdentitas = null;
    target.viewIdentitas = null;
    target.edtJenisOrder = null;
    target.edtJenisOrderFocused = null;
    target.edtJenisOrderUnFocused = null;
    target.edtTempatLahir = null;
    target.edtAlamat = null;
    target.edtProvinsi = null;
    target.edtProvinsiFocused = null;
    target.edtProvinsiUnFocused = null;
    target.edtKabupaten = null;
    target.edtKabupatenFocused = null;
    target.edtKabupatenUnFocused = null;
    target.edtKecamatan = null;
    target.edtKecamatanFocused = null;
    target.edtKecamatanUnFocused = null;
    target.edtKelurahan = null;
    target.edtKelurahanFocused = null;
    target.edtKelurahanUnFocused = null;
    target.edtKodePos = null;
  }
}
