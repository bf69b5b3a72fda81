/*
 * Loads one patient's visit list for a date period from a gateway and shows it in a list, with the
 * patient's name, number and sex taken from the launching intent. onCreate fills the header and
 * makes the first request with no dates, so getRiwayatKunjungan uses a 90-day window. It gets a
 * token from APIService, sends a Retrofit call, and on reply writes the returned period into the
 * toolbar subtitle and fills the RecyclerView or shows a message. The subtitle text and the title
 * view's tag form the screen's shared state: the tag is a Boolean that is true while the 90-day
 * default is chosen, and the subtitle holds the period as dd-MM-yyyy dates joined by "s/d".
 * Refresh, the filter dialog and prosesFilter read both back to rebuild the next request.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewListRiwayatKunjunganPasienAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppInterface;
import com.mimedor.santosa.mobile.sanpasien.component.DatePickerSpinner;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.gateway.getRiwayatKunjungan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RiwayatKunjunganAct extends AppCompatActivity {
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.title) TextView txtTitleToolbar;
    @BindView(R.id.subtitle) TextView txtSubtitleToolbar;
    //Content
    @BindView(R.id.txt_fullname) TextView txtFullName;
    @BindView(R.id.txt_number) TextView txtNumber;
    @BindView(R.id.txt_gender) TextView txtGender;
    //Container Message
    @BindView(R.id.containerMessage) RelativeLayout containerMsg;
    @BindView(R.id.message) TextView txtMessage;
    //Recycle View
    @BindView(R.id.recycleView) RecyclerView recyclerView;
    /**
     * Stays null until the first reply with an "OK" description, then is replaced by a new adapter
     * on each such reply; a non-null value tells a new request to detach the old list first.
     */
    RecycleViewListRiwayatKunjunganPasienAdapter mAdapter;
    //Utils
    private Utility globalUtils = new Utility();
    //Kondisi
    Hospital _hospital = null;
    /**
     * Stored in onCreate together with _hospital and reused for every later request made by
     * refresh or the filter.
     */
    String _medrec = null;
    /**
     * Working copy of the default-period choice, changed freely while the filter dialog is open;
     * requests and refresh read the title view's tag instead, which only the dialog's save button
     * updates.
     */
    public boolean isDefaultWaktu = true;
    /**
     * True until the first reply whose description is not "OK"; that reply shows a generic
     * not-found message and clears the flag, so later empty replies name the chosen period
     * instead.
     */
    public boolean isFirst = true;
    /**
     * Supplies the token through tokenGateway before each gateway call.
     */
    private APIService globals = new APIService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riwayat_kunjungan);
        ButterKnife.bind(this);
        txtTitleToolbar.setText(getString(R.string.label_list_riwayat_kunjungan_patient));
        mToolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // All four extras are read as strings; medrec becomes the "number" parameter of every
        // request.
        String medrec =  getIntent().getStringExtra("medrec");
        String nama =  getIntent().getStringExtra("nama");
        String dob =  getIntent().getStringExtra("dob");
        String sex =  getIntent().getStringExtra("sex");
        String sexName = "-";
        // The sex extra is dereferenced, so it must be present; "M" or "F" in any case maps to a
        // label, and any other value shows "-".
        if(sex.equalsIgnoreCase("M")){
            sexName = "Laki-Laki";
        }else if(sex.equalsIgnoreCase("F")){
            sexName = "Perempuan";
        }

        // The "object" extra must be a serialized HashMap with a Hospital under "hospital"; that
        // hospital's ID later decides whether a request is sent at all.
        HashMap<String, Object> myHashMap = (HashMap<String, Object>) getIntent().getSerializableExtra("object");
        Hospital hospital = (Hospital) myHashMap.get("hospital");
        // Resets both flags so a new screen starts in default mode with the first-result wording.
        isDefaultWaktu = true;
        isFirst = true;
        this._medrec = medrec;
        this._hospital = hospital;
        txtFullName.setText(nama);
        txtNumber.setText(medrec);
        txtGender.setText(sexName);

        // The tag starts as true (default period) and is read back by onToken, refresh, showFilter
        // and prosesFilter.
        txtTitleToolbar.setTag(isDefaultWaktu);
        // The subtitle stays hidden until a reply supplies the period. The first request passes a
        // null start date, so the 90-day default is computed inside getRiwayatKunjungan.
        txtSubtitleToolbar.setVisibility(View.GONE);

        //Execute Call
        getRiwayatKunjungan(_hospital, _medrec, null,null, null);
    }

    public void setIsFirt(Boolean value){
        isFirst = value;
    }

    /**
     * Dates arrive as yyyy-MM-dd; a null startdate replaces both ends with the default window,
     * whatever enddate was. The call is asynchronous: UI updates happen in the token and Retrofit
     * callbacks.
     */
    private void getRiwayatKunjungan(Hospital hospital, String medrec, Boolean isDeafult, String startdate, String enddate){
        containerMsg.setVisibility(View.GONE);
        // This dialog is passed to tokenGateway and handed back to the callbacks; every outcome
        // path below dismisses it.
        final ProgressDialog loading = globalUtils.showProgressDialog(this, getString(R.string.text_loading));
        // Snapshots isFirst when the request is sent, so the callback picks its message from the
        // state at send time.
        final Boolean isFirstFinal = this.isFirst;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        if(startdate == null){
            // Default period: the last 90 days
            Date currentDate = Calendar.getInstance().getTime();
            Calendar c = Calendar.getInstance();
            // Calendar.add rolls back across month and year ends, so the window may start in the
            // previous year.
            c.add(Calendar.DAY_OF_YEAR, -90);
            Date earlyDate = c.getTime();
            enddate = sdf.format(currentDate);
            startdate = sdf.format(earlyDate);
        }

        // Final copies let the anonymous callbacks capture the possibly reassigned dates.
        final String dateStartFinal = startdate;
        final String dateEndFinal = enddate;

        globals.tokenGateway(this, loading, new AppInterface.getTokenLoading() {
            @Override
            public void onToken(String token, final ProgressDialog loading) {
                Boolean defaultWaktu = (Boolean) txtTitleToolbar.getTag();
                // A fresh client carrying the token is built for each request.
                APIServiceInterface mApiService = APIServiceController.getClientBase(token).create(APIServiceInterface.class);

                //Put Parameters
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("number", medrec); //medrec
                // Both dates are filled in by this point on every path that calls this method;
                // they are sent only as a pair.
                if(dateStartFinal != null && dateEndFinal != null) {
                    params.put("startdate", dateStartFinal);
                    params.put("enddate", dateEndFinal);
                }

                // Only hospital IDs 1 and 2 are sent to the gateway, with the ID as the first
                // argument of riwayatKunjungan; any other ID shows a message and closes the
                // screen.
                if(hospital.getID() == 1 || hospital.getID() == 2) {
                    // Detaching the adapter clears the previous list while the new request is
                    // pending.
                    if (mAdapter != null) {
                        recyclerView.setAdapter(null);
                    }
                    mApiService.riwayatKunjungan(hospital.getID().toString(), params).enqueue(new Callback<getRiwayatKunjungan>() {
                        @Override
                        public void onResponse(Call<getRiwayatKunjungan> call, Response<getRiwayatKunjungan> response) {
                            loading.dismiss();
                            // Checks two levels: the HTTP status, then the responseCode inside the
                            // body; a non-200 at either level shows a toast and closes the screen.
                            if(response.code() == 200){
                                if(response.body().getResponseCode().intValue() == 200) {
                                    // The subtitle shows the period the gateway reports, not the
                                    // one that was requested.
                                    String startDate = response.body().getData().getPeriode().getStartdate();
                                    String endDate = response.body().getData().getPeriode().getEnddate();

                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                    SimpleDateFormat sdfResult = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                                    String sDate = startDate;
                                    String eDate = endDate;
                                    // Converts each yyyy-MM-dd date to dd-MM-yyyy; if either parse
                                    // fails, the raw strings from the reply are shown as they are.
                                    try {
                                        sDate = sdfResult.format(sdf.parse(startDate));
                                        eDate = sdfResult.format(sdf.parse(endDate));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    String dateFinal = sDate;
                                    // A one-day period shows a single date; otherwise the two
                                    // dates are joined by " s/d ", the form that refresh and the
                                    // filter split on.
                                    if(!sDate.equalsIgnoreCase(eDate)) {
                                        dateFinal = sDate + " s/d " + eDate;
                                    }
                                    txtSubtitleToolbar.setVisibility(View.VISIBLE);
                                    txtSubtitleToolbar.setText(dateFinal);

                                    // A description of "OK" means a list is present; any other
                                    // description is treated as "nothing found" and produces a
                                    // message dialog.
                                    if (response.body().getResponseDesc().equalsIgnoreCase("OK")) {
                                        recyclerView.setHasFixedSize(true);
                                        LinearLayoutManager mLayout = new LinearLayoutManager(RiwayatKunjunganAct.this);
                                        recyclerView.setLayoutManager(mLayout);

                                        // A new adapter is built from the reply's list; the click
                                        // callback receives the row's data object.
                                        List<getRiwayatKunjungan.RiwayatKunjungan> list = response.body().getData().getList();
                                        mAdapter = new RecycleViewListRiwayatKunjunganPasienAdapter(RiwayatKunjunganAct.this, list, new RecycleViewListRiwayatKunjunganPasienAdapter.onItemCardClickListener() {
                                            @Override
                                            public void onItemClicked(getRiwayatKunjungan.RiwayatKunjungan value) {
                                                // Invoice is not offered for guarantor keys 600 and 601
                                                if(!value.getPenjaminKunjunganKey().equalsIgnoreCase("600") && !value.getPenjaminKunjunganKey().equalsIgnoreCase("601")) {
                                                    final CharSequence[] itemsValue = {"Lihat Invoice"};
                                                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(RiwayatKunjunganAct.this);
                                                    builder.setItems(itemsValue, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            String itemValue = itemsValue[which].toString();
                                                            // The switch matches the menu text, so the case
                                                            // label must equal the string in itemsValue.
                                                            switch (itemValue) {
                                                                case "Lihat Invoice":
                                                                    // DocViewer receives the document kind, a title
                                                                    // built from the registration number, the row object
                                                                    // and the stored hospital.
                                                                    Intent intent = new Intent(RiwayatKunjunganAct.this, DocViewer.class);
                                                                    intent.putExtra("docref", "invoice");
                                                                    intent.putExtra("title", "No.Reg: " + value.getNoRegistrasi());
                                                                    intent.putExtra("obj", value);
                                                                    intent.putExtra("hospital", _hospital);
                                                                    startActivity(intent);
                                                                    break;
                                                            }
                                                        }
                                                    });
                                                    builder.show();
                                                }
                                            }
                                        });
                                        recyclerView.setAdapter(mAdapter);

                                    } else {

                                        String msgInfo = response.body().getResponseDesc();
                                        // The first empty reply gets a generic message; later ones
                                        // include dateFinal, which is the period the gateway
                                        // returned.
                                        if(isFirstFinal) {
                                            setIsFirt(false);
                                            msgInfo = "Data riwayat kunjungan tidak ditemukan. Silakan pilih periode kunjungan lainnya.";
                                        }else{
                                            msgInfo = "Data kunjungan pada periode " + dateFinal + " yang Anda pilih tidak ditemukan. Silakan pilih periode lainnya.";
                                        }
                                        containerMsg.setVisibility(View.VISIBLE);

                                        final String msgInfoFinal = msgInfo;
                                        // Both buttons only dismiss the dialog, so the screen
                                        // stays open for another period to be chosen.
                                        globalUtils.showKonfirmasiDialog(RiwayatKunjunganAct.this, "Informasi", msgInfoFinal, new Utility.onKonfirmasiDialogListener() {
                                            @Override
                                            public void onPositiveClicked(AlertDialog alertDialog, Object object) {
                                                alertDialog.dismiss();
                                            }

                                            @Override
                                            public void onNegaitveClicked(AlertDialog alertDialog) {
                                                alertDialog.dismiss();
                                            }
                                        }, true, true, null);

                                    }
                                }else{
                                    //response code
                                    Toast.makeText(RiwayatKunjunganAct.this, response.body().getResponseDesc(), Toast.LENGTH_SHORT).show();
                                    // A 200 HTTP status with another responseCode shows the body's
                                    // description and closes the screen.
                                    finish();
                                }
                            }else{
                                //response code
                                Toast.makeText(RiwayatKunjunganAct.this, response.message(), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Call<getRiwayatKunjungan> call, Throwable t) {
                            // A network or conversion failure also closes the screen after showing
                            // the error text.
                            loading.dismiss();
                            Toast.makeText(RiwayatKunjunganAct.this, "Error : " + t.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }else{
                    // Unknown hospital: both dialog buttons close the screen, because no request
                    // can be made.
                    loading.dismiss();
                    globalUtils.showKonfirmasiDialog(RiwayatKunjunganAct.this, "Informasi", "Rumah sakit tidak dikenali.", new Utility.onKonfirmasiDialogListener() {
                        @Override
                        public void onPositiveClicked(AlertDialog alertDialog, Object object) {
                            alertDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onNegaitveClicked(AlertDialog alertDialog) {
                            alertDialog.dismiss();
                            finish();
                        }
                    }, true, true, null);
                }

            }

            @Override
            public void onTokenError(String message, ProgressDialog loading) {
                // On token failure the screen stays open, and the list and subtitle keep their
                // previous state.
                loading.dismiss();
                Toast.makeText(RiwayatKunjunganAct.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_toolbar, menu);

        // The shared toolbar menu is reused with search hidden, leaving refresh and the period
        // filter.
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_refresh).setVisible(true);
        menu.findItem(R.id.action_date).setVisible(true);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow set in onCreate arrives as android.R.id.home and closes the screen.
                finish();
                return true;
            case R.id.action_date:
                showFilter();
                return true;
            case R.id.action_refresh:
                // Refresh repeats the request for the period shown in the subtitle. The subtitle
                // holds two dd-MM-yyyy dates joined by "s/d", or one for a single day, or nothing
                // before the first reply (then the default period is asked for). The dates are
                // converted back to yyyy-MM-dd for the request.
                isDefaultWaktu = (Boolean) txtTitleToolbar.getTag();
                // Example: a two-date subtitle splits into two parts; a single date splits into
                // one part, which serves as both start and end; an empty subtitle yields one empty
                // part.
                String[] parts = txtSubtitleToolbar.getText().toString().trim().split("s/d");
                String startdate = parts[0].trim();
                String enddate = parts[parts.length - 1].trim();
                //Format Date
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                SimpleDateFormat sdfResult = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date1 = null;
                Date date2 = null;
                // If either parse fails, the text is sent unconverted, and the gateway decides
                // what to do with it.
                try {
                    date1 = sdf.parse(startdate);
                    date2 = sdf.parse(enddate);
                    startdate = sdfResult.format(date1);
                    enddate = sdfResult.format(date2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // An empty start becomes null, which makes getRiwayatKunjungan fall back to the
                // 90-day window.
                getRiwayatKunjungan(_hospital, _medrec, isDefaultWaktu, startdate.isEmpty() ? null : startdate, enddate);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showFilter(){
        // Reloads the working flag from the tag, so choices made in a dialog that was closed
        // without saving are dropped.
        isDefaultWaktu = (Boolean) txtTitleToolbar.getTag();

        AlertDialog.Builder filterBuilder = new AlertDialog.Builder(
                RiwayatKunjunganAct.this, R.style.Theme_Dialog_Full_Width
        );
        final LayoutInflater inflater = LayoutInflater.from(RiwayatKunjunganAct.this);
        final View viewFilter = inflater.inflate(R.layout.dialog_filter_hasil_pemeriksaan, null);
        final TextView txtTitle = (TextView) viewFilter.findViewById(R.id.filter_title);
        final TextView txtFilter = (TextView) viewFilter.findViewById(R.id.view_filter);
        final TextView txtFilterDefaultField = (TextView) viewFilter.findViewById(R.id.filter_default);
        final TextView txtFilterTanggalField = (TextView) viewFilter.findViewById(R.id.filter_tanggal);
        final LinearLayout viewTanggal = (LinearLayout) viewFilter.findViewById(R.id.view_tanggal);
        final TextInputEditText editTextAwalField = (TextInputEditText) viewFilter.findViewById(R.id.edt_tgl_awal);
        final TextInputEditText editTextAkhirField = (TextInputEditText) viewFilter.findViewById(R.id.edt_tgl_akhir);
        final Button btnReset = (Button) viewFilter.findViewById(R.id.btn_reset);
        final Button btnSimpan = (Button) viewFilter.findViewById(R.id.btn_simpan);

        txtTitle.setText("Waktu Kunjungan Pasien");
        // txtFilter is the dialog's summary line; the date handlers below keep it in "start s/d
        // end" form.
        txtFilter.setText("90 Hari Terakhir");
        txtFilterDefaultField.setText("90 Hari Terakhir");
        // Default mode hides the date fields. Custom mode checks the date option and prefills the
        // fields from the current subtitle.
        if(isDefaultWaktu){
            viewTanggal.setVisibility(View.GONE);
        }else{
            txtFilterDefaultField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewTanggal.setVisibility(View.VISIBLE);
            txtFilterTanggalField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_check_24, 0);
            //Default Field Date (a single-day period shows one date)
            String[] parts = txtSubtitleToolbar.getText().toString().trim().split("s/d");
            String startdate = parts[0].trim();
            String enddate = parts[parts.length - 1].trim();
            txtFilter.setText(startdate + " s/d " + enddate);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            // Both patterns are dd-MM-yyyy, so the fields get dd-MM-yyyy text here, while the date
            // picker writes dd MMMM yyyy. The handlers below keep the text unchanged when a parse
            // fails, so they accept either form.
            SimpleDateFormat sdfResult = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date date1 = null;
            Date date2 = null;
            try {
                date1 = sdfResult.parse(startdate);
                date2 = sdfResult.parse(enddate);
                startdate = sdf.format(date1);
                enddate = sdf.format(date2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            editTextAwalField.setText(startdate);
            editTextAkhirField.setText(enddate);
        }
        filterBuilder.setView(viewFilter);

        // The dialog is pinned to the top of the screen with a transparent background and then
        // widened to full width.
        final AlertDialog filterDialog = filterBuilder.create();
        filterDialog.setCancelable(false);
        filterDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wmlp = filterDialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP;
        wmlp.x = 0;   //x position
        wmlp.y = 0;   //y position
        filterDialog.show();
        filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        filterDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        editTextAwalField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Converts the field's dd MMMM yyyy text to dd-MM-yyyy as the picker's starting
                // date; if the parse fails, the text is passed on unchanged.
                String date = editTextAwalField.getText().toString();
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                SimpleDateFormat sdfResult = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                Date ddate = null;
                try {
                    ddate = sdf.parse(date);
                    date = sdfResult.format(ddate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The picker hands back a yyyy-MM-dd string. The field shows the long form, and
                // the summary line uses dd-MM-yyyy.
                globalUtils.setDateSpinnerTitleCustom("", date, getSupportFragmentManager(), new DatePickerSpinner.OnPositiveClickListener() {
                    @Override
                    public void onClick(String date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat sdfSubField = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                        SimpleDateFormat sdfTextField = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        Date date_string = null;
                        try {
                            date_string = sdf.parse(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String dateValue = sdfSubField.format(date_string);
                        String dateTextValue = sdfTextField.format(date_string);

                        // Replaces only the start of the summary, keeping the part after "s/d".
                        // The date fields are visible only in custom mode, where the summary
                        // always holds a range.
                        String dateFrom = txtFilter.getText().toString().trim().split("s/d")[1].trim();
                        txtFilter.setText(dateTextValue + " s/d " + dateFrom);
                        editTextAwalField.setText(dateValue);
                    }
                }, null, true, false);
            }
        });

        editTextAkhirField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same conversion as the start field, for the end date.
                String date = editTextAkhirField.getText().toString();
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                SimpleDateFormat sdfResult = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                Date ddate = null;
                try {
                    ddate = sdf.parse(date);
                    date = sdfResult.format(ddate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                globalUtils.setDateSpinnerTitleCustom("", date, getSupportFragmentManager(), new DatePickerSpinner.OnPositiveClickListener() {
                    @Override
                    public void onClick(String date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat sdfSubField = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                        SimpleDateFormat sdfTextField = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        Date date_string = null;
                        try {
                            date_string = sdf.parse(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String dateValue = sdfSubField.format(date_string);
                        String dateTextValue = sdfTextField.format(date_string);

                        // Mirror of the start handler: keeps the part before "s/d" and replaces
                        // the end.
                        String dateFrom = txtFilter.getText().toString().trim().split("s/d")[0].trim();
                        txtFilter.setText(dateFrom + " s/d " + dateTextValue);
                        editTextAkhirField.setText(dateValue);
                    }
                }, null, true, false);
            }
        });

        txtFilterDefaultField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the default resets the summary to the label text; nothing is requested
                // until Save.
                isDefaultWaktu = true;
                txtFilterTanggalField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                viewTanggal.setVisibility(View.GONE);
                txtFilterDefaultField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_check_24, 0);
                txtFilter.setText(txtFilterDefaultField.getText().toString());
            }
        });

        txtFilterTanggalField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already in custom mode: the dates the user entered are kept instead of being
                // overwritten.
                if(!isDefaultWaktu) {
                    return;
                }
                isDefaultWaktu = false;
                txtFilterDefaultField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                viewTanggal.setVisibility(View.VISIBLE);
                txtFilterTanggalField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_check_24, 0);

                SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                SimpleDateFormat sdfResult = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                // Prefills the last 90 days in the long form, then reads them back to build the
                // short-form summary.
                Date endDate = Calendar.getInstance().getTime();
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_YEAR, -90);
                Date startDate = c.getTime();
                String formatterdEndDate = sdf.format(endDate);
                String formatterdStartDate = sdf.format(startDate);
                editTextAwalField.setText(formatterdStartDate);
                editTextAkhirField.setText(formatterdEndDate);

                String dateStart = editTextAwalField.getText().toString();
                String dateEnd = editTextAkhirField.getText().toString();
                try {
                    Date date1 = sdf.parse(dateStart);
                    Date date2 = sdf.parse(dateEnd);
                    dateStart = sdfResult.format(date1);
                    dateEnd = sdfResult.format(date2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                txtFilter.setText(dateStart + " s/d " + dateEnd);
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset does the same as choosing the default option and, like it, only changes
                // the dialog until Save.
                isDefaultWaktu = true;
                txtFilterTanggalField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                viewTanggal.setVisibility(View.GONE);
                txtFilterDefaultField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_check_24, 0);
                txtFilter.setText(txtFilterDefaultField.getText().toString());
            }
        });

        btnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In default mode the subtitle briefly shows the label text until the reply
                // replaces it with the real period.
                filterDialog.dismiss();
                if(isDefaultWaktu) {
                    txtSubtitleToolbar.setText(txtFilterDefaultField.getText().toString());
                }else{
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                    SimpleDateFormat sdfResult = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    String dateStart = editTextAwalField.getText().toString();
                    String dateEnd = editTextAkhirField.getText().toString();
                    try {
                        // Parses the long form written by the picker or the prefill; a failed
                        // parse leaves the text as is, which covers fields prefilled in
                        // dd-MM-yyyy.
                        Date date1 = sdf.parse(dateStart);
                        Date date2 = sdf.parse(dateEnd);
                        dateStart = sdfResult.format(date1);
                        dateEnd = sdfResult.format(date2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    txtSubtitleToolbar.setText(dateStart + " s/d " + dateEnd);
                }

                //PerformFilter
                txtTitleToolbar.setTag(isDefaultWaktu);
                prosesFilter();
            }
        });

    }

    /**
     * Custom mode converts the subtitle's dd-MM-yyyy dates back to yyyy-MM-dd. Default mode
     * recomputes the 90-day window here, so the request never parses the label text.
     */
    private void prosesFilter(){
        Boolean value = (Boolean) txtTitleToolbar.getTag();

        if(!value) {
            String dateConvert = txtSubtitleToolbar.getText().toString().trim();
            // Expects "start s/d end" as written by Save; the halves are parsed without trimming.
            String[] parts = dateConvert.split("s/d");
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            SimpleDateFormat sdfResult = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date1 = null;
            Date date2 = null;
            try {
                date1 = sdf.parse(parts[0]);
                date2 = sdf.parse(parts[1]);
                parts[0] = sdfResult.format(date1);
                parts[1] = sdfResult.format(date2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            getRiwayatKunjungan(_hospital, _medrec, false, parts[0], parts[1]);
        }else{
            // Computes the same 90-day window that getRiwayatKunjungan builds for a null start
            // date.
            Date endDate = Calendar.getInstance().getTime();
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_YEAR, -90);
            Date startDate = c.getTime();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String formatterdEndDate = sdf.format(endDate);
            String formatterdStartDate = sdf.format(startDate);

            getRiwayatKunjungan(_hospital, _medrec, true, formatterdStartDate, formatterdEndDate);
        }

    }
}
