/*
 * ButterKnife binder for KonfirmasiUserPasienAct. The constructor looks up every view by id in a
 * source view and assigns it to the activity's fields; unbind nulls them again. Each lookup goes
 * through findRequiredViewAsType, so a missing or wrongly typed view fails during binding, not
 * later in onCreate.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class KonfirmasiUserPasienAct_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
     */
    private KonfirmasiUserPasienAct target;

    /**
     * Binds against the window's decor view, so any view in the activity's content can be found.
     */
    public KonfirmasiUserPasienAct_ViewBinding(KonfirmasiUserPasienAct target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Field names passed to each lookup appear in the error message when an id is missing or has
     * another type.
     */
    public KonfirmasiUserPasienAct_ViewBinding(KonfirmasiUserPasienAct target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'mToolbar'", Toolbar.class);
        target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
        target.txtMedrec = Utils.findRequiredViewAsType(source, R.id.txt_no_mr, "field 'txtMedrec'", TextView.class);
        target.txtNama = Utils.findRequiredViewAsType(source, R.id.txt_nama, "field 'txtNama'", TextView.class);
        target.txtNIK = Utils.findRequiredViewAsType(source, R.id.txt_nik, "field 'txtNIK'", TextView.class);
        target.txtTmptLahir = Utils.findRequiredViewAsType(source, R.id.txt_tempat_lahir, "field 'txtTmptLahir'", TextView.class);
        target.txtTglLahir = Utils.findRequiredViewAsType(source, R.id.txt_tgl_lahir, "field 'txtTglLahir'", TextView.class);
        target.txtAlamat = Utils.findRequiredViewAsType(source, R.id.txt_alamat, "field 'txtAlamat'", TextView.class);
        target.btnKonfirmasi = Utils.findRequiredViewAsType(source, R.id.btn_konfirmasi, "field 'btnKonfirmasi'", Button.class);
        target.txtTitleRS = Utils.findRequiredViewAsType(source, R.id.title_rs, "field 'txtTitleRS'", TextView.class);
        target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txtInfo'", TextView.class);
        target.lblNoMR = Utils.findRequiredViewAsType(source, R.id.label_no_mr, "field 'lblNoMR'", TextView.class);
        target.lblnama = Utils.findRequiredViewAsType(source, R.id.label_nama, "field 'lblnama'", TextView.class);
        target.lblnik = Utils.findRequiredViewAsType(source, R.id.label_nik, "field 'lblnik'", TextView.class);
        target.lbltmptlahir = Utils.findRequiredViewAsType(source, R.id.label_tempat_lahir, "field 'lbltmptlahir'", TextView.class);
        target.lbldob = Utils.findRequiredViewAsType(source, R.id.label_dob, "field 'lbldob'", TextView.class);
        target.lblalamat = Utils.findRequiredViewAsType(source, R.id.label_alamat, "field 'lblalamat'", TextView.class);
    }

    @Override
    public void unbind() {
        KonfirmasiUserPasienAct target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field drops the activity's references to the released views.
        target.mToolbar = null;
        target.txtTitleToolbar = null;
        target.txtMedrec = null;
        target.txtNama = null;
        target.txtNIK = null;
        target.txtTmptLahir = null;
        target.txtTglLahir = null;
        target.txtAlamat = null;
        target.btnKonfirmasi = null;
        target.txtTitleRS = null;
        target.txtInfo = null;
        target.lblNoMR = null;
        target.lblnama = null;
        target.lblnik = null;
        target.lbltmptlahir = null;
        target.lbldob = null;
        target.lblalamat = null;
    }
}
