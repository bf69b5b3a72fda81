/*
 * Collects a BPJS patient's referral number, planned visit date, contact number and home city,
 * plus a referral document image when Constans.is_feat_upload_rujukan_bpjs is on, and then hands
 * them to the host AppBPJSAct to make an appointment. The search button checks the form and
 * confirms the card number. cariRujukan then fetches the referral, retrying through cariRujukanRS
 * when the result points to a hospital referral. A found referral must match the patient and fall
 * 0 to 89 days before the visit. It is then checked for prior use, then for post-ranap quota, and
 * daftar finishes. View tags carry data between steps: the visit date's data form, the chosen
 * Tempat, the uploaded file path and its bitmap.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.mimedor.santosa.mobile.sanpasien.adapter.ListViewAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.barcode_reader.BarcodeReaderFragment;
import com.mimedor.santosa.mobile.sanpasien.component.utils.BPJSEntity;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.component.utils.FileCompressor;
import com.mimedor.santosa.mobile.sanpasien.model.DokterPerson;
import com.mimedor.santosa.mobile.sanpasien.model.DokumenUpload;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.KontrolPostRanap;
import com.mimedor.santosa.mobile.sanpasien.model.RelasiUser;
import com.mimedor.santosa.mobile.sanpasien.model.RiwayatDokterBpjs;
import com.mimedor.santosa.mobile.sanpasien.model.Rujukan;
import com.mimedor.santosa.mobile.sanpasien.model.Tempat;
import com.mimedor.santosa.mobile.sanpasien.model.api.bpjs.encrypted.getRujukan;
import com.mimedor.santosa.mobile.sanpasien.model.api.bpjs.getBPJSRujukan;
import com.mimedor.santosa.mobile.sanpasien.model.api.bpjs.getResponseEnc;
import com.mimedor.santosa.mobile.sanpasien.model.api.getBPJS_RUJUKAN;
import com.mimedor.santosa.mobile.sanpasien.model.api.getCekKontrolPostRanap;
import com.mimedor.santosa.mobile.sanpasien.model.api.getRiwayatPasien;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment untuk pendaftaran BPJS dengan rujukan baru
 */

public class BPJSBaruFrag extends Fragment implements View.OnClickListener {
    private static final String TAG = "BPJSBaruFrag";
    /**
     * Static, so one inflated barcode dialog layout is held across instances of this fragment.
     * showBacodeScanner detaches it from its old parent before inflating a new one. onCreateView
     * declares its own local variable of the same name and does not touch this field.
     */
    private static View view;

    /**
     * Shared helper behind the dialogs, date picker, progress dialogs, bitmap-to-string encoding,
     * data date format and BPJS response decryption used throughout the fragment.
     */
    private Utility utility = new Utility<>();
    /**
     * Wrapper for the city list, base64 document upload, file replacement and BPJS GET calls. Each
     * call reports back through a callback declared inline in this fragment.
     */
    private APIService globalService = new APIService();
    /**
     * The patient being registered, taken from AppBPJSAct in onCreateView. The card-number dialogs
     * write the confirmed number into it. The referral checks read its card number and birth date,
     * and CekJatahPostRanap reads its medrec.
     */
    private RelasiUser pasienGlobal = null;

    //if Upload dokumen BPJS enabled
    @BindView(R.id.view_upload_rujukan_bpjs)
    LinearLayout viewUploadRujukanBPJS;

    /**
     * Its text shows the local name of the uploaded file. Its tag holds the server path from
     * DokumenUpload.getpath(). The search checks require that tag, the Ganti action sends it for
     * replacement, and daftar forwards it under rujukandokter.
     */
    @BindView(R.id.txt_dok_rujukan_dokter)
    TextInputEditText txtDokRujukanDokter;

    /**
     * Its text doubles as a state flag. Upload, compared ignoring case, starts a fresh image pick.
     * Any other text (Ganti after a successful upload) first asks the server to replace the stored
     * file.
     */
    @BindView(R.id.btn_upload_rujukan_dokter)
    TextView btnUploadDokRujukanDokter;

    /**
     * Its tag holds the uploaded Bitmap. When the preview is showing but this tag is null, the
     * search checks treat the upload as failed and reset the section.
     */
    @BindView(R.id.img_dok_rujukan_dokter)
    ImageView imgDokRujukanDokter;

    /**
     * Shown only after a successful upload, so the search checks read GONE as no document yet.
     */
    @BindView(R.id.view_img_dok_rujukan_dokter)
    LinearLayout viewImgDokRujukanDokter;

    /**
     * Note shown while no document is uploaded and hidden once one is.
     */
    @BindView(R.id.view_ket_dok_rujukan_dokter)
    LinearLayout viewKetDokRujukanDokter;

    @BindView(R.id.btn_cari)
    Button btnCari;

    @BindView(R.id.btn_scan_barcode)
    TextView btnScanBarcode;

    /**
     * Opens a list of the card's referrals for the chosen visit date. Picking one writes its visit
     * number into the referral field.
     */
    @BindView(R.id.btn_lookup_rujukan)
    RelativeLayout btnLookupRujukanBpjs;

    @BindView(R.id.txt_layout_dok_rujukan_dokter)
    TextInputLayout txtLayoutDokRujukanDokter;

    /**
     * The text holds the visit date as dd MMM yyyy, for display and for re-parsing later. The tag
     * holds the same date in the utility.getFormatDataDate() form.
     */
    @BindView(R.id.edt_tgl_kunjungan)
    TextInputEditText edtTglKunjungan;

    /**
     * The text is the chosen city name and the tag is the matching object from the city list.
     * onItemAsalPasienClick sets both, and daftar casts the tag back to Tempat.
     */
    @BindView(R.id.edt_asal)
    TextInputEditText edtAsalAlamat;

    @BindView(R.id.view_asal)
    TextInputLayout viewAsalAlamat;

    /**
     * Referral number that is typed, scanned or picked from the lookup list. The search methods
     * and the used-referral check read it again at each request, so an edit made between steps is
     * picked up.
     */
    @BindView(R.id.edt_no_rujukan)
    TextInputEditText edtNoRujukan;

    @BindView(R.id.view_nokontak)
    TextInputLayout viewNoKontakPasien;

    @BindView(R.id.edt_nokontak)
    TextInputEditText edtNoKontakPasien;

    /**
     * Wraps the contact field and the account-contact switch. It is hidden when the activity
     * intent marks a newly added patient.
     */
    @BindView(R.id.view_nokontakmain)
    LinearLayout viewNoKontakMain;

    /**
     * Handled by onKontakAkunCheck to swap between the account's phone number and the patient's
     * own contact.
     */
    @BindView(R.id.btn_gunakan_kontak_akun)
    SwitchCompat btnKontakAkun;

    /**
     * Slow blink put on the scan button at creation and cleared on its first tap.
     */
    Animation animBlink;

    /**
     * Switching on locks the contact field and fills it with the logged-in account's HP number.
     * Switching off unlocks it and refills it from the patient's contact, or leaves it empty when
     * the patient has none. The restore notice is shown only when a patient contact exists.
     */
    private CompoundButton.OnCheckedChangeListener onKontakAkunCheck = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                edtNoKontakPasien.setEnabled(false);
                edtNoKontakPasien.setText(AppSharedPref.getInstance(getContext()).getUserLogin().getHPNumber());
                utility.showDialogInformation(getContext(),"Kontak pasien untuk pendaftaran telah Anda ubah menggunakan kontak akun Anda.");
            }else{
                edtNoKontakPasien.setEnabled(true);
                // Reads the patient again from the activity and falls back to an empty string when
                // the contact is null, so setText never receives null here.
                String kontak = ((AppBPJSAct)getActivity()).getPasien().getKontak()==null? "" : ((AppBPJSAct)getActivity()).getPasien().getKontak();
                if (((AppBPJSAct)getActivity()).getPasien().getKontak() != null) {
                    utility.showDialogInformation(getContext(),"Kontak pasien untuk pendaftaran telah diubah kembali menggunakan kontak default pasien. Silakan ubah manual, jika nomor kontak yang tertera bukan merupakan nomor kontak pasien saat ini.");
                }
                edtNoKontakPasien.setText(kontak);
            }
        }
    };

    /**
     * Refuses Sundays. Otherwise it writes the picked date into the visit field as display text
     * and as data-format tag, and clears the referral number when the date actually changes.
     */
    private DatePickerDialog.OnDateSetListener onDateSelected = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            // The calendar is built for the day before the one picked, so the Saturday test fires
            // when the picked day is a Sunday. Day 1 becomes day 0, which the lenient calendar
            // rolls to the last day of the previous month.
            GregorianCalendar cal = new GregorianCalendar(year,month,dayOfMonth-1);
            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                utility.showDialogInformation(getContext(), "Pastikan pilih tanggal kunjungan bukan hari libur");
                edtTglKunjungan.setText(null);
                return;
            }

            // DatePicker months start at 0, hence month+1. Day 5 of month index 2 becomes 5/3/
            // followed by the year, which the dd/MM/yyyy pattern parses without zero padding.
            String tglLahirStr = dayOfMonth +"/"+(month+1)+"/"+year;

            SimpleDateFormat fromFormat= new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            SimpleDateFormat toFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            SimpleDateFormat toDataFormat = utility.getFormatDataDate();
            Date dateDenganFormatDari=null;
            try {
                dateDenganFormatDari = fromFormat.parse(tglLahirStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // One parsed date is formatted twice: dd MMM yyyy for what the user sees, and the
            // utility's data format for the tag.
            String tglLahirFormatAsli = toFormat.format(dateDenganFormatDari);
            String tglLahirFormatData= toDataFormat.format(dateDenganFormatDari);

            // Compared with the field's current text, so picking the same day again keeps the
            // referral number. A different day clears the number and its tag, because the
            // referral's 90-day window is judged against the visit date.
            if(!edtTglKunjungan.getText().toString().equalsIgnoreCase(tglLahirFormatAsli)){
                edtNoRujukan.setText(null);
                edtNoRujukan.setTag(null);
            }

            edtTglKunjungan.setText(tglLahirFormatAsli);
            edtTglKunjungan.setTag(tglLahirFormatData);
            // Removes the error that the referral lookup puts on this field when it is opened with
            // no date.
            edtTglKunjungan.setError(null);
        }
    };

    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    final static int REQUEST_TAKE_PHOTO = 1;
    final static int REQUEST_GALLERY_PHOTO = 2;
    /**
     * Last decoded image. The upload callbacks capture it and store it as the preview tag.
     */
    Bitmap bitmap;
    /**
     * MIME type of the gallery pick. Its subtype becomes the extension of the uploaded file name.
     */
    String bitmapMime;
    /**
     * Camera target file, set by dispatchTakePictureIntent and read in onActivityResult. Both
     * image branches replace it with the compressed copy.
     */
    File mPhotoFile;
    /**
     * Created in onCreateView. Both image branches shrink the file through it before decoding.
     */
    FileCompressor mCompressor;

    /**
     * Empty public constructor, which the framework needs to recreate the fragment.
     */
    public BPJSBaruFrag() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated into a local variable, not into the static field that the barcode dialog uses.
        View view = inflater.inflate(R.layout.layout_bpjs_rujukan_baru,container,false);
        // Binding must run before any of the annotated fields below is touched.
        ButterKnife.bind(this,view);

        // The flag only sets the section's visibility here. The search checks test the same flag
        // again, so a hidden section asks for no document.
        if (Constans.is_feat_upload_rujukan_bpjs) {
            viewUploadRujukanBPJS.setVisibility(View.VISIBLE);
        }else{
            viewUploadRujukanBPJS.setVisibility(View.GONE);
        }

        mCompressor = new FileCompressor(getContext());
        animBlink = AnimationUtils.loadAnimation(getContext(), R.anim.blink_slow_anim);
        // Attaches the blink to the scan button. The scan case in onClick clears it on the first
        // tap.
        btnScanBarcode.setAnimation(animBlink);

        // Each of these views routes to onClick, which switches on the view id.
        btnCari.setOnClickListener(this);
        edtTglKunjungan.setOnClickListener(this);
        btnScanBarcode.setOnClickListener(this);
        btnLookupRujukanBpjs.setOnClickListener(this);
        btnUploadDokRujukanDokter.setOnClickListener(this);
        edtAsalAlamat.setOnClickListener(this);
        viewAsalAlamat.setOnClickListener(this);

        // The host must be AppBPJSAct, because the cast fails under any other activity. The
        // contact field is prefilled with the patient's contact, or with an empty string when it
        // is null.
        pasienGlobal = ((AppBPJSAct)getActivity()).getPasien();
        String kontak = pasienGlobal.getKontak()==null? "" : pasienGlobal.getKontak();
        edtNoKontakPasien.setText(kontak);
        viewNoKontakMain.setVisibility(View.VISIBLE);
        // The extra's mere presence sets the city helper text. Only a true value also hides the
        // contact section, and the prefilled contact stays in the field.
        if (((AppBPJSAct)getActivity()).getIntentBPJS().hasExtra("useraddnewpasien")) {
            if (((AppBPJSAct) getActivity()).getIntentBPJS().getBooleanExtra("useraddnewpasien",false)) {
                viewNoKontakMain.setVisibility(View.GONE);
            }
            viewAsalAlamat.setHelperText("Pilih alamat kota tinggal pasien saat ini");
        }

        // Attached after the contact field is prefilled.
        btnKontakAkun.setOnCheckedChangeListener(onKontakAkunCheck);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Each case handles one view. In the search case every branch ends in return, so control
        // never falls through into the referral lookup case below it.
        switch (view.getId()) {
            case R.id.btn_scan_barcode:
                if (btnScanBarcode.getAnimation() != null)
                    btnScanBarcode.clearAnimation();

                // The blink is cleared before the scanner opens, so it does not run again on later
                // taps.
                showBacodeScanner();
                break;
            case R.id.edt_tgl_kunjungan:
                // Opens a date picker that reports the chosen day to onDateSelected.
                utility.setDateCalendar(getContext(), onDateSelected, false, true,null);
                break;
            // The checks run in a fixed order and stop at the first failure. First comes a
            // referral number of at least 19 characters, then the visit date, the contact and the
            // city with its tag. With uploads on, the document preview, its bitmap tag and its
            // server path tag follow.
            case R.id.btn_cari:
                if (TextUtils.isEmpty(edtNoRujukan.getText())) {
                    utility.showDialogInformation(getContext(), "Pastikan No. Rujukan pasien terisi dengan benar");
                    return;
                }

                // Only the length is checked. An 18-character number is refused and a 19-character
                // one goes on, whatever its characters are.
                if (edtNoRujukan.getText().length() < 19) {
                    utility.showDialogInformation(getContext(), "No. Rujukan tidak sesuai format");
                    return;
                }

                if (TextUtils.isEmpty(edtTglKunjungan.getText().toString())) {
                    utility.showDialogInformation(getContext(), "Pastikan Tanggal Rencana Kunjungan pasien terisi");
                    return;
                }

                if (TextUtils.isEmpty(edtNoKontakPasien.getText())) {
                    utility.showDialogInformation(getContext(), "Pastikan No. Kontak Pasien terisi dengan benar");
                    return;
                }

                // The tag is what daftar hands on as Tempat, so a city without a tag is refused
                // even when text is present.
                if (edtAsalAlamat.getTag()==null || TextUtils.isEmpty(edtAsalAlamat.getText())) {
                    utility.showDialogInformation(getContext(), "Pastikan Alamat Tempat Tinggal pasien saat ini terisi");
                    return;
                }

                // With the upload feature on, a hidden image preview means no document was
                // uploaded. With it off, the section is hidden and no document is asked for.
                if (Constans.is_feat_upload_rujukan_bpjs && viewImgDokRujukanDokter.getVisibility() == View.GONE) {
                    utility.showDialogInformation(getContext(), "Pastikan Anda telah mengupload dokumen Rujukan Dokter");
                    return;
                }

                // The preview is showing but no bitmap is tagged. The section goes back to its
                // Upload state and every document tag is cleared, so the user uploads again.
                if (Constans.is_feat_upload_rujukan_bpjs && imgDokRujukanDokter.getTag() == null) {
                    //cleanup
                    utility.showDialogInformation(getContext(), "Upload dokumen Rujukan Dokter gagal, silakan upload kembali dokumen");
                    btnUploadDokRujukanDokter.setText("Upload");
                    viewKetDokRujukanDokter.setVisibility(View.VISIBLE);
                    viewImgDokRujukanDokter.setVisibility(View.GONE);
                    imgDokRujukanDokter.setTag(null);
                    txtDokRujukanDokter.setText("");
                    txtDokRujukanDokter.setTag(null);
                    return;
                }

                // Same reset when the server path tag is missing, because daftar forwards that
                // path.
                if (Constans.is_feat_upload_rujukan_bpjs && txtDokRujukanDokter.getTag() == null) {
                    //cleanup
                    utility.showDialogInformation(getContext(), "Upload dokumen Rujukan Dokter gagal, silakan upload kembali dokumen");
                    btnUploadDokRujukanDokter.setText("Upload");
                    viewKetDokRujukanDokter.setVisibility(View.VISIBLE);
                    viewImgDokRujukanDokter.setVisibility(View.GONE);
                    imgDokRujukanDokter.setTag(null);
                    txtDokRujukanDokter.setText("");
                    txtDokRujukanDokter.setTag(null);
                    return;
                }

                // With a card number on file, the user confirms or edits it in a prefilled dialog.
                // With none, they must type one. In both cases an empty entry keeps the dialog
                // open with an error, and a filled one is stored on pasienGlobal before
                // cariRujukan starts.
                if (!TextUtils.isEmpty(pasienGlobal.getNoBPJS())) {
                    utility.showKonfirmasiNoKartuBPJSDialog(getActivity(), pasienGlobal.getNoBPJS(), null, null, new Utility.onPosesDialogListener() {
                        @Override
                        public void onProcess(AlertDialog dialog, View view) {
                            EditText edtNoBPJS = view.findViewById(R.id.edt_nobpjs);
                            if (TextUtils.isEmpty(edtNoBPJS.getText())) {
                                edtNoBPJS.setError("Harus diisi");
                                edtNoBPJS.requestFocus();
                                return;
                            }

                            // The number is stored before the dialog closes, so cariRujukan reads
                            // the confirmed value.
                            pasienGlobal.setNoBPJS(edtNoBPJS.getText().toString());
                            dialog.dismiss();

                            cariRujukan();
                        }
                    });
                    return;
                }else{
                    // The other dialog also shows a toast after a new number is added.
                    utility.showKonfirmasiReturnResultDialog(getActivity(), new Utility.onPosesDialogListener() {
                        @Override
                        public void onProcess(AlertDialog dialog, View view) {
                            EditText edtNoBPJS = view.findViewById(R.id.edt_nobpjs);
                            if (TextUtils.isEmpty(edtNoBPJS.getText())) {
                                edtNoBPJS.setError("Harus diisi");
                                edtNoBPJS.requestFocus();
                                return;
                            }else {
                                pasienGlobal.setNoBPJS(edtNoBPJS.getText().toString());
                                dialog.dismiss();
                                Toast.makeText(getContext(), "No. Kartu BPJS pasien berhasil ditambahkan", Toast.LENGTH_SHORT).show();

                                cariRujukan();
                            }
                        }
                    });
                    return;
                }

            // With no visit date, a notice is shown whose positive button puts the same message on
            // the date field as an error. The lookup itself needs a date.
            case R.id.btn_lookup_rujukan:
                if (TextUtils.isEmpty(edtTglKunjungan.getText())) {
                    utility.showKonfirmasiDialog((AppBPJSAct) getActivity(), "Informasi", getString(R.string.pesan_tanggal_rencana_kunjungan_harus_diisi), new Utility.onKonfirmasiDialogListener() {
                        @Override
                        public void onPositiveClicked(AlertDialog dialog, Object data) {
                            dialog.dismiss();
                            edtTglKunjungan.setError(getString(R.string.pesan_tanggal_rencana_kunjungan_harus_diisi));
                            edtTglKunjungan.requestFocus();
                        }
                        @Override
                        public void onNegaitveClicked(AlertDialog dialog) {}
                    },true, true,null);
                    return;
                }

                // The display text is parsed back with dd MMM yyyy in the default locale, the
                // pattern onDateSelected wrote. It is then reformatted as yyyy-MM-dd for the
                // lookup.
                Hospital hospital = ((AppBPJSAct)getActivity()).getHospital();
                SimpleDateFormat fromFormat= new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                SimpleDateFormat toFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                Date dateDenganFormatDari=null;
                try {
                    dateDenganFormatDari = fromFormat.parse(edtTglKunjungan.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The date string is computed once here and captured by both dialog callbacks
                // below.
                String noBPJS = pasienGlobal.getNoBPJS();
                String tglKunjunganStr = toFormat.format(dateDenganFormatDari);
                // The number entered here is not compared with any referral; it goes straight to
                // lookupRujukanBPJS.
                if (TextUtils.isEmpty(noBPJS)) {
                    //tambah nomor BPJS ke pasien admin
                    utility.showKonfirmasiReturnResultDialog(getActivity(), new Utility.onPosesDialogListener() {
                        @Override
                        public void onProcess(AlertDialog dialog, View view) {
                            EditText edtNoBPJS = view.findViewById(R.id.edt_nobpjs);
                            if (TextUtils.isEmpty(edtNoBPJS.getText())) {
                                edtNoBPJS.setError("Harus diisi");
                                edtNoBPJS.requestFocus();
                                return;
                            }else {
                                pasienGlobal.setNoBPJS(edtNoBPJS.getText().toString());
                                dialog.dismiss();
                                Toast.makeText(getContext(), "No. Kartu BPJS pasien berhasil ditambahkan", Toast.LENGTH_SHORT).show();
                                lookupRujukanBPJS(hospital,pasienGlobal.getNoBPJS(),tglKunjunganStr);
                            }
                        }
                    });
                }else{
                    //konfirmasi nomor BPJS pasien yang sudah ada
                    utility.showKonfirmasiNoKartuBPJSDialog(getActivity(), noBPJS, null, null, new Utility.onPosesDialogListener() {
                            @Override
                            public void onProcess(AlertDialog dialog, View view) {
                                EditText edtNoBPJS = view.findViewById(R.id.edt_nobpjs);
                                if (TextUtils.isEmpty(edtNoBPJS.getText())) {
                                    edtNoBPJS.setError("Harus diisi");
                                    edtNoBPJS.requestFocus();
                                    return;
                                }

                                pasienGlobal.setNoBPJS(edtNoBPJS.getText().toString());
                                dialog.dismiss();
                                lookupRujukanBPJS(hospital,pasienGlobal.getNoBPJS(),tglKunjunganStr);
                            }
                    });
                }
                break;
            // Upload text starts a new pick. Otherwise the current server path is read, every
            // document tag is cleared, the button is disabled and ReplaceFileBPJS is sent the old
            // path. Success and failure alike re-enable the button, reset the section to Upload
            // and reopen the image chooser.
            case R.id.btn_upload_rujukan_dokter:
                if (btnUploadDokRujukanDokter.getText().toString().equalsIgnoreCase("UPLOAD")) {
                    selectImage();
                }else{
                    btnUploadDokRujukanDokter.setEnabled(false);
                    // Read before the next lines clear the tag, because the replace request needs
                    // the old path.
                    String fstring = txtDokRujukanDokter.getTag().toString();
                    imgDokRujukanDokter.setTag(null);
                    txtDokRujukanDokter.setText(null);
                    txtDokRujukanDokter.setTag(null);

                    // The old path is the only parameter, sent as file_dok_path.
                    HashMap<String,String> params = new HashMap<>();
                    params.put("file_dok_path",fstring);
                    ProgressDialog dialog = utility.showProgressDialog(getContext(), getString(R.string.text_loading));
                    APIServiceInterface apiServiceUploadFile = APIServiceController.createService(APIServiceInterface.class);
                    globalService.ReplaceFileBPJS(getContext(), apiServiceUploadFile, params, new AppInterface.retrofitCallback() {
                        @Override
                        public void onSuccess(Object Response) {
                            dialog.dismiss();
                            // The response can arrive after the fragment has left its activity.
                            // The dialog is dismissed first, and after that no view is touched.
                            if(getActivity() == null){
                                return;
                            }
                            btnUploadDokRujukanDokter.setEnabled(true);
                            //reset
                            btnUploadDokRujukanDokter.setText("Upload");
                            viewKetDokRujukanDokter.setVisibility(View.VISIBLE);
                            viewImgDokRujukanDokter.setVisibility(View.GONE);

                            selectImage();
                        }

                        @Override
                        public void onError(Throwable t) {
                            dialog.dismiss();
                            if(getActivity() == null){
                                return;
                            }
                            btnUploadDokRujukanDokter.setEnabled(true);
                            //reset
                            btnUploadDokRujukanDokter.setText("Upload");
                            viewKetDokRujukanDokter.setVisibility(View.VISIBLE);
                            viewImgDokRujukanDokter.setVisibility(View.GONE);

                            selectImage();
                        }
                    });
                }
                break;
            // Both the field and its layout open the city list. The hospital id picks the service:
            // 1 uses the default client, 2 uses a client on Constans.BASE_KOPO_URL, and any other
            // id passes null.
            case R.id.edt_asal:
            case R.id.view_asal:

                Hospital h = ((AppBPJSAct)getActivity()).getHospital();
                APIServiceInterface apiServiceKabupaten = null;
                if (h.getID() == 1)
                    apiServiceKabupaten = APIServiceController.createService(APIServiceInterface.class);
                if (h.getID() == 2)
                    apiServiceKabupaten = APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);

                // The picked row is delivered to onItemAsalPasienClick.
                globalService.getKabupatenList(getActivity(), getString(R.string.pilih_kota), onItemAsalPasienClick,true,"Cari",apiServiceKabupaten,null,null);
                break;
        }
    }

    /**
     * Picks the BPJS client from the hospital id or its keterangan, testing the id first. Id 1 or
     * SHBC uses the SHBC_CONS_ID and SHBC_SECRET_KEY names, and id 2 or SHBK uses the SHBK pair.
     * Any other hospital gets a service unavailable toast and no lookup.
     */
    private void lookupRujukanBPJS(Hospital h, String sNoBPJS, String sTglKunjungan){
        APIServiceInterface apiServiceKupon = null;
        if (h.getID() == 1 || h.getKeterangan().equalsIgnoreCase("SHBC"))
            apiServiceKupon = APIServiceController.getClientBPJS("SHBC_CONS_ID","SHBC_SECRET_KEY").create(APIServiceInterface.class);
        else if (h.getID() == 2 || h.getKeterangan().equalsIgnoreCase("SHBK"))
            apiServiceKupon = APIServiceController.getClientBPJS("SHBK_CONS_ID","SHBK_SECRET_KEY").create(APIServiceInterface.class);

        if (apiServiceKupon == null) {
            Toast.makeText(getActivity(), "service unavailable", Toast.LENGTH_SHORT).show();
            return;
        }

        // Utility lists the referrals for the card and date. Picking one closes the list when a
        // dialog is given and writes the referral's getNoKunjungan value into the referral field.
        utility.showListAllRujukanBPJS(h, getActivity(), apiServiceKupon, sNoBPJS, sTglKunjungan,false, new Utility.onSelectedRujukanBPJS() {
            @Override
            public void onselected(AlertDialog dialog, Rujukan rujukan) {
                if (dialog != null)
                    dialog.dismiss();

                edtNoRujukan.setText(rujukan.getNoKunjungan());
            }
        });
    }

    /**
     * Shows the scanner layout in a dialog and then finds its BarcodeReaderFragment by id through
     * the fragment manager. One scan writes the raw value into the referral field and closes the
     * dialog. A scan error or a refused camera permission closes it with a message, and multiple
     * or bitmap scans are ignored.
     */
    private void showBacodeScanner(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        // A View can have only one parent, so the held layout is detached before a new one takes
        // its place.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        // If inflation throws, the exception is swallowed and the previous layout stays in the
        // field.
        try {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_barcode_scanner, null);
        } catch (InflateException e) {
        }
        dialogBuilder.setView(view);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        //get barcode reader class
        BarcodeReaderFragment barView = (BarcodeReaderFragment) getFragmentManager().findFragmentById(R.id.barcode_fragment);
        barView.setListener(new BarcodeReaderFragment.BarcodeReaderListener() {
            @Override
            public void onScanned(Barcode barcode) {
                // The raw barcode text goes in unchecked; the search checks its length later.
                edtNoRujukan.setText(barcode.rawValue);
                alertDialog.dismiss();
            }

            @Override
            public void onScannedMultiple(List<Barcode> list) {}

            @Override
            public void onBitmapScanned(SparseArray<Barcode> sparseArray) {}

            @Override
            public void onScanError(String s) {
                alertDialog.dismiss();
                utility.showDialogInformation(getContext(), "Error :" + s);
            }

            @Override
            public void onCameraPermissionDenied() {
                alertDialog.dismiss();
                Toast.makeText(getContext(), "Mohon aktifkan perizinan kamera!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Three-choice chooser that back presses and outside taps cannot dismiss. A choice is
     * recognised by comparing its label text, so a renamed label needs the matching equals changed
     * too.
     */
    private void selectImage() {
        final CharSequence[] options = { "Ambil Gambar", "Buka Galeri", "Cancel"};

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        builder.setCancelable(false);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The labels are compared with the same literals that fill the options array.
                if (options[item].equals("Ambil Gambar"))
                {
                    requestImageCamera(dialog);
                }
                else if (options[item].equals("Buka Galeri"))
                {
                    requestImageGallery(dialog);
                }
                else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Closes the chooser, asks for the camera permission through Dexter and opens the camera only
     * when the permission is granted. A denial does nothing further, and a Dexter error shows a
     * toast.
     */
    private void requestImageCamera(DialogInterface dialog){
        dialog.dismiss();
        Dexter.withContext(getContext())
                .withPermissions(Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener()
                {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report)
                    {
                        if (report.areAllPermissionsGranted())
                        {
                            dispatchTakePictureIntent();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token)
                    {
                        // The request goes on without showing the user any rationale.
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(new PermissionRequestErrorListener()
        {
            @Override
            public void onError(DexterError error)
            {
                Toast.makeText(getContext(), "Terjadi kesalahan! ", Toast.LENGTH_SHORT).show();
            }
        })
                .onSameThread()
                .check();
    }

    /**
     * Same permission flow for READ_EXTERNAL_STORAGE, ending in dispatchGalleryIntent.
     */
    private void requestImageGallery(DialogInterface dialog){
        dialog.dismiss();
        Dexter.withContext(getContext())
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener()
                {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report)
                    {
                        if (report.areAllPermissionsGranted())
                        {
                            dispatchGalleryIntent();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token)
                    {
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(new PermissionRequestErrorListener()
        {
            @Override
            public void onError(DexterError error)
            {
                Toast.makeText(getContext(), "Terjadi kesalahan! ", Toast.LENGTH_SHORT).show();
            }
        })
                .onSameThread()
                .check();
    }

    /**
     * Creates an empty file in the app's external Pictures directory. Its name is IMG_, a
     * yyyyMMddHHmmss stamp and an underscore, then digits that createTempFile adds to keep it
     * unique, then .png.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".png",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    /**
     * Resolves a content Uri to a file path through the MediaStore DATA column. It gives null when
     * the column or the row is absent. The cursor is closed on every path out.
     */
    public String getRealPathFromUri(Uri uri) {
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.MediaColumns.DATA };
            cursor = getContext().getContentResolver().query(uri, projection, null, null, null);
            // A null cursor raises NullPointerException here. The finally block skips close for
            // it, and the gallery caller catches the exception.
            int column_index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            return column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Checks that an app can handle ACTION_IMAGE_CAPTURE, creates the target file and launches the
     * capture. Without a camera app a toast is shown. If the file cannot be created, the stack
     * trace is printed and nothing is launched.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority is the package name plus .provider. FileProvider throws unless the
                // app declares a provider with that authority.
                Uri photoURI = FileProvider.getUriForFile(getContext(),
                        getContext().getPackageName() + ".provider",
                        photoFile);
                // Stored before launching, so onActivityResult can find the file that the camera
                // writes into.
                mPhotoFile = photoFile;
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // With EXTRA_OUTPUT set, the full image is written to the file rather than
                // returned in the result intent.
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }else{
            Toast.makeText(getContext(), "Perangkat kamera tidak ditemukan!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the media picker on external images. The chosen Uri comes back in onActivityResult
     * under REQUEST_GALLERY_PHOTO.
     */
    private void dispatchGalleryIntent() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(pickPhoto, REQUEST_GALLERY_PHOTO);
    }

    /**
     * Any result other than RESULT_OK, such as a cancelled camera or picker, is ignored. Both
     * branches compress, decode, encode through utility.bitmapToString and upload hospital_id,
     * filename and file_dok. On success the section switches to its uploaded state, and on error
     * the server message is shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == REQUEST_TAKE_PHOTO)
            {
                try
                {
                    // Null when no target file was prepared. The exception thrown here lands in
                    // the catch below and shows the Gagal ambil file toast.
                    if (mPhotoFile == null)
                        throw new Exception("Gagal ambil gambar");

                    // The compressed copy replaces mPhotoFile and is then decoded through a file
                    // Uri.
                    mPhotoFile = mCompressor.compressToFile(mPhotoFile);
                    Uri uri = Uri.fromFile(mPhotoFile);

                    bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
                    // The name is img_rujukandokter, the current time in milliseconds and .jpg.
                    // The full name adds the account's HP number and an underscore in front. With
                    // 1000 as the millis, the name ends in img_rujukandokter1000.jpg.
                    String filename = "img_rujukandokter" + Calendar.getInstance().getTimeInMillis() + ".jpg";
                    String fullFileName = AppSharedPref.getInstance(getContext()).getUserLogin().getHPNumber() + "_" + filename;
                    Hospital h = ((AppBPJSAct)getActivity()).getHospital();

                    // Uploads go through the default client whatever the hospital; the hospital is
                    // passed as data only.
                    APIServiceInterface apiServiceUploadFile = APIServiceController.createService(APIServiceInterface.class);
                    String fstring = utility.bitmapToString(bitmap);

                    HashMap<String,String> params = new HashMap<>();
                    params.put("hospital_id",h.getID().toString());
                    params.put("filename",fullFileName);
                    params.put("file_dok",fstring);

                    ProgressDialog dialog = utility.showProgressDialog(getContext(), getString(R.string.text_loading));
                    globalService.UploadFileBPJS_base64(getContext(), apiServiceUploadFile, h, params, new AppInterface.getUploadDokumen() {
                        // Switches to the uploaded state: hides the note, relabels the button
                        // Ganti, stores the bitmap and server path tags and shows the preview.
                        // Those are exactly the states the search checks test.
                        @Override
                        public void onResponse(Context ctx, int result, DokumenUpload u) {
                            dialog.dismiss();

                            viewKetDokRujukanDokter.setVisibility(View.GONE);
                            btnUploadDokRujukanDokter.setText("Ganti");
                            imgDokRujukanDokter.setTag(bitmap);

                            txtDokRujukanDokter.setText(filename);
                            txtDokRujukanDokter.setTag(u.getpath());
                            viewImgDokRujukanDokter.setVisibility(View.VISIBLE);
                        }

                        // Shows only the message; the section keeps its previous state.
                        @Override
                        public void onError(Context ctx, int result, String message) {
                            dialog.dismiss();
                            if(getActivity() == null){
                                return;
                            }
                            utility.showDialogInformation(ctx,message);
                        }
                    });

                } catch (Exception e)
                {
                    Toast.makeText(getContext(), "Gagal ambil file!", Toast.LENGTH_SHORT).show();
                }
            }
            else if (requestCode == REQUEST_GALLERY_PHOTO)
            {
                // The picked Uri is turned into a filesystem path by getRealPathFromUri so the
                // compressor can read the file.
                Uri selectedImage = data.getData();
                try
                {
                    // A query that returns no cursor or no path raises NullPointerException here,
                    // which the catch below turns into the "Gagal ambil file!" toast.
                    mPhotoFile = mCompressor.compressToFile(new File(getRealPathFromUri(selectedImage)));

                    ContentResolver cr = getContext().getContentResolver();
                    // The MIME type comes from the original Uri, for the extension. The bitmap is
                    // decoded from the compressed file.
                    bitmapMime = cr.getType(selectedImage);
                    bitmap = MediaStore.Images.Media.getBitmap(cr, Uri.fromFile(mPhotoFile));

                    // The bitmap is encoded as JPEG at quality 100 only to measure it. 2,000,000
                    // bytes passes, while 2,000,001 shows the 2MB notice and nothing is uploaded.
                    // Only this branch applies the limit.
                    ByteArrayOutputStream bao = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                    byte[] ba = bao.toByteArray();

                    long lengthbmp = ba.length;
                    if (lengthbmp > 2000000) {
                        utility.showDialogInformation(getContext(), "Ukuran file maksimal 2MB");
                        return;
                    }

                    // The extension is the MIME subtype: image/png gives .png and image/jpeg gives
                    // .jpeg.
                    String filename = "img_rujukandokter" + Calendar.getInstance().getTimeInMillis() + "." + bitmapMime.replace("image/", "");
                    String fullFileName = AppSharedPref.getInstance(getContext()).getUserLogin().getHPNumber() + "_" + filename;
                    Hospital h = ((AppBPJSAct)getActivity()).getHospital();

                    APIServiceInterface apiServiceUploadFile = APIServiceController.createService(APIServiceInterface.class);
                    String fstring = utility.bitmapToString(bitmap);

                    HashMap<String, String> params = new HashMap<>();
                    params.put("hospital_id", h.getID().toString());
                    params.put("filename", fullFileName);
                    params.put("file_dok", fstring);

                    ProgressDialog dialog = utility.showProgressDialog(getContext(), getString(R.string.text_loading));
                    globalService.UploadFileBPJS_base64(getContext(), apiServiceUploadFile, h, params, new AppInterface.getUploadDokumen() {
                        @Override
                        public void onResponse(Context ctx, int result, DokumenUpload u) {
                            dialog.dismiss();

                            viewKetDokRujukanDokter.setVisibility(View.GONE);
                            btnUploadDokRujukanDokter.setText("Ganti");
                            imgDokRujukanDokter.setTag(bitmap);

                            txtDokRujukanDokter.setText(filename);
                            txtDokRujukanDokter.setTag(u.getpath());
                            viewImgDokRujukanDokter.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Context ctx, int result, String message) {
                            dialog.dismiss();
                            if(getActivity() == null){
                                return;
                            }
                            utility.showDialogInformation(ctx,message);
                        }
                    });
                } catch (IOException | NullPointerException e)
                {
                    Toast.makeText(getContext(), "Gagal ambil file!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Fetches the referral by number and checks it against the patient.
     * Constans.is_used_bpjs_url_encrypted picks the route. One route is GETServiceBPJS on a
     * Rujukan/ path, with the body decrypted using the BPJSEntity key and parsed by Gson. The
     * other is getRujukanPCARE on a BPJS client picked by keterangan. Both apply the same checks
     * and pass the referral on to cekRujukanAktifdiBPJS_RUJUKAN.
     */
    private void cariRujukan(){
        Hospital h = ((AppBPJSAct)getActivity()).getHospital();
        if (Constans.is_used_bpjs_url_encrypted) {
            //Jika menggunakan api bpjs url terenkripsi
            APIServiceInterface apiServiceBPJS = null;
            // Only SHBC or SHBK, compared ignoring case, is accepted. Both get the default client,
            // which this method later passes to the used-referral check.
            if (h.getKeterangan().equalsIgnoreCase("SHBC"))
                apiServiceBPJS = APIServiceController.createService(APIServiceInterface.class);
            else if (h.getKeterangan().equalsIgnoreCase("SHBK"))
                apiServiceBPJS = APIServiceController.createService(APIServiceInterface.class);

            if (apiServiceBPJS == null) {
                utility.showDialogInformation(getContext(), "Rumah Sakit Tidak Dikenal");
                return;
            }

            // The dialog is closed first thing in both callbacks.
            ProgressDialog dialog = utility.showProgressDialog(getActivity(), getString(R.string.text_loading));
            final APIServiceInterface fmApiServiceInterface = apiServiceBPJS;
            // The number fills the placeholder: referral number N gives Rujukan/N.
            String token = "Rujukan/{norujukan}";
            token = token.replace("{norujukan}", edtNoRujukan.getText().toString());
            globalService.GETServiceBPJS(getContext(), h.getID(), token, new AppInterface.retrofitBpjsCallback() {
                @Override
                public void onSuccess(Object Response, BPJSEntity ctx) {
                    dialog.dismiss();
                    if(getActivity() == null){
                        return;
                    }
                    Response response = (Response) Response;
                    // A found referral needs HTTP 200, metadata code 200 and message OK. Metadata
                    // 200 with another message, or metadata 201, retries as a hospital referral
                    // through cariRujukanRS. Any other metadata code shows the returned message,
                    // and any other HTTP status shows a generic service error.
                    if (response.code() == 200 && response.body() != null) {
                        if (Integer.parseInt(((getResponseEnc) response.body()).getMetadata().getCode()) == 200) {
                            if (((getResponseEnc) response.body()).getMetadata().getMessage().equalsIgnoreCase("OK")) {
                                String response_data = ((getResponseEnc) response.body()).getResponse();
                                // The key comes from the BPJSEntity that the service returns along
                                // with the response. A null decryption result is reported as a
                                // service error.
                                String decryptString = utility.bpjs_decrypted(response_data, ctx.getKey());
                                if (decryptString == null) {
                                    utility.showDialogInformation(getContext(), getString(R.string.pesan_error_web_service_bpjs));
                                    return;
                                }
                                Gson g = new Gson();
                                // The decrypted JSON is read as a getRujukan wrapper, and its
                                // referral is used from here on.
                                Rujukan rujukan = g.fromJson(decryptString, getRujukan.class).getRujukan();
                                String nokartu_rujukan = rujukan.getPeserta().getNokartu();
                                String tgllahir_rujukan = rujukan.getPeserta().getTglLahir();
                                SimpleDateFormat fromFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                                SimpleDateFormat toFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                                // All three parses share one try block. A ParseException from the
                                // visit date, the referral date or the patient's birth date ends
                                // the flow with only a stack trace.
                                try {
                                    Date date_tglrencanakunjungan = fromFormat.parse(edtTglKunjungan.getText().toString());
                                    Date date_tglterbitrujukan = toFormat.parse(rujukan.getTglKunjungan());

                                    // Days from the referral's date to the planned visit,
                                    // truncated toward zero by TimeUnit. A referral dated 30 days
                                    // before the visit gives 30, one on the visit day gives 0, and
                                    // one dated a day after gives -1.
                                    long diff = date_tglrencanakunjungan.getTime() - date_tglterbitrujukan.getTime();
                                    String selisihhari = String.valueOf(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));
                                    SimpleDateFormat toFormatdadtaase = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                    SimpleDateFormat toFormatdadtaase2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                    // The patient's birth date is stored with a time of day.
                                    // Cutting it to yyyy-MM-dd lets it be compared as text with
                                    // the referral's birth date.
                                    String tgllahir_pasien = toFormatdadtaase2.format(toFormatdadtaase.parse(pasienGlobal.getTglLahir()));

                                    // With no card number on file, the typed number must equal the
                                    // referral's card number exactly and the two birth dates must
                                    // match. Only then is the number saved. cariRujukan then runs
                                    // again from the start and takes the stored-number branch.
                                    if (TextUtils.isEmpty(pasienGlobal.getNoBPJS())) {
                                        //konfirmasi nomor bpjs di pasien admin
                                        utility.showKonfirmasiReturnResultDialog(getActivity(), new Utility.onPosesDialogListener() {
                                            @Override
                                            public void onProcess(AlertDialog dialog, View view) {
                                                EditText edtNoBPJS = view.findViewById(R.id.edt_nobpjs);
                                                if (TextUtils.isEmpty(edtNoBPJS.getText())) {
                                                    edtNoBPJS.setError("Harus diisi");
                                                    edtNoBPJS.requestFocus();
                                                    return;
                                                }

                                                // Exact, case-sensitive comparison. The
                                                // stored-number branch below ignores case.
                                                if (!edtNoBPJS.getText().toString().equals(nokartu_rujukan)) {
                                                    edtNoBPJS.setError("No. Kartu BPJS pasien yang Anda masukan tidak sesuai dengan kepesertaan berdasarkan No. Rujukan. Pastikan No. Kartu BPJS atau No. Rujukan benar! ");
                                                    edtNoBPJS.requestFocus();
                                                    return;
                                                }

                                                // The birth dates are compared as yyyy-MM-dd text,
                                                // so both sides must use that format.
                                                if (!tgllahir_pasien.equals(tgllahir_rujukan)) {
                                                    edtNoBPJS.setError("Tanggal lahir pasien tidak sesuai dengan data kepesertaan berdasarkan No. Rujukan");
                                                    edtNoBPJS.requestFocus();
                                                    return;
                                                }

                                                pasienGlobal.setNoBPJS(edtNoBPJS.getText().toString());
                                                dialog.dismiss();
                                                Toast.makeText(getContext(), "No. Kartu BPJS pasien berhasil ditambahkan", Toast.LENGTH_SHORT).show();
                                                cariRujukan();

                                            }
                                        });
                                        return;
                                    } else {
                                        //di pasien admin sudah ada nomor bpjs
                                        if (!pasienGlobal.getNoBPJS().equalsIgnoreCase(rujukan.getPeserta().getNokartu())) {
                                            //jika penomoran ba tidak cocok, maka minta untuk mengatur nokartu bpjs di pasien admin
                                            utility.showKonfirmasiNoKartuBPJSDialog(getActivity(), pasienGlobal.getNoBPJS(), "Informasi", "No. Kartu BPJS berdasarkan rujukan tidak sesuai dengan No. Kartu BPJS pasien. Pastikan No. Rujukan merupakan data rujukan dari pasien!", new Utility.onPosesDialogListener() {
                                                @Override
                                                public void onProcess(AlertDialog dialog, View view) {
                                                    EditText edtNoBPJS = view.findViewById(R.id.edt_nobpjs);
                                                    if (TextUtils.isEmpty(edtNoBPJS.getText())) {
                                                        edtNoBPJS.setError("Harus diisi");
                                                        edtNoBPJS.requestFocus();
                                                        return;
                                                    }

                                                    // The edited number is not compared here. The rerun
                                                    // compares it again, so only a number that matches
                                                    // the referral gets past this point.
                                                    pasienGlobal.setNoBPJS(edtNoBPJS.getText().toString());
                                                    dialog.dismiss();

                                                    cariRujukan();
                                                }
                                            });
                                            return;
                                        }
                                    }

                                    //periksa selisih hari sejak rujukan terbit
                                    if (Integer.parseInt(selisihhari) < 0) {
                                        //jika rujukan masih belum aktif
                                        utility.showDialogInformation(getContext(), "Data rujukan Anda belum terbit. Silahkan periksa kembali tanggal kunjungan Anda atau tanggal terbit rujukan Anda! ");
                                        return;
                                    } else {
                                        // The valid window is 0 to 89 days. A value of 89 goes on
                                        // to the used-referral check, and 90 is refused.
                                        if (Integer.parseInt(selisihhari) >= 90) {
                                            //jika rujukan sudah melebihi 90 hari
                                            utility.showDialogInformation(getContext(), "Data rujukan BPJS Anda melebihi 90 hari setelah terbit pada tanggal rencana kunjungan. Silahkan pilih tanggal rencana kunjungan yang sesuai!");
                                        } else {
                                            // cek wheter no rujukann has been used or not
                                            cekRujukanAktifdiBPJS_RUJUKAN(fmApiServiceInterface, rujukan);
                                        }
                                    }
                                } catch (ParseException e) {
                                    // The progress dialog is already gone, and no message tells
                                    // the user about the parse failure.
                                    e.printStackTrace();
                                }
                            } else {
                                //rujukan bukan dari umum, coba periksa lagi ke RS
                                cariRujukanRS();
                            }
                        } else {
                            // Error
                            if (response.body() != null && Integer.parseInt(((getResponseEnc) response.body()).getMetadata().getCode()) == 201) {
                                //rujukan bukan dari umum, coba periksa lagi ke RS
                                cariRujukanRS();
                                // return keeps the generic message below from showing on top of
                                // the hospital lookup.
                                return;
                            }
                            // Metadata codes other than 200 and 201 reach here. The BPJS message
                            // is shown after the pesan_response_web_bpjs text.
                            utility.showDialogInformation(getContext(), getString(R.string.pesan_response_web_bpjs) + " " + ((getResponseEnc) response.body()).getMetadata().getMessage());
                        }
                    } else {
                        // An HTTP status other than 200, or an empty body.
                        utility.showDialogInformation(getContext(), getString(R.string.pesan_error_web_service_bpjs));
                    }
                }

                @Override
                public void onError(Throwable t, BPJSEntity ctx) {
                    // Network or service failure. The dialog closes before the fragment check, so
                    // it never stays on screen.
                    dialog.dismiss();
                    if(getActivity() == null){
                        return;
                    }
                    utility.showDialogInformation(getContext(), getString(R.string.pesan_error_web_service_bpjs));
                }
            });
        }else{
            //jika menggunakan api bpjs url plain
            APIServiceInterface apiServiceBPJS = null;
            // In the plain route the BPJS client is built from the hospital's credential names.
            // apiServiceMF, the default client, later runs the used-referral check.
            APIServiceInterface apiServiceMF = null;
            if (h.getKeterangan().equalsIgnoreCase("SHBC")) {
                apiServiceBPJS = APIServiceController.getClientBPJS("SHBC_CONS_ID","SHBC_SECRET_KEY").create(APIServiceInterface.class);
                apiServiceMF = APIServiceController.createService(APIServiceInterface.class);
            }else if (h.getKeterangan().equalsIgnoreCase("SHBK")) {
                apiServiceBPJS = APIServiceController.getClientBPJS("SHBK_CONS_ID","SHBK_SECRET_KEY").create(APIServiceInterface.class);
                apiServiceMF = APIServiceController.createService(APIServiceInterface.class);
            }

            // Both services are set in the same branch, so either both are null or neither is. A
            // null pair means the keterangan is not recognised.
            if (apiServiceBPJS == null && apiServiceMF == null) {
                utility.showDialogInformation(getContext(),"Rumah Sakit Tidak Dikenal");
                return;
            }

            ProgressDialog dialog = utility.showProgressDialog(getActivity(), getString(R.string.text_loading));
            // Final copy so the callback can hand it to the used-referral check.
            final APIServiceInterface fmApiServiceInterface = apiServiceMF;
            // Same decision tree as the encrypted route, but the body is already typed as
            // getBPJSRujukan and needs no decryption.
            apiServiceBPJS.getRujukanPCARE(edtNoRujukan.getText().toString()).enqueue(new Callback<getBPJSRujukan>() {
                @Override
                public void onResponse(Call<getBPJSRujukan> call, Response<getBPJSRujukan> response) {
                    dialog.dismiss();
                    if(getActivity() == null){
                        return;
                    }

                    // A found referral needs HTTP 200 and a non-null body, then metadata code 200
                    // and message OK.
                    if (response.code() == 200 && response.body() != null) {
                        if (Integer.parseInt(response.body().getMetadata().getCode()) == 200) {
                            if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                                // The referral sits inside the typed response, so no Gson step is
                                // needed.
                                Rujukan rujukan = response.body().getResponse().getRujukan();
                                String nokartu_rujukan = rujukan.getPeserta().getNokartu();
                                String tgllahir_rujukan = rujukan.getPeserta().getTglLahir();
                                SimpleDateFormat fromFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                                SimpleDateFormat toFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                                try {
                                    Date date_tglrencanakunjungan = fromFormat.parse(edtTglKunjungan.getText().toString());
                                    Date date_tglterbitrujukan = toFormat.parse(rujukan.getTglKunjungan());

                                    // Same day count as the encrypted route, truncated toward
                                    // zero.
                                    long diff = date_tglrencanakunjungan.getTime() - date_tglterbitrujukan.getTime();
                                    String selisihhari = String.valueOf(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));
                                    SimpleDateFormat toFormatdadtaase = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                    SimpleDateFormat toFormatdadtaase2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                    // The birth date is cut to yyyy-MM-dd for the text comparison
                                    // in the dialog below.
                                    String tgllahir_pasien = toFormatdadtaase2.format(toFormatdadtaase.parse(pasienGlobal.getTglLahir()));

                                    // Same card and birth-date gate as the encrypted route,
                                    // followed by a full rerun of cariRujukan.
                                    if (TextUtils.isEmpty(pasienGlobal.getNoBPJS())) {
                                        //konfirmasi nomor bpjs di pasien admin
                                        utility.showKonfirmasiReturnResultDialog(getActivity(), new Utility.onPosesDialogListener() {
                                            @Override
                                            public void onProcess(AlertDialog dialog, View view) {
                                                EditText edtNoBPJS = view.findViewById(R.id.edt_nobpjs);
                                                if (TextUtils.isEmpty(edtNoBPJS.getText())) {
                                                    edtNoBPJS.setError("Harus diisi");
                                                    edtNoBPJS.requestFocus();
                                                    return;
                                                }

                                                // Exact comparison with the card number on the
                                                // referral.
                                                if (!edtNoBPJS.getText().toString().equals(nokartu_rujukan)) {
                                                    edtNoBPJS.setError("No. Kartu BPJS pasien yang Anda masukan tidak sesuai dengan kepesertaan berdasarkan No. Rujukan. Pastikan No. Kartu BPJS atau No. Rujukan benar! ");
                                                    edtNoBPJS.requestFocus();
                                                    return;
                                                }

                                                if (!tgllahir_pasien.equals(tgllahir_rujukan)) {
                                                    edtNoBPJS.setError("Tanggal lahir pasien tidak sesuai dengan data kepesertaan berdasarkan No. Rujukan");
                                                    edtNoBPJS.requestFocus();
                                                    return;
                                                }

                                                pasienGlobal.setNoBPJS(edtNoBPJS.getText().toString());
                                                dialog.dismiss();
                                                Toast.makeText(getContext(), "No. Kartu BPJS pasien berhasil ditambahkan", Toast.LENGTH_SHORT).show();
                                                // The rerun calls the PCARE endpoint again with the
                                                // same referral number.
                                                cariRujukan();

                                            }
                                        });
                                        return;
                                    } else {
                                        //di pasien admin sudah ada nomor bpjs
                                        if (!pasienGlobal.getNoBPJS().equalsIgnoreCase(rujukan.getPeserta().getNokartu())) {
                                            //jika penomoran ba tidak cocok, maka minta untuk mengatur nokartu bpjs di pasien admin
                                            utility.showKonfirmasiNoKartuBPJSDialog(getActivity(), pasienGlobal.getNoBPJS(), "Informasi", "No. Kartu BPJS berdasarkan rujukan tidak sesuai dengan No. Kartu BPJS pasien. Pastikan No. Rujukan merupakan data rujukan dari pasien!", new Utility.onPosesDialogListener() {
                                                @Override
                                                public void onProcess(AlertDialog dialog, View view) {
                                                    EditText edtNoBPJS = view.findViewById(R.id.edt_nobpjs);
                                                    if (TextUtils.isEmpty(edtNoBPJS.getText())) {
                                                        edtNoBPJS.setError("Harus diisi");
                                                        edtNoBPJS.requestFocus();
                                                        return;
                                                    }

                                                    // Stored without comparison; the rerun does the
                                                    // comparison.
                                                    pasienGlobal.setNoBPJS(edtNoBPJS.getText().toString());
                                                    dialog.dismiss();

                                                    cariRujukan();
                                                }
                                            });
                                            return;
                                        }
                                    }

                                    //periksa selisih hari sejak rujukan terbit
                                    if (Integer.parseInt(selisihhari) < 0) {
                                        //jika rujukan masih belum aktif
                                        utility.showDialogInformation(getContext(), "Data rujukan Anda belum terbit. Silahkan periksa kembali tanggal kunjungan Anda atau tanggal terbit rujukan Anda! ");
                                        return;
                                    } else {
                                        // Same 0 to 89 day window as the encrypted route.
                                        if (Integer.parseInt(selisihhari) >= 90) {
                                            //jika rujukan sudah melebihi 90 hari
                                            utility.showDialogInformation(getContext(), "Data rujukan BPJS Anda melebihi 90 hari setelah terbit pada tanggal rencana kunjungan. Silahkan pilih tanggal rencana kunjungan yang sesuai!");
                                        } else {
                                            // cek wheter no rujukann has been used or not
                                            cekRujukanAktifdiBPJS_RUJUKAN(fmApiServiceInterface, rujukan);
                                        }
                                    }
                                } catch (ParseException e) {
                                    // A parse failure ends the flow silently, as in the encrypted
                                    // route.
                                    e.printStackTrace();
                                }
                            } else {
                                //rujukan bukan dari umum, coba periksa lagi ke RS
                                cariRujukanRS();
                            }
                        } else {
                            // Error
                            if (response.body() != null && Integer.parseInt(response.body().getMetadata().getCode()) == 201) {
                                //rujukan bukan dari umum, coba periksa lagi ke RS
                                cariRujukanRS();
                                return;
                            }
                            // Shows the metadata message after the pesan_response_web_bpjs text.
                            utility.showDialogInformation(getContext(), getString(R.string.pesan_response_web_bpjs) + " " + response.body().getMetadata().getMessage());
                        }
                    } else {
                        // Non-200 HTTP status or an empty body.
                        utility.showDialogInformation(getContext(), getString(R.string.pesan_error_web_service_bpjs));
                    }
                }

                @Override
                public void onFailure(Call<getBPJSRujukan> call, Throwable t) {
                    // Transport failure. The dialog closes before the fragment check.
                    dialog.dismiss();
                    if(getActivity() == null){
                        return;
                    }
                    utility.showDialogInformation(getContext(),  getString(R.string.pesan_error_web_service_bpjs));
                }
            });
        }
    }

    /**
     * Hospital-referral variant of cariRujukan: Rujukan/RS/ in the encrypted route and
     * getRujukanRS in the plain one. It checks the card number but not the birth date, and its
     * dialogs rerun cariRujukanRS. A metadata 200 whose message is not OK, or any other metadata
     * code, is shown to the user with no further fallback.
     */
    private void cariRujukanRS(){
        Hospital h = ((AppBPJSAct)getActivity()).getHospital();
        if (Constans.is_used_bpjs_url_encrypted) {
            APIServiceInterface apiServiceBPJS = null;
            if (h.getKeterangan().equalsIgnoreCase("SHBC"))
                apiServiceBPJS = APIServiceController.createService(APIServiceInterface.class);
            else if (h.getKeterangan().equalsIgnoreCase("SHBK"))
                apiServiceBPJS = APIServiceController.createService(APIServiceInterface.class);

            if (apiServiceBPJS == null) {
                utility.showDialogInformation(getContext(), "Rumah Sakit Tidak Dikenal");
                return;
            }

            ProgressDialog dialog = utility.showProgressDialog(getActivity(), getString(R.string.text_loading));
            final APIServiceInterface fmApiServiceInterface = apiServiceBPJS;
            // Referral number N gives Rujukan/RS/N.
            String token = "Rujukan/RS/{norujukan}";
            token = token.replace("{norujukan}", edtNoRujukan.getText().toString());
            globalService.GETServiceBPJS(getContext(), h.getID(), token, new AppInterface.retrofitBpjsCallback() {
                @Override
                public void onSuccess(Object Response, BPJSEntity ctx) {
                    dialog.dismiss();
                    if(getActivity() == null){
                        return;
                    }
                    Response response = (Response) Response;
                    // Same response checks as cariRujukan, except that a non-OK message is shown
                    // as it stands instead of starting another lookup.
                    if (response.code() == 200 && response.body() != null) {
                        if (Integer.parseInt(((getResponseEnc) response.body()).getMetadata().getCode()) == 200) {
                            if (((getResponseEnc) response.body()).getMetadata().getMessage().equalsIgnoreCase("OK")) {
                                String response_data = ((getResponseEnc) response.body()).getResponse();
                                // Decrypted with the key carried in the returned BPJSEntity. A
                                // null result is shown as a service error.
                                String decryptString = utility.bpjs_decrypted(response_data, ctx.getKey());
                                if (decryptString == null) {
                                    utility.showDialogInformation(getContext(), getString(R.string.pesan_error_web_service_bpjs));
                                    return;
                                }
                                Gson g = new Gson();
                                Rujukan rujukan = g.fromJson(decryptString, getRujukan.class).getRujukan();
                                String nokartu_rujukan = rujukan.getPeserta().getNokartu();

                                SimpleDateFormat fromFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                                SimpleDateFormat toFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                                try {
                                    Date date_tglrencanakunjungan = fromFormat.parse(edtTglKunjungan.getText().toString());
                                    Date date_tglterbitrujukan = toFormat.parse(rujukan.getTglKunjungan());
                                    // Same day count as cariRujukan; the 0 to 89 window is applied
                                    // below.
                                    long diff = date_tglrencanakunjungan.getTime() - date_tglterbitrujukan.getTime();
                                    String selisihhari = String.valueOf(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));
                                    // With no stored number, the typed number must equal the
                                    // referral's card number. No birth-date test is made in this
                                    // method.
                                    if (TextUtils.isEmpty(pasienGlobal.getNoBPJS())) {
                                        //konfirmasi nomor bpjs di pasien admin
                                        utility.showKonfirmasiReturnResultDialog(getActivity(), new Utility.onPosesDialogListener() {
                                            @Override
                                            public void onProcess(AlertDialog dialog, View view) {
                                                EditText edtNoBPJS = view.findViewById(R.id.edt_nobpjs);
                                                if (TextUtils.isEmpty(edtNoBPJS.getText())) {
                                                    edtNoBPJS.setError("Harus diisi");
                                                    edtNoBPJS.requestFocus();
                                                    return;
                                                }

                                                // Exact, case-sensitive comparison with the
                                                // referral's card number.
                                                if (!edtNoBPJS.getText().toString().equals(nokartu_rujukan)) {
                                                    edtNoBPJS.setError("No. Kartu BPJS pasien yang Anda masukan tidak sesuai dengan kepesertaan berdasarkan No. Rujukan. Pastikan No. Kartu BPJS atau No. Rujukan benar!");
                                                    edtNoBPJS.requestFocus();
                                                    return;
                                                }

                                                pasienGlobal.setNoBPJS(edtNoBPJS.getText().toString());
                                                dialog.dismiss();
                                                Toast.makeText(getContext(), "No. Kartu BPJS pasien berhasil ditambahkan", Toast.LENGTH_SHORT).show();
                                                // The rerun calls this method again, not
                                                // cariRujukan, so the retry stays on the hospital
                                                // endpoint.
                                                cariRujukanRS();
                                            }
                                        });
                                        return;
                                    } else {
                                        //di pasien admin sudah ada nomor bpjs
                                        if (!pasienGlobal.getNoBPJS().equalsIgnoreCase(rujukan.getPeserta().getNokartu())) {
                                            //jika penomoran ba tidak cocok, maka minta untuk mengatur nokartu bpjs di pasien admin
                                            utility.showKonfirmasiNoKartuBPJSDialog(getActivity(), pasienGlobal.getNoBPJS(), "Informasi", "No. Kartu BPJS berdasarkan rujukan tidak sesuai dengan No. Kartu BPJS pasien. Pastikan No. Rujukan merupakan data rujukan dari pasien!", new Utility.onPosesDialogListener() {
                                                @Override
                                                public void onProcess(AlertDialog dialog, View view) {
                                                    EditText edtNoBPJS = view.findViewById(R.id.edt_nobpjs);
                                                    if (TextUtils.isEmpty(edtNoBPJS.getText())) {
                                                        edtNoBPJS.setError("Harus diisi");
                                                        edtNoBPJS.requestFocus();
                                                        return;
                                                    }

                                                    // Stored without comparison; the rerun of
                                                    // cariRujukanRS compares it.
                                                    pasienGlobal.setNoBPJS(edtNoBPJS.getText().toString());
                                                    dialog.dismiss();
                                                    cariRujukanRS();
                                                }
                                            });
                                            return;
                                        }
                                    }

                                    //periksa selisih hari sejak rujukan terbit
                                    if (Integer.parseInt(selisihhari) < 0) {
                                        //jika rujukaan masih belum aktif
                                        utility.showDialogInformation(getContext(), "Data rujukan Anda belum terbit. Silahkan periksa kembali tanggal kunjungan Anda atau tanggal terbit rujukan Anda! ");
                                        return;
                                    } else {
                                        // A value of 90 or more is refused, and 0 to 89 goes on to
                                        // the used-referral check.
                                        if (Integer.parseInt(selisihhari) >= 90) {
                                            //jika rujukan sudah melebihi 90 hari
                                            utility.showDialogInformation(getContext(), "Data rujukan BPJS Anda melebihi 90 hari setelah terbit pada tanggal rencana kunjungan. Silahkan pilih tanggal rencana kunjungan yang sesuai!");
                                        } else {
                                            // cek wheter no rujukann has been used or not
                                            cekRujukanAktifdiBPJS_RUJUKAN(fmApiServiceInterface, rujukan);
                                        }
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // The metadata message is shown as it stands.
                                utility.showDialogInformation(getContext(), ((getResponseEnc) response.body()).getMetadata().getMessage());
                            }
                        } else {
                            // Error
                            utility.showDialogInformation(getContext(),  getString(R.string.pesan_response_web_bpjs) + " " + ((getResponseEnc) response.body()).getMetadata().getMessage());
                        }
                    } else {
                        // Non-200 HTTP status or an empty body.
                        utility.showDialogInformation(getContext(), getString(R.string.pesan_error_web_service_bpjs));
                    }
                }

                @Override
                public void onError(Throwable t, BPJSEntity ctx) {
                    dialog.dismiss();
                    if(getActivity() == null){
                        return;
                    }
                    utility.showDialogInformation(getContext(), getString(R.string.pesan_error_web_service_bpjs));
                }
            });
        }else{
            // SHBC gets the default client for the used-referral check, and SHBK gets one on
            // Constans.BASE_KOPO_URL.
            APIServiceInterface apiServiceBPJS = null;
            APIServiceInterface apiServiceMF = null;
            if (h.getKeterangan().equalsIgnoreCase("SHBC")) {
                apiServiceBPJS = APIServiceController.getClientBPJS("SHBC_CONS_ID","SHBC_SECRET_KEY").create(APIServiceInterface.class);
                apiServiceMF = APIServiceController.createService(APIServiceInterface.class);
            }else if (h.getKeterangan().equalsIgnoreCase("SHBK")) {
                apiServiceBPJS = APIServiceController.getClientBPJS("SHBK_CONS_ID","SHBK_SECRET_KEY").create(APIServiceInterface.class);
                // In this method SHBK's check uses the BASE_KOPO_URL client, while cariRujukan
                // uses the default client for both hospitals.
                apiServiceMF = APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
            }

            if (apiServiceBPJS == null && apiServiceMF == null) {
                utility.showDialogInformation(getContext(),"Rumah Sakit Tidak Dikenal");
                return;
            }

            ProgressDialog dialog = utility.showProgressDialog(getActivity(), getString(R.string.text_loading));
            final APIServiceInterface fmApiServiceInterface = apiServiceMF;
            // Same typed-response flow as the plain route of cariRujukan, on the hospital referral
            // endpoint.
            apiServiceBPJS.getRujukanRS(edtNoRujukan.getText().toString()).enqueue(new Callback<getBPJSRujukan>() {
                @Override
                public void onResponse(Call<getBPJSRujukan> call, Response<getBPJSRujukan> response) {
                    dialog.dismiss();
                    if(getActivity() == null){
                        return;
                    }
                    // A found referral needs HTTP 200 and a non-null body, then metadata code 200
                    // and message OK.
                    if (response.code() == 200 && response.body() != null) {
                        if (Integer.parseInt(response.body().getMetadata().getCode()) == 200) {
                            if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                                Rujukan rujukan = response.body().getResponse().getRujukan();
                                String nokartu_rujukan = rujukan.getPeserta().getNokartu();

                                SimpleDateFormat fromFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                                SimpleDateFormat toFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                try {
                                    Date date_tglrencanakunjungan = fromFormat.parse(edtTglKunjungan.getText().toString());
                                    Date date_tglterbitrujukan = toFormat.parse(rujukan.getTglKunjungan());
                                    long diff = date_tglrencanakunjungan.getTime() - date_tglterbitrujukan.getTime();
                                    String selisihhari = String.valueOf(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));
                                    // Same card gate as the encrypted route of this method, with
                                    // no birth-date test.
                                    if (TextUtils.isEmpty(pasienGlobal.getNoBPJS())) {
                                        //konfirmasi nomor bpjs di pasien admin
                                        utility.showKonfirmasiReturnResultDialog(getActivity(), new Utility.onPosesDialogListener() {
                                            @Override
                                            public void onProcess(AlertDialog dialog, View view) {
                                                EditText edtNoBPJS = view.findViewById(R.id.edt_nobpjs);
                                                if (TextUtils.isEmpty(edtNoBPJS.getText())) {
                                                    edtNoBPJS.setError("Harus diisi");
                                                    edtNoBPJS.requestFocus();
                                                    return;
                                                }

                                                // Exact comparison with the card number on the
                                                // referral.
                                                if (!edtNoBPJS.getText().toString().equals(nokartu_rujukan)) {
                                                    edtNoBPJS.setError("No. Kartu BPJS pasien yang Anda masukan tidak sesuai dengan kepesertaan berdasarkan No. Rujukan. Pastikan No. Kartu BPJS atau No. Rujukan benar!");
                                                    edtNoBPJS.requestFocus();
                                                    return;
                                                }

                                                pasienGlobal.setNoBPJS(edtNoBPJS.getText().toString());
                                                dialog.dismiss();
                                                Toast.makeText(getContext(), "No. Kartu BPJS pasien berhasil ditambahkan", Toast.LENGTH_SHORT).show();
                                                cariRujukanRS();
                                            }
                                        });
                                        return;
                                    } else {
                                        //di pasien admin sudah ada nomor bpjs
                                        if (!pasienGlobal.getNoBPJS().equalsIgnoreCase(rujukan.getPeserta().getNokartu())) {
                                            //jika penomoran ba tidak cocok, maka minta untuk mengatur nokartu bpjs di pasien admin
                                            utility.showKonfirmasiNoKartuBPJSDialog(getActivity(), pasienGlobal.getNoBPJS(), "Informasi", "No. Kartu BPJS berdasarkan rujukan tidak sesuai dengan No. Kartu BPJS pasien. Pastikan No. Rujukan merupakan data rujukan dari pasien!", new Utility.onPosesDialogListener() {
                                                @Override
                                                public void onProcess(AlertDialog dialog, View view) {
                                                    EditText edtNoBPJS = view.findViewById(R.id.edt_nobpjs);
                                                    if (TextUtils.isEmpty(edtNoBPJS.getText())) {
                                                        edtNoBPJS.setError("Harus diisi");
                                                        edtNoBPJS.requestFocus();
                                                        return;
                                                    }

                                                    pasienGlobal.setNoBPJS(edtNoBPJS.getText().toString());
                                                    dialog.dismiss();
                                                    cariRujukanRS();
                                                }
                                            });
                                            return;
                                        }
                                    }

                                    //periksa selisih hari sejak rujukan terbit
                                    if (Integer.parseInt(selisihhari) < 0) {
                                        //jika rujukaan masih belum aktif
                                        utility.showDialogInformation(getContext(), "Data rujukan Anda belum terbit. Silahkan periksa kembali tanggal kunjungan Anda atau tanggal terbit rujukan Anda! ");
                                        return;
                                    } else {
                                        if (Integer.parseInt(selisihhari) >= 90) {
                                            //jika rujukan sudah melebihi 90 hari
                                            utility.showDialogInformation(getContext(), "Data rujukan BPJS Anda melebihi 90 hari setelah terbit pada tanggal rencana kunjungan. Silahkan pilih tanggal rencana kunjungan yang sesuai!");
                                        } else {
                                            // cek wheter no rujukann has been used or not
                                            cekRujukanAktifdiBPJS_RUJUKAN(fmApiServiceInterface, rujukan);
                                        }
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A non-OK message is shown as it stands.
                                utility.showDialogInformation(getContext(), response.body().getMetadata().getMessage());
                            }
                        } else {
                            // Error
                            utility.showDialogInformation(getContext(), getString(R.string.pesan_response_web_bpjs) + " " + response.body().getMetadata().getMessage());
                        }
                    } else {
                        utility.showDialogInformation(getContext(),getString(R.string.pesan_error_web_service_bpjs));
                    }
                }

                @Override
                public void onFailure(Call<getBPJSRujukan> call, Throwable t) {
                    // Transport failure. The dialog closes before the fragment check.
                    dialog.dismiss();
                    if(getActivity() == null){
                        return;
                    }
                    utility.showDialogInformation(getContext(), getString(R.string.pesan_error_web_service_bpjs));
                }
            });
        }
    }

    /**
     * Asks getBPJS_RUJUKAN whether this referral number is already recorded. A message of OK means
     * it is, and pesan_no_rujukan_sudah_terpakai is shown. Any other message moves on to the
     * post-ranap check with the progress dialog still open.
     */
    private void cekRujukanAktifdiBPJS_RUJUKAN(APIServiceInterface apiServiceMF, Rujukan rujukan){
        ProgressDialog dialog = utility.showProgressDialog((AppBPJSAct) getActivity(),  getString(R.string.text_loading));
        apiServiceMF.getBPJS_RUJUKAN(edtNoRujukan.getText().toString()).enqueue(new Callback<getBPJS_RUJUKAN>() {
            @Override
            public void onResponse(Call<getBPJS_RUJUKAN> call, Response<getBPJS_RUJUKAN> response) {
                // When the activity is gone, only the dialog is closed.
                if(getActivity() == null){
                    dialog.dismiss();
                    return;
                }
                // Only HTTP 200 leads to the decision on the message.
                if (response.code() == 200) {
                    if (!response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        // The open dialog is passed along instead of dismissed, so the spinner
                        // stays up through the post-ranap request. CekJatahPostRanap closes it.
                        cekStatusRujukan(apiServiceMF, rujukan, dialog);
                        return;
                    }

                    dialog.dismiss();
                    utility.showDialogInformation((AppBPJSAct) getActivity(),  getString(R.string.pesan_no_rujukan_sudah_terpakai));
                } else {
                    // For non-200 statuses, the body's metadata message is preferred and the HTTP
                    // message is used when there is no body.
                    dialog.dismiss();
                    String message = response.message();
                    if (response.body() != null)
                        message = response.body().getMetadata().getMessage();
                    utility.showDialogInformation((AppBPJSAct) getActivity(),"Response " + message);
                }
            }

            @Override
            public void onFailure(Call<getBPJS_RUJUKAN> call, Throwable t) {
                dialog.dismiss();
                if(getActivity() == null){
                    return;
                }
                // Transport failure; a generic try-again message is shown.
                utility.showDialogInformation(getContext(), getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
            }
        });
    }

    /**
     * Forwards to CekJatahPostRanap with the same arguments.
     */
    private void cekStatusRujukan(APIServiceInterface apiServiceMF, Rujukan r, ProgressDialog dialog){
        CekJatahPostRanap(apiServiceMF,r,dialog);
    }

    /**
     * Last step before the appointment screen. A null isAdminRS counts as 0. With 0, the
     * responsible doctor is looked up by the referral's card number before gotoAppointment runs.
     * Any other value calls gotoAppointment at once with no doctor.
     */
    private void daftar(APIServiceInterface apiServiceMF, Rujukan r, ProgressDialog dialog){
        // Shows again the dialog that CekJatahPostRanap dismissed when its response arrived.
        dialog.show();
        Integer isAdmin = ((AppBPJSAct)getActivity()).getIsAdmin();
        Integer isAdminRS = ((AppBPJSAct)getActivity()).getIsAdminRS();
        // Null flags from the activity are treated as 0.
        if (isAdmin == null)
            isAdmin = 0;
        if (isAdminRS == null)
            isAdminRS = 0;

        // Only the isAdminRS value decides whether the doctor lookup runs.
        if (isAdminRS == 0) {
            //periksa dokter penanggungjawab pasien berdasarkan no. kartu BPJS pasien
            HashMap<String, String> params = new HashMap<>();
            params.put("NoKartu", r.getPeserta().getNokartu());

            // Looks up the dokter history for the referral's card number, sent as NoKartu.
            apiServiceMF.getRiwayat("dokter", params).enqueue(new Callback<getRiwayatPasien>() {
                @Override
                public void onResponse(Call<getRiwayatPasien> call, Response<getRiwayatPasien> response) {
                    // If the activity is gone, the dialog closes and nothing is registered.
                    if(getActivity() == null){
                        dialog.dismiss();
                        return;
                    }
                    if (response.code() == 200) {
                        dialog.dismiss();

                        DokterPerson dokterPenanggungJawab = null;
                        if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                            // A message of OK takes the first entry as the responsible doctor,
                            // with its record key parsed as the id. Any other message leaves the
                            // doctor null, and registration still goes on.
                            RiwayatDokterBpjs riwayat = response.body().getResponse().getList().get(0);
                            dokterPenanggungJawab = new DokterPerson(Integer.parseInt(riwayat.getRecordKey()), riwayat.getFullName(), null, null, null, null, null, null, null, null);
                        }

                        HashMap<String,String> mapRujukandokter = new HashMap<>();
                        // The document path tag, null when uploads are off, goes under
                        // rujukandokter. The visit date text, contact, doctor and Tempat tag go
                        // with it.
                        mapRujukandokter.put("rujukandokter",(String) txtDokRujukanDokter.getTag());
                        ((AppBPJSAct) getActivity()).gotoAppointment(edtTglKunjungan.getText().toString(), r, edtNoKontakPasien.getText().toString(), dokterPenanggungJawab, (Tempat)edtAsalAlamat.getTag(),mapRujukandokter);
                    } else {
                        dialog.dismiss();
                        utility.showDialogInformation(getContext(), "Response error : " + response.message());
                    }
                }

                @Override
                public void onFailure(Call<getRiwayatPasien> call, Throwable t) {
                    dialog.dismiss();
                    if(getActivity() == null){
                        return;
                    }
                    utility.showDialogInformation(getContext(), getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
                }
            });
        }else {
            // Non-zero isAdminRS skips the doctor lookup and registers at once with a null doctor.
            dialog.dismiss();
            HashMap<String,String> mapRujukandokter = new HashMap<>();
            mapRujukandokter.put("rujukandokter",(String) txtDokRujukanDokter.getTag());
            ((AppBPJSAct) getActivity()).gotoAppointment(edtTglKunjungan.getText().toString(), r, edtNoKontakPasien.getText().toString(), null, (Tempat)edtAsalAlamat.getTag(),mapRujukandokter);
        }
    }

    /**
     * Checks whether the patient has a post-inpatient control quota at this hospital. With message
     * OK and a count above 0, the first entry's poli code is compared with the referral's poli
     * code. A different poli can still go on through daftar after confirmation. The same poli only
     * gets a notice and the flow stops. With no quota, daftar runs directly.
     */
    private void CekJatahPostRanap(APIServiceInterface apiServiceMF, Rujukan r, ProgressDialog dialog){
        Hospital h = ((AppBPJSAct)getActivity()).getHospital();
        HashMap<String,String> params = new HashMap<>();
        // The patient is identified by medrec and the hospital by its id as a string.
        params.put("medrec", pasienGlobal.getMedrec());
        params.put("hospitalId",h.getID().toString());

        // Runs on the default client, whichever service the referral checks used.
        APIServiceInterface apiServiceBaru = APIServiceController.createService(APIServiceInterface.class);
        apiServiceBaru.CekKontrolPostRanap(params).enqueue(new Callback<getCekKontrolPostRanap>() {
            @Override
            public void onResponse(Call<getCekKontrolPostRanap> call, Response<getCekKontrolPostRanap> response) {
                // Dismissed as soon as any response arrives; daftar shows it again if it is
                // reached.
                dialog.dismiss();
                if(getActivity() == null){
                    return;
                }
                if (response.code() == 200) {
                    // The count arrives as a string and is parsed. A count of 0, or any message
                    // other than OK, means no quota.
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK") && Integer.parseInt(response.body().getResponse().getCount()) > 0) {
                        //terdapat jatah
                        KontrolPostRanap kontrol = response.body().getResponse().getResponse().get(0);
                        // Poli codes are compared ignoring case.
                        if (!r.getPoliRujukan().getKode().equalsIgnoreCase(kontrol.getKdpoli_bpjs())) {
                            // Yes continues without using the quota and passes the shared dialog
                            // on to daftar. The negative button only closes the confirmation.
                            utility.showKonfirmasiDialog(getActivity(), "Konfirmasi", "Ditemukan jatah post ranap untuk ke poli " + kontrol.getNmPoli() + ", Silahkan daftar menggunakan jatah Post Ranap.<br>Atau<br>Klik YA untuk LANJUT MENDAFTAR tanpa memakai jatah post ranap Anda!", new Utility.onKonfirmasiDialogListener() {
                                @Override
                                public void onPositiveClicked(AlertDialog alertDialog, Object data) {
                                    alertDialog.dismiss();
                                    daftar(apiServiceMF, r, dialog);
                                }

                                @Override
                                public void onNegaitveClicked(AlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            }, false, true,null);
                        } else {
                            // Both buttons only close the notice; registration does not continue
                            // from here.
                            utility.showKonfirmasiDialog(getActivity(), "Informasi", "Ditemukan jatah post ranap untuk ke poli " + kontrol.getNmPoli() + ", Silahkan ubah pendaftaran menjadi Post Ranap.", new Utility.onKonfirmasiDialogListener() {
                                @Override
                                public void onPositiveClicked(AlertDialog dialog, Object data) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegaitveClicked(AlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            }, true, true,null);
                        }
                    } else {
                        // No quota was found, so registration continues.
                        daftar(apiServiceMF, r, dialog);
                    }
                } else {
                    // A non-200 status shows the HTTP message in a toast and stops.
                    Toast.makeText(getActivity(), "Response error : " + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<getCekKontrolPostRanap> call, Throwable t) {
                dialog.dismiss();
                if(getActivity() == null){
                    return;
                }
                // A message containing Failed to connect becomes Tidak ada konektivitas. Any other
                // message, or none, becomes Internal server error.
                String strmesg = t.getMessage();
                if (strmesg != null && strmesg.contains("Failed to connect"))
                    strmesg = "Tidak ada konektivitas";
                else
                    strmesg = "Internal server error";
                Toast.makeText(getActivity(), "Response error : " + strmesg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Row handler for the city list. It closes the list and copies the row's text and tag into the
     * city field. The search checks and daftar depend on that tag.
     */
    private ListViewAdapter.OnItemClickedListener onItemAsalPasienClick = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog dialog) {
            dialog.dismiss();
            edtAsalAlamat.setText(holder.text.getText().toString());
            edtAsalAlamat.setTag(holder.text.getTag());
            // The row labelled - still sets text and tag, but any error on the field is kept.
            if(!holder.text.getText().toString().equals("-")){
                edtAsalAlamat.setError(null);
            }
        }
    };
}
