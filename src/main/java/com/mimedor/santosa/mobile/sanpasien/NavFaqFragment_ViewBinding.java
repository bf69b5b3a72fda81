/*
 * Attaches NavFaqFragment's webView and progressBar fields to their views by id, throwing if
 * either is missing or of another class. unbind nulls both fields and may only run once, because a
 * second call throws IllegalStateException.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NavFaqFragment_ViewBinding implements Unbinder {
  private NavFaqFragment target;

  @UiThread
  public NavFaqFragment_ViewBinding(NavFaqFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavFaqFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the WebView reference lets it be collected along with the destroyed layout.
    target.webView = null;
    target.progressBar = null;
  }
}
