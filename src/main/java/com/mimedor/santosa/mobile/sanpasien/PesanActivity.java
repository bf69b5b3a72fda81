/*
 * Shows a single message, taken either from a serialized Pesan extra or from plain notification
 * bundle keys (title, time, description). It fills both the toolbar and the expanded header texts,
 * an optional hospital label, and an image fetched on a worker thread. A scroll listener swaps the
 * title between the header and the toolbar as the app bar collapses. When opened with "act_pesan"
 * it also reports the message as read. Back and Up share one route, chosen by the
 * _fromNotification flag set in onCreate and the "act_pesan" value: build tabs from a server list
 * and open PesanInfoPentingAct, or restart MainActivity in a cleared task.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.Pesan;
import com.mimedor.santosa.mobile.sanpasien.model.TypeNotif;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PesanActivity extends AppCompatActivity {

    private static final String TAG = "PesanActivity";

    @BindView(R.id.appbar_layout)       AppBarLayout appBarLayout;
    @BindView(R.id.collapse_toolbar)    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.toolbar)             Toolbar mToolbar;
    @BindView(R.id.title_toolbar)       TextView txtTitleToolbar;
    @BindView(R.id.subtitle_toolbar)    TextView txtSubtitleToolbar;
    @BindView(R.id.title_collapse)      TextView txtTitleCollapse;
    @BindView(R.id.subtitle_collapse)   TextView txtSubtitleCollapse;
    @BindView(R.id.value)               TextView txtDesc;
    @BindView(R.id.value_image)         ImageView imgDesc;
    @BindView(R.id.view_hospital)       RelativeLayout viewHospital;
    @BindView(R.id.hospital)            TextView txtHospitalName;

    /**
     * utility supplies date formats, bitmap downloads and progress dialogs, and globals performs
     * the server calls. Both are created per activity instance.
     */
    private Utility utility = new Utility();
    private APIService globals = new APIService();
    /**
     * Set only in onCreate and read by the Back and Up handlers to choose between plain closing
     * and rerouting.
     */
    private boolean _fromNotification = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pesan);
        ButterKnife.bind(this);

        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorWhite));
        }
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24);
        // SRC_ATOP paints colorPrimaryDark over the arrow's opaque pixels only, tinting the icon
        // while keeping its shape.
        upArrow.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // An empty title keeps the collapsing layout from drawing its own text; the custom title
        // and subtitle views carry the text instead.
        collapsingToolbarLayout.setTitle("");
        collapsingToolbarLayout.animate();
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read once, on the first callback, and then cached for every
                // later offset.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when fully expanded down to minus the range. With a
                // range of 300, an offset of -300 sums to 0, meaning fully collapsed, so the
                // header texts are copied into the toolbar.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle("");
                    txtTitleToolbar.setText(txtTitleCollapse.getText().toString().replace("??", ""));
                    txtSubtitleToolbar.setText(txtSubtitleCollapse.getText().toString());
                    isShow = true;
                } else if(isShow) {
                    collapsingToolbarLayout.setTitle(" ");
                    txtTitleToolbar.setText("");
                    txtSubtitleToolbar.setText("");
                    isShow = false;
                }
            }
        });


        // Only the presence of "notif" matters; its value is never read.
        if(getIntent().hasExtra("notif")){
            _fromNotification = true;
        }

        // A Pesan extra takes precedence; the plain bundle keys are used only when it is absent.
        if (getIntent().hasExtra("pesan")) {
            Pesan pesan = (Pesan) getIntent().getSerializableExtra("pesan");
            // Every occurrence of the literal "??" is stripped from the title before display, here
            // and in each other title assignment.
            txtTitleToolbar.setText(pesan.getTitle().replace("??", ""));
            txtSubtitleToolbar.setText(pesan.getSubtitle());
            txtTitleCollapse.setText(pesan.getTitle().replace("??", ""));
            txtSubtitleCollapse.setText(pesan.getSubtitle());
            txtDesc.setText(pesan.getMessage());

            // Only the types "trx" and "pemberitahuan", in any case, make the hospital row
            // visible. Other non-null types leave the row as the layout defines it, and a null
            // type hides it.
            if(pesan.getStrTypeNotif() != null){
                if(pesan.getStrTypeNotif().equalsIgnoreCase("trx")
                        || pesan.getStrTypeNotif().equalsIgnoreCase("pemberitahuan")){
                    viewHospital.setVisibility(View.VISIBLE);
                    if(pesan.getHospitalId() != null){
                        String hospitalName = "";
                        // Ids 1 and 2 map to the two hospital names. Any other id shows an empty
                        // label while the row stays visible.
                        if(pesan.getHospitalId().equals(1))
                            hospitalName = "RS. SANTOSA CENTRAL";
                        else if(pesan.getHospitalId().equals(2))
                            hospitalName = "RS. SANTOSA KOPO";
                        txtHospitalName.setText(hospitalName);
                    }else{
                        viewHospital.setVisibility(View.GONE);
                    }
                }
            }else{
                viewHospital.setVisibility(View.GONE);
            }

            if(pesan.getImage() != null && !pesan.getImage().isEmpty()){
                LoadImage(pesan.getImage());
            }
        }
        else if(getIntent().getExtras() != null){
            Bundle bundle = getIntent().getExtras();
            // This branch needs "time" and "description" next to "title", since all three values
            // are read through toString without checks.
            if(bundle.containsKey("title")){

                String tglNotif = bundle.get("time").toString();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date dateParse = null;
                try {
                    // The time must match yyyy-MM-dd HH:mm:ss. If parsing fails, dateParse stays
                    // null and the raw time string is shown unchanged.
                    dateParse = sdf.parse(tglNotif);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                DateFormat formatterDate = utility.formatDateTimeNotif();
                String date = dateParse != null ? formatterDate.format(dateParse) : tglNotif;

                txtTitleToolbar.setText(bundle.get("title").toString().replace("??", ""));
                txtSubtitleToolbar.setText(date);
                txtTitleCollapse.setText(bundle.get("title").toString().replace("??", ""));
                txtSubtitleCollapse.setText(date);
                txtDesc.setText(bundle.get("description").toString());
            }else{
                // Extras without a title are not treated as a message; the user is sent to
                // MainActivity and this screen closes.
                Intent goMain = new Intent(this, MainActivity.class);
                startActivity(goMain);
                finish();
            }
        }else{
            Toast.makeText(PesanActivity.this,"Tidak dapat mengambil pesan"
                    ,Toast.LENGTH_SHORT).show();
            finish();
        }

        // A TextView marquee scrolls only while the view is selected or focused, so long toolbar
        // titles need this.
        txtTitleToolbar.setSelected(true);
        // A "notif-imgUrl" extra is loaded no matter which branch filled the texts. When a Pesan
        // image was also started, two downloads run and the one finishing last is shown.
        if(getIntent().hasExtra("notif-imgUrl") && !TextUtils.isEmpty(getIntent().getStringExtra("notif-imgUrl"))){
            LoadImage(getIntent().getStringExtra("notif-imgUrl"));
        }

        // Callers that pass "act_pesan" must also pass the "pesan" extra, because its notification
        // id is read directly to mark it as read.
        if(getIntent().hasExtra("act_pesan")){
            Pesan pesan = (Pesan) getIntent().getSerializableExtra("pesan");
            //Read Pesan
            APIServiceInterface apiInterface = APIServiceController.createService(APIServiceInterface.class);
            String noHp = AppSharedPref.getInstance(this).getUserLogin().getHPNumber();
            // The user's phone number from the stored login and the message's notification id
            // identify what to mark. The reply is only logged and never changes the screen.
            globals.ReadNotif(this, apiInterface, null,
                    true, noHp, pesan.getAppUserNotifID(),
                    new AppInterface.getReadNotif() {
                        @Override
                        public void onReadResponse(Metadata metadata) {
                            Log.e(TAG, "onReadPesan: " + metadata.getMessage());
                        }
                    });
        }

    }

    /**
     * The bitmap is downloaded off the main thread and attached on the main thread. A null result,
     * such as a failed download, leaves the image view hidden or as it was.
     */
    private void LoadImage(String url) {
        class GetImageBitmap extends AsyncTask<String,Void,Bitmap> {
            @Override
            protected Bitmap doInBackground(String... params) {
                // The url comes from the enclosing method's parameter captured by the local class.
                Bitmap image = utility.getBitmapFromUrl(PesanActivity.this, url);
                return image;
            }
            @Override
            protected void onPostExecute(Bitmap image) {
                super.onPostExecute(image);

                if(image != null) {
                    imgDesc.setImageBitmap(image);
                    imgDesc.setVisibility(View.VISIBLE);
                }
            }
        }
        GetImageBitmap getImageBitmap = new GetImageBitmap();
        getImageBitmap.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Opened normally, Up simply finishes. Only notification launches are rerouted.
            if(_fromNotification) {
                if (getIntent().hasExtra("act_pesan")) {
                    // The value is uppercased, so "notifikasi" and "NOTIFIKASI" both match. Any
                    // value other than the two list cases restarts MainActivity.
                    switch (getIntent().getStringExtra("act_pesan").toUpperCase()){
                        case "NOTIFIKASI":
                            APIServiceInterface apiInterface = APIServiceController.createService(APIServiceInterface.class);
                            // A progress dialog is shown while the hospital list loads. The tabs
                            // are built only in the response callback.
                            globals.getListDataHospital(PesanActivity.this, apiInterface, utility.showProgressDialog(PesanActivity.this
                                    , getString(R.string.text_loading)), new AppInterface.getListHospital() {
                                @Override
                                public void onResponse(List<Hospital> data) {
                                    // Tabs always begin with "SEMUA", then one per hospital in
                                    // server order. For example, codes [SHBC, SHBK] give ["SEMUA",
                                    // "RS. SANTOSA CENTRAL", "RS. SANTOSA KOPO"], and an unknown
                                    // code is shown as sent.
                                    List<String> tabs = new ArrayList<>();
                                    tabs.add("SEMUA");
                                    for (Hospital item : data) {
                                        switch (item.getKeterangan()){
                                            case "SHBC":
                                                tabs.add("RS. SANTOSA CENTRAL");
                                                break;
                                            case "SHBK":
                                                tabs.add("RS. SANTOSA KOPO");
                                                break;
                                            default:
                                                tabs.add(item.getKeterangan());
                                                break;
                                        }
                                    }

                                    String titlePageNotif = "Pemberitahuan";
                                    GotoPesanInfoAct(titlePageNotif, tabs);
                                }
                            });
                            return true;
                        case "LAIN-LAIN":
                            apiInterface = APIServiceController.createService(APIServiceInterface.class);
                            globals.ListTypeNotif(PesanActivity.this, apiInterface, utility.showProgressDialog(PesanActivity.this
                                    , getString(R.string.text_loading)), new AppInterface.getTypeNotif() {
                                @Override
                                public void onResponse(List<TypeNotif> data) {
                                    List<String> tabs = new ArrayList<>();
                                    tabs.add("SEMUA");
                                    // Types whose ID is "1" or "2" are left out, and the rest are
                                    // trimmed and uppercased. For example, IDs 1, 2 and 3 with
                                    // type " promo " give ["SEMUA", "PROMO"].
                                    for (TypeNotif item : data) {
                                        if (!item.getID().equalsIgnoreCase("1")
                                                && !item.getID().equalsIgnoreCase("2"))
                                            tabs.add(item.getType().trim().toUpperCase());
                                    }

                                    String titlePageInfoLainnya = "Informasi Lainnya";
                                    GotoPesanInfoAct(titlePageInfoLainnya, tabs);
                                }
                            });
                            return true;
                        default:
                            Intent i = new Intent(PesanActivity.this, MainActivity.class);
                            // NEW_TASK together with CLEAR_TASK discards the existing back stack,
                            // so MainActivity becomes the only screen.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            break;
                    }
                }else {
                    Intent i = new Intent(PesanActivity.this, MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }
            }

            // The list paths return above and stay until the callback's new task replaces this
            // screen. Every other path finishes at once.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the Up handler. The two list cases fetch data and rebuild the notification
        // screen; every other notification launch goes to a fresh MainActivity.
        if (_fromNotification){
            if (getIntent().hasExtra("act_pesan")) {
                switch (getIntent().getStringExtra("act_pesan").toUpperCase()){
                    case "NOTIFIKASI":
                        APIServiceInterface apiInterface = APIServiceController.createService(APIServiceInterface.class);
                        globals.getListDataHospital(PesanActivity.this, apiInterface, utility.showProgressDialog(PesanActivity.this
                                , getString(R.string.text_loading)), new AppInterface.getListHospital() {
                            @Override
                            public void onResponse(List<Hospital> data) {
                                List<String> tabs = new ArrayList<>();
                                tabs.add("SEMUA");
                                for (Hospital item : data) {
                                    switch (item.getKeterangan()){
                                        case "SHBC":
                                            tabs.add("RS. SANTOSA CENTRAL");
                                            break;
                                        case "SHBK":
                                            tabs.add("RS. SANTOSA KOPO");
                                            break;
                                        default:
                                            tabs.add(item.getKeterangan());
                                            break;
                                    }
                                }

                                String titlePageNotif = "Pemberitahuan";
                                GotoPesanInfoAct(titlePageNotif, tabs);
                            }
                        });
                        // Returning here skips super, so this screen stays visible under the
                        // progress dialog until the callback starts the next activity.
                        return;
                    case "LAIN-LAIN":
                        apiInterface = APIServiceController.createService(APIServiceInterface.class);
                        globals.ListTypeNotif(PesanActivity.this, apiInterface, utility.showProgressDialog(PesanActivity.this
                                , getString(R.string.text_loading)), new AppInterface.getTypeNotif() {
                            @Override
                            public void onResponse(List<TypeNotif> data) {
                                List<String> tabs = new ArrayList<>();
                                tabs.add("SEMUA");
                                for (TypeNotif item : data) {
                                    if (!item.getID().equalsIgnoreCase("1")
                                            && !item.getID().equalsIgnoreCase("2"))
                                        tabs.add(item.getType().trim().toUpperCase());
                                }

                                String titlePageInfoLainnya = "Informasi Lainnya";
                                GotoPesanInfoAct(titlePageInfoLainnya, tabs);
                            }
                        });
                        return;
                    default:
                        Intent i = new Intent(PesanActivity.this, MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        break;
                }
            }else {
                Intent i = new Intent(PesanActivity.this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        }
        // super closes this activity on every path that reaches it.
        super.onBackPressed();
    }

    private void GotoPesanInfoAct(String title, List<String> tabs){
        // The tabs travel inside a HashMap under "tabs", sent as the "data" extra. HashMap is
        // Serializable, so the whole map goes through the intent.
        HashMap<String, List<?>> dataResult = new HashMap<>();
        dataResult.put("tabs", tabs);
        Intent w = new Intent(PesanActivity.this, PesanInfoPentingAct.class);
        // Clearing the task removes this screen and everything below it, leaving
        // PesanInfoPentingAct alone in the new task.
        w.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        w.putExtra("title", title);
        w.putExtra("data", dataResult);
        // The "call_main" flag is always true from this screen; its handling belongs to
        // PesanInfoPentingAct.
        w.putExtra("call_main", true);
        startActivity(w);
    }

}
