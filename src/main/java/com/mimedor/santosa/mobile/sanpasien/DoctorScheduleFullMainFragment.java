/*
 * Runs a screen where the user picks a hospital and then either a specialisation or a doctor, and
 * hands the chosen pair to a listener. The three EditTexts take no typed input: clicking one asks
 * APIService to open a list dialog, and the matching OnItemClickedListener writes the picked
 * object into that field's tag and text. The tags hold the real selection and are what onClick
 * validates, while mCurrentHospital, mCurrentRadioChecked and mCurrentOptions mirror it for
 * saving. The same three keys carry state through onSaveInstanceState, the arguments bundle set on
 * a search, setupValue and the restore in onCreateView. A listener must be registered with
 * setClickedLihatJadwalListener before the search text is clicked.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedor.santosa.mobile.sanpasien.adapter.ListViewAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.DokterPerson;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.Spesialis;

import java.util.HashMap;

public class DoctorScheduleFullMainFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "DoctorScheduleFullMainFragment";

    /**
     * Receives the hospital and option from onClick once both pass validation; it is held only as
     * set by setClickedLihatJadwalListener.
     */
    private onClickLihatJadwalListener listener;

    @BindView(R.id.txt_cari_jadwal)
    TextView txtCariJadwal;

    @BindView(R.id.edt_rs)
    EditText edtRS;

    @BindView(R.id.v_unfocused_rs)
    View vRSUnfocused;

    @BindView(R.id.v_focused_rs)
    View vRSFocused;

    @BindView(R.id.edt_spesialisasi)
    EditText edtSpesialis;

    @BindView(R.id.v_unfocused_spesialisasi)
    View vSpesialisUnfocused;

    @BindView(R.id.v_focused_spesialisasi)
    View vSpesialisFocused;

    @BindView(R.id.radio_dokter)
    RadioButton radioDokter;

    @BindView(R.id.radio_spesialis)
    RadioButton radioSpesialis;

    @BindView(R.id.edt_dokter)
    EditText edtDokter;

    @BindView(R.id.v_unfocused_dokter)
    View vDokterUnfocused;

    @BindView(R.id.v_focused_dokter)
    View vDokterFocused;

    @BindView(R.id.view_dokter)
    LinearLayout viewPilihanDokter;

    @BindView(R.id.view_spesialisasi)
    LinearLayout viewPilihanSpesialis;

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    @BindView(R.id.container)
    LinearLayout containerView;

    /**
     * Supplies the toasts and checkFiturRS, which decides whether the picked hospital enables the
     * remaining controls.
     */
    private Utility utility = new Utility<>();
    private APIService globalService = new APIService();

    /**
     * Wraps the picked Hospital under the key "hospital" in a HashMap, which is Serializable, so
     * the map can go into a Bundle as is; it stays null until a hospital is picked or restored.
     */
    private HashMap<String, Hospital> mCurrentHospital = null;
    /**
     * True means doctor mode and false means specialisation mode; it is set by the radio group
     * listener and by a successful search.
     */
    private Boolean mCurrentRadioChecked = false;
    /**
     * Holds either a DokterPerson or a Spesialis under the key "options", and mCurrentRadioChecked
     * tells which one.
     */
    private HashMap<String, Object> mCurrentOptions = null;

    /**
     * Bundle keys shared by onSaveInstanceState, the arguments set in onClick, setupValue and the
     * restore in onCreateView.
     */
    public static final String ARG_RS = "rs";
    public static final String ARG_RADIO = "radiochecked";
    public static final String ARG_OPTIONS = "options";
    private APIServiceInterface mApiInterface;

    /**
     * Runs when a hospital row is picked in the dialog opened from edtRS.
     */
    private ListViewAdapter.OnItemClickedListener onItemHospitalClick = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder viewHolder,
                                  AlertDialog dialog) {
            dialog.dismiss();

            // Holds the previous name, read before it is overwritten, so the code can tell whether
            // the hospital changed.
            String checkValNameResult = edtRS.getText().toString();
            // The tag carries the Hospital object itself; the text only shows its label.
            edtRS.setTag(viewHolder.text.getTag());
            edtRS.setText(viewHolder.text.getText());
            // Making the field focusable and focusing it shows the focused underline; the focus
            // listener turns focusability off again once focus leaves.
            edtRS.setFocusableInTouchMode(true);
            edtRS.requestFocus();

            // A different hospital invalidates the chosen specialisation and doctor
            if (!checkValNameResult.toUpperCase().equals(
                    edtRS.getText().toString().toUpperCase())) {
                // The comparison ignores case: picking "rs a" after "RS A" keeps both fields,
                // while any other name clears their text and tag, so onClick then asks for them
                // again.
                edtSpesialis.setText(null);
                edtSpesialis.setTag(null);
                edtDokter.setText(null);
                edtDokter.setTag(null);
            }

            Hospital hospital = (Hospital) viewHolder.text.getTag();
            mCurrentHospital = new HashMap<>();
            mCurrentHospital.put("hospital", hospital);

            // When checkFiturRS rejects the hospital, the specialisation, doctor and search
            // controls are disabled and greyed; otherwise they are re-enabled in the primary
            // colour, so each pick resets both states.
            if (!utility.checkFiturRS(getContext(), hospital)) {
                edtSpesialis.setEnabled(false);
                edtDokter.setEnabled(false);
                txtCariJadwal.setEnabled(false);
                txtCariJadwal.setTextColor(ContextCompat.getColor(getContext(),
                        R.color.colorUnfocusedEdittext));

                // getCompoundDrawables returns left, top, right and bottom in that order, and only
                // the left icon is tinted.
                Drawable[] compoundDrawables = txtCariJadwal.getCompoundDrawables();

                if (compoundDrawables[0] != null) {
                    // mutate gives this view its own drawable state, so the colour filter does not
                    // spread to other users of the same resource.
                    Drawable mutated = compoundDrawables[0].mutate();
                    mutated.setColorFilter(ContextCompat.getColor(getContext(),
                            R.color.colorUnfocusedEdittext), PorterDuff.Mode.MULTIPLY);
                }
            } else {
                edtSpesialis.setEnabled(true);
                edtDokter.setEnabled(true);
                txtCariJadwal.setEnabled(true);
                txtCariJadwal.setTextColor(ContextCompat.getColor(getContext(),
                        R.color.colorPrimary));

                Drawable[] compoundDrawables = txtCariJadwal.getCompoundDrawables();

                if (compoundDrawables[0] != null) {
                    Drawable mutated = compoundDrawables[0].mutate();
                    mutated.setColorFilter(ContextCompat.getColor(getContext(),
                            R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                }
            }
        }
    };


    /**
     * Runs when a doctor is picked and replaces mCurrentOptions with a new map instead of editing
     * the old one, so an earlier Spesialis entry is dropped.
     */
    private ListViewAdapter.OnItemClickedListener onItemDokterClick = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder viewHolder,
                                  AlertDialog dialog) {
            dialog.dismiss();
            edtDokter.setTag(viewHolder.text.getTag());
            edtDokter.setText(viewHolder.text.getText());
            edtDokter.setFocusableInTouchMode(true);
            edtDokter.requestFocus();

            mCurrentOptions = new HashMap<>();

            // The value is read back from the tag just set, so the saved option matches the field.
            DokterPerson dokterPerson = (DokterPerson) edtDokter.getTag();

            mCurrentOptions.put("options", dokterPerson);
        }
    };

    /**
     * Works like the doctor handler but stores a Spesialis under the same "options" key.
     */
    private ListViewAdapter.OnItemClickedListener onItemSpesialis = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder viewHolder,
                                  AlertDialog dialog) {
            dialog.dismiss();
            edtSpesialis.setTag(viewHolder.text.getTag());
            edtSpesialis.setText(viewHolder.text.getText());
            edtSpesialis.setFocusableInTouchMode(true);
            edtSpesialis.requestFocus();

            mCurrentOptions = new HashMap<>();

            Spesialis spesialis = (Spesialis) edtSpesialis.getTag();

            mCurrentOptions.put("options", spesialis);
        }
    };

    public DoctorScheduleFullMainFragment() {
        // Required empty public constructor
    }

    /**
     * Clears the displayed text and the tags that onClick checks.
     */
    public void removeValue() {
        edtRS.setText(null);
        edtRS.setTag(null);
        edtSpesialis.setText(null);
        edtSpesialis.setTag(null);
        edtDokter.setText(null);
        edtDokter.setTag(null);
        // The members are cleared as well, so a later onSaveInstanceState stores nulls instead of
        // the old choice; mCurrentRadioChecked is left unchanged.
        mCurrentHospital = null;
        mCurrentOptions = null;
    }

    /**
     * Fills the form from a bundle shaped like the one onClick passes to setArguments: ARG_RS is a
     * map holding "hospital", ARG_RADIO is a boolean, and ARG_OPTIONS is a map whose "options"
     * entry is a DokterPerson when the boolean is true and a Spesialis otherwise. getBoolean
     * yields false when the key is absent, which picks the specialisation branch.
     */
    public void setupValue(Bundle bundle) {
        if (bundle != null) {
            HashMap<String, Hospital> hospitalHashMap = (HashMap<String, Hospital>) bundle
                    .getSerializable(ARG_RS);
            Boolean statRadio = bundle.getBoolean(ARG_RADIO);
            HashMap<String, Object> options = (HashMap<String, Object>) bundle
                    .getSerializable(ARG_OPTIONS);

            edtRS.setTag(hospitalHashMap.get("hospital"));

            Hospital hospital = (Hospital) edtRS.getTag();

            edtRS.setText(hospital.getNama());

            mCurrentHospital = new HashMap<>();
            mCurrentHospital.put("hospital", hospital);

            // The radio button is checked before its field is filled, since checking it clears
            // the field it reveals, through the group listener.
            if (statRadio) {
                radioDokter.setChecked(true);
                DokterPerson dokterPerson = (DokterPerson) options.get("options");

                edtDokter.setTag(dokterPerson);
                edtDokter.setText(dokterPerson.getNamaDokter());

                mCurrentOptions = new HashMap<>();
                mCurrentOptions.put("options", dokterPerson);
            } else {
                radioSpesialis.setChecked(true);
                Spesialis spesialis = (Spesialis) options.get("options");

                edtSpesialis.setTag(spesialis);
                edtSpesialis.setText(spesialis.getNama());

                mCurrentOptions = new HashMap<>();
                mCurrentOptions.put("options", spesialis);
            }
        } else {
            // A null bundle clears everything and returns the form to specialisation mode.
            removeValue();
            radioSpesialis.setChecked(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_doctor_schedule_full_main, container, false);

        // Binds the @BindView fields; every view field is null before this call.
        ButterKnife.bind(this, view);

        // Upper-cases the first letter of the radio label, so "spesialis" becomes "Spesialis".
        String spesialisText = radioSpesialis.getText().toString().substring(0,1).toUpperCase()
                + radioSpesialis.getText().toString().substring(1);
        radioSpesialis.setText(spesialisText);

        // Switching mode shows one section, hides the other and clears the revealed field's text
        // and tag, so a selection from an earlier visit to that mode does not survive the switch.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.radio_spesialis:
                        viewPilihanSpesialis.setVisibility(View.VISIBLE);
                        viewPilihanDokter.setVisibility(View.GONE);

                        edtSpesialis.setText(null);
                        edtSpesialis.setTag(null);

                        mCurrentRadioChecked = false;
                        break;

                    case R.id.radio_dokter:
                        viewPilihanDokter.setVisibility(View.VISIBLE);
                        viewPilihanSpesialis.setVisibility(View.GONE);

                        edtDokter.setText(null);
                        edtDokter.setTag(null);

                        mCurrentRadioChecked = true;
                        break;
                }
            }
        });
        // This runs after the listener is registered, so when the check state changes the listener
        // shows the specialisation section and sets the flag.
        radioSpesialis.setChecked(true);

        // A null key listener blocks typing, so the field changes only through the dialog
        // handlers.
        edtRS.setKeyListener(null);
        // The two underline views swap with focus; on focus loss the field is made non-focusable
        // in touch mode again, so a later tap fires onClick instead of only taking focus.
        edtRS.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    vRSUnfocused.setVisibility(View.GONE);
                    vRSFocused.setVisibility(View.VISIBLE);
                } else {
                    vRSFocused.setVisibility(View.GONE);
                    vRSUnfocused.setVisibility(View.VISIBLE);
                    edtRS.setFocusableInTouchMode(false);
                }
            }
        });

        edtSpesialis.setKeyListener(null);
        edtSpesialis.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    vSpesialisUnfocused.setVisibility(View.GONE);
                    vSpesialisFocused.setVisibility(View.VISIBLE);
                } else {
                    vSpesialisFocused.setVisibility(View.GONE);
                    vSpesialisUnfocused.setVisibility(View.VISIBLE);
                    edtSpesialis.setFocusableInTouchMode(false);
                }
            }
        });

        edtDokter.setKeyListener(null);
        edtDokter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    vDokterUnfocused.setVisibility(View.GONE);
                    vDokterFocused.setVisibility(View.VISIBLE);
                } else {
                    vDokterFocused.setVisibility(View.GONE);
                    vDokterUnfocused.setVisibility(View.VISIBLE);
                    edtDokter.setFocusableInTouchMode(false);
                }
            }
        });

        // One OnClickListener, this fragment, serves all four views, and onClick dispatches on the
        // view ID.
        txtCariJadwal.setOnClickListener(this);
        edtRS.setOnClickListener(this);
        edtSpesialis.setOnClickListener(this);
        edtDokter.setOnClickListener(this);

        // Restores only when a hospital map was saved, rebuilding the tags and member maps from
        // the same three keys.
        if (savedInstanceState != null
                && savedInstanceState.getSerializable(ARG_RS) != null) { // Restore value of members from saved state
            HashMap<String, Hospital> hospitalHashMap = (HashMap<String, Hospital>) savedInstanceState
                    .getSerializable(ARG_RS);
            Boolean statRadio = savedInstanceState.getBoolean(ARG_RADIO);
            HashMap<String, Object> options = (HashMap<String, Object>) savedInstanceState
                    .getSerializable(ARG_OPTIONS);

            Hospital hospital = (Hospital) hospitalHashMap.get("hospital");

            edtRS.setTag(hospitalHashMap.get("hospital"));

            mCurrentHospital = new HashMap<>();
            mCurrentHospital.put("hospital", hospital);

            // options is checked for null because mCurrentOptions is saved as null when no option
            // has been picked.
            if (statRadio && options != null) {
                DokterPerson dokterPerson = (DokterPerson) options.get("options");
                edtDokter.setTag(dokterPerson);

                mCurrentOptions = new HashMap<>();
                mCurrentOptions.put("options", dokterPerson);
            } else if (options != null) {
                Spesialis spesialis = (Spesialis) options.get("options");
                edtSpesialis.setTag(spesialis);

                mCurrentOptions = new HashMap<>();
                mCurrentOptions.put("options", spesialis);
            }
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null maps are stored as they are; the restore in onCreateView skips them.
        outState.putSerializable(ARG_RS, mCurrentHospital);
        outState.putBoolean(ARG_RADIO, mCurrentRadioChecked);
        outState.putSerializable(ARG_OPTIONS, mCurrentOptions);
    }

    @Override
    public void onClick(View v) {
        // Moving focus to the container first makes any focused field lose focus, which swaps its
        // underline back and clears its focusableInTouchMode.
        containerView.requestFocus();

        switch (v.getId()) {
            case R.id.edt_rs:
                edtRS.setClickable(false);
                // edtRS itself is passed to getHospitalList along with the dialog title.
                globalService.getHospitalList(getContext(), onItemHospitalClick,
                        false, "Cari Rumah Sakit",
                        true, edtRS);

                break;

            case R.id.edt_dokter:
                if (edtRS.getTag() == null) {
                    utility.showToast(getContext(), getString(R.string.label_pilih_rumah_sakit));
                    edtRS.setText(null);
                    edtRS.setFocusableInTouchMode(true);
                    edtRS.requestFocus();
                } else {
                    // The hospital ID chooses the service: 1 uses createService, 2 uses
                    // buildService with Constans.BASE_KOPO_URL, and any other ID passes null on to
                    // getDokterList.
                    APIServiceInterface apiInterface = null;

                    if (((Hospital) edtRS.getTag()).getID() == 1) {
                        apiInterface = APIServiceController.createService(APIServiceInterface.class);
                    }

                    if (((Hospital) edtRS.getTag()).getID() == 2) {
                        apiInterface = APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
                    }

                    globalService.getDokterList(getContext(), onItemDokterClick, true,
                            "Cari Dokter", apiInterface);
                }

                break;

            case R.id.edt_spesialisasi:
                if (edtRS.getTag() == null) {
                    utility.showToast(getContext(), getString(R.string.label_pilih_rumah_sakit));
                    edtRS.setText(null);
                    edtRS.setFocusableInTouchMode(true);
                    edtRS.requestFocus();
                } else {
                    // Uses the same ID-to-service choice as the doctor case, here for
                    // getSpesialisList.
                    APIServiceInterface apiInterface = null;

                    if (((Hospital) edtRS.getTag()).getID() == 1) {
                        apiInterface = APIServiceController.createService(APIServiceInterface.class);
                    }

                    if (((Hospital) edtRS.getTag()).getID() == 2) {
                        apiInterface = APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
                    }

                    globalService.getSpesialisList(getContext(), onItemSpesialis, true,
                            "Cari Spesialisasi", apiInterface);
                }

                break;

            // Validation runs in order: the hospital first, then the field for the checked mode;
            // each failure shows a toast, clears that field's text and focuses it.
            case R.id.txt_cari_jadwal:
                if (edtRS.getTag() == null) {
                    utility.showToast(getContext(), getString(R.string.label_pilih_rumah_sakit));
                    edtRS.setText(null);
                    edtRS.setFocusableInTouchMode(true);
                    edtRS.requestFocus();
                } else {
                    if (radioGroup.getCheckedRadioButtonId() == R.id.radio_spesialis
                            && edtSpesialis.getTag() == null) {
                        utility.showToast(getContext(), getString(R.string.label_pilih_spesialisasi));
                        edtSpesialis.setText(null);
                        edtSpesialis.setFocusableInTouchMode(true);
                        edtSpesialis.requestFocus();
                    } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio_dokter
                            && edtDokter.getTag() == null) {
                        utility.showToast(getContext(), getString(R.string.label_pilih_dokter));
                        edtDokter.setText(null);
                        edtDokter.setFocusableInTouchMode(true);
                        edtDokter.requestFocus();
                    } else {
                        // radio_spesialis gives statRadio false with the Spesialis tag, and
                        // radio_dokter gives true with the DokterPerson tag.
                        Boolean statRadio = null;
                        Object options = null;

                        if (radioGroup.getCheckedRadioButtonId() == R.id.radio_spesialis) {
                            options = (Spesialis) edtSpesialis.getTag();
                            statRadio = false;
                        }

                        if (radioGroup.getCheckedRadioButtonId() == R.id.radio_dokter) {
                            options = (DokterPerson) edtDokter.getTag();
                            statRadio = true;
                        }

                        // The members are rebuilt from the tags, so saved state matches what is
                        // passed on.
                        Hospital hospital = (Hospital) edtRS.getTag();
                        mCurrentHospital = new HashMap<>();
                        mCurrentHospital.put("hospital", hospital);

                        mCurrentRadioChecked = statRadio;

                        mCurrentOptions = new HashMap<>();
                        mCurrentOptions.put("options", options);

                        Bundle bundle = new Bundle();

                        bundle.putSerializable(ARG_RS, mCurrentHospital);
                        bundle.putBoolean(ARG_RADIO, mCurrentRadioChecked);
                        bundle.putSerializable(ARG_OPTIONS, mCurrentOptions);

                        // Stored as the fragment's arguments in the same shape setupValue reads.
                        this.setArguments(bundle);

                        // Called last, after all state has been recorded.
                        listener.onLihatJadwalClicked(hospital, options);
                    }
                }

                break;
        }
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    public void setClickedLihatJadwalListener(onClickLihatJadwalListener onClickedLihatJadwalListener) {
        this.listener = onClickedLihatJadwalListener;
    }

    /**
     * Callback for a validated search, where options is either a Spesialis or a DokterPerson.
     */
    public interface onClickLihatJadwalListener {
        void onLihatJadwalClicked(Hospital hospital, Object options);
    }
}
