/*
 * Drives a doctor-schedule lookup screen. The user picks a date, a hospital, and either a clinic
 * or a doctor, and each choice is kept in the tag of its field so that validateNilai can enable
 * the check button. Pressing the button first asks the chosen hospital's service for holidays on
 * that date. When no holiday is reported and validateJadwal passes, the bottom sheet expands and
 * getJadwalDokter loads the clinic or doctor schedule into the RecyclerView. Hospital ID 1 uses
 * the default service and ID 2 uses a service built on Constans.BASE_KOPO_URL; this choice is
 * repeated in every place that calls the server.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.mimedor.santosa.mobile.sanpasien.adapter.ListViewAdapter;
import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewDocScheduleAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.BaseActivity;
import com.mimedor.santosa.mobile.sanpasien.component.ConnectivityReceiver;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.DokterPerson;
import com.mimedor.santosa.mobile.sanpasien.model.Holiday;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.JadwalDokterByDate;
import com.mimedor.santosa.mobile.sanpasien.model.Poliklinik;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupHoliday;
import com.mimedor.santosa.mobile.sanpasien.model.api.getJadwalDokterByDate;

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

/**
 * All click listeners in onCreate point at this activity, so the single onClick below sorts the
 * date label, the three picker fields, the check button and the back button by view id.
 */
public class DoctorScheduleAct extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "DoctorScheduleAct";
    @BindView(R.id.btn_cek_jadwal)
    Button btnCekJadwal;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;
    /**
     * Shared helper for toasts, dialogs, date formats, the date picker and the hospital feature
     * check (checkFiturRS).
     */
    private Utility utility = new Utility();
    /**
     * Opens the selection dialogs for hospitals, clinics and doctors, and reports the chosen row
     * back through the ListViewAdapter listeners below.
     */
    private APIService globalService = new APIService();
    @BindView(R.id.txt_pilih_tanggal)
    TextView txtSetTanggal;
    /**
     * The text holds the date in display format and the tag holds the same date in data format. A
     * null tag means no date is chosen, and every validation checks the tag, not the text.
     */
    @BindView(R.id.txt_tanggal)
    TextView txtTanggal;
    @BindView(R.id.container)
    CoordinatorLayout containerMain;
    @BindView(R.id.txt_by_pencarian)
    TextView txtByPencarian;

    /**
     * Its tag holds the chosen Hospital object, which is read back by cast wherever the hospital
     * ID or name is needed.
     */
    @BindView(R.id.edt_rs)
    EditText edtRS;
    /**
     * Its tag holds the chosen Poliklinik; in doctor mode it is cleared to null.
     */
    @BindView(R.id.edt_poliklinik)
    EditText edtPoliklinik;

    @BindView(R.id.txt_keterangan)
    TextView txtKeterangan;
    @BindView(R.id.view_keterangan)
    LinearLayout viewKeterangan;
    @BindView(R.id.view_poliklinik)
    LinearLayout viewPilihanPoli;
    @BindView(R.id.view_dokter)
    LinearLayout viewPilihanDokter;
    /**
     * Its tag holds the chosen DokterPerson; in clinic mode it is cleared to null.
     */
    @BindView(R.id.edt_dokter)
    EditText edtDokter;
    /**
     * Bottom sheet that shows the schedule result; whether it is expanded decides what the check
     * button and the back key do.
     */
    @BindView(R.id.bottom_sheet)
    LinearLayout layoutBottomSheet;

    @BindView(R.id.txt_date)
    TextView txtDate;
    @BindView(R.id.txt_rs)
    TextView txtRS;

    @BindView(R.id.list_jadwal)
    RecyclerView recyclerView;
    @BindView(R.id.message)
    TextView txtResultRecyclerView;

    @BindView(R.id.btn_back)
    Button btnBackResult;
    @BindView(R.id.time_server)
    TextView timeServer;
    @BindView(R.id.progress_recycler_view)
    ProgressBar progressBarRecyclerView;

    /**
     * Each field has a focused/unfocused underline pair; the focus listeners in onCreate show one
     * and hide the other.
     */
    @BindView(R.id.v_focused_rs)
    View edtRSFocused;
    @BindView(R.id.v_unfocused_rs)
    View edtRSUnFocused;
    @BindView(R.id.v_focused_poliklinik)
    View edtPoliklinikFocused;
    @BindView(R.id.v_unfocused_poliklinik)
    View edtPoliklinikUnFocused;
    @BindView(R.id.v_focused_dokter)
    View edtDokterFocused;
    @BindView(R.id.v_unfocused_dokter)
    View edtDokterUnFocused;
    @BindView(R.id.txt_detail_keterangan)
    TextView txtDetailKeterangan;

    private BottomSheetBehavior sheetBehavior;
    private APIServiceInterface mApiInterface;

    /**
     * Acts only for the radio button that became checked. It shows that mode's picker, hides the
     * other, and clears the hidden field's text and tag so that a stale selection from the other
     * mode cannot satisfy validateNilai or validateJadwal.
     */
    public void onRadioPilihanPencarianJadwalDokter(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()){
            case R.id.radio_poliklinik:
                if (checked){
                    viewPilihanPoli.setVisibility(View.VISIBLE);
                    viewPilihanDokter.setVisibility(View.GONE);
                    edtDokter.setText(null);
                    edtDokter.setTag(null);
                    validateNilai();
                }
                break;
            case R.id.radio_dokter:
                if (checked){
                    viewPilihanDokter.setVisibility(View.VISIBLE);
                    viewPilihanPoli.setVisibility(View.GONE);
                    edtPoliklinik.setText(null);
                    edtPoliklinik.setTag(null);
                    validateNilai();
                }
                break;
        }
    }

    /**
     * Turns the picker's year, zero-based month and day into the two date forms that txtTanggal
     * keeps.
     */
    DatePickerDialog.OnDateSetListener onDateSelected = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
            // The month index is zero-based, so index 0 becomes "1". Fields are not zero-padded,
            // which the lenient dd/MM/yyyy parse below still accepts.
            String dateInString = i2+"/"+(i1+1)+"/"+i;

            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

            SimpleDateFormat sdf = utility.getFormatShowDate();
            SimpleDateFormat sdf2 = utility.getFormatDataDate();

            Date date = null;
            try {
                date = sdf1.parse(dateInString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The display form goes into the text and the data form into the tag; the tag is what
            // is later sent as the "tgl" schedule parameter.
            String displayValue = sdf.format(date);
            String displayValueData = sdf2.format(date);
            txtTanggal.setText(displayValue);
            txtTanggal.setTag(displayValueData);
            validateNilai();
        }
    };

    /**
     * Runs when a hospital row is picked in the dialog, copying the row's Hospital tag and label
     * into edtRS.
     */
    private ListViewAdapter.OnItemClickedListener onItemHospitalClick = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog builder) {
            builder.dismiss();
            String oldText = edtRS.getText().toString();
            edtRS.setTag(holder.text.getTag());
            edtRS.setText(holder.text.getText());
            // Making the field focusable in touch mode just long enough to take focus turns on the
            // focused underline. The focus listener turns it off again on blur, so the next tap
            // reaches onClick instead of only taking focus.
            edtRS.setFocusableInTouchMode(true);
            edtRS.requestFocus();

            // Names are compared case-insensitively. Only a different hospital clears the clinic
            // and doctor choices, so a clinic or doctor picked under the earlier hospital is not
            // kept.
            if (!oldText.toUpperCase().equals(edtRS.getText().toString().toUpperCase())){
                edtPoliklinik.setText(null);
                edtPoliklinik.setTag(null);
                edtDokter.setText(null);
                edtDokter.setTag(null);
            }

            Hospital rowSelected = (Hospital) holder.text.getTag();
            // The result is ignored here; validateJadwal and the clinic and doctor pickers repeat
            // the check before anything is loaded.
            utility.checkFiturRS(DoctorScheduleAct.this, rowSelected);
            validateNilai();
            txtRS.setText(edtRS.getText().toString());
        }
    };

    /**
     * Stores the picked clinic row's Poliklinik tag and name, then refreshes the button state.
     */
    private ListViewAdapter.OnItemClickedListener onItemPoliKlinikClick = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog builder) {
            builder.dismiss();
            edtPoliklinik.setTag(holder.text.getTag());
            edtPoliklinik.setText(holder.text.getText());
            edtPoliklinik.setFocusableInTouchMode(true);
            edtPoliklinik.requestFocus();
            validateNilai();
        }
    };

    /**
     * Stores the picked doctor row's DokterPerson tag and name, then refreshes the button state.
     */
    private ListViewAdapter.OnItemClickedListener onItemDokterClick = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog builder) {
            builder.dismiss();
            edtDokter.setTag(holder.text.getTag());
            edtDokter.setText(holder.text.getText());
            edtDokter.setFocusableInTouchMode(true);
            edtDokter.requestFocus();
            validateNilai();
        }
    };

    /**
     * Sets the check button's enabled state and colors from the field tags alone, without
     * messages. Date and hospital are always required, plus the clinic or the doctor depending on
     * the checked radio button.
     */
    private void validateNilai(){
        if (txtTanggal.getTag() == null || edtRS.getTag() == null) {
            btnCekJadwal.setEnabled(false);
            btnCekJadwal.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
            btnCekJadwal.setTextColor(ContextCompat.getColor(this, R.color.colorButtonDisable));
            return;
        }

        // With no radio button checked, neither mode-specific test applies, so date and hospital
        // alone enable the button.
        if (radioGroup.getCheckedRadioButtonId() == R.id.radio_poliklinik) {
            if (edtPoliklinik.getTag() == null) {
                btnCekJadwal.setEnabled(false);
                btnCekJadwal.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
                btnCekJadwal.setTextColor(ContextCompat.getColor(this, R.color.colorButtonDisable));
                return;
            }
        }

        if (radioGroup.getCheckedRadioButtonId() == R.id.radio_dokter) {
            if (edtDokter.getTag() == null) {
                btnCekJadwal.setEnabled(false);
                btnCekJadwal.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
                btnCekJadwal.setTextColor(ContextCompat.getColor(this, R.color.colorButtonDisable));
                return;
            }
        }

        // Reached only when every required tag is set; the primary background with white text
        // marks the enabled state.
        btnCekJadwal.setEnabled(true);
        btnCekJadwal.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary));
        btnCekJadwal.setTextColor(ContextCompat.getColor(this,R.color.colorWhite));

        if (edtRS.getTag() != null){
            Hospital hospital = (Hospital) edtRS.getTag();
        }
    }

    /**
     * Checks the same fields as validateNilai but stops at the first missing one with a toast and
     * moves focus to that field. It also rejects hospitals that fail checkFiturRS, and the check
     * button calls it just before loading a schedule.
     */
    private Boolean validateJadwal() {


        if (txtTanggal.getTag() == null) {
            utility.showToast(this, "tanggal");
            return false;
        }

        if (edtRS.getTag() == null) {
            utility.showToast(this, edtRS.getHint().toString());
            edtRS.requestFocus();
            return false;
        }

        Hospital hospital = (Hospital) edtRS.getTag();
        if (!utility.checkFiturRS(this, hospital)) {
            return false;
        }

        if (edtPoliklinik.getTag() == null) {
            if (radioGroup.getCheckedRadioButtonId() == R.id.radio_poliklinik) {
                utility.showToast(this, edtPoliklinik.getHint().toString());
                edtPoliklinik.requestFocus();
                return false;
            }
        }

        if (edtDokter.getTag() == null) {
            if (radioGroup.getCheckedRadioButtonId() == R.id.radio_dokter) {
                utility.showToast(this, edtDokter.getHint().toString());
                edtDokter.requestFocus();
                return false;
            }
        }

        return true;
    }

    /**
     * Shows the progress bar, calls the clinic or doctor schedule endpoint on the given service,
     * and fills the sheet's list or a message. params carries "tgl" (data-format date) and "ID"
     * (clinic code or doctor record key).
     */
    private void getJadwalDokter(final Boolean isPoli, final HashMap<String, String> params, final APIServiceInterface mServiceInterface) {
        progressBarRecyclerView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        txtResultRecyclerView.setVisibility(View.GONE);
        viewKeterangan.setVisibility(View.GONE);
        final String msg = getString(R.string.pesan_data_jadwal_tidak_ditemukan);
        String keteranganMsg = getString(R.string.pesan_jadwal_bypencarian_tidak_ditemukan);
        final Call<getJadwalDokterByDate> getJadwal;
        if (isPoli) {
            getJadwal = mServiceInterface.jadwalDokterByPoli(params);
            // The empty-result hint has its {title} placeholder replaced by the current search
            // label, for example "Poliklinik" followed by the clinic name.
            keteranganMsg = keteranganMsg.replace("{title}", txtByPencarian.getText().toString());
        } else {
            getJadwal = mServiceInterface.jadwalDokterByDokter(params);
            keteranganMsg = keteranganMsg.replace("{title}", txtByPencarian.getText().toString());
        }
        final String finalKeteranganMsg = keteranganMsg;
        getJadwal.enqueue(new Callback<getJadwalDokterByDate>() {
            @Override
            public void onResponse(Call<getJadwalDokterByDate> call, Response<getJadwalDokterByDate> response) {
                Headers headers = response.headers();
                // The HTTP Date header uses the fixed English pattern "E, dd MMM yyyy HH:mm:ss z".
                // It is reformatted in the device locale and shown as the server time the schedule
                // was viewed at.
                SimpleDateFormat sdf1 = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.getDefault());

                String timeFormat = null;
                try {
                    timeFormat = sdf.format(sdf1.parse(headers.get("Date")));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // timeFormat stays null when parsing fails, and then the server-time label is
                // hidden instead of showing stale text.
                if (timeFormat != null) {
                    timeServer.setVisibility(View.VISIBLE);
                    String keteranganWaktu = getString(R.string.label_dilihat_pada_waktu_waktu_server).replace("{waktu}", timeFormat);
                    timeServer.setText(keteranganWaktu);
                } else {
                    timeServer.setVisibility(View.GONE);
                }

                progressBarRecyclerView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Only status 200 is read as a result. Any other code shows "Response Error :
                // [code]message" both in the list area and as a toast.
                if (response.code() == 200) {
                    List<JadwalDokterByDate> result = response.body().getResponse().getList();
                    // An empty list shows the bold not-found message with the search-specific hint
                    // under it. The adapter below is still set, so earlier rows are replaced.
                    if (result.size() == 0) {
                        txtResultRecyclerView.setText(Html.fromHtml("<font><b>" + msg + "</b><br>" +
                                "<small>" + finalKeteranganMsg + "</small></font>"));
                        txtResultRecyclerView.setVisibility(View.VISIBLE);
                    } else {

                        // In doctor mode, a first row whose practice hours equal "CUTI" (any case)
                        // shows the leave note. Its detail link lists the doctor's leave dates
                        // using the "ID" parameter and the search label with "Dokter" removed.
                        if (!isPoli) {
                            if (result.get(0).getJamPraktek().equalsIgnoreCase("CUTI")) {

                                txtKeterangan.setText("Keterangan: CUTI");
                                viewKeterangan.setVisibility(View.VISIBLE);
                                txtDetailKeterangan.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        utility.showListTanggalCutiDokter(DoctorScheduleAct.this, mServiceInterface, params.get("ID"), txtByPencarian.getText().toString().replace("Dokter",""));
                                    }
                                });

                            }
                        }
                    }

                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
                    // The adapter receives the service used for this hospital, so later calls from
                    // rows go to the same server.
                    recyclerView.setAdapter(new RecycleViewDocScheduleAdapter(DoctorScheduleAct.this, result, isPoli, mServiceInterface));
                } else {
                    String errMsg = "Response Error : [" + response.code() + "]" + response.message();
                    txtResultRecyclerView.setText(Html.fromHtml("<font><b>" + msg + "</b><br>" +
                            "<small><i>" + errMsg + "</i></small></font>"));
                    txtResultRecyclerView.setVisibility(View.VISIBLE);
                    Toast.makeText(DoctorScheduleAct.this, errMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<getJadwalDokterByDate> call, Throwable t) {
                progressBarRecyclerView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                String keteranganMsg = getString(R.string.pesan_periksa_koneksi_internet);
                txtResultRecyclerView.setText(Html.fromHtml("<font><b>" + msg + "</b><br>" +
                        "<small><i>" + keteranganMsg + "</i></small></font>"));
                txtResultRecyclerView.setVisibility(View.VISIBLE);
                String errMsg = "Response error " + t.getMessage();
                Toast.makeText(DoctorScheduleAct.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before ButterKnife.bind, because binding looks up every
        // @BindView id in the inflated view tree.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_doctor_schedule);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtSetTanggal.setOnClickListener(this);
        btnCekJadwal.setOnClickListener(this);
        edtRS.setOnClickListener(this);
        edtPoliklinik.setOnClickListener(this);
        edtDokter.setOnClickListener(this);
        btnBackResult.setOnClickListener(this);

        // Removing the key listener stops typing into the field; a value can only come from the
        // selection dialog opened in onClick.
        edtRS.setKeyListener(null);
        edtRS.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edtRSUnFocused.setVisibility(View.GONE);
                    edtRSFocused.setVisibility(View.VISIBLE);
                } else {
                    edtRSFocused.setVisibility(View.GONE);
                    edtRSUnFocused.setVisibility(View.VISIBLE);
                    // Dropping touch-mode focusability on blur means the next tap raises a click
                    // and reopens the dialog, instead of only giving the field focus.
                    edtRS.setFocusableInTouchMode(false);
                }
            }
        });

        edtPoliklinik.setKeyListener(null);
        edtPoliklinik.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edtPoliklinikUnFocused.setVisibility(View.GONE);
                    edtPoliklinikFocused.setVisibility(View.VISIBLE);
                } else {
                    edtPoliklinikFocused.setVisibility(View.GONE);
                    edtPoliklinikUnFocused.setVisibility(View.VISIBLE);
                    edtPoliklinik.setFocusableInTouchMode(false);
                }
            }
        });

        edtDokter.setKeyListener(null);
        edtDokter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edtDokterUnFocused.setVisibility(View.GONE);
                    edtDokterFocused.setVisibility(View.VISIBLE);
                } else {
                    edtDokterFocused.setVisibility(View.GONE);
                    edtDokterUnFocused.setVisibility(View.VISIBLE);
                    edtDokter.setFocusableInTouchMode(false);
                }
            }
        });

        // Default service.
        mApiInterface = APIServiceController.createService(APIServiceInterface.class);
        // sheetBehavior must exist before onBackPressed, onClick or the callbacks use it, and
        // resultJadwal is attached here so drags and slides are caught from the start.
        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        sheetBehavior.setBottomSheetCallback(resultJadwal);

        // Runs a connectivity check once when the screen is created.
        ConnectivityReceiver connectionNetwork = new ConnectivityReceiver();
        connectionNetwork.checkConnection(this);
    }

    @Override
    protected void onStart() {
        // Recomputes the button state each time the screen becomes visible, including the first
        // time, when every tag is still null and the button starts disabled.
        super.onStart();
        validateNilai();
    }

    @Override
    public void onBackPressed() {
        // With the result sheet expanded, Back only collapses it; otherwise the activity closes as
        // usual.
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Puts a white Font Awesome doctor icon of action-bar size on the menu item that opens
        // DoctorScheduleFullAct.
        getMenuInflater().inflate(R.menu.menu_cek_jadwal_dokter, menu);
        MenuItem simpan = menu.findItem(R.id.jadwal_dokter);
        simpan.setIcon(new IconDrawable(this, FontAwesomeIcons.fa_user_md)
                .colorRes(R.color.md_white_1000)
                .actionBarSize());

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow, enabled in onCreate, simply finishes this screen.
                finish();
                return true;
            case R.id.jadwal_dokter:
                Intent intent = new Intent(this, DoctorScheduleFullAct.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Controls how the result sheet reacts to the user's gestures and keeps the check button's
     * label in step with its position.
     */
    private BottomSheetBehavior.BottomSheetCallback resultJadwal = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            switch (newState) {
                // Once a drag starts, a sheet that is not hidden is pushed back to collapsed, so
                // the user cannot drag it open. A hidden sheet triggers the check button instead,
                // which runs the full holiday-and-schedule flow.
                case BottomSheetBehavior.STATE_DRAGGING:
                    if (sheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    } else {
                        btnCekJadwal.performClick();
                    }
                    break;
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            // slideOffset runs from 0 (collapsed) toward 1 (expanded). From 0.5 up, the button
            // shows the schedule label; below that, it shows the check-schedule label.
            if (slideOffset >= 0.5) {
                String textOnTab = getString(R.string.label_jadwal_dokter);
                btnCekJadwal.setText(textOnTab);
            } else {
                String textOnTab = getString(R.string.label_cek_jadwal_dokter);
                btnCekJadwal.setText(textOnTab);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Moving focus to the container blurs whichever picker field had it, so its focus listener
        // restores the unfocused underline and touch-mode focusability is cleared.
        containerMain.requestFocus();


        switch (v.getId()) {
            case R.id.txt_pilih_tanggal:
                // The date tag is cleared before the picker opens, so until onDateSelected sets a
                // new value, any check sees no date.
                txtTanggal.setTag(null);
                utility.setDateCalendar(this, onDateSelected, false, false, null);
                break;
            case R.id.edt_rs:
                edtRS.setClickable(false);
                globalService.getHospitalList(this, onItemHospitalClick, false, getString(R.string.hint_text_cari_rumah_sakit), true, edtRS);
                break;
            case R.id.edt_poliklinik:
                // Clinic and doctor lists are requested only after a real date is chosen: the tag
                // must be set and the text must not be the dash placeholder.
                if (txtTanggal.getTag() == null || txtTanggal.getText().toString().equalsIgnoreCase(getString(R.string.prompt_strip))) {
                    utility.showDialogInformation(this, "Silahkan pilih tanggal dahulu");
                    return;
                }
                if (edtRS.getTag() == null) {
                    Toast.makeText(this, getString(R.string.pesan_silahkan_pilih_rumah_sakit_dahulu), Toast.LENGTH_SHORT).show();
                    edtRS.setFocusableInTouchMode(true);
                    edtRS.requestFocus();
                    return;
                }
                Hospital rsPoliklinik = (Hospital) edtRS.getTag();
                if (utility.checkFiturRS(this, rsPoliklinik)) {

                    APIServiceInterface serviceInterface = null;

                    // Picks the server by hospital ID: 1 uses the default service and 2 uses one
                    // built on Constans.BASE_KOPO_URL. Any other ID leaves it null, which shows a
                    // dialog and closes the activity.
                    if (rsPoliklinik.getID() == 1) {
                        serviceInterface = APIServiceController.createService(APIServiceInterface.class);
                    }
                    if (rsPoliklinik.getID() == 2) {
                        serviceInterface = APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
                    }

                    if (serviceInterface == null) {
                        utility.showDialogInformation(this, "Alamat service tidak dikenali!");
                        finish();
                        return;
                    }

                    // The clinic list is requested from the selected hospital's server, not from
                    // mApiInterface.
                    globalService.getPoliklinikList(this, onItemPoliKlinikClick, true, getString(R.string.hint_text_cari_poliklinik), serviceInterface);
                }
                break;
            case R.id.edt_dokter:
                if (txtTanggal.getTag() == null || txtTanggal.getText().toString().equalsIgnoreCase(getString(R.string.prompt_strip))) {
                    utility.showDialogInformation(this, "Silahkan pilih tanggal dahulu");
                    return;
                }
                if (edtRS.getTag() == null) {
                    Toast.makeText(this, getString(R.string.pesan_silahkan_pilih_rumah_sakit_dahulu), Toast.LENGTH_SHORT).show();
                    edtRS.setFocusableInTouchMode(true);
                    edtRS.requestFocus();
                    return;
                }

                // Same date, hospital and server checks as the clinic branch, then the doctor list
                // is requested from the chosen hospital's server.
                Hospital rsDokter = (Hospital) edtRS.getTag();
                if (utility.checkFiturRS(this, rsDokter)) {

                    APIServiceInterface serviceInterface = null;

                    if (rsDokter.getID() == 1) {
                        serviceInterface = APIServiceController.createService(APIServiceInterface.class);
                    }

                    if (rsDokter.getID() == 2) {
                        serviceInterface = APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
                    }

                    if (serviceInterface == null) {
                        utility.showDialogInformation(this, "Alamat service tidak dikenali!");
                        finish();
                        return;
                    }

                    globalService.getDokterList(this, onItemDokterClick, true, getString(R.string.hint_text_cari_dokter), serviceInterface);
                }
                break;
            case R.id.btn_cek_jadwal:
                // Turns the displayed date, expected as dd MMMM yyyy, into yyyy-MM-dd for the
                // holiday request. If parsing fails, the raw displayed text is sent unchanged.
                SimpleDateFormat sdfSource = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // Falls back to the displayed text when it cannot be parsed
                String dateVal = txtTanggal.getText().toString();

                try {
                    Date date = sdfSource.parse(txtTanggal.getText().toString());
                    dateVal = sdfDestination.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // The dialog stays up until the holiday call answers, and both callbacks dismiss
                // it.
                final ProgressDialog progressDialog = utility.showProgressDialog(this, getString(R.string.text_loading));

                APIServiceInterface serviceInterface = null;

                if (((Hospital) edtRS.getTag()).getID() == 1) {
                    serviceInterface = APIServiceController.createService(APIServiceInterface.class);
                }

                if (((Hospital) edtRS.getTag()).getID() == 2) {
                    serviceInterface = APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
                }

                // A final copy is needed so the anonymous callback can pass the same server to
                // getJadwalDokter.
                final APIServiceInterface finalServiceInterface = serviceInterface;
                // A holiday on the chosen date is reported instead of loading the schedule
                serviceInterface.getHoliday(dateVal).enqueue(new Callback<getGroupHoliday>() {
                    @Override
                    public void onResponse(Call<getGroupHoliday> call, Response<getGroupHoliday> response) {
                        progressDialog.dismiss();
                        if (response.code() == 200) {
                            // A metadata message of "OK" (any case) is taken to mean the date is a
                            // holiday. A dialog lists each holiday's description as "- text", and
                            // no schedule is loaded.
                            if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {

                                String pesan = "";
                                pesan += "Pada tanggal " + txtTanggal.getText().toString() + " adalah HARI LIBUR.\n\n";
                                List<Holiday> daftarLibur = response.body().getResponse().getList();
                                StringBuilder listLibur = new StringBuilder();
                                // The loop is bounded by the response's count field rather than
                                // the list size, so count and list are expected to agree.
                                for (int i = 0; i < response.body().getResponse().getCount(); i++) {
                                    Holiday row = daftarLibur.get(i);
                                    listLibur.append("- " + row.getKetLibur() + "\n");
                                }
                                pesan += listLibur.toString();
                                pesan += "\n\nUntuk melihat informasi jadwal dokter, silahkan klik menu icon dokter.";
                                utility.showDialogInformation(DoctorScheduleAct.this, pesan);
                            } else {
                                // Otherwise the button works as a toggle. A collapsed sheet runs
                                // validateJadwal, fills the sheet header and loads the schedule;
                                // an expanded sheet is simply collapsed.
                                if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                                    if (validateJadwal()){
                                        Boolean isPoliklinik = true;
                                        String idPoliklinik = null;
                                        // Clinic mode sends the clinic code as ID. Any other radio
                                        // state falls to the doctor branch and sends the doctor's
                                        // record key.
                                        if (radioGroup.getCheckedRadioButtonId() == R.id.radio_poliklinik) {
                                            isPoliklinik = true;
                                            Poliklinik poliklinik = (Poliklinik) edtPoliklinik.getTag();
                                            idPoliklinik = poliklinik.getPoliKode().toString();
                                            txtRS.setText(((Hospital) edtRS.getTag()).getNama());
                                            txtDate.setText(txtTanggal.getText().toString());
                                            String keterangan = getString(R.string.label_poliklinik);
                                            keterangan = keterangan + " " + ((Poliklinik) edtPoliklinik.getTag()).getPoliNama();
                                            txtByPencarian.setText(keterangan);

                                        } else {
                                            isPoliklinik = false;
                                            DokterPerson dokterPerson = (DokterPerson) edtDokter.getTag();
                                            idPoliklinik = dokterPerson.getRecordKey().toString();
                                            txtRS.setText(((Hospital) edtRS.getTag()).getNama());
                                            txtDate.setText(txtTanggal.getText().toString());
                                            String keterangan = getString(R.string.label_dokter);
                                            keterangan = keterangan + " " + ((DokterPerson) edtDokter.getTag()).getNamaDokter();
                                            txtByPencarian.setText(keterangan);
                                        }

                                        // "tgl" takes the data-format date from the date tag, not
                                        // the yyyy-MM-dd value built for the holiday call.
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("tgl", txtTanggal.getTag().toString());
                                        params.put("ID", idPoliklinik);

                                        // The sheet expands before the request starts, so its
                                        // progress bar is visible while the schedule loads.
                                        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                        getJadwalDokter(isPoliklinik, params, finalServiceInterface);
                                    }
                                } else {
                                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                }
                            }
                        } else {
                            // For a non-200 status, the server's metadata message is shown when a
                            // body was parsed; otherwise the status code and message are shown in
                            // a toast.
                            if (response.body() != null) {
                                utility.showDialogInformation(DoctorScheduleAct.this, "Response : " + response.body().getMetadata().getMessage());
                            } else {
                                String errMsg = "Response Error : [" + response.code() + "]" + response.message();
                                Toast.makeText(DoctorScheduleAct.this, errMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<getGroupHoliday> call, Throwable t) {
                        // A failed holiday call only dismisses the dialog and shows the error; the
                        // sheet and fields stay as they were.
                        progressDialog.dismiss();
                        String errMsg = "Error : " + t.getMessage();
                        Toast.makeText(DoctorScheduleAct.this, errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.btn_back:
                // The back button inside the sheet collapses it and re-evaluates the check button,
                // since the sheet stays in sync only through these state changes.
                if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    validateNilai();
                }
                break;

        }
    }
}
