/*
 * Shows registration quota slots for a chosen visit date and a doctor or clinic. onCreate reads a
 * serialized map from the intent, shows the date reformatted, and keeps the raw date and the
 * chosen doctor or clinic object as view tags. getInfoSlot reads those tags back, converts the
 * date to yyyy-MM-dd, picks an API service by the hospital's keterangan, and enqueues a Retrofit
 * request. The callback hides the loading view and shows the server time from the response Date
 * header. It then fills the RecyclerView or opens a dialog whose buttons close the activity.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewKuotaPendaftaranAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.DokterPerson;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.KuotaPendaftaran;
import com.mimedor.santosa.mobile.sanpasien.model.Poliklinik;
import com.mimedor.santosa.mobile.sanpasien.model.api.getKuotaPendaftaran;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppointmentKuotaResultAct extends AppCompatActivity {
    //declaration variable
    private static final String TAG = AppointmentKuotaResultAct.class.getSimpleName();
    /**
     * Used only to show the confirmation dialogs from the request callbacks.
     */
    private Utility utility = new Utility();
    /**
     * Taken from the intent in onCreate. getInfoSlot reads its keterangan to choose which API
     * service the request goes to.
     */
    private Hospital hospitalShare;

    //declare UI Component
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;
    @BindView(R.id.txt_subtittle_toolbar)
    TextView txtSubtitleToolbar;
    @BindView(R.id.txt_tgl_kunjungan)
    TextView txtTglKunjungan;
    @BindView(R.id.txt_value)
    TextView txtValue;
    @BindView(R.id.txt_dilihat)
    TextView txtDilihat;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.view_loading)
    LinearLayout viewLoading;
    @BindView(R.id.view_pesan)
    TextView viewPesan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_appointment_kuota_result);

        // Binding searches the content just set by setContentView, so it must come after it. It
        // must also come before setSupportActionBar, which needs mToolbar filled.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // The up arrow enabled here is handled as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //get intent bundle
        //tglApp --> tanggal yg dipilih
        //value --> nilai tag value view
        //valueview --> nilai dr text view
        //hospital --> object dr hospital
        HashMap<String, Object> vars = (HashMap<String, Object>) getIntent().getSerializableExtra("object");
        // Values are read by key from the map stored under the "object" extra. tglApp is expected
        // in the dd MMM yyyy pattern used by both parsers in this class.
        hospitalShare = (Hospital) vars.get("hospital");
        String tglApp = (String) vars.get("tglApp");
        String valueView = (String) vars.get("valueview");
        // Kept as a plain Object because it holds either a DokterPerson or a Poliklinik.
        // getInfoSlot tells them apart with instanceof.
        Object value = vars.get("value");

        // Both patterns use the default locale, so month and weekday names are parsed and printed
        // in the device language. The display form adds the full weekday and spells out the month.
        SimpleDateFormat simpleDateFormatFrom = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        SimpleDateFormat simpleDateFormatTo = new SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.getDefault());
        String comodo = null;
        try {
            Date tanggal = simpleDateFormatFrom.parse(tglApp);
            comodo = simpleDateFormatTo.format(tanggal);
        } catch (ParseException e) {
            e.printStackTrace();
            // If the date does not parse, the raw string is shown unchanged.
            comodo = tglApp;
        }
        //set value to UI Component
        txtTglKunjungan.setText(Html.fromHtml("Tgl. Kunjungan : <b>" + comodo + "</b>"));
        // The unformatted date is stored as the tag because getInfoSlot re-parses it with the dd
        // MMM yyyy pattern, and the longer display text would not parse back.
        txtTglKunjungan.setTag(tglApp);
        // The label text goes through Html.fromHtml, so markup in it is rendered. The selected
        // object itself rides along as the tag.
        txtValue.setText(Html.fromHtml(valueView));
        txtValue.setTag(value);
        hospitalShare.getNama();
        txtTitleToolbar.setText(getString(R.string.label_informasi_kuota_pendaftaran));
        txtSubtitleToolbar.setVisibility(View.GONE);

        //set visibilty view
        viewLoading.setVisibility(View.VISIBLE);
        viewPesan.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        //set value to component
        getInfoSlot();
    }

    /**
     * Home, which is the toolbar up arrow, just closes this screen. Any other item falls through
     * to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void getInfoSlot() {
        // Depends on the tags set in onCreate, so it must run only after those are in place.
        String tglApp = txtTglKunjungan.getTag().toString();
        String id;
        String type;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        // Converts the displayed-date pattern into yyyy-MM-dd for the request. If parsing fails,
        // the original dd MMM yyyy text is sent unchanged.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        //format tanggal appointment
        try {
            Date tanggal = simpleDateFormat.parse(tglApp);
            tglApp = format.format(tanggal);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //get parameter Id berdasarkan Dokter/Poliklinik
        if (txtValue.getTag() instanceof DokterPerson) {
            id = ((DokterPerson) txtValue.getTag()).getRecordKey().toString();
            type = "Dokter";
        } else {
            id = ((Poliklinik) txtValue.getTag()).getPoliKode().toString();
            type = "Poli";
        }

        //parameter query
        final HashMap<String, String> body = new HashMap<>();
        body.put("tglApp", tglApp);
        body.put("id", id);

        // Logs each request parameter, at error level, for tracing.
        for (String it : body.keySet()) {
            String it2 = body.get(it);
            Log.e(TAG, "getInfoSlot: " + it + " " + it2);
        }

        //get interface Retrofit sesuai dengan RS yg dipilih
        APIServiceInterface apiService = null;
        // "SHBC" uses the default service from createService. "SHBK" builds one against
        // Constans.BASE_KOPO_URL. Both comparisons ignore case.
        if (hospitalShare.getKeterangan().equalsIgnoreCase("SHBC")) {
            apiService = APIServiceController.createService(APIServiceInterface.class);
        }

        if (hospitalShare.getKeterangan().equalsIgnoreCase("SHBK")) {
            apiService = APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
        }

        //get call kuota pendaftaran
        final String finalType = type;
        // enqueue sends the request asynchronously. On Android, Retrofit delivers these callbacks
        // on the main thread, which is why they update views directly.
        apiService.getKuotaPendaftaran(type, body).enqueue(new Callback<getKuotaPendaftaran>() {
            @Override
            public void onResponse(Call<getKuotaPendaftaran> call, Response<getKuotaPendaftaran> response) {
                viewLoading.setVisibility(View.GONE);
                Headers headers = response.headers();
                // The HTTP Date header uses English day and month names and a zone, so it is
                // parsed with Locale.ENGLISH. It is then printed in the device locale and default
                // time zone.
                SimpleDateFormat inFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);    //in http raw headers --> GMT time
                SimpleDateFormat outFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.getDefault());//Locale.time zone not GMT. 

                //parsing date
                String dilihat = null;
                try {
                    dilihat = outFormat.format(inFormat.parse(headers.get("Date")));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                txtDilihat.setText("Dilihat pada " + dilihat + " (waktu server)");
                recyclerView.setVisibility(View.VISIBLE);
                // Success needs both HTTP 200 and a metadata message equal to "OK", ignoring case.
                // Any other outcome leads to the not-found dialog.
                if (response.code() == 200 && response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                    List<KuotaPendaftaran> list = response.body().getResponse().getList();
                    // Row clicks do nothing here because the handler is empty. finalType gives the
                    // adapter the same Dokter/Poli value that was used for the request.
                    RecycleViewKuotaPendaftaranAdapter adapter = new RecycleViewKuotaPendaftaranAdapter(AppointmentKuotaResultAct.this, list, finalType, new RecycleViewKuotaPendaftaranAdapter.OnItemClicked() {
                        @Override
                        public void OnClicked(Object i) {
                        }
                    });
                    recyclerView.setHasFixedSize(true);
                    // A grid with one column lays the rows out as a single vertical list.
                    recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
                    recyclerView.setAdapter(adapter);
                } else {
                    // Both the positive and negative buttons finish the activity, returning the
                    // user to the previous screen.
                    utility.showKonfirmasiDialog(AppointmentKuotaResultAct.this, "Informasi", "Tidak ditemukan informasi kuota pendaftaran! ", new Utility.onKonfirmasiDialogListener() {
                        @Override
                        public void onPositiveClicked(AlertDialog alertDialog, Object obj) {
                            finish();
                        }

                        @Override
                        public void onNegaitveClicked(AlertDialog alertDialog) {
                            finish();
                        }
                    }, true, false, null);
                }
            }

            @Override
            public void onFailure(Call<getKuotaPendaftaran> call, Throwable t) {
                // On a network or conversion failure, the generic error text is shown both inline
                // in viewPesan and in a dialog whose buttons close the screen.
                String pesan = getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi);
                viewLoading.setVisibility(View.GONE);
                viewPesan.setText(pesan);
                viewPesan.setVisibility(View.VISIBLE);
                utility.showKonfirmasiDialog(AppointmentKuotaResultAct.this, "Informasi", pesan, new Utility.onKonfirmasiDialogListener() {
                    @Override
                    public void onPositiveClicked(AlertDialog alertDialog, Object obj) {
                        finish();
                    }

                    @Override
                    public void onNegaitveClicked(AlertDialog alertDialog) {
                        finish();
                    }
                }, true, false, null);
            }
        });


    }
}
