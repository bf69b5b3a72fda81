/*
 * Lists a patient's family members, fetched from one of two hospital endpoints, and opens a
 * patient card for the tapped member. onCreate reads the "medrec", "hospitalID" and "hospitalName"
 * extras, builds a Hospital, and sends {medrec} to the endpoint matching the ID. Both fetch
 * methods show a progress dialog and enqueue a Retrofit call. On HTTP 200 with metadata message
 * "OK" and a positive count, they fill the RecyclerView; every other outcome shows a dialog or
 * toast and closes the screen. A tapped row passes the Family and the captured Hospital to
 * KartuPasienAct.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewListFamily;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.Family;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.api.getFamily;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListFamiliesAct extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;
    @BindView(R.id.txt_subtittle_toolbar)
    TextView txtSubtitleToolbar;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    /**
     * One Utility instance supplies both the loading dialog and the confirmation dialog for both
     * fetch paths.
     */
    private Utility utility = new Utility<>();
    private APIService globalService = new APIService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_families);
        ButterKnife.bind(this);

        String title = "Anggota Keluarga";
        txtTitleToolbar.setText(title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The same service proxy is passed to whichever fetch method runs, and each method picks
        // its own endpoint on it.
        APIServiceInterface service = APIServiceController.createService(APIServiceInterface.class);
        String medrec = getIntent().getStringExtra("medrec");
        String tempatLayanan = getIntent().getStringExtra("hospitalID");
        String namaUnit = getIntent().getStringExtra("hospitalName");
        // hospitalID must be a non-null decimal string, or Integer.parseInt throws
        // NumberFormatException. For example, "2" becomes id 2.
        final Hospital tempat = new Hospital(Integer.parseInt(tempatLayanan), namaUnit);
        txtSubtitleToolbar.setText(namaUnit);

        // The request body carries only the medical-record number. Which hospital is queried
        // depends on the endpoint, not on this map.
        HashMap<String, String> kirimData = new HashMap<>();
        kirimData.put("medrec", medrec);

        // The endpoint is chosen by comparing strings, not the parsed number. So "01" parses to 1
        // but matches neither case and falls to the error branch.
        if (tempatLayanan.equalsIgnoreCase("1")){
            getFamiliesCentral(service, kirimData, tempat);
        }else if (tempatLayanan.equalsIgnoreCase("2")){
            getFamiliesKopo(service, kirimData, tempat);
        } else {
            // Any other ID, such as "3", shows the toast and closes the screen before any request
            // is made.
            Toast.makeText(ListFamiliesAct.this, "Rumah sakit tidak dikenali", Toast.LENGTH_SHORT).show();finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_families, menu);
        MenuItem menuAkun = menu.findItem(R.id.account);
        // The account item gets a white user icon drawn from the icon font at action-bar size,
        // instead of a drawable resource.
        menuAkun.setIcon(new IconDrawable(this, FontAwesomeIcons.fa_user)
                .colorRes(R.color.md_white_1000).actionBarSize());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            case R.id.account:
                Intent accountIntent = new Intent(ListFamiliesAct.this, AccountAct.class);
                // AccountAct opens on top, so returning from it comes back to this list.
                startActivity(accountIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads families from the endpoint behind getFamilies. tempat is captured so every row opens
     * the card with the same hospital.
     */
    private void getFamiliesCentral(APIServiceInterface service, HashMap<String, String> kirim, final Hospital tempat){
        final ProgressDialog progressDialog = utility.showProgressDialog(ListFamiliesAct.this, getString(R.string.text_loading));
        Call<getFamily> responseCall = service.getFamilies(kirim);
        // Captured because inside the anonymous Callback, this refers to the callback, and the
        // dialog needs the activity.
        final Context mContext = this;
        responseCall.enqueue(new Callback<getFamily>() {
            @Override
            public void onResponse(Call<getFamily> call, Response<getFamily> response) {
                // The progress dialog is dismissed first on each path, so it never outlives the
                // request.
                progressDialog.dismiss();
                // Only exactly 200 counts as success. Another 2xx code, such as 201, goes to the
                // else branch.
                if (response.code() == 200){
                    // On 200 the body, its metadata and the message are dereferenced without null
                    // checks, so a 200 with an empty body throws here.
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")){
                        List<Family> data;
                        // The server's count decides whether rows appear. With count 0 the screen
                        // stays open with an empty list and no message.
                        if (response.body().getResponse().getRelasi().getCount() > 0){
                            data = response.body().getResponse().getRelasi().getData();
                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager llm = new LinearLayoutManager(ListFamiliesAct.this);
                            recyclerView.setLayoutManager(llm);
                            RecycleViewListFamily familyAdapter = new RecycleViewListFamily(data, new RecycleViewListFamily.onItemCardClickListener() {
                                @Override
                                public void onItemClicked(Family pasien) {
                                    showKartuPasien(tempat, pasien);
                                }
                            });
                            recyclerView.setAdapter(familyAdapter);
                        }
                    }else {
                        // A message other than "OK" ends the screen: both buttons dismiss the
                        // dialog and call finish.
                        utility.showKonfirmasiDialog(mContext, "Informasi", "Data keluarga tidak ditemukan. Jika ingin menambahkan anggota keluarga, saat ini silakan mendatangi bagian pendaftaran rumah sakit. Terimakasih", new Utility.onKonfirmasiDialogListener() {
                            @Override
                            public void onPositiveClicked(AlertDialog dialog, Object object) {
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
                }else{
                    // Retrofit leaves body() null for responses outside 200–299. So a 404 shows
                    // the fallback string, and only codes like 201 show the server's message.
                    String pesan = response.body() != null ? response.body().getMetadata().getMessage() : getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi);
                    Toast.makeText(ListFamiliesAct.this, "Response : "+pesan, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<getFamily> call, Throwable t) {
                // Network errors or a body that cannot be converted arrive here. The screen closes
                // after a short toast.
                progressDialog.dismiss();
                Toast.makeText(ListFamiliesAct.this, "Response error: server not response", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Same flow as getFamiliesCentral, except that it calls getFamiliesKopo. Any change to one
     * should be mirrored in the other.
     */
    private void getFamiliesKopo(APIServiceInterface service, HashMap<String, String> kirim, final Hospital tempat){
        final ProgressDialog progressDialog = utility.showProgressDialog(ListFamiliesAct.this, getString(R.string.text_loading));
        Call<getFamily> responseCall = service.getFamiliesKopo(kirim);
        final Context mContext = this;
        responseCall.enqueue(new Callback<getFamily>() {
            @Override
            public void onResponse(Call<getFamily> call, Response<getFamily> response) {
                progressDialog.dismiss();
                if (response.code() == 200){
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")){
                        List<Family> data;
                        // As on the central path, a count of 0 leaves the list empty and the
                        // screen open.
                        if (response.body().getResponse().getRelasi().getCount() > 0){
                            data = response.body().getResponse().getRelasi().getData();
                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager llm = new LinearLayoutManager(ListFamiliesAct.this);
                            recyclerView.setLayoutManager(llm);
                            RecycleViewListFamily familyAdapter = new RecycleViewListFamily(data, new RecycleViewListFamily.onItemCardClickListener() {
                                @Override
                                public void onItemClicked(Family pasien) {
                                    showKartuPasien(tempat, pasien);
                                }
                            });
                            recyclerView.setAdapter(familyAdapter);
                        }
                    }else {
                        utility.showKonfirmasiDialog(mContext, "Informasi", "Data keluarga tidak ditemukan. Jika ingin menambahkan anggota keluarga, saat ini silakan mendatangi bagian pendaftaran rumah sakit. Terimakasih", new Utility.onKonfirmasiDialogListener() {
                            @Override
                            public void onPositiveClicked(AlertDialog dialog, Object object) {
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
                }else{
                    // For non-2xx codes body() is null, so the fallback text shows.
                    String pesan = response.body() != null ? response.body().getMetadata().getMessage() : getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi);
                    Toast.makeText(ListFamiliesAct.this, "Response : "+pesan, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<getFamily> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(ListFamiliesAct.this, "Response error: server not response", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * putExtra has no plain Object overload, so these calls need Family and Hospital to be
     * Parcelable or Serializable. KartuPasienAct reads them under the keys "pasien" and
     * "hospital".
     */
    private void showKartuPasien(Hospital tempat, Family pasien){
        Intent kartuPasienIntent = new Intent(ListFamiliesAct.this, KartuPasienAct.class);
        kartuPasienIntent.putExtra("pasien", pasien);
        kartuPasienIntent.putExtra("hospital", tempat);
        startActivity(kartuPasienIntent);
    }
}
