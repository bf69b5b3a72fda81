/*
 * Connects NavAccountFragment's annotated view fields to the views of an inflated layout and later
 * clears them. The constructor looks up each of the twelve ids in source and writes the cast view
 * into the matching field, and unbind nulls the same twelve fields. Each binding object can be
 * unbound once, because unbind drops its target reference before touching the fields.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NavAccountFragment_ViewBinding implements Unbinder {
  private NavAccountFragment target;

  @UiThread
  public NavAccountFragment_ViewBinding(NavAccountFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view is not of the
    // given class. The quoted field name appears in that error message.
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", Button.class);
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_akun_username, "field 'edtUsername'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_akun_email, "field 'edtEmail'", EditText.class);
    target.txtGreeting = Utils.findRequiredViewAsType(source, R.id.greeting, "field 'txtGreeting'", TextView.class);
    target.btnHidden = Utils.findRequiredViewAsType(source, R.id.btn_creator, "field 'btnHidden'", CardView.class);
    target.btnAkunDetail = Utils.findRequiredViewAsType(source, R.id.btn_lihat_detail_akun, "field 'btnAkunDetail'", TextView.class);
    target.btnRateApp = Utils.findRequiredViewAsType(source, R.id.btn_rate_app, "field 'btnRateApp'", LinearLayout.class);
    target.btnShareApp = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShareApp'", LinearLayout.class);
    target.btnFaq = Utils.findRequiredViewAsType(source, R.id.btn_faq, "field 'btnFaq'", LinearLayout.class);
    target.txtVersionApp = Utils.findRequiredViewAsType(source, R.id.txt_version_app_acc, "field 'txtVersionApp'", TextView.class);
    target.btnFamily = Utils.findRequiredViewAsType(source, R.id.btn_family, "field 'btnFamily'", LinearLayout.class);
    target.btnUbahPassword = Utils.findRequiredViewAsType(source, R.id.btn_ubah_password, "field 'btnUbahPassword'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavAccountFragment target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed views be collected while the fragment instance itself
    // lives on.
    target.btnLogout = null;
    target.edtUsername = null;
    target.edtEmail = null;
    target.txtGreeting = null;
    target.btnHidden = null;
    target.btnAkunDetail = null;
    target.btnRateApp = null;
    target.btnShareApp = null;
    target.btnFaq = null;
    target.txtVersionApp = null;
    target.btnFamily = null;
    target.btnUbahPassword = null;
  }
}
