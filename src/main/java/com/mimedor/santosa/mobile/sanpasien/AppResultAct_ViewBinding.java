/*
 * Looks up every view that AppResultAct needs in a view tree by resource id, checks each one's
 * type, and stores it in the matching field of the activity. unbind later sets those same fields
 * back to null. The binder holds one reference to the activity: the constructor sets it and unbind
 * drops it, so each binding can be unbound only once. Every lookup is required, so the layout must
 * already contain all these ids before binding.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AppResultAct_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private AppResultAct target;

  /**
   * Searches from the window's decor view, so the activity must already have set its content view,
   * or the first required lookup fails.
   */
  public AppResultAct_ViewBinding(AppResultAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches source for the id and checks the view against the given class. A missing
   * view, or one of another type, throws an exception whose message includes the quoted field
   * description. Fields assigned before that failure stay set.
   */
  public AppResultAct_ViewBinding(AppResultAct target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'root'", ConstraintLayout.class);
    target.rootValue = Utils.findRequiredViewAsType(source, R.id.root_capture, "field 'rootValue'", LinearLayout.class);
    // Fields named btn are typed here as TextView (and btnShare below as RelativeLayout), so the
    // class argument must match the view type the layout actually uses for that id.
    target.btnSimpanFile = Utils.findRequiredViewAsType(source, R.id.txt_simpan_file, "field 'btnSimpanFile'", TextView.class);
    target.txtNamaPasien = Utils.findRequiredViewAsType(source, R.id.txt_nama_pasien, "field 'txtNamaPasien'", TextView.class);
    target.txtNoMedrec = Utils.findRequiredViewAsType(source, R.id.txt_no_medrec, "field 'txtNoMedrec'", TextView.class);
    target.txtPoliklinik = Utils.findRequiredViewAsType(source, R.id.txt_poli_tujuan, "field 'txtPoliklinik'", TextView.class);
    target.txtPenjamin = Utils.findRequiredViewAsType(source, R.id.txt_penjamin, "field 'txtPenjamin'", TextView.class);
    target.txtTglKunjungan = Utils.findRequiredViewAsType(source, R.id.txt_tgl_kunjungan, "field 'txtTglKunjungan'", TextView.class);
    target.txtDiagnosa = Utils.findRequiredViewAsType(source, R.id.txt_diagnosa, "field 'txtDiagnosa'", TextView.class);
    target.txtDokter = Utils.findRequiredViewAsType(source, R.id.txt_dokter_tujuan, "field 'txtDokter'", TextView.class);
    target.txtNoApp = Utils.findRequiredViewAsType(source, R.id.txt_no_app, "field 'txtNoApp'", TextView.class);
    target.imgBarcodeApp = Utils.findRequiredViewAsType(source, R.id.img_barcode_no_app, "field 'imgBarcodeApp'", ImageView.class);
    target.info1 = Utils.findRequiredViewAsType(source, R.id.info1, "field 'info1'", TextView.class);
    target.info2 = Utils.findRequiredViewAsType(source, R.id.info2, "field 'info2'", TextView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo_rs, "field 'imgLogo'", ImageView.class);
    target.txtNoAntrian = Utils.findRequiredViewAsType(source, R.id.txt_no_antrian, "field 'txtNoAntrian'", TextView.class);
    target.txtJadwalDokter = Utils.findRequiredViewAsType(source, R.id.txt_jam_praktek_dokter, "field 'txtJadwalDokter'", TextView.class);
    target.btnDownloadFile = Utils.findRequiredViewAsType(source, R.id.txt_download_file, "field 'btnDownloadFile'", TextView.class);
    target.info1view = Utils.findRequiredViewAsType(source, R.id.info1view, "field 'info1view'", LinearLayout.class);
    // The plain and APPROVED BPJS info blocks are bound separately, each from its own id, so the
    // layout must provide both.
    target.viewInfoBPJS = Utils.findRequiredViewAsType(source, R.id.view_infoBPJS, "field 'viewInfoBPJS'", LinearLayout.class);
    target.txtInfoNewBPJS = Utils.findRequiredViewAsType(source, R.id.infoNew, "field 'txtInfoNewBPJS'", TextView.class);
    target.txtKlikLink = Utils.findRequiredViewAsType(source, R.id.kliklink, "field 'txtKlikLink'", TextView.class);
    target.viewJamPraktek = Utils.findRequiredViewAsType(source, R.id.view_jampraktek, "field 'viewJamPraktek'", LinearLayout.class);
    target.viewQueuing = Utils.findRequiredViewAsType(source, R.id.viewQueuing, "field 'viewQueuing'", LinearLayout.class);
    target.viewEstimasiLayanan = Utils.findRequiredViewAsType(source, R.id.viewEstimasiLayanan, "field 'viewEstimasiLayanan'", LinearLayout.class);
    target.txtEstimasiLayanan = Utils.findRequiredViewAsType(source, R.id.txt_estimasi_layanan, "field 'txtEstimasiLayanan'", TextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.view_share, "field 'btnShare'", RelativeLayout.class);
    target.viewStatusDok = Utils.findRequiredViewAsType(source, R.id.view_txt_status_dok, "field 'viewStatusDok'", FrameLayout.class);
    target.txtStatusDok = Utils.findRequiredViewAsType(source, R.id.txt_status_dok, "field 'txtStatusDok'", TextView.class);
    target.viewInfoBPJS_APPROVED = Utils.findRequiredViewAsType(source, R.id.view_infoBPJS_APPROVED, "field 'viewInfoBPJS_APPROVED'", LinearLayout.class);
    target.txtInfoNewBPJS_APPROVED = Utils.findRequiredViewAsType(source, R.id.infoNew_APPROVED, "field 'txtInfoNewBPJS_APPROVED'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared first while the nulling below still reaches
    // the activity.
    AppResultAct target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its references to the views, so they can be
    // collected once destroyed. Any later read of these fields returns null.
    target.root = null;
    target.rootValue = null;
    target.btnSimpanFile = null;
    target.txtNamaPasien = null;
    target.txtNoMedrec = null;
    target.txtPoliklinik = null;
    target.txtPenjamin = null;
    target.txtTglKunjungan = null;
    target.txtDiagnosa = null;
    target.txtDokter = null;
    target.txtNoApp = null;
    target.imgBarcodeApp = null;
    target.info1 = null;
    target.info2 = null;
    target.imgLogo = null;
    target.txtNoAntrian = null;
    target.txtJadwalDokter = null;
    target.btnDownloadFile = null;
    target.info1view = null;
    target.viewInfoBPJS = null;
    target.txtInfoNewBPJS = null;
    target.txtKlikLink = null;
    target.viewJamPraktek = null;
    target.viewQueuing = null;
    target.viewEstimasiLayanan = null;
    target.txtEstimasiLayanan = null;
    target.btnShare = null;
    target.viewStatusDok = null;
    target.txtStatusDok = null;
    target.viewInfoBPJS_APPROVED = null;
    target.txtInfoNewBPJS_APPROVED = null;
  }
}
