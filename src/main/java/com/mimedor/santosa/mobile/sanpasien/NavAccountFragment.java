/*
 * Shows the signed-in user's account screen. onCreateView reads the stored login, builds a
 * time-of-day greeting, fills the phone number and email fields and routes every button to
 * onClick. onClick either opens another activity, shows a dialog, or starts one of two
 * asynchronous flows. The family flow goes from a hospital chooser through onHospitalChooseFamily
 * to dataFamilies, which asks the server for the user's medical record at that hospital before
 * opening the family list. The logout flow in LogOut fetches the messaging token first, then calls
 * the logout endpoint, clearing notifications and the stored login on success.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mimedor.santosa.mobile.sanpasien.adapter.ListViewAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.mimedor.santosa.mobile.sanpasien.component.MyApplication;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.UserRegister;
import com.mimedor.santosa.mobile.sanpasien.model.api.getMetadata;
import com.mimedor.santosa.mobile.sanpasien.model.api.getUserMedrec;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NavAccountFragment extends Fragment implements View.OnClickListener {
    /**
     * Helper instances belong to this fragment: utility supplies the confirmation, information and
     * progress dialogs used below, and globalService supplies the hospital chooser.
     */
    private Utility utility = new Utility();
    private APIService globalService = new APIService();
    @BindView(R.id.txt_version_app_acc)
    TextView txtVersionApp;
    @BindView(R.id.btn_family)
    LinearLayout btnFamily;
    @BindView(R.id.greeting)
    TextView txtGreeting;
    @BindView(R.id.edt_akun_username)
    EditText edtUsername;
    @BindView(R.id.edt_akun_email)
    EditText edtEmail;
    @BindView(R.id.btn_lihat_detail_akun)
    TextView btnAkunDetail;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.btn_creator)
    CardView btnHidden;
    @BindView(R.id.btn_rate_app)
    LinearLayout btnRateApp;
    @BindView(R.id.btn_share)
    LinearLayout btnShareApp;
    @BindView(R.id.btn_faq)
    LinearLayout btnFaq;
    @BindView(R.id.btn_ubah_password)
    LinearLayout btnUbahPassword;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nav_account, container, false);
        // Binding must happen before any annotated field is touched, because every field below is
        // null until this call fills it from the inflated view.
        ButterKnife.bind(this, view);

        // A stored login is assumed to exist here. Its name, phone number and email feed the
        // greeting and the two read-only fields.
        UserRegister userLogin     = AppSharedPref.getInstance(getContext()).getUserLogin();
        String      SALAM_GREET    = ", ";
        Date        date           = new Date();
        Calendar    calendar       = Calendar.getInstance();
        calendar.setTime(date);
        // HOUR_OF_DAY is the local 24-hour clock value, 0 to 23.
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

        // Hour buckets: 12–16 picks greeting_siang, 17–20 greeting_sore, 21–23 greeting_malam, and
        // 0–11 falls through to greeting_pagi. For example, at 18:30 the hour is 18, so the text
        // becomes the greeting_sore string followed by ", " and the upper-cased name.
        if (currentHour >= 12 && currentHour < 17) {
            SALAM_GREET = getString(R.string.greeting_siang) + SALAM_GREET;
        } else if (currentHour >= 17 && currentHour < 21) {
            SALAM_GREET = getString(R.string.greeting_sore) + SALAM_GREET;
        } else if (currentHour >= 21 && currentHour < 24) {
            SALAM_GREET = getString(R.string.greeting_malam) + SALAM_GREET;
        } else {
            SALAM_GREET = getString(R.string.greeting_pagi) + SALAM_GREET;
        }
        SALAM_GREET += userLogin.getNama().toUpperCase();

        txtGreeting.setText(SALAM_GREET);
        // A TextView set to marquee ellipsizing only scrolls while it is selected, so a long
        // greeting can move across the screen.
        txtGreeting.setSelected(true);
        edtUsername.setText(userLogin.getHPNumber());
        edtEmail.setText(userLogin.getEmail());
        txtVersionApp.setText("v1.8.0");

        // All eight clickable views share this fragment as their listener, and onClick tells them
        // apart by view id.
        btnLogout.setOnClickListener(this);
        btnHidden.setOnClickListener(this);
        btnAkunDetail.setOnClickListener(this);
        btnRateApp.setOnClickListener(this);
        btnShareApp.setOnClickListener(this);
        btnFaq.setOnClickListener(this);
        btnFamily.setOnClickListener(this);
        btnUbahPassword.setOnClickListener(this);

        // The receiver object belongs to MainActivity, so the cast requires that host. This
        // registration is paired with the unregister in onDestroyView, so info_update broadcasts
        // are only received while this view exists.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(((MainActivity) getActivity()).updates_num_pesan,
                            new IntentFilter("info_update"));
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            // This must pass the same receiver instance that was registered in onCreateView, or
            // the registration is left behind.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(((MainActivity) getActivity()).updates_num_pesan);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Boxed flags are passed to showKonfirmasiDialog and getHospitalList in the argument
        // positions those helpers expect.
        Boolean _true = true, _false = false;

        switch (id) {
            case R.id.btn_creator:
                AlertDialog.Builder MyPopUp = new AlertDialog.Builder(getContext());
                MyPopUp.setView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_creator, null));
                AlertDialog alertDialog = MyPopUp.create();
                alertDialog.show();
                // This clears the dialog window's default background so only the inflated layout's
                // own shape shows. getWindow is non-null once the dialog has been created.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                break;
            case R.id.btn_logout:
                // Logout only proceeds from the positive button. That dialog is handed to LogOut,
                // which keeps it open until the token and server steps have finished.
                utility.showKonfirmasiDialog(getContext(), getString(R.string.label_konfirmasi),
                        getString(R.string.pesan_konfirmasi_logout), new Utility.onKonfirmasiDialogListener() {
                            @Override
                            public void onPositiveClicked(AlertDialog dialog, Object data) {
                                LogOut(dialog);
                            }

                            @Override
                            public void onNegaitveClicked(AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        }, _false, _false, null);
                break;
            case R.id.btn_lihat_detail_akun:
                startActivity(new Intent(getContext(), AccountAct.class));
                break;
            case R.id.btn_rate_app:
                // The positive button dismisses the dialog before leaving for the store, so it is
                // not left on screen behind the store page.
                utility.showKonfirmasiDialog(getContext(), "Beri Nilai", "Apakah Anda sangat terbantu dengan aplikasi kami? " +
                        "Bantu kami untuk selalu menjadi solusi bagi Anda dengan memberikan penilaian pada aplikasi kami." +
                        "<br><br>Apakah Anda akan memberikan penilaian ?", new Utility.onKonfirmasiDialogListener() {
                            @Override
                            public void onPositiveClicked(AlertDialog dialog, Object data) {
                                dialog.dismiss();
                                launchMarket();
                            }

                            @Override
                            public void onNegaitveClicked(AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        }, _false, _true, null);
                break;
            case R.id.btn_share:
                shareMarket();
                break;
            case R.id.btn_faq:
                Intent intent = new Intent(getContext(), FAQAct.class);
                getContext().startActivity(intent);
                break;
            case R.id.btn_family:
                // The button is disabled so repeated taps cannot open several choosers while the
                // hospital list loads. The same view is passed to getHospitalList, together with
                // the listener that receives the chosen hospital.
                btnFamily.setClickable(false);
                globalService.getHospitalList(getContext(), onHospitalChooseFamily,
                        _true, getString(R.string.hint_text_cari_rumah_sakit), _true, btnFamily);
                break;
            case R.id.btn_ubah_password:
                Intent i = new Intent(getContext(), UbahPasswordAct.class);
                getContext().startActivity(i);
                break;
        }
    }

    private void launchMarket() {
        // The market: URI points at this app's own package id. It only resolves if an installed
        // store app handles that scheme; otherwise startActivity throws ActivityNotFoundException
        // and a toast is shown instead.
        Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "Error : Aplikasi tidak ditemukan di market store", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends a plain-text share message through the system chooser. Any exception while building or
     * starting it becomes a long toast that includes the exception message.
     */
    private void shareMarket() {
        try {
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            waIntent.putExtra(Intent.EXTRA_SUBJECT, "Santosa Pasien");
            waIntent.putExtra(Intent.EXTRA_TEXT, "\nSaya ingin berbagi aplikasi Santosa Pasien. " +
                    "Kamu dapat mengunduhnya di google playstore." + "\n\n" +
                    "https://play.google.com/store/apps/details?id=" + "com.example.santosa.mobile.sanpasien" + "\n\n");
            startActivity(Intent.createChooser(waIntent, "Share"));
        } catch (Exception e) {
            Toast.makeText(getContext(), "Error : Aplikasi tidak ditemukan di market store ("
                    + e.getMessage() + ")", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Runs when a hospital row is picked in the chooser opened by the family button. The adapter's
     * holder text view must carry the Hospital as its tag. Hospitals that fail checkFiturRS stop
     * here; the rest go on to dataFamilies.
     */
    private ListViewAdapter.OnItemClickedListener onHospitalChooseFamily = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog dialog) {
            dialog.dismiss();
            Hospital hospital = (Hospital) holder.text.getTag();

            if (!utility.checkFiturRS(getContext(), hospital)) return;
            dataFamilies(hospital);
        }
    };

    /**
     * Asks the server for the user's medical record at the chosen hospital, keyed by the stored
     * phone number and the hospital id. The progress dialog is shown before the call is queued,
     * and every outcome path dismisses it. Only a 200 response whose metadata message is exactly
     * "OK" opens ListFamiliesAct, with the record number, hospital id and hospital name taken from
     * the response rather than from the chosen hospital.
     */
    private void dataFamilies(final Hospital hospital){
        HashMap<String, String> params = new HashMap<>();
        params.put("HPNumber", AppSharedPref.getInstance(getContext()).getUserLogin().getHPNumber());
        params.put("IDRumahSakit", hospital.getID().toString());

        APIServiceInterface apisi = APIServiceController.createService(APIServiceInterface.class);
        final ProgressDialog dialog = utility.showProgressDialog(getContext(), getString(R.string.text_loading));

        apisi.getDataUserMedrec(params).enqueue(new Callback<getUserMedrec>() {
            @Override
            public void onResponse(Call<getUserMedrec> call, Response<getUserMedrec> response) {
                if (response.code() == 200) {
                    // A 200 with any other metadata message is treated as no record number
                    // registered for that hospital, so the user is told to add one in the account
                    // detail screen.
                    if(response.body().getMetadata().getMessage().equals("OK")) {
                        dialog.dismiss();
                        String medrec = response.body().getResponse().getMedrec();
                        String rs_id = response.body().getResponse().getIDRumahSakit();
                        String rs_nama = response.body().getResponse().getRumahSakit();
                        response.body().getResponse().getIsAkses();

                        HashMap<String, String> medrecMasuk = new HashMap<>();
                        medrecMasuk.put("medrec", medrec);

                        Intent intent = new Intent(getActivity(), ListFamiliesAct.class);
                        intent.putExtra("medrec", medrec);
                        intent.putExtra("hospitalID", rs_id);
                        intent.putExtra("hospitalName", rs_nama);
                        getActivity().startActivity(intent);
                    } else {
                        dialog.dismiss();
                        utility.showDialogInformation(getContext(), "Nomor Rekam Medis untuk akun Anda di "+
                                hospital.getNama()+" belum ditambahkan. Silahkan tambahkan Nomor Rekam Medis Anda" +
                                " terlebih dahulu dibagian detail akun.");
                    }
                } else {
                    dialog.dismiss();
                    // Retrofit leaves body() null for non-2xx codes, so those show the generic
                    // retry message. A 2xx code other than 200 still has a body, so it shows the
                    // server's metadata message.
                    String error_msg = (response.body() != null) ? response.body().getMetadata().getMessage()
                            : getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi);
                    utility.showDialogInformation(getContext(), "Response : "+error_msg);
                }
            }

            @Override
            public void onFailure(Call<getUserMedrec> call, Throwable t) {
                // Network and conversion failures end here, and the progress dialog still has to
                // be dismissed.
                dialog.dismiss();
                Toast.makeText(getContext(), "Response error: server not response", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Logs out in two asynchronous steps. The Firebase messaging token is fetched first because
     * the server call sends it, together with the stored phone number as username. The
     * confirmation dialog stays on screen through both steps and is dismissed on each exit path.
     * Local state is cleared only after the server answers 200; a token failure, a non-200
     * response or a network failure leaves the user signed in and shows the generic error.
     */
    private void LogOut(final AlertDialog dialog) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    dialog.dismiss();
                    utility.showDialogInformation(getContext(), getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
                    return;
                }
                String fcm_token = task.getResult();
                HashMap<String, String> params = new HashMap<>();
                params.put("username", AppSharedPref.getInstance(getContext()).getUserLogin().getHPNumber());
                params.put("fcm_token", fcm_token);

                APIServiceInterface apisi = APIServiceController.createService(APIServiceInterface.class);
                apisi.AppLogout(params).enqueue(new Callback<getMetadata>() {
                    @Override
                    public void onResponse(Call<getMetadata> call, Response<getMetadata> response) {
                        dialog.dismiss();
                        if (response.code() == 200) {
                            ((MyApplication) getActivity().getApplication()).getNotificationManager().cancelAllNotification();
                            AppSharedPref.getInstance(getContext()).logout();
                        } else {
                            utility.showDialogInformation(getContext(), getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
                        }
                    }

                    @Override
                    public void onFailure(Call<getMetadata> call, Throwable t) {
                        dialog.dismiss();
                        utility.showDialogInformation(getContext(), getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
                    }
                });
            }
        });
    }
}
