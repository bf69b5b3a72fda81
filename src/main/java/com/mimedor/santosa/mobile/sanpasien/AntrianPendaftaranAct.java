/*
 * Lets a signed-in user pick a hospital and a queue type, general ("umum") or BPJS, and request an
 * outpatient registration queue number over Retrofit. A row click in the hospital list stores the
 * chosen Hospital as edtRS's tag, and every later request reads that tag. The process button calls
 * isHaveUserMedrec, which checks for a medical record at that hospital and either opens
 * ListPasienAct or asks how to link one. When launched with a "params" extra, onCreate prefills
 * the form and may request the queue at once through generateAntrianPendaftaran.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedor.santosa.mobile.sanpasien.adapter.ListViewAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.PasienMRNonCentral;
import com.mimedor.santosa.mobile.sanpasien.model.RelasiUser;
import com.mimedor.santosa.mobile.sanpasien.model.api.getAntrianPendaftaran;
import com.mimedor.santosa.mobile.sanpasien.model.api.getUserMedrec;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AntrianPendaftaranAct extends AppCompatActivity implements View.OnClickListener {

    /**
     * The focus target that onRadioPilihanAntrian uses to pull focus off the hospital field.
     */
    @BindView(R.id.container_main)
    LinearLayout containerMain;
    /**
     * Two indicator views under the hospital field, with one of them visible at a time. The
     * focused one shows while edtRS has focus.
     */
    @BindView(R.id.v_focused_rs)
    View edtRSFocused;
    @BindView(R.id.v_unfocused_rs)
    View edtRSUnFocused;
    /**
     * A read-only hospital picker. Its text shows the hospital name, and its tag holds the
     * selected Hospital, which the process button checks and isHaveUserMedrec casts.
     */
    @BindView(R.id.edt_rs)
    EditText edtRS;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.txt_tittle_toolbar) TextView txtTitleToolbar;
    @BindView(R.id.txt_subtittle_toolbar) TextView txtSubtitleToolbar;
    @BindView(R.id.btn_proses) Button btnProses;
    @BindView(R.id.radio_group) RadioGroup radioGroup;

    private Utility utility = new Utility();
    /**
     * Loads the hospital list for the picker and runs the patient search after a record sync.
     */
    private APIService globalService = new APIService();

    /**
     * Handles a click on a queue-type radio button. It shows the unfocused indicator, stops edtRS
     * from taking focus on touch and moves focus to containerMain, so the hospital field no longer
     * looks active. The chosen type is read later from radioGroup, not here.
     */
    public void onRadioPilihanAntrian(View view) {
        edtRSFocused.setVisibility(View.GONE);
        edtRSUnFocused.setVisibility(View.VISIBLE);
        edtRS.setFocusableInTouchMode(false);
        containerMain.setFocusableInTouchMode(true);
        containerMain.setFocusable(true);
        containerMain.requestFocus();

        ((RadioButton) view).isChecked();
    }


    /**
     * Handles a row click in the hospital list dialog. It closes the dialog, copies the row's tag
     * and label into edtRS, and focuses the field so its focus listener shows the focused
     * indicator.
     */
    private ListViewAdapter.OnItemClickedListener onItemHospitalClick = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog dialog) {
            dialog.dismiss();
            edtRS.setTag(holder.text.getTag());
            edtRS.setText(holder.text.getText());
            edtRS.setFocusableInTouchMode(true);
            edtRS.requestFocus();

            // The row's tag is the Hospital object. If utility.checkFiturRS returns false, the
            // text and tag are cleared, so the process button reports that no hospital is chosen.
            Hospital hospitalData = (Hospital) holder.text.getTag();
            boolean isRSCabang = utility.checkFiturRS(AntrianPendaftaranAct.this, hospitalData);
            if (!isRSCabang) {
                edtRS.setText(null);
                edtRS.setTag(null);
            }
        }
    };



    /**
     * Requests a queue number of the given type and shows the result or an error in an information
     * dialog. The progress dialog is dismissed on every path. params must hold "IDRumahSakit",
     * which picks the endpoint: "1" uses the default service, "2" uses a service built on
     * Constans.BASE_KOPO_URL, and any other id stops with an error dialog before any call is made.
     */
    private void generateAntrianPendaftaran(String tipe, HashMap<String, String> params) {
        final ProgressDialog progressDialog = utility.showProgressDialog(this,getString(R.string.text_loading));
        APIServiceInterface apiServices;

        if (params.get("IDRumahSakit").equalsIgnoreCase("1")) {
            apiServices = APIServiceController.createService(APIServiceInterface.class);
        } else if (params.get("IDRumahSakit").equalsIgnoreCase("2")) {
            apiServices = APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
        } else {
            apiServices = null;
        }

        if (apiServices == null) {
            utility.showDialogInformation(this, "Unknow request service");
            progressDialog.dismiss();
            return;
        }

        apiServices.getAntrianPendaftaran(tipe, params).enqueue(new Callback<getAntrianPendaftaran>() {
            @Override
            public void onResponse(Call<getAntrianPendaftaran> call, Response<getAntrianPendaftaran> response) {
                progressDialog.dismiss();
                // Success needs HTTP 200, a body, and a metadata message equal to "OK" ignoring
                // case. The "hasil" text is then shown, or a fallback message when it is null.
                if (response.code() == 200 && response.body() != null && response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                    if (response.body().getResponse().getHasil() != null) {
                        utility.showDialogInformation(AntrianPendaftaranAct.this, response.body().getResponse().getHasil());
                    } else {
                        utility.showDialogInformation(AntrianPendaftaranAct.this, "Gagal ambil antrian. Silahkan coba kembali!");
                    }
                } else {
                    // The error text is chosen in steps. It starts as the HTTP reason phrase. A
                    // body, when present, replaces it with the metadata message. Without a body,
                    // metadata.message is parsed from the error body JSON, so
                    // {"metadata":{"message":"X"}} gives "X". If reading or parsing fails, the
                    // reason phrase is kept.
                    String errorMessage = response.message();
                    if (response.body() != null) {
                        errorMessage = response.body().getMetadata().getMessage();
                    } else {
                        if (response.errorBody() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                JSONObject meta = jsonObject.getJSONObject("metadata");
                                errorMessage = meta.getString("message");
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    utility.showDialogInformation(AntrianPendaftaranAct.this, errorMessage);
                }
            }

            @Override
            public void onFailure(Call<getAntrianPendaftaran> call, Throwable t) {
                // On a network or conversion failure, a generic retry message is shown instead of
                // the exception text.
                progressDialog.dismiss();
                utility.showDialogInformation(AntrianPendaftaranAct.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
            }
        });
    }

    /**
     * Builds the BPJS request from the launch params "Hospital", "Pasien", "Rujukan" and "Tipe".
     * "Rujukan" must be a non-null list. Unlike the general path, NoRef carries the patient's BPJS
     * number, not the medical record number.
     */
    private void aturanAntrianPendaftaranBPJS(HashMap<String, Object> params) {
        Hospital hospital = (Hospital) params.get("Hospital");
        RelasiUser relasiUser = (RelasiUser) params.get("Pasien");
        List<Object> listRujukan = (List<Object>) params.get("Rujukan");
        String tipe = (String) params.get("Tipe");

        // IsRujukan is "1" when at least one referral exists, so a two-item list gives "1" and an
        // empty list gives "0".
        String isRujukan = "0";
        if (listRujukan.size() > 0) {
            isRujukan = "1";
        }

        HashMap<String, String> aParams = new HashMap<>();
        aParams.put("HPNumber", AppSharedPref.getInstance(this).getUserLogin().getHPNumber());
        aParams.put("Nama", relasiUser.getNama());
        aParams.put("IDRumahSakit", hospital.getID().toString());
        aParams.put("NoRef", relasiUser.getNoBPJS());
        aParams.put("IsRujukan", isRujukan);

        // mulai ambil antrian
        generateAntrianPendaftaran(tipe, aParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_antrian_pendaftaran);
        // Binding searches the decor view, so it must follow setContentView.
        ButterKnife.bind(this);

        // set toolbar
        setSupportActionBar(mToolbar);
        // The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtTitleToolbar.setText(R.string.label_title_antrian_pendaftaran);


        edtRS.setOnClickListener(this);
        btnProses.setOnClickListener(this);

        // With no key listener the field can't be typed into, so it acts only as a button that
        // opens the hospital list.
        edtRS.setKeyListener(null);
        // Swaps the indicator views as focus changes. On losing focus the field stops being
        // focusable in touch mode, so the next tap fires onClick at once instead of first taking
        // focus.
        edtRS.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasfocus) {
                if (hasfocus) {
                    edtRSUnFocused.setVisibility(View.GONE);
                    edtRSFocused.setVisibility(View.VISIBLE);
                } else {
                    edtRSFocused.setVisibility(View.GONE);
                    edtRSUnFocused.setVisibility(View.VISIBLE);
                    edtRS.setFocusableInTouchMode(false);
                }

            }
        });

        Intent intent = getIntent();
        // This is an optional entry path: a "params" map (Hospital, Pasien, Tipe, and Rujukan for
        // BPJS) plus a "pesan" string. When "params" is present, "pesan" must be too, because it
        // is compared without a null check.
        if (intent.hasExtra("params")) {

            HashMap<String, Object> params = (HashMap<String, Object>) intent.getSerializableExtra("params");
            Hospital hospital = (Hospital) params.get("Hospital");
            RelasiUser relasiUser = (RelasiUser) params.get("Pasien");
            String tipe = (String) params.get("Tipe");

            String pesan = intent.getStringExtra("pesan");

            edtRS.setText(hospital.getNama());
            edtRS.setTag(hospital);

            // Any type other than "umum", ignoring case, selects the BPJS button.
            if (tipe.equalsIgnoreCase("umum")) {
                radioGroup.check(R.id.radio_umum);
            } else {
                radioGroup.check(R.id.radio_bpjs);
            }


            // "OK" requests the queue at once. For "umum", NoRef is the medical record number; any
            // other type goes through aturanAntrianPendaftaranBPJS with the original params.
            // "NOBPJS" only explains that BPJS queueing needs a membership number. Any other value
            // leaves the form prefilled and makes no request.
            if (pesan.equalsIgnoreCase("OK")) {
                HashMap<String, String> aParams = new HashMap<>();
                aParams.put("HPNumber", AppSharedPref.getInstance(this).getUserLogin().getHPNumber());
                aParams.put("Nama", relasiUser.getNama());
                aParams.put("IDRumahSakit", hospital.getID().toString());
                aParams.put("NoRef", relasiUser.getMedrec());

                if (tipe.equalsIgnoreCase("umum")) {
                    generateAntrianPendaftaran(tipe, aParams);
                } else {
                    aturanAntrianPendaftaranBPJS(params);
                }

            } else if (pesan.equalsIgnoreCase("NOBPJS")) {
                utility.showDialogInformation(this, "Pasien tidak memiliki Nomor Kepesertaan. Pengambilan antrian pendaftaran BPJS Kesehatan dikhusukan untuk pasien yang mempunyai kepesertaan di BPJS Kesehatan.");
            }

        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edt_rs:
                // The field is made unclickable before the hospital list is requested, and it is
                // passed to getHospitalList along with the row-click listener.
                edtRS.setClickable(false);
                globalService.getHospitalList(this, onItemHospitalClick, false, getString(R.string.hint_text_cari_rumah_sakit), true, edtRS);
                break;
            case R.id.btn_proses:
                // isHaveUserMedrec casts edtRS's tag to Hospital, so the null-tag check must stay
                // ahead of that call.
                if (edtRS.getText().equals("") || edtRS.getTag() == null) {
                    utility.showDialogInformation(AntrianPendaftaranAct.this, getString(R.string.pesan_silahkan_pilih_rumah_sakit_dahulu));
                } else {
                    isHaveUserMedrec();
                }
                break;
        }
    }

    /**
     * Looks up the user's medical record at the selected hospital. If no radio button is checked,
     * the type counts as "umum". The lookup uses the default service whatever the hospital id is.
     */
    private void isHaveUserMedrec() {
        String tipeAntrian =  (radioGroup.getCheckedRadioButtonId() == R.id.radio_bpjs)? "bpjs":"umum";

        final android.app.ProgressDialog dialog = utility.showProgressDialog(this, getString(R.string.text_loading));
        HashMap<String, String> params = new HashMap<>();
        params.put("HPNumber", AppSharedPref.getInstance(this).getUserLogin().getHPNumber());
        params.put("IDRumahSakit", ((Hospital) edtRS.getTag()).getID().toString());

        // This copy is captured by the callbacks and passed on to ListPasienAct and to cariPasien.
        final String finalTipeAntrian = tipeAntrian;
        APIServiceInterface apiServices = APIServiceController.createService(APIServiceInterface.class);
        apiServices.getDataUserMedrec(params).enqueue(new Callback<getUserMedrec>() {
            @Override
            public void onResponse(Call<getUserMedrec> call, Response<getUserMedrec> response) {
                dialog.dismiss();
                if (response.code() == 200) {

                    // "OK" means a record is linked. ListPasienAct then opens with the record and
                    // BPJS numbers, the Hospital, the queue type and View set to "antrianrajal".
                    if (response.body().getMetadata().getMessage().equals("OK")) {
                        PasienMRNonCentral temp = response.body().getResponse();
                        String MRUser = temp.getMedrec();
                        String BPJSUser = temp.getNobpjs();
                        Intent intent = new Intent(AntrianPendaftaranAct.this, ListPasienAct.class);

                        intent.putExtra("medrec", MRUser);
                        intent.putExtra("nobpjs", BPJSUser);
                        intent.putExtra("hospital", ((Hospital) edtRS.getTag()));
                        intent.putExtra("tipe", finalTipeAntrian);
                        intent.putExtra("View", "antrianrajal");
                        startActivity(intent);

                    } else {
                        // Otherwise the user is asked whether they are already a patient. The
                        // dialog can't be cancelled or closed by an outside touch, only by its own
                        // buttons.
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AntrianPendaftaranAct.this);
                        View dialogView = getLayoutInflater().inflate(R.layout.dialog_konfirmasi_base, null);

                        ImageView btnClose = (ImageView) dialogView.findViewById(R.id.btn_close_dialog);
                        TextView title = (TextView) dialogView.findViewById(R.id.title_dialog_popup);
                        TextView message = (TextView) dialogView.findViewById(R.id.message_dialog_popup);
                        final Button btnPositive = (Button) dialogView.findViewById(R.id.btn_positive);
                        final Button  btnNegative = (Button) dialogView.findViewById(R.id.btn_negative);

                        message.setText("Akun Anda belum tersambung dengan data pasien di "+((Hospital) edtRS.getTag()).getNama()+".\n\nApakah Anda sudah pernah terdaftar sebagai pasien?");
                        message.setTypeface(ResourcesCompat.getFont(AntrianPendaftaranAct.this, R.font.catamaran_regular));

                        btnPositive.setText("Ya, sudah!");
                        btnPositive.setGravity(Gravity.CENTER);
                        btnPositive.setTypeface(ResourcesCompat.getFont(AntrianPendaftaranAct.this, R.font.catamaran_semibold));

                        btnNegative.setText("Belum");
                        btnNegative.setGravity(Gravity.CENTER);
                        btnNegative.setTypeface(ResourcesCompat.getFont(AntrianPendaftaranAct.this, R.font.catamaran_semibold));

                        dialogBuilder.setView(dialogView);
                        final AlertDialog alertDialog = dialogBuilder.create();
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();

                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });

                        // "Yes" opens the record-sync dialog. Its search callback passes the name,
                        // BPJS number, hospital and queue type to cariPasien, together with the
                        // sync dialog.
                        btnPositive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                utility.showDialogSinkronisasiMedrec(AntrianPendaftaranAct.this, (Hospital) edtRS.getTag(), new Utility.onTambahDataMedrecUser() {
                                    @Override
                                    public void onClickCari(String nama, String noBpjs, AlertDialog aDialog) {
                                        globalService.cariPasien(AntrianPendaftaranAct.this, nama, noBpjs, (Hospital) edtRS.getTag(), finalTipeAntrian, null, null, aDialog, null, 0);
                                    }
                                }, false, null, false);
                            }
                        });

                        // "No" tells a new patient to queue in person at the registration desk.
                        btnNegative.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                utility.showDialogInformation(AntrianPendaftaranAct.this, "Pengambilan antrian pendaftaran untuk pasien baru dilakukan secara langsung di loket pendaftaran.");
                            }
                        });
                    }
                } else {
                    // Any HTTP code other than 200 shows the reason phrase.
                    utility.showDialogInformation(AntrianPendaftaranAct.this, response.message());
                }
            }

            @Override
            public void onFailure(Call<getUserMedrec> call, Throwable t) {
                dialog.dismiss();
                String errorMSGResponse = t.getMessage();

                // A null message or a "Failed to connect" error is replaced by the generic retry
                // text. Other messages are shown as they are, prefixed, in a short toast.
                if (errorMSGResponse == null || errorMSGResponse.contains("Failed to connect")) {
                    errorMSGResponse = getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi);
                }

                Toast.makeText(AntrianPendaftaranAct.this, "Response error: " + errorMSGResponse, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
