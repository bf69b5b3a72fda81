/*
 * Looks up the fourteen views of PesanInfoPentingAct by resource id and type from a root view and
 * stores each in the activity field of the same name. These are the toolbar and title, the tab
 * strip, a sticky-header list, an edit bar with read, delete and select-all controls, a loading
 * bar, a list container, a load-more button, and an error panel with its message and refresh
 * button. unbind nulls the same fourteen fields and can run only once. The one-argument
 * constructor searches the activity's decor view, so it must come after setContentView.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PesanInfoPentingAct_ViewBinding implements Unbinder {
  private PesanInfoPentingAct target;

  public PesanInfoPentingAct_ViewBinding(PesanInfoPentingAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public PesanInfoPentingAct_ViewBinding(PesanInfoPentingAct target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    // The tab strip shows the labels sent in the "tabs" list of the "data" extra by screens such
    // as PesanActivity.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    // The list is a StickyListHeadersListView from an external library, so the layout must declare
    // that same class for the type check to pass.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", StickyListHeadersListView.class);
    target.viewActionEdit = Utils.findRequiredViewAsType(source, R.id.view_btn_edit, "field 'viewActionEdit'", LinearLayout.class);
    // The read and delete actions are bound as RelativeLayout containers, not as Button widgets,
    // so changing them in the layout to another view class breaks this lookup.
    target.btnReadItemSelected = Utils.findRequiredViewAsType(source, R.id.btn_read, "field 'btnReadItemSelected'", RelativeLayout.class);
    target.btnDeleteItemSelected = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDeleteItemSelected'", RelativeLayout.class);
    // The select-all control must be a CheckBox in the layout, or the typed lookup throws.
    target.btnEditSelectAll = Utils.findRequiredViewAsType(source, R.id.btn_all, "field 'btnEditSelectAll'", CheckBox.class);
    target.loadingListTransaksi = Utils.findRequiredViewAsType(source, R.id.loading_transaksi, "field 'loadingListTransaksi'", ProgressBar.class);
    target.viewListTransaksi = Utils.findRequiredViewAsType(source, R.id.view_list, "field 'viewListTransaksi'", RelativeLayout.class);
    target.btnLoadMore = Utils.findRequiredViewAsType(source, R.id.btn_load_more, "field 'btnLoadMore'", AppCompatButton.class);
    // The error panel, its text and the refresh button are looked up together, so each must exist
    // in the layout even while hidden.
    target.viewError = Utils.findRequiredViewAsType(source, R.id.view_error_list, "field 'viewError'", LinearLayout.class);
    target.txtErrorTrx = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtErrorTrx'", TextView.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh_error, "field 'btnRefresh'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    PesanInfoPentingAct target = this.target;
    // A null target means unbind already ran; it throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.tabs = null;
    target.listView = null;
    target.viewActionEdit = null;
    target.btnReadItemSelected = null;
    target.btnDeleteItemSelected = null;
    target.btnEditSelectAll = null;
    target.loadingListTransaksi = null;
    target.viewListTransaksi = null;
    target.btnLoadMore = null;
    target.viewError = null;
    target.txtErrorTrx = null;
    target.btnRefresh = null;
  }
}
