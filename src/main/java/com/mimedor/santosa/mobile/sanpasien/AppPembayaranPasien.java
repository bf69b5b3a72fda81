/*
 * Shows a patient's bill for one appointment. The invoice number comes from the RiwayatAppointment
 * in the "object" extra, and the payment items come from a getRincianPembayaran request made at
 * the end of onCreate. The response callback adds up the payment amounts, shows that total,
 * subtracts it from the appointment's outstanding amount to show the remainder, and fills the
 * list. A non-200 reply, an empty body or a network failure closes the screen with an error toast.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedor.santosa.mobile.sanpasien.adapter.ListViewPembayaranPasienAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.BaseActivity;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.Pembayaran;
import com.mimedor.santosa.mobile.sanpasien.model.RiwayatAppointment;
import com.mimedor.santosa.mobile.sanpasien.model.api.getRincianPembayaran;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppPembayaranPasien extends BaseActivity {

    private static final String TAG = "AppPembayaranPasien";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;
    @BindView(R.id.txt_subtittle_toolbar)
    TextView txtSubtitleToolbar;
    @BindView(R.id.jmlTagihan)
    TextView jmlTagihan;
    @BindView(R.id.listView_Pembayaran)
    ListView listViewPemabayaran;
    @BindView(R.id.jmlPembayaran)
    TextView jmlPembayaran;
    @BindView(R.id.jumlah_Tagihan)
    TextView jmlTagihanPasien;
    @BindView(R.id.linkaja)
    LinearLayout btnLinkAja;

    private Utility utility = new Utility();
    private Hospital _hospital;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_pembayaran_pasien);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Precondition: the extra holds a HashMap under "object" with a non-null "hospital" and
        // "appointment"; both are dereferenced right away.
        final HashMap<String, Serializable> object = (HashMap<String, Serializable>) (getIntent().getSerializableExtra("object"));
        Hospital hospital = (Hospital) object.get("hospital");
        RiwayatAppointment data = (RiwayatAppointment)object.get("appointment");

        _hospital = hospital;

        txtTitleToolbar.setText("Informasi Tagihan");
        txtSubtitleToolbar.setText(hospital.getNama());

        utility.stringToMoney(data.getTotalPiutangPasien());
        String tagihan = "Invoice No. "+data.getInvoiceNo();
        jmlTagihan.setText(tagihan);

        // The payment button only shows a toast message.
        btnLinkAja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(AppPembayaranPasien.this, "Bayar dengan LinkAja!",
                        Toast.LENGTH_SHORT).show();
            }
        });

        getRincianPembayaran(data);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void getRincianPembayaran(final RiwayatAppointment data) {
        final ProgressDialog progressDialog = utility.showProgressDialog(AppPembayaranPasien.this, getString(R.string.text_loading));
        HashMap<String, String> map = new HashMap<>();
        // The request body carries a single "invoice" key, taken from the appointment's invoice
        // number.
        map.put("invoice", data.getInvoiceNo());

        APIServiceInterface serviceInterface = APIServiceController.createService(APIServiceInterface.class);
        Call<getRincianPembayaran> service = serviceInterface.getRincianPembayaran(map);
        service.enqueue(new Callback<getRincianPembayaran>() {
            @Override
            public void onResponse(Call<getRincianPembayaran> call, Response<getRincianPembayaran> response) {
                progressDialog.dismiss();

                // The body is checked for null before it is read, since a non-2xx reply from
                // Retrofit has a null body.
                if (response.body() != null && response.code() == 200) {
                    // totalPembayaran stays 0 when the message is not OK or the count is zero. The
                    // remainder then equals the full outstanding amount, and jmlPembayaran keeps
                    // its layout text.
                    int totalPembayaran = 0;
                    ArrayList<Pembayaran> list = new ArrayList<>();
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        // The count arrives as a string and is parsed before the list is read.
                        if (Integer.parseInt(response.body().getResponse().getCount()) > 0) {
                            list = response.body().getResponse().getList();
                            double total = 0;
                            for (int i = 0; i < list.size(); i++) {
                                // Amounts are decimal strings added up as doubles, and the int
                                // cast below cuts off the fraction. For example, 1500.75 and
                                // 2000.50 add up to 3501.25 and are shown as 3501.
                                double jumlah = Double.parseDouble(list.get(i).getJumlah());
                                total += jumlah;
                            }
                            totalPembayaran = (int) total;
                            jmlPembayaran.setText("Rp. " + utility.stringToMoney(Integer.toString(totalPembayaran)));
                        }
                    } else {
                        // A non-OK message shows one placeholder row with "-" and amount "0". An
                        // OK reply with a count of zero leaves the list empty instead.
                        list.add(new Pembayaran("-", null, null, "0"));
                    }
                    // The outstanding amount must be an integer string. For example, an
                    // outstanding 500000 minus payments of 350000 shows a remainder of 150000.
                    Integer jumlahpembayaran = Integer.parseInt(data.getTotalPiutangPasien()) - totalPembayaran;
                    jmlTagihanPasien.setText("Rp. "+utility.stringToMoney(jumlahpembayaran.toString()));
                    ListViewPembayaranPasienAdapter adapterListView = new ListViewPembayaranPasienAdapter(list, AppPembayaranPasien.this);
                    listViewPemabayaran.setAdapter(adapterListView);

                } else {
                    // finish() only schedules the activity's end, so the toast can still use it as
                    // context right afterwards.
                    finish();
                    Toast.makeText(AppPembayaranPasien.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<getRincianPembayaran> call, Throwable t) {
                // A network failure is handled the same way as a bad reply: the dialog is
                // dismissed, the screen closes and a generic error is shown.
                progressDialog.dismiss();
                finish();
                Toast.makeText(AppPembayaranPasien.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi),
                        Toast.LENGTH_SHORT).show();
            }
        });


    }
}
