/*
 * Builds a clinical lab report PDF from result rows passed in the launching intent, then hands the
 * saved file to a PDF viewer. onCreate reads the patient fields, signature image and result list,
 * groups the rows by item group in first-seen order, and measures the longest text in each column.
 * It stores all of this in fields and only then calls createPDF. getHeaderView draws the page
 * number, title and logo. getBodyViews turns the stored fields into patient lines, one results
 * table and an optional signature block, with the table's rows grouped by title and indented up to
 * three levels through findChilds, which links a row's parent code to another row's item code.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mimedor.santosa.mobile.sanpasien.component.pdfviewer.PdfViewerActivity;
import com.mimedor.santosa.mobile.sanpasien.model.ClinicalDetail;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.tejpratapsingh.pdfcreator.activity.PDFCreatorActivity;
import com.tejpratapsingh.pdfcreator.utils.PDFUtil;
import com.tejpratapsingh.pdfcreator.views.PDFBody;
import com.tejpratapsingh.pdfcreator.views.PDFFooterView;
import com.tejpratapsingh.pdfcreator.views.PDFHeaderView;
import com.tejpratapsingh.pdfcreator.views.PDFTableView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFHorizontalView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFImageView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFLineSeparatorView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFTextView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFVerticalView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Subclass of the pdfcreator base activity; it supplies the header, the missing footer and the
 * body views that the base activity lays out into pages, and it reacts when the user moves on from
 * the preview.
 */
public class ClinicalLabReportActivity extends PDFCreatorActivity {

    private final String TAG = ClinicalLabReportActivity.class.getSimpleName();

    /**
     * Result rows keyed by item group; each list keeps the order in which the rows arrived in the
     * intent. Filled once in onCreate and walked group by group in getBodyViews.
     */
    private Map<String, List<ClinicalDetail>> _DATAS;
    private Hospital _hospital;
    private String _NAMA, _MEDREC, _LOCATION, _CLINICIAN, _LABNO, _DATEORDERED;

    /**
     * Signature state read from the intent; it is only drawn when this flag is true and the
     * hospital check in getBodyViews passes.
     */
    private Boolean _isShowTTDSHBC = false;
    private Bitmap _ttdDoctor = null;
    private String _nameDoctor = null;

    /**
     * Distinct item groups in first-seen order. Because _DATAS is a HashMap with no order, this
     * list decides the order in which groups appear in the table.
     */
    private List<String> _HEADERS = new ArrayList<>();
    /**
     * Widest text per column under the keys TEST, RESULT, UNIT and REF. It never falls below the
     * length of the matching header label, and getBodyViews pads the header cells from it.
     */
    private HashMap<String, Integer> _LENGTH = new HashMap<>();

    /**
     * Returns, in list order, every row whose parent code equals n once both are trimmed, ignoring
     * case; rows with a null parent are skipped. Nothing is removed here, so callers take the
     * returned rows out of their own list themselves. Example: n = " A1 " matches a row whose
     * parent is "a1".
     */
    private static List<ClinicalDetail> findChilds(List<ClinicalDetail> noes, String n) {
        List<ClinicalDetail> roots = new ArrayList<ClinicalDetail>();
        for (int i = 0; i < noes.size(); i++) {
            ClinicalDetail node = noes.get(i);
            if (node.getItem_Parent() != null && node.getItem_Parent().trim().equalsIgnoreCase(n.trim())) {
                roots.add(node);
            }
        }
        return roots;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        // The base layout's share button is relabelled and then hidden, so the preview screen
        // shows no share action.
        Button button = getWindow().getDecorView().findViewById(android.R.id.content).findViewById(R.id.buttonSendEmail);
        button.setText("SHARE");
        button.setVisibility(View.GONE);

        Intent intent = getIntent();
        Hospital hospital = (Hospital) intent.getSerializableExtra("hospital");
        final String medrec = intent.getStringExtra("medrec");
        final String nama = intent.getStringExtra("nama");
        final String clinician = intent.getStringExtra("clinician");
        final String location = intent.getStringExtra("location");
        final String labno = intent.getStringExtra("labno");
        String dateordered = intent.getStringExtra("date_ordered");
        final String nolab = intent.getStringExtra("nolab");

        ArrayList<ClinicalDetail> detail = (ArrayList<ClinicalDetail>) intent.getSerializableExtra("DATA");

        _isShowTTDSHBC = intent.getBooleanExtra("is_show_ttd_shbc", false);
        byte[] bytes = intent.getByteArrayExtra("ttd_doctor");
        // The signature bitmap is decoded up front and kept in a field, so getBodyViews can draw
        // it without touching the intent again.
        _ttdDoctor = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        _nameDoctor = intent.getStringExtra("name_doctor");

        // Converts the 14-digit yyyyMMddHHmmss order timestamp into dd-MM-yyyy HH:mm for display,
        // which drops the seconds.
        SimpleDateFormat oldDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        SimpleDateFormat newDate = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());

        Date dateO = null;
        try {
            dateO = oldDate.parse(dateordered);
            dateordered = newDate.format(dateO);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Map<String, List<ClinicalDetail>> clinicalDetailMap = new HashMap<>();

        List<String> headers = new ArrayList<>();

        HashMap<String, Integer> length = new HashMap<>();

        // A single pass does two jobs: it buckets rows by group and widens the column sizes to the
        // longest TEST, RESULT, UNIT and REFERENCES text seen so far.
        for (ClinicalDetail data : detail) {

            String group = data.getItem_Group();

            ClinicalDetail temp = data;

            // The first row of a group creates its list and records the group name in headers.
            // Later rows of that group are appended to the existing list, so rows keep their input
            // order within each group.
            if (!headers.contains(group)) {

                headers.add(group);

                List<ClinicalDetail> _datas = new ArrayList<>();

                _datas.add(temp);

                clinicalDetailMap.put(group, _datas);

            } else {

                if (clinicalDetailMap.containsKey(group)) {
                    clinicalDetailMap.get(group).add(temp);
                }

            }

            String test = data.getTEST();
            String result = data.getRESULT();
            String unit = data.getUNIT();
            String ref = data.getREFERENCES();

            // The defaults 4, 6, 4 and 16 are the lengths of "TEST", "RESULT", "UNIT" and
            // "REFERENCES RANGE". A column is therefore never narrower than its label. Example: a
            // longest test name of 10 characters sets TEST to 10, while one of 3 characters leaves
            // it at 4.
            Integer _test = length.containsKey("TEST") ? length.get("TEST") : 4;
            Integer _result = length.containsKey("RESULT") ? length.get("RESULT") : 6;
            Integer _unit = length.containsKey("UNIT") ? length.get("UNIT") : 4;
            Integer _ref = length.containsKey("REF") ? length.get("REF") : 16;

            if (test.length() > _test) {
                length.put("TEST", test.length());
            } else {
                length.put("TEST", _test);
            }

            if (result.length() > _result) {
                length.put("RESULT", result.length());
            } else {
                length.put("RESULT", _result);
            }

            if (unit.length() > _unit) {
                length.put("UNIT", unit.length());
            } else {
                length.put("UNIT", _unit);
            }

            if (ref.length() > _ref) {
                length.put("REF", ref.length());
            } else {
                length.put("REF", _ref);
            }

        }

        // All report fields are assigned before createPDF so that the view-building overrides find
        // them populated.
        _LENGTH = length;

        _HEADERS = headers;

        _hospital = hospital;

        _NAMA = nama;

        _MEDREC = medrec;

        _LOCATION = location;

        _CLINICIAN = clinician;

        _LABNO = labno;

        _DATEORDERED = dateordered;

        _DATAS = clinicalDetailMap;

        // The PDF is named "CLINICAL-" plus nolab. On failure the user gets a toast and the
        // activity closes. Success does nothing here, because opening the viewer happens in
        // onNextClicked.
        createPDF("CLINICAL-" + nolab, new PDFUtil.PDFUtilListener() {
            @Override
            public void pdfGenerationSuccess(File savedPDFFile) {
            }

            @Override
            public void pdfGenerationFailure(Exception exception) {
                Toast.makeText(ClinicalLabReportActivity.this.getApplicationContext(), "Gagal ambil data", Toast.LENGTH_SHORT).show();
                ClinicalLabReportActivity.this.finish();
            }
        });

    }

    /**
     * Page header repeated on each page. It has a centered one-based page number, then a row with
     * the title on the left and the logo on the right, then a spacer line.
     */
    @Override
    protected PDFHeaderView getHeaderView(int pageIndex) {
        //Page Number View
        PDFHeaderView headerView = new PDFHeaderView(getApplicationContext());
        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
        pdfTextView.setText(String.format(Locale.getDefault(), "Page: %d", (pageIndex + 1)));
        // Weight 0 with MATCH_PARENT width makes the page number span the header, so the
        // horizontal gravity centers it.
        pdfTextView.setLayout(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0));
        pdfTextView.getView().setGravity(Gravity.CENTER_HORIZONTAL);
        headerView.addView(pdfTextView);

        PDFHorizontalView header = new PDFHorizontalView(getApplicationContext());
        //Header title and logo
        PDFTextView textView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.HEADER);
        Spannable wordToSpan = new SpannableString("LAB CLINICAL REPORT");
        wordToSpan.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, wordToSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(wordToSpan);
        // Zero width with weight 1 lets the title take all space the logo leaves, pushing the
        // 60x60 logo to the right edge.
        textView.setLayout(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        textView.getView().setGravity(Gravity.CENTER_VERTICAL);
        textView.getView().setTypeface(textView.getView().getTypeface(), Typeface.BOLD);
        header.addView(textView);
        PDFImageView headerImageView = new PDFImageView(getApplicationContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(60, 60, 0);
        headerImageView.setImageScale(ImageView.ScaleType.CENTER_INSIDE);
        headerImageView.setImageResource(R.mipmap.ic_santosa_logo);
        layoutParams.setMargins(0, 0, 10, 0);
        headerImageView.setLayout(layoutParams);
        header.addView(headerImageView);
        headerView.addView(header);
        // A white separator draws nothing visible on a white page and only adds vertical space
        // under the header.
        PDFLineSeparatorView lineSeparatorView = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.WHITE);
        headerView.addView(lineSeparatorView);
        return headerView;
    }

    /**
     * No footer is drawn on any page.
     */
    @Override
    protected PDFFooterView getFooterView(int pageIndex) {
        return null;
    }

    /**
     * Builds the report body from the fields set in onCreate: patient name and record number,
     * order details, lab number, then one table holding every group, a closing black line and the
     * optional signature.
     */
    @Override
    protected PDFBody getBodyViews() {
        PDFBody pdfBody = new PDFBody();

        PDFTextView pdfTextView1 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H3);
        pdfTextView1.setText(_NAMA + " (" + _MEDREC + ")");
        pdfBody.addView(pdfTextView1);

        PDFLineSeparatorView lineSeparatorView = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.WHITE);
        pdfBody.addView(lineSeparatorView);

        PDFTextView pdfTextView2 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        pdfTextView2.setText("Date Order : " + _DATEORDERED + "\n" + "Location : " + _LOCATION + "\n" + "Clinician : " + _CLINICIAN);

        pdfBody.addView(pdfTextView2);

        // Base header labels; each becomes longer below when its column holds longer values.
        String s_test = "TEST", s_res = "RESULT", s_unit = "UNIT", s_ref = "REFERENCES RANGE";

        // Pad column headers with spaces to widen the columns for long values
        if (_LENGTH.get("TEST") > 4) {
            StringBuffer stringBuffer = new StringBuffer();
            // The loop runs from 0 to the length inclusive, so it appends length + 1 spaces.
            // Example: TEST = 10 gives "TEST" plus 11 spaces, a 15-character cell, which widens
            // that column to fit the longest test name.
            for (int i = 0; i <= _LENGTH.get("TEST"); i++) {
                stringBuffer.append(" ");
            }
            s_test = "TEST" + stringBuffer;
        }

        if (_LENGTH.get("RESULT") > 6) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i <= _LENGTH.get("RESULT"); i++) {
                stringBuffer.append(" ");
            }
            s_res = "RESULT" + stringBuffer;
        }

        if (_LENGTH.get("UNIT") > 4) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i <= _LENGTH.get("UNIT"); i++) {
                stringBuffer.append(" ");
            }
            s_unit = "UNIT" + stringBuffer;
        }

        if (_LENGTH.get("REF") > 16) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i <= _LENGTH.get("REF"); i++) {
                stringBuffer.append(" ");
            }
            s_ref = "REFERENCES RANGE" + stringBuffer;
        }

        // The padded labels serve both as the header row and as filler text in group rows and in
        // cells whose value is null.
        String[] externalRow = {s_test, s_res, s_unit, s_ref};

        PDFLineSeparatorView sep_vertical = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.WHITE);
        pdfBody.addView(sep_vertical);

        PDFTextView pdfTextView_lab = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        pdfTextView_lab.setText("Lab No : " + _LABNO);

        pdfBody.addView(pdfTextView_lab);

        PDFLineSeparatorView sep_vertical_line = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.BLACK);
        pdfBody.addView(sep_vertical_line);

        PDFTableView.PDFTableRowView tableRowViewInternal = new PDFTableView.PDFTableRowView(getApplicationContext());
        for (String data : externalRow) {
            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
            pdfTextView.setText(data);
            tableRowViewInternal.addToRow(pdfTextView);
        }

        // A second row with one empty text cell is passed to the table together with the header
        // row.
        PDFTableView.PDFTableRowView API = new PDFTableView.PDFTableRowView(getApplicationContext());
        PDFTextView pdfTextViewGroup = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        API.addToRow(pdfTextViewGroup);

        PDFTableView tableView = new PDFTableView(getApplicationContext(), tableRowViewInternal, API);

        // For each group in first-seen order: a title row, then that group's rows laid out as a
        // tree.
        for (String header : this._HEADERS) {

            // Group title row; the other cells hold the padded headers in white to keep column widths
            PDFTableView.PDFTableRowView tableRowView = new PDFTableView.PDFTableRowView(getApplicationContext());

            int index = 0;

            for (String data : externalRow) {

                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                switch (index) {
                    case 0:
                        pdfTextView.setText(header);
                        break;
                    case 1:
                        pdfTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorWhite));
                        pdfTextView.setText(s_res);
                        break;
                    case 2:
                        pdfTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorWhite));
                        pdfTextView.setText(s_unit);
                        break;
                    case 3:
                        pdfTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorWhite));
                        pdfTextView.setText(s_ref);
                        break;
                }

                index++;

                tableRowView.addToRow(pdfTextView);
            }

            tableView.addRow(tableRowView);

            List<ClinicalDetail> clinicalDetails = _DATAS.get(header);
            // Works on a copy so the removals and requeues below leave _DATAS unchanged.
            List<ClinicalDetail> sample = new ArrayList<>(clinicalDetails);

            if (sample.size() > 0) {
                int end = 0;
                // The copy is a queue. The head is removed, and a root is drawn together with its
                // descendants, while a non-root is moved to the back. This lets a child that comes
                // before its parent in the list wait until the parent has been drawn.
                while (!sample.isEmpty()) {
                    ClinicalDetail data = sample.get(0);
                    sample.remove(data);
                    // A row counts as a root when its parent is null or is the literal text
                    // "null", compared without regard to case but without trimming.
                    if (data.getItem_Parent() == null || data.getItem_Parent().equalsIgnoreCase("null")) {

                        // Children are searched only among rows still queued. Children requeued
                        // earlier are still found, and rows already drawn cannot be drawn twice.
                        List<ClinicalDetail> children = findChilds(sample, data.getItem_CD());

                        PDFTableView.PDFTableRowView add = new PDFTableView.PDFTableRowView(getApplicationContext());

                        int idx = 0;
                        for (String datas : externalRow) {

                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);

                            // Red is applied only to leaf rows, so rows with children keep the
                            // default color. A leaf turns red when its RESULT is not "menyusul"
                            // and its FLAG is not "N", both compared without case.
                            if (children.size() == 0) {
                                if (!data.getRESULT().equalsIgnoreCase("menyusul") && !data.getFLAG().equalsIgnoreCase("N")) {
                                    pdfTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red_500));
                                }
                            }

                            switch (idx) {
                                case 0:
                                    // Indentation marks depth: two spaces for roots, four for
                                    // children, six for grandchildren. A null value shows the
                                    // padded header label instead.
                                    pdfTextView.setText(data.getTEST() == null ? s_test : "  " + data.getTEST());
                                    break;
                                case 1:
                                    pdfTextView.setText(data.getRESULT() == null ? s_res : data.getRESULT());
                                    break;
                                case 2:
                                    pdfTextView.setText(data.getUNIT() == null ? s_unit : data.getUNIT());
                                    break;
                                case 3:
                                    pdfTextView.setText(data.getREFERENCES() == null ? s_ref : data.getREFERENCES());
                                    break;
                            }

                            idx++;

                            add.addToRow(pdfTextView);

                        }

                        tableView.addRow(add);

                        if (children.size() > 0) {

                            // Drawing a root counts as progress, so the requeue counter is reset.
                            end = 0;

                            for (ClinicalDetail chd : children) {

                                System.out.println("  " + chd.getItem_CD() + " ");

                                // Each child leaves the queue before its own children are
                                // searched, so it is not processed again as a root candidate.
                                sample.remove(chd);

                                List<ClinicalDetail> children2 = findChilds(sample, chd.getItem_CD());

                                PDFTableView.PDFTableRowView addChd = new PDFTableView.PDFTableRowView(getApplicationContext());

                                int idxChd = 0;
                                for (String data_chd : externalRow) {

                                    PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);

                                    if (children2.size() == 0) {
                                        if (!chd.getRESULT().equalsIgnoreCase("menyusul") && !chd.getFLAG().equalsIgnoreCase("N")) {
                                            pdfTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red_500));
                                        }
                                    }

                                    switch (idxChd) {
                                        case 0:
                                            pdfTextView.setText(chd.getTEST() == null ? s_test : "    " + chd.getTEST());
                                            break;
                                        case 1:
                                            pdfTextView.setText(chd.getRESULT() == null ? s_res : chd.getRESULT());
                                            break;
                                        case 2:
                                            pdfTextView.setText(chd.getUNIT() == null ? s_unit : chd.getUNIT());
                                            break;
                                        case 3:
                                            pdfTextView.setText(chd.getREFERENCES() == null ? s_ref : chd.getREFERENCES());
                                            break;
                                    }

                                    idxChd++;

                                    addChd.addToRow(pdfTextView);

                                }

                                tableView.addRow(addChd);

                                if (children2.size() > 0) {
                                    // Grandchildren are drawn with no further search. Any row
                                    // nested deeper keeps a parent that is never drawn as a root,
                                    // so it keeps being requeued until the stop check below clears
                                    // the queue.
                                    for (ClinicalDetail chd2 : children2) {

                                        System.out.println("   " + chd2.getItem_CD() + " ");

                                        sample.remove(chd2);

                                        PDFTableView.PDFTableRowView addChd2 = new PDFTableView.PDFTableRowView(getApplicationContext());

                                        int idxChd2 = 0;
                                        for (String data_chd2 : externalRow) {

                                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);

                                            // Grandchildren always get the leaf color test,
                                            // because their own children are never looked up.
                                            if (!chd2.getRESULT().equalsIgnoreCase("menyusul") && !chd2.getFLAG().equalsIgnoreCase("N")) {
                                                pdfTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red_500));
                                            }

                                            switch (idxChd2) {
                                                case 0:
                                                    pdfTextView.setText(chd2.getTEST() == null ? s_test : "      " + chd2.getTEST());
                                                    break;
                                                case 1:
                                                    pdfTextView.setText(chd2.getRESULT() == null ? s_res : chd2.getRESULT());
                                                    break;
                                                case 2:
                                                    pdfTextView.setText(chd2.getUNIT() == null ? s_unit : chd2.getUNIT());
                                                    break;
                                                case 3:
                                                    pdfTextView.setText(chd2.getREFERENCES() == null ? s_ref : chd2.getREFERENCES());
                                                    break;
                                            }

                                            idxChd2++;

                                            addChd2.addToRow(pdfTextView);

                                        }

                                        tableView.addRow(addChd2);

                                    }
                                    end = 0;
                                }

                            }
                        } else {
                            end = 0;
                        }

                    } else {
                        // Child whose parent has not been handled yet: move it to the back of the queue
                        sample.add(data);
                        // end counts requeues since the last root was drawn.
                        end++;
                    }

                    // Stop once every remaining item has been requeued without progress
                    if (end > sample.size()) {
                        // Example: with two orphan rows left, the requeues bring end to 1, then 2,
                        // then 3. Since 3 is more than 2, the queue is emptied and the loop ends
                        // without drawing them.
                        sample.clear();
                    }
                }
            }

        }

        // The single table holding all groups is added once, after every group's rows are in
        // place.
        pdfBody.addView(tableView);
        pdfBody.addView(new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.BLACK));

        // The signature block appears only for the hospital with ID 1 or one whose keterangan is
        // "SHBC", and only when the intent enabled it.
        if (_hospital.getID() == 1 || _hospital.getKeterangan().equalsIgnoreCase("SHBC")) {

            if (_isShowTTDSHBC) {
                PDFVerticalView verticalView = new PDFVerticalView(getApplicationContext());
                verticalView.getView().setPadding(0, 24, 0, 0);
                verticalView.getView().setGravity(Gravity.RIGHT);

                PDFTextView textView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P).setText("Authorized");
                textView.getView().setPadding(0, 0, 46,0);
                textView.getView().setGravity(Gravity.RIGHT);
                verticalView.addView(textView);

                PDFImageView pdfImageView1 = new PDFImageView(getApplicationContext());
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);

                pdfImageView1.setImageBitmap(_ttdDoctor);
                // The margins work out to 8 on top and 16 on the right, which keeps the signature
                // image roughly under the right-aligned "Authorized" label.
                layoutParams1.setMargins(0, (int) (1.6f * 5), (int) (1.6f * 10), 0);

                pdfImageView1.setLayout(layoutParams1);
                verticalView.addView(pdfImageView1);

                PDFTextView textView1 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL).setText(_nameDoctor);
                textView1.getView().setPadding(0, 0, 16,0);
                textView1.getView().setGravity(Gravity.RIGHT);
                // The underline is added to the view's existing paint flags, so the doctor's name
                // keeps its other text settings.
                textView1.getView().setPaintFlags(textView1.getView().getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                verticalView.addView(textView1);

                pdfBody.addView(verticalView);
            }
        }

        return pdfBody;
    }

    /**
     * Runs when the user moves on from the generated preview. It opens PdfViewerActivity with the
     * saved file's URI under the "pdfFileUri" extra.
     */
    @Override
    protected void onNextClicked(File savedPDFFile) {

        Uri path = Uri.fromFile(savedPDFFile);
        Intent i = new Intent(ClinicalLabReportActivity.this, PdfViewerActivity.class);
        i.putExtra("pdfFileUri",path);
        startActivity(i);

    }
}
