/*
 * Shows a patient's inpatient tracking entries for one hospital and expands any entry into its
 * detailed track when tapped. onCreate reads the patient fields and the hospital from intent
 * extras into instance fields, then GetDataTracking posts the medrec and hospital ID to the
 * tracking endpoint and fills the recycler view with one TrackingRanapMain per returned item. The
 * adapter calls back through OnListenerDetail into GetDataTrackingDetail, which queries the same
 * endpoint again with a transaction or booking number and swaps the card's summary view for a list
 * of track fields. Failures in the main load end by closing the activity with RESULT_CANCELED,
 * while detail failures only show a toast.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mimedor.santosa.mobile.sanpasien.adapter.ListViewTrackingAdapter;
import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewListTrackingRanapMainAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.UIUtils;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.TrackingRanapMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackingRanapAct extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView txtTitle;
    @BindView(R.id.subtitle)
    TextView txtSubtitle;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    /**
     * Helpers for progress and confirmation dialogs; uiUtils is not used anywhere in this class.
     */
    private Utility utils = new Utility();
    private UIUtils uiUtils = new UIUtils();
    /**
     * Patient data copied from the intent in onCreate and carried across recreation by
     * onSaveInstanceState; both requests read _medrec.
     */
    private String _medrec, _nama, _dob, _gender;
    /**
     * Sent as hospitalID in every request, so both fetches need a non-null Hospital here.
     */
    private Hospital _hospital;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_ranap);

        ButterKnife.bind(this);

        toolbar.setTitleTextColor(ContextCompat.getColor(getBaseContext(), R.color.md_white_1000));
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        String nomedrec = getIntent().getStringExtra("medrec");
        String nmpasien = getIntent().getStringExtra("nama");
        String tgllahir = getIntent().getStringExtra("dob");
        String gender = getIntent().getStringExtra("sex");

        String jeniskelamin;
        // Maps the sex code to a display label: "M" or "F" in any case, and "-" for anything else.
        // The label, not the code, is what gets stored in _gender and saved.
        if (gender.equalsIgnoreCase("M")){
            jeniskelamin = "Laki-Laki";
        } else if (gender.equalsIgnoreCase("F")){
            jeniskelamin = "Perempuan";
        } else {
            jeniskelamin = "-";
        }

        // The "object" extra is a serializable map whose "hospital" key holds the Hospital; the
        // same shape is written back in onSaveInstanceState.
        HashMap<?, ?> obj = (HashMap<?, ?>) getIntent().getSerializableExtra ("object");
        Hospital hosp = (Hospital) obj.get("hospital");
        String hospital = "";
        // Hospital ID 1 selects the first subtitle label and any other ID selects the second; a
        // missing hospital leaves the subtitle empty, and the empty subtitle is then hidden.
        if (hosp==null){
            hospital = "";
        } else if (hosp.getID()==1) {
            hospital = "RS. Santosa Central";
        } else {
            hospital = "RS. Santosa Kopo";
        }

        txtTitle.setText(R.string.label_tracking_ranap);
        txtSubtitle.setText(hospital);

        if (hospital.isEmpty()){
            txtSubtitle.setVisibility(View.GONE);
        }

        _medrec = nomedrec;
        _nama = nmpasien;
        _dob = tgllahir;
        _gender = jeniskelamin;
        _hospital = hosp;

        // Distance in pixels from full collapse at which the app bar counts as collapsed.
        final int collapsingtv = 24;

        // Tracks whether the app bar is close to collapsed. verticalOffset runs from 0 (expanded)
        // down to minus the total scroll range, so with a range of 300 an offset of -280 gives 20
        // ≤ 24 and sets isShow. The flag is not read anywhere outside this listener.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read only on the first callback and then cached for later
                // offsets.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset <= collapsingtv) {
                    isShow = true;
                } else if (isShow) {
                    isShow = false;

                }
            }
        });

        // Runs after all fields are assigned, because the request reads _medrec and _hospital.
        GetDataTracking();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The shared toolbar menu has a search action that this screen does not offer, so it is
        // hidden, which leaves refresh.
        searchItem.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.action_refresh:
                // Refresh repeats the whole list request. GetDataTracking clears the current
                // adapter first, so old rows vanish while the reload is in progress.
                GetDataTracking();
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // onSaveInstanceState untuk menyimpan data pasien dan rumah sakit saat activity dibuat ulang
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The hospital is wrapped in a map under "hospital" so that onRestoreInstanceState can
        // read it back with the same lookup onCreate uses.
        HashMap<String,Object> objects = new HashMap<>();
        objects.put("hospital", _hospital);

        outState.putString("medrec", _medrec);
        outState.putString("nama",_nama);
        outState.putString("dob", _dob);
        outState.putString("gender", _gender);
        outState.putSerializable("object",objects);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restores the fields saved by onSaveInstanceState. It expects the "object" map that
        // method wrote.
        HashMap<?,?> objects = (HashMap<?, ?>) savedInstanceState.getSerializable("object");
        _medrec = savedInstanceState.getString("medrec");
        _nama = savedInstanceState.getString("nama");
        _dob = savedInstanceState.getString("dob");
        _gender = savedInstanceState.getString("gender");

        _hospital = (Hospital) objects.get("hospital");
    }

    /**
     * Loads the list of inpatient stays for _medrec at _hospital. The response body is navigated
     * as a JSON tree: metadata.message must be "OK" and response.count must be above zero before
     * response.infolist is turned into rows. Any other result shows a dialog or toast and finishes
     * the activity with RESULT_CANCELED.
     */
    private void GetDataTracking() {
        if (recyclerView.getAdapter() != null) recyclerView.setAdapter(null);
        // The progress dialog is dismissed first in both callbacks, so it closes whatever the
        // outcome.
        ProgressDialog loading = utils.showProgressDialog(TrackingRanapAct.this, getString(R.string.text_loading));
        Map<String, Object> params = new HashMap<>();
        params.put("medrec", _medrec);
        params.put("hospitalID", _hospital.getID());
        APIServiceController.createService(APIServiceInterface.class).GetTrackingRanap(params).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                loading.dismiss();
                int statusCode = response.code();
                String omsg = "", nmsg = "";
                if (statusCode == 200) {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    // The body arrives untyped, so it is written back to JSON with nulls kept and
                    // parsed into a tree, which lets the code below address fields by name.
                    JsonElement je = new JsonParser().parse(gson.toJson(response.body()));
                    JsonObject basicResp = je.getAsJsonObject();
                    omsg = String.valueOf(basicResp.getAsJsonObject("metadata").get("message").getAsString());
                    if (omsg.equalsIgnoreCase("OK")) {
                        // A count of zero is treated as "no data": the dialog below closes the
                        // activity whichever button is pressed.
                        if (Integer.valueOf(basicResp.getAsJsonObject("response").get("count").getAsInt()) > 0) {
                            List<TrackingRanapMain> list = new ArrayList<>();
                            JsonArray jsonArray = basicResp.getAsJsonObject("response").get("infolist").getAsJsonArray();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                // Each infolist element becomes one row. The patient name and
                                // medrec are passed along with the raw JSON object.
                                list.add(new TrackingRanapMain(_nama, _medrec, jsonObject));
                            }

                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TrackingRanapAct.this);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            // OnListenerDetail is handed to the adapter, and that is how a tap on
                            // a row reaches GetDataTrackingDetail.
                            RecycleViewListTrackingRanapMainAdapter adapter = new RecycleViewListTrackingRanapMainAdapter(TrackingRanapAct.this, list, OnListenerDetail);
                            recyclerView.setAdapter(adapter);
                        } else {
                            utils.showKonfirmasiDialog(TrackingRanapAct.this, "Informasi", "Data tidak ditemukan! ", new Utility.onKonfirmasiDialogListener() {
                                @Override
                                public void onPositiveClicked(AlertDialog alertDialog, Object o) {
                                    alertDialog.dismiss();
                                    setResult(RESULT_CANCELED);
                                    finish();
                                }

                                @Override
                                public void onNegaitveClicked(AlertDialog alertDialog) {
                                    alertDialog.dismiss();
                                    setResult(RESULT_CANCELED);
                                    finish();
                                }
                            }, true, true, null);
                        }
                    } else {
                        // A metadata message other than "OK" is shown to the user as is, and then
                        // the activity closes.
                        utils.showKonfirmasiDialog(TrackingRanapAct.this, "Informasi", omsg, new Utility.onKonfirmasiDialogListener() {
                            @Override
                            public void onPositiveClicked(AlertDialog alertDialog, Object o) {
                                alertDialog.dismiss();
                                setResult(RESULT_CANCELED);
                                finish();
                            }

                            @Override
                            public void onNegaitveClicked(AlertDialog alertDialog) {
                                alertDialog.dismiss();
                                setResult(RESULT_CANCELED);
                                finish();
                            }
                        }, true, true, null);
                    }
                } else {
                    // A non-200 status shows the HTTP reason phrase and closes the activity at
                    // once, without a dialog.
                    nmsg = response.message();
                    Toast.makeText(TrackingRanapAct.this, "Terjadi Kesalahan: " + nmsg, Toast.LENGTH_SHORT).show();
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loading.dismiss();
                Toast.makeText(TrackingRanapAct.this, "Err: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Forwards a row's detail tap, along with the row's views and bound model, to
     * GetDataTrackingDetail.
     */
    RecycleViewListTrackingRanapMainAdapter.OnClickDetailListener OnListenerDetail = new RecycleViewListTrackingRanapMainAdapter.OnClickDetailListener() {
        @Override
        public void OnDetailListener(CardView cardView, TextView vfields, TextView vdata,View vmain, RecyclerView vcontent, TrackingRanapMain bind) {
            GetDataTrackingDetail(cardView,vfields, vdata,vmain,vcontent, bind);
        }
    };

    /**
     * Toggles one card between its summary view (vmain) and its track list (vcontent), using the
     * label text of v as the state. When the label reads "Lihat detail" and vdetail carries a tag,
     * the method fetches the track for that tag. Execution then continues to the collapse code at
     * the end of the method, which resets the label right away. As a result, when the response
     * arrives the label again reads "Lihat detail", and the expand branch inside onResponse runs.
     * Every path sets the card clickable again.
     */
    private void GetDataTrackingDetail(CardView cardview, TextView v, TextView vdetail,View vmain, RecyclerView vcontent, TrackingRanapMain obj) {
        if (v.getText().equals("Lihat detail")) {
            // The tag on vdetail holds the transaction or booking number to look up. Without it,
            // nothing is requested: the method shows an error, re-enables the card and returns
            // before the collapse code.
            if (vdetail.getTag()!=null){
                if (vcontent.getAdapter() != null) vcontent.setAdapter(null);

                ProgressDialog loading = utils.showProgressDialog(TrackingRanapAct.this, getString(R.string.text_loading));
                Map<String, Object> params = new HashMap<>();
                params.put("medrec", _medrec);
                params.put("hospitalID", _hospital.getID());
                // id berawalan "TRX" dicari sebagai transaksi, selain itu sebagai booking
                JsonObject map = (JsonObject) obj.getLastPosition();
                // The prefix is taken from the "id" field of the object held under the first key
                // of the row's last-position JSON. For example, an id of "TRX0001" gives "TRX", so
                // the tag is sent as notrx, and any other three-letter prefix sends it as nobook.
                // An id shorter than three characters would throw here.
                String key = map.getAsJsonObject().entrySet().iterator().next().getValue().getAsJsonObject().get("id").getAsString().substring(0,3);
                if (key.equalsIgnoreCase("TRX")){
                    params.put("notrx", vdetail.getTag().toString());
                } else {
                    params.put("nobook", vdetail.getTag().toString());
                }
                APIServiceController.createService(APIServiceInterface.class).GetTrackingRanap(params).enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        loading.dismiss();
                        // The card is set clickable on success and on failure alike, so every
                        // ended request allows another tap.
                        cardview.setClickable(true);
                        int statusCode = response.code();
                        String omsg = "", nmsg = "";
                        if (statusCode == 200) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            JsonElement je = new JsonParser().parse(gson.toJson(response.body()));
                            JsonObject basicResp = je.getAsJsonObject();
                            omsg = String.valueOf(basicResp.getAsJsonObject("metadata").get("message").getAsString());
                            // In the detail fetch, a non-"OK" message, a zero count and a non-200
                            // status each show only a toast, and the card keeps its current view.
                            if (omsg.equalsIgnoreCase("OK")) {
                                if (Integer.valueOf(basicResp.getAsJsonObject("response").get("count").getAsInt()) > 0) {
                                    List<HashMap<String,String>> set = new ArrayList<>();

                                    JsonArray jsonMap = basicResp.getAsJsonObject("response").get("infolist").getAsJsonArray();
                                    JsonObject jsonObject = jsonMap.get(0).getAsJsonObject();
                                    // Takes the object stored under the first key of the first
                                    // infolist element.
                                    JsonObject notrx = jsonObject.get(jsonObject.entrySet().iterator().next().getKey()).getAsJsonObject();

                                    List<Map.Entry<String,JsonElement>> lstnotrx = new ArrayList<>(notrx.entrySet());
                                    // The registration number is the key of the second entry in
                                    // that object. For an object with entries {"id":…, "R123":…},
                                    // it gives "R123". Fewer than two entries would throw.
                                    String noregTrx = lstnotrx.get(1).getKey();

                                    // Only the first object in response.tracklist.list is shown.
                                    JsonArray jsonArray = basicResp.getAsJsonObject("response").get("tracklist").getAsJsonObject().getAsJsonArray("list");
                                    JsonObject trackjObject = jsonArray.get(0).getAsJsonObject();

                                    for (Map.Entry<String, JsonElement> entry : trackjObject.entrySet()) {
                                        HashMap<String,String> hashMap = new HashMap<>();
                                        // Each field of that object becomes its own single-entry
                                        // map. Values come from JsonElement.toString, so they are
                                        // JSON text: a string value "x" is stored with its quotes
                                        // as "\"x\"".
                                        hashMap.put(entry.getKey().toString(),entry.getValue().toString());
                                        set.add(hashMap);
                                    }
                                    ListViewTrackingAdapter listViewTrackingAdapter = new ListViewTrackingAdapter(TrackingRanapAct.this, noregTrx, set);

                                    vcontent.setHasFixedSize(true);
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TrackingRanapAct.this);
                                    vcontent.setLayoutManager(linearLayoutManager);
                                    vcontent.setAdapter(listViewTrackingAdapter);

                                    // Because of the synchronous reset at the end of
                                    // GetDataTrackingDetail, this branch normally runs, and the
                                    // else branch is reached only if the label changed again
                                    // before the response arrived.
                                    if (v.getText().equals("Lihat detail")){
                                        v.setText("Tutup detail");
                                        // Slides the summary view down by its own height while
                                        // fading it out, and marks it GONE only when the animation
                                        // ends, so it stays laid out during the 300 ms slide.
                                        vmain.animate().translationY(vmain.getHeight())
                                                .alpha(0.0f)
                                                .setDuration(300)
                                                .setListener(new AnimatorListenerAdapter() {
                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                        super.onAnimationEnd(animation);
                                                        vmain.setVisibility(View.GONE);
                                                    }
                                                });

                                        // The track list fades in and returns to its resting
                                        // position; it becomes VISIBLE only when the animation
                                        // ends.
                                        vcontent.animate()
                                                .translationY(0)
                                                .setDuration(300)
                                                .alpha(1.0f)
                                                .setListener(new AnimatorListenerAdapter() {
                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                        super.onAnimationEnd(animation);
                                                        vcontent.setVisibility(View.VISIBLE);
                                                    }
                                                });
                                    } else {
                                        v.setText("Lihat detail");
                                        vcontent.animate().translationY(vcontent.getHeight())
                                                .alpha(0.0f)
                                                .setDuration(300)
                                                .setListener(new AnimatorListenerAdapter() {
                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                        super.onAnimationEnd(animation);
                                                        vcontent.setVisibility(View.GONE);
                                                    }
                                                });

                                        vmain.animate()
                                                .translationY(0)
                                                .setDuration(300)
                                                .alpha(1.0f)
                                                .setListener(new AnimatorListenerAdapter() {
                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                        super.onAnimationEnd(animation);
                                                        vmain.setVisibility(View.VISIBLE);
                                                    }
                                                });
                                    }
                                } else {
                                    Toast.makeText(TrackingRanapAct.this, "Data Tidak Ditemukan!", Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                Toast.makeText(TrackingRanapAct.this, omsg, Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            nmsg = response.message();
                            Toast.makeText(TrackingRanapAct.this, "Terjadi Kesalahan: " + nmsg, Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        loading.dismiss();
                        cardview.setClickable(true);
                        Toast.makeText(TrackingRanapAct.this, "Err: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(TrackingRanapAct.this, "Terjadi kesalahan: Detail Not Found.", Toast.LENGTH_SHORT).show();
                cardview.setClickable(true);
                return;
            }
        }

        // Collapse path: restores the label, hides the track list and shows the summary again. The
        // same animation timings are used as in the expand branch, with the roles of the two views
        // reversed.
        v.setText("Lihat detail");
        vcontent.animate().translationY(vcontent.getHeight())
                .alpha(0.0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        vcontent.setVisibility(View.GONE);
                    }
                });

        vmain.animate()
                .translationY(0)
                .setDuration(300)
                .alpha(1.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        vmain.setVisibility(View.VISIBLE);
                    }
                });
        // Re-enables the card after a synchronous collapse, and also right after a detail request
        // has been started.
        cardview.setClickable(true);
    }
}
