/*
 * Shows the rapid-test information screen: onCreate binds views, wires the three action buttons
 * and bolds one phrase in the intro text, then InfoCovid fetches the info from the API while a
 * progress dialog is shown. On a 200 response the callback sets up the chat link from the returned
 * number and subject. It also turns the response's HAL PENTING object into the expandable list,
 * with one group per key and that key's strings as children. A network failure, a non-200 code or
 * a JSONException shows a toast and finishes the activity. Each button disables itself and opens
 * Covid19ProsesAct with a view extra naming the step, and onStart enables the buttons again.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mimedor.santosa.mobile.sanpasien.adapter.ExpandedListViewAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.BaseActivity;
import com.mimedor.santosa.mobile.sanpasien.component.ExpandedListViewCustom;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.InfoCovid;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Covid19Act extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "Covid19Act";

    // Butterknife
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;
    @BindView(R.id.info_act)
    TextView infoAct;
    @BindView(R.id.btn_daftar)
    Button btnDaftar;
    @BindView(R.id.btn_konfirmasi)
    Button btnKonfirmasi;
    @BindView(R.id.expandList)
    ExpandedListViewCustom expandableListView;
    @BindView(R.id.txt_chat)
    TextView txtChat;
    @BindView(R.id.btn_reschedule)
    Button btnReschedule;



    /** Instance APISERVICE, UTILITY*/
    private APIServiceInterface mApiServiceInterface;
    private Utility utility = new Utility();
    ExpandableListAdapter expandableListAdapter;
    List<String> expandableListTitle;
    /**
     * Group-to-items map for the list, filled by the response callback; its key set becomes
     * expandableListTitle and the adapter reads both.
     */
    HashMap<String, List<String>> expandableListDetail = new HashMap<>();

    /**
     * Requires mApiServiceInterface to be created first. Shows a progress dialog, queues the call
     * asynchronously and returns at once; both callbacks dismiss the dialog as their first step.
     */
    private void InfoCovid() {
        final ProgressDialog progressDialog = utility.showProgressDialog(Covid19Act.this,"Harap Tunggu...");
        mApiServiceInterface.getInfoCovid().enqueue(new Callback<InfoCovid>() {
            @Override
            public void onResponse(Call<InfoCovid> call, Response<InfoCovid> response) {
                progressDialog.dismiss();
                // Only HTTP 200 counts as success; any other code, including other 2xx codes, goes
                // to the error branch and closes the screen.
                if (response.code() == 200){
                    InfoCovid.Result result = response.body().getResult();
                    final String nomor_chat = result.getNomor_cs();
                    final String message =  result.getSubject_cs();
                    InfoCovid.Result.HAL_PENTING data_HAL_PENTING = result.getHal_penting();
                    data_HAL_PENTING.getAlurDaftar();
                    data_HAL_PENTING.getPersonTes();
                    data_HAL_PENTING.getHasilTes();
                    // The chat handler is attached only after a successful response, so this class
                    // gives the chat text no click handler before then. The number and subject are
                    // captured as final locals for the listener.
                    txtChat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PackageManager packageManager = getPackageManager();
                            Intent i = new Intent(Intent.ACTION_VIEW);

                            try {
                                // Builds a send link with the returned number as the phone
                                // parameter and the subject URL-encoded as UTF-8 text, so spaces
                                // or ampersands cannot break the query; for example a subject
                                // "Tanya tes" becomes "Tanya+tes".
                                String url = "https://api.whatsapp.com/send?phone="+ nomor_chat +"&text=" + URLEncoder.encode(message, "UTF-8");
                                // Restricts the intent to the app with this package, so no browser
                                // or chooser handles the link.
                                i.setPackage("com.whatsapp");
                                i.setData(Uri.parse(url));
                                // If that app is not installed, the intent resolves to nothing and
                                // the tap is ignored instead of throwing
                                // ActivityNotFoundException.
                                if (i.resolveActivity(packageManager) != null) {
                                    startActivity(i);
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }


                        }
                    });


                    Gson gson = new Gson();
                    // Serializes the parsed body back to JSON so that the HAL PENTING section can
                    // be walked by key without knowing its field names.
                    String responseJson = gson.toJson(response.body());


                    try {
                        JSONObject jsonObject = new JSONObject(responseJson);
                        // If Result or HAL PENTING is absent, getJSONObject throws JSONException
                        // and the catch below closes the screen.
                        JSONObject infoCovidObject = jsonObject.getJSONObject("Result").getJSONObject("HAL PENTING");

                        // Each key becomes one group title and its array entries become that
                        // group's children in array order; for example a key holding ["a","b"]
                        // gives a group with two rows. A value that is not an array throws
                        // JSONException.
                        Iterator<String> key = infoCovidObject.keys();
                        while (key.hasNext()){
                            String keyJson = key.next();
                            JSONArray jsonArray = infoCovidObject.getJSONArray(keyJson);
                            List<String> listItem = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                listItem.add((String) jsonArray.get(i));
                            }


                            // put replaces any earlier list stored under the same key instead of
                            // adding a second group.
                            expandableListDetail.put(keyJson, listItem);
                        }

                    } catch (JSONException e) {
                        // A JSON problem stops processing before the adapter is built: the user
                        // sees a toast and the activity finishes.
                        e.printStackTrace();
                        Toast.makeText(Covid19Act.this, "Terjadi kesalahan sistem", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }

                    // Titles come from the map's key set, so the groups appear in HashMap
                    // iteration order, not in the order of the response.
                    expandableListTitle = new ArrayList<>(expandableListDetail.keySet());
                    // The adapter receives the same title list and map, so each title looks up its
                    // children in expandableListDetail.
                    expandableListAdapter = new ExpandedListViewAdapter(Covid19Act.this, expandableListTitle, expandableListDetail);
                    expandableListView.setAdapter(expandableListAdapter);
                    expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                        // Remembers the last expanded group for this listener; -1 means no group
                        // has been expanded yet.
                        int lastExpandedGroupPosition = -1;

                        @Override
                        public void onGroupExpand(int groupPosition) {
                            // Accordion behaviour: expanding group 2 while group 0 is open
                            // collapses 0 and records 2, and expanding the recorded group again
                            // skips the collapse.
                            if (groupPosition != lastExpandedGroupPosition) {
                                expandableListView.collapseGroup(lastExpandedGroupPosition);
                            }
                            lastExpandedGroupPosition = groupPosition;
                        }
                    });
                    expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                        @Override
                        public void onGroupCollapse(int groupPosition) {

                        }
                    });
                    expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                            // Returning false leaves the click unconsumed, so the list's default
                            // child-click handling still runs.
                            return false;
                        }
                    });


                } else {
                    // Without the info the screen has nothing to show, so a non-200 response
                    // closes it.
                    Toast.makeText(Covid19Act.this, "Response error : Mohon coba kembali, pastikan koneksi internet lancar", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<InfoCovid> call, Throwable t) {
                progressDialog.dismiss();
                // A network or conversion failure is handled the same way as a non-200 response.
                Toast.makeText(Covid19Act.this, "Response error : Mohon coba kembali, pastikan koneksi internet lancar", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid19);
        // Views must exist before binding, so setContentView comes first; bind then fills the
        // @BindView fields.
        ButterKnife.bind(Covid19Act.this);
        (txtTitleToolbar).setText("Rapid Test Covid-19");
        setSupportActionBar(mToolbar);
        // Works only because setSupportActionBar has already installed the toolbar; before that,
        // getSupportActionBar returns null.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        btnDaftar.setOnClickListener(this);
        btnKonfirmasi.setOnClickListener(this);
        btnReschedule.setOnClickListener(this);
        // Wraps the phrase in bold tags and renders the result as HTML; for example "X Paket Rapid
        // Test Covid-19 Y" becomes "X <b>Paket Rapid Test Covid-19</b> Y". If the phrase is
        // absent, the text is unchanged but is still parsed as HTML.
        String infoAct1 = this.infoAct.getText().toString().replace("Paket Rapid Test Covid-19", "<b>" + "Paket Rapid Test Covid-19" + "</b>");
        infoAct.setText(Html.fromHtml(infoAct1));

        // Created before InfoCovid runs, because the request uses it immediately.
        mApiServiceInterface = APIServiceController.createService(APIServiceInterface.class);
        InfoCovid();
    }

    @Override
    protected void onStart() {
        // Each button is disabled when tapped to block double launches; onStart enables them again
        // when the user returns to this screen.
        btnKonfirmasi.setEnabled(true);
        btnDaftar.setEnabled(true);
        btnReschedule.setEnabled(true);
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow only finishes this screen and does not navigate to a
                // parent activity.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onClick(View view) {
        // Each case disables its own button and then starts Covid19ProsesAct, whose onCreate picks
        // the fragment from the view extra; DAFTAR, KONFIRMASI and RESCHEDULE must match the
        // strings it checks.
        switch (view.getId()){
            case R.id.btn_daftar:
                btnDaftar.setEnabled(false);
                Intent intentDaftar = new Intent(this, Covid19ProsesAct.class);
                intentDaftar.putExtra("view","DAFTAR");
                startActivity(intentDaftar);
                break;

            case R.id.btn_konfirmasi:
                btnKonfirmasi.setEnabled(false);
                Intent intentKonfirmasi = new Intent(this, Covid19ProsesAct.class);
                intentKonfirmasi.putExtra("view","KONFIRMASI");
                startActivity(intentKonfirmasi);
                break;

            case R.id.btn_reschedule:
                btnReschedule.setEnabled(false);
                Intent intentReschedule = new Intent(this, Covid19ProsesAct.class);
                intentReschedule.putExtra("view","RESCHEDULE");
                startActivity(intentReschedule);
                break;
        }
    }

    /**
     * Builds a fixed map of three groups of help text keyed by question title. Because it is a
     * HashMap, group order does not follow insertion order, and some entries contain <b> tags.
     */
    public static class ExpandableListDataPump {
        public static HashMap<String, List<String>> getData() {
            HashMap<String, List<String>> expandableListDetail = new HashMap<String, List<String>>();

            List<String> cricket = new ArrayList<String>();
            cricket.add("1. Lakukan pendaftaran melalui tombol DAFTAR SEKARANG.");
            cricket.add("2. Jika berhasil, Anda akan mendapatkan Nomor Order sebagai bukti pendaftaran.");
            cricket.add("3. Lakukan pembayaran via Transfer ke Rekening PT. SANBE PRAKARSA HUSADA");
            cricket.add("4. Setelah transfer, segera lakukan konfirmasi pembayaran nomor order melalui tombol KONFIRMASI PEMBAYARAN. Sertakan juga bukti transfer pembayaran.");
            cricket.add("5. Kunjungi Laboratorium SANDIA pada saat akan melakukan tes sesuai jadwal yang telah dikonfirmasi pada saat pendaftaran.");
            cricket.add("6. Tunjukan Nomor Order Anda pada petugas untuk dilakukan proses validasi dan pemeriksaan.");
            cricket.add("7. Wajib menggunakan masker selama perjalanan ataupun pada saat pemeriksaan.");
            cricket.add("8. Proses pemeriksaan sampai hasil keluar kurang lebih 1 jam.");

            List<String> football = new ArrayList<String>();
            football.add("Orang-orang yang memiliki gejala virus corona ringan (demam, batuk, pilek) dan memiliki riwayat kontak dengan orang yang suspek atau sudah positif corona antara lain sbb : ");
            football.add("  1. Orang Tanpa Gejala (OTG)");
            football.add("  2. Orang Dalam Pemantauan (ODP)");
            football.add("  3. Pasien Dalam Pengawasan(PDP)");

            List<String> basketball = new ArrayList<String>();
            basketball.add("1. <b>Hasil positif</b> tidak memastikan terinfeksi Covid-19 dan harus dilakukan pemeriksaan lanjutan yaitu dengan PCR");
            basketball.add("2. <b>Hasil negatif</b> tidak menyingkirkan adanya infeksi covid-19 dan harus dilakukan pengambilan sample ulang 7-10 hari kemudian");

            expandableListDetail.put("APA YANG HARUS DILAKUKAN SETELAH HASIL RAPID TEST COVID-19 KELUAR ?", basketball);
            expandableListDetail.put("SIAPA YANG DIREKOMENDASIKAN UNTUK TES ?", football);
            expandableListDetail.put("ALUR PENDAFTARAN ONLINE RAPID TEST COVID-19", cricket);
            return expandableListDetail;
        }
    }
}
