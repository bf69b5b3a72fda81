/*
 * Shows a screen with two message-category buttons, their badge counts and a paged, month-grouped
 * list of transaction messages that the user can open, mark read or delete. Creating or resuming
 * the view calls setViewLoad, which starts two Retrofit requests: getDataPesan fills the badges,
 * and getDataTransaksi builds the list behind a new ListViewPesanAdapter. The edit, select-all,
 * read, delete, refresh and load-more controls work on that adapter's data, and most of them
 * refetch through getDataTransaksi, whose start/end row range decides which rows come back. Two
 * local broadcast receivers trigger the same refreshes from outside. The pending calls are kept in
 * callInfoPesan and callTrxPesan so that onDestroyView can cancel them, and mContext is only set
 * between onAttach and onDetach.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedor.santosa.mobile.sanpasien.adapter.ListViewPesanAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.mimedor.santosa.mobile.sanpasien.component.MyApplication;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.InfoNotifCount;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.Pesan;
import com.mimedor.santosa.mobile.sanpasien.model.PesanTransaksi;
import com.mimedor.santosa.mobile.sanpasien.model.TypeNotif;
import com.mimedor.santosa.mobile.sanpasien.model.api.v1.getPesanInfo;
import com.mimedor.santosa.mobile.sanpasien.model.api.v1.getPesanTransaksi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class NavPesanFragment extends Fragment {

    private static String TAG = "NavPesanFragment";
    Utility utils = new Utility();
    /**
     * Helper whose ListTypeNotif, getListDataHospital, ReadNotif and DeletedNotif methods each
     * take the API service, a ProgressDialog and a callback, and report back through that
     * callback.
     */
    APIService globals = new APIService();

    /**
     * Hidden while loadingView is shown, and revealed by the first response of getDataPesan.
     */
    @BindView(R.id.view_layout)
    LinearLayout viewLayout;

    @BindView(R.id.view_number_notification_promo)
    RelativeLayout viewBadgeLain;

    @BindView(R.id.view_number_notification_pemberitahuan)
    RelativeLayout viewBadgeNotification;

    @BindView(R.id.notif_bg_pemberitahuan)
    FrameLayout viewNotifPemberitahuanBg;

    @BindView(R.id.notif_bg_promo)
    FrameLayout viewNotifPromoBg;

    @BindView(R.id.btnInfoPenting)
    LinearLayout btnInfoPenting;

    @BindView(R.id.btnPemberitahuan)
    LinearLayout btnPemberitahuan;

    @BindView(R.id.text_number_notification_promo)
    TextView txtNumberBadgeLain;

    @BindView(R.id.text_number_notification_pemberitahuan)
    TextView txtNumberBadgeNotification;
    @BindView(R.id.title_pemberitahuan) TextView txtTitleNotif;

    @BindView(R.id.btn_edit)
    TextView btnEdit;

    @BindView(R.id.btn_refresh)
    TextView btnRefresh;

    @BindView(R.id.btn_all)
    CheckBox btnEditSelectAll;

    @BindView(R.id.btn_delete)
    RelativeLayout btnDeleteItemSelected;

    @BindView(R.id.btn_read)
    RelativeLayout btnReadItemSelected;

    @BindView(R.id.loading_transaksi)
    ProgressBar loadingListTransaksi;

    @BindView(R.id.view_list)
    RelativeLayout viewListTransaksi;

    @BindView(R.id.view_error_list)
    LinearLayout viewError;

    @BindView(R.id.txt_error)
    TextView txtErrorTrx;

    @BindView(R.id.list)
    StickyListHeadersListView listView;

    @BindView(R.id.dialog_loading)
    RelativeLayout loadingView;

    /**
     * Action bar for read and delete, shown only in edit mode. The edit toggle reserves a bottom
     * margin on the list for it.
     */
    @BindView(R.id.view_btn_edit)
    LinearLayout viewActionEdit;

    @BindView(R.id.btn_load_more)
    AppCompatButton btnLoadMore;

    /**
     * Records whether load more was visible when edit mode began, so that leaving edit mode can
     * restore it after it was hidden.
     */
    private boolean IsBtnLoadMore;
    /**
     * Replaced by a new instance after every successful list response. It is null until the first
     * one, which is why the edit toggle and refresh check for null.
     */
    ListViewPesanAdapter adapterTransaksi;
    private Context mContext;
    /**
     * Row range sent as "start" and "end". The first page is rows 1 to 60, and each load more asks
     * for 60 rows beyond the next unloaded row.
     */
    private Integer DEFAULT_ROW_START = 1, DEFAULT_END = 60;
    /**
     * _IsSelectedAll is set when select-all is checked and cleared when any item is unselected.
     * _IsDeletedEdit lets the edit toggle run once even when a delete has left the list empty.
     */
    private boolean _IsSelectedAll = false, _IsDeletedEdit = false;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public NavPesanFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings into the arguments bundle so they survive fragment recreation. onCreate
     * reads them back.
     */
    public static NavPesanFragment newInstance(String param1, String param2) {
        NavPesanFragment fragment = new NavPesanFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before any listener below is attached to a bound field.
        View view = inflater.inflate(R.layout.fragment_nav_pesan, container, false);
        ButterKnife.bind(this, view);
        // Both receivers are unregistered in onDestroyView, so each view lifetime holds one
        // registration of each. "info_update" refreshes the badges and "info_update_notif_trx"
        // reloads the list.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updates_receiver,
                new IntentFilter("info_update"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updates_transaksi,
                new IntentFilter("info_update_notif_trx"));
        setViewLoad();
        // Loads the notification types, then opens the info screen with one tab per type after a
        // leading "SEMUA" tab.
        btnInfoPenting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APIServiceInterface apiService = APIServiceController.createService(APIServiceInterface.class);
                ProgressDialog loading = utils.showProgressDialog(mContext, getString(R.string.text_loading));
                globals.ListTypeNotif(mContext, apiService, loading, new AppInterface.getTypeNotif() {
                    @Override
                    public void onResponse(List<TypeNotif> mdata) {
                        List<String> submenu = new ArrayList<>();
                        submenu.add("SEMUA");
                        for (TypeNotif ty : mdata) {
                            // Types with ID "1" or "2" get no tab. For example, IDs 1, 2 and 5,
                            // where type 5 is " promo ", give the tabs SEMUA and PROMO, because
                            // the type is trimmed and upper-cased.
                            if (!ty.getID().equalsIgnoreCase("1") && !ty.getID().equalsIgnoreCase("2")) {
                                submenu.add(ty.getType().trim().toUpperCase());
                            }
                        }
                        GotoPesanInfoAct(getString(R.string.label_info_lainnya), submenu);
                    }
                });
            }
        });
        // Loads the hospital list, then opens the info screen with a leading "SEMUA" tab and one
        // tab per hospital.
        btnPemberitahuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APIServiceInterface apiService = APIServiceController.createService(APIServiceInterface.class);
                ProgressDialog loading = utils.showProgressDialog(mContext, getString(R.string.text_loading));
                globals.getListDataHospital(mContext, apiService, loading, new AppInterface.getListHospital() {
                    @Override
                    public void onResponse(List<Hospital> mdata) {
                        List<String> submenu = new ArrayList<>();
                        submenu.add("SEMUA");
                        for (Hospital hos : mdata) {
                            String ket = hos.getKeterangan();
                            // Two keterangan codes are replaced by fixed display names. Any other
                            // value becomes the tab label unchanged.
                            switch (ket) {
                                case "SHBC": {
                                    submenu.add("RS. SANTOSA CENTRAL");
                                    break;
                                }
                                case "SHBK": {
                                    submenu.add("RS. SANTOSA KOPO");
                                    break;
                                }
                                default: {
                                    submenu.add(hos.getKeterangan());
                                    break;
                                }
                            }
                        }
                        GotoPesanInfoAct(getString(R.string.label_pemberitahuan), submenu);
                    }
                });
            }
        });
        // The mode is read from the button's own text: "Edit" enters edit mode, and any other text
        // leaves it and sets the text back to "Edit".
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterTransaksi == null)
                    return;

                List<PesanTransaksi> mSelectedData = adapterTransaksi.getData();
                // An empty list blocks entering edit mode. The one exception is just after a
                // delete: the flag lets the delete callback's performClick leave edit mode even
                // though no rows remain. The flag is cleared right away, so the exception lasts
                // for one click only.
                if ((mSelectedData == null || mSelectedData.size() == 0) && !_IsDeletedEdit) {
                    return;
                }
                _IsDeletedEdit = false;
                if (btnEdit.getText().toString().equalsIgnoreCase("Edit")) {
                    // The category buttons are disabled and dimmed so that no other screen opens
                    // while items are being selected.
                    btnInfoPenting.setEnabled(false);
                    btnInfoPenting.setAlpha(0.5f);

                    btnPemberitahuan.setEnabled(false);
                    btnPemberitahuan.setAlpha(0.5f);

                    btnRefresh.setVisibility(View.GONE);
                    // Unchecking before showing the box also fires the select-all listener when
                    // the box was checked, which clears the adapter's selection.
                    btnEditSelectAll.setChecked(false);
                    btnEditSelectAll.setVisibility(View.VISIBLE);
                    btnEdit.setText("Done");
                    adapterTransaksi.showSelected(true);
                    // Saved before hiding so that the exit branch can restore the same visibility.
                    IsBtnLoadMore = btnLoadMore.getVisibility() == View.VISIBLE;
                    btnLoadMore.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        int height = 0;
                        TypedValue tv = new TypedValue();
                        // Uses the theme's action bar height as the bottom margin so
                        // viewActionEdit does not cover the last rows. If the theme lacks
                        // actionBarSize, the height stays 0.
                        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                            height = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
                        }
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        lp.setMargins(0, 0, 0, height);
                        viewListTransaksi.setLayoutParams(lp);
                        viewActionEdit.setVisibility(View.VISIBLE);
                    }
                    // Tapping a row must not open a message while rows are being selected.
                    adapterTransaksi.setItemCanOpen(false);
                } else {
                    btnInfoPenting.setEnabled(true);
                    btnInfoPenting.setAlpha(1f);

                    btnPemberitahuan.setEnabled(true);
                    btnPemberitahuan.setAlpha(1f);

                    btnRefresh.setVisibility(View.VISIBLE);
                    btnEditSelectAll.setChecked(false);
                    btnEditSelectAll.setVisibility(View.GONE);
                    btnEdit.setText("Edit");
                    adapterTransaksi.showSelected(false);
                    // Restores load more only if it was visible when edit mode began.
                    btnLoadMore.setVisibility(IsBtnLoadMore ? View.VISIBLE : View.GONE);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    lp.setMargins(0, 0, 0, 0);
                    viewListTransaksi.setLayoutParams(lp);
                    viewActionEdit.setVisibility(View.GONE);
                    adapterTransaksi.setItemCanOpen(true);
                }
            }
        });
        // Checking the box sets _IsSelectedAll, but unchecking here leaves it as it was. The
        // adapter gets both the new state and that flag. The setChecked calls in the edit toggle
        // and the item listener also land here whenever they change the box's state.
        btnEditSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    _IsSelectedAll = true;
                }
                adapterTransaksi.selectedAll(isChecked, _IsSelectedAll);
            }
        });
        // Marks the selected unread items as read on the server, leaves edit mode, and reloads the
        // rows that were on screen.
        btnReadItemSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PesanTransaksi> data = adapterTransaksi.getData();
                // Highest row now loaded. After the read call, the list is refetched from row 1 up
                // to this row, so the same span stays visible; for example, with rows 1 to 120
                // loaded the request is start 1, end 120.
                final PesanTransaksi maxval = data.stream().max(Comparator.comparing(PesanTransaksi::getRow)).get();
                List<PesanTransaksi> dataSelected = data.stream().filter(PesanTransaksi::getIsselected).collect(Collectors.toList());
                if (dataSelected.size() > 0) {
                    // Only selected items that are still unread are sent. If every selected item
                    // was already read, ids_str stays empty and the else branch simply leaves edit
                    // mode.
                    List<PesanTransaksi> dataSelectedIsRead = dataSelected.stream().filter(pesanTransaksi -> !pesanTransaksi.getIsread()).collect(Collectors.toList());
                    // Joins the ids with ";" and skips empty ones, so ids 12, 15 and 20 become
                    // "12;15;20".
                    String ids_str = "";
                    for (PesanTransaksi o : dataSelectedIsRead) {
                        String id = o.getAppUserNotifId().toString();
                        if (id.isEmpty())
                            continue;
                        if (ids_str.isEmpty()) {
                            ids_str = id;
                        } else {
                            ids_str = ids_str + ";" + id;
                        }
                    }

                    if (!ids_str.isEmpty()) {
                        // The logged-in user's phone number identifies the user in every request
                        // in this class.
                        final String hpnumberid = AppSharedPref.getInstance(mContext).getUserLogin().getHPNumber();
                        APIServiceInterface apiService = APIServiceController.createService(APIServiceInterface.class);
                        final ProgressDialog loading = utils.showProgressDialog(mContext,getString(R.string.text_loading));
                        globals.ReadNotif(mContext, apiService, loading, true, hpnumberid, ids_str, new AppInterface.getReadNotif() {
                            @Override
                            public void onReadResponse(Metadata metadata) {
                                // Edit mode is left before the reload, because the reload replaces
                                // the adapter with a fresh one.
                                btnEdit.performClick();
                                getDataTransaksi(String.valueOf(DEFAULT_ROW_START), String.valueOf(maxval.getRow()), null, null);
                            }
                        });
                    } else {
                        btnEdit.performClick();
                    }
                }
            }
        });
        btnDeleteItemSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the request so that performClick in the callback can leave edit mode
                // even if the delete empties the list.
                _IsDeletedEdit = true;
                final List<PesanTransaksi> data = adapterTransaksi.getData();
                final List<PesanTransaksi> dataSelected = data.stream().filter(PesanTransaksi::getIsselected).collect(Collectors.toList());
                if (dataSelected.size() > 0) {
                    String ids_str = "";
                    // Same ";"-joined id format as the read action, but read and unread selected
                    // items are both included.
                    for (PesanTransaksi o : dataSelected) {
                        String id = o.getAppUserNotifId().toString();
                        if (id.isEmpty())
                            continue;
                        if (ids_str.isEmpty()) {
                            ids_str = id;
                        } else {
                            ids_str = ids_str + ";" + id;
                        }
                    }
                    final String hpnumberid = AppSharedPref.getInstance(mContext).getUserLogin().getHPNumber();
                    APIServiceInterface apiService = APIServiceController.createService(APIServiceInterface.class);
                    final ProgressDialog loading = utils.showProgressDialog(mContext,getString(R.string.text_loading));
                    globals.DeletedNotif(mContext, apiService, loading, true, hpnumberid, ids_str, new AppInterface.getDeletedNotif() {
                        @Override
                        public void onReadResponse(Metadata metadata) {
                            // The deleted rows are dropped locally instead of refetched, so the
                            // remaining rows keep their old row numbers.
                            data.removeAll(dataSelected);
                            adapterTransaksi.setData(data);
                            if (dataSelected.size() > 0)
                                btnEdit.performClick();

                            // When the last row is gone, the empty-list message replaces the list.
                            if (adapterTransaksi.getData().size() == 0) {
                                txtErrorTrx.setText(getString(R.string.pesan_trx_notif_list_kosong));
                                viewError.setVisibility(View.VISIBLE);
                                viewListTransaksi.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });
        // Clears the shown rows at once, then reloads only the first page, rows 1 to 60, dropping
        // any pages added by load more.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingListTransaksi.setVisibility(View.VISIBLE);
                viewListTransaksi.setVisibility(View.GONE);
                if (adapterTransaksi != null && adapterTransaksi.getData().size() > 0) {
                    List<PesanTransaksi> loadDataEmpty = new ArrayList<>();
                    adapterTransaksi.setData(loadDataEmpty);
                    adapterTransaksi.notifyDataSetChanged();
                }
                getDataTransaksi(String.valueOf(DEFAULT_ROW_START), String.valueOf(DEFAULT_END), null, null);
            }
        });
        // Requests the page after the highest loaded row and passes the current rows as dataAfter,
        // so they stay ahead of the new rows in the rebuilt list.
        btnLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingListTransaksi.setVisibility(View.VISIBLE);
                viewListTransaksi.setVisibility(View.GONE);
                List<PesanTransaksi> loadDataEmpty = new ArrayList<>();
                String srow = String.valueOf(DEFAULT_ROW_START), sendrow = String.valueOf(DEFAULT_END);
                // A request is made only once a list has loaded before.
                if (adapterTransaksi != null) {
                    List<PesanTransaksi> data = adapterTransaksi.getData();
                    // For example, if the highest row is 60, then maxval is 61 and sendrow is 61 +
                    // 60 = 121, so the request is start 61, end 121.
                    String maxval = String.valueOf(data.stream().max(Comparator.comparing(PesanTransaksi::getRow)).get().getRow()+1);
                    sendrow = String.valueOf(Integer.parseInt(maxval) + Integer.parseInt(sendrow));

                    loadDataEmpty.addAll(data);
                    srow = maxval;
                    getDataTransaksi(srow, sendrow, null, loadDataEmpty);
                }
            }
        });
        return view;
    }

    /**
     * Tapping an unread row first marks it read on the server and opens it only in that call's
     * callback. A row that is already read opens at once. Both paths cancel the row's system
     * notification by its notif id and pass a "trx" Pesan built from the row to PesanActivity.
     */
    private ListViewPesanAdapter.OnItemClickListener OnItemClickListener2 = new ListViewPesanAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, final PesanTransaksi objModel) {
            if (!objModel.getIsread()) {
                final String hpnumberid = AppSharedPref.getInstance(mContext).getUserLogin().getHPNumber();
                final String notifid = objModel.getAppUserNotifId().toString();
                APIServiceInterface apiService = APIServiceController.createService(APIServiceInterface.class);
                ProgressDialog loading = utils.showProgressDialog(mContext,getString(R.string.text_loading));
                globals.ReadNotif(mContext, apiService, loading, true, hpnumberid, notifid, new AppInterface.getReadNotif() {
                    @Override
                    public void onReadResponse(Metadata metadata) {
                        ((MyApplication) ((Activity) mContext).getApplication()).cancelNotification(objModel.getAppUserNotifId());
                        Pesan mdata = new Pesan(
                                "trx",
                                objModel.getHospitalId(),
                                objModel.getAppUserNotifId().toString(),
                                objModel.getTitle(),
                                objModel.getSubtitle(),
                                objModel.getMessage(),
                                null,
                                objModel.getUrlImage());
                        Intent intent = new Intent(mContext, PesanActivity.class);
                        intent.putExtra("pesan", mdata);
                        startActivity(intent);
                    }
                });
            } else {
                ((MyApplication) ((Activity) mContext).getApplication()).cancelNotification(objModel.getAppUserNotifId());
                Pesan mdata = new Pesan(
                        "trx",
                        objModel.getHospitalId(),
                        objModel.getAppUserNotifId().toString(),
                        objModel.getTitle(),
                        objModel.getSubtitle(),
                        objModel.getMessage(),
                        null,
                        objModel.getUrlImage());
                Intent intent = new Intent(mContext, PesanActivity.class);
                intent.putExtra("pesan", mdata);
                startActivity(intent);
            }
        }
    };

    /**
     * Stores the new check state on the row at that position, then checks the select-all box only
     * if every row is now selected. An unselected row also clears _IsSelectedAll before
     * setChecked(false) runs, so the select-all listener, which fires only when the box's state
     * changes, receives false for the flag.
     */
    private ListViewPesanAdapter.OnItemCheckChangeListener OnItemCheckSelectedListener2 = new ListViewPesanAdapter.OnItemCheckChangeListener() {
        @Override
        public void onItemChanged(int positon, Boolean ischecked) {
            List<PesanTransaksi> data = adapterTransaksi.getData();
            PesanTransaksi idx = data.get(positon);
            idx.setIsselected(ischecked);
            boolean isAllSelected = true;
            for (PesanTransaksi o : data) {
                if (!o.getIsselected()) {
                    isAllSelected = false;
                    _IsSelectedAll = false;
                    break;
                }
            }

            if (!isAllSelected) {
                btnEditSelectAll.setChecked(false);
            } else {
                btnEditSelectAll.setChecked(true);
            }
            // Redraws the rows so their checkboxes match the data.
            adapterTransaksi.notifyDataSetChanged();
        }
    };

    /**
     * Refreshes only the badge counts, and does so for any "type" extra other than "1". A
     * broadcast without that extra is ignored.
     */
    private BroadcastReceiver updates_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("type")) {
                String type = intent.getStringExtra("type");
                if (!type.equalsIgnoreCase("1")) {
                    getDataPesan();
                }
            }
        }
    };

    /**
     * Reloads from row 1 to one past the highest loaded row, and passes a copy of the current rows
     * as dataBefore. Rows that the response no longer contains are kept and appended after it. For
     * example, with rows up to 80 loaded, the request is start 1, end 81.
     */
    private BroadcastReceiver updates_transaksi = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("info_update_notif_trx")) {
                String srow = String.valueOf(DEFAULT_ROW_START), sendrow = String.valueOf(DEFAULT_END);
                List<PesanTransaksi> getDataSelected = null;
                // An empty list has no max row, so the default range is kept
                if (adapterTransaksi != null && adapterTransaksi.getData().size() > 0) {
                    List<PesanTransaksi> data = adapterTransaksi.getData();
                    sendrow = String.valueOf(data.stream().max(Comparator.comparing(PesanTransaksi::getRow)).get().getRow()+1);
                    getDataSelected = new ArrayList<>();
                    getDataSelected.addAll(data);
                }
                loadingListTransaksi.setVisibility(View.VISIBLE);
                viewListTransaksi.setVisibility(View.GONE);
                getDataTransaksi(srow, sendrow, getDataSelected, null);
            }
        }
    };

    /**
     * Stops both broadcasts and cancels any request in flight whose callback would write to this
     * view's widgets.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updates_receiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updates_transaksi);
        if (callInfoPesan != null)
            callInfoPesan.cancel();
        if (callTrxPesan != null)
            callTrxPesan.cancel();
    }

    /**
     * mContext is used for dialogs, shared preferences, drawables and starting activities while
     * the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    /**
     * Reloads the badges and the first page each time the fragment returns to the foreground,
     * which discards any pages added by load more.
     */
    @Override
    public void onResume() {
        super.onResume();
        setViewLoad();
    }

    /**
     * Shows both loading states and starts the badge request and the first-page list request,
     * which run independently.
     */
    private void setViewLoad() {
        loadingView.setVisibility(View.VISIBLE);
        viewLayout.setVisibility(View.GONE);
        getDataPesan();

        loadingListTransaksi.setVisibility(View.VISIBLE);
        viewListTransaksi.setVisibility(View.GONE);
        getDataTransaksi(String.valueOf(DEFAULT_ROW_START), String.valueOf(DEFAULT_END), null, null);
    }

    /**
     * Badge-count call in flight. It is set back to null when a response arrives, and it is
     * cancelled in onDestroyView.
     */
    Call<getPesanInfo> callInfoPesan = null;

    /**
     * Sends the username and, on HTTP 200, updates each badge from the row whose type is
     * "NOTIFIKASI" or "LAIN-LAIN". Other types are ignored.
     */
    private void getDataPesan() {
        // Captures the context at request time, and the callback takes its drawables from this
        // copy.
        final Context finalContenxt = mContext;
        HashMap<String, String> mapHospital = new HashMap<>();
        mapHospital.put("username", AppSharedPref.getInstance(getActivity()).getUserLogin().getHPNumber());
        APIServiceInterface api = APIServiceController.createService(APIServiceInterface.class);
        callInfoPesan = api.PesanInfo(mapHospital);
        callInfoPesan.enqueue(new Callback<getPesanInfo>() {
            @Override
            public void onResponse(Call<getPesanInfo> call, Response<getPesanInfo> response) {
                // The loading screen is dismissed on any response, including non-200 codes, which
                // leave the badges as they were.
                loadingView.setVisibility(View.GONE);
                viewLayout.setVisibility(View.VISIBLE);
                callInfoPesan = null;
                if (response.code() == 200) {
                    List<InfoNotifCount> mdata = response.body().getResponse();

                    for (int i = 0; i < mdata.size(); i++) {
                        String type = mdata.get(i).getType();
                        String jml = mdata.get(i).getJml();

                        if (type.equalsIgnoreCase("NOTIFIKASI")) {

                            // jml is parsed as an integer. A positive value shows the count on the
                            // active icon, while zero or less shows "0" on the empty icon; for
                            // example, "3" shows 3, and "0" or "-1" shows 0.
                            if (Integer.parseInt(jml) > 0) {
                                viewNotifPemberitahuanBg.setBackground(ContextCompat.getDrawable(finalContenxt, R.drawable.ic_notif_info));
                                txtNumberBadgeNotification.setText(jml);
                            } else {
                                viewNotifPemberitahuanBg.setBackground(ContextCompat.getDrawable(finalContenxt, R.drawable.ic_notif_info_kosong));
                                txtNumberBadgeNotification.setText("0");
                            }
                        }
                        if (type.equalsIgnoreCase("LAIN-LAIN")) {
                            if (Integer.parseInt(jml) > 0) {
                                viewNotifPromoBg.setBackground(ContextCompat.getDrawable(finalContenxt, R.drawable.ic_notif_info));
                                txtNumberBadgeLain.setText(jml);
                            } else {
                                viewNotifPromoBg.setBackground(ContextCompat.getDrawable(finalContenxt, R.drawable.ic_notif_info_kosong));
                                txtNumberBadgeLain.setText("0");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<getPesanInfo> call, Throwable t) {
                if (callInfoPesan != null)
                    callInfoPesan.cancel();

                if (getContext() != null) {
                    Toast.makeText(getContext(), getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi), Toast.LENGTH_SHORT).show();
                    ((MainActivity) getContext()).performClickNavigation(0);
                }
            }
        });
    }

    /**
     * List call in flight. It is cleared when a response arrives, and it is cancelled in
     * onDestroyView.
     */
    Call<getPesanTransaksi> callTrxPesan = null;

    /**
     * Fetches rows srow to sendrow and rebuilds the whole list behind a new adapter. The order is
     * dataAfter first (rows kept by load more), then the fetched rows, then any dataBefore rows
     * that the response no longer contains. The callers pass at most one of the two lists; a
     * refresh passes neither.
     */
    private void getDataTransaksi(String srow, String sendrow, final List<PesanTransaksi> dataBefore, final List<PesanTransaksi> dataAfter) {

        // Resets load more and the error view. It also sets the generic error text, which stays in
        // place unless the server returns its own message.
        btnLoadMore.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        txtErrorTrx.setText(getString(R.string.pesan_response_trx_notif_error));
        HashMap<String, String> mapUsername = new HashMap<>();
        mapUsername.put("username", AppSharedPref.getInstance(getActivity()).getUserLogin().getHPNumber());
        HashMap<String, String> mapRow = new HashMap<>();
        mapRow.put("start", srow);
        mapRow.put("end", sendrow);

        APIServiceInterface apiService = APIServiceController.createService(APIServiceInterface.class);
        callTrxPesan = apiService.PesanTrx(mapUsername, mapRow);
        callTrxPesan.enqueue(new Callback<getPesanTransaksi>() {
            @Override
            public void onResponse(Call<getPesanTransaksi> call, Response<getPesanTransaksi> response) {
                callTrxPesan = null;
                // Success needs HTTP 200, a body, and the metadata message "OK" in any letter
                // case.
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        String total = response.body().getResponse().getTotal();
                        List<PesanTransaksi> dataTransaksi = response.body().getResponse().getList();
                        List<PesanTransaksi> groupListDataTransaksi = new ArrayList<>();
                        if (dataTransaksi != null) {
                            // Groups rows by month key and sorts each group by PesanTransaksi's
                            // natural order. The TreeMap orders the keys as plain strings, so a
                            // December key can come after a January key of the following year. The
                            // MonthYearComparator sort then puts the later month first.
                            // Collections.sort is stable, so each month keeps its inner order.
                            Map<String, List<PesanTransaksi>> groupMap = dataTransaksi.stream().collect(Collectors.groupingBy(PesanTransaksi::getMonthYearGroup));
                            TreeMap<String, List<PesanTransaksi>> groupSortedMap = new TreeMap<>(groupMap);
                            List<PesanTransaksi> groupLoadData = new ArrayList<>();
                            // Rows from earlier pages go before the new page.
                            if(dataAfter != null)
                                groupListDataTransaksi.addAll(dataAfter);
                            for (Map.Entry<String, List<PesanTransaksi>> entry : groupSortedMap.entrySet()) {
                                List<PesanTransaksi> sectionList = entry.getValue();
                                Collections.sort(sectionList);
                                groupLoadData.addAll(sectionList);
                            }
                            java.util.Collections.sort(groupLoadData, new MonthYearComparator());
                            groupListDataTransaksi.addAll(groupLoadData);

                            // Keeps older rows whose notif id is missing from the response and
                            // renumbers them after the response's highest row. For example, if the
                            // response ends at row 81 and two old rows are missing, they become
                            // rows 82 and 83. If the response is empty, every dataBefore row is
                            // appended unchanged.
                            if (dataBefore != null && dataBefore.size() > 0) {
                                if(dataTransaksi.size() > 0) {
                                    List<PesanTransaksi> ceklistBefore = dataBefore.stream().filter(before -> dataTransaksi.stream().noneMatch(onBefore -> onBefore.getAppUserNotifId().equals(before.getAppUserNotifId()))).collect(Collectors.toList());
                                    int getMaxIndex = dataTransaksi.stream().max(Comparator.comparing(PesanTransaksi::getRow)).get().getRow();
                                    for (PesanTransaksi trxbefore : ceklistBefore){
                                        trxbefore.setRow(++getMaxIndex);
                                    }
                                    groupListDataTransaksi.addAll(ceklistBefore);
                                } else {
                                    groupListDataTransaksi.addAll(dataBefore);
                                }
                            }
                        } else {
                            // With no list in the response, the rows that were passed in are shown
                            // as they are.
                            if(dataAfter != null)
                                groupListDataTransaksi.addAll(dataAfter);
                            if (dataBefore != null)
                                groupListDataTransaksi.addAll(dataBefore);
                        }

                        // Shows load more only when the server's total exceeds the rows now held.
                        // For example, a total of "150" with 120 rows shows it, while an empty or
                        // null total leaves it hidden.
                        if (total != null && !total.isEmpty() && Integer.parseInt(total) > groupListDataTransaksi.size()) {
                            btnLoadMore.setVisibility(View.VISIBLE);
                        }
                        // Each response builds a new adapter, so selection state set on the old
                        // adapter's view is not carried over.
                        adapterTransaksi = new ListViewPesanAdapter(getContext(), "trx", groupListDataTransaksi, OnItemClickListener2, OnItemCheckSelectedListener2);
                        listView.setAdapter(adapterTransaksi);
                        adapterTransaksi.notifyDataSetChanged();
                        viewListTransaksi.setVisibility(View.VISIBLE);
                    } else {
                        // The server's own message replaces the generic error text.
                        txtErrorTrx.setText(response.body().getMetadata().getMessage());
                        viewError.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewError.setVisibility(View.VISIBLE);
                }
                // The spinner is hidden on every response. On a non-200 response the list stays
                // hidden and the error view shows instead.
                loadingListTransaksi.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<getPesanTransaksi> call, Throwable t) {
                loadingListTransaksi.setVisibility(View.GONE);
                viewListTransaksi.setVisibility(View.GONE);
                viewError.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Sends the tab labels wrapped in a HashMap under "tabs" as the "data" extra, together with
     * the "title" extra, to PesanInfoPentingAct.
     */
    private void GotoPesanInfoAct(String title, List<String> list) {
        HashMap<String, Object> mapSelected = new HashMap<>();
        mapSelected.put("tabs", list);
        Intent intent = new Intent(getContext(), PesanInfoPentingAct.class);
        intent.putExtra("title", title);
        intent.putExtra("data", mapSelected);
        startActivity(intent);
    }
}

/**
 * Orders rows by getMonthYearGroup parsed as "MM-yyyy", newest month first, because date2 is
 * compared with date1.
 */
class MonthYearComparator implements Comparator<PesanTransaksi> {
    @Override
    public int compare(PesanTransaksi t, PesanTransaksi t1) {
        // Compare two date objects
        SimpleDateFormat sdf = new SimpleDateFormat("MM-yyyy", Locale.getDefault());
        try {
            Date date1 = sdf.parse(t.getMonthYearGroup());
            Date date2 = sdf.parse(t1.getMonthYearGroup());
            return date2.compareTo(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
