/*
 * Collects and checks the inputs for a BPJS follow-up visit lookup, then fetches the patient's
 * visit history and passes it to a list screen. The fragment reads the patient, the hospital and
 * the launch intent from its host activity. It prefills the card number and contact, and lets the
 * user pick a visit date and a home region through pickers whose listeners write a display text
 * and a tag into the fields. Pressing search checks the fields in a fixed order. If all pass,
 * getHistoryKunjungan sends an asynchronous request to the API chosen by hospital ID, and a
 * matching medical record number opens ListActGeneral with the gathered values.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mimedor.santosa.mobile.sanpasien.adapter.ListViewAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.RelasiUser;
import com.mimedor.santosa.mobile.sanpasien.model.RiwayatKunjungan;
import com.mimedor.santosa.mobile.sanpasien.model.Tempat;
import com.mimedor.santosa.mobile.sanpasien.model.api.getRiwayatKontrolBPJS;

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

/**
 * Must be hosted by AppBPJSAct: onCreateView, the contact switch, the region and search handlers
 * and the response callback all cast getActivity() to it, so any other host throws
 * ClassCastException.
 */
public class BPJSKontrolFrag extends Fragment implements View.OnClickListener{

    @BindView(R.id.edt_nobpjs)
    TextInputEditText edtNoBPJS;
    @BindView(R.id.edt_tgl_kunjungan)
    TextInputEditText edtTglKunjungan;
    @BindView(R.id.btn_cari)
    Button btnCari;
    @BindView(R.id.view_nokontakmain)
    LinearLayout viewNoKontakMain;
    @BindView(R.id.edt_nokontak)
    TextInputEditText edtNoKontakPasien;
    @BindView(R.id.view_nokontak)
    TextInputLayout viewNoKontakPasien;
    @BindView(R.id.btn_gunakan_kontak_akun)
    SwitchCompat btnKontakAkun;
    @BindView(R.id.edt_asal)
    TextInputEditText edtAsalAlamat;
    @BindView(R.id.view_asal)
    TextInputLayout viewAsalAlamat;
    @BindView(R.id.view_info)
    LinearLayout viewInfo;
    @BindView(R.id.text_info)
    TextView textInfo;

    /**
     * Shared helper for the info dialogs, the progress dialog and the date picker used throughout
     * the fragment.
     */
    private Utility utility =  new Utility();
    /**
     * Loads the region list shown by the home-address picker.
     */
    private APIService globalService = new APIService();

    /**
     * Receives the picked date, rejects Sundays, and otherwise stores a readable date as the text
     * and a server-format date as the tag of the visit date field.
     */
    private DatePickerDialog.OnDateSetListener onDateSelected = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The day before a Sunday is a Saturday, so this rejects Sundays
            Calendar gdate = new GregorianCalendar(year,monthOfYear,dayOfMonth-1);
            // Day minus one relies on the lenient calendar: picking day 1 gives day 0, which rolls
            // back to the last day of the previous month, so the weekday check still works at
            // month starts.
            int dayofWeekNum = gdate.get(GregorianCalendar.DAY_OF_WEEK);

            if(dayofWeekNum==7)
            {
                utility.showDialogInformation(getContext(),"Pastikan pilih tanggal kunjungan bukan " +
                        "hari libur");
                // Clearing the text makes the search button's empty-date check fail until a valid
                // day is picked.
                edtTglKunjungan.setText(null);
                return;
            }
            // The month is zero-based here, so for example day 5 with month index 2 becomes "5/3/"
            // plus the year, and parsing it with dd/MM/yyyy accepts the single digits.
            String myDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            SimpleDateFormat slocal = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            SimpleDateFormat sFormatServer = utility.getFormatDataDate();
            Date DateTime = null;
            try {
                DateTime = sdf.parse(myDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String displayDate = slocal.format(DateTime);
            String dataDate = sFormatServer.format(DateTime);

            edtTglKunjungan.setText(displayDate);
            // The tag keeps a copy of the date in the format from getFormatDataDate, while the
            // text is what the user sees.
            edtTglKunjungan.setTag(dataDate);
            edtTglKunjungan.setError(null);
        }
    };
    /**
     * Switches the contact field between the logged-in account's phone number (field locked) and
     * the patient's own contact (field editable again).
     */
    private CompoundButton.OnCheckedChangeListener onKontakAkunCheck = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked) {
                edtNoKontakPasien.setEnabled(false);
                edtNoKontakPasien.setText(AppSharedPref.getInstance(getContext()).getUserLogin().getHPNumber());
                utility.showDialogInformation(getContext(), "Kontak pasien untuk pendaftaran telah Anda ubah menggunakan kontak akun Anda.");
            }
            else {
                edtNoKontakPasien.setEnabled(true);
                // A null patient contact becomes an empty string, so the field is cleared rather
                // than left showing the account number.
                String kontakPasien = ( (((AppBPJSAct)getActivity()).getPasien().getKontak())==null ? "" : ((AppBPJSAct)getActivity()).getPasien().getKontak());
                // The reminder dialog appears only when the patient actually has a stored contact
                // to restore.
                if(((AppBPJSAct)getActivity()).getPasien().getKontak() !=null)
                    utility.showDialogInformation(getContext(), "Kontak pasien untuk pendaftaran telah diubah kembali menggunakan kontak default pasien. Silakan ubah manual, jika nomor kontak yang tertera bukan merupakan nomor kontak pasien saat ini.");

                edtNoKontakPasien.setText(kontakPasien);
            }
        }
    };
    /**
     * Called when a region is chosen in the picker dialog: it closes the dialog and copies the
     * row's text and tag into the address field.
     */
    private ListViewAdapter.OnItemClickedListener onItemAsalPasienClick = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog alertDialog) {
             alertDialog.dismiss();
            edtAsalAlamat.setText(holder.text.getText().toString());
            // The tag carries the region object that getHistoryKunjungan later casts to Tempat,
            // and the search checks require it to be non-null.
            edtAsalAlamat.setTag(holder.text.getTag());

            // A "-" row is accepted as text but leaves any existing error on the field in place.
            if(!holder.text.getText().toString().equals("-"))
                edtAsalAlamat.setError(null);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.layout_bpjs_kontrol_post_ranap, container, false);
        // Binding must happen before any of the @BindView fields below are touched.
        ButterKnife.bind(this, v);
        ((AppBPJSAct)getActivity()).getHospital();

        textInfo.setText("Untuk berobat ke Poli atau Dokter yg berbeda dari kunjungan sebelumnya, silakan datang langsung ke loket pendaftaran");
        viewInfo.setVisibility(View.VISIBLE);
        // Prefills the card number from the host's current patient.
        String nokaBpjsCurr = ((AppBPJSAct)getActivity()).getPasien().getNoBPJS();

        edtNoBPJS.setText(nokaBpjsCurr);
        edtTglKunjungan.setOnClickListener(this);
        btnCari.setOnClickListener(this);

        edtAsalAlamat.setOnClickListener(this);
        viewAsalAlamat.setOnClickListener(this);

        //--> Kontak pasien saat ini
        RelasiUser pasien = ((AppBPJSAct)getActivity()).getPasien();
        // A patient with no stored contact starts with an empty field.
        String kontakPasien = ( pasien.getKontak()==null ? "" : pasien.getKontak());
        edtNoKontakPasien.setText(kontakPasien);
        btnKontakAkun.setOnCheckedChangeListener(onKontakAkunCheck);


        viewNoKontakMain.setVisibility(View.VISIBLE);
        // When the launch intent carries "useraddnewpasien" set to true, the whole contact section
        // is hidden, and its text stays at the patient's default.
        if(((AppBPJSAct)getActivity()).getIntentBPJS().hasExtra("useraddnewpasien")) {
            boolean isPasienNotRegister = Boolean.valueOf(((AppBPJSAct)getActivity()).getIntentBPJS().getBooleanExtra("useraddnewpasien", false));
            if (isPasienNotRegister)
                viewNoKontakMain.setVisibility(View.GONE);
        }


        return v;
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps from the date field, the address field and its layout, and the search
        // button.
        switch (v.getId()){
            case R.id.radio_dokter:
            case R.id.radio_poliklinik:
                // For the radio IDs, an unchecked button returns early and a checked one only
                // reaches break, so neither does anything further here.
                boolean checked = ((RadioButton) v).isChecked();

                if(!checked)
                    return;

                break;

            case R.id.btn_cari:

                // The checks run in this order and stop at the first failure, showing one dialog
                // per press.
                if(TextUtils.isEmpty(edtNoBPJS.getText())) {
                    utility.showDialogInformation(getContext(), "Pastikan No. Kartu BPJS pasien terisi dengan benar");
                    return;
                }

                // Any card number shorter than 13 characters is rejected as badly formatted.
                if(edtNoBPJS.getText().length() < 13) {
                    utility.showDialogInformation(getContext(), "No. Kartu BPJS tidak sesuai format");
                    return;
                }

                if(TextUtils.isEmpty(edtTglKunjungan.getText().toString())) {
                    utility.showDialogInformation(getContext(), "Pastikan Tanggal Rencana Kunjungan pasien terisi");

                    return;
                }

                if(TextUtils.isEmpty(edtNoKontakPasien.getText())) {
                    utility.showDialogInformation(getContext(), "Pastikan No. Kontak Pasien terisi dengan benar");
                    return;
                }

                // The tag is set only by the region picker callback, so the address counts as
                // filled only after a choice has been made in the picker.
                if(edtAsalAlamat.getTag()==null || TextUtils.isEmpty(edtAsalAlamat.getText())){
                    utility.showDialogInformation(getContext(), "Pastikan Alamat Tempat Tinggal pasien saat ini terisi");

                    return;
                }


                getHistoryKunjungan();


                break;

            case R.id.edt_tgl_kunjungan:

                // The date reaches the field through onDateSelected, which also applies the Sunday
                // rule.
                utility.setDateCalendar(getContext(),onDateSelected,false, true, null);
                break;

            case R.id.edt_asal:
            case R.id.view_asal:

                // Hospital ID 1 uses the default service and ID 2 a service built on
                // BASE_KOPO_URL; for any other ID the interface stays null.
                Hospital hospitalCode = ((AppBPJSAct)getActivity()).getHospital();
                APIServiceInterface apiInterface = null;
                if(hospitalCode.getID()==1)
                    apiInterface = APIServiceController.createService(APIServiceInterface.class);

                if(hospitalCode.getID()==2)
                    apiInterface =  (APIServiceInterface) APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);

                // The chosen region comes back through onItemAsalPasienClick.
                globalService.getKabupatenList(getActivity(),getString(R.string.pilih_kota), onItemAsalPasienClick,true,"Cari",apiInterface, null, null);
                break;
        }
    }

    /**
     * Shows a progress dialog, picks the API by hospital ID as the address picker does, and
     * requests the follow-up history for the typed card number; the result is handled on the
     * callbacks below.
     */
    private void getHistoryKunjungan() {

        final ProgressDialog progressDialog = utility.showProgressDialog(getActivity(), getString(R.string.text_loading));
        APIServiceInterface apiInterface = null;
        Hospital hospitalCode = ((AppBPJSAct)getActivity()).getHospital();
        if(hospitalCode.getID()==1)
            apiInterface =  APIServiceController.createService(APIServiceInterface.class);

        if(hospitalCode.getID()==2)
            apiInterface =  (APIServiceInterface) APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);

        Call<getRiwayatKontrolBPJS> call =  apiInterface.getRiwayatKunjunganBPJSKontrolByNOKA(edtNoBPJS.getText().toString());

        call.enqueue(new Callback<getRiwayatKontrolBPJS>() {
            @Override
            public void onResponse(Call<getRiwayatKontrolBPJS> call, Response<getRiwayatKontrolBPJS> response) {

                    // The dialog is dismissed first, then the callback stops if the fragment is
                    // detached, because everything after it uses the host activity.
                    progressDialog.dismiss();
                    if(getActivity() == null){
                        return;
                    }
                    if(response.code()==200 && response.body()!=null){
                        // Only a metadata message of "OK", in any letter case, counts as found
                        // history.
                        if(response.body().getMetadata().getMessage().equalsIgnoreCase("OK")){
                            // The first record's medical record number must equal the host
                            // patient's; if not, the card field shows an error and nothing is
                            // opened.
                            String noMRCurrent = response.body().getResponse().getData().get(0).getNoMR();
                            List<RiwayatKunjungan> riwayatKunjunganBPJS = response.body().getResponse().getData();
                            if(!noMRCurrent.equals(((AppBPJSAct)getActivity()).getPasien().getMedrec())){
                                edtNoBPJS.setError("No. Kartu BPJS tidak sesuai dengan data pasien");
                                edtNoBPJS.requestFocus();
                                return;
                            }

                            //--> tambahan check
                            Integer isUserAdmin =  ((AppBPJSAct)getActivity()).getIsAdmin();
                            Integer isUserAdminRS = ((AppBPJSAct)getActivity()).getIsAdminRS();

                            // Missing admin flags are sent as 0.
                            if(isUserAdmin==null) isUserAdmin = 0;
                            if(isUserAdminRS==null) isUserAdminRS = 0;

                            //--> send pasien with kontak pasien
                            RelasiUser pasienSelected = ((AppBPJSAct)getActivity()).getPasien();
                            // Sets the contact on the RelasiUser returned by getPasien to the
                            // field's current value, which is either the patient's own contact or
                            // the account number from the switch.
                            pasienSelected.setKontak(edtNoKontakPasien.getText().toString());

                            // Every value gathered here travels to ListActGeneral as one map under
                            // the "object" extra.
                            HashMap<String, Object> objectHashMap = new HashMap<>();
                            objectHashMap.put("view", "riwayatkontrolbpjs");
                            objectHashMap.put("hospital", hospitalCode);
                            objectHashMap.put("pasien", pasienSelected);
                            objectHashMap.put("tglApp", edtTglKunjungan.getText().toString());
                            objectHashMap.put("riwayatKunjungan", riwayatKunjunganBPJS);
                            objectHashMap.put("asalKota", (Tempat) edtAsalAlamat.getTag());
                            objectHashMap.put("IsUserAdmin", isUserAdmin);
                            objectHashMap.put("IsUserAdminRS", isUserAdminRS);

                            Intent intent = new Intent(getActivity(), ListActGeneral.class);
                            intent.putExtra("object", objectHashMap);
                            startActivity(intent);

                        }
                        else{
                            // Any other metadata message is shown as the patient having no
                            // outpatient history at this hospital.
                            String title = "Pasien ("+edtNoBPJS.getText().toString()+") tidak memiliki riwayat kunjungan rawat jalan di "+hospitalCode.getNama()+".";
                            utility.showDialogInformation(getActivity(),title);
                        }
                    }
                    else{
                        String message = response.message();
                        // For a non-200 reply or an empty body, the body's metadata message is
                        // preferred when a body exists; otherwise the HTTP reason phrase is shown.
                        message = (response.body()!=null ? response.body().getMetadata().getMessage() : message);
                        utility.showDialogInformation(getActivity(),"Response : "+ message);
                    }

            }

            @Override
            public void onFailure(Call<getRiwayatKontrolBPJS> call, Throwable t) {
                progressDialog.dismiss();
                if(getActivity() == null){
                    return;
                }

                String message = t.getMessage();
                // A message containing "Failed to connect" is shown as no connectivity; any other
                // or null message is shown as a server error.
                message = (message != null && message.contains("Failed to connect")) ? "Tidak ada konektivitas" : "Internal server error";
                utility.showDialogInformation(getActivity(),"Response error : "+message);


            }
        });
    }
}
