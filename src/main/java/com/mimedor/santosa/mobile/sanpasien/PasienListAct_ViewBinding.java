/*
 * Binds PasienListAct's toolbar and its two text views by resource ID and clears those fields
 * again in unbind().
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PasienListAct_ViewBinding implements Unbinder {
  private PasienListAct target;

  /**
   * Binds against the activity window's decor view, so setContentView must already have run.
   */
  public PasienListAct_ViewBinding(PasienListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public PasienListAct_ViewBinding(PasienListAct target, View source) {
    this.target = target;

    // A lookup throws with the quoted field name if the ID is absent or the view is not of the
    // requested type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.txtSubtitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_subtittle_toolbar, "field 'txtSubtitleToolbar'", TextView.class);
  }

  @Override
  public void unbind() {
    PasienListAct target = this.target;
    // A repeated unbind() throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same three fields the constructor assigned.
    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.txtSubtitleToolbar = null;
  }
}
