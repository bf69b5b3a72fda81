/*
 * Collects a general appointment request, checks it and hands it to the slot screen. The
 * poliklinik, doctor, guarantor, diagnosis and city fields open lists fetched through APIService
 * or getPoliDokter, and the object picked is stored in that field's tag. Later steps cast those
 * tags back: the DokterPerson and Poliklinik tags drive the lookups and the quota request, and the
 * GeneralPenjamin decides whether card number, referral and diagnosis are shown. A radio group
 * chooses between picking the poliklinik first or the doctor first. On submit the fields are
 * checked in turn, cekKuota asks for the doctor's quota on the date, and gotoSlot opens AppSlotAct
 * with slots taken from a separate slot request or built from the quota rows. Every request goes
 * through the service that getService picks from the hospital ID.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mimedor.santosa.mobile.sanpasien.adapter.ListViewAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.mimedor.santosa.mobile.sanpasien.component.BaseActivity;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.Diagnosa;
import com.mimedor.santosa.mobile.sanpasien.model.DokterPerson;
import com.mimedor.santosa.mobile.sanpasien.model.General;
import com.mimedor.santosa.mobile.sanpasien.model.GeneralPenjamin;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.KuotaPendaftaran;
import com.mimedor.santosa.mobile.sanpasien.model.Poliklinik;
import com.mimedor.santosa.mobile.sanpasien.model.RelasiUser;
import com.mimedor.santosa.mobile.sanpasien.model.Tempat;
import com.mimedor.santosa.mobile.sanpasien.model.api.getKuotaPendaftaran;
import com.mimedor.santosa.mobile.sanpasien.model.api.getListPoliDokter;
import com.mimedor.santosa.mobile.sanpasien.model.api.getPenjaminPasien;
import com.mimedor.santosa.mobile.sanpasien.model.api.getSlotAppointment;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * General (non-BPJS) appointment form: visit date, poliklinik and doctor (by poliklinik, or by
 * doctor and then one of the doctor's polis), guarantor with its card number, referral number and
 * diagnosis for an insurer, patient contact and home city. The quota and slot lookup then opens
 * AppSlotAct with typeApp Constans.type_umum. It expects an "object" extra with "hospital" and
 * "pasien" (RelasiUser); the boolean extra "useraddnewpasien" hides the contact section, as in the
 * BPJS forms. Picked values are kept in the fields' tags.
 */
public class AppUmumAct extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AppUmumAct";

    /**
     * Path value of Referensi/Penjamin/{action} for the guarantor list of this form.
     */
    private static final String KODE_PENJAMIN = "All";

    /**
     * Guarantor name for self-paying patients: no card number, referral or diagnosis asked.
     */
    private static final String PENJAMIN_UMUM = "UMUM";

    //komponen title
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;
    @BindView(R.id.txt_subtittle_toolbar)
    TextView txtSubtitleToolbar;
    @BindView(R.id.txt_title_daftar)
    TextView txtTitleDaftar;
    @BindView(R.id.ic_title_daftar)
    ImageView imgTitlteDaftar;

    //komponen view
    @BindView(R.id.view_tgl_kunjungan)
    TextInputLayout viewTglKunjungan;
    @BindView(R.id.edt_tgl_kunjungan)
    TextInputEditText edtTglKunjungan;
    @BindView(R.id.view_poliklinik)
    TextInputLayout viewPoliklinik;
    @BindView(R.id.edt_poliklinik)
    TextInputEditText edtPoliklinik;
    @BindView(R.id.view_dokter)
    TextInputLayout viewDokter;
    @BindView(R.id.edt_dokter)
    TextInputEditText edtDokter;
    @BindView(R.id.view_sesi_kunjungan)
    TextInputLayout viewSesiKunjungan;
    @BindView(R.id.edt_sesi_kunjungan)
    TextInputEditText edtSesiKunjungan;
    @BindView(R.id.view_penjamin)
    TextInputLayout viewPenjamin;
    @BindView(R.id.edt_penjamin)
    TextInputEditText edtPenjamin;
    @BindView(R.id.btn_daftar)
    Button btnDaftar;
    @BindView(R.id.radio_group_pilihan_app)
    RadioGroup radioGroupAppointment;
    @BindView(R.id.view_no_penjamin)
    TextInputLayout viewNoPenjamin;
    @BindView(R.id.edt_no_penjamin)
    TextInputEditText edtNoPenjamin;
    @BindView(R.id.view_no_rujukan)
    TextInputLayout viewNoRujukan;
    @BindView(R.id.edt_no_rujukan)
    TextInputEditText edtNoRujukan;
    @BindView(R.id.view_diagnosa)
    TextInputLayout viewDiagnosa;
    @BindView(R.id.edt_diagnosa)
    TextInputEditText edtDiagnosa;
    @BindView(R.id.view_nokontakmain)
    LinearLayout viewNoKontakMain;
    @BindView(R.id.edt_nokontak)
    TextInputEditText edtNoKontakPasien;
    @BindView(R.id.view_nokontak)
    TextInputLayout viewNoKontakPasien;
    @BindView(R.id.btn_gunakan_kontak_akun)
    SwitchCompat btnKontakAkun;
    @BindView(R.id.view_asal)
    TextInputLayout viewAsalAlamat;
    @BindView(R.id.edt_asal)
    TextInputEditText edtAsalAlamat;

    /**
     * Read from the "object" extra in onCreate. Its ID picks the base URL and its name fills the
     * toolbar subtitle.
     */
    private Hospital _hospital;
    /**
     * Also taken from the "object" extra. gotoSlot overwrites its contact with the form's contact
     * before passing it on.
     */
    private RelasiUser _pasien;

    /**
     * Shared helper for the dialogs, the date picker and the server date format used throughout
     * this screen.
     */
    private Utility utility = new Utility();
    /**
     * Fetches the lists behind each picker and the slot list. Every call here is given the service
     * that getService returns.
     */
    private APIService globalService = new APIService();

    private DatePickerDialog.OnDateSetListener onDateSelected = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The day before a Sunday is a Saturday, so this rejects Sundays
            Calendar gdate = new GregorianCalendar(year, monthOfYear, dayOfMonth - 1);
            // DAY_OF_WEEK 7 is Calendar.SATURDAY. GregorianCalendar is lenient by default, so on
            // the 1st of a month, day 0 rolls back to the last day of the previous month and the
            // check still holds.
            if (gdate.get(GregorianCalendar.DAY_OF_WEEK) == 7) {
                utility.showDialogInformation(AppUmumAct.this, "Pastikan pilih tanggal kunjungan bukan " +
                        "hari libur");
                edtTglKunjungan.setText(null);
                return;
            }
            // monthOfYear is zero-based, so a picked month index of 2 is written as "3".
            // Single-digit days and months still parse under "dd/MM/yyyy".
            String myDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            SimpleDateFormat slocal = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            Date dateTime = null;
            try {
                dateTime = sdf.parse(myDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The text holds the "dd MMM yyyy" form that AppSlotAct reads as tglApp; the tag holds
            // the server form.
            edtTglKunjungan.setText(slocal.format(dateTime));
            // cekKuota sends this tag as "tglApp". The submit check tests only the text, which is
            // always set together with this tag here.
            edtTglKunjungan.setTag(utility.getFormatDataDate().format(dateTime));
            edtTglKunjungan.setError(null);
        }
    };

    /**
     * The picked row's tag is stored as the field's tag. The doctor lookup and cekKuota cast it to
     * Poliklinik.
     */
    private ListViewAdapter.OnItemClickedListener onItemPoliklinikClick = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog dialog) {
            dialog.dismiss();
            // The doctor is picked from the chosen poliklinik's list, so a new pick clears it.
            edtDokter.setText(null);
            edtDokter.setTag(null);
            edtPoliklinik.setText(holder.text.getText());
            // In poliklinik-first mode this tag supplies the poli code and name for the doctor
            // list of that poli.
            edtPoliklinik.setTag(holder.text.getTag());
            edtPoliklinik.setError(null);
        }
    };

    /**
     * The row tag is kept as a DokterPerson. Its record key is used for the doctor's poli list and
     * for the quota and slot requests.
     */
    private ListViewAdapter.OnItemClickedListener onItemDokterClick = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog dialog) {
            dialog.dismiss();
            // In poliklinik-first mode only the doctor changes here. The poliklinik already chosen
            // stays.
            edtDokter.setText(holder.text.getText());
            edtDokter.setTag(holder.text.getTag());
            edtDokter.setError(null);

            // Searching by doctor: the poliklinik is one of the polis the doctor practises in.
            if (radioGroupAppointment.getCheckedRadioButtonId() == R.id.radio_dokter) {
                edtPoliklinik.setText(null);
                edtPoliklinik.setTag(null);
                getPoliDokter((DokterPerson) holder.text.getTag());
            }
        }
    };

    /**
     * Picking a guarantor resets everything that depends on it, and then shows or hides the
     * insurer fields by its name.
     */
    private ListViewAdapter.OnItemClickedListener onItemPenjaminClick = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog dialog) {
            dialog.dismiss();
            GeneralPenjamin penjamin = (GeneralPenjamin) holder.text.getTag();
            edtPenjamin.setText(holder.text.getText());
            edtPenjamin.setTag(penjamin);
            edtPenjamin.setError(null);

            // Card number, referral and diagnosis belong to the previous guarantor. Clearing them
            // stops old values from reaching gotoSlot, which reads them whenever their views are
            // visible.
            edtNoPenjamin.setText(null);
            edtNoRujukan.setText(null);
            edtDiagnosa.setText(null);
            edtDiagnosa.setTag(null);
            // The comparison ignores case, so "Umum" and "umum" also hide the insurer fields.
            if (penjamin.getName().equalsIgnoreCase(PENJAMIN_UMUM)) {
                viewNoPenjamin.setVisibility(View.GONE);
                viewNoRujukan.setVisibility(View.GONE);
                viewDiagnosa.setVisibility(View.GONE);
            } else {
                viewNoPenjamin.setVisibility(View.VISIBLE);
                viewNoRujukan.setVisibility(View.VISIBLE);
                viewDiagnosa.setVisibility(View.VISIBLE);
                // This fills the card number asynchronously. A late reply overwrites anything
                // typed into the field in the meantime.
                getNoKartuPenjamin(penjamin);
            }
        }
    };

    /**
     * No error is cleared here because the submit checks do not look at the diagnosis. The tag
     * reaches AppSlotAct as "diagnosainput".
     */
    private ListViewAdapter.OnItemClickedListener onItemDiagnosaClick = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog dialog) {
            dialog.dismiss();
            edtDiagnosa.setText(holder.text.getText());
            edtDiagnosa.setTag(holder.text.getTag());
        }
    };

    /**
     * The tag is cast to Tempat in gotoSlot and sent as "asalKota". The submit check needs both
     * this tag and the text.
     */
    private ListViewAdapter.OnItemClickedListener onItemAsalPasienClick = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog alertDialog) {
            alertDialog.dismiss();
            edtAsalAlamat.setText(holder.text.getText().toString());
            edtAsalAlamat.setTag(holder.text.getTag());
            edtAsalAlamat.setError(null);
        }
    };

    /**
     * Switching on copies the logged-in account's phone number into the locked contact field.
     * Switching off unlocks the field and restores the patient's own contact, or an empty field
     * when the patient has none.
     */
    private CompoundButton.OnCheckedChangeListener onKontakAkunCheck = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                edtNoKontakPasien.setEnabled(false);
                edtNoKontakPasien.setText(AppSharedPref.getInstance(AppUmumAct.this).getUserLogin().getHPNumber());
                utility.showDialogInformation(AppUmumAct.this, "Kontak pasien untuk pendaftaran telah Anda ubah menggunakan kontak akun Anda.");
            } else {
                edtNoKontakPasien.setEnabled(true);
                String kontakPasien = _pasien.getKontak() == null ? "" : _pasien.getKontak();
                // The notice appears only when there is a stored patient contact to return to.
                // With none, the field is just emptied.
                if (_pasien.getKontak() != null)
                    utility.showDialogInformation(AppUmumAct.this, "Kontak pasien untuk pendaftaran telah diubah kembali menggunakan kontak default pasien. Silakan ubah manual, jika nomor kontak yang tertera bukan merupakan nomor kontak pasien saat ini.");
                edtNoKontakPasien.setText(kontakPasien);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_app_umum);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra must be a HashMap with "hospital" and "pasien". Without it, the casts and the
        // getters below fail at once.
        HashMap<String, Serializable> object = (HashMap<String, Serializable>) getIntent().getSerializableExtra("object");
        _hospital = (Hospital) object.get("hospital");
        _pasien = (RelasiUser) object.get("pasien");

        txtTitleToolbar.setText(getString(R.string.label_appointment));
        txtSubtitleToolbar.setText(_hospital.getNama());
        txtSubtitleToolbar.setVisibility(View.VISIBLE);
        txtTitleDaftar.setText(_pasien.getNama() + " (" + _pasien.getMedrec() + ")");

        // The listener runs on every change of the checked button, so any text or tags picked
        // under the other mode are dropped.
        radioGroupAppointment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching the search mode starts the poliklinik and doctor picks over.
                edtPoliklinik.setText(null);
                edtPoliklinik.setTag(null);
                edtDokter.setText(null);
                edtDokter.setTag(null);
            }
        });

        // The picker fields open dialogs instead of taking typed input, so their values come only
        // from the listeners above.
        edtTglKunjungan.setOnClickListener(this);
        edtPoliklinik.setOnClickListener(this);
        edtDokter.setOnClickListener(this);
        edtPenjamin.setOnClickListener(this);
        edtDiagnosa.setOnClickListener(this);
        edtAsalAlamat.setOnClickListener(this);
        // Both the outer layout and its edit text open the city list, so a tap on either part of
        // the field works.
        viewAsalAlamat.setOnClickListener(this);
        btnDaftar.setOnClickListener(this);

        // The insurer fields start hidden and are shown only when a guarantor other than UMUM is
        // picked.
        viewNoPenjamin.setVisibility(View.GONE);
        viewNoRujukan.setVisibility(View.GONE);
        viewDiagnosa.setVisibility(View.GONE);

        //--> Kontak pasien saat ini
        edtNoKontakPasien.setText(_pasien.getKontak() == null ? "" : _pasien.getKontak());
        btnKontakAkun.setOnCheckedChangeListener(onKontakAkunCheck);
        viewNoKontakMain.setVisibility(View.VISIBLE);
        // The section is only hidden. The submit check still requires edtNoKontakPasien to be
        // filled.
        if (getIntent().getBooleanExtra("useraddnewpasien", false))
            viewNoKontakMain.setVisibility(View.GONE);
    }

    /**
     * Hospital 1 uses the default service and hospital 2 the Kopo base URL.
     */
    private APIServiceInterface getService() {
        // Any ID other than 2 uses the default service. This applies to every request on this
        // screen, including the list calls made through globalService.
        if (_hospital.getID() == 2)
            return APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
        return APIServiceController.createService(APIServiceInterface.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_tgl_kunjungan:
                utility.setDateCalendar(this, onDateSelected, false, true, null);
                break;

            case R.id.edt_poliklinik:
                // In doctor-first mode the poliklinik list comes from the chosen doctor's practice
                // polis. That is why a doctor must be picked first.
                if (radioGroupAppointment.getCheckedRadioButtonId() == R.id.radio_dokter) {
                    if (edtDokter.getTag() == null) {
                        utility.showDialogInformation(this, "Silahkan pilih dokter tujuan Anda! ");
                        return;
                    }
                    getPoliDokter((DokterPerson) edtDokter.getTag());
                } else {
                    // In poliklinik-first mode every poliklinik is offered, with no doctor needed.
                    globalService.getPoliklinikList(this, onItemPoliklinikClick, true, getString(R.string.hint_text_cari_poliklinik), getService());
                }
                break;

            case R.id.edt_dokter:
                // In doctor-first mode every doctor is offered. In poliklinik-first mode only the
                // doctors of the chosen poli are listed, so the poli must come first.
                if (radioGroupAppointment.getCheckedRadioButtonId() == R.id.radio_dokter) {
                    globalService.getDokterList(this, onItemDokterClick, true, getString(R.string.hint_text_cari_dokter), getService());
                } else {
                    if (edtPoliklinik.getTag() == null) {
                        utility.showDialogInformation(this, "Silahkan pilih poliklinik tujuan Anda! ");
                        return;
                    }
                    Poliklinik poli = (Poliklinik) edtPoliklinik.getTag();
                    globalService.getDokterAllByPoli(this, poli.getPoliKode().toString(), poli.getPoliNama(), onItemDokterClick,
                            true, getString(R.string.hint_text_cari_dokter), getService());
                }
                break;

            case R.id.edt_penjamin:
                // The guarantor list is requested with the "All" path value, and its rows carry
                // GeneralPenjamin tags.
                globalService.getPenjaminList(this, KODE_PENJAMIN, onItemPenjaminClick, true, "Cari", getService());
                break;

            case R.id.edt_diagnosa:
                globalService.getDiagnosaList(this, onItemDiagnosaClick, true, "Cari", getService());
                break;

            case R.id.edt_asal:
            case R.id.view_asal:
                // The list is built for cities, and the two trailing nulls are passed through to
                // the helper unchanged.
                globalService.getKabupatenList(this, getString(R.string.pilih_kota), onItemAsalPasienClick, true, "Cari", getService(), null, null);
                break;

            case R.id.btn_daftar:
                // These checks run in order and stop at the first failure.
                if (TextUtils.isEmpty(edtTglKunjungan.getText())) {
                    utility.showDialogInformation(this, getString(R.string.pesan_tanggal_rencana_kunjungan_harus_diisi));
                    return;
                }
                if (edtPoliklinik.getTag() == null) {
                    utility.showDialogInformation(this, "Silahkan pilih poliklinik tujuan Anda! ");
                    return;
                }
                if (edtDokter.getTag() == null) {
                    utility.showDialogInformation(this, "Silahkan pilih dokter tujuan Anda! ");
                    return;
                }
                if (edtPenjamin.getTag() == null) {
                    utility.showDialogInformation(this, "Pastikan Penjamin pasien terisi");
                    return;
                }
                // The card number is required only while its view is visible, that is, for a
                // guarantor other than UMUM. Referral and diagnosis stay optional even then.
                if (viewNoPenjamin.getVisibility() == View.VISIBLE && TextUtils.isEmpty(edtNoPenjamin.getText())) {
                    utility.showDialogInformation(this, "Pastikan No. Kartu Penjamin pasien terisi dengan benar");
                    return;
                }
                if (TextUtils.isEmpty(edtNoKontakPasien.getText())) {
                    utility.showDialogInformation(this, getString(R.string.pesan_kontak_harus_diisi));
                    return;
                }
                // Both the tag and the text are needed, because gotoSlot sends the Tempat tag and
                // the text alone does not set it.
                if (edtAsalAlamat.getTag() == null || TextUtils.isEmpty(edtAsalAlamat.getText())) {
                    utility.showDialogInformation(this, "Pastikan Alamat Tempat Tinggal pasien saat ini terisi");
                    return;
                }
                // Submit does nothing more here. The result arrives asynchronously in cekKuota's
                // callbacks.
                cekKuota();
                break;
        }
    }

    /**
     * Fills the card number the patient already has for this guarantor, when the server knows one.
     */
    private void getNoKartuPenjamin(GeneralPenjamin penjamin) {
        // The guarantor ID and the patient's medical record number pick the card on the server.
        getService().getPasienPenjamin(penjamin.getId(), _pasien.getMedrec()).enqueue(new Callback<getPenjaminPasien>() {
            @Override
            public void onResponse(Call<getPenjaminPasien> call, Response<getPenjaminPasien> response) {
                // Each condition must hold before the card number is written. Any other reply, and
                // also onFailure, leaves the field as cleared in onItemPenjaminClick, for the user
                // to type in.
                if (response.code() == 200 && response.body() != null
                        && response.body().getMetadata().getMessage().equalsIgnoreCase("OK")
                        && response.body().getResponse().getPenjamin() != null) {
                    edtNoPenjamin.setText(response.body().getResponse().getPenjamin().getNoKartu());
                }
            }

            @Override
            public void onFailure(Call<getPenjaminPasien> call, Throwable t) {
            }
        });
    }

    /**
     * The polis a doctor practises in: one is taken at once, several open a chooser.
     */
    private void getPoliDokter(DokterPerson dokter) {
        // The progress dialog is dismissed at the start of both callbacks, before any message or
        // chooser is shown.
        final ProgressDialog progressDialog = utility.showProgressDialog(this, getString(R.string.text_loading));
        // The request sends the doctor's record key as a string, along with an empty query map.
        getService().groupPoliDokterPraktek(dokter.getRecordKey().toString(), new HashMap<String, String>()).enqueue(new Callback<getListPoliDokter>() {
            @Override
            public void onResponse(Call<getListPoliDokter> call, Response<getListPoliDokter> response) {
                progressDialog.dismiss();
                if (response.code() != 200) {
                    utility.showDialogInformation(AppUmumAct.this, "Response : " + response.message());
                    return;
                }
                // A message other than "OK", or a count of zero, means the doctor takes no
                // registrations through the app. Both cases show the same notice.
                if (!response.body().getMetadata().getMessage().equalsIgnoreCase("OK") || response.body().getResponse().getCount() == 0) {
                    utility.showDialogInformation(AppUmumAct.this,
                            "Pendaftaran dokter tujuan Anda tidak bisa dilakukan melalui aplikasi. " +
                                    "Silakan hubungi bagian pendaftaran rumah sakit untuk informasi lebih lanjut.");
                    return;
                }
                List<getListPoliDokter.PoliPraktek> result = response.body().getResponse().getList();
                // A single practice poli is applied at once, with no chooser shown.
                if (result.size() == 1) {
                    setPoliDokter(result.get(0));
                    return;
                }
                utility.showDialogList(AppUmumAct.this, "Pilih Poli Dokter", new ListViewAdapter<getListPoliDokter.PoliPraktek>(AppUmumAct.this, result) {
                    @Override
                    public MyViewHolder setViewHolder(ViewGroup parent, OnItemClickedListener mListener) {
                        View v = LayoutInflater.from(AppUmumAct.this).inflate(android.R.layout.simple_list_item_1, parent, false);
                        return new MyViewHolder(AppUmumAct.this, v);
                    }

                    // The row's tag keeps the whole PoliPraktek, and the click listener below
                    // reads it to build the Poliklinik.
                    @Override
                    public void onBindData(final int position, final View view, final MyViewHolder holder, getListPoliDokter.PoliPraktek data, final OnItemClickedListener mListener, final AlertDialog alertDialog) {
                        holder.text.setText(data.getPoliklinik());
                        holder.text.setTag(data);
                        holder.text.setTextSize(14);
                        holder.text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mListener.onItemClicked(position, view, holder, alertDialog);
                            }
                        });
                    }

                    @Override
                    public OnItemClickedListener getOnItemClickedListener() {
                        return new OnItemClickedListener() {
                            @Override
                            public void onItemClicked(int position, View view, MyViewHolder holder, AlertDialog alertDialog) {
                                alertDialog.dismiss();
                                // Choosing a row fills the poliklinik field in the same way as the
                                // single-result case.
                                setPoliDokter((getListPoliDokter.PoliPraktek) holder.text.getTag());
                            }
                        };
                    }

                    // The filter matches a case-insensitive substring, so the query "gi" keeps
                    // "Gigi". An empty query keeps every entry, because contains("") is always
                    // true.
                    @Override
                    public List<getListPoliDokter.PoliPraktek> getFilteredList(List<getListPoliDokter.PoliPraktek> entries, String query) {
                        List<getListPoliDokter.PoliPraktek> filteredListPoli = new ArrayList<>();
                        for (getListPoliDokter.PoliPraktek poliPraktek : entries) {
                            if (poliPraktek.getPoliklinik().toLowerCase().contains(query.toLowerCase())) {
                                filteredListPoli.add(poliPraktek);
                            }
                        }
                        return filteredListPoli;
                    }
                }, false, "Cari Poli Dokter", null, null, true, null, null, null);
            }

            @Override
            public void onFailure(Call<getListPoliDokter> call, Throwable t) {
                progressDialog.dismiss();
                String message = t.getMessage();
                // A connection failure message is replaced with a short no-connectivity text, and
                // any other message is shown as it is.
                if (message != null && message.contains("Failed to connect")) message = "Tidak ada konektivitas";
                utility.showDialogInformation(AppUmumAct.this, "Response error : " + message);
            }
        });
    }

    /**
     * Converts a practice poli into the Poliklinik that the rest of the form casts its tag to. The
     * ID arrives as a string and is parsed as an int, so a non-numeric ID throws
     * NumberFormatException.
     */
    private void setPoliDokter(getListPoliDokter.PoliPraktek poliPraktek) {
        Poliklinik poli = new Poliklinik(Integer.parseInt(poliPraktek.getPoliklinkID()), poliPraktek.getPoliklinik(),
                poliPraktek.getKdPoli_INH(), poliPraktek.getKD_UNIT());
        edtPoliklinik.setText(poli.getPoliNama());
        edtPoliklinik.setTag(poli);
        edtPoliklinik.setError(null);
    }

    /**
     * Quota of the doctor at the poliklinik on the chosen date. An IsUrut of 0 means the slots are
     * fetched separately; any other value makes the quota rows the slots, as in ListActGeneral.
     */
    private void cekKuota() {
        // The submit checks have made sure these tags are set before this runs.
        final DokterPerson dokter = (DokterPerson) edtDokter.getTag();
        final Poliklinik poli = (Poliklinik) edtPoliklinik.getTag();
        final String nmDokter = dokter.getNamaDokter();
        // This is the server-format string that onDateSet stored, not the "dd MMM yyyy" text shown
        // in the field.
        final String tglKunjungan = (String) edtTglKunjungan.getTag();
        final APIServiceInterface apiService = getService();
        // Every path through the callbacks below dismisses this dialog before showing a message or
        // moving on.
        final ProgressDialog progressDialog = utility.showProgressDialog(this, getString(R.string.text_loading));

        // The quota request uses the keys "tglApp", "id" and "poli_kode". The slot request below
        // sends the same doctor under "dokterID" instead.
        HashMap<String, String> params = new HashMap<>();
        params.put("tglApp", tglKunjungan);
        params.put("id", dokter.getRecordKey().toString());
        params.put("poli_kode", poli.getPoliKode().toString());
        apiService.getKuotaPendaftaran("Dokter", params).enqueue(new Callback<getKuotaPendaftaran>() {
            @Override
            public void onResponse(Call<getKuotaPendaftaran> call, Response<getKuotaPendaftaran> response) {
                if (response.code() != 200) {
                    progressDialog.dismiss();
                    utility.showDialogInformation(AppUmumAct.this, "Response : " + response.message());
                    return;
                }
                // There are three outcomes: "OK" with rows to act on, "Slot tidak tersedia" with
                // no slots, and any other message shown as it is.
                String message = response.body().getMetadata().getMessage();
                if (message.equalsIgnoreCase("OK")) {
                    List<KuotaPendaftaran> kuotaPendaftaranList = response.body().getResponse().getList();
                    // An "OK" reply with no rows is treated the same as "Slot tidak tersedia".
                    if (kuotaPendaftaranList.isEmpty()) {
                        progressDialog.dismiss();
                        showSlotTidakTersedia(nmDokter);
                        return;
                    }
                    // Only the first row's IsUrut is read, and it decides the path for the whole
                    // list. A non-numeric value throws NumberFormatException.
                    if (Integer.parseInt(kuotaPendaftaranList.get(0).getIsUrut()) == 0) {
                        HashMap<String, String> paramsSlot = new HashMap<>();
                        paramsSlot.put("tglApp", tglKunjungan);
                        paramsSlot.put("dokterID", dokter.getRecordKey().toString());
                        paramsSlot.put("poli_kode", poli.getPoliKode().toString());
                        // The helper reports either a String message or a list of slots, and
                        // onSuccess tells them apart by type.
                        globalService.getSlotAppointment(AppUmumAct.this, apiService, paramsSlot, new AppInterface.retrofitCallback() {
                            @Override
                            public void onSuccess(Object response) {
                                progressDialog.dismiss();
                                if (response instanceof String) {
                                    String message = (String) response;
                                    if (message.equalsIgnoreCase("Slot tidak tersedia")) {
                                        showSlotTidakTersedia(nmDokter);
                                    } else {
                                        utility.showDialogInformation(AppUmumAct.this, message);
                                    }
                                    return;
                                }
                                List<getSlotAppointment.Slot> listSlot = (List<getSlotAppointment.Slot>) response;
                                // An empty slot list means online registration for that doctor,
                                // date and poli is closed. This differs from the no-slot message.
                                if (listSlot.size() == 0) {
                                    utility.showDialogInformation(AppUmumAct.this, "Pendaftaran online dokter " + nmDokter + " untuk tanggal "
                                            + edtTglKunjungan.getText().toString() + " di poliklinik " + poli.getPoliNama() + " telah ditutup");
                                    return;
                                }
                                // The cast relies on the helper returning an ArrayList.
                                gotoSlot(poli, (ArrayList<getSlotAppointment.Slot>) listSlot);
                            }

                            @Override
                            public void onError(Throwable t) {
                                progressDialog.dismiss();
                                String message = t.getMessage();
                                if (message != null && message.contains("Failed to connect")) message = "Tidak ada konektivitas";
                                Toast.makeText(AppUmumAct.this, "Response error : " + message, Toast.LENGTH_SHORT).show();
                            }
                        }, false);
                    } else {
                        progressDialog.dismiss();
                        // Each quota row becomes one Slot with the same session, poli, doctor,
                        // room, time, IsUrut and slot values, so AppSlotAct gets the same shape
                        // from either path.
                        ArrayList<getSlotAppointment.Slot> slotList = new ArrayList<>();
                        for (KuotaPendaftaran kuotaPendaftaran : kuotaPendaftaranList) {
                            slotList.add(new getSlotAppointment.Slot(kuotaPendaftaran.getSesi(),
                                    kuotaPendaftaran.getPoliID(), kuotaPendaftaran.getPoli(), kuotaPendaftaran.getDokterID(), kuotaPendaftaran.getDokter(),
                                    kuotaPendaftaran.getIsDefaultConfirm(), kuotaPendaftaran.getIsShowQueuing(), kuotaPendaftaran.getRuangID(), kuotaPendaftaran.getRuang(),
                                    kuotaPendaftaran.getJam(), kuotaPendaftaran.getIsUrut(), kuotaPendaftaran.getKdPoli(), kuotaPendaftaran.getSlot()));
                        }
                        gotoSlot(poli, slotList);
                    }
                } else if (message.equalsIgnoreCase("Slot tidak tersedia")) {
                    progressDialog.dismiss();
                    showSlotTidakTersedia(nmDokter);
                } else {
                    progressDialog.dismiss();
                    utility.showDialogInformation(AppUmumAct.this, message);
                }
            }

            @Override
            public void onFailure(Call<getKuotaPendaftaran> call, Throwable t) {
                progressDialog.dismiss();
                String message = t.getMessage();
                if (message != null && message.contains("Failed to connect")) message = "Tidak ada konektivitas";
                utility.showDialogInformation(AppUmumAct.this, "Response error : " + message);
            }
        });
    }

    /**
     * The employment markers are removed from the doctor's name for display. For example, "dr. A
     * (FULL TIMER)" becomes "dr. A " with a trailing space.
     */
    private void showSlotTidakTersedia(String nmDokter) {
        utility.showDialogInformation(this, "Slot Pendaftaran online dokter "
                + nmDokter.replace("(FULL TIMER)", "").replace("(PART TIMER)", "") + " tidak tersedia.");
    }

    /**
     * Opens AppSlotAct with the keys it reads for the general type. The guarantor's card number
     * travels as the General's keterangan ("" when none).
     */
    private void gotoSlot(Poliklinik poli, ArrayList<getSlotAppointment.Slot> slot) {
        GeneralPenjamin penjamin = (GeneralPenjamin) edtPenjamin.getTag();
        // When the card field is hidden (UMUM), "" is sent even if the field holds text.
        String noKartu = viewNoPenjamin.getVisibility() == View.VISIBLE ? edtNoPenjamin.getText().toString() : "";
        // The form's contact is written into the patient object before it is sent. This also
        // changes the _pasien that this activity holds.
        _pasien.setKontak(edtNoKontakPasien.getText().toString());

        HashMap<String, Object> params = new HashMap<>();
        params.put("typeApp", Constans.type_umum);
        params.put("hospital", _hospital);
        params.put("pasien", _pasien);
        // The card number goes as the General's third value.
        params.put("penjamin", new General(penjamin.getId(), penjamin.getName(), noKartu));
        params.put("poli", poli);
        // The tag is the Tempat stored by onItemAsalPasienClick. The submit check made sure it is
        // not null.
        params.put("asalKota", (Tempat) edtAsalAlamat.getTag());

        Intent intent = new Intent(this, AppSlotAct.class);
        intent.putExtra("object", params);
        intent.putExtra("tglApp", edtTglKunjungan.getText().toString());
        // The slots travel as a Parcelable list under "slot", whether they came from the slot
        // request or from the quota rows.
        intent.putParcelableArrayListExtra("slot", slot);
        // The referral extra is added only when its field is visible and filled. Otherwise
        // AppSlotAct gets no "norujukaninput" extra at all.
        if (viewNoRujukan.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(edtNoRujukan.getText()))
            intent.putExtra("norujukaninput", edtNoRujukan.getText().toString());
        // The diagnosis is added only when its field is visible and a row was picked. Otherwise
        // "diagnosainput" is missing from the intent.
        if (viewDiagnosa.getVisibility() == View.VISIBLE && edtDiagnosa.getTag() != null)
            intent.putExtra("diagnosainput", (Diagnosa) edtDiagnosa.getTag());
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the form. Other menu items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
