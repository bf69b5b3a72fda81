/*
 * Shows the user's notification messages for one of two categories, chosen by the "title" extra,
 * with a row of tabs built from the "tabs" list in the "data" extra that filters the list. Every
 * load goes through setupDataTab or GetDataListSelectTab into getDataPemberitahuan or
 * getDataLainnya. Each of these asks the server for a row window, sorts the reply, merges it with
 * rows already shown and rebuilds the adapter. requestSeq lets only the newest load change the
 * screen. An edit mode, toggled from the menu, from menuItemEditPerformClick or by back, lets rows
 * be selected and then marked read or deleted on the server; tapping a row opens it in
 * PesanActivity.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mimedor.santosa.mobile.sanpasien.adapter.ListViewPesanAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.mimedor.santosa.mobile.sanpasien.component.MyApplication;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.Pesan;
import com.mimedor.santosa.mobile.sanpasien.model.PesanTransaksi;
import com.mimedor.santosa.mobile.sanpasien.model.api.v1.getPesanTransaksi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The views below are bound by ButterKnife.bind in onCreate, so none of them can be used before
 * that call has run.
 */
public class PesanInfoPentingAct extends AppCompatActivity {

    @BindView(R.id.tabs) TabLayout tabs;
    @BindView(R.id.list) StickyListHeadersListView listView;
    @BindView(R.id.txt_tittle_toolbar) TextView txtTitleToolbar;
    @BindView(R.id.toolbar) Toolbar mToolbar;

    @BindView(R.id.view_list) RelativeLayout viewListTransaksi;
    @BindView(R.id.loading_transaksi) ProgressBar loadingListTransaksi;
    @BindView(R.id.view_error_list) LinearLayout viewError;
    @BindView(R.id.txt_error) TextView txtErrorTrx;
    @BindView(R.id.btn_refresh_error) AppCompatButton btnRefresh;
    @BindView(R.id.btn_load_more) AppCompatButton btnLoadMore;
    @BindView(R.id.view_btn_edit) LinearLayout viewActionEdit;
    @BindView(R.id.btn_all) CheckBox btnEditSelectAll;
    @BindView(R.id.btn_read) RelativeLayout btnReadItemSelected;
    @BindView(R.id.btn_delete) RelativeLayout btnDeleteItemSelected;


    /**
     * Kept from onCreateOptionsMenu so menuItemEditPerformClick can retitle the edit item; it
     * stays null until the options menu has been created.
     */
    private Menu _menu;
    /**
     * First and last row numbers of the first window, sent as "start" and "end", so a first load
     * asks for rows 1 to 90.
     */
    private Integer DEFAULT_ROW_START = 1;
    private Integer DEFAULT_END = 90;
    /**
     * Null until the first successful load, then replaced by a new adapter after each one; this is
     * why the handlers check it before use.
     */
    private ListViewPesanAdapter adapter;
    /**
     * Remembers whether load-more was visible when edit mode hid it, so leaving edit mode can
     * restore it.
     */
    private boolean IsBtnLoadMore;
    /**
     * Raised by each load. Callbacks compare their captured copy with it and do nothing once a
     * newer load has started, so a slow reply for an earlier tab can't overwrite the current list.
     */
    private int requestSeq = 0;

    private Utility utils = new Utility();
    private APIService globals = new APIService();

    /**
     * Set when the select-all box is ticked and cleared when a row is found unselected; it is
     * passed to the adapter as the second argument of selectedAll.
     */
    private boolean _IsSelectedAll = false;
    /**
     * Set by the delete button so the edit toggle still runs after a deletion has emptied the
     * list; the toggle clears it again.
     */
    private boolean _IsDeletedEdit = false;
    /**
     * True while edit mode is on; menuItemEditPerformClick and onBackPressed branch on it.
     */
    private boolean _IsEditActive = false;

    /**
     * Adds one tab per string, in list order; TabLayout selects the first tab added, and onResume
     * later reads that selection.
     */
    private void setupTabItem(List<String> listTab){
        for (String item: listTab) {
            tabs.addTab(tabs.newTab().setText(item));
        }
    }//END - setupTabItem

    /**
     * Gives each tab a right margin of 24 pixels (setMargins takes pixels, not dp). Child 0 of the
     * TabLayout is the strip holding one view per tab, so child i of that strip is the view of tab
     * i.
     */
    private void setSpaceEachTabItem(TabLayout tabLayout){
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            ViewGroup tabItem = (ViewGroup) tabLayout.getChildAt(0);
            View view = tabItem.getChildAt(i);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMargins(0, 0, 24, 0);
            view.requestLayout();
        }

    }//END - setSpaceEachTabItem

    /**
     * ViewGroup.setEnabled does not pass down to child views, so each tab view is enabled or
     * disabled one at a time to make the tabs take or ignore taps.
     */
    private void setEnableItem(TabLayout tabLayout, boolean isenable){
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            ViewGroup tabItem = (ViewGroup) tabLayout.getChildAt(0);
            View view = tabItem.getChildAt(i);
            view.setEnabled(isenable);
            view.requestLayout();
        }

    }//END - setEnableItem

    /**
     * Loads the first window, with no filter, for the category named by the title. The match
     * ignores case, and a title that matches neither name loads nothing.
     */
    private void setupDataTab(String title){
        int IsCasePemberitahuan = 1;
        int IsCasePesanLainnya = 2;
        int SelectedType = 0;

        switch (title.toUpperCase()) {
            case "PEMBERITAHUAN":
                SelectedType = IsCasePemberitahuan;
                break;
            case "INFORMASI LAINNYA":
                SelectedType = IsCasePesanLainnya;
                break;
        }

        switch(SelectedType){
            case 1:
                getDataPemberitahuan(null,String.valueOf(DEFAULT_ROW_START),String.valueOf(DEFAULT_END),null,null);
                break;
            case 2:
                getDataLainnya(null,String.valueOf(DEFAULT_ROW_START),String.valueOf(DEFAULT_END),null,null);
                break;
        }
    }//END - setupDataTab

    /**
     * Uses the same title-to-category match as setupDataTab, but the selected tab supplies the
     * filter. A tab reading "SEMUA" in any case sends no filter; any other tab text is passed on
     * as the hospital name or category filter. dataList arrives in the load methods as
     * listDataBefore and dataListAfter as listDataAfter.
     */
    private void GetDataListSelectTab(String title, TabLayout.Tab selectedTab,String startrow, String endrow,List<PesanTransaksi> dataList, List<PesanTransaksi> dataListAfter){
        int IsCasePemberitahuan = 1;
        int IsCasePesanLainnya = 2;
        int SelectedType = 0;
        switch (title.toUpperCase()) {
            case "PEMBERITAHUAN":
                SelectedType = IsCasePemberitahuan;
                break;
            case "INFORMASI LAINNYA":
                SelectedType = IsCasePesanLainnya;
                break;
        }

        switch(SelectedType){
            case 1:
                if(selectedTab.getText().toString().equalsIgnoreCase("SEMUA"))
                    getDataPemberitahuan(null,startrow,endrow,dataList,dataListAfter);
                else
                    getDataPemberitahuan(selectedTab.getText().toString(),startrow,endrow,dataList,dataListAfter);
                break;
            case 2:
                if(selectedTab.getText().toString().equalsIgnoreCase("SEMUA"))
                    getDataLainnya(null,startrow,endrow,dataList,dataListAfter);
                else
                    getDataLainnya(selectedTab.getText().toString(),startrow,endrow,dataList,dataListAfter);
                break;
        }

    }//END - GetDataListSelectTab




    /**
     * Needs a "title" string extra and a "data" extra holding a HashMap whose "tabs" entry is a
     * list of tab names. Tabs must exist before the first load and before setSpaceEachTabItem,
     * which walks the existing tab views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pesan_info_penting);
        ButterKnife.bind(this);
        Intent getExtra = getIntent();
        final String title = getExtra.getStringExtra("title");
        HashMap<String, Object> mapDataFromMain = (HashMap<String, Object>) getExtra.getSerializableExtra("data");
        List<String> listTab = (List<String>) mapDataFromMain.get("tabs");

        setupTabItem(listTab);
        // The first window is requested here and again in onResume right after; the newer sequence
        // number taken in onResume makes the replies to this request be ignored.
        setupDataTab(title);

        txtTitleToolbar.setText(title);
        txtTitleToolbar.setAllCaps(true);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setSpaceEachTabItem(tabs);

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The old tab's rows are cleared from the adapter first, so they don't stay on
                // screen while the new tab loads.
                if(adapter != null){
                    List<PesanTransaksi> data = adapter.getData();
                    data.clear();
                    adapter.setData(data);
                    adapter.notifyDataSetChanged();
                }

                // The toolbar text, set to the title above, is passed so the category stays the
                // same and only the tab filter changes.
                GetDataListSelectTab(txtTitleToolbar.getText().toString(),tab,String.valueOf(DEFAULT_ROW_START),String.valueOf(DEFAULT_END),null,null);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab reloads the first window from scratch, the same as
            // selecting it.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                if(adapter != null){
                    List<PesanTransaksi> data = adapter.getData();
                    data.clear();
                    adapter.setData(data);
                    adapter.notifyDataSetChanged();
                }

                GetDataListSelectTab(txtTitleToolbar.getText().toString(),tab,String.valueOf(DEFAULT_ROW_START),String.valueOf(DEFAULT_END),null,null);
            }
        });

        // Ticking sets _IsSelectedAll; unticking leaves it as it is. When a single row is
        // unticked, the row listener clears the flag before unticking this box, so the adapter
        // gets false, false; unticking the box itself after a select-all gives false, true.
        // setChecked fires this listener only when the state actually changes.
        btnEditSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked)
                    _IsSelectedAll = true;

                adapter.selectedAll(isChecked,_IsSelectedAll);
            }
        });

        // Marks the selected rows read on the server, then leaves edit mode and reloads the list.
        btnReadItemSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                List<PesanTransaksi> pesanTransaksis = adapter.getData();
                // The highest row number loaded so far, taken before the call. The reload
                // afterwards then asks for rows 1 to that number, for example 1 to 150 when row
                // 150 was the highest shown, so the same amount of list stays loaded.
                PesanTransaksi maxval = Collections.max(pesanTransaksis, Comparator.comparing(s -> s.getRow()));


                List<PesanTransaksi> pesanTransaksisIsSelected = pesanTransaksis.stream().filter(c->c.getIsselected() == true)
                        .collect(Collectors.toList());

                if(pesanTransaksisIsSelected.size() > 0) {
                    // Only selected rows that are still unread are sent. Their ids are joined with
                    // ";", so ids 12 and 15 give "12;15", and empty ids are skipped.
                    List<PesanTransaksi> pesanTransaksiNotSelected = pesanTransaksisIsSelected.stream()
                            .filter(c -> c.getIsread() == false)
                            .collect(Collectors.toList());

                    String IdNotif = "";
                    for (PesanTransaksi pesan : pesanTransaksiNotSelected) {
                        String NewNotifId = pesan.getAppUserNotifId().toString();
                        if (NewNotifId.isEmpty())
                            continue;
                        if (IdNotif.isEmpty()) {
                            IdNotif += NewNotifId;
                        } else {
                            IdNotif += ";" + NewNotifId;
                        }
                    }
                    // If every selected row was already read, no request is made and edit mode is
                    // simply closed.
                    if (!IdNotif.isEmpty()) {
                        String hpnumber = AppSharedPref.getInstance(PesanInfoPentingAct.this).getUserLogin().getHPNumber();
                        APIServiceInterface apiInterfaceUpload = APIServiceController.createService(APIServiceInterface.class);
                        ProgressDialog progressDialog = utils.showProgressDialog(PesanInfoPentingAct.this, getString(R.string.text_loading));
                        globals.ReadNotif(PesanInfoPentingAct.this, apiInterfaceUpload, progressDialog, true, hpnumber, IdNotif, new AppInterface.getReadNotif() {
                            @Override
                            public void onReadResponse(Metadata metadata) {
                                // Edit mode is closed before the reload, while the list still
                                // holds rows, so the empty-list guard in menuItemEditPerformClick
                                // doesn't stop it.
                                menuItemEditPerformClick();
                                GetDataListSelectTab(title,
                                        tabs.getTabAt(tabs.getSelectedTabPosition())
                                        , String.valueOf(DEFAULT_ROW_START),
                                        String.valueOf(maxval.getRow()),
                                        null,
                                        null);

                            }
                        });
                    } else {
                        menuItemEditPerformClick();
                    }
                }//END - cek jumlah item data yang sudah dipilih
            }
        });

        // Deletes every selected row on the server, read or not, then removes those rows locally
        // instead of reloading.
        btnDeleteItemSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _IsDeletedEdit = true;

                List<PesanTransaksi> pesanTransaksis = adapter.getData();
                List<PesanTransaksi> pesanTransaksisIsSelected = pesanTransaksis.stream().filter(c->c.getIsselected() == true)
                        .collect(Collectors.toList());

                if(pesanTransaksisIsSelected.size() > 0){
                    String IdNotif = "";
                    for(PesanTransaksi pesan : pesanTransaksisIsSelected){
                        String NewNotifId = pesan.getAppUserNotifId().toString();
                        if(NewNotifId.isEmpty())
                            continue;
                        if(IdNotif.isEmpty()){
                            IdNotif += NewNotifId;
                        } else {
                            IdNotif += ";"+NewNotifId;
                        }
                    }
                    String hpnumber = AppSharedPref.getInstance(PesanInfoPentingAct.this).getUserLogin().getHPNumber();
                    APIServiceInterface apiInterfaceUpload = APIServiceController.createService(APIServiceInterface.class);
                    ProgressDialog progressDialog = utils.showProgressDialog(PesanInfoPentingAct.this, getString(R.string.text_loading));
                    globals.DeletedNotif(PesanInfoPentingAct.this, apiInterfaceUpload, progressDialog,true,hpnumber,IdNotif,  new AppInterface.getDeletedNotif() {
                        @Override
                        public void onReadResponse(Metadata metadata) {

                            // Removes the rows from the adapter's own list by equals, and then
                            // hands that same list back to the adapter.
                            pesanTransaksis.removeAll(pesanTransaksisIsSelected);
                            adapter.setData(pesanTransaksis);
                            if(pesanTransaksisIsSelected.size() > 0)
                                menuItemEditPerformClick();

                            // Once the last row is deleted, the list is hidden and the empty-list
                            // message is shown in the error view.
                            if(adapter.getData().size() == 0) {
                                txtErrorTrx.setText(getString(R.string.pesan_trx_notif_list_kosong));
                                viewError.setVisibility(View.VISIBLE);
                                viewListTransaksi.setVisibility(View.GONE);
                            }

                        }
                    });
                }

            }
        });

        // Requests the window that follows the highest loaded row and appends it to what is
        // already shown. For example, a highest row of 90 gives start 91 and end 90 + 91 = 181.
        btnLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingListTransaksi.setVisibility(View.VISIBLE);
                viewListTransaksi.setVisibility(View.GONE);
                List<PesanTransaksi> listDataBefore = new ArrayList<>();
                String newStartRow = "";
                String newEndRow = String.valueOf(DEFAULT_END);

                if(adapter != null){
                    List<PesanTransaksi> data = adapter.getData();
                    // Takes the maximum by row number rather than by list position, because the
                    // list is ordered by month group, not by row.
                    PesanTransaksi MaxSize = data.stream().max(Comparator.comparing(c -> c.getRow())).get();
                    newStartRow = String.valueOf(MaxSize.getRow() + 1);
                    newEndRow = String.valueOf(Integer.parseInt(newEndRow) + Integer.parseInt(newStartRow));

                    List<PesanTransaksi> listDataAfter = new ArrayList<>();
                    // A copy of the current rows is passed as listDataAfter, so the load puts them
                    // first and the new page after them.
                    listDataAfter.addAll(data);

                    GetDataListSelectTab(title,
                            tabs.getTabAt(tabs.getSelectedTabPosition())
                            ,newStartRow,
                            newEndRow,
                            null,
                            listDataAfter);
                }
            }
        });


        // Restarts the screen with the same intent and extras. finish runs first, so the old
        // instance closes instead of staying behind the new one.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
                startActivity(getIntent());
            }
        });
    }//END - onCreate



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_notif, menu);
        // Stored for menuItemEditPerformClick, which has no MenuItem of its own to retitle.
        _menu = menu;
        return true;
    }

    /**
     * Handles the edit toggle and the up arrow. The edit branch does the same work as
     * menuItemEditPerformClick, but picks its direction from the item title ("Edit" enters,
     * anything else leaves) rather than from _IsEditActive.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_edit) {
            if (adapter == null) {
                return true;
            }
            List<PesanTransaksi> data = adapter.getData();
            // With no adapter, or with an empty list, the toggle does nothing, unless a deletion
            // has just emptied the list.
            if ((data == null || data.size() == 0) && !_IsDeletedEdit) {
                return true;
            } else {
                _IsDeletedEdit = false;

                if(item.getTitle().toString().equalsIgnoreCase("Edit")){
                    _IsEditActive = true;

                    // The tabs are dimmed and their views disabled, so the list can't be switched
                    // to another tab while rows are selected.
                    tabs.setEnabled(false);
                    tabs.setAlpha(.5f);
                    setEnableItem(tabs,false);

                    btnEditSelectAll.setChecked(false);
                    btnEditSelectAll.setVisibility(View.VISIBLE);
                    item.setTitle("Done");
                    adapter.showSelected(true);
                    // Read before the button is hidden, so the same visibility can be restored
                    // when edit mode ends.
                    IsBtnLoadMore = btnLoadMore.getVisibility() == View.VISIBLE;
                    btnLoadMore.setVisibility(View.GONE);
                    // While viewActionEdit is shown, the list gets a bottom margin equal to the
                    // theme's action bar height; the margin stays 0 if the theme doesn't resolve
                    // that attribute.
                    TypedValue tv = new TypedValue();
                    int actionBarHeight = 0;
                    if (this.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                        actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());

                    RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    newParams.setMargins(0,0,0,actionBarHeight);
                    viewListTransaksi.setLayoutParams(newParams);
                    viewActionEdit.setVisibility(View.VISIBLE);

                    // Tells the adapter that rows can't be opened while edit mode is on; leaving
                    // edit mode turns this back on.
                    adapter.setItemCanOpen(false);

                } else {
                    _IsEditActive = false;

                    tabs.setEnabled(true);
                    tabs.setAlpha(1.0f);
                    setEnableItem(tabs,true);

                    btnEditSelectAll.setChecked(false);
                    btnEditSelectAll.setVisibility(View.GONE);
                    item.setTitle("Edit");
                    adapter.showSelected(false);
                    // Restores load-more only if it was visible when edit mode began.
                    btnLoadMore.setVisibility(IsBtnLoadMore ? View.VISIBLE : View.GONE);

                    RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    newParams.setMargins(0,0,0,0);
                    viewListTransaksi.setLayoutParams(newParams);
                    viewActionEdit.setVisibility(View.GONE);

                    adapter.setItemCanOpen(true);
                }

                return true;
            }
        } else if(id == android.R.id.home){
            // With a true "call_main" extra, the up arrow starts MainActivity in a fresh task,
            // since CLEAR_TASK together with NEW_TASK drops the current task, and passes "to_menu"
            // set to 1. Otherwise this screen just finishes.
            if(getIntent().hasExtra("call_main")){
                boolean IsCallFromMain = getIntent().getBooleanExtra("call_main",false);
                if(IsCallFromMain){
                    Intent panggilMain = new Intent(this,MainActivity.class);
                    panggilMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    panggilMain.putExtra("to_menu", 1);
                    startActivity(panggilMain);
                } else {
                    finish();
                }
            } else {
                finish();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a tapped message. An unread message is first marked read on the server and opened only
     * from the success callback; a read one opens straight away. In both cases its system
     * notification is cancelled by id before PesanActivity starts.
     */
    private ListViewPesanAdapter.OnItemClickListener OnItemClickListener = new ListViewPesanAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, PesanTransaksi data) {

            // The category is "pemberitahuan" only when the toolbar title matches that word
            // ignoring case; otherwise it is null.
            String notif_category = txtTitleToolbar.getText().toString().equalsIgnoreCase("pemberitahuan") ? "pemberitahuan" : null;
            // A missing hospital id becomes 0 here and is then passed to Pesan as null, so 0 and
            // null are handled alike.
            Integer hospital_id = data.getHospitalId() != null ? data.getHospitalId() : 0;
            if(!data.getIsread()){
                String hpnumber = AppSharedPref.getInstance(PesanInfoPentingAct.this).getUserLogin().getHPNumber();
                String NotifId = data.getAppUserNotifId().toString();
                APIServiceInterface apiInterfaceUpload = APIServiceController.createService(APIServiceInterface.class);
                ProgressDialog progressDialog = utils.showProgressDialog(PesanInfoPentingAct.this, getString(R.string.text_loading));
                globals.ReadNotif(PesanInfoPentingAct.this, apiInterfaceUpload, progressDialog,true,hpnumber,NotifId,new AppInterface.getReadNotif() {
                    @Override
                    public void onReadResponse(Metadata metadata) {
                        ((MyApplication)getApplication()).cancelNotification(data.getAppUserNotifId());
                        Pesan pesan = new Pesan(notif_category,
                                hospital_id != 0 ? hospital_id : null,
                                data.getAppUserNotifId().toString(),
                                data.getTitle(),
                                data.getSubtitle(),
                                data.getMessage(),
                                null,
                                data.getUrlImage());

                        Intent panggilPesan = new Intent(PesanInfoPentingAct.this,PesanActivity.class);
                        panggilPesan.putExtra("pesan",pesan);
                        PesanInfoPentingAct.this.startActivity(panggilPesan);
                    }
                });
            } else {
                ((MyApplication)getApplication()).cancelNotification(data.getAppUserNotifId());
                Pesan pesan = new Pesan(notif_category,
                        hospital_id != 0 ? hospital_id : null,
                        data.getAppUserNotifId().toString(),
                        data.getTitle(),
                        data.getSubtitle(),
                        data.getMessage(),
                        null,
                        data.getUrlImage());

                Intent panggilPesan = new Intent(PesanInfoPentingAct.this,PesanActivity.class);
                panggilPesan.putExtra("pesan",pesan);
                PesanInfoPentingAct.this.startActivity(panggilPesan);
            }

        }
    };

    /**
     * Keeps the select-all box in step with the row checkboxes; row is used as an index into the
     * adapter's list.
     */
    private ListViewPesanAdapter.OnItemCheckChangeListener OnItemCheckSelectedListener = new ListViewPesanAdapter.OnItemCheckChangeListener() {
        @Override
        public void onItemChanged(int row, Boolean IsSelected) {

            List<PesanTransaksi> data = adapter.getData();
            data.get(row).setIsselected(IsSelected);

            // Stops at the first unselected row. Only when no unselected row is found does the box
            // get ticked, and that fires its listener with true.
            boolean IsAllSelected = true;
            for(PesanTransaksi pesan : data){
                if(!pesan.getIsselected()){
                    IsAllSelected =  false;
                    _IsSelectedAll = false;
                    break;
                }
            }

            if(!IsAllSelected)
                btnEditSelectAll.setChecked(false);
            else
                btnEditSelectAll.setChecked(true);

            adapter.notifyDataSetChanged();
        }
    };


    /**
     * Reloads the first window of the current tab each time the screen comes back, for example
     * after a message opened from here has been read. Rows loaded beyond the first window are
     * dropped by this reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GetDataListSelectTab(txtTitleToolbar.getText().toString(),tabs.getTabAt(tabs.getSelectedTabPosition()),String.valueOf(DEFAULT_ROW_START),String.valueOf(DEFAULT_END),null,null);
    }

    /**
     * In edit mode, back only leaves edit mode. Otherwise a true "call_main" extra first starts
     * MainActivity in a fresh task, and the normal back handling then finishes this screen.
     */
    @Override
    public void onBackPressed() {
        if(_IsEditActive) {
            menuItemEditPerformClick();
            return;
        }

        if(getIntent().hasExtra("call_main")){
            boolean IsCallFromMain = getIntent().getBooleanExtra("call_main",false);
            if(IsCallFromMain){
                Intent panggilMain = new Intent(this,MainActivity.class);
                panggilMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                panggilMain.putExtra("to_menu", 1);
                startActivity(panggilMain);
            }
        }
        super.onBackPressed();
    }

    /**
     * Toggles edit mode from code, choosing the direction by _IsEditActive. It does the same work
     * as the menu branch but finds the item through _menu, so the options menu must already exist
     * when this runs.
     */
    private void menuItemEditPerformClick(){
        if (adapter == null) {
            return;
        }
        List<PesanTransaksi> data = adapter.getData();
        if ((data == null || data.size() == 0) && !_IsDeletedEdit) {
            return;
        } else {
            _IsDeletedEdit = false;

            if(!_IsEditActive){
                _IsEditActive = true;

                tabs.setEnabled(false);
                tabs.setAlpha(.5f);
                setEnableItem(tabs,false);

                btnEditSelectAll.setChecked(false);
                btnEditSelectAll.setVisibility(View.VISIBLE);
                _menu.findItem(R.id.action_edit).setTitle("Done");
                adapter.showSelected(true);
                IsBtnLoadMore = btnLoadMore.getVisibility() == View.VISIBLE;
                btnLoadMore.setVisibility(View.GONE);
                TypedValue tv = new TypedValue();
                int actionBarHeight = 0;
                if (this.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());

                RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                newParams.setMargins(0,0,0,actionBarHeight);
                viewListTransaksi.setLayoutParams(newParams);
                viewActionEdit.setVisibility(View.VISIBLE);


                adapter.setItemCanOpen(false);

            } else {
                _IsEditActive = false;

                tabs.setEnabled(true);
                tabs.setAlpha(1.0f);
                setEnableItem(tabs,true);

                btnEditSelectAll.setChecked(false);
                btnEditSelectAll.setVisibility(View.GONE);
                _menu.findItem(R.id.action_edit).setTitle("Edit");
                adapter.showSelected(false);
                btnLoadMore.setVisibility(IsBtnLoadMore ? View.VISIBLE : View.GONE);

                RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                newParams.setMargins(0,0,0,0);
                viewListTransaksi.setLayoutParams(newParams);
                viewActionEdit.setVisibility(View.GONE);

                adapter.setItemCanOpen(true);
            }

        }
    }

    /**
     * Loads a window of notifications for the logged-in user's number, optionally for one
     * hospital. Before the call it shows the spinner, hides load-more and the error view, and sets
     * the generic error text that is shown if the request fails.
     */
    private void getDataPemberitahuan(String namaHospital,String startRow, String endRow, List<PesanTransaksi> listDataBefore, List<PesanTransaksi> listDataAfter){
        loadingListTransaksi.setVisibility(View.VISIBLE);
        btnLoadMore.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        txtErrorTrx.setText(getString(R.string.pesan_response_pemberitahuan_notif_error));
        HashMap<String, String> parameters = new HashMap<String, String>();

        String hpnumber = AppSharedPref.getInstance(PesanInfoPentingAct.this).getUserLogin().getHPNumber();
        parameters.put("username",hpnumber);

        if(namaHospital != null && !namaHospital.isEmpty()){
            // The first known hospital name maps to "1", the second to "2", and any other name
            // also maps to "1".
            namaHospital = namaHospital.equalsIgnoreCase("RS. SANTOSA CENTRAL") ? "1" : namaHospital.equalsIgnoreCase("RS. SANTOSA KOPO") ? "2" : "1";
            parameters.put("hospital_id", namaHospital);
        }

        HashMap<String, String> parameters_row = new HashMap<String, String>();
        parameters_row.put("start", startRow);
        parameters_row.put("end", endRow);

        // Captured before the call, so both callbacks can tell whether a newer load has replaced
        // this one.
        final int seq = ++requestSeq;
        APIServiceInterface route = APIServiceController.createService(APIServiceInterface.class);
        Call<getPesanTransaksi> GetPesan = route.PesanPemberitahuan(parameters, parameters_row);
        GetPesan.enqueue(new Callback<getPesanTransaksi>() {
            @Override
            public void onResponse(Call<getPesanTransaksi> call, Response<getPesanTransaksi> response) {
                if(seq != requestSeq)
                    return;
                if(response.code() == 200 && response.body() != null){
                    // The metadata message must be "OK" in any case; any other message is shown as
                    // the error text.
                    if(response.body().getMetadata().getMessage().equalsIgnoreCase("OK")){

                        // The total number of rows available on the server, as text; it is
                        // compared with the merged list size further down.
                        String ROWCOUNT = response.body().getResponse().getTotal();
                        List<PesanTransaksi> listResponsePesan = response.body().getResponse().getList();

                        List<PesanTransaksi> listPesanFinal = new ArrayList<>();

                        if(listResponsePesan != null){
                            // Rows are grouped by month-year key, and TreeMap orders the keys as
                            // strings. Each group is sorted into descending natural order and
                            // appended in ascending key order. Reversing the whole list then gives
                            // groups in descending key order, each in ascending order. Example:
                            // groups A and B with rows a1 a2 and b1 b2 give a2 a1 b2 b1, which
                            // reverses to b1 b2 a1 a2.
                            Map<String, List<PesanTransaksi>> mapData = listResponsePesan.stream().collect(Collectors.groupingBy(m -> m.getMonthYearGroup()));
                            TreeMap<String, List<PesanTransaksi>> ShortedtMapData = new TreeMap<>( mapData );
                            List<PesanTransaksi> listPesanCurrentData = new ArrayList<>();

                            // Rows already on screen, passed in by load-more, go first; the new
                            // page follows them.
                            if(listDataAfter != null)
                                listPesanFinal.addAll(listDataAfter);

                            for (Map.Entry<String, List<PesanTransaksi>> entry : ShortedtMapData.entrySet()){
                                List<PesanTransaksi> SingleListData = entry.getValue();
                                Collections.sort(SingleListData);
                                Collections.reverse(SingleListData);
                                listPesanCurrentData.addAll(SingleListData);
                            }
                            Collections.reverse(listPesanCurrentData);
                            listPesanFinal.addAll(listPesanCurrentData);

                            // Earlier rows that are missing from the reply, matched by
                            // notification id, are appended with row numbers that continue after
                            // the reply's highest row; a highest row of 90 gives 91, 92 and so on.
                            // If the reply is empty, the earlier rows are kept with their numbers
                            // unchanged.
                            if(listDataBefore != null && listDataBefore.size() > 0){
                                if(listResponsePesan.size() > 0){
                                    List<PesanTransaksi> NewPesanAfterList = listDataBefore.stream()
                                            .filter(p -> listResponsePesan.stream().noneMatch(p2 -> p2.getAppUserNotifId().equals(p.getAppUserNotifId())))
                                            .collect(Collectors.toList());
                                    PesanTransaksi MaxSize = listResponsePesan.stream().max(Comparator.comparing(c -> c.getRow())).get();
                                    int newRow = MaxSize.getRow();

                                    for(PesanTransaksi pesan : NewPesanAfterList){
                                        newRow++;
                                        pesan.setRow(newRow);
                                    }

                                    listPesanFinal.addAll(NewPesanAfterList);
                                } else {
                                    listPesanFinal.addAll(listDataBefore);
                                }
                            }

                        } else {
                            // When the reply has no list at all, the rows passed in are kept as
                            // they are.
                            if(listDataAfter != null)
                                listPesanFinal.addAll(listDataAfter);

                            if(listDataBefore != null)
                                listPesanFinal.addAll(listDataBefore);
                        }

                        // Load-more is shown when the server total is larger than the merged
                        // count, for example a total of 150 with 90 rows shown.
                        if(ROWCOUNT != null && !ROWCOUNT.isEmpty()){
                            if(Integer.parseInt(ROWCOUNT) > listPesanFinal.size())
                                btnLoadMore.setVisibility(View.VISIBLE);
                        }

                        // The adapter is replaced rather than updated, and both row listeners are
                        // handed to the new one.
                        adapter = new ListViewPesanAdapter(PesanInfoPentingAct.this, null, listPesanFinal, OnItemClickListener, OnItemCheckSelectedListener);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        viewListTransaksi.setVisibility(View.VISIBLE);
                    } else {
                        // A reply other than "OK" shows the server's message in the error view.
                        txtErrorTrx.setText(response.body().getMetadata().getMessage());
                        viewError.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-200 code or an empty body shows the generic error text set before the
                    // call.
                    viewError.setVisibility(View.VISIBLE);
                }

                loadingListTransaksi.setVisibility(View.GONE);
            }//END - onResponse

            @Override
            public void onFailure(Call<getPesanTransaksi> call, Throwable t) {
                // A stale failure is ignored. A current failure hides the spinner and the list and
                // shows the error view.
                if(seq != requestSeq)
                    return;
                loadingListTransaksi.setVisibility(View.GONE);
                viewListTransaksi.setVisibility(View.GONE);
                viewError.setVisibility(View.VISIBLE);
            }//END - onFailure

        });
    }//END - getDataPemberitahuan

    /**
     * Follows the same flow as getDataPemberitahuan, but first needs the device's Firebase Cloud
     * Messaging token, so the request is built inside the token task's callback. notif_category is
     * the tab text, sent uppercased as "tab_filter".
     */
    private void getDataLainnya(String notif_category,String startRow, String endRow, List<PesanTransaksi> listDataBefore, List<PesanTransaksi> listDataAfter){
        loadingListTransaksi.setVisibility(View.VISIBLE);
        btnLoadMore.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        txtErrorTrx.setText(getString(R.string.pesan_response_pemberitahuan_notif_error));
        // The sequence number is taken before the token request, so a newer load started while the
        // token is pending stops this one at either callback.
        final int seq = ++requestSeq;

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if(seq != requestSeq)
                    return;
                if(task.isSuccessful()) {
                    HashMap<String, String> parameters = new HashMap<String, String>();
                    parameters.put("fcm_token", task.getResult());

                    // The username is added only when a user is logged in, so this list can also
                    // be requested with the token alone.
                    if(AppSharedPref.getInstance(PesanInfoPentingAct.this).isLoggedIn()) {
                        String hpnumber = AppSharedPref.getInstance(PesanInfoPentingAct.this).getUserLogin().getHPNumber();
                        parameters.put("username", hpnumber);
                    }

                    if(notif_category!= null && !notif_category.isEmpty())
                        parameters.put("tab_filter", notif_category.toUpperCase());

                    HashMap<String, String> parameters_row = new HashMap<String, String>();
                    parameters_row.put("start", startRow);
                    parameters_row.put("end", endRow);

                    APIServiceInterface route = APIServiceController.createService(APIServiceInterface.class);
                    Call<getPesanTransaksi> GetPesan = route.PesanLainnya(parameters, parameters_row);
                    GetPesan.enqueue(new Callback<getPesanTransaksi>() {
                        @Override
                        public void onResponse(Call<getPesanTransaksi> call, Response<getPesanTransaksi> response) {
                            if(seq != requestSeq)
                                return;
                            if(response.code() == 200 && response.body() != null){
                                if(response.body().getMetadata().getMessage().equalsIgnoreCase("OK")){

                                    String ROWCOUNT = response.body().getResponse().getTotal();
                                    List<PesanTransaksi> listResponsePesan = response.body().getResponse().getList();

                                    List<PesanTransaksi> listPesanFinal = new ArrayList<>();

                                    // The sorting, merging and load-more steps here match
                                    // getDataPemberitahuan step for step.
                                    if(listResponsePesan != null){
                                        Map<String, List<PesanTransaksi>> mapData = listResponsePesan.stream().collect(Collectors.groupingBy(m -> m.getMonthYearGroup()));
                                        TreeMap<String, List<PesanTransaksi>> ShortedtMapData = new TreeMap<>( mapData );
                                        List<PesanTransaksi> listPesanCurrentData = new ArrayList<>();

                                        if(listDataAfter != null)
                                            listPesanFinal.addAll(listDataAfter);

                                        for (Map.Entry<String, List<PesanTransaksi>> entry : ShortedtMapData.entrySet()){
                                            List<PesanTransaksi> SingleListData = entry.getValue();
                                            Collections.sort(SingleListData);
                                            Collections.reverse(SingleListData);
                                            listPesanCurrentData.addAll(SingleListData);
                                        }

                                        Collections.reverse(listPesanCurrentData);
                                        listPesanFinal.addAll(listPesanCurrentData);

                                        if(listDataBefore != null && listDataBefore.size() > 0){
                                            if(listResponsePesan.size() > 0){
                                                List<PesanTransaksi> NewPesanAfterList = listDataBefore.stream()
                                                        .filter(p -> listResponsePesan.stream().noneMatch(p2 -> p2.getAppUserNotifId().equals(p.getAppUserNotifId())))
                                                        .collect(Collectors.toList());
                                                PesanTransaksi MaxSize = listResponsePesan.stream().max(Comparator.comparing(c -> c.getRow())).get();
                                                int newRow = MaxSize.getRow();

                                                for(PesanTransaksi pesan : NewPesanAfterList){
                                                    newRow++;
                                                    pesan.setRow(newRow);
                                                }

                                                listPesanFinal.addAll(NewPesanAfterList);
                                            } else {
                                                listPesanFinal.addAll(listDataBefore);
                                            }

                                        }
                                    } else {
                                        if(listDataAfter != null)
                                            listPesanFinal.addAll(listDataAfter);

                                        if(listDataBefore != null)
                                            listPesanFinal.addAll(listDataBefore);
                                    }

                                    if(ROWCOUNT != null && !ROWCOUNT.isEmpty()){
                                        if(Integer.parseInt(ROWCOUNT) > listPesanFinal.size())
                                            btnLoadMore.setVisibility(View.VISIBLE);
                                    }

                                    adapter = new ListViewPesanAdapter(PesanInfoPentingAct.this, null, listPesanFinal, OnItemClickListener, OnItemCheckSelectedListener);
                                    listView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                                    viewListTransaksi.setVisibility(View.VISIBLE);
                                } else {
                                    txtErrorTrx.setText(response.body().getMetadata().getMessage());
                                    viewError.setVisibility(View.VISIBLE);
                                }
                            } else {
                                viewError.setVisibility(View.VISIBLE);
                            }

                            loadingListTransaksi.setVisibility(View.GONE);
                        }//END - onResponse

                        @Override
                        public void onFailure(Call<getPesanTransaksi> call, Throwable t) {
                            if(seq != requestSeq)
                                return;
                            loadingListTransaksi.setVisibility(View.GONE);
                            viewListTransaksi.setVisibility(View.GONE);
                            viewError.setVisibility(View.VISIBLE);

                        }//END - onFailure

                    });
                } else {
                    // Failing to get the token shows the error view, the same as a failed request.
                    loadingListTransaksi.setVisibility(View.GONE);
                    viewListTransaksi.setVisibility(View.GONE);
                    viewError.setVisibility(View.VISIBLE);
                }
            }
        });

    }//END - getDataLainnya

}//END - PesanInfoPentingAct
