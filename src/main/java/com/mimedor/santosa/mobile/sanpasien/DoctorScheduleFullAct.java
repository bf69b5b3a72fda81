/*
 * Hosts a doctor-schedule screen in one fragment container. On first creation it shows the main
 * search fragment; when that fragment reports a hospital plus either a specialty or a doctor, the
 * activity swaps in the result fragment with a map of query options and shows the chosen name as
 * the toolbar subtitle. The subtitle string is the only activity state: it is saved across
 * recreation and cleared on back navigation. Back and the toolbar Up button share one path, and
 * after a pop the back-stack listener refreshes the main fragment.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedor.santosa.mobile.sanpasien.component.BaseActivity;
import com.mimedor.santosa.mobile.sanpasien.component.ConnectivityReceiver;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.DokterPerson;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.Spesialis;

import java.util.HashMap;

public class DoctorScheduleFullAct extends BaseActivity
        implements View.OnClickListener, DoctorScheduleFullMainFragment.onClickLihatJadwalListener {

    private static final String TAG = "DoctorScheduleFullAct";

    /**
     * Key for the subtitle in the saved-instance bundle; onCreate reads it back with the same key.
     */
    private static final String ARG_SUBTITLE = "subtitle";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTittleToolbar;
    @BindView(R.id.txt_subtittle_toolbar)
    TextView txtSubtitleToolbar;

    /**
     * Toolbar subtitle text; null means the subtitle view is hidden.
     */
    private String vSubtitle = null;

    private Utility utility = new Utility();

    @Override
    public void onClick(View v) {
    }

    // Refreshes the main fragment's values when it comes back to the top of the stack
    private FragmentManager.OnBackStackChangedListener onBackStackChangedListener =
            new FragmentManager.OnBackStackChangedListener() {
                public void onBackStackChanged() {
                    Fragment myFragment = getSupportFragmentManager().findFragmentById(R.id.container_fragment);
                    // Comparing class names matches only the exact main fragment class, not
                    // subclasses.
                    if (myFragment != null && myFragment.getClass().getName().equals(DoctorScheduleFullMainFragment.class.getName())) {

                        DoctorScheduleFullMainFragment prev = (DoctorScheduleFullMainFragment) myFragment;
                        prev.setupValue(prev.getArguments());

                    }

                }
            };

    /**
     * popBackStackImmediate(tag, 0) pops every entry above the one with this tag, leaving it on
     * top. Only when nothing was popped and no fragment has the tag is a new transaction
     * committed. The class name serves as both the fragment tag and the back-stack name, so later
     * calls can find it.
     */
    private void setFragment(Fragment fragment){
        String vTag = fragment.getClass().getName();
        FragmentManager fm = getSupportFragmentManager();
        boolean fragmentPopped = fm.popBackStackImmediate(vTag, 0);
        Fragment frg = fm.findFragmentByTag(vTag);

        if (!fragmentPopped && frg == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.container_fragment, fragment, vTag);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.addToBackStack(vTag);
            ft.commit();
        }
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_doctor_schedule_full);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportFragmentManager().addOnBackStackChangedListener(onBackStackChangedListener);
        // After recreation the fragment manager restores the fragments itself. Only the saved
        // subtitle is put back, which is shown only when one was saved.
        if (savedInstanceState != null) {
            vSubtitle = savedInstanceState.getString(ARG_SUBTITLE);
            txtSubtitleToolbar.setText(vSubtitle);
            txtSubtitleToolbar.setVisibility(vSubtitle == null ? View.GONE : View.VISIBLE);
        } else {
            Fragment fragment = new DoctorScheduleFullMainFragment();
            setFragment(fragment);

            // Connectivity is checked only on fresh creation; a recreated activity skips it.
            ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
            connectivityReceiver.checkConnection(this);


        }
    }



    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // The main fragment's entry is the first one on the back stack. A count of 1 therefore
        // means only it is showing, and Back closes the activity instead of popping to an empty
        // container.
        if (fm.getBackStackEntryCount() == 1) {
            finish();
        } else {
            // Any deeper entry is a result screen, so its subtitle is dropped before popping back
            // to the main fragment.
            vSubtitle = null;
            txtSubtitleToolbar.setText(null);
            txtSubtitleToolbar.setVisibility(View.GONE);
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Up uses the same logic as the Back button.
                this.onBackPressed();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Fragments restored after recreation are attached again too, so the click listener is set
        // here on every attach.
        if (fragment instanceof DoctorScheduleFullMainFragment) {
            DoctorScheduleFullMainFragment doctorScheduleFullMainFragment = (DoctorScheduleFullMainFragment) fragment;
            doctorScheduleFullMainFragment.setClickedLihatJadwalListener(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // A null subtitle is saved as null, and onCreate then hides the view.
        savedInstanceState.putString(ARG_SUBTITLE, vSubtitle);

    }

    /**
     * A Spesialis gives options "SpesialisID" with its id, and a DokterPerson gives "DokterID"
     * with its record key. For any other object all three values stay null, so the map holds nulls
     * and the subtitle shows empty text.
     */
    @Override
    public void onLihatJadwalClicked(Hospital hospital, Object obj) {

        String vOptions=null;
        String vValue=null;
        String vSubtitleTitle=null;

        if (obj instanceof Spesialis) {
            Spesialis spesialis = (Spesialis) obj;

            vSubtitleTitle = spesialis.getNama();
            vValue = spesialis.getId().toString();
            vOptions = "SpesialisID";

        }


        if (obj instanceof DokterPerson) {
            DokterPerson dokterPerson = (DokterPerson) obj;

            vSubtitleTitle = dokterPerson.getNamaDokter();
            vValue = dokterPerson.getRecordKey().toString();
            vOptions = "DokterID";
        }

        vSubtitle = vSubtitleTitle;
        txtSubtitleToolbar.setText(vSubtitle);
        txtSubtitleToolbar.setVisibility(View.VISIBLE);

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("options", vOptions);
        hashMap.put("value", vValue);
        hashMap.put("hospital", hospital.getNama());


        Fragment fragment = new DoctorScheduleFullResultFragment();
        Bundle args = new Bundle();
        // HashMap is Serializable, so the whole map travels as one argument under "data".
        args.putSerializable("data", hashMap);
        fragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_fragment, fragment);
        // Unnamed entry: setFragment's tag lookup never matches it, and popping it returns to the
        // main fragment, which fires the refresh listener.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
