/*
 * Shows a patient summary screen and routes the user to that patient's detail screens. It fills
 * the header from the intent extras: name, medical-record number, gender and hospital. It then
 * builds a grouped menu in a HashMap, sorts it through a TreeMap and flattens it into one list of
 * headers, each followed by its items, for the RecyclerView adapter. Clicking an item calls
 * gotoMenu, which matches the uppercased item title and starts the matching activity with the same
 * patient extras. For the medical-documents item it first loads a form list through APIService.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.mimedor.santosa.mobile.sanpasien.adapter.ListViewAdapter;
import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewListMenuPatientSummaryAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.ListMenuItem;
import com.mimedor.santosa.mobile.sanpasien.model.MenuHeaderPatientSummary;
import com.mimedor.santosa.mobile.sanpasien.model.MenuItemPatientSummary;
import com.mimedor.santosa.mobile.sanpasien.model.Mst_Form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class PatientSummary extends AppCompatActivity {
    @BindView(R.id.app_bar) AppBarLayout appBarLayout;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.title) TextView txtTitle;
    @BindView(R.id.txt_fullname) TextView txtFullName;
    @BindView(R.id.txt_number) TextView txtNumber;
    @BindView(R.id.txt_gender) TextView txtGender;
    @BindView(R.id.recycleView) RecyclerView recyclerView;
    @BindView(R.id.txt_rs) TextView txtHospital;

    /**
     * Shared helpers; gotoMenu uses globalService for the documents request and utils for its
     * progress dialog.
     */
    private APIService globalService = new APIService();
    private Utility utils = new Utility();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_summary);
        ButterKnife.bind(this);

        // region toolbar setting
        toolbar.setTitleTextColor(ContextCompat.getColor(getBaseContext(), R.color.md_white_1000));

        // The navigation icon reports itself as android.R.id.home, which onOptionsItemSelected
        // handles by closing the screen.
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // endregion

        // get extra
        String medrec = getIntent().getStringExtra("medrec");
        // These extras are only displayed or forwarded; the same four keys are copied unchanged
        // into every Intent gotoMenu starts.
        String fullname = getIntent().getStringExtra("nama");
        String dob = getIntent().getStringExtra("dob");
        String sex = getIntent().getStringExtra("sex");
        // The "sex" extra must be present because equalsIgnoreCase is called on it; "m"/"M" gives
        // "Laki-Laki", "f"/"F" gives "Perempuan", and any other value shows "-".
        String strGender = sex.equalsIgnoreCase("M") ? "Laki-Laki" : (sex.equalsIgnoreCase("F") ? "Perempuan" : "-");

        // The "object" extra must be a HashMap; its "hospital" entry may be missing, which leaves
        // hospital null and hides the hospital label below.
        HashMap<String, Object> extra = (HashMap) getIntent().getSerializableExtra("object");
        Hospital hospital = (Hospital) extra.get("hospital");
        // set hospital
        if (hospital != null) {
            // Only a keterangan equal to "SHBC" (any case) shows "RS. Santosa Central"; every
            // other value shows "RS. Santosa Kopo".
            txtHospital.setText(hospital.getKeterangan().equalsIgnoreCase("SHBC")?"RS. Santosa Central":"RS. Santosa Kopo");
        }else {
            txtHospital.setVisibility(View.GONE);
        }

        txtTitle.setText(getString(R.string.label_summary_patient));
        txtFullName.setText(fullname);
        txtNumber.setText(medrec);
        txtGender.setText(strGender);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow records whether the collapsed title is showing, so the expanded title is
            // restored only once, not on every scroll event.
            boolean isShow = false;
            // -1 marks "not yet measured"; the total scroll range is read on the first callback,
            // once layout has happened, and then kept.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when fully expanded down to minus the scroll range
                // when collapsed. With a range of 300, an offset of -280 gives 20 <= 24 and
                // switches to "Name (medrec)"; an offset of -200 gives 100 and restores the label.
                if (scrollRange + verticalOffset <= 24) {
                    //collasping toolbar
                    isShow = true;
                    String strTitle = txtFullName.getText().toString() + " ("+txtNumber.getText().toString()+")";
                    txtTitle.setText(strTitle);
                } else if(isShow){
                    //expand toolbar
                    isShow = false;
                    txtTitle.setText(getString(R.string.label_summary_patient));
                }
            }
        });

        // The patient values are passed on so the click listener can capture them for gotoMenu.
        setupMenu(hospital, medrec, fullname, sex, dob);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds four groups with header ids 1 to 4. Item titles must match the uppercase case labels
     * in gotoMenu exactly, apart from letter case, or a click reaches the default branch. "Riwayat
     * Kunjungan" is the only item given no drawable.
     */
    private HashMap<MenuHeaderPatientSummary, List<MenuItemPatientSummary>> getMenus() {
        HashMap<MenuHeaderPatientSummary, List<MenuItemPatientSummary>> menuCat = new HashMap<>();

        // Obat
        MenuHeaderPatientSummary headerObat = new MenuHeaderPatientSummary(1, "Obat", "Menu obat pasien");
        List<MenuItemPatientSummary> listMenuObat = new ArrayList<>();
        MenuItemPatientSummary mis1 = new MenuItemPatientSummary("Obat", "daftar obat pasien");
        mis1.setImg_drawable(ContextCompat.getDrawable(this, R.drawable.ic_medications));
        listMenuObat.add(mis1);

        MenuItemPatientSummary mis2 = new MenuItemPatientSummary("Alergi", null);
        mis2.setImg_drawable(ContextCompat.getDrawable(this, R.drawable.ic_allergies));
        listMenuObat.add(mis2);
        menuCat.put(headerObat, listMenuObat);

        // Operasi
        MenuHeaderPatientSummary headeProcedure = new MenuHeaderPatientSummary(2, "Operasi", "Menu operasi (OK)");
        List<MenuItemPatientSummary> listProcedure = new ArrayList<>();
        MenuItemPatientSummary mis = new MenuItemPatientSummary("Prosedur Setelah Operasi", null);
        mis.setImg_drawable(ContextCompat.getDrawable(this, R.drawable.ic_post_ok));
        listProcedure.add(mis);
        menuCat.put(headeProcedure, listProcedure);

        // Admission
        MenuHeaderPatientSummary header3 = new MenuHeaderPatientSummary(3, "Admission", "Menu pelayanan admission");
        List<MenuItemPatientSummary> list3 = new ArrayList<>();
        MenuItemPatientSummary mis2a = new MenuItemPatientSummary("Tracking Rawat Inap", "Cek status rawat inap pasien");
        mis2a.setImg_drawable(ContextCompat.getDrawable(this, R.drawable.ic_tracking));
        list3.add(mis2a);

        MenuItemPatientSummary mis2b = new MenuItemPatientSummary("Riwayat Kunjungan", "Daftar riwayat kunjungan pasien");
        list3.add(mis2b);
        menuCat.put(header3, list3);
        // end admission

        // Lain-lain
        MenuHeaderPatientSummary header4 = new MenuHeaderPatientSummary(4, "Lain-lain", "Menu lain-lain");
        List<MenuItemPatientSummary> list4 = new ArrayList<>();
        MenuItemPatientSummary mis4 = new MenuItemPatientSummary("Dokumen Medis Pasien", "Informasi dokumen medis (SKDP, Surat Keterangan Dokter, dan lain-lain)");
        mis4.setImg_drawable(ContextCompat.getDrawable(this, R.drawable.ic_doc_medis));
        list4.add(mis4);
        menuCat.put(header4, list4);

        return menuCat;
    }

    private void setupMenu(Hospital hospital, String medrec, String nama, String sex, String dob) {
        HashMap<MenuHeaderPatientSummary, List<MenuItemPatientSummary>> _listMenu = getMenus();
        // A TreeMap built without a comparator orders keys by the header type's natural ordering,
        // which fixes the display order that the HashMap lacks; headers that compare as equal
        // would collapse into one entry.
        TreeMap<MenuHeaderPatientSummary, List<MenuItemPatientSummary>> sortedMenu = new TreeMap(_listMenu);

        List<ListMenuItem> ListMenuItems = new ArrayList<>();
        // Flattens the sorted map into header, then its items, then the next header. The adapter
        // receives both kinds as ListMenuItem entries in this order.
        for (MenuHeaderPatientSummary key : sortedMenu.keySet()) {
            ListMenuItems.add(key);
            ListMenuItems.addAll(sortedMenu.get(key));
        }
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Item clicks and header clicks arrive through separate callbacks; only item clicks lead
        // to navigation.
        RecycleViewListMenuPatientSummaryAdapter adapter = new RecycleViewListMenuPatientSummaryAdapter(this, ListMenuItems, new RecycleViewListMenuPatientSummaryAdapter.onItemClickListener() {
            @Override
            public void onItemClicked(MenuItemPatientSummary menu) {
                gotoMenu(menu, hospital, medrec, nama, sex, dob);
            }
            @Override
            public void onHeaderClicked(MenuHeaderPatientSummary menu) {
                Toast.makeText(PatientSummary.this, "", Toast.LENGTH_SHORT).show();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void gotoMenu(MenuItemPatientSummary menu, Hospital hospital, String medrec, String nama, String sex, String dob) {
        // pass extra for all menu
        HashMap<String, Object> extras = new HashMap<String, Object>();
        // Every branch sends this map as the "object" extra, so target screens read the hospital
        // the same way this screen does; the documents branch also adds a "form" entry.
        extras.put("hospital", hospital);

        // Matching on the uppercased title makes the comparison ignore case; an unmatched title
        // falls through to the default branch.
        switch (menu.getTitle().toUpperCase()) {
            case "RIWAYAT KUNJUNGAN":
                // Each navigation branch passes the same five extras: object, medrec, nama, dob
                // and sex.
                Intent riwayatKunjungan = new Intent(this, RiwayatKunjunganAct.class);
                riwayatKunjungan.putExtra("object", extras);
                riwayatKunjungan.putExtra("medrec", medrec);
                riwayatKunjungan.putExtra("nama", nama);
                riwayatKunjungan.putExtra("dob", dob);
                riwayatKunjungan.putExtra("sex", sex);
                startActivity(riwayatKunjungan);
                break;
            case "DOKUMEN MEDIS PASIEN":
                // list form
                APIServiceInterface apisi = APIServiceController.createService(APIServiceInterface.class);
                // show loading
                ProgressDialog pgr = utils.showProgressDialog(PatientSummary.this, "Loading...");

                // This branch needs a non-null hospital, because getID() is called on it to build
                // the hospital_id request parameter.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("hospital_id",hospital.getID().toString());
                // The progress dialog is handed to ListDokumenMedisPasien together with a listener
                // that fires when the user picks an entry from the list dialog it shows.
                globalService.ListDokumenMedisPasien(PatientSummary.this, params, apisi, pgr, new ListViewAdapter.OnItemClickedListener() {
                    @Override
                    public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog dialog) {
                        dialog.dismiss();
                        // The chosen form is read from the tag on the row's text view, so the
                        // adapter must tag each row with its Mst_Form.
                        Mst_Form obj = (Mst_Form) holder.text.getTag();
                        // Adds the form to the same extras map, so FormMedisAct receives both the
                        // hospital and the form under "object".
                        extras.put("form", obj);
                        Intent response = new Intent(PatientSummary.this, FormMedisAct.class);
                        response.putExtra("object", extras);
                        response.putExtra("medrec", medrec);
                        response.putExtra("nama", nama);
                        response.putExtra("dob", dob);
                        response.putExtra("sex", sex);
                        startActivity(response);
                    }
                });
                break;
            case "TRACKING RAWAT INAP":
                Intent m = new Intent(this, TrackingRanapAct.class);
                m.putExtra("object", extras);
                m.putExtra("medrec", medrec);
                m.putExtra("nama", nama);
                m.putExtra("dob", dob);
                m.putExtra("sex", sex);
                startActivity(m);
                break;
            case "PROSEDUR SETELAH OPERASI":
                Intent m2 = new Intent(this, PostOPSummaryAct.class);
                m2.putExtra("object", extras);
                m2.putExtra("medrec", medrec);
                m2.putExtra("nama", nama);
                m2.putExtra("dob", dob);
                m2.putExtra("sex", sex);
                startActivity(m2);
                break;
            case "OBAT":
                Intent m3 = new Intent(this, ObatSummaryAct.class);
                m3.putExtra("object", extras);
                m3.putExtra("medrec", medrec);
                m3.putExtra("nama", nama);
                m3.putExtra("dob", dob);
                m3.putExtra("sex", sex);
                startActivity(m3);
                break;
            case "ALERGI":
                Intent m4 = new Intent(this, ObatAllergiesSummaryAct.class);
                m4.putExtra("object", extras);
                m4.putExtra("medrec", medrec);
                m4.putExtra("nama", nama);
                m4.putExtra("dob", dob);
                m4.putExtra("sex", sex);
                startActivity(m4);
                break;
            default:
                Toast.makeText(PatientSummary.this, "", Toast.LENGTH_SHORT).show();
        }
    }
}
