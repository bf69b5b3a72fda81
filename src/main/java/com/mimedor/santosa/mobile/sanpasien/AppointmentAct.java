/*
 * Shows the appointment menu for one hospital taken from the starting intent, and routes the user
 * to registration, history or quota screens. A BPJS or general registration tap first looks up a
 * medical record for the logged-in phone number at that hospital. With a record, or with the
 * access or admin flag set, the tap opens the patient list; otherwise it asks whether the user was
 * ever a patient and opens either record sync or a new-patient confirmation built from account
 * details. A history tap fetches the record, then related records from a hospital-specific
 * service, and passes them on as one string. hospitalShare is read by the handlers, and byDaftar
 * carries the chosen registration type from the tap into the later asynchronous callbacks.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.mimedor.santosa.mobile.sanpasien.component.BaseActivity;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.PasienMRNonCentral;
import com.mimedor.santosa.mobile.sanpasien.model.PasienPerson;
import com.mimedor.santosa.mobile.sanpasien.model.RelasiUser;
import com.mimedor.santosa.mobile.sanpasien.model.api.getAkunDetail;
import com.mimedor.santosa.mobile.sanpasien.model.api.getRelasiUser;
import com.mimedor.santosa.mobile.sanpasien.model.api.getUserMedrec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the click listener itself, so the four option views share one onClick that dispatches
 * on view id.
 */
public class AppointmentAct extends BaseActivity implements View.OnClickListener{


    private static final String TAG = AppointmentAct.class.getSimpleName();

    private Utility                         utility         = new Utility();
    @BindView(R.id.toolbar)
    Toolbar                                 mToolbar;
    @BindView(R.id.txt_subtittle_toolbar)
    TextView                                txtSubtitleToolbar;
    @BindView(R.id.txt_tittle_toolbar)
    TextView                                txtTitleToolbar;
    @BindView(R.id.info1)                   TextView                    txtInfo1;
    @BindView(R.id.info2)
    TextView   txtInfo2;
    @BindView(R.id.bpjs) LinearLayout  appBPJS;
    @BindView(R.id.umum) LinearLayout  appUMUM;
    @BindView(R.id.testing) Button btnTesting;
    @BindView(R.id.riwayat_appointment) LinearLayout btnRiwayatPendaftaran;
    @BindView(R.id.cek_kuota_appointment) LinearLayout btnCekKuotaPendaftaran;

    /**
     * Hospital used in every request and every outgoing intent. It is set from the starting intent
     * and from saved state; only prosesHistoryApp checks it for null.
     */
    private Hospital                        hospitalShare;
    /**
     * Helper whose cariPasien runs the patient search from both the record-sync dialog and the
     * new-patient dialog.
     */
    private APIService globalService = new APIService();
    /**
     * Registration type set by the last BPJS or general tap. It starts at 0 and is read later
     * inside asynchronous callbacks, where it picks the extra or the target screen.
     */
    private Integer                         byDaftar        = 0;
    /**
     * Replaced by a freshly created service on each isHaveUserMedrec call; prosesHistoryApp uses
     * its own local instead.
     */
    private APIServiceInterface mApiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_appointment);
        // Binding must follow setContentView so the annotated views exist; every field use below
        // depends on it.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Requires an "object" extra holding a Hospital under "hospital" and a String under
        // "IsDaftar". Only "1", in any case, shows the quota option; any other value hides it.
        HashMap<String, Object> objectMap = (HashMap<String, Object>) getIntent().getSerializableExtra("object");
        hospitalShare = (Hospital) objectMap.get("hospital");
        String isDaftar = (String) objectMap.get("IsDaftar");

        if (isDaftar.equalsIgnoreCase("1")){
            btnCekKuotaPendaftaran.setVisibility(View.VISIBLE);
        } else {
            btnCekKuotaPendaftaran.setVisibility(View.GONE);
        }

        String title = getString(R.string.label_appointment);
        String subTitle = hospitalShare.getNama();
        txtTitleToolbar.setText(title);
        txtSubtitleToolbar.setText(subTitle);

        // Bolds the FKTP phrase by wrapping it in b tags, which Html.fromHtml turns into styling.
        // If the resource text lacks that exact phrase, it is shown unchanged.
        String infoText = getString(R.string.label_info_app_1).replace("Fasilitas Kesehatan Tingkat Pertama (FKTP)", "<b>Fasilitas Kesehatan Tingkat Pertama (FKTP)</b>");

        txtInfo2.setText(Html.fromHtml(infoText));

        appBPJS.setOnClickListener(this);
        appUMUM.setOnClickListener(this);
        btnRiwayatPendaftaran.setOnClickListener(this);
        btnCekKuotaPendaftaran.setOnClickListener(this);
        // A transparent background reads back as colour 0 in onClick, so a BPJS tap goes to the
        // record lookup instead of the feature-not-available dialog.
        appBPJS.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

        btnTesting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the hospital is saved. The IsDaftar flag is read again from the intent, which the
        // system re-delivers when the activity is recreated.
        HashMap<String, Object> objectMap = new HashMap<>();
        objectMap.put("hospital", hospitalShare);
        outState.putSerializable("object", objectMap);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate on recreation, so the saved hospital replaces the one just read from
        // the intent. The key must match the one written in onSaveInstanceState.
        HashMap<String, Object> objectMap = (HashMap<String, Object>) savedInstanceState.getSerializable("object");
        hospitalShare = (Hospital) objectMap.get("hospital");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_appointment, menu);
        MenuItem menuItem = menu.findItem(R.id.action_history);
        menuItem.setIcon(new IconDrawable(this, FontAwesomeIcons.fa_history).colorRes(R.color.md_white_1000).actionBarSize());
        // The icon is set first and the item is then hidden, so the history case in
        // onOptionsItemSelected runs only if the item is made visible.
        menu.findItem(R.id.action_history).setVisible(false);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // This path passes only the hospital, without the Medrec and relasi keys that
            // prosesHistoryApp adds for the same screen.
            case R.id.action_history:
                HashMap<String, Object> objectMap2 = new HashMap<>();
                objectMap2.put("hospital", hospitalShare);
                Intent intentOnclick = new Intent(this, AppointmentHistoryAct.class);
                intentOnclick.putExtra("object", objectMap2);
                startActivity(intentOnclick);
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        // Built on every tap but used only by the history and quota branches.
        HashMap<String, Object> objectMap = new HashMap<>();
        objectMap.put("hospital", hospitalShare);

        switch (id) {
            case R.id.bpjs:
                // Availability is read from the background colour. Transparent (0, as set in
                // onCreate) lets registration proceed; any other colour shows the not-available
                // message. The cast holds because setBackgroundColor gives the view a
                // ColorDrawable.
                int colorBG = ((ColorDrawable)appBPJS.getBackground()).getColor();
                if (colorBG != 0){
                    utility.showDialogInformation(this, getString(R.string.pesan_fitur_belum_tersedia));
                } else {
                    isHaveUserMedrec();

                    // Assigned after the request is queued. This still works because Retrofit
                    // posts the callback to the main thread, so the callback cannot run before
                    // this handler returns and reads the new value.
                    byDaftar = Constans.by_BPJS;
                }
                break;
            case R.id.umum:
                isHaveUserMedrec();
                byDaftar = Constans.by_UMUM;
                break;
            case R.id.riwayat_appointment:
                prosesHistoryApp(objectMap);
                break;
            // The quota screen receives only the hospital. The option is reachable only when
            // IsDaftar was "1".
            case R.id.cek_kuota_appointment:
                Intent intentKuota = new Intent(this, AppointmentKuotaAct.class);
                intentKuota.putExtra("object", objectMap);
                startActivity(intentKuota);
                break;
        }

    }

    /**
     * Queries the user's record at this hospital and branches on the reply: go to the patient
     * list, show a confirmation dialog, or show the HTTP error. It shows a progress dialog that
     * each callback dismisses first.
     */
    private void isHaveUserMedrec(){
        final ProgressDialog loading = utility.showProgressDialog(this, getString(R.string.text_loading));
        HashMap<String, String> data = new HashMap<>();
        // The lookup is keyed by the stored login's phone number and the hospital id sent as text.
        data.put("HPNumber", AppSharedPref.getInstance(this).getUserLogin().getHPNumber());
        data.put("IDRumahSakit", hospitalShare.getID().toString());
        mApiInterface = APIServiceController.createService(APIServiceInterface.class);
        mApiInterface.getDataUserMedrec(data).enqueue(new Callback<getUserMedrec>() {
            @Override
            public void onResponse(Call<getUserMedrec> call, Response<getUserMedrec> response) {
                loading.dismiss();
                // Only HTTP 200 is treated as data; any other code shows the response's status
                // message in a dialog.
                if (response.code() == 200) {
                    // Both flags are parsed before the message is checked, so even a reply that is
                    // not OK must carry numeric strings for them.
                    Integer Akses = Integer.parseInt(response.body().getResponse().getIsAkses());
                    Integer IsAdmin = Integer.parseInt(response.body().getResponse().getIsAdmin());
                    String mess = response.body().getMetadata().getMessage();
                    // An exact, case-sensitive "OK" means a record exists for this phone at this
                    // hospital.
                    if (mess.equals("OK")) {
                        PasienMRNonCentral mrNonCentral = response.body().getResponse();
                        String mdrec = mrNonCentral.getMedrec();
                        String nobpjs = mrNonCentral.getNobpjs();

                        // The patient list gets the record and BPJS numbers, the hospital, the
                        // chosen type, the view tag "appointment", and both flags as Integers.
                        Intent intent = new Intent(AppointmentAct.this, ListPasienAct.class);
                        intent.putExtra("medrec", mdrec);
                        intent.putExtra("nobpjs", nobpjs);
                        intent.putExtra("hospital", hospitalShare);
                        intent.putExtra("daftar", byDaftar);
                        intent.putExtra("View", "appointment");
                        intent.putExtra("IsDaftar", Akses);
                        intent.putExtra("IsAdminRS", IsAdmin);
                        startActivity(intent);
                    } else {
                        // With no record, access flag 1 or admin flag 1 still opens the list, with
                        // an empty medrec and no nobpjs extra. Example: Akses 0 and IsAdmin 1
                        // opens the list; Akses 0 and IsAdmin 0 falls through to the confirmation
                        // dialog.
                        if (Akses==1  || IsAdmin==1){
                            Intent intent = new Intent(AppointmentAct.this, ListPasienAct.class);
                            intent.putExtra("medrec", "");
                            intent.putExtra("hospital", hospitalShare);
                            intent.putExtra("daftar", byDaftar);
                            intent.putExtra("View", "appointment");
                            intent.putExtra("IsDaftar", Akses);
                            intent.putExtra("IsAdminRS", IsAdmin);
                            startActivity(intent);
                        } else {

                            AlertDialog.Builder dialogBuilderNew = new AlertDialog.Builder(AppointmentAct.this);
                            LayoutInflater inflaterNew = getLayoutInflater();
                            View dialogViewNew = inflaterNew.inflate(R.layout.dialog_konfirmasi_base, null);

                            ImageView btnCloseDialog = (ImageView) dialogViewNew.findViewById(R.id.btn_close_dialog);
                            TextView txtTitle = (TextView) dialogViewNew.findViewById(R.id.title_dialog_popup);
                            TextView txtMessage = (TextView) dialogViewNew.findViewById(R.id.message_dialog_popup);
                            Button btnYa = (Button) dialogViewNew.findViewById(R.id.btn_positive);
                            Button btnTidak = (Button) dialogViewNew.findViewById(R.id.btn_negative);

                            // The question names the hospital twice: once for the missing link and
                            // once asking whether the user was ever registered there.
                            String msgKonfirmasi = "Akun Anda belum tersambung dengan data pasien di " + hospitalShare.getNama() + ".\nApakah Anda pernah terdaftar menjadi pasien di " + hospitalShare.getNama() + " ?";

                            txtMessage.setText(msgKonfirmasi);
                            txtMessage.setTypeface(ResourcesCompat.getFont(AppointmentAct.this, R.font.catamaran_regular));
                            btnYa.setTypeface(ResourcesCompat.getFont(AppointmentAct.this,R.font.catamaran_semibold));

                            btnTidak.setText("Belum pernah");
                            btnTidak.setTypeface(ResourcesCompat.getFont(AppointmentAct.this,R.font.catamaran_semibold));

                            dialogBuilderNew.setView(dialogViewNew);
                            AlertDialog alertDialogNew = dialogBuilderNew.create();
                            // Neither back nor an outside touch can cancel the dialog, so the
                            // close icon and the two buttons are the only ways out.
                            alertDialogNew.setCancelable(false);
                            alertDialogNew.setCanceledOnTouchOutside(false);
                            alertDialogNew.show();

                            btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialogNew.dismiss();
                                }
                            });

                            btnYa.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialogNew.dismiss();
                                    // Yes opens the record-sync dialog. Its search callback
                                    // forwards the two entered values to cariPasien together with
                                    // the sync dialog instance.
                                    utility.showDialogSinkronisasiMedrec(AppointmentAct.this, hospitalShare, new Utility.onTambahDataMedrecUser() {

                                        @Override
                                        public void onClickCari(String v1, String v2, AlertDialog alertDialog) {
                                            globalService.cariPasien(AppointmentAct.this, v1, v2, hospitalShare, null, null, null, alertDialog, null, 0);
                                        }
                                    }, false, null, false);
                                }
                            });

                            btnTidak.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialogNew.dismiss();
                                    // No leads to the new-patient path, which needs the account
                                    // details first.
                                    getDataAccount();
                                }
                            });
                        }

                    }
                } else {
                    utility.showDialogInformation(AppointmentAct.this, response.message());
                }
            }

            @Override
            public void onFailure(Call<getUserMedrec> call, Throwable t) {
                loading.dismiss();

                // A connection failure is reworded to a no-connectivity message. The null check is
                // needed because getMessage may return null, and any other message is shown as is.
                String error = t.getMessage();
                if (error != null && error.contains("Failed to connect")) {
                    error = "Tidak ada konektivitas";
                }

                Toast.makeText(AppointmentAct.this, "Response error: " +error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the logged-in account and opens the new-patient confirmation dialog with its
     * details. Confirming opens the BPJS or general registration screen chosen by byDaftar, and
     * searching runs cariPasien.
     */
    private void getDataAccount(){
        final String HPNumber = AppSharedPref.getInstance(this).getUserLogin().getHPNumber();
        final ProgressDialog loading = utility.showProgressDialog(this, getString(R.string.text_loading));
        APIServiceController.createService(APIServiceInterface.class).getAccount(HPNumber).enqueue(new Callback<getAkunDetail>() {
            @Override
            public void onResponse(Call<getAkunDetail> call, Response<getAkunDetail> response) {
                loading.dismiss();
                if (response.code() == 200) {
                    String message = response.body().getMetadata().getMessage();
                    // The message check ignores case. A 200 reply whose message is not OK
                    // dismisses the loader and shows nothing else.
                    if (message.equalsIgnoreCase("OK")) {
                        // Account details prefill the new-patient confirmation dialog.
                        PasienPerson pasienData = response.body().getResponse().getDetail();

                        String title = "Data Pasien Baru " + hospitalShare.getNama();
                        // The {RS} placeholder in the resource is replaced with the hospital name.
                        // The appended text carries HTML line breaks and italics pointing the user
                        // to the already-registered option.
                        String message2 = getString(R.string.message_info_konfirmasi_data_pasien_baru).replace("{RS}", hospitalShare.getNama());
                        message2 += " <br/><br/>Jika Anda pernah terdaftar sebagai Pasien, silahkan daftarkan berdasarkan identitas pasien Anda dengan klik" +
                                " <i>Saya Pernah Terdaftar Sebagai Pasien</i> .";
                        utility.showKonfirmasiDataPasienBaruDialog(AppointmentAct.this, title, message2, new Utility.onKonfirmasiDataPasienBaruListener() {
                            @Override
                            public void onKonfirmasi(RelasiUser relasiUserData) {
                                HashMap<String, Object> objectMap = new HashMap<>();
                                objectMap.put("hospital", hospitalShare);
                                objectMap.put("daftar", byDaftar);
                                objectMap.put("pasien", relasiUserData);
                                Intent intent;
                                // byDaftar picks the screen: the BPJS constant opens AppBPJSAct
                                // and the general constant opens AppUmumAct. Any other value,
                                // including the initial 0 if it matches neither constant, shows an
                                // error toast and opens nothing.
                                if (byDaftar.equals(Constans.by_BPJS)){
                                    intent = new Intent(AppointmentAct.this, AppBPJSAct.class);
                                } else if(byDaftar.equals(Constans.by_UMUM)){
                                    intent = new Intent(AppointmentAct.this, AppUmumAct.class);
                                } else {
                                    Toast.makeText(AppointmentAct.this, "Terjadi kesalahan proses pendaftaran", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                intent.putExtra("object", objectMap);
                                startActivity(intent);
                            }
                        }, new Utility.onCariPasienClicked() {
                            @Override
                            public void onCariPasien(String v1, String v2) {
                                // Unlike the sync path, this search has no dialog to pass, so null
                                // fills that slot.
                                globalService.cariPasien(AppointmentAct.this, v1, v2, hospitalShare, null, null, null, null, null, 0);
                            }
                        }, hospitalShare, pasienData);
                    }
                } else {
                    // Falls back to the HTTP status message and prefers the metadata message when
                    // a body was parsed.
                    String message = response.message();
                    if (response.body() != null) {
                        message = response.body().getMetadata().getMessage();
                    }
                    utility.showDialogInformation(AppointmentAct.this, "Resonse :" + message);
                }
            }

            @Override
            public void onFailure(Call<getAkunDetail> call, Throwable t) {
                loading.dismiss();
                utility.showDialogInformation(AppointmentAct.this, "Response error " + t.getMessage());
            }
        });
    }

    private void setViewMenu() {
        final ProgressDialog loading = utility.showProgressDialog(this, getString(R.string.text_loading));

        globalService.getAkunDetail(this, new AppInterface.retrofitCallback() {
            @Override
            public void onSuccess(Object response) {
                loading.dismiss();
                Response<getAkunDetail> res = (Response<getAkunDetail>) response;
                if (res.code() == 200) {
                    String message = res.body().getMetadata().getMessage();
                    if (message.equalsIgnoreCase("OK")) {
                        int IsDaftar = Integer.parseInt(res.body().getResponse().getAkun().getIsDaftar().getIsAkses());
                        if (IsDaftar == 1) {
                            appBPJS.setBackgroundColor(ContextCompat.getColor(AppointmentAct.this, android.R.color.transparent));

                        } else {
                            appBPJS.setBackgroundColor(ContextCompat.getColor(AppointmentAct.this, R.color.colorBackground));
                        }
                    } else {
                        Toast.makeText(AppointmentAct.this, message, Toast.LENGTH_SHORT).show();
                        AppSharedPref.getInstance(AppointmentAct.this).logout();
                    }
                } else {
                    Toast.makeText(AppointmentAct.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onError(Throwable t) {
                loading.dismiss();
                Toast.makeText(AppointmentAct.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Collects the data the history screen needs and then opens it. The user's record comes from
     * the default service, and related records come from the hospital's own service. If the
     * hospital is missing or its service cannot be chosen, the activity closes.
     */
    private void prosesHistoryApp(HashMap<String, Object> objectMap){
        if (hospitalShare == null) {
            Toast.makeText(this, "Rumah sakit tidak dikenali! " , Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The service is chosen by hospital id. For example, id 1 uses the default service, id 2
        // uses one built on BASE_KOPO_URL, and id 3 leaves it null, which shows a toast and
        // finishes.
        APIServiceInterface mApiInterface = null;
        if (hospitalShare.getID().intValue() == 1) {
            mApiInterface = APIServiceController.createService(APIServiceInterface.class);
        }
        if (hospitalShare.getID().intValue() == 2) {
            mApiInterface = APIServiceController.buildService( Constans.BASE_KOPO_URL, APIServiceInterface.class);
        }
        if (mApiInterface == null) {
            Toast.makeText(this, "Service Rumah sakit tidak dikenali! " , Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        HashMap<String, String> data = new HashMap<>();
        data.put("HPNumber", AppSharedPref.getInstance(this).getUserLogin().getHPNumber());
        data.put("IDRumahSakit", hospitalShare.getID().toString());

        // The loader stays up across both requests and is dismissed in whichever callback ends the
        // chain.
        final ProgressDialog loading = utility.showProgressDialog(this, getString(R.string.text_loading));
        // Copied into a local that is never reassigned, because the anonymous callback can capture
        // only effectively final locals and mApiInterface is assigned more than once.
        APIServiceInterface finalMApiInterface = mApiInterface;
        // The record lookup itself goes to the default service; only the relation lookup below
        // uses the hospital-specific one.
        APIServiceController.createService(APIServiceInterface.class).getDataUserMedrec(data).enqueue(new Callback<getUserMedrec>() {
            @Override
            public void onResponse(Call<getUserMedrec> call, Response<getUserMedrec> response) {
                if (response.code() == 200) {
                    String message = response.body().getMetadata().getMessage();
                    if (message.equalsIgnoreCase("OK")) {
                        // Calling toString on each field requires an OK reply to carry all four
                        // values.
                        String Medrec = response.body().getResponse().getMedrec().toString();
                        String isOffocial = response.body().getResponse().getIsAkses().toString();
                        String IsAdminRS = response.body().getResponse().getIsAdmin().toString();
                        String Nobpjs = response.body().getResponse().getNobpjs().toString();
                        // The keys go into the caller's map, which already holds the hospital, and
                        // reach the history screen through it.
                        objectMap.put("Medrec", Medrec);
                        objectMap.put("isOfficial", isOffocial);
                        objectMap.put("IsAdminRS", IsAdminRS);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("medrec", Medrec);
                        params.put("nobpjs", Nobpjs);
                        // Related records are looked up by this user's record and BPJS numbers.
                        finalMApiInterface.getRelasiUserMedrec(params).enqueue(new Callback<getRelasiUser>() {
                            @Override
                            public void onResponse(Call<getRelasiUser> call, Response<getRelasiUser> response) {
                                loading.dismiss();
                                if (response.code() == 200) {
                                    // This list shadows the outer params map. It collects each
                                    // distinct related record number, and only from an OK reply.
                                    List<String> params = new ArrayList<>();
                                    String msg = response.body().getMetadata().getMessage();
                                    if (msg.equalsIgnoreCase("OK")) {
                                        List<RelasiUser> listPasienRelasi = response.body().getResponse().getRelasi().getData();
                                        for (int i=0;i<listPasienRelasi.size();i++) {
                                            String rM = listPasienRelasi.get(i).getMedrec();
                                            if (!params.contains(rM)) {
                                                params.add(rM);
                                            }
                                        }
                                    }

                                    // Each record is prefixed with a semicolon. For example,
                                    // records 001, 002, 001 become ";001;002". With no relations,
                                    // the string stays empty and the screen still opens.
                                    String realations = "";
                                    if (params.size() > 0) {
                                        for (int i=0;i<params.size();i++) {
                                            realations += ";"+ params.get(i);
                                        }
                                    }

                                    objectMap.put("relasi", realations);
                                    Intent intentOnclick = new Intent(AppointmentAct.this, AppointmentHistoryAct.class);
                                    intentOnclick.putExtra("object", objectMap);
                                    startActivity(intentOnclick);
                                } else {
                                    // A non-200 relation reply shows a generic error and does not
                                    // open the history screen.
                                    Toast.makeText(AppointmentAct.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<getRelasiUser> call, Throwable t) {
                                loading.dismiss();
                                Toast.makeText(AppointmentAct.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        // With no record, history opens with an empty Medrec and without the
                        // isOfficial, IsAdminRS and relasi keys.
                        loading.dismiss();
                        objectMap.put("Medrec", "");
                        Intent intentOnclick = new Intent(AppointmentAct.this, AppointmentHistoryAct.class);
                        intentOnclick.putExtra("object", objectMap);
                        startActivity(intentOnclick);
                    }
                } else {
                    // A non-200 reply to the record lookup ends the chain with a generic error
                    // toast.
                    loading.dismiss();
                    Toast.makeText(AppointmentAct.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<getUserMedrec> call, Throwable t) {
                loading.dismiss();
                Toast.makeText(AppointmentAct.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
