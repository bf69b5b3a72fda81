/*
 * Connects DocViewer's @BindView fields to views in its layout. The constructor looks up each view
 * by ID under a root view and casts it to the field's type, failing if it is missing. unbind sets
 * the same fields back to null. The binding keeps a reference to the activity until unbind, which
 * can run only once.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;

public class DocViewer_ViewBinding implements Unbinder {
  private DocViewer target;

  public DocViewer_ViewBinding(DocViewer target) {
    // Searches the window's decor view, so the content view must be set first. DocViewer calls
    // setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public DocViewer_ViewBinding(DocViewer target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is not found or the view has the wrong type. The
    // quoted field name only appears in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.buttonSendEmail, "field 'btnShare'", Button.class);
    target.textViewGeneratingPDFHolder = Utils.findRequiredViewAsType(source, R.id.textViewPdfGeneratingHolder, "field 'textViewGeneratingPDFHolder'", TextView.class);
    target.layoutPrintPreview = Utils.findRequiredViewAsType(source, R.id.layoutPrintPreview, "field 'layoutPrintPreview'", LinearLayout.class);
    target.imageViewPDFPreview = Utils.findRequiredViewAsType(source, R.id.imagePreviewPdfPrescription, "field 'imageViewPDFPreview'", PhotoView.class);
    target.textViewPageNumber = Utils.findRequiredViewAsType(source, R.id.textViewPreviewPageNumber, "field 'textViewPageNumber'", TextView.class);
    target.buttonNextPage = Utils.findRequiredViewAsType(source, R.id.buttonNextPage, "field 'buttonNextPage'", ImageButton.class);
    target.buttonPreviousPage = Utils.findRequiredViewAsType(source, R.id.buttonPreviousPage, "field 'buttonPreviousPage'", ImageButton.class);
  }

  @Override
  public void unbind() {
    DocViewer target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.txtTitleToolbar = null;
    target.btnShare = null;
    target.textViewGeneratingPDFHolder = null;
    target.layoutPrintPreview = null;
    target.imageViewPDFPreview = null;
    target.textViewPageNumber = null;
    target.buttonNextPage = null;
    target.buttonPreviousPage = null;
  }
}
