/*
 * Binds the views of a NavPesanFragment layout into the fragment's fields and clears them again.
 * The constructor looks up each view in the given root view by resource ID and assigns it to the
 * matching field, and unbind() later sets every one of those fields back to null. The constructor
 * has to run once before unbind(), and unbind() may run only once per binding.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Implements ButterKnife's Unbinder, so the fragment can hold this object and release its view
 * references through unbind().
 */
public class NavPesanFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled, and becomes null once unbind() has run, which is
   * what blocks a second unbind.
   */
  private NavPesanFragment target;

  /**
   * Takes the view to search explicitly, so the caller passes the fragment's inflated layout root
   * instead of a window.
   */
  public NavPesanFragment_ViewBinding(NavPesanFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the ID under source and casts it to the given class, and
    // throws an exception that names the quoted field if the view is missing or has a different
    // type, so a layout change fails here rather than later as a null field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", StickyListHeadersListView.class);
    target.txtTitleNotif = Utils.findRequiredViewAsType(source, R.id.title_pemberitahuan, "field 'txtTitleNotif'", TextView.class);
    target.btnInfoPenting = Utils.findRequiredViewAsType(source, R.id.btnInfoPenting, "field 'btnInfoPenting'", LinearLayout.class);
    target.btnPemberitahuan = Utils.findRequiredViewAsType(source, R.id.btnPemberitahuan, "field 'btnPemberitahuan'", LinearLayout.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", TextView.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", TextView.class);
    target.btnEditSelectAll = Utils.findRequiredViewAsType(source, R.id.btn_all, "field 'btnEditSelectAll'", CheckBox.class);
    target.viewActionEdit = Utils.findRequiredViewAsType(source, R.id.view_btn_edit, "field 'viewActionEdit'", LinearLayout.class);
    target.loadingListTransaksi = Utils.findRequiredViewAsType(source, R.id.loading_transaksi, "field 'loadingListTransaksi'", ProgressBar.class);
    // The list area, its loading indicator and the error panel are bound separately, so the
    // fragment can switch between them.
    target.viewListTransaksi = Utils.findRequiredViewAsType(source, R.id.view_list, "field 'viewListTransaksi'", RelativeLayout.class);
    target.btnLoadMore = Utils.findRequiredViewAsType(source, R.id.btn_load_more, "field 'btnLoadMore'", AppCompatButton.class);
    target.viewError = Utils.findRequiredViewAsType(source, R.id.view_error_list, "field 'viewError'", LinearLayout.class);
    target.txtErrorTrx = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtErrorTrx'", TextView.class);
    target.btnReadItemSelected = Utils.findRequiredViewAsType(source, R.id.btn_read, "field 'btnReadItemSelected'", RelativeLayout.class);
    target.btnDeleteItemSelected = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDeleteItemSelected'", RelativeLayout.class);
    // Two badge pairs are bound, a container plus its count text, one pair for pemberitahuan IDs
    // and one for promo IDs.
    target.viewBadgeNotification = Utils.findRequiredViewAsType(source, R.id.view_number_notification_pemberitahuan, "field 'viewBadgeNotification'", RelativeLayout.class);
    target.txtNumberBadgeNotification = Utils.findRequiredViewAsType(source, R.id.text_number_notification_pemberitahuan, "field 'txtNumberBadgeNotification'", TextView.class);
    target.viewBadgeLain = Utils.findRequiredViewAsType(source, R.id.view_number_notification_promo, "field 'viewBadgeLain'", RelativeLayout.class);
    target.txtNumberBadgeLain = Utils.findRequiredViewAsType(source, R.id.text_number_notification_promo, "field 'txtNumberBadgeLain'", TextView.class);
    target.viewNotifPemberitahuanBg = Utils.findRequiredViewAsType(source, R.id.notif_bg_pemberitahuan, "field 'viewNotifPemberitahuanBg'", FrameLayout.class);
    target.viewNotifPromoBg = Utils.findRequiredViewAsType(source, R.id.notif_bg_promo, "field 'viewNotifPromoBg'", FrameLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.dialog_loading, "field 'loadingView'", RelativeLayout.class);
    target.viewLayout = Utils.findRequiredViewAsType(source, R.id.view_layout, "field 'viewLayout'", LinearLayout.class);
  }

  /**
   * Releases the fragment's view references so that the views can be freed after the fragment's
   * view is gone.
   */
  @Override
  public void unbind() {
    NavPesanFragment target = this.target;
    // A second call finds target already null and throws, so a double unbind shows up as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer points at the fragment
    // even while the fields are being reset.
    this.target = null;

    // Every field assigned in the constructor is reset here, so a field added to one list must be
    // added to the other.
    target.listView = null;
    target.txtTitleNotif = null;
    target.btnInfoPenting = null;
    target.btnPemberitahuan = null;
    target.btnEdit = null;
    target.btnRefresh = null;
    target.btnEditSelectAll = null;
    target.viewActionEdit = null;
    target.loadingListTransaksi = null;
    target.viewListTransaksi = null;
    target.btnLoadMore = null;
    target.viewError = null;
    target.txtErrorTrx = null;
    target.btnReadItemSelected = null;
    target.btnDeleteItemSelected = null;
    target.viewBadgeNotification = null;
    target.txtNumberBadgeNotification = null;
    target.viewBadgeLain = null;
    target.txtNumberBadgeLain = null;
    target.viewNotifPemberitahuanBg = null;
    target.viewNotifPromoBg = null;
    target.loadingView = null;
    target.viewLayout = null;
  }
}
