/*
 * Binds the four view fields of MainActivity to views found by id under a root view, and clears
 * them again. The one-argument constructor uses the window's decor view as root.
 * findRequiredViewAsType throws an exception naming the field when a view is missing or has
 * another type.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'frameLayout'", FrameLayout.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.viewLoading = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'viewLoading'", RelativeLayout.class);
    target.viewData = Utils.findRequiredViewAsType(source, R.id.view_data, "field 'viewData'", ConstraintLayout.class);
  }

  /**
   * Nulls the fields so the activity no longer holds the views; a second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.bottomNavigationView = null;
    target.viewLoading = null;
    target.viewData = null;
  }
}
