/*
 * Lets the user check appointment quota at one hospital: pick a visit date, choose to search by
 * polyclinic or by doctor, pick an entry from a list, then search. onCreate reads the hospital
 * from the "object" intent extra and wires click and focus listeners. onClick opens a date picker
 * or a list dialog, and the selection listeners write display text into each field and the chosen
 * value into its tag. cekKuota validates the fields and asks the server whether the date is a
 * holiday. It then either shows the holiday reasons or opens AppointmentKuotaResultAct with the
 * hospital, date and selection.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedor.santosa.mobile.sanpasien.adapter.ListViewAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.DokterPerson;
import com.mimedor.santosa.mobile.sanpasien.model.Holiday;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.Poliklinik;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupHoliday;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppointmentKuotaAct extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "AppointmentKuotaAct";

    /**
     * Receives the focus that clearfocus requests, which moves focus off the input fields so their
     * focus listeners restore the unfocused look.
     */
    @BindView(R.id.container)
    LinearLayout container;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;
    @BindView(R.id.txt_subtittle_toolbar)
    TextView txtSubtitleToolbar;

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    /**
     * Each picker field keeps readable text in its text and the value to use in its tag. The date
     * tag holds the utility's sending format, and the polyclinic or doctor tag holds the picked
     * object.
     */
    @BindView(R.id.edt_date)
    EditText edtTanggal;

    @BindView(R.id.edt_poliklinik)
    EditText edtPoliklinik;
    /**
     * Shown while the polyclinic field lacks focus; the focus listener in onCreate swaps it with
     * the focused view and back.
     */
    @BindView(R.id.v_unfocused_poliklinik)
    View edtPoliklinikUnFocused;
    @BindView(R.id.v_focused_poliklinik)
    View edtPoliklinikFocused;

    @BindView(R.id.view_poliklinik)
    LinearLayout viewPoliklinik;

    @BindView(R.id.edt_dokter)
    EditText edtDokter;
    @BindView(R.id.v_unfocused_dokter)
    View edtDokterUnFocused;
    @BindView(R.id.v_focused_dokter)
    View edtDokterFocused;

    @BindView(R.id.view_dokter)
    LinearLayout viewDokter;

    @BindView(R.id.btn_cari)
    Button btnCari;

    private Utility utility = new Utility<>();
    /**
     * Set from the intent extra in onCreate. Its ID picks the API endpoint and its name fills the
     * toolbar subtitle.
     */
    private Hospital hospitalShare;
    private APIService globalService = new APIService();

    /**
     * Switches between searching by polyclinic and by doctor. The chosen mode's field is shown and
     * the other is hidden, with its text and tag cleared, so cekKuota and the result screen never
     * see a leftover selection from the hidden mode.
     */
    public void onRadioPilihanPencarianKuota(View view){
        clearfocus();
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radio_poliklinik:
                if (checked){
                    viewPoliklinik.setVisibility(View.VISIBLE);
                    viewDokter.setVisibility(View.GONE);

                    edtDokter.setText(null);
                    edtDokter.setTag(null);
                }
                break;
            case R.id.radio_dokter:
                if (checked){
                    viewDokter.setVisibility(View.VISIBLE);
                    viewPoliklinik.setVisibility(View.GONE);

                    edtPoliklinik.setText(null);
                    edtPoliklinik.setTag(null);
                }
                break;
        }
    }

    private void clearfocus(){
        container.requestFocus();
    }

    /**
     * Receives the picker's result; monthOfYear is zero-based, which matches what
     * GregorianCalendar expects.
     */
    private DatePickerDialog.OnDateSetListener onDateSelected = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The day before the chosen one is a Saturday, so the chosen day is a Sunday
            GregorianCalendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth -1);
            // For example, picking Sunday the 8th builds the 7th, a Saturday, so the field is
            // emptied and a warning is shown. Day 1 also works, because the lenient calendar rolls
            // day 0 back to the previous month's last day.
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY){
                utility.showDialogInformation(AppointmentKuotaAct.this, "Pastikan Anda memilih Tanggal Kunjungan yang benar" );
                edtTanggal.setText(null);
                return;
            }

            SimpleDateFormat sdformat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            SimpleDateFormat sdformatToShow = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            SimpleDateFormat sdformatToSent = utility.getFormatDataDate();
            // Rebuilds the date as text and parses it back with dd/MM/yyyy. Day 5 with monthOfYear
            // 2 gives "5/3/" plus the year, which the lenient parser accepts despite the single
            // digits.
            String selectedDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
            Date date = null;
            try {
                date = sdformat.parse(selectedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The shown text uses dd MMM yyyy, which cekKuota later parses back with the same
            // pattern and locale.
            String outputTextToShow = sdformatToShow.format(date);
            String outputTextToSent = sdformatToSent.format(date);

            edtTanggal.setText(outputTextToShow);
            edtTanggal.setTag(outputTextToSent);

            edtTanggal.setError(null);
            // Re-enabling touch focus lets the field take focus here. Its focus listener turns
            // that off again once focus leaves.
            edtTanggal.setFocusableInTouchMode(true);
            edtTanggal.requestFocus();
        }
    };

    /**
     * Copies the picked row's tag object and label into the polyclinic field. The quota search
     * later casts this tag to Poliklinik.
     */
    private ListViewAdapter.OnItemClickedListener onItemPoliKlinikClick = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog dialog) {
            dialog.dismiss();
            edtPoliklinik.setTag(holder.text.getTag());
            edtPoliklinik.setText(holder.text.getText());

            edtPoliklinik.setError(null);
            edtPoliklinik.setFocusableInTouchMode(true);
            edtPoliklinik.requestFocus();
        }
    };

    /**
     * Same as the polyclinic listener, for the doctor field. The quota search casts this tag to
     * DokterPerson and reads getNamaDokter from it.
     */
    private ListViewAdapter.OnItemClickedListener onItemDokterClick = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog dialog) {
            dialog.dismiss();
            edtDokter.setTag(holder.text.getTag());
            edtDokter.setText(holder.text.getText());

            edtDokter.setError(null);
            edtDokter.setFocusableInTouchMode(true);
            edtDokter.requestFocus();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_appointment_kuota);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Expects an "object" extra holding a HashMap whose "hospital" entry is a Hospital. The
        // result screen is started with the same key layout.
        HashMap<String, Object> map = (HashMap<String, Object>)getIntent().getSerializableExtra("object");
        hospitalShare = (Hospital) map.get("hospital");

        String titleToolbar = getString(R.string.label_cek_kuota);
        String subtitleToolbar = hospitalShare.getNama();
        txtTitleToolbar.setText(titleToolbar);
        txtSubtitleToolbar.setText(subtitleToolbar);

        // All four controls route to onClick, which branches on the view id.
        edtTanggal.setOnClickListener(this);
        edtPoliklinik.setOnClickListener(this);
        edtDokter.setOnClickListener(this);
        btnCari.setOnClickListener(this);


        // With no key listener the field is read-only, so text comes only from the picker.
        // Dropping touch focusability once focus leaves means the next tap fires a click that
        // reopens the picker instead of merely focusing the field.
        edtTanggal.setKeyListener(null);
        edtTanggal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    edtTanggal.setFocusableInTouchMode(false);
                }
            }
        });

        edtPoliklinik.setKeyListener(null);
        // Swaps the focused and unfocused underline views, and on focus loss makes the field
        // click-only again, as with the date field.
        edtPoliklinik.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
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
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    edtDokterUnFocused.setVisibility(View.GONE);
                    edtDokterFocused.setVisibility(View.VISIBLE);
                } else {
                    edtDokterFocused.setVisibility(View.GONE);
                    edtDokterUnFocused.setVisibility(View.VISIBLE);
                    edtDokter.setFocusableInTouchMode(false);
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Moves focus to the container first, so whichever field had focus resets before a dialog
        // opens.
        clearfocus();
        APIServiceInterface APIService = null;

        switch (id) {
            case R.id.edt_date:
                Boolean weekdaysOnly = true;
                // A picked date returns through onDateSelected.
                utility.setDateCalendar(this, onDateSelected, false, weekdaysOnly, 7);
                break;
            case R.id.edt_poliklinik:
                // The hospital ID picks the endpoint: 1 uses the default service, and 2 uses one
                // built on BASE_KOPO_URL.
                if (hospitalShare.getID() == 1) {
                    APIService = APIServiceController.createService(APIServiceInterface.class);
                } else if (hospitalShare.getID() == 2) {
                    APIService = APIServiceController
                            .buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
                }
                // The list dialog reports the chosen row to onItemPoliKlinikClick, which fills
                // this field.
                globalService.getPoliklinikList(AppointmentKuotaAct.this, onItemPoliKlinikClick, true, getString(R.string.hint_text_cari_poliklinik), APIService );
                break;
            case R.id.edt_dokter:
                if (hospitalShare.getID() == 1) {
                    APIService = APIServiceController.createService(APIServiceInterface.class);
                } else if (hospitalShare.getID() == 2) {
                    APIService = APIServiceController
                            .buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
                }
                globalService.getDokterList(AppointmentKuotaAct.this, onItemDokterClick, true, getString(R.string.hint_text_cari_dokter), APIService);
                break;

            case R.id.btn_cari:
                // Cek dulu datanya
                cekKuota();
                break;
        }
    }

    /**
     * Checks the date first, then only the field that matches the checked radio button. It stops
     * at the first empty one with a dialog, an inline error and focus on that field.
     */
    private void cekKuota() {
        if (TextUtils.isEmpty(edtTanggal.getText())) {
            utility.showDialogInformation(this, "Silahkan pilih tanggal kunjungan dahulu! ");
            edtTanggal.setError("Harus diisi");
            edtTanggal.requestFocus();
            return;
        }

        if (radioGroup.getCheckedRadioButtonId() == R.id.radio_poliklinik) {
            if (TextUtils.isEmpty(edtPoliklinik.getText())) {
                utility.showDialogInformation(this, "Silahkan pilih poliklinik tujuan Anda! ");
                edtPoliklinik.setError("Harus diisi");
                edtPoliklinik.requestFocus();
                return;
            }
        }

        if (radioGroup.getCheckedRadioButtonId() == R.id.radio_dokter) {
            if (TextUtils.isEmpty(edtDokter.getText())) {
                utility.showDialogInformation(this, "Silahkan pilih dokter tujuan Anda! ");
                edtDokter.setError("Harus diisi");
                edtDokter.requestFocus();
                return;
            }
        }

        // Converts the shown dd MMM yyyy text to yyyy-MM-dd for the holiday query, so "05 Mar"
        // plus the year becomes the year followed by "-03-05". If parsing fails, the shown text is
        // sent as it is.
        SimpleDateFormat sdformat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        SimpleDateFormat sdformatToSent = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String outputTextToSent = edtTanggal.getText().toString();

        try {
            outputTextToSent = sdformatToSent.format(sdformat.parse(edtTanggal.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }



        final ProgressDialog progressDialog = utility.showProgressDialog(this,
                getString(R.string.text_loading));

        final String finalOutputTextToSent = outputTextToSent;
        Call<getGroupHoliday> call = null;
        APIServiceInterface APIService = null;
        // Uses the same ID-based endpoint choice as onClick.
        if (hospitalShare.getID() == 1) {
            APIService = APIServiceController.createService(APIServiceInterface.class);
        } else if (hospitalShare.getID() == 2) {
            APIService = APIServiceController
                    .buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
        }
        // The request runs asynchronously, and the progress dialog is dismissed in both callback
        // paths.
        call = APIService.getHoliday(finalOutputTextToSent);
        call.enqueue(new Callback<getGroupHoliday>() {
            @Override
            public void onResponse(Call<getGroupHoliday> call, Response<getGroupHoliday> response) {
                progressDialog.dismiss();

                // A 200 reply whose message is OK means the date is a holiday. The dialog then
                // lists each holiday description on its own line, and the screen stays put.
                if (response.code() == 200) {
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        String text = "Pada tanggal " + edtTanggal.getText().toString() + " adalah HARI LIBUR.\n\n";
                        List<Holiday> list = response.body().getResponse().getList();
                        String liburList = "";
                        // The loop runs up to the count the server reports.
                        for (int i = 0; i < response.body().getResponse().getCount(); i++) {
                            liburList = liburList + "- " + list.get(i).getKetLibur() + "\n";
                        }

                        text = text + liburList;
                        utility.showDialogInformation(AppointmentKuotaAct.this, "Response : " + text);
                    }else {

                        // Any other message means the date is open. The selection from the checked
                        // mode is packed with the hospital and the shown date, and passed to the
                        // result screen under the same "object" key this screen read.
                        String selectedText = null;
                        Object selectedValue = null;
                        if (radioGroup.getCheckedRadioButtonId() == R.id.radio_poliklinik) {
                            // The label wraps the name in bold markup.
                            selectedText = "Poliklinik : <b>" + edtPoliklinik.getText().toString() +"</b>";
                            selectedValue = (Poliklinik)edtPoliklinik.getTag();
                        }else if (radioGroup.getCheckedRadioButtonId() == R.id.radio_dokter) {
                            selectedValue = (DokterPerson)edtDokter.getTag();
                            selectedText = "Dokter : <b>" + ((DokterPerson)edtDokter.getTag()).getNamaDokter() +"</b>";
                        }

                        HashMap<String, Object> hash = new HashMap<>();
                        hash.put("hospital", hospitalShare);
                        hash.put("tglApp", edtTanggal.getText().toString());
                        hash.put("value", selectedValue);
                        hash.put("valueview", selectedText);

                        Intent intent = new Intent(AppointmentKuotaAct.this, AppointmentKuotaResultAct.class);
                        intent.putExtra("object", hash);
                        startActivity(intent);
                    }

                } else if (response.body() != null) {
                    utility.showDialogInformation(AppointmentKuotaAct.this, "Response : " + response.body().getMetadata().getMessage());
                } else {
                    Toast.makeText(AppointmentKuotaAct.this, "Response Error : [" + response.code() + "]" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<getGroupHoliday> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(AppointmentKuotaAct.this, "Error : " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

}
