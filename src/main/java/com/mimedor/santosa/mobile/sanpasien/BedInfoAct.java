/*
 * Shows room and bed availability for one hospital. The hospital is read from the serialized map
 * in the launching intent. That hospital's server is queried, and the result fills a one-column
 * list along with the server's execution time. Tapping a bed class opens BedInfoDetailAct with
 * that class and the same hospital.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewInfoKelasBedAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.InfoKelasBed;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupInfoKelasBed;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BedInfoAct extends AppCompatActivity {
    private static final String TAG = "BedInfoAct";
    private APIServiceInterface mApiInterface;
    /**
     * Kept so the item click listener can forward the hospital to the detail screen.
     */
    private Hospital hospitalShare;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.txt_tittle_toolbar) TextView txtTitleToolbar;
    @BindView(R.id.txt_title) TextView txtTitleData;
    @BindView(R.id.progress_view) ProgressBar progressBar;
    @BindView(R.id.txt_time_execute) TextView txtTimeExecute;
    @BindView(R.id.recycleView) RecyclerView recyclerView;
    @BindView(R.id.container_info) LinearLayout containerInfo;
    @BindView(R.id.container_data) RelativeLayout containerData;
    @BindView(R.id.container_title) LinearLayout containerTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bed_info);
        ButterKnife.bind(this);
        txtTitleToolbar.setText(getString(R.string.label_informasi_kamar_perawatan));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //get intent object
        HashMap<String, Object> extras = (HashMap<String, Object>) getIntent().getSerializableExtra("object");
        String strText = getString(R.string.label_title_ketersediaan_tempat_tidur);
        Hospital hospital = (Hospital) extras.get("hospital");
        hospitalShare = hospital;
        txtTitleData.setText(Html.fromHtml(strText.toUpperCase() + "<br>" + hospital.getNama().toUpperCase()));

        // Every child of the title container is cast to TextView, so the layout must hold only
        // TextViews there. Marking them selected is the state a TextView needs for marquee
        // scrolling.
        for (int i = 0; i < containerTitle.getChildCount(); i++) {
            TextView v = (TextView) containerTitle.getChildAt(i);
            v.setSelected(true);
        }

        getInfoKelasBed(hospital);
    }

    private void getInfoKelasBed(Hospital hospital){
        // The check ignores case, so any casing of "SHBC" uses the default service. Every other
        // value goes to the KOPO base URL.
        if(hospital.getKeterangan().toUpperCase().equals("SHBC")) {
            mApiInterface = APIServiceController.createService(APIServiceInterface.class);
        }else{
            mApiInterface = APIServiceController.buildService(Constans.BASE_KOPO_URL,APIServiceInterface.class);
        }

        if(mApiInterface == null){
            finish();
            return;
        }

        // The "{-}" placeholder becomes "-" here and is swapped for the server time on success.
        // That second replace changes every "-" in the label, not just the placeholder.
        final String lbl = getString(R.string.label_info_waktu_eksekusi).replace("{-}","-");
        txtTimeExecute.setText(lbl);
        // The list is hidden while loading, and both callbacks swap the progress bar back out for
        // it.
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        mApiInterface.infokelasbed().enqueue(new Callback<getGroupInfoKelasBed>() {
            @Override
            public void onResponse(Call<getGroupInfoKelasBed> call, Response<getGroupInfoKelasBed> response) {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // Any code other than 200 just ends loading, leaving an empty list and the "-"
                // time label without any message.
                if(response.code() == 200){
                    List<InfoKelasBed> list = response.body().getResponse().getList();
                    String waktuServer = response.body().getResponse().getTimeExecute();
                    String setText = lbl.replace("-",waktuServer);
                    txtTimeExecute.setText(setText + " (waktu server)");

                    recyclerView.setHasFixedSize(true);
                    // A grid with a span count of 1 lays the bed classes out as a single column.
                    recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),1));
                    recyclerView.setAdapter(new RecycleViewInfoKelasBedAdapter(BedInfoAct.this,list,onItemClicked));

                }
            }

            @Override
            public void onFailure(Call<getGroupInfoKelasBed> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                Toast.makeText(BedInfoAct.this,"Response error " + t.getMessage(),Toast.LENGTH_SHORT).show();
                // After a network failure the error is shown as a toast and the screen closes.
                finish();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the tapped bed class and the stored hospital as two separate extras to
     * BedInfoDetailAct.
     */
    private RecycleViewInfoKelasBedAdapter.onItemClickListener onItemClicked = new RecycleViewInfoKelasBedAdapter.onItemClickListener() {
        @Override
        public void onClickedListener(InfoKelasBed infoKelasBed) {
            Intent intent = new Intent(BedInfoAct.this, BedInfoDetailAct.class);
            intent.putExtra("object", infoKelasBed);
            intent.putExtra("hospital", hospitalShare);
            startActivity(intent);
        }
    };
}
