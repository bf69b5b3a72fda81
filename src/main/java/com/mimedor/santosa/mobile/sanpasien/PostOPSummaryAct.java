/*
 * Shows a patient's past procedure summaries and lets the user narrow them to a date range.
 * onCreate reads the patient identity and a Hospital from the launching intent, fills the header,
 * and calls getSummaryPastOP with no dates, which picks a Retrofit endpoint by hospital ID and
 * fills the list. The date filter dialog in showFilter edits a working copy of the filter; its
 * save button commits the range as "start s/d end" text in the toolbar subtitle and a boolean in
 * the title view's tag, and prosesFilter reads both back to query again. Because showFilter and
 * prosesFilter both split the subtitle on "s/d" and parse "dd MMM yyyy" halves, that text format
 * is shared state between them.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewListPastOPSummaryAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.DatePickerSpinner;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.PastOPSummary;
import com.mimedor.santosa.mobile.sanpasien.model.api.getPastOPSummary;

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

public class PostOPSummaryAct extends AppCompatActivity {
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.title) TextView txtTitleToolbar;
    @BindView(R.id.subtitle) TextView txtSubtitleToolbar;
    @BindView(R.id.recycleView) RecyclerView recyclerView;
    @BindView(R.id.txt_fullname) TextView txtFullName;
    @BindView(R.id.txt_number) TextView txtNumber;
    @BindView(R.id.txt_gender) TextView txtGender;

    /**
     * Replaced on each successful load; while non-null it marks that a list is on screen, which
     * getSummaryPastOP uses to detach it before a new request.
     */
    RecycleViewListPastOPSummaryAdapter mAdapter;
    private Utility utils = new Utility();
    /**
     * Set once in onCreate from the intent extras and reused by every reload from refresh and the
     * filter, so later queries always target the same patient and hospital.
     */
    Hospital _hospital = null;
    String _medrec = null;
    /**
     * Working filter flag: true means the default period, and no dates are sent. The dialog
     * changes it live, but only the save button copies it into txtTitleToolbar's tag, and
     * showFilter reloads it from that tag.
     */
    boolean isDefaultWaktu = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_op_summary);
        ButterKnife.bind(this);
        txtTitleToolbar.setText(getString(R.string.label_list_riwayat_tindakan_patient));
        mToolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //display information patient
        String medrec = getIntent().getStringExtra("medrec");
        String name = getIntent().getStringExtra("nama");
        // The dob extra is read, but its value is not kept or shown.
        getIntent().getStringExtra("dob");
        String gender = getIntent().getStringExtra("sex");
        // Maps "M" and "F", ignoring case, to Indonesian labels and any other value to "-"; for
        // example "f" becomes "Perempuan".
        gender = gender.equalsIgnoreCase("M") ? "Laki-Laki" : (gender.equalsIgnoreCase("F") ? "Perempuan" : "-");
        // The "object" extra is a serialized map that must hold a Hospital under the key
        // "hospital"; that hospital's ID later chooses the endpoint.
        HashMap<String, Object> obj = (HashMap<String, Object>) getIntent().getSerializableExtra("object");
        Hospital hospital = (Hospital) obj.get("hospital");
        //close information patient
        _medrec = medrec;
        _hospital = hospital;
        txtFullName.setText(name);
        txtNumber.setText(medrec);
        txtGender.setText(gender);

        // Seeds the committed filter state as "default" so showFilter's cast of getTag() to
        // boolean finds a value even before any filter has been saved.
        txtTitleToolbar.setTag(isDefaultWaktu);
        getSummaryPastOP(_hospital, _medrec, null, null);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        // Search is hidden for this screen; only refresh and the date filter are offered.
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_refresh).setVisible(true);
        menu.findItem(R.id.action_date).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_date:
                showFilter();
                return true;
            case R.id.action_refresh:
                // Refresh drops any custom range, both the working flag and the committed tag, so
                // a later showFilter opens in default mode.
                isDefaultWaktu = true;
                txtTitleToolbar.setTag(isDefaultWaktu);
                getSummaryPastOP(_hospital, _medrec, null, null);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the query map with the medical record number and adds date_start and date_finish only
     * when both dates are non-null; prosesFilter supplies them as "yyyy-MM-dd". The request is
     * asynchronous, and the list, subtitle and error handling are all done in the callbacks.
     */
    private void getSummaryPastOP(final Hospital pHospital, String pMedrecNumber, String pDateStart, String pDateFinish){
        APIServiceInterface api = APIServiceController.createService(APIServiceInterface.class);
        HashMap<String, String> options = new HashMap<>();
        options.put("medrec", pMedrecNumber);
        if (pDateStart!=null && pDateFinish!=null) {
            options.put("date_start", pDateStart);
            options.put("date_finish", pDateFinish);
        }

        Call<getPastOPSummary> call;
        // ID 1 and ID 2 use different endpoints with the same options; any other ID makes no
        // request.
        if (pHospital.getID() == 1)
            call = api.GetPostOPCentral(options);
        else if (pHospital.getID() == 2)
            call = api.GetPostOPKopo(options);
        else {
            // For an unknown hospital either dialog button closes the activity, and the method
            // returns before a progress dialog is created.
            utils.showKonfirmasiDialog(PostOPSummaryAct.this, "Informasi", "Rumah sakit tidak dikenali.", new Utility.onKonfirmasiDialogListener() {
                @Override
                public void onPositiveClicked(AlertDialog dialog, Object object) {
                    dialog.dismiss();
                    PostOPSummaryAct.this.finish();
                }

                @Override
                public void onNegaitveClicked(AlertDialog dialog) {
                    dialog.dismiss();
                    PostOPSummaryAct.this.finish();
                }
            }, true, true, null);

            return;
        }
        // Created only once a call exists, and dismissed first in both onResponse and onFailure,
        // so it cannot outlive the request.
        final ProgressDialog loading = utils.showProgressDialog(PostOPSummaryAct.this, getString(R.string.text_loading));

        // reset recycleview adapter
        if (mAdapter!=null) {
            // Detaches the old list so stale rows are not shown while the new request runs.
            recyclerView.setAdapter(null);
        }
        call.enqueue(new Callback<getPastOPSummary>() {
            @Override
            public void onResponse(Call<getPastOPSummary> call, Response<getPastOPSummary> response) {
                loading.dismiss();
                // HTTP 200 alone is not success: the body's metadata message must also equal "OK",
                // ignoring case.
                if (response.code() == 200) {
                    // check again response, if valid or not
                    if(response.body().getMetadata().getMessage().equalsIgnoreCase("OK")){
                        recyclerView.setHasFixedSize(true);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(PostOPSummaryAct.this);
                        recyclerView.setLayoutManager(layoutManager);
                        // The subtitle takes the server's description text here. When a custom
                        // range is committed, showFilter later splits this same text on "s/d", so
                        // it relies on the text keeping that form.
                        txtSubtitleToolbar.setText(response.body().getResponse().getMsgDesc());
                        txtSubtitleToolbar.setVisibility(View.VISIBLE);
                        List<PastOPSummary> dataList = response.body().getResponse().getData();

                        mAdapter = new RecycleViewListPastOPSummaryAdapter(PostOPSummaryAct.this, dataList);
                        recyclerView.setAdapter(mAdapter);
                    } else {
                        // The server's metadata message is shown as is in an information dialog,
                        // and the activity stays open.
                        String errMsg = response.body().getMetadata().getMessage();
                        utils.showKonfirmasiDialog(PostOPSummaryAct.this, "Informasi", errMsg, new Utility.onKonfirmasiDialogListener() {
                            @Override
                            public void onPositiveClicked(AlertDialog dialog, Object object) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegaitveClicked(AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        }, true,true, null);

                        // The subtitle is hidden either way, but its text is cleared only in
                        // default mode, so a committed custom range stays readable for the next
                        // showFilter and prosesFilter.
                        txtSubtitleToolbar.setVisibility(View.GONE);
                        if (isDefaultWaktu)
                            txtSubtitleToolbar.setText(null);
                    }

                } else {
                    // Any non-200 status shows the HTTP message and closes the screen.
                    Toast.makeText(PostOPSummaryAct.this, "Response Error : " + response.message(), Toast.LENGTH_SHORT).show();
                    PostOPSummaryAct.this.finish();
                    return;
                }

            }

            @Override
            public void onFailure(Call<getPastOPSummary> call, Throwable t) {
                // Network or conversion failures also close the screen after a short toast.
                loading.dismiss();
                Toast.makeText(PostOPSummaryAct.this, "Error : " + t.getMessage(), Toast.LENGTH_SHORT).show();
                PostOPSummaryAct.this.finish();
                return;
            }
        });


    }//getSummaryPastOP

    /**
     * Builds a full-width dialog pinned to the top of the screen. Its views hold the working
     * filter, and nothing reaches the list until the save button commits the subtitle and tag and
     * calls prosesFilter.
     */
    private void showFilter(){
        // Restores the committed flag from the tag, so changes from an earlier dialog that was
        // closed by an outside touch are discarded.
        isDefaultWaktu = (boolean)txtTitleToolbar.getTag();
        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(this, R.style.Theme_Dialog_Full_Width);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_filter_hasil_pemeriksaan, null);
        TextView titleView = (TextView) mView.findViewById(R.id.filter_title);
        final TextView txtLabel = (TextView) mView.findViewById(R.id.view_filter);
        final TextView txtDefault = (TextView) mView.findViewById(R.id.filter_default);
        final TextView txtTanggal = (TextView) mView.findViewById(R.id.filter_tanggal);
        final LinearLayout viewTanggal = (LinearLayout) mView.findViewById(R.id.view_tanggal);
        final TextInputEditText edtTglAwal = (TextInputEditText) mView.findViewById(R.id.edt_tgl_awal);
        final TextInputEditText edtTglAkhir = (TextInputEditText) mView.findViewById(R.id.edt_tgl_akhir);
        Button btnReset = (Button) mView.findViewById(R.id.btn_reset);
        Button btnSimpan = (Button) mView.findViewById(R.id.btn_simpan);

        titleView.setText("Waktu Tindakan Pasien");
        txtLabel.setText("6 Bulan Terakhir");
        txtDefault.setText("6 Bulan Terakhir");
        if(isDefaultWaktu){
            viewTanggal.setVisibility(View.GONE);
        } else { //custom date time
            txtDefault.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
            viewTanggal.setVisibility(View.VISIBLE);
            txtTanggal.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_baseline_check_24, 0);

            // In custom mode the label and both fields are prefilled from the committed subtitle:
            // each "dd MMM yyyy" half is parsed and shown in the fields as "dd MMMM yyyy", with
            // the full month name.
            txtLabel.setText(txtSubtitleToolbar.getText().toString());
            String[] separated = txtSubtitleToolbar.getText().toString().trim().split("s/d");
            String tanggalAwal = separated[0].trim();
            String tanggalAkhir = separated[1].trim();

            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            try {
                Date valAwal = sdf2.parse(tanggalAwal);
                Date valAkhir = sdf2.parse(tanggalAkhir);
                tanggalAwal = sdf.format(valAwal);
                tanggalAkhir = sdf.format(valAkhir);
            } catch (ParseException e) { e.printStackTrace(); }
            edtTglAwal.setText(tanggalAwal);
            edtTglAkhir.setText(tanggalAkhir);
        }

        mBuilder.setView(mView);
        final AlertDialog dialog = mBuilder.create();
        // The back key cannot close the dialog, but a touch outside can; closing that way commits
        // nothing.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP;
        wmlp.x = 0;
        wmlp.y = 0;
        // The transparent background and the full-width size are applied after show(), once the
        // dialog's window is set up.
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(params.width, params.height);

        // Start date field: the shown "dd MMMM yyyy" text is converted to "dd-MM-yyyy" as the
        // picker's initial date, and the picker hands back its choice as "yyyy-MM-dd".
        edtTglAwal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String initDate = edtTglAwal.getText().toString();
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                try {
                    Date valAwal = sdf.parse(initDate);
                    initDate = sdf2.format(valAwal);
                } catch (ParseException e) { e.printStackTrace(); }
                utils.setDateSpinnerTitleCustom("", initDate, getSupportFragmentManager(), new DatePickerSpinner.OnPositiveClickListener() {
                    @Override
                    public void onClick(String date) {
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                        SimpleDateFormat sdf3 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                        Date valueDate = null;
                        try {
                            valueDate = sdf2.parse(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        String outputDate = sdf.format(valueDate);
                        String totalTanggal = sdf3.format(valueDate);
                        // Rebuilds the label by keeping its current end half and replacing the
                        // start half. The label must already contain "s/d", which the custom
                        // prefill or the custom-option click sets up before the date fields become
                        // visible.
                        String[] array = txtLabel.getText().toString().trim().split("s/d");
                        String tglAkhir = array[1].trim();
                        txtLabel.setText(totalTanggal + " s/d " +tglAkhir );

                        edtTglAwal.setText(outputDate);

                    }
                }, null, true, false);

            }
        });

        // Same flow as the start field, but it keeps the label's start half and replaces the end
        // half.
        edtTglAkhir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String initDate = edtTglAkhir.getText().toString();
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                try {
                    Date valAwal = sdf.parse(initDate);
                    initDate = sdf2.format(valAwal);
                } catch (ParseException e) { e.printStackTrace(); }

                utils.setDateSpinnerTitleCustom("", initDate, getSupportFragmentManager(), new DatePickerSpinner.OnPositiveClickListener() {
                    @Override
                    public void onClick(String date) {
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                        SimpleDateFormat sdf3 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                        Date valueDate = null;
                        try {
                            valueDate = sdf2.parse(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        String outputDate = sdf.format(valueDate);
                        String totalTanggal = sdf3.format(valueDate);
                        String[] array = txtLabel.getText().toString().trim().split("s/d");
                        String tglAwal = array[0].trim();
                        txtLabel.setText(tglAwal + " s/d " +totalTanggal );

                        edtTglAkhir.setText(outputDate);

                    }
                }, null, true, false);

            }
        });

        // Selecting the default period changes only the dialog's working state; the dates already
        // in the fields are left in place but hidden.
        txtDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDefaultWaktu = true;
                txtTanggal.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
                viewTanggal.setVisibility(View.GONE);
                txtDefault.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_baseline_check_24, 0);
                txtLabel.setText(txtDefault.getText().toString());

            }
        });

        txtTanggal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the custom option when it is already selected does nothing, so dates the
                // user has picked are not overwritten.
                if(!isDefaultWaktu)
                    return;

                isDefaultWaktu = false;
                txtDefault.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
                viewTanggal.setVisibility(View.VISIBLE);
                txtTanggal.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_baseline_check_24, 0);

                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

                // The range ends now and starts six months earlier; Calendar.add clamps a
                // day-of-month that does not exist in the target month to that month's last day.
                Calendar date = Calendar.getInstance();
                //2 AKHIR
                Date toDate = date.getTime();
                // go back 6 months
                date.add(Calendar.MONTH, -6);
                //1 AWAL
                Date fromDate = date.getTime();


                // The names are reversed here: outputStart holds the end date and outputEnd the
                // start date. Each field still gets the right value, and both names are reassigned
                // from the fields on the next lines.
                String outputStart = dateFormatter.format(toDate);
                String outputEnd = dateFormatter.format(fromDate);
                edtTglAwal.setText(outputEnd); // 1 AWAL
                edtTglAkhir.setText(outputStart); // 2 AKHIR

                // Reading the fields back puts the start date in outputStart. Both dates are then
                // converted to the short "dd MMM yyyy" form used by the label and subtitle.
                outputStart = edtTglAwal.getText().toString();
                outputEnd = edtTglAkhir.getText().toString();

                try {
                    Date starRawDate = dateFormatter.parse(outputStart);
                    Date endRawDate = dateFormatter.parse(outputEnd);

                    outputStart = dateFormat2.format(starRawDate);
                    outputEnd = dateFormat2.format(endRawDate);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                txtLabel.setText(outputStart + " s/d " +outputEnd);

            }
        });

        // Reset restores the default option in the dialog only; the dialog stays open and nothing
        // is committed until save.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDefaultWaktu = true;
                txtTanggal.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
                viewTanggal.setVisibility(View.GONE);
                txtDefault.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_baseline_check_24, 0);
                txtLabel.setText(txtDefault.getText().toString());

            }
        });

        // Save closes the dialog and writes the subtitle: the default label, or "start s/d end" in
        // short month form. It then copies the working flag into the tag and reloads. The subtitle
        // must be written before prosesFilter runs, because prosesFilter parses it.
        btnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(isDefaultWaktu){
                    txtSubtitleToolbar.setText(txtDefault.getText().toString());
                }else {
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                    SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

                    String outputStart = edtTglAwal.getText().toString();
                    String outputEnd = edtTglAkhir.getText().toString();

                    try {
                        Date starRawDate = dateFormatter.parse(outputStart);
                        Date endRawDate = dateFormatter.parse(outputEnd);

                        outputStart = dateFormat2.format(starRawDate);
                        outputEnd = dateFormat2.format(endRawDate);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    txtSubtitleToolbar.setText(outputStart + " s/d " +outputEnd);
                }

                txtTitleToolbar.setTag(isDefaultWaktu);
                prosesFilter();

            }
        });

    }//showFilter

    private void prosesFilter(){
        // Reads the committed flag from the tag, not the working field, so only saved filters
        // reach the request.
        boolean isDefault = (boolean) txtTitleToolbar.getTag();
        if(!isDefault){
            // Each "dd MMM yyyy" half of the subtitle is converted to the "yyyy-MM-dd" form sent
            // as date_start and date_finish; if parsing fails, the untrimmed halves are passed on
            // unchanged.
            String[] separated = txtSubtitleToolbar.getText().toString().trim().split("s/d");

            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                Date valAwal = sdf.parse(separated[0]);
                Date valAkhir = sdf.parse(separated[1]);
                separated[0] = sdf2.format(valAwal);
                separated[1] = sdf2.format(valAkhir);
            } catch (ParseException e) { e.printStackTrace(); }

            getSummaryPastOP(_hospital, _medrec, separated[0], separated[1]);
        }else{
            getSummaryPastOP(_hospital, _medrec, null, null);
        }
    }


}
