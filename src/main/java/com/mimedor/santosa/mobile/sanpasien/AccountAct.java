/*
 * Shows the logged-in user's account profile and a patient card for one selected hospital.
 * onCreate binds the views and calls accountInfo, which requests the account detail by the stored
 * phone number, fills the profile fields, and, when medical-record entries exist, selects the
 * first entry's hospital and calls loadKartuPasien. The selected hospital is kept as a Hospital
 * object in edtRS's tag. imgCard's tag holds a hospital name that the card loaders write back into
 * edtRS when a request fails. Card loading takes one request when the hospital ID is "1" and two
 * chained requests otherwise. A local "add_medrec" broadcast carrying a PasienMR refills the card
 * fields without any request.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.mimedor.santosa.mobile.sanpasien.adapter.ListViewAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.mimedor.santosa.mobile.sanpasien.component.BaseActivity;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.Family;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.PasienMR;
import com.mimedor.santosa.mobile.sanpasien.model.PasienPerson;
import com.mimedor.santosa.mobile.sanpasien.model.api.getAkunDetail;
import com.mimedor.santosa.mobile.sanpasien.model.api.getMRByHospitalID;
import com.mimedor.santosa.mobile.sanpasien.model.api.getUserMedrec;
import com.mimedor.santosa.mobile.sanpasien.model.api.getUserPerson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.text.WordUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A single onClick handles the hospital field, the sync button and the card view, telling them
 * apart by view id.
 */
public class AccountAct extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;

    @BindView(R.id.txt_nama)
    TextView txtNama;
    @BindView(R.id.edt_nik)
    EditText edtNIK;
    @BindView(R.id.edt_ttl)
    EditText edtTTL;
    @BindView(R.id.edt_gender)
    EditText edtGender;
    @BindView(R.id.edt_gol_darah)
    EditText edtGolDarh;
    @BindView(R.id.edt_alamat)
    EditText edtAlamat;
    @BindView(R.id.edt_rs)
    EditText edtRS;
    @BindView(R.id.edt_nobpjs)
    EditText edtNoBPJS;
    @BindView(R.id.edt_no_phone)
    EditText edtNoPhone;
    @BindView(R.id.btn_sinkronisasi)
    Button btnSinkron;

    /**
     * These two views are toggled by edtRS's focus listener so that exactly one of them is visible
     * for the field's focus state.
     */
    @BindView(R.id.v_focused_rs)
    View edtRSFocused;
    @BindView(R.id.v_unfocused_rs)
    View edtRSUnFocused;

    @BindView(R.id.ic_profile)
    ImageView imgProfile;
    @BindView(R.id.card_image)
    ImageView imgCard;

    /**
     * vNoCard, vCard, txtInfoNoMedrec and loadingCard act as mutually exclusive card states; each
     * loader hides the others before it shows its own.
     */
    @BindView(R.id.view_no_card)
    RelativeLayout vNoCard;
    @BindView(R.id.view_kartu)
    LinearLayout vCard;

    @BindView(R.id.txt_nama_pasien)
    TextView txtNamaPasien;
    @BindView(R.id.txt_tgl_lahir)
    TextView txtTglLahir;
    @BindView(R.id.txt_no_mr)
    TextView txtMedrec;
    @BindView(R.id.txt_info_no_medrec)
    TextView txtInfoNoMedrec;
    @BindView(R.id.progress_view)
    ProgressBar loadingCard;

    private static final String TAG = "AccountAct";

    /**
     * Supplies the hospital picker dialog and the patient search used by the sync flow.
     */
    private APIService globalService = new APIService();
    /**
     * Assigned at the start of accountInfo and reused by loadKartuPasien and
     * loadKartuPasienNonCentral, so those loaders depend on accountInfo having run first.
     */
    private APIServiceInterface mApiInterface;
    private Utility utility = new Utility();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because bind looks the views up in
        // it.
        setContentView(R.layout.act_account);
        ButterKnife.bind(this);
        txtTitleToolbar.setText(getString(R.string.label_detail_akun));
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Shows the cached login name at once; accountInfo later replaces it with the capitalized
        // name from the server.
        txtNama.setText(AppSharedPref.getInstance(this).getUserLogin().getNama());

        // With no key listener the field cannot be typed into, so its text changes only through
        // the picker, the account data or the broadcast.
        edtRS.setKeyListener(null);

        // When the field loses focus it also stops being focusable in touch mode, so the next tap
        // fires onClick at once instead of only taking focus.
        edtRS.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    edtRSUnFocused.setVisibility(View.GONE);
                    edtRSFocused.setVisibility(View.VISIBLE);
                } else {
                    edtRSFocused.setVisibility(View.GONE);
                    edtRSUnFocused.setVisibility(View.VISIBLE);
                    edtRS.setFocusableInTouchMode(false);
                }
            }
        });

        // edtRS, btnSinkron and vCard all share this activity's onClick.
        edtRS.setOnClickListener(this);
        btnSinkron.setOnClickListener(this);
        vCard.setOnClickListener(this);
        accountInfo();

        // Registered here and unregistered in onDestroy, so the card receives "add_medrec"
        // broadcasts for the whole lifetime of the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("add_medrec"));


    }

    @Override
    protected void onDestroy() {
        // Unregister since the activity is about to be closed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //respond to menu item selection
        switch (id) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.edt_rs:
                // Clicks on the field are switched off before the picker opens; edtRS is also
                // handed to getHospitalList.
                edtRS.setClickable(false);
                // The chosen hospital comes back through onItemHospitalClick.
                globalService.getHospitalList(this, onItemHospitalClick, false, getString(R.string.hint_text_cari_rumah_sakit), true, edtRS);

                break;

            case R.id.btn_sinkronisasi:

                // A null tag means no hospital has been selected yet, either from the account data
                // or from the picker. Turning on focus-in-touch and requesting focus shows the
                // focused indicator so the user sees which field to fill.
                if (edtRS.getTag() == null) {
                    utility.showDialogInformation(this, "Pilih Rumah Sakit dahulu ");
                    edtRS.setFocusableInTouchMode(true);
                    edtRS.requestFocus();
                    return;
                }

                Hospital val = (Hospital) edtRS.getTag();

                //cek fitur
                if (!utility.checkFiturRS(this, val))
                    return;

                // The dialog collects a NIK and a number; onClickCari forwards them with the
                // currently selected hospital and the dialog itself to cariPasien.
                utility.showDialogSinkronisasiMedrec(this, (Hospital) edtRS.getTag(), new Utility.onTambahDataMedrecUser() {
                    @Override
                    public void onClickCari(final String nik, String nomor, AlertDialog alertDialog) {
                        globalService.cariPasien(AccountAct.this, nik, nomor, (Hospital) edtRS.getTag(), null, null, null, alertDialog, null, 0);
                    }
                }, false, null, false);
                break;

            case R.id.view_kartu:

                // Precondition: edtRS must hold a Hospital tag here, or val2.getID() throws.
                // setInfoKartu can make vCard visible without setting that tag.
                Hospital val2 = (Hospital) edtRS.getTag();
                // Only the ID and name are copied into the Hospital passed to the card screen.
                Hospital hospital = new Hospital(val2.getID(), val2.getNama());
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                SimpleDateFormat vDateFormat2 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

                String vNama = txtNamaPasien.getText().toString();
                String vMedrec = txtMedrec.getText().toString();
                String vDate = null;

                try {
                    // Converts the displayed date back to the API form, e.g. "05 Mar 1990" becomes
                    // "1990-03-05" under an English default locale. The "-" placeholder fails to
                    // parse, so vDate stays null and the card screen receives a null date.
                    vDate = inputFormat.format(vDateFormat2.parse(txtTglLahir.getText().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Only the name, date and record number are filled; the other Family fields are
                // null.
                Family family = new Family(vNama, vDate, vMedrec, null, null, null, null, null);

                Intent intent = new Intent(this, KartuPasienAct.class);
                intent.putExtra("pasien", family);
                intent.putExtra("hospital", hospital);
                startActivity(intent);

                break;
        }
    }


    private void accountInfo() {
        // The progress dialog stays up until onResponse or onFailure dismisses it.
        final ProgressDialog dialog = utility.showProgressDialog(this, getString(R.string.text_loading));

        // The created service is kept in mApiInterface so the card loaders can reuse it.
        mApiInterface = APIServiceController.createService(APIServiceInterface.class);
        Call<getAkunDetail> call = mApiInterface.getAccount(

                AppSharedPref.getInstance(this).getUserLogin().getHPNumber()

        );
        call.enqueue(new Callback<getAkunDetail>() {
            @Override
            public void onResponse(Call<getAkunDetail> call, Response<getAkunDetail> response) {
                dialog.dismiss();

                // Outcomes: a 200 whose metadata says "OK" fills the screen; a 200 with any other
                // message logs out; any other code offers a retry; a transport failure shows the
                // error and closes the screen.
                if (response.code() == 200) {
                    if (response.body().getMetadata().getMessage().equals("OK")) {

                        response.body().getResponse().getAkun();
                        PasienPerson detailAkun = response.body().getResponse().getDetail();

                        // Server dates arrive as "yyyy-MM-dd" and are shown as "dd MMM yyyy", e.g.
                        // "1990-03-05" becomes "05 Mar 1990" under an English locale. A null or
                        // unparsable date shows "-".
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat vDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                        Date vTgl = null;
                        try {
                            if (detailAkun.getTglLahir() != null) vTgl = inputFormat.parse(detailAkun.getTglLahir());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String tglString = vTgl != null ? vDateFormat.format(vTgl) : "-";

                        // Only the first medical-record entry is used to preselect the hospital
                        // and the card.
                        if (detailAkun.getListPasienMR() != null && detailAkun.getListPasienMR().size() > 0) {

                            edtRS.setText(detailAkun.getListPasienMR().get(0).getRumahSakit());

                            // The hospital ID arrives as a string and must be numeric, because
                            // Integer.parseInt throws NumberFormatException otherwise.
                            Hospital vHospital = new Hospital(Integer.parseInt(detailAkun.getListPasienMR().get(0).getIDRumahSakit()),
                                    detailAkun.getListPasienMR().get(0).getRumahSakit());
                            edtRS.setTag(vHospital);
                            // Stores the name just shown so that a failed card load can write it
                            // back into edtRS.
                            imgCard.setTag(edtRS.getText().toString());

                            vNoCard.setVisibility(View.GONE);
                            vCard.setVisibility(View.VISIBLE);

                            // The card is first filled from the account data; loadKartuPasien then
                            // overwrites it with data fetched for that hospital.
                            PasienMR mr = detailAkun.getListPasienMR().get(0);

                            Date vTgl2 = null;
                            try {
                                if (mr.getTglLahir() != null) vTgl2 = inputFormat.parse(mr.getTglLahir());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            String tglStringMR = vTgl2 != null ? vDateFormat.format(vTgl2) : "-";

                            txtNamaPasien.setText(mr.getNama());
                            txtTglLahir.setText(tglStringMR);
                            txtMedrec.setText(mr.getMedrec());

                            loadKartuPasien();

                        } else {
                            // With no records, the info text replaces the no-card view; vCard is
                            // left as it is.
                            vNoCard.setVisibility(View.GONE);
                            txtInfoNoMedrec.setVisibility(View.VISIBLE);
                        }

                        IconDrawable mIcon = null;
                        // "F" selects the female label and icon, and every other value, including
                        // an empty one, selects the male pair. getGender must be non-null or
                        // equals throws.
                        if (detailAkun.getGender().equals("F")) {
                            mIcon = new IconDrawable(AccountAct.this, FontAwesomeIcons.fa_venus).colorRes(R.color.md_grey_500);
                            edtGender.setText("Perempuan");
                        } else {
                            mIcon = new IconDrawable(AccountAct.this, FontAwesomeIcons.fa_mars).colorRes(R.color.md_grey_500);
                            edtGender.setText("Laki-laki");
                        }
                        imgProfile.setImageDrawable(mIcon);

                        txtNama.setText(WordUtils.capitalize(detailAkun.getNama()));
                        edtNIK.setText(detailAkun.getNik());
                        // Produces "place, date"; a null place prints as "null" because
                        // StringBuilder appends null strings literally.
                        String TTLString = new StringBuilder().append(detailAkun.getTempatLahir()).append(", ").append(tglString).toString();
                        edtTTL.setText(TTLString);

                        String vGolDarah = "";
                        // A non-empty rhesus gives e.g. "A (+) ", with a trailing space. Without a
                        // rhesus, the blood type alone is shown, or "-" when it is empty.
                        if (detailAkun.getRhesus() != null && !detailAkun.getRhesus().equals("")) {
                            vGolDarah = new StringBuilder().append(detailAkun.getGolDarah()).append(" (").append(detailAkun.getRhesus()).append(") ").toString();
                        } else {
                            if (detailAkun.getGolDarah() != null && !detailAkun.getGolDarah().equals(""))
                                vGolDarah = detailAkun.getGolDarah();
                            else
                                vGolDarah = "-";

                        }
                        edtGolDarh.setText(vGolDarah);

                        // Joins street, village, district, regency and province, then puts the
                        // postal code on a new line. Any null part prints as "null".
                        String alamat = new StringBuilder().append(detailAkun.getAlamat()).append(" Kel/Desa ").append(detailAkun.getKelurahan()).append(" Kec. ")
                                .append(detailAkun.getKecamatan()).append(" Kab. ").append(detailAkun.getKabupaten()).append(" ").append(detailAkun.getProvinsi())
                                .append(" \n").append(detailAkun.getKodePos()).toString();
                        edtAlamat.setText(alamat);
                        edtNoBPJS.setText(detailAkun.getNoBPJS());
                        edtNoPhone.setText(detailAkun.getKontakTerdaftar());


                    } else {
                        // A 200 whose message is not "OK" clears the stored login and shows a
                        // toast, but the activity stays open.
                        AppSharedPref.getInstance(AccountAct.this).logout();

                        Toast.makeText(AccountAct.this, "Silahkan login ulang! ", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // Positive calls accountInfo again, which opens a new progress dialog and
                    // sends a new request. Negative closes the screen.
                    utility.showKonfirmasiDialog(AccountAct.this, "Informasi",
                            "Response :" + response.message() + "\n\nTerjadi kesalahan saat mengambil data Akun anda. Apakah akan mencoba lagi ?",
                            new Utility.onKonfirmasiDialogListener() {
                                @Override
                                public void onPositiveClicked(AlertDialog alertDialog, Object val) {
                                    alertDialog.dismiss();
                                    accountInfo();
                                }

                                @Override
                                public void onNegaitveClicked(AlertDialog alertDialog) {
                                    alertDialog.dismiss();
                                    finish();
                                }
                            }, false, true, null);

                }


            }

            @Override
            public void onFailure(Call<getAkunDetail> call, Throwable t) {
                dialog.dismiss();
                utility.showDialogInformation(AccountAct.this, "Response Error " + t.getMessage());
                // finish runs right after the information dialog is shown, so the screen closes
                // without waiting for the user.
                finish();
            }
        });
    }

    /**
     * Receives the hospital picked in the picker dialog; holder.text's tag carries the Hospital
     * and its text the name.
     */
    private ListViewAdapter.OnItemClickedListener onItemHospitalClick = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int code, View view, ListViewAdapter.MyViewHolder holder, AlertDialog alertDialog) {
            alertDialog.dismiss();

            // The previous name is captured before edtRS is overwritten, then stored in imgCard's
            // tag so that the loaders' failure paths can restore it.
            String val = edtRS.getText().toString();

            imgCard.setTag(val);

            edtRS.setTag(holder.text.getTag());
            edtRS.setText(holder.text.getText());

            // Focusing the field shows the focused indicator for the new selection.
            edtRS.setFocusableInTouchMode(true);
            edtRS.requestFocus();

            Hospital rs = (Hospital) holder.text.getTag();

            // The card reloads only if the name actually changed, compared case-insensitively.
            // Re-picking the same hospital makes no request.
            if (!val.equalsIgnoreCase(edtRS.getText().toString()))
                loadKartuPasien();
        }
    };

    /**
     * Chooses the card source by hospital ID: "1" uses getDataMR here, and any other ID goes to
     * loadKartuPasienNonCentral. Both require edtRS to hold a Hospital tag.
     */
    private void loadKartuPasien() {

        if (((Hospital) edtRS.getTag()).getID().toString().equalsIgnoreCase("1")) {

            // Every card state is hidden and only the progress bar shows while the request runs.
            txtInfoNoMedrec.setVisibility(View.GONE);
            vCard.setVisibility(View.GONE);
            vNoCard.setVisibility(View.GONE);

            loadingCard.setVisibility(View.VISIBLE);

            HashMap<String, String> map = new HashMap<>();
            map.put("HPNumber", AppSharedPref.getInstance(this).getUserLogin().getHPNumber());
            map.put("IDRumahSakit", ((Hospital) edtRS.getTag()).getID().toString());
            // The request is keyed by the logged-in phone number and the selected hospital ID.
            mApiInterface.getDataMR(map).enqueue(new Callback<getMRByHospitalID>() {
                @Override
                public void onResponse(Call<getMRByHospitalID> call, Response<getMRByHospitalID> response) {

                    loadingCard.setVisibility(View.GONE);

                    // A non-OK message shows vNoCard. A non-200 code or a failure shows vCard
                    // again with its previous contents and restores only edtRS's text, while
                    // edtRS's tag keeps the newly picked hospital.
                    if (response.code() == 200) {
                        if (response.body().getMetadata().getMessage().equals("OK")) {

                            vCard.setVisibility(View.VISIBLE);
                            vNoCard.setVisibility(View.GONE);

                            PasienMR user = response.body().getResponse();

                            // A hospital name containing "KOPO" clears the card image; any other
                            // name uses the k_pasien_shbc drawable.
                            if (user.getRumahSakit().contains("KOPO")) {
                                imgCard.setImageDrawable(null);
                            } else {
                                imgCard.setImageDrawable(getResources().getDrawable(R.drawable.k_pasien_shbc));
                            }

                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            SimpleDateFormat vDateFormat2 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                            Date vTgl2 = null;
                            try {
                                if (user.getTglLahir() != null) vTgl2 = inputFormat.parse(user.getTglLahir());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            String tglStringCard = vTgl2 != null ? vDateFormat2.format(vTgl2) : "-";

                            // The top padding is 0 here but 10 in the other loader. setTextSize(9)
                            // is in scaled pixels.
                            txtNamaPasien.setPadding(0, 0, 0, 0);
                            txtNamaPasien.setTextSize(9);
                            txtTglLahir.setTextSize(9);
                            txtMedrec.setTextSize(9);

                            txtNamaPasien.setText(user.getNama());
                            txtTglLahir.setText(tglStringCard);
                            txtMedrec.setText(user.getMedrec());

                        } else {
                            Toast.makeText(AccountAct.this, response.body().getMetadata().getMessage(), Toast.LENGTH_SHORT).show();
                            vCard.setVisibility(View.GONE);
                            vNoCard.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(AccountAct.this, "Response :" + response.message(), Toast.LENGTH_SHORT).show();
                        // imgCard's tag must be non-null here or toString throws; both accountInfo
                        // and the picker set it before calling this loader.
                        edtRS.setText(imgCard.getTag().toString());

                        vCard.setVisibility(View.VISIBLE);
                        vNoCard.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(Call<getMRByHospitalID> call, Throwable t) {
                    Toast.makeText(AccountAct.this, "Response error: server not response. ", Toast.LENGTH_SHORT).show();

                    loadingCard.setVisibility(View.GONE);
                    edtRS.setText(imgCard.getTag().toString());

                    vCard.setVisibility(View.VISIBLE);
                    vNoCard.setVisibility(View.GONE);
                }
            });

        } else {
            loadKartuPasienNonCentral();
        }

    }

    /**
     * Two chained requests: getDataUserMedrec on the default service returns the record number,
     * hospital ID, hospital name and access flag, and these four are sent to getDataUserPerson on
     * a service built for Constans.BASE_KOPO_URL. loadingCard stays visible across both requests
     * and is hidden on every final path.
     */
    private void loadKartuPasienNonCentral() {

        txtInfoNoMedrec.setVisibility(View.GONE);
        vCard.setVisibility(View.GONE);
        vNoCard.setVisibility(View.GONE);

        loadingCard.setVisibility(View.VISIBLE);

        HashMap<String, String> map = new HashMap<>();
        map.put("HPNumber", AppSharedPref.getInstance(this).getUserLogin().getHPNumber());
        map.put("IDRumahSakit", ((Hospital) edtRS.getTag()).getID().toString());
        mApiInterface.getDataUserMedrec(map).enqueue(new Callback<getUserMedrec>() {

            @Override
            public void onResponse(Call<getUserMedrec> call, Response<getUserMedrec> response) {
                if (response.code() == 200) {
                    if (response.body().getMetadata().getMessage().equals("OK")) {

                        String medrec = response.body().getResponse().getMedrec();
                        String idRS = response.body().getResponse().getIDRumahSakit();
                        String rs = response.body().getResponse().getRumahSakit();
                        String isAkses = response.body().getResponse().getIsAkses();

                        // This map shadows the outer request map and holds only values from the
                        // first response.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("medrec", medrec);
                        map.put("IDRumahSakit", idRS);
                        map.put("RumahSakit", rs);
                        map.put("isAkses", isAkses);

                        APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class)
                                .getDataUserPerson(map).enqueue(new Callback<getUserPerson>() {

                            @Override
                            public void onResponse(Call<getUserPerson> call, Response<getUserPerson> response2) {

                                // Hidden on every outcome of the second request, because the first
                                // request left it visible.
                                loadingCard.setVisibility(View.GONE);

                                if (response2.code() == 200) {
                                    if (response2.body().getMetadata().getMessage().equals("OK")) {

                                        vCard.setVisibility(View.VISIBLE);
                                        vNoCard.setVisibility(View.GONE);

                                        PasienMR user = response2.body().getResponse();
                                        // This loader always uses the k_pasien_shbk card image,
                                        // without the name check used in loadKartuPasien.
                                        imgCard.setImageDrawable(getResources().getDrawable(R.drawable.k_pasien_shbk));

                                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                        SimpleDateFormat vDateFormat2 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                                        Date vTgl2 = null;
                                        try {
                                            if (user.getTglLahir() != null) vTgl2 = inputFormat.parse(user.getTglLahir());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        String tglStringCard = vTgl2 != null ? vDateFormat2.format(vTgl2) : "-";

                                        // The top padding of 10 offsets the name on this card
                                        // image, unlike the 0 used in loadKartuPasien.
                                        txtNamaPasien.setPadding(0, 10, 0, 0);
                                        txtNamaPasien.setTextSize(9);
                                        txtTglLahir.setTextSize(9);
                                        txtMedrec.setTextSize(9);


                                        txtNamaPasien.setText(user.getNama());
                                        txtTglLahir.setText(tglStringCard);
                                        txtMedrec.setText(user.getMedrec());

                                    } else {
                                        Toast.makeText(AccountAct.this, response2.body().getMetadata().getMessage(), Toast.LENGTH_SHORT).show();
                                        vCard.setVisibility(View.GONE);
                                        vNoCard.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    Toast.makeText(AccountAct.this, "Response :" + response2.message(), Toast.LENGTH_SHORT).show();
                                    edtRS.setText(imgCard.getTag().toString());

                                    vCard.setVisibility(View.VISIBLE);
                                    vNoCard.setVisibility(View.GONE);
                                }

                            }

                            @Override
                            public void onFailure(Call<getUserPerson> call, Throwable t) {
                                Toast.makeText(AccountAct.this, "Response error: server not response. ", Toast.LENGTH_SHORT).show();

                                loadingCard.setVisibility(View.GONE);
                                edtRS.setText(imgCard.getTag().toString());

                                vCard.setVisibility(View.VISIBLE);
                                vNoCard.setVisibility(View.GONE);
                            }
                        });

                    } else {
                        // A non-OK first response ends the chain here, so the spinner must be
                        // hidden on this path too.
                        loadingCard.setVisibility(View.GONE);

                        Toast.makeText(AccountAct.this, response.body().getMetadata().getMessage(), Toast.LENGTH_SHORT).show();
                        vCard.setVisibility(View.GONE);
                        vNoCard.setVisibility(View.VISIBLE);
                    }
                } else {

                    loadingCard.setVisibility(View.GONE);

                    Toast.makeText(AccountAct.this, "Response :" + response.message(), Toast.LENGTH_SHORT).show();

                    // On a non-200 first response the previous hospital name is written back from
                    // imgCard's tag and the old card is shown again.
                    edtRS.setText(imgCard.getTag().toString());

                    vCard.setVisibility(View.VISIBLE);
                    vNoCard.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<getUserMedrec> call, Throwable t) {
                Toast.makeText(AccountAct.this, "Response error: server not response. ", Toast.LENGTH_SHORT).show();

                loadingCard.setVisibility(View.GONE);
                // On transport failure of the first request, the same fallback applies as for a
                // non-200 code.
                edtRS.setText(imgCard.getTag().toString());

                vCard.setVisibility(View.VISIBLE);
                vNoCard.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the hospital text and the card directly from a PasienMR without any request. edtRS's
     * tag is not changed, so it keeps whatever hospital was selected before, which may be none.
     */
    private void setInfoKartu(final PasienMR pasien) {

        edtRS.setText(pasien.getRumahSakit());

        vNoCard.setVisibility(View.GONE);
        vCard.setVisibility(View.VISIBLE);

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat vDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        Date vTgl = null;
        try {
            if (pasien.getTglLahir() != null) vTgl = inputFormat.parse(pasien.getTglLahir());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Uses the same "yyyy-MM-dd" to "dd MMM yyyy" conversion as the loaders, falling back to
        // "-".
        String tglString = vTgl != null ? vDateFormat.format(vTgl) : "-";

        txtNamaPasien.setText(pasien.getNama());
        txtTglLahir.setText(tglString);
        txtMedrec.setText(pasien.getMedrec());
    }

    /**
     * Expects the intent to carry a HashMap under "object" with a PasienMR under "pasien". If the
     * extra is absent, hashMap is null and get throws; a wrong type fails the cast.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            //get the hashmap from the intent.
            HashMap<String, Object> hashMap = (HashMap<String, Object>) intent.getSerializableExtra("object");
            //get pasien from hashmap
            PasienMR pasien = (PasienMR) hashMap.get("pasien");

            // Runs on the main thread, because LocalBroadcastManager delivers broadcasts there, so
            // the views can be updated directly.
            setInfoKartu(pasien);

        }
    };

}
