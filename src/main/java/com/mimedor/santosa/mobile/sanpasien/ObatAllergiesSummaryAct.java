/*
 * Shows a patient's drug allergies grouped by date. onCreate reads the patient details and a
 * Hospital from the launching Intent, fills in the header, and calls getSummaryAlergi. The refresh
 * menu item calls getSummaryAlergi again with the values kept in _hospital and _medrec.
 * getSummaryAlergi chooses an endpoint by hospital ID, shows a progress dialog and enqueues a
 * Retrofit call. Its callback groups the returned rows by date and builds a
 * RecycleViewAlergiesObatAdapter from a list of group keys plus a map from each key to drug type
 * names.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewAlergiesObatAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.AllergiesObat;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.api.getAllergiesObat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ObatAllergiesSummaryAct extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView txtTitleToolbar;
    @BindView(R.id.subtitle)
    TextView txtSubtitleToolbar;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_fullname)
    TextView txtFullName;
    @BindView(R.id.txt_number)
    TextView txtNumber;
    @BindView(R.id.txt_gender)
    TextView txtGender;

    /**
     * Shared helper that shows the progress, information and confirmation dialogs used by the
     * request code.
     */
    private Utility utils = new Utility();
    RecycleViewAlergiesObatAdapter mAdapter;
    /**
     * Both values are set in onCreate and reused by the refresh action, so a refresh repeats the
     * same patient and hospital request.
     */
    Hospital _hospital = null;
    String _medrec = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obat_allergies_summary);
        ButterKnife.bind(this);

        // The toolbar must be set as the support action bar before getSupportActionBar() is called
        // on the next line, or there is no action bar to enable the up button on.
        txtTitleToolbar.setText(getString(R.string.label_list_alegi_patient));
        txtSubtitleToolbar.setVisibility(View.GONE);
        mToolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String medrec = getIntent().getStringExtra("medrec");
        String nama = getIntent().getStringExtra("nama");
        getIntent().getStringExtra("dob");
        String sex = getIntent().getStringExtra("sex");
        // Maps the sex code case-insensitively, so "m" or "M" gives Laki-Laki and "f" or "F" gives
        // Perempuan; any other code shows "-".
        String gender = sex.equalsIgnoreCase("M") ? "Laki-Laki" : (sex.equalsIgnoreCase("F") ? "Perempuan" : "-");
        // The "object" extra is a serialized HashMap, and its "hospital" entry carries the
        // Hospital that decides which endpoint is queried.
        HashMap<String, Object> obj = (HashMap<String, Object>) getIntent().getSerializableExtra("object");
        Hospital hospital = (Hospital) obj.get("hospital");
        _hospital = hospital;
        _medrec = medrec;

        txtFullName.setText(nama);
        txtNumber.setText(medrec);
        txtGender.setText(gender);

        // First load; the list stays empty until the callback installs an adapter.
        getSummaryAlergi(hospital, medrec);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        // Of the shared toolbar menu, search is hidden and refresh is shown, because this screen
        // only supports reloading.
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_refresh).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // The up arrow closes this activity and returns to whatever started it.
                finish();
                return true;

            case R.id.action_refresh:
                getSummaryAlergi(_hospital, _medrec);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads the allergy list for one patient and replaces the list's contents when the response is
     * OK.
     */
    private void getSummaryAlergi(Hospital hospital, String medrec) {
        APIServiceInterface apiService = APIServiceController.createService(APIServiceInterface.class);
        Call<getAllergiesObat> call = null;
        HashMap<String, String> params = new HashMap<>();
        // The medical record number is the only request parameter, and it is sent under the key
        // "medrec".
        params.put("medrec", medrec);

        // Hospital ID 1 and ID 2 each select their own endpoint. For any other ID a confirmation
        // dialog is shown, and either button closes the activity; the return skips the progress
        // dialog and the request entirely.
        switch (hospital.getID()) {
            case 1:
                call = apiService.GetAllergiesObatPatientCentral(params);
                break;
            case 2:
                call = apiService.GetAllergiesObatPatientKopo(params);
                break;
            default:
                utils.showKonfirmasiDialog(ObatAllergiesSummaryAct.this, "Informasi", "Rumah sakit tidak dikenali.",
                        new Utility.onKonfirmasiDialogListener() {
                            @Override
                            public void onPositiveClicked(AlertDialog dialog, Object nullObject) {
                                dialog.dismiss();
                                ObatAllergiesSummaryAct.this.finish();
                            }

                            @Override
                            public void onNegaitveClicked(AlertDialog dialog) {
                                dialog.dismiss();
                                ObatAllergiesSummaryAct.this.finish();
                            }
                        }, true, true, null);
                return;
        }

        // The dialog is dismissed at the start of both onResponse and onFailure, so it closes
        // whatever the outcome.
        final ProgressDialog dialog = utils.showProgressDialog(this, getString(R.string.text_loading));
        // Detaches the previous adapter on reload, so stale rows are not shown while the new
        // request is running.
        if (mAdapter != null) {
            recyclerView.setAdapter(null);
        }

        call.enqueue(new Callback<getAllergiesObat>() {
            @Override
            public void onResponse(Call<getAllergiesObat> call, Response<getAllergiesObat> response) {
                dialog.dismiss();
                // Only HTTP 200 is parsed. Any other status shows response.message() in an
                // information dialog.
                if (response.code() == 200) {
                    // The API reports success through the metadata message, compared
                    // case-insensitively with "OK".
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        recyclerView.setHasFixedSize(true);
                        final LinearLayoutManager layoutManager = new LinearLayoutManager(ObatAllergiesSummaryAct.this);

                        // The divider is added only when none exists, because each successful
                        // refresh passes through here and would otherwise stack dividers. The
                        // override reserves no divider space below the last row.
                        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new DividerItemDecoration(ObatAllergiesSummaryAct.this, layoutManager.getOrientation()) {
                            @Override
                            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                int itemPosition = parent.getChildAdapterPosition(view);
                                if (itemPosition == state.getItemCount() - 1) {
                                    outRect.setEmpty(); // last row
                                } else {
                                    super.getItemOffsets(outRect, view, parent, state);
                                }
                            }
                        });

                        // Groups the rows by their date key while keeping the response order
                        // inside each group; for example, rows (A, d1), (B, d2), (C, d1) give d1 →
                        // [A, C] and d2 → [B]. groupingBy does not guarantee any key order, so the
                        // groups reach the adapter in map iteration order.
                        Map<String, List<AllergiesObat>> groupData = response.body().getResponse().getData().stream()
                                .collect(Collectors.groupingBy(AllergiesObat::getGroupTgl, Collectors.toList()));

                        // groupList and groupHash are filled in the same loop, so every key in the
                        // list has a matching entry in the map.
                        List<String> groupList = new ArrayList<>();
                        HashMap<String, List<String>> groupHash = new HashMap<>();
                        for (Map.Entry<String, List<AllergiesObat>> entry : groupData.entrySet()) {
                            String keyGroup = entry.getKey();
                            List<AllergiesObat> valueGroup = entry.getValue();
                            List<String> childList = new ArrayList<>();
                            for (AllergiesObat item : valueGroup) {
                                childList.add(item.getTYPE_OBAT_NAME());
                            }
                            groupList.add(keyGroup);
                            groupHash.put(keyGroup, childList);
                        }

                        // A new adapter is created on every successful load; it replaces the one
                        // detached before the request.
                        mAdapter = new RecycleViewAlergiesObatAdapter(ObatAllergiesSummaryAct.this, groupList, groupHash);
                        layoutManager.isAutoMeasureEnabled();
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(mAdapter);

                    } else {
                        // A non-OK status shows the server's own message to the user and keeps the
                        // toolbar subtitle hidden.
                        String msg = response.body().getMetadata().getMessage();
                        utils.showDialogInformation(ObatAllergiesSummaryAct.this, msg);
                        txtSubtitleToolbar.setVisibility(View.GONE);
                        txtSubtitleToolbar.setText(null);
                    }
                } else {
                    utils.showDialogInformation(ObatAllergiesSummaryAct.this, "Response Error : " + response.message());
                }
            }

            @Override
            public void onFailure(Call<getAllergiesObat> call, Throwable t) {
                // Called on network or conversion failures; the dialog shows the throwable's
                // message.
                dialog.dismiss();
                String msg = "Error : " + t.getMessage();
                utils.showDialogInformation(ObatAllergiesSummaryAct.this, msg);
            }
        });

    }
}
