/*
 * The activity lists the patients linked to one medical record number, fetched from a hospital
 * API, and sends a tap on a patient to a screen chosen by the "View" extra. onCreate reads the
 * extras that view needs into static fields. getUserRelasi then fetches the linked records,
 * filters them with AturanHakOtomatis and binds them to the RecyclerView with one of five click
 * listeners. The listeners and the options menu read the same static fields, so onCreate must fill
 * them before any list item or menu action runs. The add-patient menu item opens a search dialog
 * whose input is handed to APIService.cariPasien.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewListUserRelasi;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppInterface;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.RelasiUser;
import com.mimedor.santosa.mobile.sanpasien.model.api.getRelasiUser;

import java.time.LocalDate;
import java.time.Period;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListPasienAct extends AppCompatActivity {

    private static final String TAG = "ListPasienAct";
    /**
     * Main API client, created in onCreate. It is passed together with the BPJS client to the
     * referral check in the antrianrajal listener.
     */
    private APIServiceInterface mApiInterface;
    private Utility utility = new Utility();
    private APIService globalService = new APIService();
    /**
     * Value of the "View" extra, compared ignoring case against appointment, antrianrajal,
     * hasilpemeriksaan, patientsummary and trackingranap. It decides which extras are read, which
     * listener is bound, whether the add-patient item shows, and how AturanHakOtomatis filters.
     */
    private String fView;
    /**
     * These fields are static, so every instance of the activity shares them. Each launch
     * overwrites only the fields its view reads in onCreate, and the rest keep what an earlier
     * launch stored.
     */
    private static Hospital byHospital;
    /**
     * Read only in the appointment view, from "daftar" with default 0. The appointment listener
     * opens AppUmumAct for 1 and AppBPJSAct for 2.
     */
    private static Integer byDaftar;
    /**
     * When 1, AturanHakOtomatis keeps every linked record and the add-patient menu item is shown.
     */
    private static Integer isDaftar;
    /**
     * Read only in the hasilpemeriksaan view, from the int extra "tipe" with default -1. It is
     * forwarded to HasilPemeriksaanListActivity and, as a string, to cariPasien.
     */
    private static Integer tipePemeriksaan;
    private static String medrec, nobpjs;
    /**
     * Starts at 0 and is read only in the appointment, antrianrajal and trackingranap views.
     * Together with isDaftar it controls the add-patient menu item.
     */
    private static Integer isAdminRS = 0;
    /**
     * Queue type from the String extra "tipe". Only "bpjs" and "umum", ignoring case, lead
     * anywhere in the antrianrajal listener.
     */
    private static String tipeAntrian;

    /**
     * The views are bound by ButterKnife.bind in onCreate, which runs after setContentView, so
     * none of them may be touched before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_subtittle_toolbar)
    TextView txtSubtitleToolbar;

    /**
     * Handler for the appointment view. It packs hospital, daftar, pasien and isDaftar into one
     * HashMap, which is Serializable, and sends it as the "object" extra.
     */
    private RecycleViewListUserRelasi.onItemCardClickListener onPasienAppointmentSelected = new RecycleViewListUserRelasi.onItemCardClickListener() {
        @Override
        public void onItemClicked(RelasiUser value) {
            HashMap params = new HashMap();
            Intent intent = null;
            params.put("hospital", byHospital);
            params.put("daftar", byDaftar);
            params.put("pasien", value);
            params.put("isDaftar", isDaftar);
            // byDaftar is unboxed here. Any value other than 1 or 2, such as the default 0, shows
            // an error toast and returns before the still-null intent is used.
            if (byDaftar==1){
                intent = new Intent(ListPasienAct.this, AppUmumAct.class);
            }
            else if (byDaftar==2){
                intent = new Intent(ListPasienAct.this, AppBPJSAct.class);
            }
            else{
                Toast.makeText(ListPasienAct.this, "Terjadi kesalahan proses pendaftaran", Toast.LENGTH_SHORT).show();
                return;
            }
            intent.putExtra("object", params);
            startActivity(intent);
        }
    };

    /**
     * Handler for the antrianrajal view. The map keys here are capitalised, unlike in the
     * appointment map. Every path that continues finishes this screen and opens
     * AntrianPendaftaranAct with CLEAR_TOP, passing a "pesan" of "OK" or "NOBPJS".
     */
    private RecycleViewListUserRelasi.onItemCardClickListener onPasienAntrianRajalSelected = new RecycleViewListUserRelasi.onItemCardClickListener() {
        @Override
        public void onItemClicked(RelasiUser value) {
            final HashMap params = new HashMap();
            params.put("Hospital", byHospital);
            params.put("Pasien", value);
            params.put("Tipe", tipeAntrian);
            // BPJS queue: an active referral must be looked up by card number before moving on.
            if (tipeAntrian.equalsIgnoreCase("bpjs")){
                final APIServiceInterface fmApiServiceInterfaceBPJS;
                // Hospital IDs 1 and 2 each get their own BPJS client with separate credentials.
                // Any other ID leaves the client null.
                if (byHospital.getID().equals(1)){
                    fmApiServiceInterfaceBPJS = APIServiceController.getClientBPJS("YOUR_BPJS_CONS_ID_1", "YOUR_BPJS_SECRET_1").
                            create(APIServiceInterface.class);
                }else if(byHospital.getID().equals(2)){
                    fmApiServiceInterfaceBPJS = APIServiceController.getClientBPJS("YOUR_BPJS_CONS_ID_2", "YOUR_BPJS_SECRET_2").
                            create(APIServiceInterface.class);
                }else{
                    fmApiServiceInterfaceBPJS = null;
                }

                // An unrecognised hospital shows a toast and closes the screen without any
                // request.
                if (fmApiServiceInterfaceBPJS==null){
                    Toast.makeText(ListPasienAct.this, "Rumah sakit tidak dikenali", Toast.LENGTH_SHORT).show();
                    finish();
                }else if(value.getNoBPJS()==null || value.getNoBPJS().equals("")){
                    // With no card number on record, the user is asked whether the patient has
                    // one. Yes opens a manual entry dialog. No goes straight to the queue screen
                    // with "NOBPJS" and no "Rujukan" entry.
                    utility.showKonfirmasiDialog(ListPasienAct.this, "Informasi",
                            "Tidak ditemukan Nomor Kartu BPJS Kesehatan untuk pasien <b>" + value.getNama() + "</b>. <br><br>"+
                                    "Apakah pasien mempunyai No. Kepesertaan BPJS Kesehatan ?", new Utility.onKonfirmasiDialogListener() {
                                @Override
                                public void onPositiveClicked(AlertDialog dialog, Object extra) {
                                    dialog.dismiss();

                                    // Custom entry dialog built from dialog_return_result. It
                                    // cannot be cancelled by back or an outside touch, so only the
                                    // close icon or a valid PROSES dismisses it.
                                    final AlertDialog.Builder builder= new AlertDialog.Builder(ListPasienAct.this);
                                    LayoutInflater inflater = getLayoutInflater();
                                    View dialogView = inflater.inflate(R.layout.dialog_return_result, null);
                                    final TextView message_dialog_popup = (TextView)dialogView.findViewById(R.id.message_dialog_popup);
                                    final EditText edtNoKartu = (EditText)dialogView.findViewById(R.id.edt_nobpjs);
                                    final Button btn_proses = (Button)dialogView.findViewById(R.id.btn_proses);
                                    ImageView btn_close_dialog = (ImageView)dialogView.findViewById(R.id.btn_close_dialog);
                                    message_dialog_popup.setText(Html.fromHtml("Silahkan masukan Nomor Kepesertaan BPJS Kesehatan pasien <b>" + value.getNama() + "</b>."));
                                    message_dialog_popup.setGravity(Gravity.CENTER);
                                    btn_proses.setText("PROSES");
                                    builder.setView(dialogView);
                                    final AlertDialog alertDialog = builder.create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.show();
                                    // A transparent window background lets the inflated layout
                                    // draw the dialog's visible shape.
                                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                                    btn_proses.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Empty input shows an information dialog and
                                            // refocuses the field while the entry dialog stays
                                            // open.
                                            if (TextUtils.isEmpty(edtNoKartu.getText())){
                                                utility.showDialogInformation(ListPasienAct.this, "Nomor BPJS Kesehatan tidak boleh kosong.");
                                                edtNoKartu.requestFocus();
                                            }
                                            else{
                                                // The entry dialog is dismissed before the request
                                                // starts. The same dialog is also handed to
                                                // cekAllRujukanAktifByNoKartuBPJS as its last
                                                // argument.
                                                alertDialog.dismiss();
                                                final ProgressDialog progressDialog = utility.showProgressDialog(ListPasienAct.this, getString(R.string.text_loading));
                                                // The typed card number is used for the lookup in
                                                // place of the patient's stored one.
                                                globalService.cekAllRujukanAktifByNoKartuBPJS(byHospital, ListPasienAct.this, mApiInterface, fmApiServiceInterfaceBPJS,
                                                        edtNoKartu.getText().toString(), value, new AppInterface.retrofitCallback() {
                                                            @Override
                                                            public void onSuccess(Object response) {
                                                                progressDialog.dismiss();
                                                                // The callback returns either a String, which is
                                                                // shown as a message and keeps the user here, or a
                                                                // List of referrals stored under "Rujukan" before
                                                                // the queue screen opens.
                                                                if (response instanceof String){
                                                                    utility.showDialogInformation(ListPasienAct.this, response.toString());
                                                                }else {
                                                                    List rujukanBPJSList = (List)response;
                                                                    params.put("Rujukan", rujukanBPJSList);
                                                                    // The screen finishes before the next one starts.
                                                                    // CLEAR_TOP also removes any activities above an
                                                                    // existing AntrianPendaftaranAct.
                                                                    finish();
                                                                    Intent i = new Intent(ListPasienAct.this, AntrianPendaftaranAct.class);
                                                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                    i.putExtra("params", params);
                                                                    i.putExtra("pesan", "OK");
                                                                    startActivity(i);
                                                                }
                                                            }

                                                            @Override
                                                            public void onError(Throwable t) {
                                                                progressDialog.dismiss();
                                                                // A failed lookup only shows a generic retry
                                                                // message, so the user stays on this list.
                                                                utility.showDialogInformation(ListPasienAct.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
                                                            }
                                                        }, alertDialog);
                                            }
                                        }
                                    });
                                    btn_close_dialog.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog.dismiss();
                                        }
                                    });

                                }

                                @Override
                                public void onNegaitveClicked(AlertDialog dialog) {
                                    // Answering no still continues to the queue screen, marked
                                    // "NOBPJS" so it knows no card was given.
                                    finish();
                                    Intent i = new Intent(ListPasienAct.this, AntrianPendaftaranAct.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    i.putExtra("params", params);
                                    i.putExtra("pesan", "NOBPJS");
                                    startActivity(i);
                                }
                            }, false, true, null);
                }else {
                    // A stored card number is used directly, so no entry dialog exists and null is
                    // passed in its place.
                    final ProgressDialog progressDialog = utility.showProgressDialog(ListPasienAct.this, getString(R.string.text_loading));
                    globalService.cekAllRujukanAktifByNoKartuBPJS(byHospital, ListPasienAct.this, mApiInterface, fmApiServiceInterfaceBPJS,
                            value.getNoBPJS(), value, new AppInterface.retrofitCallback() {
                                @Override
                                public void onSuccess(Object response) {
                                    progressDialog.dismiss();
                                    if (response instanceof String){
                                        utility.showDialogInformation(ListPasienAct.this, response.toString());
                                    }else {
                                        List rujukanBPJSList = (List)response;
                                        params.put("Rujukan", rujukanBPJSList);
                                        finish();
                                        Intent i = new Intent(ListPasienAct.this, AntrianPendaftaranAct.class);
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        i.putExtra("params", params);
                                        i.putExtra("pesan", "OK");
                                        startActivity(i);
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    progressDialog.dismiss();
                                    utility.showDialogInformation(ListPasienAct.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
                                }
                            }, null);
                }

            }else if (tipeAntrian.equalsIgnoreCase("umum")){
                // A general queue needs no BPJS lookup and goes to the queue screen with "OK" at
                // once.
                finish();
                Intent i = new Intent(ListPasienAct.this, AntrianPendaftaranAct.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("params", params);
                i.putExtra("pesan", "OK");
                startActivity(i);
            }
        }
    };

    /**
     * Handler for the hasilpemeriksaan view. Patient fields go as separate extras, and the
     * "object" map carries only the hospital. NEW_TASK with CLEAR_TOP is used here, unlike the
     * queue flow.
     */
    private RecycleViewListUserRelasi.onItemCardClickListener onPasienHasilPemeriksaanSelected = new RecycleViewListUserRelasi.onItemCardClickListener() {
        @Override
        public void onItemClicked(RelasiUser value) {
            HashMap params = new HashMap();
            params.put("hospital", byHospital);
            Intent intent = new Intent(ListPasienAct.this, HasilPemeriksaanListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The examination type read in onCreate is passed on, and it is -1 when the extra was
            // absent.
            intent.putExtra("tipe", tipePemeriksaan);
            intent.putExtra("medrec", value.getMedrec());
            intent.putExtra("nama", value.getNama());
            intent.putExtra("dob", value.getTglLahir());
            intent.putExtra("object", params);
            intent.putExtra("sex", value.getGender());
            startActivity(intent);
        }
    };

    /**
     * Handler for the patientsummary view. It sends the same extras as the examination handler
     * except "tipe".
     */
    private RecycleViewListUserRelasi.onItemCardClickListener onPasienSummarySelected = new RecycleViewListUserRelasi.onItemCardClickListener() {
        @Override
        public void onItemClicked(RelasiUser value) {
            HashMap params = new HashMap();
            params.put("hospital", byHospital);
            Intent intent = new Intent(ListPasienAct.this, PatientSummary.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("medrec", value.getMedrec());
            intent.putExtra("nama", value.getNama());
            intent.putExtra("dob", value.getTglLahir());
            intent.putExtra("object", params);
            intent.putExtra("sex", value.getGender());
            startActivity(intent);
        }
    };

    /**
     * Handler for the trackingranap view. It sends the same patient extras and map as the summary
     * handler, aimed at TrackingRanapAct.
     */
    private RecycleViewListUserRelasi.onItemCardClickListener onPasienTrackingRanapSelected = new RecycleViewListUserRelasi.onItemCardClickListener() {
        @Override
        public void onItemClicked(RelasiUser value) {
            HashMap params = new HashMap();
            params.put("hospital", byHospital);
            Intent intent = new Intent(ListPasienAct.this, TrackingRanapAct.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("medrec", value.getMedrec());
            intent.putExtra("nama", value.getNama());
            intent.putExtra("dob", value.getTglLahir());
            intent.putExtra("object", params);
            intent.putExtra("sex", value.getGender());
            startActivity(intent);
        }
    };

    /**
     * Order matters: views are bound before the title is set, the extras fill the static fields
     * before the subtitle reads byHospital, and the API client exists before getUserRelasi runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_list_pasien);
        ButterKnife.bind(this);
        txtTitleToolbar.setText("Pilih Pasien");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fView = getIntent().getStringExtra("View");
        // The views differ in what they read: appointment reads "daftar", antrianrajal reads
        // "tipe" as a String and hasilpemeriksaan reads it as an int. "IsAdminRS" is read only for
        // appointment, antrianrajal and trackingranap.
        if (fView.equalsIgnoreCase("appointment")){
            medrec = getIntent().getStringExtra("medrec");
            nobpjs = getIntent().getStringExtra("nobpjs");
            byHospital =(Hospital) getIntent().getSerializableExtra("hospital");
            byDaftar = getIntent().getIntExtra("daftar",0);
            isDaftar = getIntent().getIntExtra("IsDaftar",0);
            isAdminRS = getIntent().getIntExtra("IsAdminRS",0);
        }
        else if (fView.equalsIgnoreCase("antrianrajal")){
            medrec = getIntent().getStringExtra("medrec");
            nobpjs = getIntent().getStringExtra("nobpjs");
            byHospital =(Hospital) getIntent().getSerializableExtra("hospital");
            tipeAntrian = getIntent().getStringExtra("tipe");
            isDaftar = getIntent().getIntExtra("IsDaftar",0);
            isAdminRS = getIntent().getIntExtra("IsAdminRS",0);
        }
        else if (fView.equalsIgnoreCase("hasilpemeriksaan")){
            medrec = getIntent().getStringExtra("medrec");
            nobpjs = getIntent().getStringExtra("nobpjs");
            byHospital =(Hospital) getIntent().getSerializableExtra("hospital");
            tipePemeriksaan = getIntent().getIntExtra("tipe",-1);
            isDaftar = getIntent().getIntExtra("IsDaftar",0);
        }else if (fView.equalsIgnoreCase("patientsummary")){
            medrec = getIntent().getStringExtra("medrec");
            nobpjs = getIntent().getStringExtra("nobpjs");
            byHospital =(Hospital) getIntent().getSerializableExtra("hospital");
            isDaftar = getIntent().getIntExtra("IsDaftar",0);
        }else if (fView.equalsIgnoreCase("trackingranap")){
            medrec = getIntent().getStringExtra("medrec");
            nobpjs = getIntent().getStringExtra("nobpjs");
            byHospital =(Hospital) getIntent().getSerializableExtra("hospital");
            isDaftar = getIntent().getIntExtra("IsDaftar",0);
            isAdminRS = getIntent().getIntExtra("IsAdminRS",0);
        }
        txtSubtitleToolbar.setText(byHospital.getNama());
        // Created here, it is used later by the BPJS referral check.
        mApiInterface = APIServiceController.createService(APIServiceInterface.class);
        getUserRelasi();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_patient_list, menu);
        // The add-patient item shows when isDaftar is 1, or when isAdminRS is 1 in the
        // appointment, antrianrajal or trackingranap view. For example, isDaftar 0 and isAdminRS 1
        // in hasilpemeriksaan hides it.
        if (isDaftar==1 || (isAdminRS==1 && (fView.equalsIgnoreCase("appointment")
                || fView.equalsIgnoreCase("antrianrajal") || fView.equalsIgnoreCase("trackingranap")))){
            menu.findItem(R.id.action_add_patient).setVisible(true);
        }else{
            menu.findItem(R.id.action_add_patient).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // The toolbar up arrow simply closes this screen.
                finish();
                return true;
            case R.id.action_add_patient:
                //action add patient. popup dialog show
                boolean lihatbebas = false;
                // isDaftarCek starts as isDaftar. The three viewing screens replace it with their
                // own Constans code and set lihatbebas, which is passed to the dialog.
                Integer isDaftarCek = isDaftar;
                if (fView.equalsIgnoreCase("hasilpemeriksaan")){
                    lihatbebas = true;
                    isDaftarCek = Constans.by_viewHasilPemeriksaan;
                }else if (fView.equalsIgnoreCase("patientsummary")){
                    lihatbebas = true;
                    isDaftarCek = Constans.by_viewPatientSummary;
                }else if (fView.equalsIgnoreCase("trackingranap")){
                    lihatbebas = true;
                    isDaftarCek = Constans.by_viewTrackingRanap;
                }
                // An effectively final copy is needed because the anonymous listener below
                // captures it.
                final Integer finalIsDaftarCek = isDaftarCek;
                // The dialog collects a medical record number and a birth date. onClickCari
                // forwards them to cariPasien together with the current view name, or null for
                // appointment and antrianrajal.
                utility.showDialogSinkronisasiMedrec(ListPasienAct.this, byHospital, new Utility.onTambahDataMedrecUser() {
                    @Override
                    public void onClickCari(String strMedrec, String strTglLahir, AlertDialog alertDialog) {
                        if (fView.equalsIgnoreCase("hasilpemeriksaan")){
                            // Only this branch passes tipePemeriksaan, as a string, and it is
                            // never null in the hasilpemeriksaan view.
                            globalService.cariPasien(ListPasienAct.this, strMedrec, strTglLahir, byHospital,
                                    "hasilpemeriksaan", finalIsDaftarCek, byDaftar, alertDialog, tipePemeriksaan.toString(),
                                    isAdminRS);
                        }else if (fView.equalsIgnoreCase("patientsummary")){
                            globalService.cariPasien(ListPasienAct.this, strMedrec, strTglLahir, byHospital,
                                    "patientsummary", finalIsDaftarCek, byDaftar, alertDialog, null,
                                    isAdminRS);
                        }
                        else if (fView.equalsIgnoreCase("trackingranap")){
                            globalService.cariPasien(ListPasienAct.this, strMedrec, strTglLahir, byHospital,
                                    "trackingranap", finalIsDaftarCek, byDaftar, alertDialog, null,
                                    isAdminRS);
                        }
                        else{
                            // appointment and antrianrajal fall here with a null view name, which
                            // leaves the follow-up to cariPasien's handling of byDaftar and
                            // isDaftarCek.
                            globalService.cariPasien(ListPasienAct.this, strMedrec, strTglLahir, byHospital, null,
                                    finalIsDaftarCek, byDaftar, alertDialog, null, isAdminRS);
                        }
                    }
                }, true, byDaftar, lihatbebas);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads the patients linked to medrec and builds the list adapter from the response.
     */
    private void getUserRelasi(){
        // An empty medrec returns at once, leaving the RecyclerView without an adapter and with no
        // message.
        if (medrec.equalsIgnoreCase("")){
            return;
        }
        final ProgressDialog progressDialog = utility.showProgressDialog(this, getString(R.string.text_loading));
        // Hospital ID 2 is served from Constans.BASE_KOPO_URL, and every other hospital uses the
        // default service base.
        APIServiceInterface fmApiProfileHospital = APIServiceController.createService(APIServiceInterface.class);
        if (byHospital.getID()==2){
            fmApiProfileHospital = APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
        }
        final APIServiceInterface fmApiProfileHospitalFinal = fmApiProfileHospital;

        // The request sends both medrec and nobpjs, and nobpjs is null when its extra was not
        // supplied.
        HashMap<String, String> map = new HashMap<>();
        map.put("medrec", medrec);
        map.put("nobpjs", nobpjs);

        // enqueue runs the call in the background. Retrofit on Android delivers these callbacks on
        // the main thread, so the dialogs and views can be used directly.
        fmApiProfileHospitalFinal.getRelasiUserMedrec(map).enqueue(new Callback<getRelasiUser>() {
            @Override
            public void onResponse(Call<getRelasiUser> call, Response<getRelasiUser> response) {
                progressDialog.dismiss();
                // Only HTTP 200 is parsed, and within it only the exact, case-sensitive metadata
                // message "OK" counts as success.
                if (response.code()==200){
                    if (response.body().getMetadata().getMessage().equals("OK")){
                        List<RelasiUser> listRelasiUser = response.body().getResponse().getRelasi().getData();
                        recyclerView.setHasFixedSize(true);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ListPasienAct.this);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        RecycleViewListUserRelasi adapter = null;
                        // The filter runs before the adapter is chosen, so every listener only
                        // ever sees permitted records.
                        listRelasiUser = AturanHakOtomatis(listRelasiUser, fView);

                        // The listener is picked by view. A view outside the five leaves the
                        // adapter null, so the list stays empty.
                        if (fView.equalsIgnoreCase("appointment")){
                            adapter = new RecycleViewListUserRelasi(listRelasiUser, onPasienAppointmentSelected);
                        }else if (fView.equalsIgnoreCase("antrianrajal")){
                            adapter = new RecycleViewListUserRelasi(listRelasiUser, onPasienAntrianRajalSelected);
                        }else if(fView.equalsIgnoreCase("hasilpemeriksaan")){
                            adapter = new RecycleViewListUserRelasi(listRelasiUser, onPasienHasilPemeriksaanSelected);
                        }else if (fView.equalsIgnoreCase("patientsummary")){
                            adapter = new RecycleViewListUserRelasi(listRelasiUser, onPasienSummarySelected);
                        }else if (fView.equalsIgnoreCase("trackingranap")){
                            adapter = new RecycleViewListUserRelasi(listRelasiUser, onPasienTrackingRanapSelected);
                        }
                        recyclerView.setAdapter(adapter);

                    }else{
                        // A non-OK metadata message is shown, but the screen stays open with no
                        // list.
                        utility.showDialogInformation(ListPasienAct.this, response.body().getMetadata().getMessage());
                    }
                }else {
                    // Any non-200 status shows the HTTP reason phrase, and both buttons close the
                    // activity.
                    utility.showKonfirmasiDialog(ListPasienAct.this, "Informasi",
                            "Response :"+response.message(), new Utility.onKonfirmasiDialogListener() {
                                @Override
                                public void onPositiveClicked(AlertDialog dialog, Object extra) {
                                    dialog.dismiss();
                                    finish();
                                }

                                @Override
                                public void onNegaitveClicked(AlertDialog dialog) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }, true, true, null);
                }
            }

            @Override
            public void onFailure(Call<getRelasiUser> call, Throwable t) {
                progressDialog.dismiss();
                String errmsg = t.getMessage();
                // A message containing "Failed to connect" is replaced by a fixed no-connectivity
                // text before the toast. After the toast the screen closes.
                if (errmsg != null && errmsg.contains("Failed to connect")){
                    errmsg = "Tidak ada konektivitas";
                }
                Toast.makeText(ListPasienAct.this, "Response error "+errmsg, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Returns a new list and leaves the input unchanged. With isDaftar 1 every record is copied.
     * Otherwise "UTAMA" records are always kept, and appointment, antrianrajal and trackingranap
     * keep all records. Other views keep only "ANAK" records under 17 full years, and any other
     * relation is dropped.
     */
    private List<RelasiUser> AturanHakOtomatis(List<RelasiUser> listRelasiUser, String viewSelect){
        List<RelasiUser>  filteredRelasiUser = new ArrayList<>();
        if (isDaftar==1){
            filteredRelasiUser.addAll(listRelasiUser);
            return filteredRelasiUser;
        }
        for (int i=0; i<listRelasiUser.size(); i++){
            RelasiUser getRelasi = listRelasiUser.get(i);
            if (getRelasi.getRelasi().equalsIgnoreCase("UTAMA")){
                filteredRelasiUser.add(getRelasi);
            } else if(viewSelect.equalsIgnoreCase("appointment")
                    || viewSelect.equalsIgnoreCase("antrianrajal")
                    || viewSelect.equalsIgnoreCase("trackingranap")) {
                filteredRelasiUser.add(getRelasi);
            } else if (getRelasi.getRelasi().equalsIgnoreCase("ANAK")){
                //cek umur tidak > 17 thn
                String datenow = getRelasi.getTglLahir();
                // An "ANAK" record with an empty birth date is skipped rather than kept.
                if (datenow.isEmpty()){
                    continue;
                }
                Date utilDate = null;
                // The birth date must be yyyy-MM-dd. SimpleDateFormat is lenient by default, so an
                // out-of-range month such as 13 rolls into the next year instead of failing.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                        Locale.getDefault());
                try {
                    utilDate = dateFormat.parse(datenow);
                } catch (ParseException e) {
                    // An unparseable birth date drops the record.
                    continue;
                }
                Calendar cal = Calendar.getInstance();
                cal.setTime(utilDate);
                int year = cal.get(Calendar.YEAR);
                // Calendar months start at 0, so 1 is added before building the LocalDate.
                int month = cal.get(Calendar.MONTH)+1;
                int day = cal.get(Calendar.DAY_OF_MONTH);
                Period age;
                LocalDate ld  =LocalDate.of(year,month,day);
                LocalDate now = LocalDate.now();
                // Period.between counts full years. A child whose 17th birthday is tomorrow gets
                // 16 and is kept, and on the birthday gets 17 and is dropped.
                age =Period.between(ld,now);

                if (age.getYears() < 17) {
                    filteredRelasiUser.add(getRelasi);
                }
            }
        }
        return filteredRelasiUser;
    }

}
