/*
 * Screen that, depending on the "view" key of the "object" map in its intent, lists referral
 * doctors, past control visits, inpatient stays, clinics or doctors, and leads a BPJS patient from
 * a tapped row to the slot picker in AppSlotAct. onCreate reads the extras, copies them into the
 * underscore fields for the searchable list views, and calls one init method. Row taps then chain
 * asynchronous Retrofit calls, and each callback starts the next step. For a control visit the
 * chain is CekJatahPostRanap, validasikontrol, cariRujukan or cariRujukanRS, and cekStatusRujukan,
 * which starts a new instance of this activity with another view. In the doctor list views, taps
 * go through onItemDokterClick to gotoClickDokter, where the quota answer decides whether slots
 * are fetched or built from the quota rows.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mimedor.santosa.mobile.sanpasien.adapter.ListViewAdapter;
import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewDokterByPoli;
import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewListGeneralAdapter;
import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewListRiwayatKunjunganKontrolAdapter;
import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewListRiwayatPerawatanAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppInterface;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.BPJSEntity;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.AppointmentRujukan;
import com.mimedor.santosa.mobile.sanpasien.model.DokterPerson;
import com.mimedor.santosa.mobile.sanpasien.model.General;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.KontrolPostRanap;
import com.mimedor.santosa.mobile.sanpasien.model.KuotaPendaftaran;
import com.mimedor.santosa.mobile.sanpasien.model.Poliklinik;
import com.mimedor.santosa.mobile.sanpasien.model.RelasiUser;
import com.mimedor.santosa.mobile.sanpasien.model.RiwayatKunjungan;
import com.mimedor.santosa.mobile.sanpasien.model.RiwayatPerawatan;
import com.mimedor.santosa.mobile.sanpasien.model.Rujukan;
import com.mimedor.santosa.mobile.sanpasien.model.StatusRujukanBPJS;
import com.mimedor.santosa.mobile.sanpasien.model.Tempat;
import com.mimedor.santosa.mobile.sanpasien.model.api.bpjs.encrypted.getRujukan;
import com.mimedor.santosa.mobile.sanpasien.model.api.bpjs.getBPJSRujukan;
import com.mimedor.santosa.mobile.sanpasien.model.api.bpjs.getResponseEnc;
import com.mimedor.santosa.mobile.sanpasien.model.api.getAppointmentRujukan;
import com.mimedor.santosa.mobile.sanpasien.model.api.getCekKontrolPostRanap;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupDokter;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupPoliklinik;
import com.mimedor.santosa.mobile.sanpasien.model.api.getKuotaPendaftaran;
import com.mimedor.santosa.mobile.sanpasien.model.api.getListPoliDokter;
import com.mimedor.santosa.mobile.sanpasien.model.api.getMetadata;
import com.mimedor.santosa.mobile.sanpasien.model.api.getSlotAppointment;
import com.mimedor.santosa.mobile.sanpasien.model.api.getStatusRujukanBPJS;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import static java.util.Comparator.comparing;

/**
 * Keeps no saved instance state: whatever a screen shows comes from the intent extras each time
 * onCreate runs. Moving between screens means starting another instance of this same class with a
 * different "view" value in the "object" map. Hospital ID 1 is served by
 * APIServiceController.createService and ID 2 by the service built on Constans.BASE_KOPO_URL. Any
 * other ID leaves the interface null in the methods that choose the service this way.
 */
public class ListActGeneral extends AppCompatActivity {
    private static final String TAG = "ListActGeneral";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Its text is set per view in onCreate and read back in onCreateOptionsMenu to choose the
     * search hint. Changing a title string here therefore also changes which hint is shown.
     */
    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;

    /**
     * Shown only in the bpjs, riwayatkontrolbpjs and riwayatpostranapbpjs views. There it carries
     * either the referral clinic name or the patient's name with the medical record number.
     */
    @BindView(R.id.txt_subtittle_toolbar)
    TextView txtSubTitleToolbar;

    /**
     * Made visible only by the failure callback in iniAppointmentBPJS, which fills it with an HTML
     * message whose link, after setTextViewHTML, runs the doctor load again. The start of
     * iniAppointmentBPJS hides it again.
     */
    @BindView(R.id.empty_view)
    TextView emptyView;

    /**
     * One RecyclerView serves every view. Each init method installs a fresh LinearLayoutManager
     * and its own adapter, so the last method to run decides what the list shows.
     */
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    /**
     * Loading indicator, made visible in onCreate before any request starts. Each list-loading
     * callback hides it, whether the request succeeded or failed.
     */
    @BindView(R.id.view_progress)
    LinearLayout viewProgress;
    /**
     * Shared helper for the progress, information, confirmation and list dialogs. It also holds
     * the BPJS decryption used in cariRujukan and cariRujukanRS.
     */
    private Utility utility = new Utility();
    /**
     * Wraps the slot lookup, the BPJS GET and the referral status requests. Its callbacks are the
     * AppInterface types used below.
     */
    private APIService globalService = new APIService();
    /**
     * Created in onCreateOptionsMenu, and only when isSearchView is true.
     */
    private SearchView mSearchView;
    /**
     * Set to true in onCreate for the four list views that use adapterGeneral. The options menu is
     * built after onCreate, so the flag is already final when onCreateOptionsMenu checks it.
     */
    private boolean isSearchView = false;
    /**
     * Filled only by initListDokter when the doctor-per-clinic request returns 200.
     * onItemDokterClick sends its code as poli_kode. In the listalldokter and listdokterkontrol
     * views it stays null, so no clinic code is sent with the doctor's clinic request.
     */
    private Poliklinik _poliPilihanBpjsKontrol;
    /**
     * The adapter currently filtered by the search box. It stays null until a list request
     * succeeds, which is why both search listeners check it first.
     */
    private RecycleViewListGeneralAdapter adapterGeneral;
    /**
     * Keeps the last clinic list received by initListPoliklinik.
     */
    private List<Poliklinik> _poliList;
    /**
     * Keeps the last doctor list shown, which is the filtered list in initListDokterKontrol.
     */
    private List<DokterPerson> _dokterList;
    /**
     * These five fields copy the extras in the searchable list views. onItemPoliKlinikClick,
     * onItemDokterClick and gotoClickDokter run later, from row taps, and read them instead of
     * taking parameters. In the other views they stay null.
     */
    private String _tglRencanaKunjungan;
    private Hospital _hospital;
    private RelasiUser _pasien;
    private RiwayatKunjungan _riwayatKunjungan;
    private Tempat _asalKota;
    private static final String CONFIG_POSTRANAP = "POST RANAP";
    private static final String CONFIG_KONTROL = "KONTROL";
    /**
     * Both flags are set only in the riwayatkontrolbpjs view, whose tap path stays in the same
     * instance up to cekStatusRujukan. They are unboxed for the comparison there, so that view's
     * caller must put both IsUserAdmin and IsUserAdminRS in the extras.
     */
    private Integer _isAdminUserKontrol;
    private Integer _isAdminUserRSKontrol;

    /**
     * Replaces one URLSpan with a ClickableSpan over the same range and with the same flags. A tap
     * then runs iniAppointmentBPJS with the values saved in params instead of opening the link
     * target. The params keys must match the ones put in iniAppointmentBPJS's failure callback.
     */
    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span, HashMap<String, Object> params) {
        // Start, end and flags are read while the old span is still attached. After removeSpan the
        // builder would report -1 for them.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {

                // The values are read at tap time, not when the span is made, so params must still
                // hold the same objects when the user taps.
                String tglRencanaKunjungan = (String) params.get("tglApp");
                Hospital hospital = (Hospital) params.get("hospital");
                RelasiUser pasien = (RelasiUser) params.get("pasien");
                Rujukan rujukan = (Rujukan) params.get("rujukan");
                DokterPerson riwayatDokter = (DokterPerson) params.get("riwayatdokter");
                Tempat asalKota = (Tempat) params.get("asalKota");
                // An unchecked cast: the map is expected to hold the document paths keyed by
                // String. It is passed on as is to iniAppointmentBPJS.
                HashMap<String, String> listDokumenPathUpload = (HashMap<String, String>) params.get("listdokumen");

                // A retry reruns the whole load, which hides the empty view again, shows the
                // progress view and asks for the referral clinic's doctors once more.
                iniAppointmentBPJS(tglRencanaKunjungan, rujukan, hospital, pasien, riwayatDokter, asalKota, listDokumenPathUpload);

            }

        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Parses the HTML, wraps it in a mutable SpannableStringBuilder so spans can be swapped, and
     * turns each link into a retry span through makeLinkClickable.
     */
    protected void setTextViewHTML(TextView text, String html, HashMap<String, Object> params) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // Collects every link over the whole text. Each one gets the same params, so any link in
        // the message triggers the same retry.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span, params);
        }
        text.setText(strBuilder);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan, and
        // the retry link would do nothing.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Loads the doctors of the referral's clinic for a new BPJS referral appointment. If the
     * caller passed a history doctor, the list narrows to that doctor. A doctor tap checks the
     * quota and slots, then opens AppSlotAct with typeApp Constans.BPJS_RUJUKAN_BARU. Also reached
     * from the retry link in emptyView.
     */
    private void iniAppointmentBPJS(String tglRencanaKunjungan, Rujukan rujukan, Hospital hospital,
                                    RelasiUser pasien, DokterPerson riwayatDokter, Tempat asalKota,
                                    HashMap<String, String> listDokumenPathUpload) {
        // Resets the screen to the loading state. This matters on a retry, where the empty view
        // with the error text is still showing.
        emptyView.setVisibility(View.GONE);
        if (viewProgress.getVisibility() == View.GONE) {
            viewProgress.setVisibility(View.VISIBLE);
        }

        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
        }

        // The service depends on the hospital ID: 1 uses the default service, 2 the one on
        // Constans.BASE_KOPO_URL. Any other ID leaves it null.
        APIServiceInterface mApiServiceInterface = null;
        if (hospital.getID() == 1) {
            mApiServiceInterface = APIServiceController.createService(APIServiceInterface.class);
        }

        if (hospital.getID() == 2) {
            mApiServiceInterface = APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
        }

        // A final copy so the nested callbacks below can use the same service for the quota
        // request.
        final APIServiceInterface fmApiServiceInterface = mApiServiceInterface;

        // Asks for the doctors of the clinic named in the referral, keyed by the referral's clinic
        // code.
        mApiServiceInterface.groupDokterPoliBPJS(rujukan.getPoliRujukan().getKode()).enqueue(new Callback<getGroupDokter>() {
            @Override
            public void onResponse(Call<getGroupDokter> call, Response<getGroupDokter> response) {
                // Hides the progress and shows the list for every HTTP answer. Only the failure
                // callback shows emptyView instead.
                viewProgress.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                if (response.code() == 200) {
                    List<DokterPerson> dokterPersons = response.body().getResponse().getList();
                    // An empty doctor list skips the adapter and goes to the "no doctor" dialog in
                    // the else branch.
                    if (dokterPersons.size() > 0) {
                        List<DokterPerson> dokterPersonPoli = new ArrayList<>();
                        // With a history doctor, only rows with the same record key are kept.
                        // Example: five doctors, one with the history doctor's key, gives a list
                        // of one. If none of the five matches, all five are shown, so a vanished
                        // history doctor never empties the screen.
                        if (riwayatDokter != null) {
                            for (DokterPerson data : dokterPersons) {
                                if (data.getRecordKey().equals(riwayatDokter.getRecordKey())) {
                                    dokterPersonPoli.add(data);
                                }
                            }

                            if (dokterPersonPoli.size() == 0) {
                                dokterPersonPoli.addAll(dokterPersons);
                            }
                        } else {
                            dokterPersonPoli.addAll(dokterPersons);
                        }

                        recyclerView.setHasFixedSize(true);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(ListActGeneral.this);
                        recyclerView.setLayoutManager(layoutManager);

                        // setPadding takes pixels, so this is a 16-pixel top gap whatever the
                        // screen density.
                        recyclerView.setPadding(0, 16, 0, 0);
                        RecycleViewDokterByPoli adapterDokterPoli = new RecycleViewDokterByPoli(dokterPersonPoli, new RecycleViewDokterByPoli.onItemCardClickListener() {
                            @Override
                            public void onItemClicked(DokterPerson result) {
                                // The visit date arrives as text in dd MMM yyyy and is sent to the
                                // server as yyyy-MM-dd. Both formats use the device locale, so the
                                // month abbreviation must have been written in that same locale or
                                // parsing fails.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                Date date = null;

                                try {
                                    date = dateFormat.parse(tglRencanaKunjungan);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // date is null if parsing failed above. The exception is only
                                // printed, so format then receives null.
                                String tglKunjungan = simpleDateFormat.format(date);
                                String nmDokter = result.getNamaDokter();
                                String kdDokter = result.getRecordKey().toString();
                                // The clinic comes from the tapped doctor's own fields, not from
                                // the referral. Those fields are what AppSlotAct receives as
                                // "poli".
                                Poliklinik poliPilihan = new Poliklinik(Integer.parseInt(result.getPoliklinikID()), result.getPoliklinik(), result.getKdPoliInhealth(), result.getKD_UNIT());
                                // This dialog stays up through the quota request and, on the
                                // IsUrut 0 path, through the slot request. Every branch below
                                // dismisses it.
                                ProgressDialog progressDialog = utility.showProgressDialog(ListActGeneral.this, getString(R.string.text_loading));
                                // The quota request identifies the doctor as "id". The slot
                                // request on the IsUrut 0 path sends the same record key as
                                // "dokterID".
                                HashMap<String, String> params = new HashMap<>();
                                params.put("tglApp", tglKunjungan);
                                params.put("id", kdDokter);
                                params.put("poli_kode", result.getPoliklinikID());

                                // The first quota entry's IsUrut picks the path. A value of 0
                                // means the slots are fetched separately. Any other value means
                                // the quota rows themselves become the slots.
                                fmApiServiceInterface.getKuotaPendaftaran("Dokter", params).enqueue(new Callback<getKuotaPendaftaran>() {
                                    @Override
                                    public void onResponse(Call<getKuotaPendaftaran> call, Response<getKuotaPendaftaran> response) {
                                        // Only HTTP 200 is read. Any other code shows
                                        // response.message() in the last else branch.
                                        if (response.code() == 200) {
                                            // Needs an "OK" message and at least one quota row. An
                                            // "OK" with an empty list falls through to the "not
                                            // available" branch below.
                                            if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK") && !response.body().getResponse().getList().isEmpty()) {
                                                List<KuotaPendaftaran> kuotaPendaftaranList = response.body().getResponse().getList();
                                                if (Integer.parseInt(kuotaPendaftaranList.get(0).getIsUrut()) == 0) {
                                                    HashMap<String, String> params = new HashMap<>();
                                                    params.put("tglApp", tglKunjungan);
                                                    params.put("dokterID", kdDokter);
                                                    params.put("poli_kode", result.getPoliklinikID());

                                                    // The callback gets either a String message from the
                                                    // server or the slot list. The instanceof test tells
                                                    // them apart.
                                                    globalService.getSlotAppointment(ListActGeneral.this, fmApiServiceInterface, params, new AppInterface.retrofitCallback() {
                                                        @Override
                                                        public void onSuccess(Object response) {
                                                            progressDialog.dismiss();
                                                            if (response instanceof String) {
                                                                String message = (String) response;
                                                                // Checked ignoring case. Only this message gets the
                                                                // doctor-specific text; any other String is shown as
                                                                // it came.
                                                                if (message.equalsIgnoreCase("Slot tidak tersedia")) {
                                                                    if (hospital.getID() == 1) {
                                                                        // For hospital ID 1 the text adds a sentence with
                                                                        // the registration contact. The replace calls strip
                                                                        // the FULL TIMER and PART TIMER tags, so "Name (FULL
                                                                        // TIMER)" is shown as "Name ".
                                                                        utility.showDialogInformation(ListActGeneral.this,
                                                                                "Slot Pendaftaran online dokter " + nmDokter.replace("(FULL TIMER)", "").replace("(PART TIMER)", "") + " tidak tersedia. Silakan menghubungi pendaftaran di 022-5550100 ext.100");
                                                                    }
                                                                    else {
                                                                        utility.showDialogInformation(ListActGeneral.this,
                                                                                "Slot Pendaftaran online dokter " + nmDokter.replace("(FULL TIMER)", "").replace("(PART TIMER)", "") + " tidak tersedia.");
                                                                    }
                                                                }
                                                                else {
                                                                    utility.showDialogInformation(ListActGeneral.this, message);
                                                                }
                                                            } else {
                                                                List<getSlotAppointment.Slot> listSlot = (List<getSlotAppointment.Slot>) response;
                                                                // An empty list gets the same "not available"
                                                                // message as the String case. The return keeps
                                                                // AppSlotAct from opening with no slots.
                                                                if (listSlot.size() == 0) {
                                                                    if (hospital.getID() == 1) {
                                                                        utility.showDialogInformation(ListActGeneral.this,
                                                                                "Slot Pendaftaran online dokter " + nmDokter.replace("(FULL TIMER)", "").replace("(PART TIMER)", "") + " tidak tersedia. Silakan menghubungi pendaftaran di 022-5550100 ext.100");
                                                                    }
                                                                    else {
                                                                        utility.showDialogInformation(ListActGeneral.this,
                                                                                "Slot Pendaftaran online dokter " + nmDokter.replace("(FULL TIMER)", "").replace("(PART TIMER)", "") + " tidak tersedia.");
                                                                    }
                                                                    return;
                                                                }

                                                                // The guarantor depends on whether the participant
                                                                // type text, upper-cased, contains "PBI". A value of
                                                                // "pbi" becomes "PBI" and gives code 600 "JKN PBI".
                                                                // A text without those three letters in a row gives
                                                                // 601 "JKN NON PBI".
                                                                General general = rujukan.getPeserta().getJenisPeserta().getKeterangan().toUpperCase().contains("PBI") ? new General("600", "JKN PBI", null) : new General("601", "JKN NON PBI", null);
                                                                // Everything AppSlotAct needs goes in one map under
                                                                // the "object" extra, the same way this class
                                                                // receives its own input.
                                                                HashMap<String, Object> mapParams = new HashMap<>();
                                                                mapParams.put("hospital", hospital);
                                                                mapParams.put("pasien", pasien);
                                                                mapParams.put("penjamin", general);
                                                                mapParams.put("rujukan", rujukan);
                                                                mapParams.put("typeApp", Constans.BPJS_RUJUKAN_BARU);
                                                                mapParams.put("poli", poliPilihan);
                                                                mapParams.put("asalKota", asalKota);
                                                                mapParams.put("listdokumen", listDokumenPathUpload);
                                                                Intent intent = new Intent(ListActGeneral.this, AppSlotAct.class);
                                                                intent.putExtra("object", mapParams);
                                                                // AppSlotAct gets the date as the user chose it, in
                                                                // dd MMM yyyy, not the yyyy-MM-dd form sent to the
                                                                // server.
                                                                intent.putExtra("tglApp", tglRencanaKunjungan);
                                                                // The cast needs the callback's list to be an
                                                                // ArrayList; any other List type would throw
                                                                // ClassCastException here.
                                                                intent.putParcelableArrayListExtra("slot", (ArrayList<getSlotAppointment.Slot>) listSlot);
                                                                startActivity(intent);
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(Throwable t) {
                                                            progressDialog.dismiss();
                                                            String message = t.getMessage();
                                                            // A message containing "Failed to connect" becomes
                                                            // the no-connectivity text. Here any other error
                                                            // keeps its own message, unlike several other error
                                                            // handlers in this class.
                                                            if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) {
                                                                message = "Tidak ada konektivitas";
                                                            }
                                                            Toast.makeText(ListActGeneral.this, "Response error: " + message, Toast.LENGTH_SHORT).show();
                                                        }

                                                    }, false);
                                                } else {
                                                    progressDialog.dismiss();
                                                    // When IsUrut is not 0, the quota rows become the
                                                    // slots one for one, in server order, with no second
                                                    // request. The constructor arguments are positional
                                                    // and must follow Slot's parameter order.
                                                    List<getSlotAppointment.Slot> slotList = new ArrayList<>();
                                                    for (int i = 0; i < kuotaPendaftaranList.size(); i++) {
                                                        KuotaPendaftaran kuotaPendaftaran = kuotaPendaftaranList.get(i);
                                                        getSlotAppointment.Slot slot = new getSlotAppointment.Slot(kuotaPendaftaran.getSesi(),
                                                                kuotaPendaftaran.getPoliID(), kuotaPendaftaran.getPoli(), kuotaPendaftaran.getDokterID(), kuotaPendaftaran.getDokter(),
                                                                kuotaPendaftaran.getIsDefaultConfirm(), kuotaPendaftaran.getIsShowQueuing(), kuotaPendaftaran.getRuangID(), kuotaPendaftaran.getRuang(),
                                                                kuotaPendaftaran.getJam(), kuotaPendaftaran.getIsUrut(), kuotaPendaftaran.getKdPoli(), kuotaPendaftaran.getSlot());
                                                        slotList.add(slot);
                                                    }

                                                    // Same guarantor rule and the same map as the IsUrut
                                                    // 0 path, so AppSlotAct cannot tell which path built
                                                    // its slots.
                                                    General general = rujukan.getPeserta().getJenisPeserta().getKeterangan().toUpperCase().contains("PBI") ? new General("600", "JKN PBI", null) : new General("601", "JKN NON PBI", null);
                                                    HashMap<String, Object> mapParams = new HashMap<>();
                                                    mapParams.put("hospital", hospital);
                                                    mapParams.put("pasien", pasien);
                                                    mapParams.put("penjamin", general);
                                                    mapParams.put("rujukan", rujukan);
                                                    mapParams.put("typeApp", Constans.BPJS_RUJUKAN_BARU);
                                                    mapParams.put("poli", poliPilihan);
                                                    mapParams.put("asalKota", asalKota);
                                                    mapParams.put("listdokumen", listDokumenPathUpload);
                                                    Intent intent = new Intent(ListActGeneral.this, AppSlotAct.class);
                                                    intent.putExtra("object", mapParams);
                                                    intent.putExtra("tglApp", tglRencanaKunjungan);
                                                    intent.putParcelableArrayListExtra("slot", (ArrayList<getSlotAppointment.Slot>) slotList);
                                                    startActivity(intent);
                                                }
                                            }
                                            else if (response.body().getMetadata().getMessage().equalsIgnoreCase("Slot tidak tersedia") || response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                                                progressDialog.dismiss();
                                                if (hospital.getID() == 1) {
                                                    utility.showDialogInformation(ListActGeneral.this,
                                                            "Slot Pendaftaran online dokter " + nmDokter.replace("(FULL TIMER)", "").replace("(PART TIMER)", "") + " tidak tersedia. Silakan menghubungi pendaftaran di 022-5550100 ext.100");
                                                }
                                                else {
                                                    utility.showDialogInformation(ListActGeneral.this,
                                                            "Slot Pendaftaran online dokter " + nmDokter.replace("(FULL TIMER)", "").replace("(PART TIMER)", "") + " tidak tersedia.");
                                                }
                                            }
                                            else {
                                                // Any other message from the server is shown as it
                                                // came.
                                                progressDialog.dismiss();
                                                utility.showDialogInformation(ListActGeneral.this, response.body().getMetadata().getMessage());
                                            }
                                        } else {
                                            progressDialog.dismiss();
                                            utility.showDialogInformation(ListActGeneral.this, "Response error : " + response.message());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<getKuotaPendaftaran> call, Throwable t) {
                                        progressDialog.dismiss();
                                        String message = t.getMessage();
                                        if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) {
                                            message = "Tidak ada konektivitas";
                                        }
                                        utility.showDialogInformation(ListActGeneral.this, "Response error : " + message);
                                    }
                                });
                            }
                        });
                        recyclerView.setAdapter(adapterDokterPoli);
                    } else {
                        // With no doctor in the referral's clinic, the screen has nothing to
                        // offer. The dialog's positive button closes the activity.
                        utility.showKonfirmasiDialog(ListActGeneral.this, "Informasi", "Tidak ditemukan dokter di Poli rujukan", new Utility.onKonfirmasiDialogListener() {
                            @Override
                            public void onPositiveClicked(AlertDialog dialog, Object params) {
                                finish();
                            }

                            @Override
                            public void onNegaitveClicked(AlertDialog dialog) {
                            }
                        }, true, true, null);
                    }

                } else {
                    // Any code other than 200 lands here. Retrofit's body() is null on non-2xx
                    // answers, so the metadata message is used only for other 2xx codes; the rest
                    // fall back to the HTTP reason text.
                    String message = response.message();
                    if (response.body() != null) {
                        message = response.body().getMetadata().getMessage();
                    }

                    utility.showKonfirmasiDialog(ListActGeneral.this, "Informasi", "Response :" + message, new Utility.onKonfirmasiDialogListener() {
                        @Override
                        public void onPositiveClicked(AlertDialog dialog, Object params) {
                            finish();
                        }

                        @Override
                        public void onNegaitveClicked(AlertDialog dialog) {
                        }
                    }, true, true, null);
                }
            }

            @Override
            public void onFailure(Call<getGroupDokter> call, Throwable t) {
                // Only a failed request shows emptyView. The retry link below reruns this method
                // with the same arguments.
                viewProgress.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                String message = t.getMessage();
                Toast.makeText(ListActGeneral.this, "Response error : " + message, Toast.LENGTH_SHORT).show();
                // These keys are the ones makeLinkClickable reads back when the retry link is
                // tapped.
                HashMap<String, Object> params = new HashMap<>();
                params.put("tglApp", tglRencanaKunjungan);
                params.put("hospital", hospital);
                params.put("pasien", pasien);
                params.put("rujukan", rujukan);
                params.put("riwayatdokter", riwayatDokter);
                params.put("asalKota", asalKota);
                params.put("listdokumen", listDokumenPathUpload);
                // The link's address is only a placeholder in the HTML. setTextViewHTML swaps the
                // link for a retry span, so tapping it never opens that address.
                setTextViewHTML(emptyView, "<b>Terjadi kesalahan saat konektivitas</b>" +
                        "<br/>Silahkan <a href='https://www.hospital.example/'>coba lagi</a>.", params);
            }
        });
    }

    /**
     * Shows the patient's past control visits. Tapping a visit with a referral number starts the
     * post-inpatient quota check for it. Loading and progress are already done by the caller, so
     * this only installs the adapter.
     */
    private void initListRiwayatKunjunganKontrol(final List<RiwayatKunjungan> resultList, final String tglRencanaKunjungan,
                                                 final Hospital hospital, final RelasiUser pasien, final Tempat asalKota) {
        viewProgress.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecycleViewListRiwayatKunjunganKontrolAdapter adapterRiwayatKunjunganKontrol =
                new RecycleViewListRiwayatKunjunganKontrolAdapter(resultList,
                        new RecycleViewListRiwayatKunjunganKontrolAdapter.onItemCardClickListener() {
                            @Override
                            public void onItemClicked(RiwayatKunjungan riwayatKunjungan) {
                                // Only a null referral number is caught here; an empty string goes
                                // on to the post-inpatient check.
                                if (riwayatKunjungan.getNoRujukan() == null) {
                                    utility.showDialogInformation(ListActGeneral.this, getString(R.string.pesan_riwayat_kunjungan_kontrol_no_rujukan_tidak_ada));
                                    return;
                                }
                                // disini cek post ranap ada atau tidak, kalo ga ada panggil method berikutnya kalo ada tampilkan informasi dan pilih antara post ranap dan kontrol
                                CekJatahPostRanap(hospital, tglRencanaKunjungan, riwayatKunjungan, resultList, pasien, asalKota);
                            }
                        });
        recyclerView.setAdapter(adapterRiwayatKunjunganKontrol);

    }

    /**
     * Looks up earlier appointments made with this visit's referral. Unless the newest one blocks
     * the chosen date, it goes on to cariRujukan. The due date is the newest appointment date plus
     * one month; a planned date strictly before it is refused in the cases checked below.
     */
    private void cekRujukanAppointment1Month(final Hospital hospital, final RiwayatKunjungan riwayatKunjungan,
                                             final String tglRencanaKunjungan, final RelasiUser pasien, final Tempat asalKota) {
        final ProgressDialog progressDialog = utility.showProgressDialog(ListActGeneral.this, getString(R.string.text_loading));
        HashMap<String, String> params = new HashMap<>();
        params.put("norujukan", riwayatKunjungan.getNoRujukan());
        params.put("medrec", pasien.getMedrec());
        params.put("kddokter", riwayatKunjungan.getKdDokter());
        params.put("hospital_id", hospital.getID().toString());
        // Always uses the default service, whatever the hospital; the hospital is only sent as
        // hospital_id.
        APIServiceController.createService(APIServiceInterface.class).cekRujukanApp(params).
                enqueue(new Callback<getAppointmentRujukan>() {
                    @Override
                    public void onResponse(Call<getAppointmentRujukan> call, Response<getAppointmentRujukan> response) {
                        progressDialog.dismiss();
                        if (response.code() == 200) {
                            if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                                List<AppointmentRujukan> resultList = response.body().getResponse().getList();
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                                SimpleDateFormat sdToDb = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                Date date;

                                // Picks the appointment with the latest date among rows that have
                                // one. The list must hold at least one such row; otherwise get()
                                // throws NoSuchElementException.
                                AppointmentRujukan latestAppRujukan = resultList.stream().filter(pr -> pr.getDateTglApp() != null).max(comparing(AppointmentRujukan::getDateTglApp)).get();

                                try {
                                    date = simpleDateFormat.parse(tglRencanaKunjungan);
                                    // The first ten characters hold the yyyy-MM-dd part of
                                    // TGL_APP. plusMonths keeps the day of month where it can and
                                    // otherwise uses the month's last day, so the 31st plus one
                                    // month in a 30-day month gives the 30th.
                                    LocalDate localDateLatestApp = LocalDate.parse(latestAppRujukan.getTGL_APP().substring(0, 10)).plusMonths(1);
                                    // One day before the due date. The messages name it as the
                                    // last date that cannot be chosen.
                                    LocalDate localDateMinOneDayLatestApp = localDateLatestApp.minusDays(1);

                                    // This branch runs when the newest row has no transaction
                                    // number or no cancel flag. The else branch below handles rows
                                    // that have both.
                                    if (latestAppRujukan.getNoTrx() == null || latestAppRujukan.getNoTrx().isEmpty() || (latestAppRujukan.getIsBatal() == null || latestAppRujukan.getIsBatal().isEmpty())) {
                                        // The test is strict: a planned date equal to the due date
                                        // passes. Example: newest appointment on day D gives due
                                        // date D plus one month. Planning on that day is allowed;
                                        // planning one day earlier is refused, and the message
                                        // names that earlier day.
                                        if (date.before(Date.from(localDateLatestApp.atStartOfDay(ZoneId.systemDefault()).toInstant()))) {
                                            // SimpleDateFormat.parse reads only the leading
                                            // yyyy-MM-dd text and ignores what follows, so a
                                            // TGL_APP with a time part still parses.
                                            String tglTerakhirAppRujukan = simpleDateFormat.format(sdToDb.parse(latestAppRujukan.getTGL_APP()));
                                            String tglMinOneDay = simpleDateFormat.format(Date.from(localDateMinOneDayLatestApp.atStartOfDay(ZoneId.systemDefault()).toInstant()));
                                            utility.showKonfirmasiDialog(ListActGeneral.this, "Konfirmasi",
                                                    "Kontrol Terakhir Anda telah terpakai pada Pendaftaran/Appointment tanggal " + tglTerakhirAppRujukan + " dengan Dokter " + riwayatKunjungan.getNmDokter() + ". Silakan pilih Tanggal Kunjungan diatas tanggal " + tglMinOneDay + " jika ingin mendaftarkan kembali.", new Utility.onKonfirmasiDialogListener() {
                                                        @Override
                                                        public void onPositiveClicked(AlertDialog dialog, Object params) {
                                                            // The positive button closes this screen so the user
                                                            // can pick another date on the previous one.
                                                            dialog.dismiss();
                                                            finish();
                                                        }

                                                        @Override
                                                        public void onNegaitveClicked(AlertDialog dialog) {
                                                            dialog.dismiss();
                                                        }
                                                    }, true, true, null);
                                            // The return skips cariRujukan; the flow continues
                                            // only if the user picks another date and starts over.
                                            return;
                                        }
                                    } else {
                                        // Cancel flag "1". A lone cancelled appointment blocks
                                        // nothing; with more rows, the newest row whose cancel
                                        // flag is "0" is used for the date shown.
                                        if (latestAppRujukan.getIsBatal().equalsIgnoreCase("1")) {
                                            if (resultList.size() > 1) {
                                                // Finds the newest non-cancelled appointment for the
                                                // message. get() throws if no row with a date has
                                                // IsBatal "0".
                                                AppointmentRujukan latestAppRujukanAfterCancelled = resultList.stream().filter(pr -> pr.getDateTglApp() != null && pr.getIsBatal().equalsIgnoreCase("0")).max(comparing(AppointmentRujukan::getDateTglApp)).get();
                                                // The due date is still computed from the newest row
                                                // overall, the cancelled one. Only the date shown in
                                                // the message comes from the non-cancelled row.
                                                LocalDate localDateLatestApp1 = LocalDate.parse(latestAppRujukan.getTGL_APP().substring(0, 10)).plusMonths(1);
                                                LocalDate localDateMinOneDayLatestApp1 = localDateLatestApp1.minusDays(1);
                                                if (date.before(Date.from(localDateLatestApp1.atStartOfDay(ZoneId.systemDefault()).toInstant()))) {
                                                    String tglTerakhirAppRujukan = simpleDateFormat.format(sdToDb.parse(latestAppRujukanAfterCancelled.getTGL_APP()));
                                                    String tglMinOneDay = simpleDateFormat.format(Date.from(localDateMinOneDayLatestApp1.atStartOfDay(ZoneId.systemDefault()).toInstant()));
                                                    utility.showKonfirmasiDialog(ListActGeneral.this, "Konfirmasi",
                                                            "Kontrol Terakhir Anda telah terpakai pada Pendaftaran/Appointment tanggal " + tglTerakhirAppRujukan + " dengan Dokter " + riwayatKunjungan.getNmDokter() + ". Silakan pilih Tanggal Kunjungan diatas tanggal " + tglMinOneDay + " jika ingin mendaftarkan kembali.", new Utility.onKonfirmasiDialogListener() {
                                                                @Override
                                                                public void onPositiveClicked(AlertDialog dialog, Object params) {
                                                                    dialog.dismiss();
                                                                    finish();
                                                                }

                                                                @Override
                                                                public void onNegaitveClicked(AlertDialog dialog) {
                                                                    dialog.dismiss();
                                                                }
                                                            }, true, true, null);
                                                    return;
                                                }
                                            }
                                        } else {
                                            // An appointment that has a transaction number and is
                                            // not cancelled blocks dates before its due date. This
                                            // dialog asks whether the user wants to change the
                                            // date.
                                            if (date.before(Date.from(localDateLatestApp.atStartOfDay(ZoneId.systemDefault()).toInstant()))) {
                                                String tglTerakhirAppRujukan = simpleDateFormat.format(sdToDb.parse(latestAppRujukan.getTGL_APP()));
                                                String tglMinOneDay = simpleDateFormat.format(Date.from(localDateMinOneDayLatestApp.atStartOfDay(ZoneId.systemDefault()).toInstant()));
                                                utility.showKonfirmasiDialog(ListActGeneral.this, "Konfirmasi",
                                                        "Kontrol Terakhir Anda Tanggal " + tglTerakhirAppRujukan + " dengan Dokter " + riwayatKunjungan.getNmDokter() + ". Silakan pilih Tanggal Kunjungan diatas Tanggal " + tglMinOneDay + ".<br><br>Apakah anda akan melakukan perubahan tanggal rencana kunjungan?", new Utility.onKonfirmasiDialogListener() {
                                                            @Override
                                                            public void onPositiveClicked(AlertDialog dialog, Object params) {
                                                                // Yes closes the screen so the date can be changed.
                                                                // No keeps the screen and explains that this
                                                                // referral cannot be used on the chosen date.
                                                                dialog.dismiss();
                                                                finish();
                                                            }

                                                            @Override
                                                            public void onNegaitveClicked(AlertDialog dialog) {
                                                                dialog.dismiss();
                                                                utility.showDialogInformation(ListActGeneral.this, "Nomor rujukan tidak dapat digunakan pada tanggal appointment yang Anda pilih (" + tglRencanaKunjungan + "). Silakan menggunakan nomor rujukan lainnya atau ubah tanggal appointment Anda!");
                                                            }
                                                        }, false, true, null);
                                                return;
                                            }
                                        }
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }
                            // Runs for every HTTP 200 answer that did not return above, including
                            // answers whose message is not "OK".
                            cariRujukan(hospital, riwayatKunjungan, tglRencanaKunjungan, pasien, asalKota);
                        } else {
                            // The referral lookup never runs on a non-200 answer; the user only
                            // sees the HTTP reason.
                            utility.showDialogInformation(ListActGeneral.this, "Response error : " + response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<getAppointmentRujukan> call, Throwable t) {
                        progressDialog.dismiss();
                        String message = t.getMessage();
                        // A connect failure gives the no-connectivity text; every other failure is
                        // reported as a server error.
                        if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) {
                            message = "Tidak ada konektivitas";
                        } else {
                            message = "Internal server error";
                        }
                        Toast.makeText(ListActGeneral.this, "Response error : " + message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches the BPJS referral for the visit and checks it against the patient: card number,
     * birth date, and a day span from the referral date to the planned visit between 0 and 89. If
     * all pass, it goes on to cekStatusRujukan. When BPJS does not return the referral as a
     * primary-care referral, the lookup moves to cariRujukanRS.
     */
    private void cariRujukan(final Hospital hospital, final RiwayatKunjungan riwayatKunjungan,
                             final String tglRencanaKunjungan, final RelasiUser pasien, final Tempat asalKota) {
        APIServiceInterface mServiceBPJSInterface = null;
        APIServiceInterface mServiceInterface = null;
        // The switch picks the route. When it is true, the request goes through the hospital's own
        // server and the answer comes back encrypted. Otherwise a BPJS client is built directly
        // and the hospital service is used only for the next step.
        if (Constans.is_used_bpjs_url_encrypted) {
            // Matched ignoring case. Any other Keterangan leaves the interface null and ends in
            // the unknown-hospital message below.
            if (hospital.getKeterangan().equalsIgnoreCase("SHBC")) {
                mServiceBPJSInterface = APIServiceController.createService(APIServiceInterface.class);
            } else if (hospital.getKeterangan().equalsIgnoreCase("SHBK")) {
                mServiceBPJSInterface = APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
            }

            if (mServiceBPJSInterface == null) {
                utility.showDialogInformation(this, "Rumah Sakit Tidak Dikenal");
                return;
            }

            // Dismissed at the start of both callbacks, before any check runs.
            final ProgressDialog progressDialog = utility.showProgressDialog(this, getString(R.string.text_loading));
            // Example: a referral number of "ABC" gives the path "Rujukan/ABC".
            String path = "Rujukan/{norujukan}".replace("{norujukan}", riwayatKunjungan.getNoRujukan());
            // This is the hospital service, not a BPJS client. cekStatusRujukan gets it and sends
            // the status request to the hospital's server.
            final APIServiceInterface finalMServiceBPJSInterface = mServiceBPJSInterface;
            // The callback returns the raw Retrofit response together with the BPJSEntity, whose
            // key decrypts the response field.
            globalService.GETServiceBPJS(this, hospital.getID(), path, new AppInterface.retrofitBpjsCallback() {
                @Override
                public void onSuccess(Object result, BPJSEntity mBpjsEntity) {
                    progressDialog.dismiss();
                    Response<getResponseEnc> response = (Response<getResponseEnc>) result;
                    // Needs both HTTP 200 and a body. Anything else shows a toast with the HTTP
                    // reason.
                    if (response.code() == 200 && response.body() != null) {
                        // The metadata code is a string and is parsed before comparison; a
                        // non-numeric code throws NumberFormatException here.
                        if (Integer.parseInt(response.body().getMetadata().getCode()) == 200) {
                            if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {

                                // A null result means decryption failed. The user gets the generic
                                // BPJS service error and the flow stops.
                                String decryptedResponse = utility.bpjs_decrypted(response.body().getResponse(), mBpjsEntity.getKey());
                                if (decryptedResponse == null) {
                                    utility.showDialogInformation(ListActGeneral.this, getString(R.string.pesan_error_web_service_bpjs));
                                    return;
                                }
                                Gson gson = new Gson();
                                // The decrypted text is JSON for the getRujukan wrapper; only the
                                // referral inside it is kept.
                                Rujukan rujukan = gson.fromJson(decryptedResponse, getRujukan.class).getRujukan();
                                String nokartu = rujukan.getPeserta().getNokartu();
                                String tglLahirBPJS = rujukan.getPeserta().getTglLahir();

                                // The planned date is in dd MMM yyyy and the referral date in
                                // yyyy-MM-dd. Both are parsed to midnight in the default time zone
                                // so their difference counts whole days.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                Date kunjunganRencanaPasien;
                                try {
                                    kunjunganRencanaPasien = simpleDateFormat.parse(tglRencanaKunjungan);
                                    Date tglRujukan = simpleDateFormat1.parse(rujukan.getTglKunjungan());
                                    long diff = kunjunganRencanaPasien.getTime() - tglRujukan.getTime();
                                    // TimeUnit.DAYS.convert truncates toward zero. A difference of
                                    // 89 days and 23 hours counts as 89, and a difference of minus
                                    // 23 hours counts as 0.
                                    String totalHari = String.valueOf(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));
                                    SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                    SimpleDateFormat sdFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                    // The stored birth date has a time part. It is cut to
                                    // yyyy-MM-dd so it can be compared as text with the date from
                                    // BPJS.
                                    String tglLahirPasien = sdFormat1.format(sdFormat.parse(pasien.getTglLahir()));

                                    // With no BPJS number on file, a dialog asks for one. The
                                    // flow stops here, and a number that passes the checks runs
                                    // the lookup again so the day checks below apply. The number
                                    // typed in is stored only on this in-memory pasien.
                                    if (TextUtils.isEmpty(pasien.getNoBPJS())) {
                                        utility.showKonfirmasiReturnResultDialog(ListActGeneral.this, new Utility.onPosesDialogListener() {
                                            @Override
                                            public void onProcess(AlertDialog dialog, View dialogView) {
                                                // The typed number must be non-empty and exactly
                                                // equal to the referral's card number, case
                                                // included. Each failed check marks the field and
                                                // returns with the dialog still open.
                                                EditText edt_nobpjs = dialogView.findViewById(R.id.edt_nobpjs);
                                                if (TextUtils.isEmpty(edt_nobpjs.getText())) {
                                                    edt_nobpjs.setError("Harus diisi");
                                                    edt_nobpjs.requestFocus();
                                                    return;
                                                }

                                                if (!edt_nobpjs.getText().toString().equals(nokartu)) {
                                                    edt_nobpjs.setError("No. Kartu BPJS yang Anda masukan tidak sesuai dengan data kepesertaan berdasarkan No. Rujukan");
                                                    edt_nobpjs.requestFocus();
                                                    return;
                                                }

                                                 // This check does not use the typed text, so a birth
                                                 // date mismatch keeps the dialog from closing
                                                 // whatever is typed.
                                                 if (!tglLahirPasien.equals(tglLahirBPJS)) {
                                                    edt_nobpjs.setError("Tanggal lahir pasien tidak sesuai dengan data kepesertaan berdasarkan No. Rujukan");
                                                    edt_nobpjs.requestFocus();
                                                    return;
                                                }

                                                pasien.setNoBPJS(edt_nobpjs.getText().toString());
                                                dialog.dismiss();
                                                Toast.makeText(ListActGeneral.this, "No. Kartu BPJS berhasil ditambahkan", Toast.LENGTH_SHORT).show();
                                                // Runs the lookup again from the start with the
                                                // patient now holding a number, so the stored-number
                                                // branch and the day checks apply.
                                                cariRujukan(hospital, riwayatKunjungan, tglRencanaKunjungan, pasien, asalKota);
                                            }
                                        });
                                        return;
                                    } else {
                                        // A number already stored is compared ignoring case,
                                        // unlike the typed number above.
                                        if (!pasien.getNoBPJS().equalsIgnoreCase(rujukan.getPeserta().getNokartu())) {
                                            utility.showDialogInformation(ListActGeneral.this, "No. Kartu BPJS pasien tidak sesuai dengan No. Kartu BPJS berdasarkan No. Rujukan. Pastikan No. Rujukan merupakan data rujukan dari pasien! ");
                                            return;
                                        }
                                    }

                                    // A negative span means the planned visit falls before the
                                    // referral date.
                                    if (Integer.parseInt(totalHari) < 0) {
                                        utility.showDialogInformation(ListActGeneral.this, "Data rujukan pasien belum terbit. Silakan periksa kembali tanggal kunjungan yang Anda pilih atau periksa tanggal terbit dari rujukan pasien! ");
                                        return;
                                    }

                                    // Allowed spans run from 0 to 89 days. Example: a referral on
                                    // day 0 accepts a visit on day 89 and refuses one on day 90.
                                    if (Integer.parseInt(totalHari) >= 90) {
                                        utility.showDialogInformation(ListActGeneral.this, "Data rujukan pasien melebihi 90 hari setelah terbit pada tanggal rencana kunjungan yang Anda pilih. Silahkan pilih tanggal rencana kunjungan yang sesuai atau pilih No. Rujukan yang masih aktif pada tanggal rencana kunjungan pasien! ");
                                        return;
                                    }

                                    cekStatusRujukan(finalMServiceBPJSInterface, riwayatKunjungan, tglRencanaKunjungan, pasien, hospital, asalKota);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // HTTP 200 with a metadata code of 200 but a message other than
                                // "OK" is treated as "not found here" and retried as a hospital
                                // referral.
                                cariRujukanRS(hospital, riwayatKunjungan, tglRencanaKunjungan, pasien, asalKota);
                                return;
                            }
                        } else {
                            // cari ke rs jika rujukan tidak tersedia
                            if (response.body() != null) {
                                // Metadata code 201 also moves to the hospital referral lookup.
                                // Any other code shows the BPJS message.
                                if (Integer.parseInt(response.body().getMetadata().getCode()) == 201) {
                                    cariRujukanRS(hospital, riwayatKunjungan, tglRencanaKunjungan, pasien, asalKota);
                                    return;
                                }
                            }

                            utility.showDialogInformation(ListActGeneral.this, getString(R.string.pesan_response_web_bpjs) + " " + response.body().getMetadata().getMessage());
                        }
                    } else {
                        Toast.makeText(ListActGeneral.this, getString(R.string.pesan_response_web_bpjs) + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable t, BPJSEntity mBPJSEntity) {
                    progressDialog.dismiss();
                    Toast.makeText(ListActGeneral.this, getString(R.string.pesan_response_web_bpjs) + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            // The direct route builds a BPJS client for the matched hospital from its own pair of
            // credential strings. It also builds that hospital's own service for cekStatusRujukan.
            if (hospital.getKeterangan().equalsIgnoreCase("SHBC")) {
                Retrofit retrofit = APIServiceController.getClientBPJS("YOUR_BPJS_CONS_ID_SHBC", "YOUR_BPJS_SECRET_SHBC");
                mServiceBPJSInterface = retrofit.create(APIServiceInterface.class);
                mServiceInterface = APIServiceController.createService(APIServiceInterface.class);
            } else if (hospital.getKeterangan().equalsIgnoreCase("SHBK")) {
                Retrofit retrofit = APIServiceController.getClientBPJS("YOUR_BPJS_CONS_ID_SHBK", "YOUR_BPJS_SECRET_SHBK");
                mServiceBPJSInterface = retrofit.create(APIServiceInterface.class);
                mServiceInterface = APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
            }

            // Both interfaces are set together in each branch above, so both are null only when
            // Keterangan matches neither name.
            if (mServiceBPJSInterface == null && mServiceInterface == null) {
                utility.showDialogInformation(this, "Rumah Sakit Tidak Dikenal");
                return;
            }

            final ProgressDialog progressDialog = utility.showProgressDialog(this, getString(R.string.text_loading));
            // As in the encrypted branch, the next step gets the hospital's own service, not the
            // BPJS client.
            final APIServiceInterface finalMServiceBPJSInterface = mServiceInterface;
            mServiceBPJSInterface.getRujukanPCARE(riwayatKunjungan.getNoRujukan()).enqueue(new Callback<getBPJSRujukan>() {
                @Override
                public void onResponse(Call<getBPJSRujukan> call, Response<getBPJSRujukan> response) {
                    progressDialog.dismiss();
                    if (response.code() == 200 && response.body() != null) {
                        if (Integer.parseInt(response.body().getMetadata().getCode()) == 200) {
                            if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                                // On this route the referral arrives unencrypted inside the
                                // response, so there is no decryption step.
                                Rujukan rujukan = response.body().getResponse().getRujukan();
                                String nokartu = rujukan.getPeserta().getNokartu();
                                String tglLahirBPJS = rujukan.getPeserta().getTglLahir();

                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                Date kunjunganRencanaPasien;
                                try {
                                    kunjunganRencanaPasien = simpleDateFormat.parse(tglRencanaKunjungan);
                                    Date tglRujukan = simpleDateFormat1.parse(rujukan.getTglKunjungan());
                                    long diff = kunjunganRencanaPasien.getTime() - tglRujukan.getTime();
                                    String totalHari = String.valueOf(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));
                                    SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                    SimpleDateFormat sdFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                    String tglLahirPasien = sdFormat1.format(sdFormat.parse(pasien.getTglLahir()));

                                    // The same dialog and checks as the encrypted branch. On
                                    // success it again reruns cariRujukan.
                                    if (TextUtils.isEmpty(pasien.getNoBPJS())) {
                                        utility.showKonfirmasiReturnResultDialog(ListActGeneral.this, new Utility.onPosesDialogListener() {
                                            @Override
                                            public void onProcess(AlertDialog dialog, View dialogView) {
                                                EditText edt_nobpjs = dialogView.findViewById(R.id.edt_nobpjs);
                                                if (TextUtils.isEmpty(edt_nobpjs.getText())) {
                                                    edt_nobpjs.setError("Harus diisi");
                                                    edt_nobpjs.requestFocus();
                                                    return;
                                                }

                                                if (!edt_nobpjs.getText().toString().equals(nokartu)) {
                                                    edt_nobpjs.setError("No. Kartu BPJS yang Anda masukan tidak sesuai dengan data kepesertaan berdasarkan No. Rujukan");
                                                    edt_nobpjs.requestFocus();
                                                    return;
                                                }

                                                if (!tglLahirPasien.equals(tglLahirBPJS)) {
                                                    edt_nobpjs.setError("Tanggal lahir pasien tidak sesuai dengan data kepesertaan berdasarkan No. Rujukan");
                                                    edt_nobpjs.requestFocus();
                                                    return;
                                                }

                                                pasien.setNoBPJS(edt_nobpjs.getText().toString());
                                                dialog.dismiss();
                                                Toast.makeText(ListActGeneral.this, "No. Kartu BPJS berhasil ditambahkan", Toast.LENGTH_SHORT).show();
                                                cariRujukan(hospital, riwayatKunjungan, tglRencanaKunjungan, pasien, asalKota);
                                            }
                                        });
                                        return;
                                    } else {
                                        if (!pasien.getNoBPJS().equalsIgnoreCase(rujukan.getPeserta().getNokartu())) {
                                            utility.showDialogInformation(ListActGeneral.this, "No. Kartu BPJS pasien tidak sesuai dengan No. Kartu BPJS berdasarkan No. Rujukan. Pastikan No. Rujukan merupakan data rujukan dari pasien! ");
                                            return;
                                        }
                                    }

                                    // Same day range as above: 0 to 89 days after the referral
                                    // date.
                                    if (Integer.parseInt(totalHari) < 0) {
                                        utility.showDialogInformation(ListActGeneral.this, "Data rujukan pasien belum terbit. Silakan periksa kembali tanggal kunjungan yang Anda pilih atau periksa tanggal terbit dari rujukan pasien! ");
                                        return;
                                    }

                                    if (Integer.parseInt(totalHari) >= 90) {
                                        utility.showDialogInformation(ListActGeneral.this, "Data rujukan pasien melebihi 90 hari setelah terbit pada tanggal rencana kunjungan yang Anda pilih. Silahkan pilih tanggal rencana kunjungan yang sesuai atau pilih No. Rujukan yang masih aktif pada tanggal rencana kunjungan pasien! ");
                                        return;
                                    }

                                    cekStatusRujukan(finalMServiceBPJSInterface, riwayatKunjungan, tglRencanaKunjungan, pasien, hospital, asalKota);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // As in the encrypted branch, an HTTP 200 that is not "OK" moves
                                // to the hospital referral lookup.
                                cariRujukanRS(hospital, riwayatKunjungan, tglRencanaKunjungan, pasien, asalKota);
                                return;
                            }
                        } else {
                            // cari ke rs jika rujukan tidak tersedia
                            if (response.body() != null) {
                                // Metadata code 201 moves to the hospital referral lookup here
                                // too; other codes show the BPJS message.
                                if (Integer.parseInt(response.body().getMetadata().getCode()) == 201) {
                                    cariRujukanRS(hospital, riwayatKunjungan, tglRencanaKunjungan, pasien, asalKota);
                                    return;
                                }
                            }

                            utility.showDialogInformation(ListActGeneral.this, getString(R.string.pesan_response_web_bpjs) + " " + response.body().getMetadata().getMessage());
                        }
                    } else {
                        Toast.makeText(ListActGeneral.this, getString(R.string.pesan_response_web_bpjs) + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<getBPJSRujukan> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(ListActGeneral.this, getString(R.string.pesan_response_web_bpjs) + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Fetches the referral as a hospital referral, for numbers cariRujukan could not find. The
     * checks are the card number and the same 0 to 89 day range, then cekStatusRujukan. Unlike
     * cariRujukan it does not compare birth dates, and a "not found" answer ends with a message
     * instead of another lookup.
     */
    private void cariRujukanRS(final Hospital hospital, final RiwayatKunjungan riwayatKunjungan,
                               final String tglRencanaKunjungan, final RelasiUser pasien, final Tempat asalKota) {
        APIServiceInterface mServiceBPJSInterface = null;
        APIServiceInterface mServiceInterface = null;
        if (Constans.is_used_bpjs_url_encrypted) {
            if (hospital.getKeterangan().equalsIgnoreCase("SHBC")) {
                mServiceBPJSInterface = APIServiceController.createService(APIServiceInterface.class);
            } else if (hospital.getKeterangan().equalsIgnoreCase("SHBK")) {
                mServiceBPJSInterface = APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
            }

            if (mServiceBPJSInterface == null) {
                utility.showDialogInformation(this, "Rumah Sakit Tidak Dikenal");
                return;
            }

            final ProgressDialog progressDialog = utility.showProgressDialog(this, getString(R.string.text_loading));
            // The same number as in cariRujukan, but under the RS path. Example: "ABC" gives
            // "Rujukan/RS/ABC".
            String path = "Rujukan/RS/{norujukan}".replace("{norujukan}", riwayatKunjungan.getNoRujukan());
            final APIServiceInterface finalMServiceBPJSInterface = mServiceBPJSInterface;
            globalService.GETServiceBPJS(this, hospital.getID(), path, new AppInterface.retrofitBpjsCallback() {
                @Override
                public void onSuccess(Object result, BPJSEntity mBpjsEntity) {
                    progressDialog.dismiss();
                    Response<getResponseEnc> response = (Response<getResponseEnc>) result;
                    if (response.code() == 200 && response.body() != null) {
                        if (Integer.parseInt(response.body().getMetadata().getCode()) == 200) {
                            if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {

                                String decryptedResponse = utility.bpjs_decrypted(response.body().getResponse(), mBpjsEntity.getKey());
                                if (decryptedResponse == null) {
                                    utility.showDialogInformation(ListActGeneral.this, getString(R.string.pesan_error_web_service_bpjs));
                                    return;
                                }
                                Gson gson = new Gson();
                                Rujukan rujukan = gson.fromJson(decryptedResponse, getRujukan.class).getRujukan();
                                String nokartu = rujukan.getPeserta().getNokartu();
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                Date kunjunganRencanaPasien;
                                try {
                                    kunjunganRencanaPasien = simpleDateFormat.parse(tglRencanaKunjungan);
                                    Date tglRujukan = simpleDateFormat1.parse(rujukan.getTglKunjungan());
                                    long diff = kunjunganRencanaPasien.getTime() - tglRujukan.getTime();
                                    String totalHari = String.valueOf(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));

                                    // Same card-number dialog as in cariRujukan, without the birth
                                    // date check. On success it reruns this method, not
                                    // cariRujukan.
                                    if (TextUtils.isEmpty(pasien.getNoBPJS())) {
                                        utility.showKonfirmasiReturnResultDialog(ListActGeneral.this, new Utility.onPosesDialogListener() {
                                            @Override
                                            public void onProcess(AlertDialog dialog, View dialogView) {
                                                EditText edt_nobpjs = dialogView.findViewById(R.id.edt_nobpjs);
                                                if (TextUtils.isEmpty(edt_nobpjs.getText())) {
                                                    edt_nobpjs.setError("Harus diisi");
                                                    edt_nobpjs.requestFocus();
                                                    return;
                                                }

                                                if (!edt_nobpjs.getText().toString().equals(nokartu)) {
                                                    edt_nobpjs.setError("No. Kartu BPJS yang Anda masukan tidak sesuai dengan data kepesertaan berdasarkan No. Rujukan");
                                                    edt_nobpjs.requestFocus();
                                                    return;
                                                }

                                                pasien.setNoBPJS(edt_nobpjs.getText().toString());
                                                dialog.dismiss();
                                                Toast.makeText(ListActGeneral.this, "No. Kartu BPJS berhasil ditambahkan", Toast.LENGTH_SHORT).show();
                                                cariRujukanRS(hospital, riwayatKunjungan, tglRencanaKunjungan, pasien, asalKota);
                                            }
                                        });
                                        return;
                                    } else {
                                        if (!pasien.getNoBPJS().equalsIgnoreCase(rujukan.getPeserta().getNokartu())) {
                                            utility.showDialogInformation(ListActGeneral.this, "No. Kartu BPJS pasien tidak sesuai dengan No. Kartu BPJS berdasarkan No. Rujukan. Pastikan No. Rujukan merupakan data rujukan dari pasien! ");
                                            return;
                                        }
                                    }

                                    // Same range rule: refused when the visit falls before the
                                    // referral date or 90 or more days after it.
                                    if (Integer.parseInt(totalHari) < 0) {
                                        utility.showDialogInformation(ListActGeneral.this, "Data rujukan pasien belum terbit. Silakan periksa kembali tanggal kunjungan yang Anda pilih atau periksa tanggal terbit dari rujukan pasien! ");
                                        return;
                                    }

                                    if (Integer.parseInt(totalHari) >= 90) {
                                        utility.showDialogInformation(ListActGeneral.this, "Data rujukan pasien melebihi 90 hari setelah terbit pada tanggal rencana kunjungan yang Anda pilih. Silahkan pilih tanggal rencana kunjungan yang sesuai atau pilih No. Rujukan yang masih aktif pada tanggal rencana kunjungan pasien! ");
                                        return;
                                    }

                                    cekStatusRujukan(finalMServiceBPJSInterface, riwayatKunjungan, tglRencanaKunjungan, pasien, hospital, asalKota);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Here a non-"OK" message is the end of the search and is shown as
                                // it came.
                                utility.showDialogInformation(ListActGeneral.this, response.body().getMetadata().getMessage());
                            }
                        } else {
                            utility.showDialogInformation(ListActGeneral.this, getString(R.string.pesan_response_web_bpjs) + " " + response.body().getMetadata().getMessage());
                        }
                    } else {
                        Toast.makeText(ListActGeneral.this, getString(R.string.pesan_response_web_bpjs) + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable t, BPJSEntity mBPJSEntity) {
                    progressDialog.dismiss();
                    Toast.makeText(ListActGeneral.this, getString(R.string.pesan_response_web_bpjs) + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            // The direct route, built per hospital the same way as in cariRujukan, but asking
            // getRujukanRS.
            if (hospital.getKeterangan().equalsIgnoreCase("SHBC")) {
                Retrofit retrofit = APIServiceController.getClientBPJS("YOUR_BPJS_CONS_ID_SHBC", "YOUR_BPJS_SECRET_SHBC");
                mServiceBPJSInterface = retrofit.create(APIServiceInterface.class);
                mServiceInterface = APIServiceController.createService(APIServiceInterface.class);
            } else if (hospital.getKeterangan().equalsIgnoreCase("SHBK")) {
                Retrofit retrofit = APIServiceController.getClientBPJS("YOUR_BPJS_CONS_ID_SHBK", "YOUR_BPJS_SECRET_SHBK");
                mServiceBPJSInterface = retrofit.create(APIServiceInterface.class);
                mServiceInterface = APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
            }

            if (mServiceBPJSInterface == null && mServiceInterface == null) {
                utility.showDialogInformation(this, "Rumah Sakit Tidak Dikenal");
                return;
            }

            final ProgressDialog progressDialog = utility.showProgressDialog(this, getString(R.string.text_loading));
            final APIServiceInterface finalMServiceBPJSInterface = mServiceInterface;
            mServiceBPJSInterface.getRujukanRS(riwayatKunjungan.getNoRujukan()).enqueue(new Callback<getBPJSRujukan>() {
                @Override
                public void onResponse(Call<getBPJSRujukan> call, Response<getBPJSRujukan> response) {
                    progressDialog.dismiss();
                    if (response.code() == 200 && response.body() != null) {
                        if (Integer.parseInt(response.body().getMetadata().getCode()) == 200) {
                            if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                                Rujukan rujukan = response.body().getResponse().getRujukan();
                                String nokartu = rujukan.getPeserta().getNokartu();
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                Date kunjunganRencanaPasien;
                                try {
                                    kunjunganRencanaPasien = simpleDateFormat.parse(tglRencanaKunjungan);
                                    Date tglRujukan = simpleDateFormat1.parse(rujukan.getTglKunjungan());
                                    long diff = kunjunganRencanaPasien.getTime() - tglRujukan.getTime();
                                    String totalHari = String.valueOf(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));

                                    // The typed number must equal the referral's card number
                                    // exactly. The lookup then runs again through cariRujukanRS.
                                    if (TextUtils.isEmpty(pasien.getNoBPJS())) {
                                        utility.showKonfirmasiReturnResultDialog(ListActGeneral.this, new Utility.onPosesDialogListener() {
                                            @Override
                                            public void onProcess(AlertDialog dialog, View dialogView) {
                                                EditText edt_nobpjs = dialogView.findViewById(R.id.edt_nobpjs);
                                                if (TextUtils.isEmpty(edt_nobpjs.getText())) {
                                                    edt_nobpjs.setError("Harus diisi");
                                                    edt_nobpjs.requestFocus();
                                                    return;
                                                }

                                                if (!edt_nobpjs.getText().toString().equals(nokartu)) {
                                                    edt_nobpjs.setError("No. Kartu BPJS yang Anda masukan tidak sesuai dengan data kepesertaan berdasarkan No. Rujukan");
                                                    edt_nobpjs.requestFocus();
                                                    return;
                                                }

                                                pasien.setNoBPJS(edt_nobpjs.getText().toString());
                                                dialog.dismiss();
                                                Toast.makeText(ListActGeneral.this, "No. Kartu BPJS berhasil ditambahkan", Toast.LENGTH_SHORT).show();
                                                cariRujukanRS(hospital, riwayatKunjungan, tglRencanaKunjungan, pasien, asalKota);
                                            }
                                        });
                                        return;
                                    } else {
                                        if (!pasien.getNoBPJS().equalsIgnoreCase(rujukan.getPeserta().getNokartu())) {
                                            utility.showDialogInformation(ListActGeneral.this, "No. Kartu BPJS pasien tidak sesuai dengan No. Kartu BPJS berdasarkan No. Rujukan. Pastikan No. Rujukan merupakan data rujukan dari pasien! ");
                                            return;
                                        }
                                    }

                                    // Same 0 to 89 day range, counted from the referral's visit
                                    // date.
                                    if (Integer.parseInt(totalHari) < 0) {
                                        utility.showDialogInformation(ListActGeneral.this, "Data rujukan pasien belum terbit. Silakan periksa kembali tanggal kunjungan yang Anda pilih atau periksa tanggal terbit dari rujukan pasien! ");
                                        return;
                                    }

                                    if (Integer.parseInt(totalHari) >= 90) {
                                        utility.showDialogInformation(ListActGeneral.this, "Data rujukan pasien melebihi 90 hari setelah terbit pada tanggal rencana kunjungan yang Anda pilih. Silahkan pilih tanggal rencana kunjungan yang sesuai atau pilih No. Rujukan yang masih aktif pada tanggal rencana kunjungan pasien! ");
                                        return;
                                    }

                                    cekStatusRujukan(finalMServiceBPJSInterface, riwayatKunjungan, tglRencanaKunjungan, pasien, hospital, asalKota);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // As in the encrypted branch, a non-"OK" message stops the flow
                                // and is shown to the user.
                                utility.showDialogInformation(ListActGeneral.this, response.body().getMetadata().getMessage());
                            }
                        } else {
                            utility.showDialogInformation(ListActGeneral.this, getString(R.string.pesan_response_web_bpjs) + " " + response.body().getMetadata().getMessage());
                        }
                    } else {
                        Toast.makeText(ListActGeneral.this, getString(R.string.pesan_response_web_bpjs) + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<getBPJSRujukan> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(ListActGeneral.this, getString(R.string.pesan_response_web_bpjs) + t.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    /**
     * Asks the hospital server for the follow-up recorded on the last visit under this referral
     * and clinic. SELESAI or PRB ends the flow. Otherwise admins choose between clinic and doctor
     * lists, and other users get the doctor list of the visit's doctor.
     */
    private void cekStatusRujukan(final APIServiceInterface mApiServiceInterface, final RiwayatKunjungan riwayatKunjungan,
                                  final String tglRencanaKunjungan, final RelasiUser pasien, final Hospital hospital, final Tempat asalKota) {
        // Dismissed first in both callbacks.
        ProgressDialog progressDialog = utility.showProgressDialog(ListActGeneral.this, getString(R.string.text_loading));
        HashMap<String, String> params = new HashMap<>();
        params.put("NoRujukan", riwayatKunjungan.getNoRujukan());
        // The clinic is the visit's BPJS clinic code, not a clinic picked on this screen.
        params.put("KodePoli", riwayatKunjungan.getKdPoliBPJS());
        globalService.cekStatusRujukanPasienBPJS(this, mApiServiceInterface, params, new AppInterface.retrofitCallback() {
            @Override
            public void onSuccess(Object response) {
                progressDialog.dismiss();
                Response<getStatusRujukanBPJS> result = (Response<getStatusRujukanBPJS>) response;
                if (result.code() == 200) {
                    if (result.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        StatusRujukanBPJS statusRujukan = result.body().getResponse().getData();
                        // Compared ignoring case. Either value blocks registration, and the
                        // message tells the user to use a new referral.
                        if (statusRujukan.getTindakLanjut().equalsIgnoreCase("SELESAI") ||
                                statusRujukan.getTindakLanjut().equalsIgnoreCase("PRB")) {
                            utility.showDialogInformation(ListActGeneral.this, "Proses pendaftaran tidak dapat dilanjutkan, karena " +
                                    "Tindak Lanjut Kunjungan Terakhir Pasien dari dokter " + statusRujukan.getDokter() + " dengan No. Rujukan : " +
                                    statusRujukan.getNoRujukan() + " Adalah " + statusRujukan.getTindakLanjut() + ". Silakan menggunakan No. Rujukan baru/lainnya.");
                        } else {
                            // Either flag equal to 1 sends the user to pilihanKontrol. The return
                            // keeps the doctor list from also opening.
                            if (_isAdminUserKontrol == 1 || _isAdminUserRSKontrol == 1) {
                                pilihanKontrol(hospital, pasien, tglRencanaKunjungan, riwayatKunjungan, asalKota);
                                return;
                            }

                            Intent intent;
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("hospital", hospital);
                            params.put("pasien", pasien);
                            params.put("tglApp", tglRencanaKunjungan);
                            // The new instance will list only doctors whose name matches this
                            // visit's doctor; see initListDokterKontrol.
                            params.put("view", "listdokterkontrol");
                            params.put("riwayatKunjungan", riwayatKunjungan);
                            params.put("asalKota", asalKota);
                            intent = new Intent(ListActGeneral.this, ListActGeneral.class);
                            intent.putExtra("object", params);
                            startActivity(intent);
                        }
                    } else {
                        utility.showDialogInformation(ListActGeneral.this, result.body().getMetadata().getMessage());
                    }
                } else {
                    // Uses the metadata message when Retrofit still gives a body, which for a
                    // non-200 answer happens only with other 2xx codes.
                    String message = result.message();
                    if (result.body() != null) {
                        message = result.body().getMetadata().getMessage();
                    }
                    utility.showDialogInformation(ListActGeneral.this, "Response : " + message);
                }
            }

            @Override
            public void onError(Throwable t) {
                progressDialog.dismiss();
                String message = t.getMessage();
                // A connect failure gives the no-connectivity text; every other failure is
                // reported as a server error.
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) {
                    message = "Tidak ada konektivitas";
                } else {
                    message = "Internal server error";
                }
                Toast.makeText(ListActGeneral.this, "Response error : " + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a dialog where an admin chooses to search by clinic or by doctor, then starts a new
     * instance with the listpoliklinik or listalldokter view. Both carry the same visit, date and
     * patient.
     */
    private void pilihanKontrol(final Hospital hospital, final RelasiUser pasien, final String tglRencanaKunjungan,
                                final RiwayatKunjungan riwayatKunjungan, final Tempat asalKota) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(ListActGeneral.this);
        LayoutInflater inflater = LayoutInflater.from(ListActGeneral.this);
        View dialogView = inflater.inflate(R.layout.dialog_pilihan_poli_dokter, null);
        final RadioGroup radioGroup = dialogView.findViewById(R.id.radio_group_pilihan_app);
        Button btn_cari = dialogView.findViewById(R.id.btn_cari);
        dialog.setView(dialogView);
        final AlertDialog alertDialog = dialog.create();
        alertDialog.show();
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        btn_cari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing the button with neither radio button checked does nothing.
                if (radioGroup.getCheckedRadioButtonId() == R.id.radio_poliklinik) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("hospital", hospital);
                    params.put("pasien", pasien);
                    params.put("tglApp", tglRencanaKunjungan);
                    params.put("view", "listpoliklinik");
                    params.put("riwayatKunjungan", riwayatKunjungan);
                    params.put("asalKota", asalKota);
                    Intent i = new Intent(ListActGeneral.this, ListActGeneral.class);
                    i.putExtra("object", params);
                    startActivity(i);
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio_dokter) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("hospital", hospital);
                    params.put("pasien", pasien);
                    params.put("tglApp", tglRencanaKunjungan);
                    params.put("view", "listalldokter");
                    params.put("riwayatKunjungan", riwayatKunjungan);
                    params.put("asalKota", asalKota);
                    Intent i = new Intent(ListActGeneral.this, ListActGeneral.class);
                    i.putExtra("object", params);
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Asks the default server whether this referral and doctor may book a control visit on the
     * planned date. On "OK" it moves on to the BPJS referral lookup in cariRujukan; otherwise it
     * offers to change the date.
     */
    private void validasikontrol(final Hospital hospital, final String tglApp, final RiwayatKunjungan riwayatKunjungan,
                                 final List<RiwayatKunjungan> resultList, final RelasiUser pasien, final Tempat asalKota) {
        final ProgressDialog progressDialog = utility.showProgressDialog(this, getString(R.string.text_loading));
        SimpleDateFormat sdFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        SimpleDateFormat sdFormatDb = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;
        try {
            date = sdFormat.parse(tglApp);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A date that does not parse stops the flow with a toast, before any request is made.
        if (date == null) {
            progressDialog.dismiss();
            Toast.makeText(this, "Error: parse date error", Toast.LENGTH_SHORT).show();
            return;
        }

        String tglKunjungan = sdFormatDb.format(date);
        HashMap<String, String> params = new HashMap<>();
        params.put("hospitalID", hospital.getID().toString());
        params.put("tgl_app", tglKunjungan);
        params.put("medrec", pasien.getMedrec());
        params.put("no_rujol", riwayatKunjungan.getNoRujukan());
        // The doctor is sent by the visit's record key under kd_dokter, and the date goes out in
        // yyyy-MM-dd.
        params.put("kd_dokter", riwayatKunjungan.getRecordKey());
        APIServiceController.createService(APIServiceInterface.class).ValidasiAppKontrolBPJS(params).enqueue(new Callback<getMetadata>() {
            @Override
            public void onResponse(Call<getMetadata> call, Response<getMetadata> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        // The planned date goes on in its display form; cariRujukan parses it
                        // again.
                        cariRujukan(hospital, riwayatKunjungan, tglApp, pasien, asalKota);
                    } else {
                        // The server's own reason comes first. Yes closes the screen to change the
                        // date; No keeps it and explains that the referral cannot be used on that
                        // date.
                        utility.showKonfirmasiDialog(ListActGeneral.this, "Informasi", response.body().getMetadata().getMessage() + ". \n\nApakah akan melakukan perubahan tanggal kunjungan ?", new Utility.onKonfirmasiDialogListener() {
                            @Override
                            public void onPositiveClicked(AlertDialog dialog, Object params) {
                                dialog.dismiss();
                                finish();
                            }

                            @Override
                            public void onNegaitveClicked(AlertDialog dialog) {
                                dialog.dismiss();
                                utility.showDialogInformation(ListActGeneral.this, "Nomor rujukan tidak dapat dipakai pada tanggal kunjungan yang Anda pilih. Silakan pilih tanggal lainnya.");
                            }
                        }, false, true, null);
                    }
                } else {
                    // A non-200 answer only shows a toast, and the flow stops.
                    Toast.makeText(ListActGeneral.this, "Response error : " + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<getMetadata> call, Throwable t) {
                progressDialog.dismiss();
                String message = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) {
                    message = "Tidak ada konektivitas";
                } else {
                    message = "Internal server error";
                }
                Toast.makeText(ListActGeneral.this, "Response error : " + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks whether the patient still has a post-inpatient control quota before a normal control
     * booking. No quota goes straight to validasikontrol. A quota for a different clinic lets the
     * user continue anyway, and a quota for the same clinic only tells the user to book as
     * post-inpatient.
     */
    private void CekJatahPostRanap(Hospital hospital, String tglApp, RiwayatKunjungan riwayat, List<RiwayatKunjungan> resultList, RelasiUser pasien, Tempat asalKota) {
        final ProgressDialog progressDialog = utility.showProgressDialog(this, getString(R.string.text_loading));
        HashMap<String, String> params = new HashMap<>();
        params.put("medrec", pasien.getMedrec());
        params.put("hospitalId", hospital.getID().toString());
        APIServiceController.createService(APIServiceInterface.class).CekKontrolPostRanap(params).enqueue(new Callback<getCekKontrolPostRanap>() {
            @Override
            public void onResponse(Call<getCekKontrolPostRanap> call, Response<getCekKontrolPostRanap> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    // Needs an "OK" message and a count above zero; the count arrives as text.
                    // Only the first entry is looked at.
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK") && Integer.parseInt(response.body().getResponse().getCount()) > 0) {
                        KontrolPostRanap kontrolPostRanap = response.body().getResponse().getResponse().get(0);
                        // The BPJS clinic codes are compared ignoring case. A different clinic
                        // means the quota does not cover this visit, so booking it normally is
                        // offered.
                        if (!riwayat.getKdPoliBPJS().equalsIgnoreCase(kontrolPostRanap.getKdpoli_bpjs())) {
                            utility.showKonfirmasiDialog(ListActGeneral.this, "Konfirmasi",
                                    "Ditemukan jatah post ranap untuk ke poli " + kontrolPostRanap.getNmPoli() + ", Silahkan daftar menggunakan jatah Post Ranap.<br>Atau<br>Klik YA untuk LANJUT MENDAFTAR tanpa memakai jatah post ranap Anda!", new Utility.onKonfirmasiDialogListener() {
                                        @Override
                                        public void onPositiveClicked(AlertDialog dialog, Object params) {
                                            // Yes continues the normal control booking without
                                            // using the quota; No closes the screen.
                                            dialog.dismiss();
                                            validasikontrol(hospital, tglApp, riwayat, resultList, pasien, asalKota);
                                        }

                                        @Override
                                        public void onNegaitveClicked(AlertDialog dialog) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }, false, true, null);
                        } else {
                            // Same clinic: the only way out is closing the screen to book as
                            // post-inpatient. The negative button just dismisses the dialog,
                            // leaving the visit list open.
                            utility.showKonfirmasiDialog(ListActGeneral.this, "Informasi",
                                    "Ditemukan jatah post ranap untuk ke poli " + kontrolPostRanap.getNmPoli() + ", Silahkan ubah pendaftaran menjadi Post Ranap.", new Utility.onKonfirmasiDialogListener() {
                                        @Override
                                        public void onPositiveClicked(AlertDialog dialog, Object params) {
                                            dialog.dismiss();
                                            finish();

                                        }

                                        @Override
                                        public void onNegaitveClicked(AlertDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    }, true, true, null);
                        }
                    } else {
                        validasikontrol(hospital, tglApp, riwayat, resultList, pasien, asalKota);
                    }
                } else {
                    // A non-200 answer ends the flow with a toast; validasikontrol does not run.
                    Toast.makeText(ListActGeneral.this, "Response error : " + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<getCekKontrolPostRanap> call, Throwable t) {
                progressDialog.dismiss();
                String message = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) {
                    message = "Tidak ada konektivitas";
                } else {
                    message = "Internal server error";
                }
                Toast.makeText(ListActGeneral.this, "Response error : " + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Books a control visit with the chosen doctor in the given clinic. The steps match the doctor
     * tap in iniAppointmentBPJS: quota first, then fetched or quota-built slots, then AppSlotAct
     * with typeApp Constans.BPJS_KONTROL. The guarantor and the other context come from the fields
     * set in onCreate, not from the arguments.
     */
    private void gotoClickDokter(final Hospital _hospitalParam, final APIServiceInterface mApiServiceInterface, final ProgressDialog progressDialog, final String tglKunjungan, final String kdDokter, final String nmDokter, final Poliklinik poliklinik, final Tempat asalKota) {
        // When the caller showed a clinic list first, the dialog was already dismissed, so it is
        // shown again for these requests.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("tglApp", tglKunjungan);
        params.put("id", kdDokter);
        // Unlike the quota request in initListRiwayatPerawatan, this one names the clinic, so the
        // quota is for that doctor in that clinic.
        params.put("poli_kode", poliklinik.getPoliKode().toString());
        mApiServiceInterface.getKuotaPendaftaran("Dokter", params).enqueue(new Callback<getKuotaPendaftaran>() {
            @Override
            public void onResponse(Call<getKuotaPendaftaran> call, Response<getKuotaPendaftaran> response) {
                if (response.code() == 200) {
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK") && !response.body().getResponse().getList().isEmpty()) {
                        List<KuotaPendaftaran> kuotaPendaftaranList = response.body().getResponse().getList();
                        // The first quota row decides the path, as in iniAppointmentBPJS: 0
                        // fetches slots separately, anything else turns the quota rows into slots.
                        if (Integer.parseInt(kuotaPendaftaranList.get(0).getIsUrut()) == 0) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("tglApp", tglKunjungan);
                            params.put("dokterID", kdDokter);
                            params.put("poli_kode", poliklinik.getPoliKode().toString());
                            globalService.getSlotAppointment(ListActGeneral.this, mApiServiceInterface, params, new AppInterface.retrofitCallback() {
                                @Override
                                public void onSuccess(Object response) {
                                    progressDialog.dismiss();
                                    if (response instanceof String) {
                                        String message = (String) response;
                                        if (message.equalsIgnoreCase("Slot tidak tersedia")) {
                                            if (_hospitalParam.getID() == 1) {
                                                utility.showDialogInformation(ListActGeneral.this,
                                                        "Slot Pendaftaran online dokter " + nmDokter.replace("(FULL TIMER)", "").replace("(PART TIMER)", "") + " tidak tersedia. Silakan menghubungi pendaftaran di 022-5550100 ext.100");
                                            }
                                            else {
                                                utility.showDialogInformation(ListActGeneral.this,
                                                        "Slot Pendaftaran online dokter " + nmDokter.replace("(FULL TIMER)", "").replace("(PART TIMER)", "") + " tidak tersedia.");
                                            }
                                        } else {
                                            utility.showDialogInformation(ListActGeneral.this, message);
                                        }
                                    } else {
                                        List<getSlotAppointment.Slot> listSlot = (List<getSlotAppointment.Slot>) response;
                                        if (listSlot.size() == 0) {
                                            // An empty slot list here means online registration
                                            // for that doctor, date and clinic is closed. The date
                                            // shown is the field copy in display format.
                                            utility.showDialogInformation(ListActGeneral.this, "Pendaftaran online dokter " + nmDokter + " untuk tanggal " + _tglRencanaKunjungan + " di poliklinik " + poliklinik.getPoliNama() + " telah ditutup");
                                            return;
                                        }

                                        // The guarantor key and name come from the visit stored in
                                        // _riwayatKunjungan, so the control booking keeps that
                                        // visit's guarantor.
                                        General general = new General(_riwayatKunjungan.getPenjaminKey(), _riwayatKunjungan.getPenjamin(), null);
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("hospital", _hospital);
                                        params.put("pasien", _pasien);
                                        params.put("penjamin", general);
                                        params.put("typeApp", Constans.BPJS_KONTROL);
                                        params.put("riwayatKunjungan", _riwayatKunjungan);
                                        params.put("poli", poliklinik);
                                        params.put("asalKota", asalKota);
                                        Intent intent = new Intent(ListActGeneral.this, AppSlotAct.class);
                                        intent.putExtra("object", params);
                                        // The date is taken from the field, in display format, the
                                        // same way the other paths pass it to AppSlotAct.
                                        intent.putExtra("tglApp", _tglRencanaKunjungan);
                                        intent.putParcelableArrayListExtra("slot", (ArrayList<getSlotAppointment.Slot>) listSlot);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    progressDialog.dismiss();
                                    String message = t.getMessage();
                                    if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) {
                                        message = "Tidak ada konektivitas";
                                    } else {
                                        message = "Internal server error";
                                    }
                                    Toast.makeText(ListActGeneral.this, "Response error : " + message, Toast.LENGTH_SHORT).show();
                                }
                            }, false);
                        } else {
                            progressDialog.dismiss();
                            List<getSlotAppointment.Slot> slotList = new ArrayList<>();
                            for (int i = 0; i < kuotaPendaftaranList.size(); i++) {
                                KuotaPendaftaran kuotaPendaftaran = kuotaPendaftaranList.get(i);
                                // The same positional mapping from quota row to Slot as in
                                // iniAppointmentBPJS.
                                getSlotAppointment.Slot slot = new getSlotAppointment.Slot(kuotaPendaftaran.getSesi(),
                                        kuotaPendaftaran.getPoliID(), kuotaPendaftaran.getPoli(), kuotaPendaftaran.getDokterID(), kuotaPendaftaran.getDokter(),
                                        kuotaPendaftaran.getIsDefaultConfirm(), kuotaPendaftaran.getIsShowQueuing(), kuotaPendaftaran.getRuangID(), kuotaPendaftaran.getRuang(),
                                        kuotaPendaftaran.getJam(), kuotaPendaftaran.getIsUrut(), kuotaPendaftaran.getKdPoli(), kuotaPendaftaran.getSlot());
                                slotList.add(slot);
                            }

                            General general = new General(_riwayatKunjungan.getPenjaminKey(), _riwayatKunjungan.getPenjamin(), null);
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("hospital", _hospital);
                            params.put("pasien", _pasien);
                            params.put("penjamin", general);
                            params.put("typeApp", Constans.BPJS_KONTROL);
                            params.put("riwayatKunjungan", _riwayatKunjungan);
                            params.put("poli", poliklinik);
                            params.put("asalKota", asalKota);
                            Intent intent = new Intent(ListActGeneral.this, AppSlotAct.class);
                            intent.putExtra("object", params);
                            intent.putExtra("tglApp", _tglRencanaKunjungan);
                            intent.putParcelableArrayListExtra("slot", (ArrayList<getSlotAppointment.Slot>) slotList);
                            startActivity(intent);
                        }
                    } else if (response.body().getMetadata().getMessage().equalsIgnoreCase("Slot tidak tersedia") || response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        progressDialog.dismiss();
                        if (_hospitalParam.getID() == 1) {
                            utility.showDialogInformation(ListActGeneral.this,
                                    "Slot Pendaftaran online dokter " + nmDokter.replace("(FULL TIMER)", "").replace("(PART TIMER)", "") + " tidak tersedia. Silakan menghubungi pendaftaran di 022-5550100 ext.100");
                        }
                        else {
                            utility.showDialogInformation(ListActGeneral.this,
                                    "Slot Pendaftaran online dokter " + nmDokter.replace("(FULL TIMER)", "").replace("(PART TIMER)", "") + " tidak tersedia.");
                        }
                    } else {
                        progressDialog.dismiss();
                        utility.showDialogInformation(ListActGeneral.this, response.body().getMetadata().getMessage());
                    }


                } else {
                    progressDialog.dismiss();
                    // Any code other than 200 shows the HTTP reason.
                    utility.showDialogInformation(ListActGeneral.this, "Response : " + response.message());
                }
            }

            @Override
            public void onFailure(Call<getKuotaPendaftaran> call, Throwable t) {
                progressDialog.dismiss();
                String message = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) {
                    message = "Tidak ada konektivitas";
                } else {
                    message = "Internal server error";
                }
                utility.showDialogInformation(ListActGeneral.this, "Response error : " + message);
            }
        });
    }

    /**
     * Tap handler for clinic rows. The row's tag holds the clinic code set in initListPoliklinik,
     * and its text holds the name. It opens a new instance with the listdokterpoliklinik view,
     * carrying the fields copied in onCreate.
     */
    private RecycleViewListGeneralAdapter.onItemCardClickListener onItemPoliKlinikClick =
            new RecycleViewListGeneralAdapter.onItemCardClickListener() {
                @Override
                public void onItemClicked(int pos, View view, Hospital hospital) {
                    TextView txtNilai = view.findViewById(R.id.txt_nilai);
                    // The tag must be numeric text, since it is parsed as an int. toString drops
                    // the bold styling, so only the plain name is passed on.
                    Poliklinik pilihanPoli = new Poliklinik(Integer.parseInt(txtNilai.getTag().toString()),
                            txtNilai.getText().toString(), null, null);

                    HashMap<String, Object> params = new HashMap<>();
                    params.put("hospital", _hospital);
                    params.put("pasien", _pasien);
                    params.put("tglApp", _tglRencanaKunjungan);
                    params.put("poliklinik", pilihanPoli);
                    params.put("view", "listdokterpoliklinik");
                    params.put("riwayatKunjungan", _riwayatKunjungan);
                    params.put("asalKota", _asalKota);
                    Intent i = new Intent(ListActGeneral.this, ListActGeneral.class);
                    i.putExtra("object", params);
                    startActivity(i);
                }
            };

    /**
     * Tap handler shared by the three doctor list views. It asks which clinics the tapped doctor
     * practises in. One clinic goes straight to gotoClickDokter, several open a clinic chooser
     * first, and none ends with a message.
     */
    private RecycleViewListGeneralAdapter.onItemCardClickListener onItemDokterClick =
            new RecycleViewListGeneralAdapter.onItemCardClickListener() {
                @Override
                public void onItemClicked(int pos, View view, final Hospital _hospitalParam) {
                    TextView txtNilai = view.findViewById(R.id.txt_nilai);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Date date = null;

                    try {
                        date = dateFormat.parse(_tglRencanaKunjungan);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // If parsing failed above, date is null here; format then throws instead of
                    // sending a bad date.
                    final String tglKunjungan = simpleDateFormat.format(date);
                    // The tag holds the doctor's record key, set when the row was bound.
                    final String kdDokter = txtNilai.getTag().toString();
                    final String nmDokter = txtNilai.getText().toString();

                    Poliklinik poliPilihanBPJS = _poliPilihanBpjsKontrol;
                    // Only the listdokterpoliklinik view sets the field, so only there is the
                    // doctor's clinic request narrowed to one clinic.
                    String kdPoli = poliPilihanBPJS != null ? poliPilihanBPJS.getPoliKode().toString() : null;

                    HashMap<String, String> params = new HashMap<>();
                    if (kdPoli != null) {
                        params.put("poli_kode", kdPoli);
                    }

                    APIServiceInterface tmApiServiceInterface = null;
                    if (_hospitalParam.getID() == 1) {
                        tmApiServiceInterface = APIServiceController.createService(APIServiceInterface.class);
                    }
                    if (_hospitalParam.getID() == 2) {
                        tmApiServiceInterface = APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
                    }

                    // Kept showing on the single-clinic path into gotoClickDokter, and dismissed
                    // before the chooser opens on the multi-clinic path.
                    final ProgressDialog progressDialog = utility.showProgressDialog(ListActGeneral.this, getString(R.string.text_loading));
                    final APIServiceInterface mApiServiceInterface = tmApiServiceInterface;
                    mApiServiceInterface.groupPoliDokterPraktek(kdDokter, params).enqueue(new Callback<getListPoliDokter>() {
                        @Override
                        public void onResponse(Call<getListPoliDokter> call, Response<getListPoliDokter> response) {
                            if (response.code() == 200) {
                                // A message other than "OK" means this doctor cannot be booked
                                // through the app.
                                if (!response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                                    progressDialog.dismiss();
                                    utility.showDialogInformation(ListActGeneral.this,
                                            "Pendaftaran dokter tujuan Anda tidak bisa dilakukan melalui aplikasi. " +
                                                    "Silakan hubungi bagian pendaftaran rumah sakit untuk informasi lebih lanjut.");
                                } else {
                                    // Exactly one clinic needs no choice; its fields become the
                                    // Poliklinik passed on.
                                    if (response.body().getResponse().getCount() == 1) {
                                        getListPoliDokter.PoliPraktek poliPraktek = response.body().getResponse().getList().get(0);
                                        Poliklinik poliklinik = new Poliklinik(Integer.parseInt(poliPraktek.getPoliklinkID()), poliPraktek.getPoliklinik(), poliPraktek.getKdPoli_INH(), poliPraktek.getKD_UNIT());
                                        gotoClickDokter(_hospitalParam, mApiServiceInterface, progressDialog, tglKunjungan, kdDokter, nmDokter, poliklinik, _asalKota);
                                    } else if (response.body().getResponse().getCount() > 1) {
                                        progressDialog.dismiss();
                                        List<getListPoliDokter.PoliPraktek> result = response.body().getResponse().getList();
                                        // The chooser lists each clinic by name. Its search field
                                        // filters with getFilteredList.
                                        utility.showDialogList(ListActGeneral.this, "Pilih Poli Dokter", new ListViewAdapter<getListPoliDokter.PoliPraktek>(ListActGeneral.this, result) {
                                            @Override
                                            public MyViewHolder setViewHolder(ViewGroup parent, OnItemClickedListener mListener) {
                                                View v = LayoutInflater.from(ListActGeneral.this).inflate(android.R.layout.simple_list_item_1, parent, false);
                                                return new MyViewHolder(ListActGeneral.this, v);
                                            }

                                            @Override
                                            public void onBindData(final int position, final View view, final MyViewHolder holder, getListPoliDokter.PoliPraktek data, final OnItemClickedListener mListener, final AlertDialog alertDialog) {
                                                holder.text.setText(data.getPoliklinik());
                                                // The tag carries the whole entry, so the click
                                                // handler can read it back without the position.
                                                holder.text.setTag(data);
                                                holder.text.setTextSize(14);
                                                holder.text.setTypeface(ResourcesCompat.getFont(ListActGeneral.this, R.font.montserrat_regular));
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
                                                        // The chooser closes before booking starts.
                                                        // gotoClickDokter shows the progress dialog again
                                                        // because it was dismissed above.
                                                        alertDialog.dismiss();
                                                        getListPoliDokter.PoliPraktek poliPraktek = (getListPoliDokter.PoliPraktek) holder.text.getTag();
                                                        Poliklinik poli = new Poliklinik(Integer.parseInt(poliPraktek.getPoliklinkID()), poliPraktek.getPoliklinik(), poliPraktek.getKdPoli_INH(), poliPraktek.getKD_UNIT());
                                                        gotoClickDokter(_hospitalParam, mApiServiceInterface, progressDialog, tglKunjungan, kdDokter, nmDokter, poli, _asalKota);
                                                    }
                                                };
                                            }

                                            @Override
                                            public List<getListPoliDokter.PoliPraktek> getFilteredList(List<getListPoliDokter.PoliPraktek> entries, String query) {
                                                List<getListPoliDokter.PoliPraktek> filteredListPoli = new ArrayList<>();
                                                for (getListPoliDokter.PoliPraktek poliPraktek : entries) {
                                                    String textData = poliPraktek.getPoliklinik();
                                                    if (textData.toLowerCase().contains(query.toLowerCase())) {
                                                        filteredListPoli.add(poliPraktek);
                                                    }
                                                }

                                                return filteredListPoli;
                                            }
                                        }, false, "Cari Poli Dokter", null, null, true, null, null, null);
                                    } else {
                                        // A count of zero, or any other value not above 1, gets
                                        // the same "cannot book through the app" message.
                                        progressDialog.dismiss();
                                        utility.showDialogInformation(ListActGeneral.this,
                                                "Pendaftaran dokter tujuan Anda tidak bisa dilakukan melalui aplikasi. " +
                                                        "Silakan hubungi bagian pendaftaran rumah sakit untuk informasi lebih lanjut.");
                                    }
                                }
                            } else {
                                progressDialog.dismiss();
                                utility.showDialogInformation(ListActGeneral.this, "Response : " + response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<getListPoliDokter> call, Throwable t) {
                            progressDialog.dismiss();
                            String message = t.getMessage();
                            if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) {
                                message = "Tidak ada konektivitas";
                            } else {
                                message = "Internal server error";
                            }
                            utility.showDialogInformation(ListActGeneral.this, "Response error : " + message);
                        }
                    });
                }
            };

    /**
     * Loads every clinic of the hospital into the searchable list. Taps go to
     * onItemPoliKlinikClick. A failed request closes the screen; a non-200 answer only shows a
     * toast and leaves an empty list.
     */
    private void initListPoliklinik(final Hospital _hospital) {
        APIServiceInterface mApiServiceInterface = null;
        if (_hospital.getID() == 1) {
            mApiServiceInterface = APIServiceController.createService(APIServiceInterface.class);
        }
        if (_hospital.getID() == 2) {
            mApiServiceInterface = APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
        }

        mApiServiceInterface.groupPoliklinik().enqueue(new Callback<getGroupPoliklinik>() {
            @Override
            public void onResponse(Call<getGroupPoliklinik> call, Response<getGroupPoliklinik> response) {
                viewProgress.setVisibility(View.GONE);
                if (response.code() == 200) {
                    List<Poliklinik> result = response.body().getResponse().getList();
                    // Kept so the last clinic list received stays on the instance.
                    _poliList = result;

                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setHasFixedSize(true);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(ListActGeneral.this);
                    recyclerView.setLayoutManager(layoutManager);
                    adapterGeneral = new RecycleViewListGeneralAdapter<Poliklinik>(result) {
                        @Override
                        public void onBindData(final int position, final MyViewHolder holder,
                                               final Poliklinik poli, final onItemCardClickListener listener) {
                            CardView card = holder.card;
                            TextView txtNilai = holder.value;

                            txtNilai.setText(Html.fromHtml("<b>" + poli.getPoliNama() + "</b"));
                            // The clinic code goes in the tag for onItemPoliKlinikClick, which
                            // parses it back to an int.
                            txtNilai.setTag(poli.getPoliKode());

                            card.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The listener is the one from getOnItemClickedListener, so
                                    // the hospital given to this method reaches
                                    // onItemPoliKlinikClick.
                                    listener.onItemClicked(position, view, _hospital);
                                }
                            });
                        }

                        @Override
                        public onItemCardClickListener getOnItemClickedListener() {
                            return onItemPoliKlinikClick;
                        }

                        @Override
                        public List<Poliklinik> getFilteredList(List<Poliklinik> entries, String query) {
                            List<Poliklinik> filteredListPoli = new ArrayList<>();
                            for (Poliklinik poli : entries) {
                                String text = poli.getPoliNama();
                                // Case-insensitive substring match on the clinic name; a null name
                                // would throw here.
                                if (text.toLowerCase().contains(query.toLowerCase())) {
                                    filteredListPoli.add(poli);
                                }
                            }

                            return filteredListPoli;
                        }
                    };
                    recyclerView.setAdapter(adapterGeneral);
                } else {
                    // Uses the metadata message when Retrofit still gives a body, otherwise the
                    // HTTP reason.
                    String message = response.body() != null ? response.body().getMetadata().getMessage() : response.message();
                    Toast.makeText(ListActGeneral.this, "Response : " + message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<getGroupPoliklinik> call, Throwable t) {
                viewProgress.setVisibility(View.GONE);
                String message = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) {
                    message = "Tidak ada konektivitas";
                } else {
                    message = "Internal server error";
                }
                Toast.makeText(ListActGeneral.this, "Response error : " + message, Toast.LENGTH_SHORT).show();
                // A failed request closes this screen, so the user is back on the previous one.
                finish();
            }
        });
    }

    /**
     * Loads the doctors of the chosen clinic into the searchable list. Taps go to
     * onItemDokterClick, which then narrows the doctor's clinics to this one.
     */
    private void initListDokter(final Hospital _hospital, final Poliklinik poli) {
        APIServiceInterface mApiServiceInterface = null;
        if (_hospital.getID() == 1) {
            mApiServiceInterface = APIServiceController.createService(APIServiceInterface.class);
        }
        if (_hospital.getID() == 2) {
            mApiServiceInterface = APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
        }

        mApiServiceInterface.groupDokterList("Poli", "All", poli.getPoliKode().toString()).enqueue(new Callback<getGroupDokter>() {
            @Override
            public void onResponse(Call<getGroupDokter> call, Response<getGroupDokter> response) {
                viewProgress.setVisibility(View.GONE);
                if (response.code() == 200) {
                    // Set before the empty check, so the chosen clinic is remembered even when the
                    // list is empty.
                    _poliPilihanBpjsKontrol = poli;
                    List<DokterPerson> result = response.body().getResponse().getList();
                    if (result.size() == 0) {
                        // The dialog does not return from this callback: an empty adapter is still
                        // installed behind it, and its positive button closes the screen.
                        utility.showKonfirmasiDialog(ListActGeneral.this, "Informasi",
                                "Tidak ditemukan dokter di poliklinik " + poli.getPoliNama(),
                                new Utility.onKonfirmasiDialogListener() {
                                    @Override
                                    public void onPositiveClicked(AlertDialog dialog, Object params) {
                                        dialog.dismiss();
                                        finish();
                                    }

                                    @Override
                                    public void onNegaitveClicked(AlertDialog dialog) {
                                    }
                                }, true, true, null);
                    }
                    _dokterList = result;
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setHasFixedSize(true);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(ListActGeneral.this);
                    recyclerView.setLayoutManager(layoutManager);
                    adapterGeneral = new RecycleViewListGeneralAdapter<DokterPerson>(result) {
                        @Override
                        public void onBindData(final int position, final MyViewHolder holder,
                                               final DokterPerson dokter, final onItemCardClickListener listener) {
                            CardView card = holder.card;
                            TextView txtNilai = holder.value;

                            txtNilai.setText(Html.fromHtml("<b>" + dokter.getNamaDokter() + "</b"));
                            // The record key goes in the tag, which onItemDokterClick reads as the
                            // doctor code.
                            txtNilai.setTag(dokter.getRecordKey());

                            card.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    listener.onItemClicked(position, view, _hospital);
                                }
                            });
                        }

                        @Override
                        public RecycleViewListGeneralAdapter.onItemCardClickListener getOnItemClickedListener() {
                            return onItemDokterClick;
                        }

                        @Override
                        public List<DokterPerson> getFilteredList(List<DokterPerson> entries, String query) {
                            List<DokterPerson> filteredListDokter = new ArrayList<>();
                            for (DokterPerson dokter : entries) {
                                String text = dokter.getNamaDokter();
                                if (text.toLowerCase().contains(query.toLowerCase())) {
                                    filteredListDokter.add(dokter);
                                }
                            }

                            return filteredListDokter;
                        }
                    };
                    recyclerView.setAdapter(adapterGeneral);
                } else {
                    String message = response.body() != null ? response.body().getMetadata().getMessage() : response.message();
                    Toast.makeText(ListActGeneral.this, "Response : " + message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<getGroupDokter> call, Throwable t) {
                viewProgress.setVisibility(View.GONE);
                String message = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) {
                    message = "Tidak ada konektivitas";
                } else {
                    message = "Internal server error";
                }
                Toast.makeText(ListActGeneral.this, "Response error : " + message, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Loads every doctor of the hospital, with no clinic narrowing, for admins who chose to search
     * by doctor. Taps go to onItemDokterClick.
     */
    private void initListAllDokter(final Hospital _hospital) {
        APIServiceInterface mApiServiceInterface = null;
        if (_hospital.getID() == 1) {
            mApiServiceInterface = APIServiceController.createService(APIServiceInterface.class);
        }
        if (_hospital.getID() == 2) {
            mApiServiceInterface = APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
        }

        mApiServiceInterface.groupDokter().enqueue(new Callback<getGroupDokter>() {
            @Override
            public void onResponse(Call<getGroupDokter> call, Response<getGroupDokter> response) {
                viewProgress.setVisibility(View.GONE);
                if (response.code() == 200) {
                    List<DokterPerson> result = response.body().getResponse().getList();
                    _dokterList = result;
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setHasFixedSize(true);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(ListActGeneral.this);
                    recyclerView.setLayoutManager(layoutManager);
                    adapterGeneral = new RecycleViewListGeneralAdapter<DokterPerson>(result) {
                        @Override
                        public void onBindData(final int position, final MyViewHolder holder,
                                               final DokterPerson dokter, final onItemCardClickListener listener) {
                            CardView card = holder.card;
                            TextView txtNilai = holder.value;

                            txtNilai.setText(Html.fromHtml("<b>" + dokter.getNamaDokter() + "</b"));
                            txtNilai.setTag(dokter.getRecordKey());

                            card.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    listener.onItemClicked(position, view, _hospital);
                                }
                            });
                        }

                        @Override
                        public RecycleViewListGeneralAdapter.onItemCardClickListener getOnItemClickedListener() {
                            return onItemDokterClick;
                        }

                        @Override
                        public List<DokterPerson> getFilteredList(List<DokterPerson> entries, String query) {
                            List<DokterPerson> filteredListDokter = new ArrayList<>();
                            for (DokterPerson dokter : entries) {
                                String text = dokter.getNamaDokter();
                                if (text.toLowerCase().contains(query.toLowerCase())) {
                                    filteredListDokter.add(dokter);
                                }
                            }

                            return filteredListDokter;
                        }
                    };
                    recyclerView.setAdapter(adapterGeneral);
                } else {
                    String message = response.body() != null ? response.body().getMetadata().getMessage() : response.message();
                    Toast.makeText(ListActGeneral.this, "Response : " + message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<getGroupDokter> call, Throwable t) {
                viewProgress.setVisibility(View.GONE);
                String message = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) {
                    message = "Tidak ada konektivitas";
                } else {
                    message = "Internal server error";
                }
                Toast.makeText(ListActGeneral.this, "Response error : " + message, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Loads every doctor, then keeps only those whose name equals the visit's doctor name,
     * ignoring case. Example: a visit doctor named "dr a" keeps the row named "DR A" and drops "DR
     * AB". No match shows a toast and closes the screen.
     */
    private void initListDokterKontrol(final Hospital _hospital, final RiwayatKunjungan riwayatKunjungan) {
        APIServiceInterface mApiServiceInterface = null;
        if (_hospital.getID() == 1) {
            mApiServiceInterface = APIServiceController.createService(APIServiceInterface.class);
        }
        if (_hospital.getID() == 2) {
            mApiServiceInterface = APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
        }

        mApiServiceInterface.groupDokter().enqueue(new Callback<getGroupDokter>() {
            @Override
            public void onResponse(Call<getGroupDokter> call, Response<getGroupDokter> response) {
                viewProgress.setVisibility(View.GONE);
                if (response.code() == 200) {
                    List<DokterPerson> result = response.body().getResponse().getList();
                    List<DokterPerson> dokterListTemp = result.stream().filter(pr -> pr.getNamaDokter().
                            equalsIgnoreCase(riwayatKunjungan.getNmDokter())).collect(Collectors.toList());
                    // collect never returns null, so the size test alone decides. A visit doctor
                    // missing from the list ends the screen.
                    if (dokterListTemp == null || dokterListTemp.size() == 0) {
                        Toast.makeText(ListActGeneral.this, "Terjadi kesalahan : Nama dokter tidak ditemukan", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    _dokterList = dokterListTemp;
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setHasFixedSize(true);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(ListActGeneral.this);
                    recyclerView.setLayoutManager(layoutManager);
                    adapterGeneral = new RecycleViewListGeneralAdapter<DokterPerson>(dokterListTemp) {
                        @Override
                        public void onBindData(final int position, final MyViewHolder holder,
                                               final DokterPerson dokter, final onItemCardClickListener listener) {
                            CardView card = holder.card;
                            TextView txtNilai = holder.value;

                            txtNilai.setText(Html.fromHtml("<b>" + dokter.getNamaDokter() + "</b"));
                            txtNilai.setTag(dokter.getRecordKey());

                            card.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    listener.onItemClicked(position, view, _hospital);
                                }
                            });
                        }

                        @Override
                        public RecycleViewListGeneralAdapter.onItemCardClickListener getOnItemClickedListener() {
                            return onItemDokterClick;
                        }

                        @Override
                        public List<DokterPerson> getFilteredList(List<DokterPerson> entries, String query) {
                            List<DokterPerson> filteredListDokter = new ArrayList<>();
                            for (DokterPerson dokter : entries) {
                                String text = dokter.getNamaDokter();
                                if (text.toLowerCase().contains(query.toLowerCase())) {
                                    filteredListDokter.add(dokter);
                                }
                            }

                            return filteredListDokter;
                        }
                    };
                    recyclerView.setAdapter(adapterGeneral);
                } else {
                    String message = response.body() != null ? response.body().getMetadata().getMessage() : response.message();
                    Toast.makeText(ListActGeneral.this, "Response : " + message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<getGroupDokter> call, Throwable t) {
                viewProgress.setVisibility(View.GONE);
                String message = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) {
                    message = "Tidak ada konektivitas";
                } else {
                    message = "Internal server error";
                }
                Toast.makeText(ListActGeneral.this, "Response error : " + message, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Shows the patient's inpatient stays. Tapping one books a post-inpatient control visit with
     * that stay's doctor. The planned date must lie no more than 89 days after discharge before
     * the quota and slot requests run.
     */
    private void initListRiwayatPerawatan(List<RiwayatPerawatan> riwayatPerawatanList, final String TglApp, final Hospital hospital,
                                          final RelasiUser pasien, final Tempat asalKota) {
        viewProgress.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecycleViewListRiwayatPerawatanAdapter adapterRiwayatPerawatan = new RecycleViewListRiwayatPerawatanAdapter(riwayatPerawatanList,
                new RecycleViewListRiwayatPerawatanAdapter.onItemCardClickListener() {
                    @Override
                    public void onItemClicked(final RiwayatPerawatan value) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                        SimpleDateFormat sFormatToDb = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                        Date tanggalRuangPerawatan = null;
                        Date tanggalKunjunganRencana = null;

                        try {
                            // The discharge date must be in yyyy-MM-dd; any parse failure skips
                            // the whole tap silently, through the outer catch.
                            tanggalRuangPerawatan = simpleDateFormat.parse(value.getTglPulang());
                            tanggalKunjunganRencana = dateFormat.parse(TglApp);
                            Calendar cRuangPerawatan = Calendar.getInstance();
                            cRuangPerawatan.setTime(tanggalRuangPerawatan);
                            // The last allowed day is discharge plus 89 days. Example: discharge
                            // on day 0 allows a visit up to day 89; day 90 gives a difference of
                            // -1 and is refused.
                            cRuangPerawatan.add(Calendar.DAY_OF_YEAR, 89);
                            Date maxPascaRawatIn = cRuangPerawatan.getTime();
                            // Despite the variable name, this formats the planned date, with the
                            // full month name, for the message.
                            String tglTerakakhirBisaKontrol = sFormatToDb.format(tanggalKunjunganRencana);
                            String tglMaxKontrol = sFormatToDb.format(maxPascaRawatIn);
                            long diff = maxPascaRawatIn.getTime() - tanggalKunjunganRencana.getTime();
                            // Both dates are midnight in the default zone, and the conversion
                            // truncates, so only whole 24-hour spans count.
                            String totalHari = String.valueOf(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));
                            if (Integer.parseInt(totalHari) < 0) {
                                utility.showDialogInformation(ListActGeneral.this, "Tanggal rencana kunjungan Anda pada " + tglTerakakhirBisaKontrol + " sudah melebihi 89 hari sejak tanggal pulang perawatan." +
                                        "\n\nBatas maksimal untuk riwayat perawatan dengan dokter " + value.getNmDokter() + " dapat Anda gunakan sebelum tanggal " + tglMaxKontrol + "!");
                                return;
                            }

                            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                            SimpleDateFormat simpleDateFormat1Format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            Date date = null;

                            try {
                                date = simpleDateFormat1.parse(TglApp);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            final String tglKunjungan = simpleDateFormat1Format.format(date);
                            final String kdDokter = value.getRecordKey();
                            final String nmDokter = value.getNmDokter();
                            final String penjaminKey = value.getPenjaminKey();
                            final String penjaminDesc = value.getPenjamin();
                            APIServiceInterface tmApiServiceInterface = null;
                            if (hospital.getID() == 1) {
                                tmApiServiceInterface = APIServiceController.createService(APIServiceInterface.class);
                            }
                            if (hospital.getID() == 2) {
                                tmApiServiceInterface = APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
                            }

                            final ProgressDialog progressDialog = utility.showProgressDialog(ListActGeneral.this, getString(R.string.text_loading));
                            final APIServiceInterface mApiServiceInterface = tmApiServiceInterface;

                            HashMap<String, String> params = new HashMap<>();
                            params.put("tglApp", tglKunjungan);
                            params.put("id", kdDokter);
                            // This quota request sends no clinic code, unlike gotoClickDokter and
                            // iniAppointmentBPJS.
                            mApiServiceInterface.getKuotaPendaftaran("Dokter", params).enqueue(new Callback<getKuotaPendaftaran>() {
                                @Override
                                public void onResponse(Call<getKuotaPendaftaran> call, Response<getKuotaPendaftaran> response) {
                                    if (response.code() == 200) {
                                        if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK") && !response.body().getResponse().getList().isEmpty()) {
                                            List<KuotaPendaftaran> kuotaPendaftaranList = response.body().getResponse().getList();
                                            // The same first-row IsUrut rule as the other booking
                                            // paths.
                                            if (Integer.parseInt(kuotaPendaftaranList.get(0).getIsUrut()) == 0) {
                                                HashMap<String, String> params = new HashMap<>();
                                                params.put("tglApp", tglKunjungan);
                                                // The slot request here also has no clinic code.
                                                params.put("dokterID", kdDokter);
                                                globalService.getSlotAppointment(ListActGeneral.this, mApiServiceInterface, params, new AppInterface.retrofitCallback() {
                                                    @Override
                                                    public void onSuccess(Object response) {
                                                        progressDialog.dismiss();
                                                        if (response instanceof String) {
                                                            String message = (String) response;
                                                            if (message.equalsIgnoreCase("Slot tidak tersedia")) {
                                                                if (hospital.getID() == 1) {
                                                                    utility.showDialogInformation(ListActGeneral.this,
                                                                            "Slot Pendaftaran online dokter " + nmDokter.replace("(FULL TIMER)", "").replace("(PART TIMER)", "") + " tidak tersedia. Silahkan menghubungi pendaftaran di 022-5550100 ext.100");
                                                                }
                                                                else {
                                                                    utility.showDialogInformation(ListActGeneral.this,
                                                                            "Slot Pendaftaran online dokter " + nmDokter.replace("(FULL TIMER)", "").replace("(PART TIMER)", "") + " tidak tersedia.");
                                                                }
                                                            } else {
                                                                utility.showDialogInformation(ListActGeneral.this, message);
                                                            }
                                                        } else {
                                                            List<getSlotAppointment.Slot> listSlot = (List<getSlotAppointment.Slot>) response;
                                                            if (listSlot.size() == 0) {
                                                                // An empty slot list is reported as registration
                                                                // closed for that doctor on the planned date.
                                                                utility.showDialogInformation(ListActGeneral.this, "Pendaftaran online dokter " + nmDokter + " untuk tanggal " + TglApp + " telah ditutup");
                                                                return;
                                                            }
                                                            // The guarantor comes from the tapped stay, and the
                                                            // stay itself goes to AppSlotAct as
                                                            // "riwayatPerawatan" with typeApp
                                                            // Constans.BPJS_POST_RANAP.
                                                            General general = new General(value.getPenjaminKey(), value.getPenjamin(), null);
                                                            HashMap<String, Object> params = new HashMap<>();
                                                            params.put("hospital", hospital);
                                                            params.put("pasien", pasien);
                                                            params.put("penjamin", general);
                                                            params.put("typeApp", Constans.BPJS_POST_RANAP);
                                                            params.put("riwayatPerawatan", value);
                                                            params.put("asalKota", asalKota);
                                                            Intent intent = new Intent(ListActGeneral.this, AppSlotAct.class);
                                                            intent.putExtra("object", params);
                                                            intent.putExtra("tglApp", TglApp);
                                                            intent.putParcelableArrayListExtra("slot", (ArrayList<getSlotAppointment.Slot>) listSlot);
                                                            startActivity(intent);
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Throwable t) {
                                                        progressDialog.dismiss();
                                                        String message = t.getMessage();
                                                        if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) {
                                                            message = "Tidak ada konektivitas";
                                                        } else {
                                                            message = "Internal server error";
                                                        }
                                                        Toast.makeText(ListActGeneral.this, "Response error: " + message, Toast.LENGTH_SHORT).show();
                                                    }
                                                }, false);
                                            } else {
                                                progressDialog.dismiss();
                                                List<getSlotAppointment.Slot> slotList = new ArrayList<>();
                                                for (int i = 0; i < kuotaPendaftaranList.size(); i++) {
                                                    KuotaPendaftaran kuotaPendaftaran = kuotaPendaftaranList.get(i);
                                                    getSlotAppointment.Slot slot = new getSlotAppointment.Slot(kuotaPendaftaran.getSesi(),
                                                            kuotaPendaftaran.getPoliID(), kuotaPendaftaran.getPoli(), kuotaPendaftaran.getDokterID(), kuotaPendaftaran.getDokter(),
                                                            kuotaPendaftaran.getIsDefaultConfirm(), kuotaPendaftaran.getIsShowQueuing(), kuotaPendaftaran.getRuangID(), kuotaPendaftaran.getRuang(),
                                                            kuotaPendaftaran.getJam(), kuotaPendaftaran.getIsUrut(), kuotaPendaftaran.getKdPoli(), kuotaPendaftaran.getSlot());
                                                    slotList.add(slot);
                                                }

                                                // Uses the guarantor values captured before the
                                                // request; they come from the same stay as in the
                                                // fetched-slot path.
                                                General general = new General(penjaminKey, penjaminDesc, null);
                                                HashMap<String, Object> params = new HashMap<>();
                                                params.put("hospital", hospital);
                                                params.put("pasien", pasien);
                                                params.put("penjamin", general);
                                                params.put("typeApp", Constans.BPJS_POST_RANAP);
                                                params.put("riwayatPerawatan", value);
                                                params.put("asalKota", asalKota);
                                                Intent intent = new Intent(ListActGeneral.this, AppSlotAct.class);
                                                intent.putExtra("object", params);
                                                intent.putExtra("tglApp", TglApp);
                                                intent.putParcelableArrayListExtra("slot", (ArrayList<getSlotAppointment.Slot>) slotList);
                                                startActivity(intent);
                                            }
                                        }
                                        else if (response.body().getMetadata().getMessage().equalsIgnoreCase("Slot tidak tersedia") || response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                                            progressDialog.dismiss();
                                            if (hospital.getID() == 1) {
                                                utility.showDialogInformation(ListActGeneral.this,
                                                        "Slot Pendaftaran online dokter " + nmDokter.replace("(FULL TIMER)", "").replace("(PART TIMER)", "") + " tidak tersedia. Silakan menghubungi pendaftaran di 022-5550100 ext.100");
                                            }
                                            else {
                                                utility.showDialogInformation(ListActGeneral.this,
                                                        "Slot Pendaftaran online dokter " + nmDokter.replace("(FULL TIMER)", "").replace("(PART TIMER)", "") + " tidak tersedia.");
                                            }
                                        } else {
                                            progressDialog.dismiss();
                                            utility.showDialogInformation(ListActGeneral.this, response.body().getMetadata().getMessage());
                                        }
                                    } else {
                                        progressDialog.dismiss();
                                        utility.showDialogInformation(ListActGeneral.this, "Response error : " + response.message());
                                    }
                                }

                                @Override
                                public void onFailure(Call<getKuotaPendaftaran> call, Throwable t) {
                                    progressDialog.dismiss();
                                    String message = t.getMessage();
                                    if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) {
                                        message = "Tidak ada konektivitas";
                                    } else {
                                        message = "Internal server error";
                                    }
                                    utility.showDialogInformation(ListActGeneral.this, "Response error : " + message);
                                }
                            });
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });

        recyclerView.setAdapter(adapterRiwayatPerawatan);

    }

    /**
     * Picks the screen from the "view" value and starts its loading. The extras must hold the
     * "object" map with a "view" key; an unknown view leaves the progress indicator showing and
     * loads nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_list_act_general);
        // Must run right after setContentView, because every bound view field is used below.
        ButterKnife.bind(this);
        txtTitleToolbar.setText("Pilih");
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Loading state until a callback hides the progress. The list views that get their data in
        // the extras flip it back at once in their init methods.
        viewProgress.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        Intent i = getIntent();
        // An unchecked cast: each entry is cast again below to the type its view expects.
        HashMap<String, Object> params = (HashMap<String, Object>) i.getSerializableExtra("object");
        String viewType = (String) params.get("view");
        // View names are matched ignoring case. Each branch reads its own keys, matching what the
        // starting screen put in the map.
        if (viewType.equalsIgnoreCase("bpjs")) {
            txtTitleToolbar.setText("Pilih Dokter");
            final String tglRencanaKunjungan = (String) params.get("tglApp");
            final Hospital hospital = (Hospital) params.get("hospital");
            final RelasiUser pasien = (RelasiUser) params.get("pasien");
            final Rujukan rujukan = (Rujukan) params.get("rujukan");
            final DokterPerson riwayatDokter = (DokterPerson) params.get("riwayatdokter");
            Tempat asalKota = (Tempat) params.get("asalKota");
            final HashMap<String, String> listDokumenPathUpload = (HashMap<String, String>) params.get("listdokumen");

            // The subtitle shows the referral clinic's name in upper case.
            String nmPoli = "Poliklinik " + rujukan.getPoliRujukan().getNama();
            txtSubTitleToolbar.setText(nmPoli.toUpperCase());
            txtSubTitleToolbar.setVisibility(View.VISIBLE);
            iniAppointmentBPJS(tglRencanaKunjungan, rujukan, hospital, pasien, riwayatDokter, asalKota, listDokumenPathUpload);
        } else if (viewType.equalsIgnoreCase("riwayatkontrolbpjs")) {
            txtTitleToolbar.setText("Pilih Poli/Dokter Perujuk");
            final String tglRencanaKunjungan = (String) params.get("tglApp");
            final Hospital hospital = (Hospital) params.get("hospital");
            final RelasiUser pasien = (RelasiUser) params.get("pasien");
            final List<RiwayatKunjungan> riwayatKunjungans = (List<RiwayatKunjungan>) params.get("riwayatKunjungan");
            Tempat asalKota = (Tempat) params.get("asalKota");
            // Only this view reads the admin flags. They must be present because cekStatusRujukan
            // unboxes them.
            Integer IsUserAdmin = (Integer) params.get("IsUserAdmin");
            Integer IsUserAdminRS = (Integer) params.get("IsUserAdminRS");

            _isAdminUserKontrol = IsUserAdmin;
            _isAdminUserRSKontrol = IsUserAdminRS;

            txtSubTitleToolbar.setText(pasien.getNama() + " (" + pasien.getMedrec() + ")");
            txtSubTitleToolbar.setVisibility(View.VISIBLE);
            initListRiwayatKunjunganKontrol(riwayatKunjungans, tglRencanaKunjungan, hospital, pasien, asalKota);
        } else if (viewType.equalsIgnoreCase("listpoliklinik")) {
            txtTitleToolbar.setText("Pilih Poliklinik Tujuan");
            final String tglRencanaKunjungan = (String) params.get("tglApp");
            final Hospital hospital = (Hospital) params.get("hospital");
            final RelasiUser pasien = (RelasiUser) params.get("pasien");
            final RiwayatKunjungan riwayatKunjungan = (RiwayatKunjungan) params.get("riwayatKunjungan");
            Tempat asalKota = (Tempat) params.get("asalKota");

            // The searchable list views copy their extras into fields, because the tap listeners
            // run later and read the fields.
            this._tglRencanaKunjungan = tglRencanaKunjungan;
            this._hospital = hospital;
            this._pasien = pasien;
            this._riwayatKunjungan = riwayatKunjungan;
            this._asalKota = asalKota;
            isSearchView = true;
            initListPoliklinik(hospital);
        } else if (viewType.equalsIgnoreCase("listdokterpoliklinik")) {
            txtTitleToolbar.setText("Pilih Dokter Tujuan");
            final String tglRencanaKunjungan = (String) params.get("tglApp");
            final Hospital hospital = (Hospital) params.get("hospital");
            final RelasiUser pasien = (RelasiUser) params.get("pasien");
            // Put in the map by onItemPoliKlinikClick; initListDokter needs it for the clinic
            // code.
            final Poliklinik poli = (Poliklinik) params.get("poliklinik");
            final RiwayatKunjungan riwayatKunjungan = (RiwayatKunjungan) params.get("riwayatKunjungan");
            Tempat asalKota = (Tempat) params.get("asalKota");

            this._tglRencanaKunjungan = tglRencanaKunjungan;
            this._hospital = hospital;
            this._pasien = pasien;
            this._riwayatKunjungan = riwayatKunjungan;
            this._asalKota = asalKota;
            isSearchView = true;
            initListDokter(hospital, poli);
        } else if (viewType.equalsIgnoreCase("riwayatpostranapbpjs")) {
            txtTitleToolbar.setText("Pilih Riwayat Perawatan Anda");
            final String tglRencanaKunjungan = (String) params.get("tglApp");
            final Hospital hospital = (Hospital) params.get("hospital");
            final RelasiUser pasien = (RelasiUser) params.get("pasien");
            // The stays arrive ready-made in the extras, so no request is needed before the list
            // appears.
            final List<RiwayatPerawatan> riwayatPerawatanList = (List<RiwayatPerawatan>) params.get("riwayatPerawatan");
            Tempat asalKota = (Tempat) params.get("asalKota");
            txtSubTitleToolbar.setText(pasien.getNama() + " (" + pasien.getMedrec() + ")");
            txtSubTitleToolbar.setVisibility(View.VISIBLE);
            initListRiwayatPerawatan(riwayatPerawatanList, tglRencanaKunjungan, hospital, pasien, asalKota);
        } else if (viewType.equalsIgnoreCase("listalldokter")) {
            txtTitleToolbar.setText("Pilih Dokter Tujuan");
            final String tglRencanaKunjungan = (String) params.get("tglApp");
            final Hospital hospital = (Hospital) params.get("hospital");
            final RelasiUser pasien = (RelasiUser) params.get("pasien");
            final RiwayatKunjungan riwayatKunjungan = (RiwayatKunjungan) params.get("riwayatKunjungan");
            Tempat asalKota = (Tempat) params.get("asalKota");

            this._tglRencanaKunjungan = tglRencanaKunjungan;
            this._hospital = hospital;
            this._pasien = pasien;
            this._riwayatKunjungan = riwayatKunjungan;
            this._asalKota = asalKota;
            isSearchView = true;
            initListAllDokter(hospital);
        } else if (viewType.equalsIgnoreCase("listdokterkontrol")) {
            txtTitleToolbar.setText("Pilih Dokter Tujuan");
            final String tglRencanaKunjungan = (String) params.get("tglApp");
            final Hospital hospital = (Hospital) params.get("hospital");
            final RelasiUser pasien = (RelasiUser) params.get("pasien");
            final RiwayatKunjungan riwayatKunjungan = (RiwayatKunjungan) params.get("riwayatKunjungan");
            Tempat asalKota = (Tempat) params.get("asalKota");

            this._tglRencanaKunjungan = tglRencanaKunjungan;
            this._hospital = hospital;
            this._pasien = pasien;
            this._riwayatKunjungan = riwayatKunjungan;
            this._asalKota = asalKota;
            isSearchView = true;
            initListDokterKontrol(hospital, riwayatKunjungan);
        }
    }

    /**
     * Builds the search box only for the views that set isSearchView. The hint depends on the
     * toolbar title set in onCreate, and every keystroke filters adapterGeneral.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isSearchView) {
            getMenuInflater().inflate(R.menu.menu_toolbar, menu);
            MenuItem menuItem = menu.findItem(R.id.action_search);
            MenuItem menuItemRefresh = menu.findItem(R.id.action_refresh);
            // The shared toolbar menu also has a refresh item; this screen hides it.
            menuItemRefresh.setVisible(false);
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            mSearchView = (SearchView) menuItem.getActionView();
            // Shown expanded from the start, so the search box is visible without tapping an icon.
            mSearchView.setIconifiedByDefault(false);
            mSearchView.setIconified(false);

            ImageView searchButton = (ImageView) mSearchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
            // Removes the magnifier icon inside the expanded search box.
            searchButton.setImageDrawable(null);

            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Filters on submit and on each change, so results follow typing. Returning
                    // false leaves the default SearchView handling in place.
                    if (adapterGeneral != null) {
                        adapterGeneral.getFilter().filter(s);
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    if (adapterGeneral != null) {
                        adapterGeneral.getFilter().filter(s);
                    }
                    return false;
                }
            });

            // Links the box to the activity's searchable configuration from the system
            // SearchManager.
            mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            // Lets the search box take the full toolbar width instead of its default maximum.
            mSearchView.setMaxWidth(Integer.MAX_VALUE);
            TextView searchText = (TextView) mSearchView.findViewById(androidx.appcompat.R.id.search_src_text);
            // Search text is drawn in white against the toolbar.
            searchText.setTextColor(getResources().getColor(R.color.md_white_1000));

            String text = "";
            // The title is upper-cased before the switch, so only the exact titles set in onCreate
            // match. Every other title gets the generic hint.
            String title = txtTitleToolbar.getText().toString().toUpperCase();
            switch (title) {
                case "PILIH DOKTER TUJUAN":
                    text = getString(R.string.hint_text_cari_dokter);
                    break;
                case "PILIH POLIKLINIK TUJUAN":
                    text = getString(R.string.hint_text_cari_poliklinik);
                    break;
                default:
                    text = getString(R.string.label_hint_cari);
                    break;
            }

            // The hint is drawn in grey through an HTML font tag.
            mSearchView.setQueryHint(Html.fromHtml("<font color = #636363>" + text + "</font>"));
            // Returning true lets the search item expand and collapse normally.
            menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem menuItem) {
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                    return true;
                }
            });
        }
        // Returns true even when nothing was inflated, so the activity shows an empty menu in the
        // views without search.
        return true;
    }

    /**
     * The toolbar's up arrow closes the screen and returns to the previous one; other items get
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
