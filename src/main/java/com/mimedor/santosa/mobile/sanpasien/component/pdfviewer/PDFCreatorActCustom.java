package com.mimedor.santosa.mobile.sanpasien.component.pdfviewer;

import com.tejpratapsingh.pdfcreator.activity.PDFCreatorActivity;

/**
 * Base of the app's PDF screens (lab report, SKDP form): the PDF library's creator activity, which
 * makes a PDF from the subclass's header, body and footer views, previews its pages and hands the file
 * to onNextClicked when the send button is pressed.
 */
public abstract class PDFCreatorActCustom extends PDFCreatorActivity {
}
