/*
 * Looks up the nine views of DocMedisPasienAct by id and assigns them to its package-visible
 * fields; ButterKnife.bind in onCreate creates this binding. Every lookup is required, so a
 * missing id or a view of another type fails at bind time. unbind sets each field to null and
 * drops the target, after which a second unbind call throws.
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

public class DocMedisPasienAct_ViewBinding implements Unbinder {
    private DocMedisPasienAct target;

    public DocMedisPasienAct_ViewBinding(DocMedisPasienAct target) {
        // The decor view is the root, so this constructor only works after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public DocMedisPasienAct_ViewBinding(DocMedisPasienAct target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
        // The share button is bound from the buttonSendEmail id.
        target.btnShare = Utils.findRequiredViewAsType(source, R.id.buttonSendEmail, "field 'btnShare'", Button.class);
        target.textViewGeneratingPDFHolder = Utils.findRequiredViewAsType(source, R.id.textViewPdfGeneratingHolder, "field 'textViewGeneratingPDFHolder'", TextView.class);
        target.layoutPrintPreview = Utils.findRequiredViewAsType(source, R.id.layoutPrintPreview, "field 'layoutPrintPreview'", LinearLayout.class);
        // The layout's view for this id must be a PhotoView, which gives the page preview zooming,
        // or the typed lookup fails.
        target.imageViewPDFPreview = Utils.findRequiredViewAsType(source, R.id.imagePreviewPdfPrescription, "field 'imageViewPDFPreview'", PhotoView.class);
        target.textViewPageNumber = Utils.findRequiredViewAsType(source, R.id.textViewPreviewPageNumber, "field 'textViewPageNumber'", TextView.class);
        target.buttonNextPage = Utils.findRequiredViewAsType(source, R.id.buttonNextPage, "field 'buttonNextPage'", ImageButton.class);
        target.buttonPreviousPage = Utils.findRequiredViewAsType(source, R.id.buttonPreviousPage, "field 'buttonPreviousPage'", ImageButton.class);
    }

    @Override
    public void unbind() {
        DocMedisPasienAct target = this.target;
        // The target is cleared before the fields, so unbind can only succeed once.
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
