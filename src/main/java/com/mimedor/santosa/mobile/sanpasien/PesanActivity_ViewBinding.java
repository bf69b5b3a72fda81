/*
 * Resolves the eleven views PesanActivity displays by resource id and expected type: the app bar,
 * the collapsing layout, the toolbar and its title pair, the expanded header pair, the message
 * text and image, and the hospital row with its label. Each is assigned into the activity's field
 * of the same name. unbind later sets all eleven fields back to null and detaches the binding. The
 * activity's fields must stay non-private and keep these types, or the assignments no longer fit.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class PesanActivity_ViewBinding implements Unbinder {
  private PesanActivity target;

  public PesanActivity_ViewBinding(PesanActivity target) {
    // The window's decor view is the root of the whole activity hierarchy, so any id set by
    // setContentView can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public PesanActivity_ViewBinding(PesanActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is absent or the view's class
    // differs, which stops onCreate before any field is used.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.txtSubtitleToolbar = Utils.findRequiredViewAsType(source, R.id.subtitle_toolbar, "field 'txtSubtitleToolbar'", TextView.class);
    target.txtTitleCollapse = Utils.findRequiredViewAsType(source, R.id.title_collapse, "field 'txtTitleCollapse'", TextView.class);
    target.txtSubtitleCollapse = Utils.findRequiredViewAsType(source, R.id.subtitle_collapse, "field 'txtSubtitleCollapse'", TextView.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.value, "field 'txtDesc'", TextView.class);
    target.imgDesc = Utils.findRequiredViewAsType(source, R.id.value_image, "field 'imgDesc'", ImageView.class);
    target.viewHospital = Utils.findRequiredViewAsType(source, R.id.view_hospital, "field 'viewHospital'", RelativeLayout.class);
    target.txtHospitalName = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'txtHospitalName'", TextView.class);
  }

  @Override
  public void unbind() {
    PesanActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.txtSubtitleToolbar = null;
    target.txtTitleCollapse = null;
    target.txtSubtitleCollapse = null;
    target.txtDesc = null;
    target.imgDesc = null;
    target.viewHospital = null;
    target.txtHospitalName = null;
  }
}
