/*
 * Assigns the nine view fields of AntrianPendaftaranAct from a root view by id through
 * ButterKnife's Utils, and clears them on unbind. The one-argument constructor searches the
 * activity's decor view, so the content view must be set first. A missing or wrongly typed view
 * throws an error that names the field. unbind works once: target is nulled first, so a second
 * call throws.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AntrianPendaftaranAct_ViewBinding implements Unbinder {
  private AntrianPendaftaranAct target;

  public AntrianPendaftaranAct_ViewBinding(AntrianPendaftaranAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public AntrianPendaftaranAct_ViewBinding(AntrianPendaftaranAct target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.txtSubtitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_subtittle_toolbar, "field 'txtSubtitleToolbar'", TextView.class);
    target.containerMain = Utils.findRequiredViewAsType(source, R.id.container_main, "field 'containerMain'", LinearLayout.class);
    target.edtRS = Utils.findRequiredViewAsType(source, R.id.edt_rs, "field 'edtRS'", EditText.class);
    // Looked up without a type, because the focus indicators are plain View fields.
    target.edtRSFocused = Utils.findRequiredView(source, R.id.v_focused_rs, "field 'edtRSFocused'");
    target.edtRSUnFocused = Utils.findRequiredView(source, R.id.v_unfocused_rs, "field 'edtRSUnFocused'");
    target.btnProses = Utils.findRequiredViewAsType(source, R.id.btn_proses, "field 'btnProses'", Button.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    AntrianPendaftaranAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Must clear exactly the fields that the constructor assigned, so the activity no longer holds
    // its views.
    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.txtSubtitleToolbar = null;
    target.containerMain = null;
    target.edtRS = null;
    target.edtRSFocused = null;
    target.edtRSUnFocused = null;
    target.btnProses = null;
    target.radioGroup = null;
  }
}
