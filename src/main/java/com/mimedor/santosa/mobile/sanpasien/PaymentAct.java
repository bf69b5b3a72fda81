/*
 * Lets the user pick a payment method and then queries a BRIVA record. onCreate loads the payment
 * groups asynchronously into a RecyclerView whose click listener records the chosen row in
 * _positionSelected. Pressing the process button checks that row's radio button, then requests a
 * BRI token and uses it to build a client that fetches the record. The outcome is shown in a
 * dialog. A progress dialog covers each network wait and is dismissed on every callback path.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewJenisPembayaranAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppInterface;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.JenisPembayaran;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupPayment;
import com.mimedor.santosa.mobile.sanpasien.model.briapi.brimeta;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentAct extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "PaymentAct";

    //region binding
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.txt_tittle_toolbar) TextView txtTitleToolbar;
    @BindView(R.id.txt_subtittle_toolbar) TextView txtSubtitleToolbar;
    @BindView(R.id.btn_proses) Button btnProsesPembayaran;
    @BindView(R.id.recycleView_jenis_pembayaran) RecyclerView recyclerViewJenisPembayarn;
    //endregion
    private RecycleViewJenisPembayaranAdapter adapter;

    private APIService globalService = new APIService();
    private Utility utils = new Utility();

    /**
     * -1 means no row has been chosen; it stays -1 until the adapter created in getListPayment
     * reports a click.
     */
    private int _positionSelected = -1;

    /**
     * Builds a one-entry list for BRIVA, with its logo decoded from a drawable resource into a
     * Bitmap.
     */
    private List<JenisPembayaran> dataDummy() {
        // Dummy data
        List<JenisPembayaran> list = new ArrayList<>();
        JenisPembayaran obj = null;

        obj = new JenisPembayaran(1,"Bank BRI (BRIVA)", BitmapFactory.decodeResource(getResources(), R.drawable.logo_bri),"");
        list.add(obj);

        return list;
    }

    private void getListPayment() {
        // show loading
        ProgressDialog pgr = utils.showProgressDialog(this, "Loading...");

        // setup API
        APIServiceInterface apisi_getGroupPayment = APIServiceController.createService(APIServiceInterface.class);

        // The request runs asynchronously; until it succeeds, no adapter exists and the list stays
        // empty.
        apisi_getGroupPayment.groupPayment().enqueue(new Callback<getGroupPayment>() {

            public void onResponse(Call<getGroupPayment> call, Response<getGroupPayment> response) {
                // close loading
                pgr.dismiss();

                // Both buttons of the error dialog close the activity, because the screen cannot
                // work without the payment list.
                if (!response.isSuccessful()) {
                    utils.showKonfirmasiDialog(PaymentAct.this, "Informasi", "Response error: "+response.message()+" ["+response.code()+"]", new Utility.onKonfirmasiDialogListener() {
                        @Override
                        public void onPositiveClicked(AlertDialog mdialog, Object obj) {mdialog.dismiss(); finish();}
                        @Override
                        public void onNegaitveClicked(AlertDialog mdialog) {mdialog.dismiss(); finish();}
                    }, true, true, null);
                } else {
                    // The successful body, its response object and its list must all be non-null
                    // here. The layout manager and adapter are set only after data arrives.
                    List<JenisPembayaran> list = response.body().getResponse().getList();
                    recyclerViewJenisPembayarn.setLayoutManager(new LinearLayoutManager(PaymentAct.this));
                    recyclerViewJenisPembayarn.setHasFixedSize(true);
                    adapter = new RecycleViewJenisPembayaranAdapter(list, new RecycleViewJenisPembayaranAdapter.onItemCardClickListener() {
                        @Override
                        public void onItemClicked(RadioButton radioButton, JenisPembayaran _jenis, int position){
                            // Only the position is stored; onClick later reads the radio button at
                            // that position to confirm it is checked.
                            _positionSelected = position;
                            Toast.makeText(getApplicationContext(), "Pilih jenis "+_jenis.getNama(), Toast.LENGTH_SHORT).show();
                        };
                    });
                    recyclerViewJenisPembayarn.setAdapter(adapter);
                }
            }
            @Override
            public void onFailure(Call<getGroupPayment> call, Throwable t) {
                // close loading
                pgr.dismiss();

                // A transport failure is handled like an HTTP error: the message is shown, and
                // either button closes the activity.
                utils.showKonfirmasiDialog(PaymentAct.this, "Informasi", "Response error: "+t.getMessage(), new Utility.onKonfirmasiDialogListener() {
                    @Override
                    public void onPositiveClicked(AlertDialog mdialog, Object obj) {mdialog.dismiss(); finish();}
                    @Override
                    public void onNegaitveClicked(AlertDialog mdialog) {mdialog.dismiss(); finish();}
                }, true, true, null);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_payment);
        ButterKnife.bind(this);

        txtTitleToolbar.setText("Pembayaran");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Starts loading the payment groups immediately; the button can be pressed before they
        // arrive and is then rejected by the selection check in onClick.
        getListPayment();

        // event
        btnProsesPembayaran.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_proses:
                // cek jenis pembayaran
                RecyclerView.ViewHolder viewHolder = recyclerViewJenisPembayarn.findViewHolderForLayoutPosition(_positionSelected);
                if(viewHolder != null){
                    RadioButton cek = viewHolder.itemView.findViewById(R.id.radio_check);
                    // A stored position alone is not enough; that row's radio button must also be
                    // checked.
                    if(!cek.isChecked()){
                        utils.showDialogInformation(this, "Pilih Jenis Pembayaran dahulu! ");
                        return;
                    }
                } else {
                    utils.showDialogInformation(this, "Pilih Jenis Pembayaran dahulu! ");
                    return;
                }

                // show loading
                ProgressDialog pgr = utils.showProgressDialog(this, "Loading...");
                // The token arrives through a callback, so the BRI request is built only inside
                // onToken; onTokenError ends the wait instead.
                globalService.getTokenBRI(this, new AppInterface.getToken() {
                    @Override
                    public void onToken(String token) {
                        // The path segments repeat the three literal arguments passed to getBriva
                        // below, so the path given to the client and the request it sends must be
                        // changed together.
                        String path = "/v1/briva/"+"j104408"+"/"+"77777"+"/"+"123456789189";
                        String verb = "GET";
                        String jsonBody = "";

                        // The client is built from the token, the path, the verb and an empty JSON
                        // body, so these must describe the GET request that follows.
                        APIServiceInterface apii_getBRI = APIServiceController.getClientBRI(token, path, verb, jsonBody).create(APIServiceInterface.class);
                        apii_getBRI.getBriva("j104408", "77777", "123456789189").enqueue(new Callback<brimeta>() {
                            public void onResponse(Call<brimeta> call, Response<brimeta> response) {
                                // close
                                pgr.dismiss();

                                // A non-success reply shows only the HTTP status code.
                                if(!response.isSuccessful()) {
                                    utils.showDialogInformation(PaymentAct.this, "Response Service BRI: "+response.code());
                                } else {
                                    // Hasil
                                    brimeta result = response.body();

                                    // The success message has three lines: the response code, the
                                    // description and the data, in that order.
                                    String hasil = "Hasil: " + result.getResponseCode() + "\n";
                                    hasil += result.getResponseDescription() + "\n";
                                    hasil += result.getData() + "\n";
                                    utils.showDialogInformation(PaymentAct.this, hasil);
                                }
                            }
                            @Override
                            public void onFailure(Call<brimeta> call, Throwable t) {
                                // close
                                pgr.dismiss();
                                utils.showDialogInformation(PaymentAct.this, "Response error: "+t.getMessage());
                            }

                        });
                    }
                    @Override
                    public void onTokenError(String message) {
                        // The progress dialog must be dismissed here too, because no BRI request
                        // was started to dismiss it later.
                        pgr.dismiss();
                        utils.showDialogInformation(PaymentAct.this, message);
                    }
                });
                break;
        }
    }
}
