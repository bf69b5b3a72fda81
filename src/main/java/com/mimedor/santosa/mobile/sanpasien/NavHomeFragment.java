/*
 * Shows the home screen: a banner carousel loaded from a web endpoint, a two-column grid of
 * feature menus, and a card that opens the registration queue screen. The carousel auto-advances
 * through a java.util.Timer that posts the Update runnable to a Handler every 15 s. The timer is
 * rebuilt in initslidpager, onStart and onResume, and cancelled in onStop. A menu tap is routed by
 * its label text, either straight to an activity or through a hospital picker. The picker
 * listeners check feature access, ask the server about the user's medrec for that hospital, and
 * then open ListPasienAct or a linking dialog. mContext is set in onAttach and cleared in
 * onDetach, so async callbacks can tell that the fragment has detached.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedor.santosa.mobile.sanpasien.adapter.ListViewAdapter;
import com.mimedor.santosa.mobile.sanpasien.adapter.MenuHomePageAdapter;
import com.mimedor.santosa.mobile.sanpasien.adapter.SliderCarouselAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.Banner;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.PasienMRNonCentral;
import com.mimedor.santosa.mobile.sanpasien.model.api.getMRByHospitalID;
import com.mimedor.santosa.mobile.sanpasien.model.api.getUserMedrec;
import com.mimedor.santosa.mobile.sanpasien.model.itemMenuHomePage;
import com.mimedor.santosa.mobile.sanpasien.model.itemSlider;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements View.OnClickListener only for the queue-registration card; the slider, the menu and
 * the hospital picker each use their own listener objects held in fields.
 */
public class NavHomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Host context, set in onAttach and nulled in onDetach. Each network callback checks it for
     * null and returns early, so a result that arrives after detach is dropped and no UI is
     * touched.
     */
    private Context mContext;

    @BindView(R.id.viewPager)
    ViewPager mPager;
    @BindView(R.id.indicator)
    PageIndicatorView indicator;
    @BindView(R.id.recycleView)
    RecyclerView recycleViewMenu;

    @BindView(R.id.frame_title_toolbar)LinearLayout frameTitleToolbar;
    @BindView(R.id.btn_antrian_pendaftaran_rajal) CardView btnAntrianPendaftaran;

    private Utility utility;

    private APIService globalService;

    /**
     * Static, so the slide position and page count are shared by every instance of this fragment
     * and outlive a recreated view. currentPage is the index the next Update tick requests;
     * NUM_PAGES is the size of the last list passed to initslidpager.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    /**
     * Null means no auto-advance timer is running; onStop resets it to null so onStart and
     * onResume know they must build a new one.
     */
    private Timer swipeTimer = null;
    /**
     * handler and Update are assigned together in initslidpager; until then Update is null and
     * timer ticks do nothing.
     */
    private Handler handler;
    private Runnable Update;

    /**
     * One built-in slide with an empty image URL. It is the fallback when the banner call fails or
     * returns no body, and its size (1) is used as the starting page in onStart and onResume.
     */
    private List<itemSlider> getSlider(){
        List<itemSlider> sliderList = new ArrayList<>();
        sliderList.add(new itemSlider("","Friendly & Caring","https://www.medical-center.example"));
        return sliderList;
    }

    /**
     * Overwrites swipeTimer with a new Timer, so any caller must cancel the old one first.
     */
    private Timer setSwiper(){
        swipeTimer = new Timer();
        // The task runs on the Timer's own thread. It therefore only posts Update to handler,
        // which was created in initslidpager, and never touches the pager directly. The first tick
        // comes 15 s after scheduling and then one every 15 s.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Skips ticks that come before initslidpager has built the runnable, for example
                // when onStart starts a timer before the banner response arrives.
                if (Update != null) {
                    handler.post(Update);
                }
            }
        }, 15000, 15000);
        return swipeTimer;
    }

    /**
     * Loads the carousel banners asynchronously and always ends in initslidpager with some list. A
     * non-null body becomes one slide per Banner, with the image path appended to the storage base
     * URL and the link fixed to the site root. A null body (what Retrofit gives for non-success
     * statuses) or a failure falls back to getSlider. An empty body list yields zero slides.
     */
    private void initSlider2() {
        Retrofit retrofitWeb = APIServiceController.getClientWeb("https://www.medical-center.example/");
        APIServiceInterface apiServiceInterface = retrofitWeb.create(APIServiceInterface.class);

        Call<List<Banner>> call = apiServiceInterface.getWebBanner();
        call.enqueue(new Callback<List<Banner>>() {
            @Override
            public void onResponse(Call<List<Banner>> call, Response<List<Banner>> response) {
                List<itemSlider> sliderList = new ArrayList<>();
                if(response.body() != null) {
                    List<Banner> bannerList = response.body();
                    for (int j=0; j<bannerList.size(); j++) {
                        String imgUrl = "https://www.medical-center.example/storage/"+bannerList.get(j).getImage();
                        String title = bannerList.get(j).getTitle();
                        sliderList.add(new itemSlider(imgUrl, title, "https://www.medical-center.example/"));
                    }
                }else{
                    sliderList.addAll(getSlider());
                }
                initslidpager(sliderList);
            }

            @Override
            public void onFailure(Call<List<Banner>> call, Throwable t) {
                List<itemSlider> sliderList = new ArrayList<>();
                sliderList.addAll(getSlider());
                initslidpager(sliderList);
            }
        });
    }

    /**
     * Attaches the slides to the pager and restarts auto-advance. The adapter is set only while a
     * context exists. Everything after the indicator hookup is skipped when there is no activity,
     * so a response that arrives late starts no timer.
     */
    private void initslidpager(List<itemSlider> slider) {
        if(getContext() != null){
            SliderCarouselAdapter sliderAdapter = new SliderCarouselAdapter(getContext(), slider, onItemSliderClickListener);
            mPager.setAdapter(sliderAdapter);
        }

        indicator.setViewPager(mPager);
        if(getActivity() == null) return;
        // The radius is given as 5 density-independent units converted to pixels: at density 2.0
        // the dot radius is 10 px.
        final float density = getActivity().getResources().getDisplayMetrics().density;
        indicator.setRadius(5 * density);
        NUM_PAGES = slider.size();

        // Auto start of viewpager
        handler = new Handler();
        // Requests the page at currentPage and then post-increments it. When currentPage has
        // reached NUM_PAGES it first wraps to 0; with 3 slides, a currentPage of 3 becomes 0
        // before the call.
        Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }

                mPager.setCurrentItem(currentPage++, true);
            }
        };

        // setSwiper replaces the field, so the previous timer is cancelled here; otherwise its
        // thread would keep posting ticks alongside the new one.
        if (swipeTimer != null) swipeTimer.cancel();
        swipeTimer = setSwiper();

        // Pager listener over indicator
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                indicator.setSelection(currentPage);
            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });
    }

    /**
     * Opens the slide's link through a system chooser. resolveActivity is checked on the plain
     * VIEW intent rather than the chooser, because a chooser intent always resolves. When no app
     * can handle the link, nothing is started.
     */
    private SliderCarouselAdapter.ItemClickListener onItemSliderClickListener = new SliderCarouselAdapter.ItemClickListener() {
        @Override
        public void onItemClicked(itemSlider item) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(item.getLink()));
            Intent chooser = Intent.createChooser(intent, getResources().getString(R.string.chooser_title));
            if(intent.resolveActivity(getActivity().getPackageManager()) != null)
                startActivity(chooser);
        }
    };

    /**
     * Seven entries for the two-column home grid. The first argument is a label from resources,
     * and that label text is what onItemMenuClickListener switches on.
     */
    private List<itemMenuHomePage> getProductTestData() {
        List<itemMenuHomePage> listproduct = new ArrayList<>();
        listproduct.add(new itemMenuHomePage(getString(R.string.label_hasil_pemeriksaan), "ic_report_pasien", "Hasil Pemeriksaan"));
        listproduct.add(new itemMenuHomePage(getString(R.string.label_appointment), "ic_appointment", "Pendaftaran appointment online"));
        listproduct.add(new itemMenuHomePage(getString(R.string.label_informasi_kamar), "ic_info_bed", "Informasi ketersediaan kamar perawatan"));
        listproduct.add(new itemMenuHomePage(getString(R.string.label_jadwal_dokter), "ic_jadwal_dokter", "Jadwal dokter"));
        listproduct.add(new itemMenuHomePage(getString(R.string.label_tentang_kami), "ic_about_us_new", "Informasi kontak kami"));
        listproduct.add(new itemMenuHomePage(getString(R.string.label_summary_patient), "ic_summary_pasien", "Informasi summary pasien"));
        listproduct.add(new itemMenuHomePage(getString(R.string.label_tracking_ranap), "ic_tracking_logo", "Tracking Ranap"));
        return listproduct;
    }

    private MenuHomePageAdapter.ItemClickListener onItemMenuClickListener = new MenuHomePageAdapter.ItemClickListener() {
        @Override
        public void onItemClick(itemMenuHomePage item, View view) {
            // Routing compares the upper-cased label text, so a label resource whose text does not
            // upper-case to one of these cases lands in the default toast. Branches that open a
            // screen directly make the tapped view clickable again; the hospital-picker branches
            // hand the view to getHospitalList instead.
            switch (item.getTextMenu().toUpperCase()) {
                case "DAFTAR TEST COVID-19":
                    view.setClickable(true);
                    Intent iCovidTest = new Intent(getContext(), Covid19Act.class);
                    startActivity(iCovidTest);
                    break;
                case "HASIL PEMERIKSAAN":
                    view.setClickable(true);
                    MenuHasilPemeriksaanDialogFragment menuHasilPemeriksaan = MenuHasilPemeriksaanDialogFragment.newInstance();
                    menuHasilPemeriksaan.show(getActivity().getSupportFragmentManager(), "MenuHasilPemeriksaanDialogFragment");
                    menuHasilPemeriksaan.fragShow = menuHasilPemeriksaan;
                    break;
                case "TENTANG KAMI":
                    view.setClickable(true);
                    Intent intent2 = new Intent(getContext(), AboutUsAct.class);
                    startActivity(intent2);
                    break;

                case "CEK JADWAL DOKTER":
                    break;

                // Each of these branches opens a searchable hospital list; the user's choice there
                // goes to the listener field passed in.
                case "PATIENT SUMMARY":
                    globalService.getHospitalList(getContext(), onItemSummaryListener, true, getString(R.string.hint_text_cari_rumah_sakit), true, view);
                    break;

                case "INFORMASI KAMAR":
                    globalService.getHospitalList(getContext(), onItemInfoKamarListener, true, getString(R.string.hint_text_cari_rumah_sakit), true, view);
                    break;

                case "JADWAL DOKTER":
                    view.setClickable(true);
                    Intent iJD = new Intent(getContext(), DoctorScheduleFullAct.class);
                    startActivity(iJD);
                    break;

                case "TRACKING RAWAT INAP":
                    globalService.getHospitalList(getContext(), onTrackingRanap, true, getString(R.string.hint_text_cari_rumah_sakit), true, view);
                    break;

                case "PENDAFTARAN ONLINE":
                    globalService.getHospitalList(getContext(), onItemAppointmentListener, true, getString(R.string.hint_text_cari_rumah_sakit), true, view);
                    break;

                default:
                    view.setClickable(true);
                    Toast.makeText(getContext(), "Menu "+item.getTextMenu()+" belum tersedia saat ini.", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        // A long press shows the item's description text in an information dialog instead of
        // opening anything.
        @Override
        public void onItemClickLong(itemMenuHomePage item) {
            utility.showDialogInformation(getContext(), item.getDescMenu());
        }
    };

    /**
     * Picker choice for room information. The chosen Hospital is read from the tag on the row's
     * text view, and checkFiturRS gates access, returning early when it is false. BedInfoAct then
     * receives the hospital inside a map under the extra key object.
     */
    private ListViewAdapter.OnItemClickedListener onItemInfoKamarListener = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog alertDialog) {
            alertDialog.dismiss();
            Hospital hospital = (Hospital) holder.text.getTag();

            boolean isAkseKRS = utility.checkFiturRS(getContext(), hospital);
            if(!isAkseKRS) return;

            HashMap<String, Object> dataObj = new HashMap<>();
            dataObj.put("hospital", hospital);

            Intent intent = new Intent(getContext(), BedInfoAct.class);
            intent.putExtra("object", dataObj);
            startActivity(intent);
        }
    };

    /**
     * Picker choice for online appointment. After the same access gate, it sends getDataMR the
     * logged-in user's HPNumber and the hospital ID, and on success opens AppointmentAct with the
     * hospital and the IsDaftar flag.
     */
    private ListViewAdapter.OnItemClickedListener onItemAppointmentListener = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog alertDialog) {
            alertDialog.dismiss();
            final Hospital hospital = (Hospital) holder.text.getTag();

            boolean isAkseKRS = utility.checkFiturRS(getContext(), hospital);
            if(!isAkseKRS) return;

            Map<String, String> data = new HashMap<>();
            data.put("HPNumber", AppSharedPref.getInstance(getContext()).getUserLogin().getHPNumber());
            data.put("IDRumahSakit", hospital.getID().toString());
            APIServiceInterface apiService = APIServiceController.createService(APIServiceInterface.class);
            Call<getMRByHospitalID> call = apiService.getDataMR(data);
            call.enqueue(new Callback<getMRByHospitalID>() {
                @Override
                public void onResponse(Call<getMRByHospitalID> call, Response<getMRByHospitalID> response) {
                    if(mContext == null) return;
                    Integer code = response.code();
                    if(code == 200) {
                        // The access value arrives as text; Integer.parseInt throws
                        // NumberFormatException on non-numeric text. A numeric value is stored
                        // back in the map as a string, so "1" stays "1".
                        Integer IsDaftar = Integer.parseInt(response.body().getResponse().getIsDaftar().getIsAkses());

                        HashMap<String, Object> dataMap = new HashMap<>();
                        dataMap.put("hospital", hospital);
                        dataMap.put("IsDaftar", IsDaftar.toString());

                        Intent iAppointment = new Intent(getContext(), AppointmentAct.class);
                        iAppointment.putExtra("object", dataMap);
                        startActivity(iAppointment);
                    }else{
                        // Any status other than 200 shows a generic try-again message rather than
                        // the server's text.
                        utility.showDialogInformation(getContext(), "Informasi : "+getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
                    }
                }

                @Override
                public void onFailure(Call<getMRByHospitalID> call, Throwable t) {
                    if(mContext == null) return;
                    Toast.makeText(getContext(), "Error : "+t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });


        }
    };

    /**
     * Picker choice for patient summary. After the access gate, isHaveUserMedrec asks whether the
     * logged-in phone number has a medrec at this hospital, and the reply picks one of three
     * paths: linked, IsDaftar 1, or the linking dialog.
     */
    private ListViewAdapter.OnItemClickedListener onItemSummaryListener = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog alertDialog) {
            alertDialog.dismiss();
            final Hospital hospital = (Hospital) holder.text.getTag();

            boolean isAkseKRS = utility.checkFiturRS(getContext(), hospital);
            if(!isAkseKRS) return;

            APIServiceInterface apiService = APIServiceController.createService(APIServiceInterface.class);
            utility.isHaveUserMedrec(mContext, apiService, hospital, AppSharedPref.getInstance(getContext()).getUserLogin().getHPNumber(), new Utility.onResponseIsUserMedrec() {
                @Override
                public void onSucces(Call<getUserMedrec> call, Response<getUserMedrec> response) {
                    if(mContext == null) return;
                    Integer code = response.code();
                    if(code == 200){
                        Integer IsDaftar = Integer.parseInt(response.body().getResponse().getIsAkses());
                        // The user counts as linked only when the metadata message is exactly OK;
                        // IsDaftar is read from the same response object either way.
                        Boolean isHaveUserMedrec = response.body().getMetadata().getMessage().equals("OK");

                        // Linked: ListPasienAct opens already filled with the user's own medrec
                        // and BPJS number and the view tag patientsummary.
                        if(isHaveUserMedrec){
                            PasienMRNonCentral mrNonCentral = response.body().getResponse();
                            String medrec = mrNonCentral.getMedrec();
                            String nobpjs = mrNonCentral.getNobpjs();
                            Intent intent = new Intent((Activity) mContext, ListPasienAct.class);
                            intent.putExtra("medrec", medrec);
                            intent.putExtra("nobpjs", nobpjs);
                            intent.putExtra("hospital", hospital);
                            intent.putExtra("View", "patientsummary");
                            intent.putExtra("IsDaftar", IsDaftar);
                            startActivity(intent);
                        }else{
                            //Jika pasien adalah pasien baru atau belum memiliki akun
                            if(IsDaftar == 1){
                                // Not linked but IsDaftar is 1: the list opens with an empty
                                // medrec and no nobpjs extra.
                                Intent intent = new Intent(mContext, ListPasienAct.class);
                                intent.putExtra("medrec", "");
                                intent.putExtra("hospital", hospital);
                                intent.putExtra("View", "patientsummary");
                                intent.putExtra("IsDaftar", IsDaftar);
                                startActivity(intent);
                            }else{
                                // Otherwise a non-cancelable dialog asks whether the user was ever
                                // a patient at this hospital. The context is copied into a final
                                // local because onDetach may null mContext before a button is
                                // pressed.
                                final Context fContext = mContext;
                                AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                                View dialogViews = getLayoutInflater().inflate(R.layout.dialog_konfirmasi_base,null);
                                ImageView btnClose = dialogViews.findViewById(R.id.btn_close_dialog);
                                TextView title = dialogViews.findViewById(R.id.title_dialog_popup);
                                TextView message = dialogViews.findViewById(R.id.message_dialog_popup);
                                Button btnPositive = dialogViews.findViewById(R.id.btn_positive);
                                Button btnNegative = dialogViews.findViewById(R.id.btn_negative);

                                message.setText("Akun Anda belum tersambung dengan data pasien di "+hospital.getNama()+".\nApakah Anda pernah terdaftar menjadi pasien di "+hospital.getNama()+" ?");
                                message.setTypeface(ResourcesCompat.getFont(mContext, R.font.catamaran_regular));
                                btnPositive.setTypeface(ResourcesCompat.getFont(mContext, R.font.catamaran_semibold));
                                btnNegative.setText("Belum pernah");
                                btnNegative.setTypeface(ResourcesCompat.getFont(mContext, R.font.catamaran_semibold));


                                alert.setView(dialogViews);
                                final AlertDialog alertDialog = alert.create();
                                // Neither back nor an outside tap closes the dialog; only the
                                // close, positive and negative buttons dismiss it.
                                alertDialog.setCancelable(false);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.show();

                                btnClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                });
                                btnPositive.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();

                                        // Positive: opens the medrec and BPJS search dialog. Its
                                        // search action runs cariPasien for this hospital with the
                                        // patientsummary view tag and hands over that dialog.
                                        utility.showDialogSinkronisasiMedrec(fContext, hospital, new Utility.onTambahDataMedrecUser() {
                                            @Override
                                            public void onClickCari(String keywordMedrec, String keywordNoBPJS, AlertDialog alertDialog) {
                                                    globalService.cariPasien(fContext, keywordMedrec, keywordNoBPJS, hospital, "patientsummary", null, null, alertDialog, null, 0);
                                            }
                                        }, false, null, true);
                                    }
                                });

                                btnNegative.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Negative: shows a notice that only registered patients
                                        // can get this information.
                                        alertDialog.dismiss();
                                        utility.showDialogInformation(fContext, "Mohon Maaf Informasi Hanya Dapat Diperoleh Pasien Terdaftar.");
                                    }
                                });
                            }
                        }
                    }else{
                        // A non-200 status shows the HTTP reason phrase from response.message().
                        utility.showDialogInformation(getContext(), response.message());
                    }
                }
                @Override
                public void onFailed(Call<getUserMedrec> call, Throwable t) {
                    String errMsg = t.getMessage();
                    // Connection failures are replaced by a fixed connectivity text. The message
                    // is built before the detach check but shown only while the fragment is
                    // attached.
                    if(errMsg != null && errMsg.contains("Failed to connect")) errMsg = "Tidak ada konektivitas";
                    if(mContext == null) return;
                    Toast.makeText(mContext, "Response error: "+errMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    /**
     * Picker choice for tracking. It follows the same flow as onItemSummaryListener, except that
     * it uses the view tag trackingranap and also parses IsAdminRS from getIsAdmin and passes it
     * to ListPasienAct.
     */
    private ListViewAdapter.OnItemClickedListener onTrackingRanap = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog alertDialog) {
            alertDialog.dismiss();
            final Hospital hospital = (Hospital) holder.text.getTag();

            boolean isAkseKRS = utility.checkFiturRS(getContext(), hospital);
            if(!isAkseKRS) return;

            APIServiceInterface apiService = APIServiceController.createService(APIServiceInterface.class);
            utility.isHaveUserMedrec(mContext, apiService, hospital, AppSharedPref.getInstance(getContext()).getUserLogin().getHPNumber(), new Utility.onResponseIsUserMedrec() {
                @Override
                public void onSucces(Call<getUserMedrec> call, Response<getUserMedrec> response) {
                    if(mContext == null) return;
                    Integer code = response.code();
                    if(code == 200){
                        Integer IsDaftar = Integer.parseInt(response.body().getResponse().getIsAkses());
                        Integer IsAdminRS = Integer.parseInt(response.body().getResponse().getIsAdmin());

                        Boolean isHaveUserMedrec = response.body().getMetadata().getMessage().equals("OK");

                        //Konsepnya pasien akan diarahkan menuju list pasien dengan data set medrec dan nobpjs milik user yang login
                        if(isHaveUserMedrec){
                            PasienMRNonCentral mrNonCentral = response.body().getResponse();
                            String medrec = mrNonCentral.getMedrec();
                            String nobpjs = mrNonCentral.getNobpjs();
                            Intent intent = new Intent((Activity) mContext, ListPasienAct.class);
                            intent.putExtra("medrec", medrec);
                            intent.putExtra("nobpjs", nobpjs);
                            intent.putExtra("hospital", hospital);
                            intent.putExtra("View", "trackingranap");
                            intent.putExtra("IsDaftar", IsDaftar);
                            intent.putExtra("IsAdminRS", IsAdminRS);
                            startActivity(intent);
                        }else{
                            //Jika pasien adalah pasien baru atau belum memiliki akun
                            if(IsDaftar == 1 || IsAdminRS == 1){
                                // Here IsDaftar or IsAdminRS equal to 1 opens the list without a
                                // medrec, so a user with IsAdminRS 1 skips the linking dialog.
                                Intent intent = new Intent(mContext, ListPasienAct.class);
                                intent.putExtra("medrec", "");
                                intent.putExtra("hospital", hospital);
                                intent.putExtra("View", "trackingranap");
                                intent.putExtra("IsDaftar", IsDaftar);
                                intent.putExtra("IsAdminRS", IsAdminRS);
                                startActivity(intent);
                            }else{
                                // The same detached-safe context copy and non-cancelable linking
                                // dialog as in the summary flow.
                                final Context fContext = mContext;
                                AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                                View dialogViews = getLayoutInflater().inflate(R.layout.dialog_konfirmasi_base,null);
                                ImageView btnClose = dialogViews.findViewById(R.id.btn_close_dialog);
                                TextView title = dialogViews.findViewById(R.id.title_dialog_popup);
                                TextView message = dialogViews.findViewById(R.id.message_dialog_popup);
                                Button btnPositive = dialogViews.findViewById(R.id.btn_positive);
                                Button btnNegative = dialogViews.findViewById(R.id.btn_negative);

                                message.setText("Akun Anda belum tersambung dengan data pasien di "+hospital.getNama()+".\nApakah Anda pernah terdaftar menjadi pasien di "+hospital.getNama()+" ?");
                                message.setTypeface(ResourcesCompat.getFont(mContext, R.font.catamaran_regular));
                                btnPositive.setTypeface(ResourcesCompat.getFont(mContext, R.font.catamaran_semibold));
                                btnNegative.setText("Belum pernah");
                                btnNegative.setTypeface(ResourcesCompat.getFont(mContext, R.font.catamaran_semibold));


                                alert.setView(dialogViews);
                                final AlertDialog alertDialog = alert.create();
                                alertDialog.setCancelable(false);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.show();

                                btnClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                });
                                btnPositive.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();

                                        utility.showDialogSinkronisasiMedrec(fContext, hospital, new Utility.onTambahDataMedrecUser() {
                                            @Override
                                            public void onClickCari(String keywordMedrec, String keywordNoBPJS, AlertDialog alertDialog) {
                                                // The only difference from the summary search is the
                                                // trackingranap view tag passed to cariPasien.
                                                globalService.cariPasien(fContext, keywordMedrec, keywordNoBPJS, hospital, "trackingranap", null, null, alertDialog, null, 0);
                                            }
                                        }, false, null, true);
                                    }
                                });

                                btnNegative.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        utility.showDialogInformation(fContext, "Mohon Maaf Informasi Hanya Dapat Diperoleh Pasien Terdaftar.");
                                    }
                                });
                            }
                        }
                    }else{
                        utility.showDialogInformation(getContext(), response.message());
                    }
                }
                @Override
                public void onFailed(Call<getUserMedrec> call, Throwable t) {
                    String errMsg = t.getMessage();
                    if(errMsg != null && errMsg.contains("Failed to connect")) errMsg = "Tidak ada konektivitas";
                    if(mContext == null) return;
                    Toast.makeText(mContext, "Response error: "+errMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    /**
     * The helpers are created at construction, so the listener fields, which use them only when
     * invoked, always find them non-null.
     */
    public NavHomeFragment() {
        utility = new Utility();
        globalService = new APIService();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keep the context of the activity this fragment is attached to.
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing this is what the mContext null checks in the network callbacks rely on.
        mContext = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View views = inflater.inflate(R.layout.fragment_nav_home, container, false);
        // Fills the @BindView fields. They are null until this runs, so initSlider2 and the grid
        // setup must come after it.
        ButterKnife.bind(this, views);

        // The banner request starts before the grid is built; its callback may arrive much later,
        // and that is when initslidpager runs.
        initSlider2();
        // Two columns. Nested scrolling is off so the grid scrolls with its parent rather than on
        // its own, and a fixed size lets RecyclerView skip measuring itself again when adapter
        // contents change.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getContext(), 2);
        recycleViewMenu.setLayoutManager(gridLayoutManager1);
        recycleViewMenu.setHasFixedSize(true);
        recycleViewMenu.setNestedScrollingEnabled(false);
        MenuHomePageAdapter menuHomePageAdapter = new MenuHomePageAdapter(getContext(), getProductTestData(), onItemMenuClickListener);
        recycleViewMenu.setAdapter(menuHomePageAdapter);

        btnAntrianPendaftaran.setOnClickListener(this);

        // Listen for unread message count updates handled by the main activity
        if (getActivity() != null) {
            // The cast throws ClassCastException unless the host is MainActivity. Its
            // updates_num_pesan receiver gets info_update broadcasts while this view exists.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                    ((MainActivity)getActivity()).updates_num_pesan, new IntentFilter("info_update")
            );
        }

        return views;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            // Unregisters the same receiver registered in onCreateView, so registration and
            // removal pair up for each view lifetime.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(
                    ((MainActivity)getActivity()).updates_num_pesan
            );
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts auto-advance after onStop has cleared the timer. currentPage is set to
        // getSlider().size(), which is 1, so the next tick requests page 1, unless NUM_PAGES is 1,
        // in which case it wraps to 0.
        if(swipeTimer == null){
            currentPage = getSlider().size();
            swipeTimer = setSwiper();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Normally does nothing, since onStart has already created the timer and only onStop
        // clears it.
        if(swipeTimer == null){
            currentPage = getSlider().size();
            swipeTimer = setSwiper();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the ticks while the fragment is stopped and nulls the field so the next onStart
        // builds a fresh timer.
        if(swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the queue card is registered with this listener, so the switch has a single case.
        switch (view.getId()){
            case R.id.btn_antrian_pendaftaran_rajal:
                startActivity(new Intent(getActivity(), AntrianPendaftaranAct.class));
                break;
        }
    }

}
