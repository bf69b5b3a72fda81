/*
 * Finds PaymentAct's toolbar, its title and subtitle text views, the payment button and the
 * payment-type list by resource id and stores them in the activity's fields. unbind clears the
 * same fields again. The one-argument constructor searches the activity window's decor view, so it
 * may only be called once setContentView has run.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PaymentAct_ViewBinding implements Unbinder {
  private PaymentAct target;

  public PaymentAct_ViewBinding(PaymentAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentAct_ViewBinding(PaymentAct target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or the view has another type, so the layout and these ids must change together.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.txtSubtitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_subtittle_toolbar, "field 'txtSubtitleToolbar'", TextView.class);
    target.btnProsesPembayaran = Utils.findRequiredViewAsType(source, R.id.btn_proses, "field 'btnProsesPembayaran'", Button.class);
    target.recyclerViewJenisPembayarn = Utils.findRequiredViewAsType(source, R.id.recycleView_jenis_pembayaran, "field 'recyclerViewJenisPembayarn'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PaymentAct target = this.target;
    // Clearing target first makes unbind single-use: a second call finds null and throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.txtSubtitleToolbar = null;
    target.btnProsesPembayaran = null;
    target.recyclerViewJenisPembayarn = null;
  }
}
