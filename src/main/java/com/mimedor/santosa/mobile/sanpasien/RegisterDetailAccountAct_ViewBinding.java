/*
 * Binds the views of RegisterDetailAccountAct's layout into that activity's fields and releases
 * them again. The constructor finds each view by id under a root view and assigns it into the
 * matching package-visible field. It throws if a required view is missing or has the wrong type.
 * unbind nulls out every field the constructor set, and a second call throws.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vicmikhailau.maskededittext.MaskedEditText;

/**
 * Holds the activity until unbind; a null target marks the binding as already released.
 */
public class RegisterDetailAccountAct_ViewBinding implements Unbinder {
  private RegisterDetailAccountAct target;

  /**
   * Uses the window's decor view as the root, so the activity's content view has to be set before
   * this runs.
   */
  public RegisterDetailAccountAct_ViewBinding(RegisterDetailAccountAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below fails fast: a missing id, or a view of another class, raises an exception
   * naming the field. A layout change that drops or retypes one of these views therefore breaks at
   * bind time rather than later.
   */
  public RegisterDetailAccountAct_ViewBinding(RegisterDetailAccountAct target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.containerMainView = Utils.findRequiredViewAsType(source, R.id.container_main, "field 'containerMainView'", LinearLayout.class);
    target.edtNik = Utils.findRequiredViewAsType(source, R.id.edt_nik, "field 'edtNik'", EditText.class);
    target.edtNama = Utils.findRequiredViewAsType(source, R.id.edt_nama, "field 'edtNama'", EditText.class);
    target.edtTempatLahir = Utils.findRequiredViewAsType(source, R.id.edt_tempat_lahir, "field 'edtTempatLahir'", EditText.class);
    // edtTglLahir is typed as MaskedEditText from the maskededittext library, so the layout
    // element with this id must be that class.
    target.edtTglLahir = Utils.findRequiredViewAsType(source, R.id.edt_tgl_lahir, "field 'edtTglLahir'", MaskedEditText.class);
    target.edtGender = Utils.findRequiredViewAsType(source, R.id.edt_gender, "field 'edtGender'", EditText.class);
    // Eight fields (edtGender, edtGoldarah, edtRhesus, edtAgama, edtProvinsi, edtKabupaten,
    // edtKecamatan, edtKelurahan) each have a Focused and an UnFocused companion. The companions
    // are bound as plain Views, so only their ids have to match.
    target.edtGenderFocused = Utils.findRequiredView(source, R.id.v_focused_gender, "field 'edtGenderFocused'");
    target.edtGenderUnFocused = Utils.findRequiredView(source, R.id.v_unfocused_gender, "field 'edtGenderUnFocused'");
    target.edtGoldarah = Utils.findRequiredViewAsType(source, R.id.edt_gol_darah, "field 'edtGoldarah'", EditText.class);
    target.edtGoldarahFocused = Utils.findRequiredView(source, R.id.v_focused_gol_darah, "field 'edtGoldarahFocused'");
    target.edtGoldarahUnFocused = Utils.findRequiredView(source, R.id.v_unfocused_gol_darah, "field 'edtGoldarahUnFocused'");
    target.edtRhesus = Utils.findRequiredViewAsType(source, R.id.edt_rhesus, "field 'edtRhesus'", EditText.class);
    target.edtRhesusFocused = Utils.findRequiredView(source, R.id.v_focused_rhesus, "field 'edtRhesusFocused'");
    target.edtRhesusUnFocused = Utils.findRequiredView(source, R.id.v_unfocused_rhesus, "field 'edtRhesusUnFocused'");
    target.edtAgama = Utils.findRequiredViewAsType(source, R.id.edt_agama, "field 'edtAgama'", EditText.class);
    target.edtAgamaFocused = Utils.findRequiredView(source, R.id.v_focused_agama, "field 'edtAgamaFocused'");
    target.edtAgamaUnFocused = Utils.findRequiredView(source, R.id.v_unfocused_agama, "field 'edtAgamaUnFocused'");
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
    // The remaining text fields are plain EditText lookups with no companion views.
    target.edtKodePos = Utils.findRequiredViewAsType(source, R.id.edt_kode_pos, "field 'edtKodePos'", EditText.class);
    target.edtNoBPJS = Utils.findRequiredViewAsType(source, R.id.edt_nobpjs, "field 'edtNoBPJS'", EditText.class);
    // The sign-up button and the checkbox are typed lookups, so the layout must keep them a Button
    // and a CheckBox.
    target.btnSignUp = Utils.findRequiredViewAsType(source, R.id.btn_sign_up, "field 'btnSignUp'", Button.class);
    target.cbSetujuPendaftaran = Utils.findRequiredViewAsType(source, R.id.cb_tos_sign_up, "field 'cbSetujuPendaftaran'", CheckBox.class);
    // The contact block binds its container, label, input, a SwitchCompat and an info text. The
    // switch must be the androidx SwitchCompat; a framework Switch would fail the type check.
    target.viewNoKontak = Utils.findRequiredViewAsType(source, R.id.view_nokontak, "field 'viewNoKontak'", LinearLayout.class);
    target.labelNoKontak = Utils.findRequiredViewAsType(source, R.id.label_nokontak, "field 'labelNoKontak'", TextView.class);
    target.edtNoKontak = Utils.findRequiredViewAsType(source, R.id.edt_nokontak, "field 'edtNoKontak'", EditText.class);
    target.btnKontakUser = Utils.findRequiredViewAsType(source, R.id.btn_gunakan_kontak_akun, "field 'btnKontakUser'", SwitchCompat.class);
    target.txtInfoSwitchKontak = Utils.findRequiredViewAsType(source, R.id.txt_info_gunakan_kontak_akun, "field 'txtInfoSwitchKontak'", TextView.class);
  }

  /**
   * Reads target into a local and clears the field before nulling the views, so a repeated call
   * reaches the null check and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    RegisterDetailAccountAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added to one list must also be
    // added to the other.
    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.containerMainView = null;
    target.edtNik = null;
    target.edtNama = null;
    target.edtTempatLahir = null;
    target.edtTglLahir = null;
    target.edtGender = null;
    target.edtGenderFocused = null;
    target.edtGenderUnFocused = null;
    target.edtGoldarah = null;
    target.edtGoldarahFocused = null;
    target.edtGoldarahUnFocused = null;
    target.edtRhesus = null;
    target.edtRhesusFocused = null;
    target.edtRhesusUnFocused = null;
    target.edtAgama = null;
    target.edtAgamaFocused = null;
    target.edtAgamaUnFocused = null;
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
    target.edtNoBPJS = null;
    target.btnSignUp = null;
    target.cbSetujuPendaftaran = null;
    target.viewNoKontak = null;
    target.labelNoKontak = null;
    target.edtNoKontak = null;
    target.btnKontakUser = null;
    target.txtInfoSwitchKontak = null;
  }
}
