/*
 * Shows the wards of one room class as a list. onCreate reads both extras, fills the toolbar and
 * starts a single request. The request's callback builds the adapter, and the search listener
 * filters through that adapter once it exists. The fields recyclerView, progressBar and adapter
 * are shared between onCreate, the network callback and the search listener. adapter stays null
 * until a 200 reply arrives, which is why every filter call checks it first.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewInfoKelasBedDetailAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.InfoKelasBed;
import com.mimedor.santosa.mobile.sanpasien.model.api.getDetailInfoKelasBed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Beds per ward for one room class. BedInfoAct passes the class under "object" and the hospital
 * under "hospital"; the backend is chosen the way BedInfoAct chooses it. The toolbar search
 * filters the wards by name.
 */
public class BedInfoDetailAct extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Null until the first reply with code 200. The search callbacks rely on this null check to
     * ignore typing that happens before any data has loaded.
     */
    private RecycleViewInfoKelasBedDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bed_info_detail);

        // Both extras must be present, because the subtitle line below calls methods on each of
        // them without a null check.
        InfoKelasBed infoKelasBed = (InfoKelasBed) getIntent().getSerializableExtra("object");
        Hospital hospital = (Hospital) getIntent().getSerializableExtra("hospital");

        Toolbar mToolbar = findViewById(R.id.toolbar);
        TextView txtTitleToolbar = findViewById(R.id.txt_tittle_toolbar);
        TextView txtSubtitleToolbar = findViewById(R.id.txt_subtittle_toolbar);
        txtTitleToolbar.setText(getString(R.string.label_informasi_kamar_perawatan));
        txtSubtitleToolbar.setText(infoKelasBed.getKelas() + " - " + hospital.getNama());
        txtSubtitleToolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(mToolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here rather than null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recycleView);
        progressBar = findViewById(R.id.progress_view);

        // This is the only place the request is started. The menu hides the refresh item, so the
        // user has no way to reload.
        getInfoKelasBedDetail(hospital, infoKelasBed);
    }

    private void getInfoKelasBedDetail(Hospital hospital, InfoKelasBed infoKelasBed) {
        APIServiceInterface mApiInterface;
        // Upper-casing makes the match ignore case, so "shbc" and "Shbc" both select the default
        // service. Every other value selects the service built on Constans.BASE_KOPO_URL.
        if (hospital.getKeterangan().toUpperCase().equals("SHBC")) {
            mApiInterface = APIServiceController.createService(APIServiceInterface.class);
        } else {
            mApiInterface = APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
        }

        // The list is hidden and the spinner shown until a callback runs. Both callbacks hide the
        // spinner again.
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // On Android, Retrofit's enqueue delivers callbacks on the main thread, so the callbacks
        // can change views directly.
        mApiInterface.infokelasbeddetail(infoKelasBed.getKelas()).enqueue(new Callback<getDetailInfoKelasBed>() {
            @Override
            public void onResponse(Call<getDetailInfoKelasBed> call, Response<getDetailInfoKelasBed> response) {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Only status 200 builds the list. Other 2xx codes take the else branch, where the
                // body is present and its metadata message is shown in a toast.
                if (response.code() == 200) {
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(new LinearLayoutManager(BedInfoDetailAct.this));
                    // A new layout manager and adapter are created on each success, and the
                    // adapter replaces any earlier one. The adapter also receives the list view
                    // itself.
                    adapter = new RecycleViewInfoKelasBedDetailAdapter(BedInfoDetailAct.this,
                            response.body().getResponse().getList(), recyclerView);
                    recyclerView.setAdapter(adapter);
                } else {
                    // When a body is present, its metadata message is used. When there is none, as
                    // is usual for error codes, the HTTP reason phrase is used.
                    String message = (response.body() != null) ? response.body().getMetadata().getMessage() : response.message();
                    Toast.makeText(BedInfoDetailAct.this, "Response " + message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<getDetailInfoKelasBed> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(BedInfoDetailAct.this, "Response error " + t.getMessage(), Toast.LENGTH_SHORT).show();
                // On a transport failure the screen closes, because there is nothing to show. The
                // list is still hidden at this point.
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        // The shared toolbar menu's refresh item is hidden on this screen, so only the search item
        // remains.
        menu.findItem(R.id.action_refresh).setVisible(false);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setQueryHint("Cari nama ruangan");
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The filter runs both on submit and on every text change. Returning false leaves the
        // SearchView's default handling in place.
        if (adapter != null) adapter.getFilter().filter(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (adapter != null) adapter.getFilter().filter(newText);
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow only closes this screen, which returns the user to the activity below
            // it in the back stack.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
