/*
 * Lists the doctor slots for one appointment date and, when the patient taps a slot, books an
 * appointment through the API, then opens AppResultAct. onCreate reads the appointment type,
 * hospital, patient, guarantor, poliklinik, origin place and document map from the serialized
 * "object" map of the launching intent, plus the date string and slot list as separate extras, and
 * keeps them in fields. The click listener builds a flat string parameter map from those fields
 * and the tapped slot, with values that depend on _typeApp, and sends it with buatAppointment2. On
 * a "Success" result it packs a DataAppointment with the hospital and patient into a new map for
 * the result screen. onSaveInstanceState and onRestoreInstanceState carry the hospital, patient,
 * guarantor, type, poliklinik, origin, date and slot list across re-creation.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewSlotAppointmentAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.mimedor.santosa.mobile.sanpasien.component.BaseActivity;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.DataAppointment;
import com.mimedor.santosa.mobile.sanpasien.model.Diagnosa;
import com.mimedor.santosa.mobile.sanpasien.model.General;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.Poliklinik;
import com.mimedor.santosa.mobile.sanpasien.model.RelasiUser;
import com.mimedor.santosa.mobile.sanpasien.model.ResultAppointment;
import com.mimedor.santosa.mobile.sanpasien.model.RiwayatKunjungan;
import com.mimedor.santosa.mobile.sanpasien.model.RiwayatPerawatan;
import com.mimedor.santosa.mobile.sanpasien.model.Rujukan;
import com.mimedor.santosa.mobile.sanpasien.model.Tempat;
import com.mimedor.santosa.mobile.sanpasien.model.api.getSlotAppointment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class AppSlotAct extends BaseActivity {
    //@formatter:off
    private static final String TAG = "AppSlotAct";
    /**
     * Bound by ButterKnife in onCreate; only the title is set here, and the subtitle keeps
     * whatever the layout gives it.
     */
    @BindView(R.id.txt_tittle_toolbar) TextView txtTitleToolbar;
    @BindView(R.id.txt_subtittle_toolbar) TextView txtSubtitleToolbar;
    /**
     * Display date in "dd MMM yyyy" form as it arrives from the intent; it is parsed on each click
     * for the API and also shown verbatim in the full-slot dialog.
     */
    private String tglAppointment;
    /**
     * Kept only for saving instance state; the adapter receives the local list from onCreate.
     */
    private ArrayList<getSlotAppointment.Slot> _slot;
    private Hospital _hospital;
    private RelasiUser _pasien;
    private General _penjamin;
    /**
     * Compared with Constans.type_umum, BPJS_RUJUKAN_BARU, BPJS_KONTROL and BPJS_POST_RANAP to
     * choose which values go into the request; with any other value the parameter map is sent with
     * no entries.
     */
    private Integer _typeApp;
    private Poliklinik _poli;
    private Tempat _asalKota;
    /**
     * Written only by the type_umum branch, which builds the number in a local of the same name
     * and copies it here.
     */
    private String NoKartuPenjamin = "";
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    /**
     * One service and one utility instance per activity, shared by every slot click.
     */
    private APIService globalService = new APIService();
    private Utility utility = new Utility();
    //@formatter:on


    private String diagnosa = "";
    @BindView(R.id.toolbar) Toolbar mToolbar;
    /**
     * Read only by the BPJS_RUJUKAN_BARU branch, for the "rujukandokter" entry.
     */
    private HashMap<String, String> _listdokumen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView, because the binding looks the views up in
        // the window's decor view and each lookup is required.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_app_slot);
        ButterKnife.bind(this);

        txtTitleToolbar.setText(R.string.label_title_slot_appointment);

        setSupportActionBar(mToolbar);
        // The up arrow shown here is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent getProfile = getIntent();
        // Unchecked cast of the serialized map; without an "object" extra h is null and the first
        // get below throws NullPointerException.
        HashMap<String, Object> h = (HashMap<String, Object>) getProfile.getSerializableExtra("object");

        // masukan data
        Integer typeApp = (Integer) h.get("typeApp");
        Hospital hospital = (Hospital) h.get("hospital");
        RelasiUser pasien = (RelasiUser) h.get("pasien");
        General penjamin = (General) h.get("penjamin");
        Poliklinik poli = (Poliklinik) h.get("poli");
        Tempat asalKota = (Tempat) h.get("asalKota");
        HashMap<String, String> listdokumen = (HashMap<String, String>) h.get("listdokumen");

        // The date and slot list travel as their own extras outside the map; the slots are
        // Parcelable.
        String tglApp = getProfile.getStringExtra("tglApp");
        ArrayList<getSlotAppointment.Slot> slot = getProfile.getParcelableArrayListExtra("slot");

        this._typeApp = typeApp;
        this.tglAppointment = tglApp;
        this._slot = slot;
        this._hospital = hospital;
        this._pasien = pasien;
        this._penjamin = penjamin;
        this._poli = poli;
        this._asalKota = asalKota;
        this._listdokumen = listdokumen;

        // Tells RecyclerView that item changes do not resize the list itself, so it can skip
        // re-measuring.
        recyclerView.setHasFixedSize(true);
        // layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppSlotAct.this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter gets the display date and the slot list; the listener below runs once for
        // each tapped slot and does the whole booking.
        RecycleViewSlotAppointmentAdapter adapter = new RecycleViewSlotAppointmentAdapter(
                AppSlotAct.this,
                tglApp,
                slot,
                new RecycleViewSlotAppointmentAdapter.onItemCardClickListener() {

                    @Override
                    public void onItemClicked(getSlotAppointment.Slot slot) {
                        // create date object
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                        // Converts the display date to the API form, for example day 05, month Jan
                        // becomes "...-01-05" with the year first; both formats use the device
                        // locale, so the month abbreviation must match that locale.
                        SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        Date tgl = null;
                        try {
                            // On a parse failure the stack trace is printed and tgl stays null.
                            tgl = simpleDateFormat.parse(tglAppointment);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        String newTglApp = newDateFormat.format(tgl);


                        // create parameter
                        HashMap<String, String> param = new HashMap<>();

                        // LOGIK RETROFIT
                        if (_typeApp.equals(Constans.type_umum)) {
                            //umum
                            if (slot.getSlotAppointment() != null) {
                                // Availability check only for the type_umum branch and only when
                                // the slot carries appointment data; a count of 0 shows a dialog
                                // and returns before any request is sent.
                                int tersedia = Integer.parseInt(slot.getSlotAppointment().getTersedia());
                                if (tersedia == 0) {
                                    // The message names the doctor and the date in its display
                                    // form.
                                    utility.showDialogInformation(AppSlotAct.this, "Slot pendaftaran untuk Dokter " + slot.getDokter() + " pada " +
                                            tglAppointment + " PENUH!");
                                    return;
                                }
                            }

                            // ambil data dari input halaman sebelumnya
                            String noJKN = "";
                            // Local that shadows the field of the same name; it is copied to the
                            // field further down.
                            String NoKartuPenjamin = "";

                            // The guarantor's keterangan is used as the card number when it is not
                            // empty; otherwise the card number stays empty.
                            if (!_penjamin.getKeterangan().equalsIgnoreCase("")) {
                                NoKartuPenjamin = _penjamin.getKeterangan();
                            }

                            // Optional referral number typed on an earlier screen; an empty string
                            // is sent when the extra is absent.
                            if (getIntent().hasExtra("norujukaninput")) {
                                noJKN = getIntent().getStringExtra("norujukaninput");
                            } else {
                                noJKN = "";
                            }

                            String kdDiag = "";
                            String nmDiag = "";
                            // Optional diagnosis; when present it fills both the request code and
                            // name and the diagnosa field that is later handed to the result
                            // screen, so a value set by an earlier click stays when this extra is
                            // absent.
                            if (getIntent().hasExtra("diagnosainput")) {
                                Diagnosa diagnosainput = (Diagnosa) getIntent().getSerializableExtra("diagnosainput");
                                diagnosa = diagnosainput.getPenyakit();

                                kdDiag   = diagnosainput.getIcd();
                                nmDiag   = diagnosainput.getPenyakit();
                            }


                            // The card number is also stored on the patient object, which is
                            // passed to AppResultAct on success.
                            AppSlotAct.this.NoKartuPenjamin = NoKartuPenjamin;
                            _pasien.setNoBPJS(NoKartuPenjamin);

                            // The type_umum request leaves isKontrol, dokterIDRujukan, isPostRanap
                            // and noRef empty.
                            param.put("tglApp", newTglApp);
                            param.put("dokterID", slot.getDokterID());
                            param.put("sesi", slot.getSession());
                            param.put("jam", slot.getJam());
                            param.put("medrec", _pasien.getMedrec());
                            param.put("namaPasien", _pasien.getNama());
                            param.put("penjaminKey", _penjamin.getId());
                            // Phone of the logged-in user from shared preferences, separate from
                            // PHONE, which is the patient's contact below.
                            param.put("HPNumber", AppSharedPref.getInstance(AppSlotAct.this).getUserLogin().getHPNumber());
                            param.put("NoKartu", NoKartuPenjamin);
                            param.put("isUrut", slot.getIsUrut());
                            param.put("isKontrol", "");
                            param.put("noRujukan", noJKN);
                            param.put("dokterIDRujukan", "");
                            param.put("isPostRanap", "");
                            // jika input sebelumnya type umum
                            param.put("kdDiag", kdDiag);
                            param.put("nmDiag", nmDiag);
                            param.put("noRef", "");

                            param.put("PHONE", _pasien.getKontak());
                            // Room comes from the slot and the unit code from the chosen
                            // poliklinik.
                            param.put("NoRuang", slot.getRuangID());
                            param.put("KdUnit", _poli.getKD_UNIT());

                            // Origin place id and name, sent the same way in every branch.
                            param.put("kdAsal", _asalKota.getId());
                            param.put("nmAsal", _asalKota.getNama());


                        } else if (_typeApp.equals(Constans.BPJS_RUJUKAN_BARU)) {
                            // type rujukan
                            Rujukan r = (Rujukan) h.get("rujukan");

                            // create param
                            param.put("tglApp", newTglApp);
                            // The referral object is read from the intent map h captured in
                            // onCreate, not from a field, so it is not part of the saved state.
                            param.put("dokterID", slot.getDokterID());
                            param.put("sesi", slot.getSession());
                            param.put("jam", slot.getJam());
                            param.put("medrec", _pasien.getMedrec());
                            param.put("namaPasien", _pasien.getNama());
                            param.put("penjaminKey", _penjamin.getId());
                            param.put("HPNumber", AppSharedPref.getInstance(AppSlotAct.this).getUserLogin().getHPNumber());
                            // The card number comes from the patient record here, not from the
                            // guarantor as in type_umum.
                            param.put("NoKartu", _pasien.getNoBPJS());
                            param.put("isUrut", slot.getIsUrut());
                            param.put("isKontrol", "");
                            // The referral's visit number is sent as the referral number.
                            param.put("noRujukan", r.getNoKunjungan());
                            param.put("dokterIDRujukan", "");
                            param.put("isPostRanap", "");
                            // Diagnosis code and name come from the referral, and the name is also
                            // kept in diagnosa for the result screen.
                            param.put("kdDiag", r.getDiagnosa().getKode());
                            param.put("nmDiag", r.getDiagnosa().getNama());
                            param.put("noRef", "");

                            diagnosa = r.getDiagnosa().getNama();

                            param.put("PHONE", _pasien.getKontak());
                            param.put("NoRuang", slot.getRuangID());
                            param.put("KdUnit", _poli.getKD_UNIT());

                            param.put("kdAsal", _asalKota.getId());
                            param.put("nmAsal", _asalKota.getNama());

                            // The referral-letter document path comes from the "listdokumen" map,
                            // key "rujukandokter". It is empty when no letter was asked for.
                            param.put("path_rujukandokter", _listdokumen.get("rujukandokter") == null ? "" : _listdokumen.get("rujukandokter"));

                        } else if (_typeApp.equals(Constans.BPJS_KONTROL)) {
                            // type kontrol
                            RiwayatKunjungan r = (RiwayatKunjungan) h.get("riwayatKunjungan");

                            // Control visit: values come from the visit history record in the
                            // intent map.
                            param.put("tglApp", newTglApp);
                            param.put("dokterID", slot.getDokterID());
                            param.put("sesi", slot.getSession());
                            param.put("jam", slot.getJam());
                            param.put("medrec", _pasien.getMedrec());
                            param.put("namaPasien", _pasien.getNama());
                            param.put("penjaminKey", _penjamin.getId());
                            param.put("HPNumber", AppSharedPref.getInstance(AppSlotAct.this).getUserLogin().getHPNumber());
                            param.put("NoKartu", _pasien.getNoBPJS());
                            param.put("isUrut", slot.getIsUrut());
                            // isKontrol is "1" only in this branch; noRujukan, dokterIDRujukan and
                            // noRef come from the earlier visit.
                            param.put("isKontrol", "1");
                            param.put("noRujukan", r.getNoRujukan());
                            param.put("dokterIDRujukan", r.getDokterID());
                            param.put("isPostRanap", "");
                            param.put("kdDiag", r.getKdDiagAwal());
                            param.put("nmDiag", r.getNmDiagAwal());
                            param.put("noRef", r.getNoTrx());
                            diagnosa = r.getNmDiagAwal();

                            param.put("PHONE", _pasien.getKontak());
                            param.put("NoRuang", slot.getRuangID());
                            param.put("KdUnit", _poli.getKD_UNIT());

                            param.put("kdAsal", _asalKota.getId());
                            param.put("nmAsal", _asalKota.getNama());

                        } else if (_typeApp.equals(Constans.BPJS_POST_RANAP)) {
                            // kontrol post ranap
                            RiwayatPerawatan rp = (RiwayatPerawatan) h.get("riwayatPerawatan");

                            // Post-inpatient control: values come from the care history record in
                            // the intent map.
                            param.put("tglApp", newTglApp);
                            param.put("dokterID", slot.getDokterID());
                            param.put("sesi", slot.getSession());
                            param.put("jam", slot.getJam());
                            param.put("medrec", _pasien.getMedrec());
                            param.put("namaPasien", _pasien.getNama());
                            param.put("penjaminKey", _penjamin.getId());
                            param.put("HPNumber", AppSharedPref.getInstance(AppSlotAct.this).getUserLogin().getHPNumber());
                            param.put("NoKartu", _pasien.getNoBPJS());
                            param.put("isUrut", slot.getIsUrut());
                            param.put("isKontrol", "");
                            param.put("noRujukan", rp.getNoRujukan());
                            param.put("dokterIDRujukan", rp.getDokterID());
                            // isPostRanap is "1" only in this branch.
                            param.put("isPostRanap", "1");
                            param.put("kdDiag", rp.getKdDiagAwal());
                            param.put("nmDiag", rp.getNmDiagAwal());
                            param.put("noRef", rp.getNoTrx());
                            diagnosa = rp.getNmDiagAwal();

                            param.put("PHONE", _pasien.getKontak());
                            param.put("NoRuang", slot.getRuangID());
                            // Unit code comes from the care history record instead of the chosen
                            // poliklinik.
                            param.put("KdUnit", rp.getKD_UNIT());

                            param.put("kdAsal", _asalKota.getId());
                            param.put("nmAsal", _asalKota.getNama());
                        }


                        // retrofit util
                        APIServiceInterface apiService = APIServiceController.createService(APIServiceInterface.class);
                        // do request data service
                        globalService.buatAppointment2(AppSlotAct.this, apiService, param, new AppInterface.retrofitCallback() {
                            // A parsed ResultAppointment is handled here; any other response
                            // object is cast to String and shown in a toast.
                            @Override
                            public void onSuccess(Object response) {
                                if (response instanceof ResultAppointment) {
                                    ResultAppointment _response = (ResultAppointment) response;

                                    // check apakah berhasil atau gagal
                                    if (_response.getMsgResult().equalsIgnoreCase("Success")) {

                                        // create date object
                                        SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                        // Reverse conversion: the server's "yyyy-MM-dd" date is
                                        // turned back into the "dd MMM yyyy" display form.
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                                        Date tgl = null;
                                        try {
                                            // On a parse failure the stack trace is printed and
                                            // tgl stays null.
                                            tgl = newDateFormat.parse(_response.getTglApp());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                        // get asset untuk ditampilkan qr codenya
                                        String tglAppointment = simpleDateFormat.format(tgl);
                                        String qrcode = _response.getQrcode();

                                        // create object appointment
                                        DataAppointment appointment = new DataAppointment(
                                                tglAppointment,
                                                _penjamin.getName(),
                                                _penjamin.getId(),
                                                slot.getPoliklinik(),
                                                slot.getPoliklinikID(),
                                                slot.getDokter(),
                                                slot.getDokterID(),
                                                null,
                                                qrcode,
                                                _response.getAntrian(),
                                                _response.getJadwalDokter(),
                                                _response.getMsgDescription(),
                                                slot.getIsDefaultConfirm(),
                                                slot.getIsShowQueuing(),
                                                _response.getEstimasiDilayani());

                                        // Result map for AppResultAct; the guarantor and slot data
                                        // go in through the DataAppointment built above.
                                        HashMap<String, Object> h = new HashMap<>();
                                        h.put("hospital", _hospital);
                                        h.put("pasien", _pasien);
                                        h.put("appointment", appointment);
                                        // The diagnosis is added only when some branch, or an
                                        // earlier click, set a non-empty value.
                                        if (!diagnosa.equals("")) {
                                            h.put("diagnosa", diagnosa);
                                        }

                                        // For a new referral both document flags start as "0".
                                        if (_typeApp.equals(Constans.BPJS_RUJUKAN_BARU)) {
                                            h.put("isapprovedokumenbpjs", "0");
                                            h.put("isdokumenrujukandokter", "0");
                                        }

                                        // The key is spelled "tipeapp" here, while the incoming
                                        // map and the saved state use "typeApp".
                                        h.put("tipeapp", _typeApp);

                                        // This activity is not finished, so going back from the
                                        // result screen returns to the slot list.
                                        Intent tempActRes = new Intent(AppSlotAct.this, AppResultAct.class);
                                        tempActRes.putExtra("object", h);
                                        AppSlotAct.this.startActivity(tempActRes);
                                    }
                                    else {
                                        // Any result other than "Success", matched without regard
                                        // to case, is shown as "Response : [result] description".
                                        utility.showDialogInformation(AppSlotAct.this,
                                                "Response : [" + _response.getMsgResult() + "] " + _response.getMsgDescription()
                                        );


                                    }

                                } else {
                                    Toast.makeText(AppSlotAct.this, "Terjadi kesalahan : " + (String) response, Toast.LENGTH_SHORT).show();

                                }
                            }

                            // Network or parsing failures from the request end up here.
                            @Override
                            public void onError(Throwable t) {
                                // handle errors
                                t.getMessage();
                                String msg = "";
                                // A message containing "Failed to connect" is reported as no
                                // connectivity; a null message or any other text is reported as an
                                // internal server error.
                                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) {
                                    msg = "Tidak ada konektivitas";
                                } else {
                                    msg = "Internal server error";
                                }
                                Toast.makeText(AppSlotAct.this, "Response error: " + msg, Toast.LENGTH_SHORT).show();
                            }
                        }, hospital);
                    }
                }
        );

        // inject adapter into list view
        recyclerView.setAdapter(adapter);

    }

    /**
     * Builds the same DataAppointment and result map as the success path and opens AppResultAct,
     * but takes the display date as given instead of converting a server date.
     */
    private void TestAppResult(getSlotAppointment.Slot slot, String tglAppointment, ResultAppointment _response) {
        String qrcode = _response.getQrcode();

        // create object appointment
        DataAppointment appointment = new DataAppointment(
                tglAppointment,
                _penjamin.getName(),
                _penjamin.getId(),
                slot.getPoliklinik(),
                slot.getPoliklinikID(),
                slot.getDokter(),
                slot.getDokterID(),
                null,
                qrcode,
                _response.getAntrian(),
                _response.getJadwalDokter(),
                _response.getMsgDescription(),
                slot.getIsDefaultConfirm(),
                slot.getIsShowQueuing(),
                _response.getEstimasiDilayani());

        HashMap<String, Object> h = new HashMap<>();
        h.put("hospital", _hospital);
        h.put("pasien", _pasien);
        h.put("appointment", appointment);
        if (!diagnosa.equals("")) {
            h.put("diagnosa", diagnosa);
        }

        if (_typeApp.equals(Constans.BPJS_RUJUKAN_BARU)) {
            h.put("isapprovedokumenbpjs", "0");
            h.put("isdokumenrujukandokter", "0");
        }

        h.put("tipeapp", _typeApp);

        Intent intent = new Intent(AppSlotAct.this, AppResultAct.class);
        intent.putExtra("object", h);
        AppSlotAct.this.startActivity(intent);
    }


    /**
     * The map uses the same keys as the incoming "object" extra, so onRestoreInstanceState can
     * read it back with the same casts.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        HashMap<String, Object> h = new HashMap<>();
        h.put("hospital", _hospital);
        h.put("pasien", _pasien);
        h.put("penjamin", _penjamin);
        h.put("typeApp", _typeApp);
        h.put("poli", _poli);
        h.put("asalKota", _asalKota);

        outState.putString("tglApp", this.tglAppointment);
        outState.putParcelableArrayList("slot", this._slot);
        outState.putSerializable("object", h);

    }

    /**
     * Android calls this after onCreate, so these fields replace the values onCreate just read
     * from the intent; the adapter built in onCreate is not rebuilt.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        HashMap<String, Object> h = (HashMap<String, Object>) savedInstanceState.getSerializable("object");
        this._hospital = (Hospital) h.get("hospital");
        this._pasien = (RelasiUser) h.get("pasien");
        this._penjamin = (General) h.get("penjamin");
        this._typeApp = (Integer) h.get("typeApp");
        this._poli = (Poliklinik) h.get("poli");
        this._asalKota = (Tempat) h.get("asalKota");

        this.tglAppointment = savedInstanceState.getString("tglApp");
        this._slot = savedInstanceState.getParcelableArrayList("slot");

    }

    /**
     * android.R.id.home is the up arrow enabled in onCreate; finishing here returns to the
     * previous screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            case android.R.id.home:
                AppSlotAct.this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
