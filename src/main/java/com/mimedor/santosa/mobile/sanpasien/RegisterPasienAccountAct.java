/*
 * Runs the registration step where an existing patient is looked up by hospital, medical record
 * number and birth date. onCreate reads the registering user from the launching intent, makes the
 * hospital and birth-date fields picker-only, and routes clicks through onClick. Picking a
 * hospital stores a Hospital object as edtRS's tag, which cariPasien later uses to validate the
 * form and choose the server to query. A successful lookup forwards the user, the found person and
 * a hospital/medrec pair to RegisterDetailAccountAct. The new-registration link forwards only the
 * user to RegisterNikDetailAccountAct.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mimedor.santosa.mobile.sanpasien.adapter.ListViewAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.DatePickerSpinner;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.AppPasienMR;
import com.mimedor.santosa.mobile.sanpasien.model.AppPasienUser;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.PasienPerson;
import com.mimedor.santosa.mobile.sanpasien.model.api.getPasienPerson;
import com.vicmikhailau.maskededittext.MaskedEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener itself, so a single onClick switch serves all five clickable
 * views registered in onCreate.
 */
public class RegisterPasienAccountAct extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "RegisterPasienAccountAct";
    /**
     * Shared helper for progress dialogs, date formats, the date spinner and the checkFiturRS
     * gate. Both listeners and cariPasien use it.
     */
    Utility utility = new Utility();
    /**
     * Supplies the hospital list dialog opened from the hospital field.
     */
    APIService service = new APIService();
    /**
     * Replaced on every search with a client for the selected hospital's server, so it holds a
     * value only after cariPasien has picked one.
     */
    private APIServiceInterface mApiInterface;
    /**
     * Read from the launching intent in onCreate and passed on unchanged to whichever screen comes
     * next.
     */
    private AppPasienUser userRegistrasi;

    /**
     * Filled by ButterKnife.bind in onCreate; these fields are null before that call.
     */
    @BindView(R.id.container)
    CoordinatorLayout containerMainView;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapse_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;
    @BindView(R.id.message)
    TextView txtMessageHeader;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.edt_rs)
    EditText edtRS;
    @BindView(R.id.v_focused_rs)
    View edtRSFocused;
    @BindView(R.id.v_unfocused_rs)
    View edtRSUnFocused;
    @BindView(R.id.edt_medrec)
    EditText edtMedrec;
    @BindView(R.id.edt_tgl_lahir)
    MaskedEditText edtTglLahir;
    @BindView(R.id.btn_daftar_baru)
    TextView btnDaftarBaru;

    /**
     * Turns a picked day, month and year into two forms: the visible text as ddMMyyyy and the tag
     * in utility's data format. DatePicker months start at 0, hence month + 1. For example, 5, 2,
     * 1990 gives "5/3/1990", which parses as 5 March 1990 and shows as "05031990".
     */
    private DatePickerDialog.OnDateSetListener onDateSelected = (view, year, month, dayOfMonth) -> {


        String sDate = dayOfMonth + "/" + (month + 1) + "/" + year;
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        SimpleDateFormat outputDateFormatUI = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
        SimpleDateFormat outputDateFormatData = utility.getFormatDataDate();

        Date dateMonthDayYear = null;
        try {
            dateMonthDayYear = inputDateFormat.parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String strDateUI = outputDateFormatUI.format(dateMonthDayYear);
        String strDateData = outputDateFormatData.format(dateMonthDayYear);

        edtTglLahir.setText(strDateUI);
        edtTglLahir.setTag(strDateData);
        edtTglLahir.setError(null);
    };

    /**
     * Runs when a hospital is picked from the list dialog. The dialog is closed first whatever the
     * outcome, and the field changes only if utility.checkFiturRS accepts the hospital.
     */
    private ListViewAdapter.OnItemClickedListener onItemHospitalClick = (position, item, holder, dialog) -> {
        dialog.dismiss();

        String rsTagSelected = edtRS.getText().toString();

        Hospital getHospital = (Hospital) holder.text.getTag();
        HashMap<String, Object> obj = new HashMap<>();
        obj.put("hospital", getHospital);

        if (utility.checkFiturRS(this, getHospital)) {

            // The Hospital object stored as the tag is what cariPasien validates and reads the ID
            // from; the visible text alone does not count as a selection.
            edtRS.setTag(holder.text.getTag());
            edtRS.setError(null);
            edtRS.setText(holder.text.getText());
            // onCreate turned touch focus off, so it must be re-enabled for requestFocus to take
            // effect in touch mode. The focus listener turns it off again when focus leaves.
            edtRS.setFocusableInTouchMode(true);
            edtRS.requestFocus();

            //reset MedRec
            edtMedrec.setText(null);

            //reset TglLahir
            edtTglLahir.setText(null);

        }

    };

    /**
     * Validates the form from top to bottom, stopping at the first problem with an error shown and
     * focus on that field. It then queries the selected hospital's server for the patient. The
     * request is asynchronous, and once the progress dialog is shown every path below dismisses
     * it.
     */
    private void cariPasien() {
        SimpleDateFormat outputDateFormatJumpData = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        SimpleDateFormat outputUToDb = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String medrec, tgl_lahir;
        medrec = edtMedrec.getText().toString();
        tgl_lahir = edtTglLahir.getText().toString();


        if (TextUtils.isEmpty(edtRS.getText().toString())) {
            edtRS.setError("Silahkan Pilih Rumah Sakit");
            edtRS.setFocusableInTouchMode(true);
            edtRS.requestFocus();
            return;
        }

        // The field can hold text without a selection tag, so the text is cleared and the user
        // must choose again from the picker.
        if (edtRS.getTag() == null) {
            edtRS.setText(null);
            edtRS.setError("Silahkan Pilih Rumah Sakit");
            edtRS.setFocusableInTouchMode(true);
            edtRS.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(medrec)) {
            edtMedrec.setError("No. Rekam Medis Harus Diisi");
            edtMedrec.setFocusableInTouchMode(true);
            edtMedrec.requestFocus();
            return;
        }

        // The literal placeholder "dd-MM-yyyy" is treated as empty too.
        if (TextUtils.isEmpty(tgl_lahir) || edtTglLahir.getText().toString().equals("dd-MM-yyyy")) {
            edtTglLahir.setError(getString(R.string.pesan_tgl_lahir_harus_diisi));
            edtTglLahir.setFocusableInTouchMode(true);
            edtTglLahir.requestFocus();
            return;
        }

        // Converts the dd-MM-yyyy entry to the yyyy-MM-dd form sent as tgl_lahir; for example,
        // "05-03-1990" becomes "1990-03-05". If parsing fails, the text as typed is sent.
        try {
            Date strDate = outputDateFormatJumpData.parse(tgl_lahir);
            tgl_lahir = outputUToDb.format(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        HashMap<String, String> q = new HashMap<>();
        q.put("medrec", medrec);
        q.put("tgl_lahir", tgl_lahir);

        ProgressDialog dialog = utility.showProgressDialog(this, getString(R.string.text_loading));

        // Hospital ID 1 uses the default service, and ID 2 uses a service built on
        // Constans.BASE_KOPO_URL. Any other ID closes the dialog and aborts the search.
        Hospital hospitalOBJ = (Hospital) edtRS.getTag();
        if (hospitalOBJ.getID() == 1) {
            mApiInterface = APIServiceController.createService(APIServiceInterface.class);
        } else if (hospitalOBJ.getID() == 2) {
            mApiInterface = APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
        } else {
            dialog.dismiss();
            Toast.makeText(this, "Silahkan pilih rumah sakit dahulu! ", Toast.LENGTH_SHORT).show();
            edtRS.setError("Silahkan Pilih Rumah Sakit");
            edtRS.setFocusableInTouchMode(true);
            edtRS.requestFocus();
            return;
        }

        Call<getPasienPerson> req = mApiInterface.getPerson(q);
        req.enqueue(new Callback<getPasienPerson>() {
            @Override
            public void onResponse(Call<getPasienPerson> call, Response<getPasienPerson> response) {

                // Any status other than 200 only closes the dialog, with no message to the user.
                dialog.dismiss();

                if (response.code() == 200) {

                    // Only the exact metadata message "OK" counts as success; any other message is
                    // shown to the user as a toast.
                    if (response.body().getMetadata().getMessage().equals("OK")) {
                        PasienPerson pPerson;
                        // Takes the first entry of the returned data list as the matched person.
                        pPerson = (PasienPerson) response.body().getResponse().getData().get(0);

                        Hospital hospitalOBJ = (Hospital) edtRS.getTag();
                        // The hospital ID is read from the tag again when the response arrives and
                        // stored as a string next to the person's medrec.
                        AppPasienMR pMR = new AppPasienMR(hospitalOBJ.getID().toString(), pPerson.getMedrec());

                        HashMap<String, Object> params = new HashMap<>();
                        params.put("user", userRegistrasi);
                        params.put("person", pPerson);
                        params.put("usermr", pMR);

                        // The next screen receives this map under the "object" key, with "user",
                        // "person" and "usermr" entries.
                        Intent intent = new Intent(RegisterPasienAccountAct.this, RegisterDetailAccountAct.class);
                        intent.putExtra("object", params);
                        startActivity(intent);

                    } else {
                        Toast.makeText(RegisterPasienAccountAct.this, response.body().getMetadata().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<getPasienPerson> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(RegisterPasienAccountAct.this, "Response Error " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register_pasien_account);
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // content just set.
        ButterKnife.bind(this);

        // Shows the toolbar title only while the app bar is fully collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read once, on the first callback, and reused after
                // that.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 down to minus the range. With a range of 300, an
                // offset of -300 means fully collapsed and shows the title. Any other offset hides
                // it once, guarded by the isShow flag.
                if (scrollRange + verticalOffset == 0) {
                    txtTitleToolbar.setVisibility(View.VISIBLE);
                    isShow = true;
                } else if (isShow) {
                    txtTitleToolbar.setVisibility(View.GONE);
                    isShow = false;
                }
            }
        });

        txtMessageHeader.setText(getString(R.string.pesan_pencarian_pasien_person));

        // Precondition: the launching intent carries a HashMap under "object" with an
        // AppPasienUser at "user".
        Intent intent = getIntent();
        HashMap<String, Object> values = (HashMap<String, Object>) intent.getSerializableExtra("object");
        userRegistrasi = (AppPasienUser) values.get("user");

        btnNext.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        edtTglLahir.setOnClickListener(this);
        edtRS.setOnClickListener(this);
        btnDaftarBaru.setOnClickListener(this);

        // Removing the key listener and touch focus means both fields open pickers on click
        // instead of taking typed text.
        edtRS.setKeyListener(null);
        edtRS.setFocusableInTouchMode(false);

        edtTglLahir.setKeyListener(null);
        edtTglLahir.setFocusableInTouchMode(false);

        // Swaps the focused and unfocused indicator views as edtRS gains or loses focus. On focus
        // loss it turns touch focus off again, so only code that re-enables touch focus can give
        // the field focus.
        edtRS.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                if (b) {
                    edtRSUnFocused.setVisibility(View.GONE);
                    edtRSFocused.setVisibility(View.VISIBLE);

                } else {
                    edtRSFocused.setVisibility(View.GONE);
                    edtRSUnFocused.setVisibility(View.VISIBLE);
                    edtRS.setFocusableInTouchMode(false);
                }

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Every click first requests focus on the container and hides the soft keyboard, and only
        // then runs the action below.
        containerMainView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(containerMainView.getWindowToken(), 0);

        switch (view.getId()) {
            case R.id.btn_next:
                cariPasien();
                break;

            case R.id.btn_back:
                finish();
                break;

            case R.id.edt_tgl_lahir:
                // The current text is handed to the date spinner, and the chosen date comes back
                // as a string that is parsed as yyyy-MM-dd.
                String sDate = edtTglLahir.getText().toString();

                utility.setDateSpinner(sDate, getSupportFragmentManager(), new DatePickerSpinner.OnPositiveClickListener() {
                    @Override
                    public void onClick(String dateSelected) {
                        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat outputDateFormatUI = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
                        SimpleDateFormat outputDateFormatData = utility.getFormatDataDate();

                        Date dateMonthDayYear = null;
                        try {
                            dateMonthDayYear = inputDateFormat.parse(dateSelected);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // For example, "1990-03-05" shows as "05031990", while the tag holds the
                        // same date in utility's data format.
                        String strDateUI = outputDateFormatUI.format(dateMonthDayYear);
                        String strDateData = outputDateFormatData.format(dateMonthDayYear);

                        edtTglLahir.setText(strDateUI);
                        edtTglLahir.setTag(strDateData);
                        edtTglLahir.setError(null);
                    }
                }, null, true, false);
                break;

            case R.id.edt_rs:
                // The field stops being clickable while the hospital list is requested. edtRS
                // itself is passed to getHospitalList along with onItemHospitalClick.
                edtRS.setClickable(false);
                service.getHospitalList(this, onItemHospitalClick, false, "Cari Rumah Sakit", true, edtRS);
                break;

            case R.id.btn_daftar_baru:
                // Only the user is forwarded, so the new-registration screen starts without any
                // hospital or patient data.
                HashMap<String, Object> hashMapValues = new HashMap<>();
                hashMapValues.put("user", userRegistrasi);
                Intent intent = new Intent(RegisterPasienAccountAct.this, RegisterNikDetailAccountAct.class);
                intent.putExtra("object", hashMapValues);
                startActivity(intent);
                break;
        }
    }
}
