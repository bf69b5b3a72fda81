/*
 * Shows a main screen whose bottom navigation bar swaps one of four fragments into a single
 * container, but only after a login check against the server. onCreate hides the content behind a
 * loading view, fetches the Firebase Messaging token and passes it to globals.CekTokenUserLogin.
 * The callback onResponseCreateView then either finishes the activity, or reveals the content,
 * starts the force-update check, wires the navigation listener and picks the first tab from the
 * launching intent. Every tab change goes through loadFragment, which records the shown fragment's
 * simple name for saving and restoring state. The badge on pesan_menu is set from a server count
 * by UpdateBadgePesan and raised by one on each broadcast to updates_num_pesan.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.AppInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.mimedor.santosa.mobile.sanpasien.component.BaseActivity;
import com.mimedor.santosa.mobile.sanpasien.component.ConnectivityReceiver;
import com.mimedor.santosa.mobile.sanpasien.component.FirebaseForceUpdateChecker;
import com.mimedor.santosa.mobile.sanpasien.component.MyApplication;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.api.getBadgePesan;

import retrofit2.Response;

/**
 * The activity is its own listener for both tab selection and update notices; both are attached
 * through method references only after the server login check passes.
 */
public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener,
        FirebaseForceUpdateChecker.OnUpdateNeededListener{

    private static final String TAG = "MainActivity";
    /**
     * These views are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.container)
    FrameLayout frameLayout;
    @BindView(R.id.navigationView)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.view_loading)
    RelativeLayout viewLoading;
    @BindView(R.id.view_data)
    ConstraintLayout viewData;

    /**
     * Simple class name of the fragment last put into the container, or null if none has been
     * loaded yet; it is saved under the key "object".
     */
    private String fragSimpleName;

    private APIService globals;
    private Utility utility;
    /**
     * Both helpers are created when the object is constructed, so they already exist when onCreate
     * and the callbacks use them.
     */
    public MainActivity(){
        utility = new Utility();
        globals = new APIService();
    }

    /**
     * The context is cast to MainActivity, so it must be this activity. commitAllowingStateLoss
     * lets the replace go through even when it runs after state was saved, for example from a late
     * server callback, at the cost that this change may not be restored. A null fragment changes
     * nothing and returns false, which onNavigationItemSelected passes on so that an unknown item
     * is not selected.
     */
    private boolean loadFragment(Fragment fragment, Context context){
        if(fragment != null) {
            ((MainActivity) context).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .commitAllowingStateLoss();
            fragSimpleName = fragment.getClass().getSimpleName();
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_main);
        ButterKnife.bind(this);

        // Without a stored login the activity ends here, so no token request or badge request is
        // made.
        if(!AppSharedPref.getInstance(this).isLoggedIn()) {
            finish();
            AppSharedPref.getInstance(this).logout();
            return;
        }

        // The content stays hidden until every check in onResponseCreateView passes.
        viewLoading.setVisibility(View.VISIBLE);
        viewData.setVisibility(View.GONE);

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // A failed token fetch only finishes the activity; unlike the server
                        // checks, it does not log out.
                        if (!task.isSuccessful()) {
                            finish();
                            return;
                        }

                        String token = task.getResult();
                        globals.CekTokenUserLogin(MainActivity.this, token, onResponseCreateView);
                    }
                });

        // The badge request starts right away and runs alongside the token check instead of
        // waiting for it.
        UpdateBadgePesan(this);
    }

    /**
     * Checks run in order: response code "200", status "OK", still logged in with getHPNumber
     * equal to firebaseToken ignoring case, then an active status. Each failed check after the
     * code check finishes the activity and logs out.
     */
    private AppInterface.getTokenLogin onResponseCreateView = new AppInterface.getTokenLogin() {
        @Override
        public void onResponse(Context context, String responseCode, String status, String firebaseToken, String activeStatus) {

            if(responseCode.equalsIgnoreCase("200")){

                if(!status.equalsIgnoreCase("OK")) {
                    finish();
                    AppSharedPref.getInstance(context).logout();

                    return;
                }

                if (!AppSharedPref.getInstance(context).isLoggedIn() ||
                        !AppSharedPref.getInstance(context).getUserLogin().getHPNumber().equalsIgnoreCase(firebaseToken))
                {
                    finish();
                    AppSharedPref.getInstance(context).logout();

                    return;
                }

                // A missing activeStatus is treated the same as "0", the inactive case.
                if (activeStatus == null || activeStatus.equalsIgnoreCase("0"))
                {

                    finish();
                    AppSharedPref.getInstance(context).logout();

                    return;
                }

                viewLoading.setVisibility(View.GONE);
                viewData.setVisibility(View.VISIBLE);

                // Pengecekan Update Firebase
                FirebaseForceUpdateChecker.with(context).onUpdateNeeded(MainActivity.this::onUpdateNeeded).check();
                // set navigation bottom menu
                bottomNavigationView.setOnNavigationItemSelectedListener(MainActivity.this::onNavigationItemSelected);

                // jika dari notifikasi
                if(getIntent().hasExtra("notif") && (getIntent().getStringExtra("notif").equalsIgnoreCase(Constans.TYPE_NOTIFIKASI.TRANSAKSI.toString()))){
                    // A notification of type TRANSAKSI opens index 1, which performClickNavigation
                    // maps to the pesan tab.
                    performClickNavigation(1);
                }
                // atau dari extra "to_menu"
                else {
                    if(getIntent().hasExtra("to_menu")){
                        // -1 marks an unusable value: if "to_menu" is present but is not a usable
                        // int, the home tab is loaded. For example, to_menu=2 opens the faq tab.
                        int menu = getIntent().getIntExtra("to_menu",-1);
                        if(menu != -1){
                            performClickNavigation(menu);
                            // The return skips the home load below, since performClickNavigation
                            // has already loaded a fragment.
                            return;
                        }
                    }


                    loadFragment(new NavHomeFragment(), MainActivity.this);
                }


            } else {
                // Any response code other than "200" ends the activity but keeps the stored login.
                finish();
            }
        }
    };

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The stored name may be null if no fragment was loaded before the state was saved.
        outState.putString("object", fragSimpleName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // restore the selected bottom menu from the saved fragment name
        fragSimpleName = savedInstanceState.getString("object");

        // Only the account and faq fragment names map to their own tabs; any other name, including
        // null, selects home_menu.
        if(NavAccountFragment.class.getSimpleName().equals(fragSimpleName)){
            bottomNavigationView.setSelectedItemId(R.id.akun_menu);
        } else if(NavFaqFragment.class.getSimpleName().equals(fragSimpleName)){
            bottomNavigationView.setSelectedItemId(R.id.faq_menu);
        } else bottomNavigationView.setSelectedItemId(R.id.home_menu);
    }

    /**
     * Set by the first back press and cleared 2000 ms later; only a second press inside that
     * window reaches the default back handling.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getResources().getString(R.string.pesan_backpressed_twice), Toast.LENGTH_SHORT).show();

        // For example, presses at 0 s and 1.5 s leave the screen, while presses at 0 s and 2.5 s
        // only show the toast again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The listener is replaced on each resume, so connectivity changes are reported through
        // Utility.isInternetConnection with this activity.
        MyApplication.getInstance().setConnectivityListener(new ConnectivityReceiver.ConnectivityReceiverListener() {
            @Override
            public void onNetworkConnectionChanged(boolean isConnected) {
                utility.isInternetConnection(MainActivity.this, isConnected);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // A connectivity check runs on every tab selection, before the fragment is built.
        new ConnectivityReceiver().checkConnection(MainActivity.this);

        Fragment fragment = null;
        // Each selection builds a new fragment instance, so selecting the current tab again
        // rebuilds it. An unknown id leaves fragment null.
        switch (item.getItemId()) {
            case R.id.home_menu:
                fragment = new NavHomeFragment();
                break;
            case R.id.pesan_menu:
                fragment = new NavPesanFragment();
                break;
            case R.id.faq_menu:
                fragment = new NavFaqFragment();
                break;
            case R.id.akun_menu:
                fragment = new NavAccountFragment();
                break;
        }

        return loadFragment(fragment, MainActivity.this);
    }

    @Override
    public void onUpdateNeeded(String updateUrl, Boolean forceUpdate) {

        utility.showUpdateDialog(MainActivity.this, new Utility.onKonfirmasiDialogListener() {
            @Override
            public void onPositiveClicked(AlertDialog dialog, Object Tag) {
                // For a forced update the dialog stays open while the store opens, so the screen
                // cannot be used without updating.
                if(!forceUpdate) {
                    dialog.dismiss();
                }

                utility.redirectStore(MainActivity.this,updateUrl);
            }
            @Override
            public void onNegaitveClicked(AlertDialog dialog) {
                dialog.dismiss();
                // Declining a forced update logs the user out; declining an optional one only
                // closes the dialog.
                if (forceUpdate) {
                    AppSharedPref.getInstance(MainActivity.this).logout();
                }
            }
        });
    }

    /**
     * Maps 1 to pesan, 2 to faq and 3 to akun; any other index, such as 0 or 7, opens home. The
     * item is checked first and the handler is then called directly, so the bar and the container
     * match.
     */
    public void performClickNavigation(int index) {
        Menu menu =  bottomNavigationView.getMenu();
        switch (index) {
            case 1:
                menu.findItem(R.id.pesan_menu).setChecked(true);
                onNavigationItemSelected(menu.findItem(R.id.pesan_menu));
                break;
            case 2:
                menu.findItem(R.id.faq_menu).setChecked(true);
                onNavigationItemSelected(menu.findItem(R.id.faq_menu));
                break;
            case 3:
                menu.findItem(R.id.akun_menu).setChecked(true);
                onNavigationItemSelected(menu.findItem(R.id.akun_menu));
                break;
            default:
                menu.findItem(R.id.home_menu).setChecked(true);
                onNavigationItemSelected(menu.findItem(R.id.home_menu));
                break;
        }

    }

    /**
     * Only a 200 response updates the badge; other codes and errors leave it as it was.
     */
    public void UpdateBadgePesan(Context context){
        globals.getBadgePesan(context, new AppInterface.retrofitCallback() {
            @Override
            public void onSuccess(Object response) {
                // The unchecked cast assumes the callback hands over the Retrofit Response for
                // this request.
                Response<getBadgePesan> responses = (Response<getBadgePesan>) response;

                switch (responses.code()){
                    case  200 :

                         BadgeDrawable badgeDrawable = bottomNavigationView.getBadge(R.id.pesan_menu);
                        if (badgeDrawable == null) {
                            badgeDrawable = bottomNavigationView.getOrCreateBadge(R.id.pesan_menu);
                        }

                        // A count of 3 shows the badge with 3, while 0 or a negative count sets
                        // the number but hides the badge.
                        int getJmlPesan = responses.body().getResponse().getJmlLogin();

                        badgeDrawable.setVisible(true);
                        badgeDrawable.setNumber(getJmlPesan);

                        if(getJmlPesan <= 0)
                            badgeDrawable.setVisible(false);

                    break;

                }
            }

            @Override
            public void onError(Throwable errors) {
            }
        });
    }


    /**
     * Each broadcast adds one to the badge and makes it visible, even if a zero count had hidden
     * it. A badge that did not exist yet starts at 1, and 3 becomes 4.
     */
    public BroadcastReceiver updates_num_pesan = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BadgeDrawable badgeDrawable = bottomNavigationView.getBadge(R.id.pesan_menu);
            if (badgeDrawable == null) {
                badgeDrawable = bottomNavigationView.getOrCreateBadge(R.id.pesan_menu);
                badgeDrawable.setVisible(true);
                badgeDrawable.setNumber(1);
            } else {
                int getJmlPesan = badgeDrawable.getNumber();
                getJmlPesan = getJmlPesan + 1;
                badgeDrawable.setVisible(true);
                badgeDrawable.setNumber(getJmlPesan);
            }

        }
    };




}
