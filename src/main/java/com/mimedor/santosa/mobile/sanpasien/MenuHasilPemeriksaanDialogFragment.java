/*
 * Lets the user choose a hospital and an examination-result type through two read-only fields,
 * then asks the server whether the logged-in phone number has a medical record at that hospital,
 * and routes on the answer. Tapping a field hides the fragment held in fragShow and opens a
 * selection list; choosing an item shows that fragment again and stores the choice in the field's
 * tag. The pick button reads the two tags back and sends them to isHaveUserMedrec, whose callback
 * opens ListPasienAct, offers record synchronisation, or reports an error. The bottom sheet
 * dismisses itself in each of those outcomes.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mimedor.santosa.mobile.sanpasien.adapter.ListViewAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.PasienMRNonCentral;
import com.mimedor.santosa.mobile.sanpasien.model.api.getUserMedrec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuHasilPemeriksaanDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    public static final String TAG="MenuHasilPemeriksaanDialogFragment";
    /**
     * ButterKnife fills these views in onCreateView; they are null before that call and again
     * after an unbind.
     */
    @BindView(R.id.container) androidx.appcompat.widget.LinearLayoutCompat containerView;
    @BindView(R.id.btn_cancel) androidx.appcompat.widget.AppCompatButton btnCancel;
    @BindView(R.id.btn_pilih) androidx.appcompat.widget.AppCompatButton btnPilih;
    @BindView(R.id.edt_rs) EditText edtRS;
    @BindView(R.id.v_unfocused_rs) View vRSUnfocused;
    @BindView(R.id.v_focused_rs) View vRSFocused;
    @BindView(R.id.edt_pemeriksaan) EditText edtPemeriksaan;
    @BindView(R.id.v_unfocused_pemeriksaan) View vPemeriksaanUnfocused;
    @BindView(R.id.v_focused_pemeriksaan) View vPemeriksaanFocused;

    /**
     * Set in onAttach and cleared in onDetach; the Toasts, Intents and dialogs in the network
     * callback read it.
     */
    private Context mContext;
    private APIService globalService = new APIService();
    private Utility utility = new Utility();
    /**
     * Assigned from outside and dereferenced with no null check on every field tap and selection,
     * so it must be set before the fields are used.
     */
    public Fragment fragShow;


    /**
     * The bundle is empty and no arguments are read back anywhere in the class.
     */
    public static MenuHasilPemeriksaanDialogFragment newInstance(){
        MenuHasilPemeriksaanDialogFragment fragment = new MenuHasilPemeriksaanDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_hasil_pemeriksaan_dialog_list_dialog, container, false);
        ButterKnife.bind(this,view);
        // With no key listener the field takes no typed input, so its text only ever comes from a
        // list selection.
        edtRS.setKeyListener(null);
        // Swaps the focused and unfocused indicator views, and on focus loss turns off touch-mode
        // focusability so the next tap fires onClick instead of only taking focus.
        edtRS.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    vRSUnfocused.setVisibility(View.GONE);
                    vRSFocused.setVisibility(View.VISIBLE);
                }else {
                    vRSFocused.setVisibility(View.GONE);
                    vRSUnfocused.setVisibility(View.VISIBLE);
                    edtRS.setFocusableInTouchMode(false);
                }
            }
        });
        // Same read-only and indicator handling as the hospital field, for the examination field.
        edtPemeriksaan.setKeyListener(null);
        edtPemeriksaan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    vPemeriksaanUnfocused.setVisibility(View.GONE);
                    vPemeriksaanFocused.setVisibility(View.VISIBLE);
                }else {
                    vPemeriksaanFocused.setVisibility(View.GONE);
                    vPemeriksaanUnfocused.setVisibility(View.VISIBLE);
                    edtPemeriksaan.setFocusableInTouchMode(false);
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // All four views share onClick, which tells them apart by id.
        btnCancel.setOnClickListener(this);
        btnPilih.setOnClickListener(this);
        edtRS.setOnClickListener(this);
        edtPemeriksaan.setOnClickListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }
    @Override
    public void onClick(View view) {
        // Asks the container for focus first, so a field that held it can lose focus and reset to
        // its unfocused look before the click is handled.
        containerView.requestFocus();
        switch (view.getId()){
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_pilih:
                ProsesHasilPemeriksaan();
                break;
            case R.id.edt_rs:
                // hide the underlying fragment while the selection list is open
                FragmentTransaction str = getActivity().getSupportFragmentManager().beginTransaction();
                if (!fragShow.isHidden())
                    str.hide(fragShow);
                str.commit();
                // Turning clickability off keeps a second tap from starting another hospital
                // request while this one is open; edtRS is also handed to getHospitalList.
                edtRS.setClickable(false);
                // The chosen row is handled by onItemHospitalClick, which stores the Hospital in
                // edtRS's tag.
                globalService.getHospitalList(getContext(),onItemHospitalClick,false,"Cari Rumah Sakit",false,edtRS);
                break;
            case R.id.edt_pemeriksaan:
                // Same hide step as for the hospital list, so fragShow stays hidden while the
                // examination list is open.
                FragmentTransaction str2 = getActivity().getSupportFragmentManager().beginTransaction();
                if (!fragShow.isHidden())
                    str2.hide(fragShow);
                str2.commit();
                // Builds the list from the two fixed menu entries; each row's click goes to the
                // listener from getOnItemClickedListener, which closes the dialog and records the
                // choice.
                utility.showDialogList(getContext(), "Pilihan", new ListViewAdapter<String>(getContext(),getMenuHasilPemeriksaan()) {
                    @Override
                    public ListViewAdapter.MyViewHolder setViewHolder(ViewGroup parent, ListViewAdapter.OnItemClickedListener listener) {
                        View view = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                        return new ListViewAdapter.MyViewHolder(getContext(), view);
                    }

                    @Override
                    public void onBindData(int position, View v, ListViewAdapter.MyViewHolder myViewHolder, String s, ListViewAdapter.OnItemClickedListener listener, AlertDialog dialog) {
                        // The row's tag is the entry text itself, unlike the hospital list, whose
                        // row tag carries a Hospital object.
                        myViewHolder.text.setText(s);
                        myViewHolder.text.setTag(s);
                        myViewHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        myViewHolder.text.setTypeface(ResourcesCompat.getFont(getContext(),R.font.montserrat_regular));
                        myViewHolder.text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                listener.onItemClicked(position,v,myViewHolder,dialog);
                            }
                        });
                    }

                    @Override
                    public ListViewAdapter.OnItemClickedListener getOnItemClickedListener() {
                        return new ListViewAdapter.OnItemClickedListener() {
                            @Override
                            public void onItemClicked(int position, View v, ListViewAdapter.MyViewHolder myViewHolder, AlertDialog dialog) {
                                // The dialog is closed before OnPemeriksaanSelected runs, so the
                                // field update happens with the list already gone.
                                dialog.dismiss();
                                OnPemeriksaanSelected(position,myViewHolder);
                            }
                        };
                    }

                    @Override
                    public List getFilteredList(List<String> searchList, String val) {
                        List<String> finalList = new ArrayList<>();
                        for (String str: searchList){
                            if (str.toLowerCase().contains(val.toLowerCase()))
                                finalList.add(str);
                        }
                        return finalList;
                    }
                },false,"Cari Menu",null,null,false,null,null,null);
                break;
        }
    }

    /**
     * The index of each entry becomes the examination tag and is later sent as "tipe": 0 for
     * laboratory, 1 for radiology. Reordering or inserting entries changes the values that are
     * sent.
     */
    private List<String> getMenuHasilPemeriksaan(){
        List<String> hasil = new ArrayList<>();
        hasil.add("Hasil Pemeriksaan Laboratorium");
        hasil.add("Hasil Pemeriksaan Radiologi");
        return hasil;
    }

    private void OnPemeriksaanSelected(int position, ListViewAdapter.MyViewHolder myViewHolder){
        FragmentTransaction str2 = getActivity().getSupportFragmentManager().beginTransaction();
        // Shows fragShow again only if it is hidden, matching the hide done when the list opened.
        if (fragShow.isHidden())
            str2.show(fragShow);
        str2.commit();
        edtPemeriksaan.setText(myViewHolder.text.getText());
        // the tag holds the selected menu position, passed on as "tipe"
        edtPemeriksaan.setTag(position);
        // Re-enables touch focus and takes focus so the focused indicator appears; the focus
        // listener disables it again on the next focus loss.
        edtPemeriksaan.setFocusableInTouchMode(true);
        edtPemeriksaan.requestFocus();
    }

    /**
     * Handles a hospital row click. The row's tag holds the Hospital object, which is copied to
     * edtRS's tag and later cast back in ProsesHasilPemeriksaan.
     */
    private ListViewAdapter.OnItemClickedListener onItemHospitalClick = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View v, ListViewAdapter.MyViewHolder myViewHolder, AlertDialog dialog) {
            dialog.dismiss();
            // The old text is captured before it is overwritten, for the comparison below.
            String previousText = edtRS.getText().toString();
            edtRS.setTag(myViewHolder.text.getTag());
            edtRS.setText(myViewHolder.text.getText());
            edtRS.setFocusableInTouchMode(true);
            edtRS.requestFocus();
            // a different hospital invalidates the chosen examination
            if (!previousText.toUpperCase().equals(edtRS.getText().toString().toUpperCase())){
                edtPemeriksaan.setText(null);
                edtPemeriksaan.setTag(null);
            }
            FragmentTransaction str = getActivity().getSupportFragmentManager().beginTransaction();
            if (fragShow.isHidden())
                str.show(fragShow);
            str.commit();
            Hospital hospital = (Hospital) myViewHolder.text.getTag();
        }
    };

    /**
     * Proceeds only when both fields have a non-null tag and non-empty text. Otherwise it shows a
     * Toast for the first missing choice and focuses that field, checking the hospital before the
     * examination.
     */
    private void ProsesHasilPemeriksaan(){
        if (edtRS.getTag() != null && !TextUtils.isEmpty(edtRS.getText())){
            if (edtPemeriksaan.getTag() != null && !TextUtils.isEmpty(edtPemeriksaan.getText())){
                // The examination tag is the Integer position set in OnPemeriksaanSelected; it is
                // unboxed to int here.
                isHaveUserMedrec((Hospital)edtRS.getTag(),(Integer) edtPemeriksaan.getTag());
            }else {
                Toast.makeText(mContext, "Pilih Hasil Pemeriksaan Dahulu!", Toast.LENGTH_SHORT).show();
                edtPemeriksaan.setFocusableInTouchMode(true);
                edtPemeriksaan.requestFocus();
            }
        }else {
            Toast.makeText(mContext,"Pilih Rumah Sakit Dahulu!",Toast.LENGTH_SHORT).show();
            edtRS.setFocusableInTouchMode(true);
            edtRS.requestFocus();
        }
    }
    /**
     * Shows a progress dialog and posts the login phone number and the hospital ID. Every response
     * and failure path dismisses the progress dialog and then, apart from the case that opens a
     * confirmation dialog, dismisses the bottom sheet.
     */
    private void isHaveUserMedrec(final Hospital hospital, final int positionMenu){
        final ProgressDialog dialog = utility.showProgressDialog(getContext(),getString(R.string.text_loading));
        HashMap<String,String> postParam = new HashMap<>();
        postParam.put("HPNumber", AppSharedPref.getInstance(getContext()).getUserLogin().getHPNumber());
        postParam.put("IDRumahSakit",hospital.getID().toString());
        APIServiceInterface service = APIServiceController.createService(APIServiceInterface.class);
        Call<getUserMedrec> call = service.getDataUserMedrec(postParam);
        call.enqueue(new Callback<getUserMedrec>() {
            @Override
            public void onResponse(Call<getUserMedrec> call, Response<getUserMedrec> response) {
                dialog.dismiss();
                // Any status other than 200 shows the response message in an information dialog
                // and closes the sheet.
                if (response.code() == 200){
                    // IsAkses is parsed before the message check so both branches below can pass
                    // or test it.
                    Integer isDaftar = Integer.parseInt(response.body().getResponse().getIsAkses());
                    // A metadata message of "OK" means a linked record exists; its medrec and
                    // nobpjs are forwarded with the hospital, the view name and the menu position.
                    if (response.body().getMetadata().getMessage().equals("OK")){
                        PasienMRNonCentral pasien = response.body().getResponse();
                        String medrec = pasien.getMedrec();
                        String nobpjs = pasien.getNobpjs();
                        Intent intent = new Intent((Activity)mContext,ListPasienAct.class);
                        intent.putExtra("medrec",medrec);
                        intent.putExtra("nobpjs",nobpjs);
                        intent.putExtra("hospital",hospital);
                        intent.putExtra("View","hasilpemeriksaan");
                        intent.putExtra("tipe",positionMenu);
                        intent.putExtra("IsDaftar",isDaftar);
                        startActivity(intent);
                        dismiss();
                    }else {
                        // With no linked record but IsAkses equal to 1, the list screen opens
                        // anyway with an empty medrec and no nobpjs extra.
                        if (isDaftar == 1){
                            Intent intent = new Intent(mContext,ListPasienAct.class);
                            intent.putExtra("medrec","");
                            intent.putExtra("hospital",hospital);
                            intent.putExtra("View","hasilpemeriksaan");
                            intent.putExtra("tipe",positionMenu);
                            intent.putExtra("IsDaftar",isDaftar);
                            startActivity(intent);
                            dismiss();
                        }else {
                            // The context is captured because this sheet dismisses itself right
                            // after the alert is shown, and onDetach then clears mContext while
                            // the alert's buttons can still be pressed.
                            final Context fContext = mContext;
                            AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(mContext);
                            View view = getLayoutInflater().inflate(R.layout.dialog_konfirmasi_base,null);
                            ImageView imgClose = view.findViewById(R.id.btn_close_dialog);
                            TextView titleDialog = view.findViewById(R.id.title_dialog_popup);
                            TextView messageDialog = view.findViewById(R.id.message_dialog_popup);
                            Button btnYes = view.findViewById(R.id.btn_positive);
                            Button btnNo = view.findViewById(R.id.btn_negative);
                            messageDialog.setText("Akun Anda belum tersambung dengan data pasien di "+hospital.getNama()+".\nApakah Anda pernah terdaftar menjadi pasien di "+hospital.getNama()+" ?");
                            messageDialog.setTypeface(ResourcesCompat.getFont(mContext,R.font.catamaran_regular));
                            btnYes.setTypeface(ResourcesCompat.getFont(mContext,R.font.catamaran_semibold));
                            btnNo.setText("Belum pernah");
                            btnNo.setTypeface(ResourcesCompat.getFont(mContext,R.font.catamaran_semibold));
                            myAlertDialog.setView(view);
                            final AlertDialog alertDialog = myAlertDialog.create();
                            // The alert cannot be cancelled by back or an outside touch; only the
                            // close icon or one of the two buttons dismisses it.
                            alertDialog.setCancelable(false);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.show();
                            imgClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                }
                            });
                            btnYes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    // Opens the record-sync dialog; its search action calls
                                    // cariPasien with the menu position passed as a string.
                                    utility.showDialogSinkronisasiMedrec(fContext, hospital, new Utility.onTambahDataMedrecUser() {
                                        @Override
                                        public void onClickCari(String searchValue, String searchType, final AlertDialog dialogPertama) {
                                            globalService.cariPasien(fContext, searchValue, searchType, hospital, "hasilpemeriksaan",null,null,dialogPertama, String.valueOf(positionMenu),0);
                                        }
                                    },false,null,true);
                                }
                            });
                            btnNo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    // Choosing the negative button only explains that the
                                    // information is limited to registered patients.
                                    utility.showDialogInformation(fContext,"Mohon Maaf Informasi Hanya Dapat Diperoleh Pasien Terdaftar.");
                                }
                            });
                            // Only the bottom sheet closes here; the confirmation alert stays on
                            // screen.
                            dismiss();
                        }
                    }
                }else {
                    utility.showDialogInformation(mContext,response.message());
                    dismiss();
                }
            }

            @Override
            public void onFailure(Call<getUserMedrec> call, Throwable t) {
                dialog.dismiss();
                // The throwable's message may be null, and then the Toast reads "Response error:
                // null". A message containing "Failed to connect" is replaced with a
                // no-connectivity text.
                String message = t.getMessage();
                if (message != null && message.contains("Failed to connect"))
                    message = "Tidak ada konektivitas";
                Toast.makeText(mContext, "Response error: "+message, Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }
}
