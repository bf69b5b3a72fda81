/*
 * Binds the four @BindView fields of SplashAct (tagline, secondary tagline, hospital name and
 * logo) from a view tree, and clears them again on unbind.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashAct_ViewBinding implements Unbinder {
  private SplashAct target;

  public SplashAct_ViewBinding(SplashAct target) {
    // Looks the views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SplashAct_ViewBinding(SplashAct target, View source) {
    this.target = target;

    // Each view is required and must have the declared type, otherwise binding fails and names the
    // field.
    target.txtTagline = Utils.findRequiredViewAsType(source, R.id.tagline, "field 'txtTagline'", TextView.class);
    target.txtTaglineLain = Utils.findRequiredViewAsType(source, R.id.tagline_all, "field 'txtTaglineLain'", TextView.class);
    target.txtHospitalName = Utils.findRequiredViewAsType(source, R.id.hospital_name, "field 'txtHospitalName'", TextView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'imgLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashAct target = this.target;
    // Throws when unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTagline = null;
    target.txtTaglineLain = null;
    target.txtHospitalName = null;
    target.imgLogo = null;
  }
}
