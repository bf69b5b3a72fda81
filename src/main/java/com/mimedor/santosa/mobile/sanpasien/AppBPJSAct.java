/*
 * Runs the BPJS appointment screen, a tabbed pager whose pages read the hospital, patient and two
 * flags that this activity unpacks from the "object" extra and exposes through public getters. On
 * creation it binds views, fills the toolbar, attaches AppBPJSTabAdapter and, through a posted
 * Runnable, moves to page 1. Picking tab 0 instead opens a confirmation dialog that leads either
 * to an external app or to the in-app DirectToBPJSMobileAct screen. The four values are written to
 * the saved-state bundle and read back on recreation. gotoAppointment is the exit path: it refuses
 * a booking on the referral's visit date, otherwise packs the booking data into a map and starts
 * ListActGeneral.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.mimedor.santosa.mobile.sanpasien.adapter.AppBPJSTabAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.AppInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.mimedor.santosa.mobile.sanpasien.component.BaseActivity;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.ViewPagerCustom;
import com.mimedor.santosa.mobile.sanpasien.model.DokterPerson;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.RelasiUser;
import com.mimedor.santosa.mobile.sanpasien.model.Rujukan;
import com.mimedor.santosa.mobile.sanpasien.model.Tempat;
import com.mimedor.santosa.mobile.sanpasien.model.api.getAkunDetail;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Response;

public class AppBPJSAct extends BaseActivity{

    private static final String TAG = "AppBPJSAct";

    //komponen title
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_tittle_toolbar)
TextView txtTitleToolbar;
    @BindView(R.id.txt_subtittle_toolbar)
TextView txtSubtitleToolbar;

    //komponen view
    @BindView(R.id.tab_layout)
TabLayout tabLayout;
    @BindView(R.id.view_pager)
ViewPagerCustom viewPager;

    //hospital yang dipilih
    private Hospital _hospital;
    private RelasiUser _pasien;
    /**
     * Holds the value stored under the "isDaftar" key, not a key named after this field; it and
     * _isAdminRS are only stored, saved and handed out through the getters.
     */
    private Integer _isAdmin;
    private Integer _isAdminRS;

    /**
     * utility supplies the dialogs used by the tab listener and gotoAppointment; globalService
     * performs the account-detail request in setViewMenu.
     */
    private Utility utility = new Utility();
    private APIService globalService = new APIService();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_app_bpjs);

        //komponen view
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Precondition: the caller puts a HashMap under "object" with the keys hospital, pasien,
        // isDaftar and IsAdminRS. hospital must be non-null because its name fills the subtitle a
        // few lines below.
        HashMap<String, Serializable> object = (HashMap<String, Serializable>) getIntent().getSerializableExtra("object");
        Hospital hospital = (Hospital) object.get("hospital");
        RelasiUser pasien = (RelasiUser) object.get("pasien");
        Integer isAdmin = (Integer) object.get("isDaftar");
        Integer isAdminRS = (Integer) object.get("IsAdminRS");

        // Copied into fields so the tab pages can read them through the getters and
        // onSaveInstanceState can write them back.
        _hospital = hospital;
        _pasien = pasien;
        _isAdmin = isAdmin;
        _isAdminRS = isAdminRS;

        txtTitleToolbar.setText(getString(R.string.label_appointment));
        txtSubtitleToolbar.setText(hospital.getNama());
        txtSubtitleToolbar.setVisibility(View.VISIBLE);

        //set tab adapter
        AppBPJSTabAdapter adapter = new AppBPJSTabAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        // The adapter is sized from tabLayout.getTabCount(), so the number of pages follows the
        // tabs declared in the layout.
        viewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive, so switching between nearby
        // tabs does not rebuild their views.
        viewPager.setOffscreenPageLimit(2);

        // open the second tab once the pager is ready
        Handler pausa = new Handler();
        // The Runnable runs after onCreate returns, so both listeners below are already attached
        // when it fires. Page 1 then selects tab 1 through the page-change listener, and tab 1
        // takes the branch that shows no dialog.
        pausa.post(new Runnable() {
            public void run() {
                viewPager.setCurrentItem(1);
            }
        });

        // Tabs and pager are linked both ways: this listener moves the pager when a tab is tapped,
        // and the page-change listener added at the end of onCreate moves the tab when the pager
        // is swiped.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Tab 0 does not stay open as a page: both buttons of this dialog move the pager
                // back to page 1 before doing anything else.
                if(tab.getPosition() == 0){
                    utility.showKonfirmasiDialog(AppBPJSAct.this,"Informasi",
                            "Pendaftaran Online BPJS Kesehatan dapat menggunakan aplikasi Mobile JKN. Lanjutkan ke MobileJKN ?",
                            new Utility.onKonfirmasiDialogListener() {

                                @Override
                                public void onPositiveClicked(AlertDialog alertDialog, Object widget) {
                                    viewPager.setCurrentItem(1);
                                    alertDialog.dismiss();
                                    // getLaunchIntentForPackage returns null when that package is
                                    // not installed or has no launchable activity; the else branch
                                    // handles that case.
                                    Intent intentMobileJKN = getPackageManager().getLaunchIntentForPackage(DirectToBPJSMobileAct.targetAppPackageName);
                                    if (intentMobileJKN != null) {
                                        startActivity(intentMobileJKN);
                                    }else{
                                        utility.showKonfirmasiDialog(AppBPJSAct.this, "Informasi",
                                                "Silakan download dan install aplikasi Mobile JKN terlebih dahulu!",
                                                new Utility.onKonfirmasiDialogListener() {

                                                    @Override
                                                    public void onPositiveClicked(AlertDialog alertDialog, Object widget) {
                                                        alertDialog.dismiss();
                                                        //go to playstore
                                                        Intent intentPlaystore = new Intent(AppBPJSAct.this, MainActivity.class);
                                                        // MainActivity is started as a fresh task that
                                                        // clears this back stack, and this activity
                                                        // finishes, so the store listing opens on top of a
                                                        // task that holds only MainActivity.
                                                        intentPlaystore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                                                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(intentPlaystore);
                                                        finish();
                                                        try {
                                                            // The market: scheme needs an installed store app.
                                                            // If none can handle it, startActivity throws
                                                            // ActivityNotFoundException and the catch opens the
                                                            // same listing as a web page.
                                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+DirectToBPJSMobileAct.targetAppPackageName)));
                                                        }
                                                        catch (ActivityNotFoundException anfe) {
                                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                                    Uri.parse("https://play.google.com/store/apps/details?id="+DirectToBPJSMobileAct.targetAppPackageName)));
                                                        }
                                                    }

                                                    @Override
                                                    public void onNegaitveClicked(AlertDialog alertDialog) {
                                                        alertDialog.dismiss();
                                                        // Declining the install prompt closes this screen
                                                        // completely.
                                                        AppBPJSAct.this.finish();
                                                    }
                                                }, true,true,null);
                                    }
                                }

                                @Override
                                public void onNegaitveClicked(AlertDialog alertDialog) {
                                    // Declining the external app opens DirectToBPJSMobileAct
                                    // inside this app and keeps this activity on the back stack
                                    // underneath it.
                                    viewPager.setCurrentItem(1);
                                    alertDialog.dismiss();
                                    Intent to_browser = new Intent(AppBPJSAct.this,DirectToBPJSMobileAct.class);
                                    startActivity(to_browser);
                                }
                            }, false,true,null);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Keeps the tab indicator in step with swipes and with programmatic page changes, such as
        // the posted switch to page 1.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The keys and value types must match those read in onCreate and onRestoreInstanceState;
        // renaming a key here means renaming it in both places.
        HashMap<String, Serializable> object = new HashMap<>();
        object.put("hospital", _hospital);
        object.put("pasien", _pasien);
        object.put("isDaftar", _isAdmin);
        object.put("IsAdminRS", _isAdminRS);

        outState.putSerializable("object", object);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, which still reads getIntent() on recreation, so these saved
        // values replace the fields that onCreate set from the intent.
        HashMap<String, Serializable> object = (HashMap<String, Serializable>) savedInstanceState.getSerializable("object");
        _hospital = (Hospital)object.get("hospital");
        _pasien = (RelasiUser) object.get("pasien");
        _isAdmin = (Integer) object.get("isDaftar");
        _isAdminRS = (Integer) object.get("IsAdminRS");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate simply finishes this activity rather than
            // navigating to a declared parent.
            case android.R.id.home:
                finish();
                return true;
                default:
                    return super.onOptionsItemSelected(item);
        }
    }

    public Hospital getHospital(){
        return _hospital;
    };

    public RelasiUser getPasien(){
        return _pasien;
    }

    public Integer getIsAdmin(){
        return _isAdmin;
    }

    public Integer getIsAdminRS(){
        return _isAdminRS;
    }

    /**
     * Returns the intent that started this activity, so the pages can read its extras directly.
     */
    public Intent getIntentBPJS(){
        Intent intent = this.getIntent();
        return intent;
    }

    /**
     * Start ListActGeneral with BPJS Appointment
     * @param kontak
     * @param rujukan
     * @param tglApp
     * @param riwayatdokter
     */
    public void gotoAppointment(String tglApp, Rujukan rujukan, String kontak, DokterPerson riwayatdokter
            , Tempat asalKota,HashMap<String,String> listdokumen){

        //cek apakah rujukan dan hari ini dengan tanggal yang dipilih sama
        //jika sama, maka tidak dapat dilanjutkan
        if(rujukan!=null && rujukan.getTglKunjungan()!=null){
            // tglApp must follow the "dd MMM yyyy" pattern with month names in the default locale.
            // It is reparsed and reformatted as "yyyy-MM-dd" so it can be compared with the
            // referral's visit date string.
            SimpleDateFormat formatDB = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            SimpleDateFormat formatBPJS = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date dateBPJS = null;
            try {
                dateBPJS = formatDB.parse(tglApp);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // This is a plain string comparison. The referral date must use the same zero-padded
            // year-month-day form to match; a date in any other format never matches, so the
            // booking goes ahead.
            if(formatBPJS.format(dateBPJS).equalsIgnoreCase(rujukan.getTglKunjungan())){
                utility.showDialogInformation(AppBPJSAct.this, "Hari ini ada telah mendapatkan pelayanan di Faskes 1 atau Faskes 2, silakan coba lagi besok");
                return;
            }
        }

        // Sets the contact on the shared _pasien object. The new contact therefore also shows up
        // in getPasien() and in the saved state from then on.
        _pasien.setKontak(kontak);

        // This map is what ListActGeneral receives under "object". rujukan may be null here,
        // because the date check above is skipped when it is.
        HashMap<String, Serializable> object = new HashMap<>();
        object.put("view", "bpjs");
        object.put("hospital",_hospital);
        object.put("pasien", _pasien);
        object.put("rujukan", rujukan);
        object.put("tglApp",tglApp);
        object.put("riwayatdokter", riwayatdokter);
        object.put("asalKota",asalKota);
        object.put("listdokumen", listdokumen);

        Intent intent = new Intent(AppBPJSAct.this, ListActGeneral.class);
        intent.putExtra("object", object);
        startActivity(intent);
    }

    /**
     * Fetches the account details behind a progress dialog. On HTTP 200 it checks the metadata
     * message; a non-OK message is shown as a toast and the user is logged out through
     * AppSharedPref. Any other status, or a request error, shows a generic error and closes the
     * screen.
     */
    private void setViewMenu(){
        ProgressDialog progressDialog = utility.showProgressDialog(AppBPJSAct.this, getString(R.string.text_loading));

        globalService.getAkunDetail(this, new AppInterface.retrofitCallback() {
            @Override
            public void onSuccess(Object data) {
                // The dialog is dismissed first in both callbacks, so no outcome leaves it on
                // screen.
                progressDialog.dismiss();
                Response<getAkunDetail> response = (Response<getAkunDetail>) data;
                if(response.code()==200){
                    String message = response.body().getMetadata().getMessage();
                    if(message.equalsIgnoreCase("OK")){
                        response.body().getResponse().getAkun();

                    }
                    else{
                        Toast.makeText(AppBPJSAct.this, message,
                                Toast.LENGTH_SHORT).show();
                        AppSharedPref.getInstance(AppBPJSAct.this).logout();
                    }

                }else{
                    Toast.makeText(AppBPJSAct.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi),
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onError(Throwable data) {
                progressDialog.dismiss();
                Toast.makeText(AppBPJSAct.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi),
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        });


    }
}
