/*
 * Shows one patient's transactions for a single medical form, fetched from the API for a date
 * window. onCreate reads the hospital, form and patient extras into fields and loads the default
 * 90-day window. getListTransaksiFormMedis checks a yyyy-MM-dd range, posts it and fills the
 * RecyclerView. The committed filter mode lives in the toolbar title's tag (true for the 90-day
 * default), while isDefaultWaktu holds the choice being edited in the filter dialog and is read by
 * the response callback. A custom range travels as toolbar subtitle text "dd MMM yyyy s/d dd MMM
 * yyyy", which showFilter and prosesFilter split on "s/d" and parse back, so that text format must
 * stay stable.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewListDokumenMedisPasien;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.DatePickerSpinner;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.Mst_Form;
import com.mimedor.santosa.mobile.sanpasien.model.Tra_MstForm;
import com.mimedor.santosa.mobile.sanpasien.model.api.getListTransMstForm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FormMedisAct extends AppCompatActivity {
    /**
     * Views below are injected by ButterKnife.bind in onCreate, so they are null until
     * setContentView and bind have run.
     */
    @BindView(R.id.txt_number)
    TextView txtNumber;

    @BindView(R.id.txt_gender)
    TextView txtGender;

    @BindView(R.id.txt_fullname)
    TextView txtFullName;

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    /**
     * Also stores the committed custom date range as "dd MMM yyyy s/d dd MMM yyyy", which
     * showFilter and prosesFilter parse back.
     */
    @BindView(R.id.subtitle)
    TextView txtSubtitleToolbar;

    /**
     * Its tag carries the committed filter mode as a Boolean. showFilter and prosesFilter cast it
     * to boolean, so it must be set before either runs, which onCreate does.
     */
    @BindView(R.id.title)
    TextView txtTitleToolbar;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Replaced by a new adapter on each successful reply; the null check before a request only
     * decides whether the old list is detached.
     */
    RecycleViewListDokumenMedisPasien mAdapter;
    private Utility utils = new Utility<>();

    /**
     * Request parameters are stored in onCreate so refresh and filter reloads query the same
     * hospital, patient and form without rereading the intent.
     */
    Hospital _hospital = null;
    String _medrec = null;
    Integer _formId = null;
    Mst_Form _form = null;
    /**
     * Patient details handed to each new list adapter, keyed medrec, nama, dob and sex.
     */
    HashMap<String, String> _infoPasien = new HashMap<>();

    /**
     * Working filter mode, true for the 90-day default. Dialog clicks change it before anything is
     * committed, the response callback reads it to choose the subtitle text, and showFilter resets
     * it from the title tag each time the dialog opens.
     */
    boolean isDefaultWaktu = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_medis);
        ButterKnife.bind(this);

        // The "object" extra must be a HashMap holding a Mst_Form under "form" and a Hospital
        // under "hospital"; both are cast without checks.
        HashMap myData = (HashMap) getIntent().getSerializableExtra("object");
        Mst_Form form = (Mst_Form) myData.get("form");

        String title = getString(R.string.label_doc_medis);
        // Header text prefers the form's code, falling back to the form name when the code is null
        // or the placeholder "-".
        String subtitle = form.getKodeCM() != null && !form.getKodeCM().equalsIgnoreCase("-") ? form.getKodeCM() : form.getNamaForm();
        txtTitleToolbar.setText(StringUtils.capitalize(subtitle));

        mToolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Patient medrec, name, birth date and sex come from separate string extras; the sex extra
        // must be present because equalsIgnoreCase is called on it directly.
        String UM = getIntent().getStringExtra("ID");
        String PhysicianID = getIntent().getStringExtra("medrec");
        String PhysicianName = getIntent().getStringExtra("nama");
        String PhysicianDOB = getIntent().getStringExtra("dob");
        String PhysicianSex = getIntent().getStringExtra("sex");
        String Gender = "-";

        // Sex code maps case-insensitively: "m" or "M" shows "Laki-Laki", "F" shows "Perempuan",
        // and anything else keeps "-".
        if(PhysicianSex.equalsIgnoreCase("M"))
            Gender = "Laki-Laki";
        else if (PhysicianSex.equalsIgnoreCase("F"))
            Gender = "Perempuan";

        Hospital hospital = (Hospital) myData.get("hospital");

        this._medrec = PhysicianID;
        this._hospital = hospital;
        this._formId = form.getId();
        this._form = form;

        _infoPasien.put("medrec", PhysicianID);
        _infoPasien.put("nama", PhysicianName);
        _infoPasien.put("dob", PhysicianDOB);
        _infoPasien.put("sex", PhysicianSex);

        txtFullName.setText(PhysicianName);
        txtNumber.setText(PhysicianID);
        txtGender.setText(Gender);

        // Commits the default mode before the first load, so the tag already exists when
        // showFilter or prosesFilter casts it.
        txtTitleToolbar.setTag(isDefaultWaktu);
        // Null dates make the loader compute the last 90 days itself.
        getListTransaksiFormMedis(hospital, PhysicianID, form.getId(), null, null);

    }

    /**
     * Checks the date window, posts hospital_id, mst_formId, medrec, date_start and date_finish,
     * and on an OK reply replaces the list adapter. Both dates must be yyyy-MM-dd strings, or both
     * null to get today and the 90 days before it. The result arrives through Retrofit's
     * asynchronous callback, so callers return before the list changes.
     */
    public void getListTransaksiFormMedis(Hospital hospital, String medrec, Integer formId, @Nullable String dateStart, @Nullable String dateEnd) {
        //Defining retrofit api service
        APIServiceInterface apiService = APIServiceController.createService(APIServiceInterface.class);
        HashMap<String, String> body = new HashMap<>();
        body.put("hospital_id", hospital.getID().toString());
        body.put("mst_formId", formId.toString());
        body.put("medrec", medrec);

        SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat SDF_DateList = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        Date dateTo;
        Date dateFrom;
        // Only the case where both dates are null gets defaults. Both ends come from the same
        // current time, so the default span is about 90 days and passes the check below.
        if (dateStart == null && dateEnd == null) {
            Calendar cal = Calendar.getInstance();
            dateTo = cal.getTime();
            cal.add(Calendar.DAY_OF_YEAR, -90);
            dateFrom = cal.getTime();
            dateStart = SDF.format(dateFrom);
            dateEnd = SDF.format(dateTo);
        }

        body.put("date_start", dateStart);
        body.put("date_finish", dateEnd);

        boolean canProsess = true;
        try {
            String diff = "";

            // The day count is the millisecond gap converted with TimeUnit, which truncates. A gap
            // of 90 days and 23 hours counts as 90 and passes, while a start one day after the end
            // gives -1 and is rejected.
            dateFrom = SDF.parse(dateStart);
            dateTo = SDF.parse(dateEnd);
            long selisih = dateTo.getTime() - dateFrom.getTime();
            TimeUnit time = TimeUnit.DAYS;
            long difference = time.convert(selisih, TimeUnit.MILLISECONDS);

            diff = String.valueOf(difference);

            // Range rule: an end before the start, or more than 90 whole days, stops the request.
            // Exactly 90 is allowed.
            if (Integer.parseInt(diff) < 0) {
                utils.showDialogInformation(this, "Pastikan periode tanggal yang dipilih sesuai!");
                canProsess = false;
            } else if (Integer.parseInt(diff) > 90) {
                utils.showDialogInformation(this, "Periode lebih dari 90 hari! Maksimal periode tidak boleh lebih dari 90 hari.");
                canProsess = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A rejected range clears the list so rows from the previous window are not shown under
        // the new message.
        if (!canProsess) {
            recyclerView.setAdapter(null);
            return;
        }

        // The progress dialog is dismissed first thing in both onResponse and onFailure.
        final ProgressDialog loading = utils.showProgressDialog(this, getString(R.string.text_loading));
        // The old adapter is detached while loading, and it stays detached on any reply that is
        // not an OK data reply.
        if (mAdapter != null) {
            recyclerView.setAdapter(null);
        }

        Call<getListTransMstForm> call = apiService.getListTransMstForm(body);
        call.enqueue(new Callback<getListTransMstForm>() {
            @Override
            public void onResponse(Call<getListTransMstForm> call, Response<getListTransMstForm> response) {
                loading.dismiss();
                // Only HTTP 200 counts as success here. Any other code goes to the error dialog
                // branch, whose positive button closes the activity.
                if (response.code() == 200) {
                    // A 200 reply is treated as data only when its metadata message equals "OK",
                    // ignoring case. The body is dereferenced directly on this path.
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        recyclerView.setHasFixedSize(true);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(FormMedisAct.this);
                        recyclerView.setLayoutManager(layoutManager);
                        // msgDesc is expected as "yyyy-MM-dd s/d yyyy-MM-dd". For a custom range
                        // it is rewritten to "dd MMM yyyy s/d dd MMM yyyy", the form that
                        // showFilter and prosesFilter parse back. If parsing fails, the server
                        // text is shown unchanged.
                        String dateSubtitle = response.body().getResponse().getMsgDesc();
                        // Reads isDefaultWaktu when the reply arrives, not when the request was
                        // made.
                        if(!isDefaultWaktu) {
                            try {
                                String[] parts = dateSubtitle.split("s/d");
                                String partFirstDate = parts[0].trim();
                                String partSecondDate = parts[1].trim();

                                Date firstDate = SDF.parse(partFirstDate);
                                Date secondDate = SDF.parse(partSecondDate);
                                String dateStartStr = SDF_DateList.format(firstDate);
                                String dateEndStr = SDF_DateList.format(secondDate);
                                dateSubtitle = dateStartStr + " s/d " + dateEndStr;
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            // The default window always shows this fixed label instead of the
                            // server's dates.
                            dateSubtitle = "90 Hari Terakhir";
                        }
                        txtSubtitleToolbar.setText(dateSubtitle);
                        txtSubtitleToolbar.setVisibility(View.VISIBLE);
                        // A fresh adapter is built each time from the stored hospital, patient
                        // info and form together with the returned rows.
                        List<Tra_MstForm> list_result = response.body().getResponse().getList();
                        mAdapter = new RecycleViewListDokumenMedisPasien(FormMedisAct.this, _hospital, _infoPasien, _form, list_result);
                        recyclerView.setAdapter(mAdapter);
                    } else {
                        // No data: in default mode the server's message is replaced with a hint to
                        // pick other dates, and in custom mode the server's message is shown as
                        // is.
                        String infoMessage = response.body().getMetadata().getMessage();
                        String info = infoMessage;
                        if (isDefaultWaktu){
                            info = "Data tidak ditemukan pada transaksi 90 hari terakhir. Silakan lakukan pencarian dengan memilih tanggal lainnya.";
                        }

                        utils.showKonfirmasiDialog(
                                FormMedisAct.this,
                                "Informasi",
                                info,
                                new Utility.onKonfirmasiDialogListener() {
                                    @Override
                                    public void onPositiveClicked(AlertDialog dialog, Object param) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onNegaitveClicked(AlertDialog dialog) {
                                        dialog.dismiss();
                                    }
                                },
                                true, true, null
                        );
                        // The subtitle is hidden in both modes, but its text is cleared only in
                        // default mode. A custom range therefore stays readable for showFilter to
                        // prefill the dialog.
                        txtSubtitleToolbar.setVisibility(View.GONE);
                        if(isDefaultWaktu) {
                            txtSubtitleToolbar.setText(null);
                        }
                    }
                } else {
                    // For a non-200 reply, the HTTP reason phrase is the fallback, replaced by the
                    // metadata message when a body was parsed.
                    String infoMessage = "Error: " + response.message();
                    if (response.body() != null) {
                        infoMessage = response.body().getMetadata().getMessage();
                    }
                    utils.showKonfirmasiDialog(
                            FormMedisAct.this,
                            "Informasi",
                            infoMessage,
                            new Utility.onKonfirmasiDialogListener() {
                                @Override
                                public void onPositiveClicked(AlertDialog dialog, Object param) {
                                    dialog.dismiss();
                                    // Confirming the error closes the screen; the negative button
                                    // only closes the dialog.
                                    FormMedisAct.this.finish();
                                }

                                @Override
                                public void onNegaitveClicked(AlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            },
                            true, true, null
                    );
                }
            }

            @Override
            public void onFailure(Call<getListTransMstForm> call, Throwable t) {
                // On a network or conversion failure, the toast shows the throwable's message and
                // the activity finishes at once.
                loading.dismiss();
                Toast.makeText(FormMedisAct.this, "Error : " + t.getMessage(), Toast.LENGTH_SHORT).show();
                FormMedisAct.this.finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Shared toolbar menu: search is hidden, and refresh and the date filter are shown.
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_refresh).setVisible(true);
        menu.findItem(R.id.action_date).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            finish();
            return true;
        } else if (i == R.id.action_refresh) {
            // Refresh always returns to the 90-day default, committing it in both the field and
            // the title tag before reloading.
            isDefaultWaktu = true;
            txtTitleToolbar.setTag(isDefaultWaktu);
            getListTransaksiFormMedis(this._hospital, this._medrec, this._formId, null, null);
            return true;
        } else if (i == R.id.action_date) {
            showFilter();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the filter dialog prefilled from the committed state. The user picks the 90-day
     * default or a custom start and end. Clicks only update the dialog and isDefaultWaktu; nothing
     * is committed until Simpan writes the toolbar subtitle and title tag and calls prosesFilter.
     */
    private void showFilter() {
        // Committed mode from the title tag, true for the default window. isDefaultWaktu is reset
        // to it, so a choice left over from an earlier dialog closed without Simpan is dropped.
        final boolean[] filterCustomWaktu = {(boolean) txtTitleToolbar.getTag()};

        isDefaultWaktu = filterCustomWaktu[0];

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FormMedisAct.this, R.style.Theme_Dialog_Full_Width);
        LayoutInflater inflater = LayoutInflater.from(FormMedisAct.this);
        final View alertLayout = inflater.inflate(R.layout.dialog_filter_hasil_pemeriksaan, null);

        TextView title = alertLayout.findViewById(R.id.filter_title);
        TextView txtSubTitle = alertLayout.findViewById(R.id.view_filter);
        TextView txtDefaultWaktu = alertLayout.findViewById(R.id.filter_default);
        TextView txtTanggalLainnya = alertLayout.findViewById(R.id.filter_tanggal);
        LinearLayout viewTanggalLainnya = alertLayout.findViewById(R.id.view_tanggal);
        TextInputEditText edtTanggalAwal = alertLayout.findViewById(R.id.edt_tgl_awal);
        TextInputEditText edtTanggalAkhir = alertLayout.findViewById(R.id.edt_tgl_akhir);
        Button btnReset = alertLayout.findViewById(R.id.btn_reset);
        Button btnSimpan = alertLayout.findViewById(R.id.btn_simpan);
        TextView txtInfo = alertLayout.findViewById(R.id.txtInfo);

        txtInfo.setText("* Maksimal periode 3 bulan (90 hari) yang dapat ditampilkan.");
        title.setText("Tanggal Kunjungan/Perawatan");
        txtSubTitle.setText("90 Hari Terakhir");
        txtDefaultWaktu.setText("90 Hari Terakhir");

        // Default mode hides the date fields. Custom mode marks the custom option and prefills the
        // fields from the toolbar subtitle, converting "dd MMM yyyy" to the long-month "dd MMMM
        // yyyy" that the edit fields use.
        if (filterCustomWaktu[0]) {
            viewTanggalLainnya.setVisibility(View.GONE);
        } else {
            txtInfo.setVisibility(View.VISIBLE);
            txtDefaultWaktu.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
            viewTanggalLainnya.setVisibility(View.VISIBLE);
            txtTanggalLainnya.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_baseline_check_24, 0);

            txtSubTitle.setText(txtSubtitleToolbar.getText().toString());
            // Relies on the subtitle holding two dates around "s/d", which the response callback
            // and Simpan keep in custom mode.
            String[] parts = txtSubtitleToolbar.getText().toString().trim().split("s/d");
            String partFirstDate = parts[0].trim();
            String partSecondDate = parts[1].trim();
            SimpleDateFormat SDF = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
            SimpleDateFormat SDF_DateList = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

            try {
                Date dateFrom = SDF_DateList.parse(partFirstDate);
                Date dateTo = SDF_DateList.parse(partSecondDate);
                partFirstDate = SDF.format(dateFrom);
                partSecondDate = SDF.format(dateTo);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            edtTanggalAwal.setText(partFirstDate);
            edtTanggalAkhir.setText(partSecondDate);
        }

        alertDialogBuilder.setView(alertLayout);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        // Both settings are applied. Closing the dialog without Simpan leaves the title tag and
        // toolbar subtitle untouched.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        // The dialog is pinned to the top edge with zero offsets.
        wmlp.gravity = Gravity.TOP;
        wmlp.x = 0;   //x position
        wmlp.y = 0;   //y position
        alertDialog.show();
        // The transparent background and full-width layout are applied to the window after show().
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // The picker receives the current start as "dd-MM-yyyy", and its callback parses the
        // result as yyyy-MM-dd. The field takes the long-month form, while the dialog subtitle
        // keeps the short form.
        edtTanggalAwal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the field text does not parse, it is passed to the picker as it stands.
                String defaultDate = edtTanggalAwal.getText().toString();
                SimpleDateFormat SDF_OLD = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                SimpleDateFormat SDF_NEW = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                try {
                    defaultDate = SDF_NEW.format(SDF_OLD.parse(defaultDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                utils.setDateSpinnerTitleCustom("", defaultDate, getSupportFragmentManager(), new DatePickerSpinner.OnPositiveClickListener() {
                    @Override
                    public void onClick(String date) {
                        Date dateFrom = null;
                        SimpleDateFormat SDF_DateList = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat SDF = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                        SimpleDateFormat SDF_Toolbar = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

                        try {
                            dateFrom = SDF_DateList.parse(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        String dateStartStr = SDF.format(dateFrom);
                        String dateStartStr2 = SDF_Toolbar.format(dateFrom);

                        // Only the start half of the dialog subtitle is replaced. "A s/d B" with a
                        // new start C becomes "C s/d B", where B is whatever follows "s/d".
                        String dateSubtitleEnd = txtSubTitle.getText().toString().trim().split("s/d")[1].trim();
                        String info = dateStartStr2 + " s/d " + dateSubtitleEnd;
                        txtSubTitle.setText(info);
                        edtTanggalAwal.setText(dateStartStr);
                    }
                }, null, true, false);
            }
        });

        // Mirrors the start field: the picker result replaces the end date and the right half of
        // the dialog subtitle.
        edtTanggalAkhir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String defaultDate = edtTanggalAkhir.getText().toString();
                SimpleDateFormat SDF_OLD = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                SimpleDateFormat SDF_NEW = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                try {
                    defaultDate = SDF_NEW.format(SDF_OLD.parse(defaultDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                utils.setDateSpinnerTitleCustom("", defaultDate, getSupportFragmentManager(), new DatePickerSpinner.OnPositiveClickListener() {
                    @Override
                    public void onClick(String date) {
                        Date dateTo = null;
                        SimpleDateFormat SDF_DateList = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat SDF = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                        SimpleDateFormat SDF_Toolbar = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                        try {
                            dateTo = SDF_DateList.parse(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        String dateEndStr = SDF.format(dateTo);
                        String dateEndStr2 = SDF_Toolbar.format(dateTo);

                        // Keeps the left half before "s/d", so "A s/d B" with a new end C becomes
                        // "A s/d C".
                        String dateSubtitleStart = txtSubTitle.getText().toString().trim().split("s/d")[0].trim();
                        String info = dateSubtitleStart + " s/d " + dateEndStr2;
                        txtSubTitle.setText(info);
                        edtTanggalAkhir.setText(dateEndStr);
                    }
                }, null, true, false);
            }
        });

        // Selecting the default only changes the dialog and isDefaultWaktu. The date fields keep
        // their text but are hidden.
        txtDefaultWaktu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isDefaultWaktu = true;
                txtTanggalLainnya.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
                viewTanggalLainnya.setVisibility(View.GONE);
                txtDefaultWaktu.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_baseline_check_24, 0);
                txtSubTitle.setText(txtDefaultWaktu.getText().toString());
                txtInfo.setVisibility(View.GONE);
            }
        });

        txtTanggalLainnya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored when custom is already selected, so dates the user has picked are not
                // overwritten by the prefill below.
                if (!isDefaultWaktu) return;

                isDefaultWaktu = false;
                txtDefaultWaktu.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
                viewTanggalLainnya.setVisibility(View.VISIBLE);
                txtTanggalLainnya.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_baseline_check_24, 0);
                txtInfo.setVisibility(View.VISIBLE);

                SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                SimpleDateFormat formatterList = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                Date dateTo;
                Date dateFrom;
                // Prefills the custom range with the same 90-day window the loader uses by
                // default, ending now.
                Calendar cal = Calendar.getInstance();
                dateTo = cal.getTime();
                cal.add(Calendar.DAY_OF_YEAR, -90);
                dateFrom = cal.getTime();
                String end = formatter.format(dateTo);
                String start = formatter.format(dateFrom);
                edtTanggalAwal.setText(start);
                edtTanggalAkhir.setText(end);

                // Reading the fields back and reparsing them gives the short-month form for the
                // dialog subtitle.
                String startFormat = edtTanggalAwal.getText().toString();
                String endFormat = edtTanggalAkhir.getText().toString();

                try {
                    dateFrom = formatter.parse(startFormat);
                    dateTo = formatter.parse(endFormat);
                    startFormat = formatterList.format(dateFrom);
                    endFormat = formatterList.format(dateTo);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                txtSubTitle.setText(startFormat + " s/d " + endFormat);
            }
        });

        // Reset behaves like choosing the default option and neither commits nor reloads.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isDefaultWaktu = true;
                txtTanggalLainnya.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
                viewTanggalLainnya.setVisibility(View.GONE);
                txtDefaultWaktu.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_baseline_check_24, 0);
                txtSubTitle.setText(txtDefaultWaktu.getText().toString());
                txtInfo.setVisibility(View.GONE);
            }
        });

        // Commit point: writes the chosen range to the toolbar subtitle, stores the mode in the
        // title tag and reloads. The 90-day and order checks run later in
        // getListTransaksiFormMedis, so a rejected range still leaves its text in the subtitle,
        // with the list cleared.
        btnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if (isDefaultWaktu) {
                    txtSubtitleToolbar.setText(txtDefaultWaktu.getText().toString());
                } else {
                    SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                    SimpleDateFormat formatterList = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                    Date dateFrom;
                    Date dateTo;
                    String startFormat = edtTanggalAwal.getText().toString();
                    String endFormat = edtTanggalAkhir.getText().toString();

                    try {
                        // Long-month field text is converted to the "dd MMM yyyy" form that
                        // prosesFilter and showFilter parse. Text that cannot be parsed is copied
                        // as it stands.
                        dateFrom = formatter.parse(startFormat);
                        dateTo = formatter.parse(endFormat);
                        startFormat = formatterList.format(dateFrom);
                        endFormat = formatterList.format(dateTo);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    String info = startFormat + " s/d " + endFormat;
                    txtSubtitleToolbar.setText(info);
                }

                txtTitleToolbar.setTag(isDefaultWaktu);
                prosesFilter();
            }
        });

    }

    /**
     * Turns the committed filter into a load. Default mode passes null dates. Custom mode splits
     * the toolbar subtitle on "s/d", parses each half as "dd MMM yyyy" and reformats it to the
     * yyyy-MM-dd form the API takes.
     */
    private void prosesFilter() {
        if ((boolean) txtTitleToolbar.getTag()) {
            getListTransaksiFormMedis(this._hospital, this._medrec, this._formId, null, null);
        } else {
            String dateSubtitle = txtSubtitleToolbar.getText().toString().trim();
            String[] parts = dateSubtitle.trim().split("s/d");
            Date dateFrom;
            Date dateTo;
            SimpleDateFormat SDF_Toolbar = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            SimpleDateFormat SDF_DateList = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            try {
                dateFrom = SDF_Toolbar.parse(parts[0]);
                dateTo = SDF_Toolbar.parse(parts[1]);
                parts[0] = SDF_DateList.format(dateFrom);
                parts[1] = SDF_DateList.format(dateTo);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            getListTransaksiFormMedis(this._hospital, this._medrec, this._formId, parts[0], parts[1]);
        }
    }
}
