/*
 * Shows a patient's identity details (medical record number, name, NIK, birthplace, birth date,
 * address) for one hospital and asks the user to confirm them. The patient and hospital arrive
 * together in a serialized HashMap extra "object". They are kept in fields that are also saved to
 * and restored from instance state. The int extras "IsDaftar" and "IsAdminRS" pick both the prompt
 * text and what the confirm button does: open a results list, a patient summary or inpatient
 * tracking, hand off to a registration screen, or call addDataMR to link the logged-in account
 * with the record. After a successful link it sends a local "add_medrec" broadcast and, based on
 * the "from" extra, finishes or shows a dialog that leads to ListPasienAct.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.mimedor.santosa.mobile.sanpasien.component.BaseActivity;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.PasienMR;
import com.mimedor.santosa.mobile.sanpasien.model.PasienPerson;
import com.mimedor.santosa.mobile.sanpasien.model.RelasiUser;
import com.mimedor.santosa.mobile.sanpasien.model.api.getMRByHospitalID;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KonfirmasiUserPasienAct extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for TrackingRanapAct; onActivityResult closes this screen when that activity
     * returns RESULT_CANCELED.
     */
    public static final int KODE_KONFIRMASI_PASIEN_TRACKING_RANAP = 212;

    /**
     * View fields are filled by ButterKnife.bind in onCreate through
     * KonfirmasiUserPasienAct_ViewBinding, which requires every id to exist in the layout, so they
     * must stay non-private.
     */
    @BindView(R.id.main_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;

    @BindView(R.id.txt_no_mr)
    TextView txtMedrec;

    @BindView(R.id.txt_nama)
    TextView txtNama;

    @BindView(R.id.txt_nik)
    TextView txtNIK;

    @BindView(R.id.txt_tempat_lahir)
    TextView txtTmptLahir;

    @BindView(R.id.txt_tgl_lahir)
    TextView txtTglLahir;

    @BindView(R.id.txt_alamat)
    TextView txtAlamat;

    @BindView(R.id.btn_konfirmasi)
    Button btnKonfirmasi;

    @BindView(R.id.title_rs)
    TextView txtTitleRS;

    @BindView(R.id.txt_info)
    TextView txtInfo;

    @BindView(R.id.label_no_mr)
    TextView lblNoMR;

    @BindView(R.id.label_nama)
    TextView lblnama;

    @BindView(R.id.label_nik)
    TextView lblnik;

    @BindView(R.id.label_tempat_lahir)
    TextView lbltmptlahir;

    @BindView(R.id.label_dob)
    TextView lbldob;

    @BindView(R.id.label_alamat)
    TextView lblalamat;

    /**
     * Shared helper for the progress, information and confirmation dialogs used below.
     */
    private Utility utility = new Utility();
    /**
     * Reassigned on each confrim call; no other method uses it.
     */
    private APIServiceInterface mApiInterface;
    /**
     * userPerson and userHospital hold the confirmed patient and hospital for confrim, daftarin
     * and the view methods, and survive recreation through onSaveInstanceState.
     */
    private PasienPerson userPerson;
    private Hospital userHospital;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_konfirmasi_user_pasien);
        // Binding must follow setContentView so the ids resolve against the inflated layout.
        ButterKnife.bind(this);

        txtTitleToolbar.setText(getString(R.string.label_detail_akun));
        setSupportActionBar(mToolbar);
        // The home arrow enabled here is handled in onOptionsItemSelected, which finishes the
        // screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // ambil data dari activity sebelumnya
        HashMap<String, Object> object = (HashMap<String, Object>) getIntent().getSerializableExtra("object");

        // The caller must pass "object" as a HashMap with a PasienPerson under "pasien" and a
        // Hospital under "hospital"; nothing here checks for a missing extra or key.
        PasienPerson pasienPerson = (PasienPerson) object.get("pasien");
        Hospital hospital = (Hospital) object.get("hospital");

        this.userPerson = pasienPerson;
        this.userHospital = hospital;

        // The hospital name is wrapped in a font tag and substituted for the {RS} placeholder, so
        // Html.fromHtml shows it in colour inside the title.
        String rumahSakitName = "<font color='#c44848'>"+hospital.getNama()+"</font>";
        String title = getString(R.string.message_tittle_konfirmasi_pasien).replace("{RS}", rumahSakitName);
        txtTitleRS.setText(Html.fromHtml(title));

        // Only the exact question sentence inside the resource text is swapped for a bold,
        // coloured copy plus two line breaks; if the resource lacks that exact sentence the text
        // stays unchanged.
        String messagee = getString(R.string.message_konfirmasi_identitas_pasien_user).replace("Apakah benar data pasien diatas merupakan data Anda ?", "<b><font color='000'>Apakah benar data pasien diatas merupakan data Anda ? </font></b><br><br>");

        // Both extras default to -1 when absent; a value of 1 in either one switches to
        // registration wording.
        Integer isDaftar = getIntent().getIntExtra("IsDaftar", -1);
        Integer isAdminRS = getIntent().getIntExtra("IsAdminRS", -1);

        // The Constans check below runs afterwards, so when isDaftar matches one of those
        // constants its "search" wording replaces this text. This is the same priority onClick
        // uses.
        if (isDaftar == 1 || isAdminRS == 1) {
            txtTitleToolbar.setText("Info Pasien");
            messagee = "<b><font color='000'>Apakah benar data pasien diatas merupakan data pasien yang akan Anda daftarkan ? </font></b><br><br>Ketika proses konfirmasi diklik, maka Anda setuju dengan persyaratan pendaftaran pasien.";
        }

        // List.contains compares with equals, so the boxed isDaftar matches a constant by value.
        if (Arrays.asList(Constans.by_viewHasilPemeriksaan, Constans.by_viewPatientSummary, Constans.by_viewTrackingRanap).contains(isDaftar)) {
            txtTitleToolbar.setText("Info Pasien");
            messagee = "<b><font color='000'>Apakah benar data pasien diatas merupakan data pasien yang Anda cari ? </font></b><br><br>";
        }

        txtInfo.setText(Html.fromHtml(messagee));

        // format dob

        SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat sdfDest = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());

        Date dob = null;

        // A null date or a parse failure leaves dob null, so the birth date field shows "-"
        // instead of failing.
        try {
            if (pasienPerson.getTglLahir() != null) dob = sdfSource.parse(pasienPerson.getTglLahir());
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        String dobString = dob != null ? sdfDest.format(dob) : "-";

        // The labels are put into the selected state, which a TextView needs before marquee
        // ellipsizing can scroll its text.
        lblNoMR.setSelected(true);
        lblnama.setSelected(true);
        lblnik.setSelected(true);
        lbltmptlahir.setSelected(true);
        lbldob.setSelected(true);
        lblalamat.setSelected(true);


        txtMedrec.setText(pasienPerson.getMedrec());
        txtNama.setText(pasienPerson.getNama());
        txtNIK.setText(pasienPerson.getNik());
        txtTmptLahir.setText(pasienPerson.getTempatLahir());
        txtTglLahir.setText(dobString);
        txtAlamat.setText(pasienPerson.getAlamat());

        // One listener for the activity; onClick reacts only to the confirm button's id.
        btnKonfirmasi.setOnClickListener(this);

    }

    /**
     * Stores the same map shape under the same key as the incoming extra, so
     * onRestoreInstanceState can read it back the same way.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        HashMap<String, Object> object = new HashMap<>();
        object.put("pasien", userPerson);
        object.put("hospital", userHospital);

        outState.putSerializable("object", object);
    }

    /**
     * Runs after onCreate, so the restored patient and hospital overwrite the fields onCreate read
     * from the intent. The views keep the text onCreate set.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        HashMap<String, Object> objects = (HashMap<String, Object>) savedInstanceState.getSerializable("object");

        PasienPerson tempPasien = (PasienPerson) objects.get("pasien");
        Hospital tempHospital = (Hospital) objects.get("hospital");

        userPerson = tempPasien;
        userHospital = tempHospital;
    }

    /**
     * Handled items return true; anything other than the home arrow goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        // The branch order matches onCreate. The three Constans view modes are checked first, then
        // the registration flag, and otherwise the account is linked. For example, isDaftar -1
        // with IsAdminRS 1 leads to daftarin.
        if (v.getId() == R.id.btn_konfirmasi) {
            Integer isDaftar = getIntent().getIntExtra("IsDaftar", -1);
            Integer isAdminRS = getIntent().getIntExtra("IsAdminRS", -1);

            if (isDaftar.equals(Constans.by_viewHasilPemeriksaan)) {
                viewHasilPemeriksaan();
            } else if (isDaftar.equals(Constans.by_viewPatientSummary)) {
                viewPatientSummary();
            } else if (isDaftar.equals(Constans.by_viewTrackingRanap)) {
                viewTrackingRanapPasien();
            } else if(isDaftar == 1 || isAdminRS == 1){
                daftarin();
            } else {
                confrim();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the tracking screen returns RESULT_CANCELED, this screen closes too. A plain back
        // press there gives that result unless that activity sets another one.
        if (requestCode == KODE_KONFIRMASI_PASIEN_TRACKING_RANAP && resultCode == RESULT_CANCELED) {
            finish();
        }

    }




    // sambungkan akun user dengan data rekam medis pasien di RS terpilih
    private void confrim(){
        // The progress dialog is captured by both callbacks and dismissed first in each one,
        // before any follow-up dialog appears.
        final ProgressDialog progressDialog = utility.showProgressDialog(this, getString(R.string.text_loading));

        HashMap<String, String> dataSet = new HashMap<>();
        // The request identifies the user by the stored login's HP number and the record by
        // hospital ID, medical record number, name, birth date and hospital name.
        dataSet.put("username", AppSharedPref.getInstance(this).getUserLogin().getHPNumber());
        dataSet.put("IDRumahSakit", userHospital.getID().toString());
        dataSet.put("medrec", userPerson.getMedrec());
        dataSet.put("FullName", userPerson.getNama());
        dataSet.put("TglLahir", userPerson.getTglLahir());
        dataSet.put("RumahSakit", userHospital.getNama());

        mApiInterface = APIServiceController.createService(APIServiceInterface.class);
        // Retrofit's enqueue runs the request asynchronously and delivers onResponse or onFailure
        // on the Android main thread, so the UI can be changed there.
        Call<getMRByHospitalID> call = mApiInterface.addDataMR(dataSet);

        call.enqueue(new Callback<getMRByHospitalID>() {
            @Override
            public void onResponse(Call<getMRByHospitalID> call, final Response<getMRByHospitalID> response) {
                progressDialog.dismiss();

                // Success needs both HTTP 200 and a metadata message of exactly "OK". A 200 with
                // another message shows that message; any other status shows the HTTP status text.
                if (response.code() == HttpURLConnection.HTTP_OK && response.body().getMetadata().getMessage().equals("OK")) {

                    // The returned PasienMR, not the displayed PasienPerson, feeds the broadcast,
                    // the dialog texts and the next screen's extras.
                    final PasienMR mr = response.body().getResponse();

                    // kirim notify lewat broadcast local
                    HashMap<String, Object> object = new HashMap<>();
                    // Receivers of "add_medrec" get a PasienMR under "pasien", unlike the
                    // PasienPerson this activity receives under the same key.
                    object.put("pasien", mr);

                    Intent intentBroadcast = new Intent("add_medrec");
                    intentBroadcast.putExtra("object", object);
                    // The local broadcast stays within the app process and lets other screens pick
                    // up the newly linked record.
                    LocalBroadcastManager.getInstance(KonfirmasiUserPasienAct.this).sendBroadcast(intentBroadcast);

                    // The "from" extra selects the follow-up. It is compared with the simple class
                    // names of AccountAct, AppointmentAct and AntrianPendaftaranAct, and
                    // case-insensitively with "PatientSummary" and "HasilPemeriksaan". The code
                    // calls equals on it, so callers must supply it.
                    String from = getIntent().getStringExtra("from");

                    // Coming from the account screen, the broadcast is enough, so the screen
                    // closes without a dialog.
                    if(from.equals(AccountAct.class.getSimpleName()))  {
                        finish();
                    } else if (from.equals(AppointmentAct.class.getSimpleName())) {
                        String message = "Akun Anda berhasil disambungkan dengan data pasien "+mr.getNama()+" ("+mr.getMedrec()+") di "+mr.getRumahSakit()+".";
                        utility.showKonfirmasiDialog(KonfirmasiUserPasienAct.this, "Informasi", message, new Utility.onKonfirmasiDialogListener() {
                            @Override
                            public void onPositiveClicked(AlertDialog dialog, Object object) {
                                dialog.dismiss();
                                finish();
                            }

                            @Override
                            public void onNegaitveClicked(AlertDialog dialog) {
                                // Here the negative button only dismisses the dialog and leaves
                                // this screen open. In the branches below the negative handler
                                // does nothing.
                                dialog.dismiss();
                            }
                        }, true, true, null);
                    } else if (from.equals(AntrianPendaftaranAct.class.getSimpleName())) {

                        String target = getIntent().getStringExtra("class");

                        try {
                            Class.forName(target);
                        } catch (ClassNotFoundException ex) {
                            ex.printStackTrace();
                        }
                        // Confirming opens ListPasienAct in "antrianrajal" mode and passes on the
                        // queue type from this screen's "tipeAntrian" extra.
                        utility.showKonfirmasiDialog(KonfirmasiUserPasienAct.this, "Informasi", "Akun Anda berhasil tersambung dengan data pasien : "+mr.getMedrec()+" di "+mr.getRumahSakit()+".", new Utility.onKonfirmasiDialogListener() {
                            @Override
                            public void onPositiveClicked(AlertDialog dialog, Object object) {
                                dialog.dismiss();
                                Intent intent = new Intent(KonfirmasiUserPasienAct.this, ListPasienAct.class);
                                intent.putExtra("medrec", mr.getMedrec());
                                intent.putExtra("nobpjs", mr.getNobpjs());
                                intent.putExtra("hospital", userHospital);
                                intent.putExtra("tipe", getIntent().getStringExtra("tipeAntrian"));
                                intent.putExtra("View", "antrianrajal");

                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onNegaitveClicked(AlertDialog dialog) {

                            }
                        }, true, true, null);


                    } else if (from.equalsIgnoreCase("PatientSummary")) {
                        utility.showKonfirmasiDialog(KonfirmasiUserPasienAct.this, "Informasi", "Akun Anda berhasil tersambung dengan data pasien : "+mr.getMedrec()+" di "+mr.getRumahSakit()+".", new Utility.onKonfirmasiDialogListener() {
                            @Override
                            public void onPositiveClicked(AlertDialog dialog, Object object) {
                                dialog.dismiss();
                                Intent intent = new Intent(KonfirmasiUserPasienAct.this, ListPasienAct.class);
                                intent.putExtra("medrec", mr.getMedrec());
                                intent.putExtra("nobpjs", mr.getNobpjs());
                                intent.putExtra("hospital", userHospital);
                                intent.putExtra("View", "patientsummary");
                                // The patient-summary and results branches also forward the access
                                // flag from the response's IsDaftar object.
                                intent.putExtra("IsDaftar", mr.getIsDaftar().getIsAkses());

                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onNegaitveClicked(AlertDialog dialog) {

                            }
                        }, true, true, null);
                    } else if (from.equalsIgnoreCase("HasilPemeriksaan")) {
                        // The type is read before the dialog so the anonymous listener can capture
                        // it as a final int; it defaults to 0 when absent.
                        final int tipePemeriksaan = getIntent().getIntExtra("tipe", 0);

                        utility.showKonfirmasiDialog(KonfirmasiUserPasienAct.this, "Informasi", "Akun Anda berhasil tersambung dengan data pasien : "+mr.getMedrec()+" di "+mr.getRumahSakit()+".", new Utility.onKonfirmasiDialogListener() {
                            @Override
                            public void onPositiveClicked(AlertDialog dialog, Object object) {
                                dialog.dismiss();
                                Intent intent = new Intent(KonfirmasiUserPasienAct.this, ListPasienAct.class);
                                intent.putExtra("medrec", mr.getMedrec());
                                intent.putExtra("nobpjs", mr.getNobpjs());
                                intent.putExtra("hospital", userHospital);
                                intent.putExtra("View", "hasilpemeriksaan");
                                intent.putExtra("IsDaftar", mr.getIsDaftar().getIsAkses());
                                intent.putExtra("tipe", tipePemeriksaan);

                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onNegaitveClicked(AlertDialog dialog) {

                            }
                        }, true, true, null);
                    }
                    else {
                        // Any other "from" value just confirms the link and closes the screen on
                        // the positive button.
                        utility.showKonfirmasiDialog(KonfirmasiUserPasienAct.this, "Informasi", "Akun Anda berhasil tersambung dengan data pasien : "+mr.getMedrec()+" di "+mr.getRumahSakit()+".", new Utility.onKonfirmasiDialogListener() {
                            @Override
                            public void onPositiveClicked(AlertDialog dialog, Object object) {
                                dialog.dismiss();
                                finish();
                            }

                            @Override
                            public void onNegaitveClicked(AlertDialog dialog) {

                            }
                        }, true, true, null);
                    }

                } else {
                    utility.showDialogInformation(KonfirmasiUserPasienAct.this, response.code() == HttpURLConnection.HTTP_OK
                            ? response.body().getMetadata().getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<getMRByHospitalID> call, Throwable t) {
                // A network or conversion failure ends up here rather than in onResponse.
                progressDialog.dismiss();

                // Retry calls confrim again, which shows a fresh progress dialog and sends a new
                // request; retries continue for as long as the user keeps choosing them.
                utility.showKonfirmasiDialog(KonfirmasiUserPasienAct.this, "Informasi", "Response error: "+t.getMessage()+" \n\nApakah akan mencoba lagi ?", new Utility.onKonfirmasiDialogListener() {
                    @Override
                    public void onPositiveClicked(AlertDialog dialog, Object object) {
                        dialog.dismiss();
                        confrim();
                    }

                    @Override
                    public void onNegaitveClicked(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                }, false, true, null);

            }
        });
    }

    /**
     * Builds a registration payload from the displayed patient and opens the general (daftar 1) or
     * BPJS (daftar 2) registration screen. This screen is not finished.
     */
    private void daftarin(){
        Integer daftar = getIntent().getIntExtra("daftar", 0);
        // This default is 0, not the -1 used in onCreate and onClick, so an absent flag is
        // forwarded as 0.
        Integer isAdminRS = getIntent().getIntExtra("IsAdminRS", 0);
        // RelasiUser is built from the shown PasienPerson, including BPJS number and registered
        // contact, so the registration screen needs no second lookup.
        RelasiUser relasiUser = new RelasiUser(userPerson.getNama(), userPerson.getTglLahir(), userPerson.getMedrec(), userPerson.getGender(), null, userPerson.getNoBPJS(), userPerson.getKontakTerdaftar());
        HashMap<String, Object> object = new HashMap<>();
        object.put("hospital", userHospital);
        object.put("daftar", daftar);
        object.put("pasien", relasiUser);
        // isDaftar is always 1 here, because this method is reached only through the registration
        // branch of onClick.
        object.put("isDaftar", 1);
        object.put("IsAdminRS", isAdminRS);

        Intent intent;

        if (daftar == 1) {
            intent = new Intent(this, AppUmumAct.class);
        } else if (daftar == 2) {
            intent = new Intent(this, AppBPJSAct.class);
        } else {
            Toast.makeText(this, "Terjadi kesalahan proses pendaftaran", Toast.LENGTH_SHORT).show();
            return;
        }

        intent.putExtra("object", object);
        // isAdmin is always sent as true, whichever flag led here.
        intent.putExtra("isAdmin", true);

        startActivity(intent);
    }

    private void viewHasilPemeriksaan() {
        // Patient data is read again from the launching intent, not from userPerson. The hospital
        // comes from the field, so a restored hospital is used while the patient comes from the
        // intent.
        HashMap<String, Object> object = (HashMap<String, Object>) getIntent().getSerializableExtra("object");
        PasienPerson pasienPerson = (PasienPerson) object.get("pasien");

        // The results type is forwarded as-is and defaults to -1 when the extra is absent.
        Integer tipe = getIntent().getIntExtra("tipe", -1);

        HashMap<String, Object> objects = new HashMap<>();
        objects.put("hospital", userHospital);

        Intent intent = new Intent(this, HasilPemeriksaanListActivity.class);
        // With CLEAR_TOP, an existing instance of the target in the task has the activities above
        // it cleared; this screen itself does not finish.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("tipe", tipe);
        intent.putExtra("medrec", pasienPerson.getMedrec());
        intent.putExtra("nama", pasienPerson.getNama());
        intent.putExtra("dob", pasienPerson.getTglLahir());
        intent.putExtra("object", objects);
        intent.putExtra("sex", pasienPerson.getGender());

        startActivity(intent);
    }

    /**
     * Same hand-off as viewHasilPemeriksaan, but to PatientSummary and without a results type.
     */
    private void viewPatientSummary() {
        HashMap<String, Object> object = (HashMap<String, Object>) getIntent().getSerializableExtra("object");
        PasienPerson pasienPerson = (PasienPerson) object.get("pasien");

        HashMap<String, Object> objects = new HashMap<>();
        objects.put("hospital", userHospital);

        Intent intent = new Intent(this, PatientSummary.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("medrec", pasienPerson.getMedrec());
        intent.putExtra("nama", pasienPerson.getNama());
        intent.putExtra("dob", pasienPerson.getTglLahir());
        intent.putExtra("object", objects);
        intent.putExtra("sex", pasienPerson.getGender());

        startActivity(intent);

    }

    /**
     * Like the other view methods, but started for a result so onActivityResult can close this
     * screen when tracking is cancelled.
     */
    private void viewTrackingRanapPasien() {
        HashMap<String, Object> object = (HashMap<String, Object>) getIntent().getSerializableExtra("object");
        PasienPerson pasienPerson = (PasienPerson) object.get("pasien");

        HashMap<String, Object> objects = new HashMap<>();
        objects.put("hospital", userHospital);

        Intent intent = new Intent(this, TrackingRanapAct.class);
        // Only CLEAR_TOP is set here, while the other view methods add NEW_TASK; this one is
        // started for a result.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("medrec", pasienPerson.getMedrec());
        intent.putExtra("nama", pasienPerson.getNama());
        intent.putExtra("dob", pasienPerson.getTglLahir());
        intent.putExtra("object", objects);
        intent.putExtra("sex", pasienPerson.getGender());

        startActivityForResult(intent, KODE_KONFIRMASI_PASIEN_TRACKING_RANAP);
    }

}
