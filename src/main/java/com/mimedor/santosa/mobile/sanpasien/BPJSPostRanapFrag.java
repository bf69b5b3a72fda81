/*
 * Collects a BPJS card number, a planned visit date, a contact number and a home city for a
 * post-inpatient follow-up visit, then looks up the card's inpatient history on the hospital's
 * server. The host activity must be an AppBPJSAct, which supplies the patient and hospital that
 * are read throughout. Clicks on the date and city fields open pickers whose listeners write
 * display text and a tag value back into those fields. The search button checks every field in
 * turn and then calls getRiwayatPerawatan. On a matching history, that method packs the entered
 * values and the server's list into a map for ListActGeneral.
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
import com.mimedor.santosa.mobile.sanpasien.model.RiwayatPerawatan;
import com.mimedor.santosa.mobile.sanpasien.model.Tempat;
import com.mimedor.santosa.mobile.sanpasien.model.api.getRiwayatPostRanapBPJS;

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

public class BPJSPostRanapFrag extends Fragment implements View.OnClickListener {

    @BindView(R.id.edt_nobpjs) TextInputEditText edtNoBPJS;
    @BindView(R.id.edt_tgl_kunjungan) TextInputEditText edtTglKunjungan;
    @BindView(R.id.btn_cari) Button btnCari;
    @BindView(R.id.edt_nokontak) TextInputEditText edtNoKontakPasien;
    @BindView(R.id.view_nokontak) TextInputLayout viewNoKontakPasien;
    @BindView(R.id.btn_gunakan_kontak_akun) SwitchCompat btnKontakAkun;
    @BindView(R.id.edt_asal) TextInputEditText edtAsalAlamat;
    @BindView(R.id.view_asal) TextInputLayout viewAsalAlamat;

    /**
     * Created once in the constructor and shared by the click handler, the listeners and the
     * request callbacks to show dialogs and pickers.
     */
    private Utility utility;
    /**
     * Used only to open the city picker, with the service interface chosen by hospital ID.
     */
    private APIService globalService;

    public BPJSPostRanapFrag(){
        utility = new Utility<>();
        globalService = new APIService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        // The bound fields stay null until ButterKnife.bind runs here, so no listener may be
        // attached before this line.
        View view = inflater.inflate(R.layout.layout_bpjs_kontrol_post_ranap, container, false);
        ButterKnife.bind(this,view);

        //set default value
        String noBPJS = ((AppBPJSAct)getActivity()).getPasien().getNoBPJS();
        // Prefills the card number from the patient held by the host activity; the user can still
        // edit it before searching.
        edtNoBPJS.setText(noBPJS);

        edtTglKunjungan.setOnClickListener(this);
        btnCari.setOnClickListener(this);
        edtAsalAlamat.setOnClickListener(this);
        viewAsalAlamat.setOnClickListener(this);

        RelasiUser pasien = ((AppBPJSAct)getActivity()).getPasien();
        // A patient with no stored contact gets an empty field, which the search check then
        // rejects until something is typed.
        String kontak = pasien.getKontak() == null ? "" : pasien.getKontak();
        edtNoKontakPasien.setText(kontak);
        btnKontakAkun.setOnCheckedChangeListener(onKontakAkunCheck);

        return view;
    }

    @Override
    public void onClick(View view) {
        // Always true here; it is passed unchanged to both the date picker and the city picker.
        boolean isViewTriggered = true;
        switch (view.getId()){
            case R.id.btn_cari:
                // The checks run in order, and the first one that fails shows its dialog and
                // breaks out, so only one problem is reported per click.
                if(TextUtils.isEmpty(edtNoBPJS.getText())){
                    utility.showDialogInformation(getContext(),"Pastikan No." +
                            " Kartu BPJS terisi dengan benar");
                    break;
                }
                // Only the length is checked: a 12-character number is rejected, while 13 or more
                // characters pass on to the next check.
                if(edtNoBPJS.getText().length() < 13){
                    utility.showDialogInformation(getContext(),"No. Kartu BPJS tidak sesuai" +
                            " format");
                    break;
                }
                if(TextUtils.isEmpty(edtTglKunjungan.getText().toString())){
                    utility.showDialogInformation(getContext(),"Pastikan Tanggal Rencana" +
                            " Kunjungan" +
                            " Anda terisi");
                    break;
                }
                if(TextUtils.isEmpty(edtNoKontakPasien.getText())){
                    utility.showDialogInformation(getContext(),"Pastikan No. Kontak Pasien terisi dengan benar");
                    break;
                }
                // The tag holds the Tempat chosen in the city picker and is set only by
                // onItemAsalPasienClick, so text without a picked city does not pass.
                if (edtAsalAlamat.getTag() == null || TextUtils.isEmpty(edtAsalAlamat.getText())) {
                    utility.showDialogInformation(getContext(), "Pastikan Alamat Tempat Tinggal pasien saat ini terisi");
                    break;
                }
                getRiwayatPerawatan();
                break;
            case R.id.edt_tgl_kunjungan:
                // The chosen date comes back through onDateSelected, which fills the field's text
                // and tag.
                utility.setDateCalendar(getContext(),onDateSelected,false,isViewTriggered,null);
                break;
            case R.id.edt_asal:
            case R.id.view_asal:
                Hospital hospital = ((AppBPJSAct)getActivity()).getHospital();
                APIServiceInterface mApiInterface = null;

                //load data asal kota pasien dari HOSPITAL
                if(hospital.getID() == 1){
                    mApiInterface = APIServiceController.createService(APIServiceInterface.class);
                }

                if(hospital.getID() == 2){
                    mApiInterface = APIServiceController.buildService(Constans.BASE_KOPO_URL,
                            APIServiceInterface.class);
                }

                // The picked row is delivered to onItemAsalPasienClick, which stores both the city
                // name and its tag in the address field.
                globalService.getKabupatenList(getActivity(), getString(R.string.pilih_kota),
                        onItemAsalPasienClick,isViewTriggered,"Cari",mApiInterface,null,null);
                break;
        }
    }

    /**
     * When on, this locks the contact field to the logged-in account's phone number; when off, it
     * unlocks the field and restores the patient's stored contact.
     */
    private CompoundButton.OnCheckedChangeListener onKontakAkunCheck = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if(b){
                //ambil no telp akun yang dipakai
                edtNoKontakPasien.setEnabled(false);
                // Reads the phone number of the account saved in shared preferences, not the
                // patient's own contact.
                edtNoKontakPasien.setText(AppSharedPref.getInstance(getContext()).getUserLogin().getHPNumber());
                utility.showDialogInformation(getContext(),"Kontak pasien untuk" +
                        " pendaftaran telah Anda ubah menggunakan kontak akun Anda.");
            }else{
                //kembalikan ke view sebelumnya yakni nomor pasien yg selama ini dipakai
                edtNoKontakPasien.setEnabled(true);
                // Falls back to an empty string when the patient has no stored contact, matching
                // the prefill done in onCreateView.
                String kontak = ((AppBPJSAct)getActivity()).getPasien().getKontak() == null ? "" : ((AppBPJSAct)getActivity()).getPasien().getKontak();

                // The reminder to check the number is shown only when a stored contact exists to
                // restore.
                if(((AppBPJSAct)getActivity()).getPasien().getKontak() != null) {
                    utility.showDialogInformation(getContext(), "Kontak pasien untuk pendaftaran" +
                            " telah diubah kembali menggunakan kontak default pasien." +
                            " Silakan ubah manual, jika nomor kontak yang tertera bukan merupakan nomor kontak pasien saat ini.");
                }
                edtNoKontakPasien.setText(kontak);
            }
        }
    };

    /**
     * Rejects Sunday visits and otherwise writes a readable date as the field text and a
     * data-format date as its tag.
     */
    private DatePickerDialog.OnDateSetListener onDateSelected = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            // the day before the selected date is a Saturday when the selected date is a Sunday
            GregorianCalendar cal = new GregorianCalendar(year, monthOfYear, dayOfMonth - 1);
            // For example, picking a Sunday builds the preceding Saturday, so the date is refused.
            // Because the calendar is lenient, a dayOfMonth of 1 rolls back to the last day of the
            // previous month.
            int day = cal.get(Calendar.DAY_OF_WEEK);

            if (day == Calendar.SATURDAY) {
                utility.showDialogInformation(getContext(), "Pastikan pilih tanggal kunjungan" +
                        " bukan hari libur");
                edtTglKunjungan.setText(null);
            } else {
                // The month is zero-based in the picker, so day 5 of monthOfYear 2 becomes "5/3/"
                // plus the year. The dd/MM/yyyy parser then reads those single digits back into a
                // Date.
                String dateStr = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                SimpleDateFormat viewDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                // The stored tag uses whatever pattern Utility defines, which is kept separate
                // from the dd MMM yyyy text the user sees.
                SimpleDateFormat dataDateFormatter = utility.getFormatDataDate();
                Date dateObj = null;
                try {
                    dateObj = curFormater.parse(dateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String dateViewText = viewDateFormat.format(dateObj);
                String dateData = dataDateFormatter.format(dateObj);

                edtTglKunjungan.setText(dateViewText);
                // The tag keeps the data-format date. The search map, however, is built from the
                // display text, not from this tag.
                edtTglKunjungan.setTag(dateData);
                edtTglKunjungan.setError(null);
            }
        }
    };

    /**
     * Closes the picker and copies the chosen row's text and tag into the address field; the tag
     * is later cast to Tempat for the search map.
     */
    private ListViewAdapter.OnItemClickedListener onItemAsalPasienClick = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View itemView, ListViewAdapter.MyViewHolder holder, AlertDialog mAlertDialog) {
            mAlertDialog.dismiss();
            edtAsalAlamat.setText(holder.text.getText().toString());
            edtAsalAlamat.setTag(holder.text.getTag());
            // A row showing "-" leaves any existing error on the field in place.
            if(!holder.text.getText().toString().equals("-")) {
                edtAsalAlamat.setError(null);
            }
        }
    };

    /**
     * Sends the card number to the hospital's server and, if the returned history belongs to this
     * patient, opens ListActGeneral with everything the next screen needs.
     */
    private void getRiwayatPerawatan(){
        String loading = getString(R.string.text_loading);
        // The progress dialog is dismissed first in both callbacks, before any other handling.
        ProgressDialog progressDialog = utility.showProgressDialog(getActivity(),loading);

        Hospital hospital = ((AppBPJSAct)getActivity()).getHospital();
        APIServiceInterface mApiInterface = null;

        if(hospital.getID() == 1){
            mApiInterface = APIServiceController.createService(APIServiceInterface.class);
        }

        if(hospital.getID() == 2){
            mApiInterface = APIServiceController.buildService(Constans.BASE_KOPO_URL,
                    APIServiceInterface.class);
        }

        mApiInterface.getRiwayatPerawatanPostRanapByNOKA(edtNoBPJS.getText().toString()).enqueue(new Callback<getRiwayatPostRanapBPJS>() {
            @Override
            public void onResponse(Call<getRiwayatPostRanapBPJS> call, Response<getRiwayatPostRanapBPJS> response) {
                progressDialog.dismiss();
                // The callback can arrive after the fragment has left its activity, so all UI work
                // is skipped when no activity is attached.
                if(getActivity() == null){
                    return;
                }
                if(response.code() == 200 && response.body() != null){
                    // The metadata message is compared ignoring case. Any other message with a 200
                    // response is treated as "no inpatient history at this hospital".
                    if(response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        // validate medrec from user to post
                        String medrecFromRawatInap = ((RiwayatPerawatan) response.body().getResponse().getData().get(0)).getNoMR();
                        List<RiwayatPerawatan> responseList = response.body().getResponse().getData();
                        // On a mismatch, the error is shown on the card field and focus moves
                        // there, with no dialog and no navigation.
                        if(!medrecFromRawatInap.equals(((AppBPJSAct)getActivity()).getPasien().getMedrec())){
                            edtNoBPJS.setError("No. Kartu BPJS tidak sesuai dengan data" +
                                    " pasien");
                            edtNoBPJS.requestFocus();
                            return;
                        }

                        RelasiUser pasien = ((AppBPJSAct)getActivity()).getPasien();
                        String noHp = edtNoKontakPasien.getText().toString();
                        // Writes the entered contact into the shared patient object, so the
                        // activity's patient carries this number from here on.
                        pasien.setKontak(noHp);

                        // The map is sent as one serializable extra under "object", and its "view"
                        // entry tells ListActGeneral which list to show.
                        HashMap<String,Object> hashMap = new HashMap<>();
                        hashMap.put("view","riwayatpostranapbpjs");
                        hashMap.put("hospital",((AppBPJSAct)getActivity()).getHospital());
                        hashMap.put("pasien",pasien);
                        // This sends the dd MMM yyyy display text, not the data-format tag set in
                        // onDateSelected.
                        hashMap.put("tglApp",edtTglKunjungan.getText().toString());
                        hashMap.put("riwayatPerawatan",responseList);
                        hashMap.put("asalKota", (Tempat)edtAsalAlamat.getTag());

                        Intent intent = new Intent(getActivity(), ListActGeneral.class);
                        intent.putExtra("object",hashMap);
                        startActivity(intent);
                    } else {
                        String txtError = "Pasien (" + edtNoBPJS.getText().toString() + ") tidak memiliki riwayat kunjungan rawat inap di " + ((AppBPJSAct) getActivity()).getHospital().getNama() + ".";
                        utility.showDialogInformation(getActivity(), txtError);
                    }
                }else{
                    // A non-200 response shows the HTTP message, unless a body was parsed; in that
                    // case the server's metadata message is shown instead.
                    String errorMsg = response.message();

                    if(response.body() != null){
                        errorMsg = response.body().getMetadata().getMessage();
                    }

                    utility.showDialogInformation(getActivity(),"Response : " + errorMsg);
                }
            }

            @Override
            public void onFailure(Call<getRiwayatPostRanapBPJS> call, Throwable t) {
                progressDialog.dismiss();
                if(getActivity() == null){
                    return;
                }
                String error = t.getMessage();
                String toastMsg = "Internal server error";

                // Only failures whose message contains "Failed to connect" are reported as lost
                // connectivity; every other failure is shown as a server error.
                if(error != null && error.contains("Failed to connect")){
                    toastMsg = "Tidak ada konektivitas";
                }

                utility.showDialogInformation(getActivity(),"Response error : " + toastMsg);
            }
        });
    }


}
