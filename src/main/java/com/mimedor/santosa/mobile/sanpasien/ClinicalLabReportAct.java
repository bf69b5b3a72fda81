/*
 * Turns a laboratory result set passed in the launching Intent into a paginated PDF report, then
 * shares the saved file as a PDF attachment. onCreate reads the patient and order extras and
 * reformats dates. It groups ClinicalDetail entries by Item_Group, indents test names by parent
 * depth and reorders each group so children follow their parents. It also orders group names by
 * the first three characters of Disp_seq and pads column captions to the longest values. All of
 * this is stored in fields, and createPDF is called only after every field read by getHeaderView,
 * getBodyViews and getFooterView has been set. onNextClicked wraps the saved file in a content URI
 * and opens a share chooser.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.mimedor.santosa.mobile.sanpasien.component.pdfviewer.PDFCreatorActCustom;
import com.mimedor.santosa.mobile.sanpasien.model.ClinicalDetail;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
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
import com.tejpratapsingh.pdfcreator.views.basic.PDFView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Supplies the three view builders for PDFCreatorActCustom: a per-page header with patient details
 * and captions, one body table, and a per-page footer. Report state lives in the fields below and
 * is written only in onCreate.
 */
public class ClinicalLabReportAct extends PDFCreatorActCustom {

    private final String TAG = ClinicalLabReportAct.class.getSimpleName();

    /**
     * Item group names in the order the body prints them. onCreate first assigns the first-seen
     * list and then clears and refills that same object in Disp_seq prefix order.
     */
    private List<String> _HEADERS;
    /**
     * Reordered entries per item group, keyed by the same strings as _HEADERS. getBodyViews moves
     * top-level free-text entries to the end of these lists in place.
     */
    private Map<String, List<ClinicalDetail>> _DATAS;
    /**
     * Longest string length per column key TEST, RESULT, UNIT and REF. The values never fall below
     * the caption widths 4, 6, 4 and 16, and the caption padding in onCreate is derived from them.
     */
    private HashMap<String, Integer> _LENGTH;
    /**
     * Patient and order values printed in the page header. Dates are already reformatted when
     * stored here, or left raw when parsing failed.
     */
    private String _NAMA;
    private String _MEDREC;
    private String _SEX;
    private String _AGE;
    private String _TGLLAHIR;
    private String _CLINICIAN;
    private String _LOCATION;
    private String _LABNO;
    private String _DATEORDERED;
    private String _DATEREPORTED;
    /**
     * Only getID is read. It chooses the hospital logo drawable in getHeaderView.
     */
    private Hospital _hospital;
    /**
     * Padded captions for the four table columns in the order test, result, unit, references. Its
     * length of four bounds every per-column loop in the header and the body.
     */
    private String[] _TXTHEADERS;
    /**
     * The same padded captions as separate fields. The body prints them when a ClinicalDetail
     * value is null, and prints the last three in group rows.
     */
    private String _cTEST;
    private String _cRESULT;
    private String _cUNIT;
    private String _cREF;

    /**
     * Set from the data in onCreate: true when any entry has status F. The footer block needs both
     * this flag and _isShowTTDRS.
     */
    private Boolean _isShowTTD = false;
    private Boolean _isShowTTDRS = false;
    /**
     * Decoded from the ttd_doctor byte extra and drawn in the footer block with _nameDoctor under
     * it.
     */
    private Bitmap _ttdDoctor = null;
    private String _nameDoctor = null;

    /**
     * Gives _HEADERS and _LENGTH empty values until onCreate replaces them.
     */
    public ClinicalLabReportAct() {
        _HEADERS = new ArrayList<>();
        _LENGTH = new HashMap<>();
    }

    /**
     * Scans the whole list, without stopping at the first match, and returns true when any STATUS
     * equals F ignoring case. An empty list gives false, and every STATUS must be non-null.
     */
    private static boolean isFindFResult(List<ClinicalDetail> datas) {
        boolean isResult = false;
        for (int i = 0; i < datas.size(); i++) {
            if(datas.get(i).getSTATUS().equalsIgnoreCase("F")) {
                isResult = true;
            }
        }
        return isResult;
    }

    private static List<ClinicalDetail> findChilds(List<ClinicalDetail> datas, String item_PARENT) {
        List<ClinicalDetail> hasil = new ArrayList<ClinicalDetail>();
        for (int i = 0; i < datas.size(); i++) {
            ClinicalDetail c = datas.get(i);
            if (c.getItem_Parent() != null && c.getItem_Parent().trim().equalsIgnoreCase(item_PARENT.trim())) {
                hasil.add(c);
            }
        }
        return hasil;
    }

    /**
     * Prepares all report state from the Intent extras and then starts PDF generation. Each step
     * below writes locals first and copies them to fields before createPDF is reached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme provides no action bar, so the check
        // avoids a NullPointerException.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The button comes from the base layout and only its label changes here. onNextClicked
        // below builds the share action.
        Button cBut = this.getWindow().getDecorView().findViewById(android.R.id.content).findViewById(R.id.buttonSendEmail);
        cBut.setText("SHARE");

        Intent intent = getIntent();
        Hospital hospital = (Hospital) intent.getSerializableExtra("hospital");
        String mMedrec = intent.getStringExtra("medrec");
        String mNama = intent.getStringExtra("nama");
        String mSex = intent.getStringExtra("sex");
        String mAge = intent.getStringExtra("age");
        String mTglLahir = intent.getStringExtra("tglLahir");
        String mClinician = intent.getStringExtra("clinician");
        String mLocation = intent.getStringExtra("location");
        String mLabNo = intent.getStringExtra("labno");
        String mDateOrdered = intent.getStringExtra("date_ordered");
        String mDateReported = intent.getStringExtra("date_reported");
        String mNoLab = intent.getStringExtra("nolab");
        // DATA must be a serialised ArrayList of ClinicalDetail and must hold at least one entry.
        // The group loop, the header pass and the caption padding all depend on it.
        ArrayList<ClinicalDetail> mData = (ArrayList<ClinicalDetail>) intent.getSerializableExtra("DATA");

        _isShowTTDRS = intent.getBooleanExtra("is_show_ttd", false);
        // decodeByteArray reads byteArray.length, so the ttd_doctor extra has to be present.
        // BitmapFactory returns null when the bytes are not a decodable image.
        byte[] byteArray = intent.getByteArrayExtra("ttd_doctor");
        _ttdDoctor = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        _nameDoctor = intent.getStringExtra("name_doctor");
        // The footer block needs two conditions: is_show_ttd from the caller, and at least one
        // entry with status F.
        _isShowTTD = isFindFResult(mData);

        // Timestamps arrive as fourteen digits (year, month, day, hour, minute, second) and are
        // shown day first with a time. Birth dates arrive as year-month-day and are shown day
        // first without a time.
        String oldFormat = "yyyyMMddHHmmss";
        String newFormat = "dd-MM-yyyy HH:mm:ss";
        String newFormat2 = "yyyy-MM-dd";
        String newFormat3 = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(oldFormat, Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat(newFormat, Locale.getDefault());
        SimpleDateFormat sdfDateFormat = new SimpleDateFormat(newFormat2, Locale.getDefault());
        SimpleDateFormat dateFormat2 = new SimpleDateFormat(newFormat3, Locale.getDefault());

        // On a ParseException the raw text stays in mDateOrdered and is printed unchanged in the
        // header.
        try {
            mDateOrdered = dateFormat.format(sdf.parse(mDateOrdered));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // date_reported is optional: null or empty skips parsing and the value is stored as it
        // came.
        if(mDateReported != null && !mDateReported.isEmpty()) {
            try {
                mDateReported = dateFormat.format(sdf.parse(mDateReported));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // A birth date is reformatted only when it is non-null, non-empty and not a single dash.
        // All three of those cases become an empty string, so the header shows the age followed by
        // an empty slot.
        if(mTglLahir != null && (!mTglLahir.equalsIgnoreCase("") && !mTglLahir.equalsIgnoreCase("-"))) {
            try {
                mTglLahir = dateFormat2.format(sdfDateFormat.parse(mTglLahir));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            mTglLahir = "";
        }

        this._hospital = hospital;
        this._NAMA = mNama;
        this._MEDREC = mMedrec;
        this._LOCATION = mLocation;
        this._CLINICIAN = mClinician;
        this._LABNO = mLabNo;
        this._DATEORDERED = mDateOrdered;
        this._DATEREPORTED = mDateReported;
        // Any code other than M, ignoring case, prints as FEMALE. mSex must not be null.
        this._SEX = (mSex.equalsIgnoreCase("M") ? "MALE" : "FEMALE");
        this._AGE = mAge;
        this._TGLLAHIR = mTglLahir;

        // One pass over mData fills three locals. headers keeps groups in first-seen order,
        // details maps each group to its entries in input order, and lengths tracks the widest
        // value per column.
        List<String> headers = new ArrayList<String>();
        HashMap<String, Integer> lengths = new HashMap<String, Integer>();
        HashMap<String, List<ClinicalDetail>> details = new HashMap<String, List<ClinicalDetail>>();
        // These strings are both the keys into lengths and the starting column captions that get
        // padded later.
        String _cTest = "TEST";
        String _cResult = "RESULT";
        String _cUnit = "UNIT";
        String _cRef = "REF";

        for (ClinicalDetail e : mData) {
            String ITEM_GROUP = e.getItem_Group();
            String ITEM_PARENT = e.getItem_Parent();

            // Indent the test name by the depth of its parent chain
            List<ClinicalDetail> lb_p = mData.stream().filter(x -> x.getItem_CD().equalsIgnoreCase(ITEM_PARENT)).collect(Collectors.toList());

            // Depth is found by looking up the parent by Item_CD, then that entry's parent, then
            // the next one up, following only the first match at each level. No parent gives 2
            // spaces, one level 4, two levels 6 and three or more 8. For example, an entry whose
            // parent and grandparent exist but not the grandparent's parent gets 6 spaces. A null
            // Item_Parent matches nothing and gets 2. setTEST changes the shared objects in place,
            // so the indent shows up in the body and in the width count below.
            if(lb_p.size() > 0) {
                String gb_PARENT = lb_p.get(0).getItem_Parent();

                List<ClinicalDetail> gb_p = mData.stream().filter(x -> x.getItem_CD().equalsIgnoreCase(gb_PARENT)).collect(Collectors.toList());
                if(gb_p.size() > 0) {
                    String ggb_PARENT = gb_p.get(0).getItem_Parent();

                    List<ClinicalDetail> ggb_p = mData.stream().filter(x -> x.getItem_CD().equalsIgnoreCase(ggb_PARENT)).collect(Collectors.toList());
                    if(ggb_p.size() > 0) {
                        e.setTEST("        " + e.getTEST());
                    } else {
                        e.setTEST("      " + e.getTEST());
                    }
                } else {
                    e.setTEST("    " + e.getTEST());
                }
            } else {
                e.setTEST("  " + e.getTEST());
            }

            // The first entry of a group creates its list and later entries append to it, so order
            // within a group follows mData. headers and details are always filled together, so the
            // containsKey check holds for every repeated group.
            if(!headers.contains(ITEM_GROUP)) {
                headers.add(ITEM_GROUP);
                List<ClinicalDetail> amp = new ArrayList<>();
                amp.add(e);

                details.put(ITEM_GROUP, amp);
            } else {
                if(details.containsKey(ITEM_GROUP)) {
                    details.get(ITEM_GROUP).add(e);
                }
            }

            // Lengths are read after indenting, so the TEST width includes the leading spaces.
            // None of these four getters may return null here.
            String TEST = e.getTEST();
            String RESULT = e.getRESULT();
            String UNIT = e.getUNIT();
            String REF = e.getREFERENCES();

            // Each column keeps the larger of its stored maximum and this value, starting from 4,
            // 6, 4 and 16 when nothing is stored yet. For example, TEST lengths 7 then 3 leave 7,
            // and lengths that all stay under 4 leave 4. After the first entry every key exists.
            if(TEST.length() > (lengths.containsKey(_cTest) ? lengths.get(_cTest) : 4)) {
                lengths.put(_cTest, TEST.length());
            } else {
                lengths.put(_cTest, (lengths.containsKey(_cTest) ? lengths.get(_cTest) : 4));
            }
            if(RESULT.length() > (lengths.containsKey(_cResult) ? lengths.get(_cResult) : 6)) {
                lengths.put(_cResult, RESULT.length());
            } else {
                lengths.put(_cResult, (lengths.containsKey(_cResult) ? lengths.get(_cResult) : 6));
            }
            if(UNIT.length() > (lengths.containsKey(_cUnit) ? lengths.get(_cUnit) : 4)) {
                lengths.put(_cUnit, UNIT.length());
            } else {
                lengths.put(_cUnit, (lengths.containsKey(_cUnit) ? lengths.get(_cUnit) : 4));
            }
            if(REF.length() > (lengths.containsKey(_cRef) ? lengths.get(_cRef) : 16)) {
                lengths.put(_cRef, REF.length());
            } else {
                lengths.put(_cRef, (lengths.containsKey(_cRef) ? lengths.get(_cRef) : 16));
            }
        }

        this._LENGTH = lengths;
        this._HEADERS = headers;

        // Sort order used only for groups flagged as having repeated sequence endings. Disp_seq is
        // split into three-character slices, so it must be at least seven characters long unless
        // it is exactly 000.
        final class A_Comparator implements Comparator<ClinicalDetail> {
            @Override
            public int compare(ClinicalDetail c1, ClinicalDetail c2) {

                // A 000 sequence has no slices to read, so any pair involving one compares equal.
                // Stream sorting on an ordered list is stable, so such entries keep their relative
                // order.
                if (c1.getDisp_seq().equalsIgnoreCase("000") || c2.getDisp_seq().equalsIgnoreCase("000"))
                    return 0;

                String ITEM_PARENT1 = c1.getItem_Parent();
                String ITEM_PARENT2 = c2.getItem_Parent();

                // Slices are fixed positions. For an eleven-character sequence such as 001x002x003
                // they are 001, 002 and 003, and the characters at indexes 3 and 7 are skipped.
                // Only the middle and last slices enter the comparison.
                String fSeq1 = c1.getDisp_seq().substring(0, 3);
                String fSeq2 = c2.getDisp_seq().substring(0, 3);
                String mSeq1 = c1.getDisp_seq().substring(4, 7);
                String mSeq2 = c2.getDisp_seq().substring(4, 7);
                String lSeq1 = c1.getDisp_seq().substring(c1.getDisp_seq().length() - 3);
                String lSeq2 = c2.getDisp_seq().substring(c2.getDisp_seq().length() - 3);

                // Top-level entries, those with a null parent, come first. Against a child the
                // result is -1, and two top-level entries compare by the middle slice and then by
                // the last slice.
                if (ITEM_PARENT1 == null) {
                    if (ITEM_PARENT2 == null) {
                        if (!mSeq1.equalsIgnoreCase(mSeq2)) {
                            return (mSeq1.compareTo(mSeq2));
                        } else if (!lSeq1.equalsIgnoreCase(lSeq2)) {
                            return (lSeq1.compareTo(lSeq2));
                        }
                    }
                    return -1;
                }
                // Here the first entry is a child and the second is top-level, so the result is 1,
                // which keeps top-level entries ahead of children.
                if (ITEM_PARENT2 == null) {
                    if (ITEM_PARENT1 == null) {
                        if (!mSeq1.equalsIgnoreCase(mSeq2)) {
                            return (mSeq1.compareTo(mSeq2));
                        } else if (!lSeq1.equalsIgnoreCase(lSeq2)) {
                            return (lSeq1.compareTo(lSeq2));
                        }
                    }
                    return 1;
                }

                // Two children order by their parent codes as plain text. Children of one parent
                // compare equal, stay together and keep their input order through the stable sort.
                return ITEM_PARENT1.compareTo(ITEM_PARENT2);
            }
        }

        // Each group is checked and reordered on its own. The put at the end only replaces the
        // value of an existing key, which does not change the HashMap's structure and so does not
        // disturb this iteration.
        for(Map.Entry<String, List<ClinicalDetail>> f : details.entrySet()){
            String key = f.getKey();
            List<ClinicalDetail> value = f.getValue();

            // A group needs a resort when two entries share the last three characters of Disp_seq;
            // entries with sequence 000 or empty are ignored. For example, endings 001, 002, 001
            // set the flag at the third entry and stop the scan.
            boolean duplicateRecords = false;

            final List<String> resultSeq = new ArrayList<>();
            for (ClinicalDetail r : value) {
                if (r.getDisp_seq().equalsIgnoreCase("000") || r.getDisp_seq().equalsIgnoreCase(""))
                    continue;

                // Only 000 and empty are skipped above, so any other Disp_seq must be at least
                // three characters long.
                String sequence = r.getDisp_seq().substring(r.getDisp_seq().length() - 3);

                if(resultSeq.contains(sequence)) {
                    duplicateRecords = true;
                    break;
                } else {
                    resultSeq.add(sequence);
                }
            }

            // value now refers to the newly sorted list, and the removes and inserts below act on
            // it.
            if (duplicateRecords) {
                value = value.stream().sorted(new A_Comparator()).collect(Collectors.toList());

                // sortedValue is another name for value, not a copy. Every offset and child list
                // read through it therefore reflects the moves already made for earlier parents.
                final List<ClinicalDetail> sortedValue = value;
                // parents keeps, in sorted order, every entry whose Item_CD is named as
                // Item_Parent by some entry of the same group.
                List<ClinicalDetail> parents = sortedValue.stream()
                        .filter(c -> sortedValue.stream().anyMatch(d -> d.getItem_Parent() != null && d.getItem_Parent().equalsIgnoreCase(c.getItem_CD())))
                        .collect(Collectors.toList());

                // Move children right after their parent
                for (ClinicalDetail r : parents) {
                    String item_CD = r.getItem_CD();

                    if(!r.getDisp_seq().equalsIgnoreCase("000")) {
                        List<ClinicalDetail> items = sortedValue.stream().filter(item -> item.getItem_Parent() != null && item.getItem_Parent().equalsIgnoreCase(item_CD)).collect(Collectors.toList());

                        // Each child is removed and reinserted one place further after the
                        // parent's current index, so children keep their order. Example: parent at
                        // 2 with children at 0 and 5. Removing the first child puts the parent at
                        // 1, and that child goes to 2. The second child, back at 5, goes to 3.
                        int idx = 1;
                        for (ClinicalDetail item : items) {
                            value.remove(item);
                            value.add(value.indexOf(r)+idx, item);
                            idx++;
                        }
                    } else {
                        // A parent whose sequence is "000" moves to just before its first child
                        // instead. The offset is found before the removal. Removing r from an
                        // earlier slot shifts the child down one place, so offset-1 is directly
                        // ahead of it; when r comes after the child, offset is. Example: r at 0
                        // and first child at 5 gives the child 4 after removal, and r is inserted
                        // at 4. Such a parent always has a child here, because the parents list
                        // only holds entries that some entry in this group names.
                        int offset = IntStream.range(0, sortedValue.size()).filter(i -> item_CD.equals(sortedValue.get(i).getItem_Parent())).findFirst().getAsInt();
                        int idx = value.indexOf(r);

                        value.remove(r);
                        value.add(idx < offset ? offset-1 : offset, r);
                    }
                }
            }

            // Top-level entries with sequence "000" are handled in every group, not only in
            // resorted ones. Each moves directly in front of its first child.
            // Each one must have a child in the same group, or getAsInt throws
            // NoSuchElementException.
            List<ClinicalDetail> nullSeqClinicalList = value.stream().filter(r -> r.getDisp_seq().equals("000") && (r.getItem_Parent() == null || r.getItem_Parent().isEmpty())).collect(Collectors.toList());

            // currentValue is the same list as value, so each offset search sees the moves made
            // for earlier entries in nullSeqClinicalList.
            final List<ClinicalDetail> currentValue = value;
            for (ClinicalDetail r : nullSeqClinicalList) {
                // idx is the entry's place before removal and is compared with its first child's
                // index. Example: idx 6 and first child at 2 inserts at 2, directly in front of
                // that child, which shifts to 3.
                int idx = value.indexOf(r);

                String item_CD = r.getItem_CD();
                int offset = IntStream.range(0, currentValue.size()).filter(i -> item_CD.equals(currentValue.get(i).getItem_Parent())).findFirst().getAsInt();

                value.remove(r);
                value.add(idx < offset ? offset-1 : offset, r);
            }

            // Stores the reordered list for the group. When no resort happened, this is the same
            // list object that was already in the map.
            details.put(key, value);
        }

        // Order group headers by the first part of the display sequence
        TreeMap<String, String> headerSeq = new TreeMap<String, String>();

        // TreeMap orders keys as strings, so three-digit prefixes sort numerically only when
        // zero-padded, for example 002 before 010. The first group seen for a prefix keeps it.
        // Prefix 000 and empty sequences add nothing, so a group whose entries all have those
        // sequences gets no header and is never printed.
        for (ClinicalDetail e : mData) {
            if(e.getDisp_seq().equalsIgnoreCase(""))
                continue;

            String headerKey = e.getDisp_seq().substring(0, 3);
            String headerValue = e.getItem_Group();

            if (headerKey.equals("000") || headerSeq.containsKey(headerKey)) {
                continue;
            } else {
                headerSeq.put(headerKey, headerValue);
            }
        }

        // _HEADERS is the same object as headers here. Clearing it and refilling it in key order
        // replaces the first-seen order.
        _HEADERS.clear();
        for (Map.Entry<String, String> e: headerSeq.entrySet()) {
            _HEADERS.add(e.getValue());
        }

        this._DATAS = details;

        // A caption longer than its default gets one more trailing space than the column's longest
        // value, because the loop runs from 0 through that length inclusive. Example: a longest
        // TEST of 10 yields TEST followed by 11 spaces, and a maximum of exactly 4 leaves TEST
        // unpadded.
        if (_LENGTH.get(_cTest) > 4) {
            StringBuffer t = new StringBuffer();
            for (int i = 0; i <= _LENGTH.get(_cTest); i++) {
                t.append(" ");
            }
            _cTest = _cTest + t;
        }

        if (_LENGTH.get(_cResult) > 6) {
            StringBuffer r = new StringBuffer();
            for (int i = 0; i <= _LENGTH.get(_cResult); i++) {
                r.append(" ");
            }
            _cResult = _cResult + r;
        }

        if (_LENGTH.get(_cUnit) > 4) {
            StringBuffer u = new StringBuffer();
            for (int i = 0; i <= _LENGTH.get(_cUnit); i++) {
                u.append(" ");
            }
            _cUnit = _cUnit + u;
        }

        // REFERENCES RANGE is 16 characters, which matches REF's default width of 16.
        String _cREFERENCES = "REFERENCES RANGE";
        if (_LENGTH.get(_cRef) > 16) {
            StringBuffer ref = new StringBuffer();
            for (int i = 0; i <= _LENGTH.get(_cRef); i++) {
                ref.append(" ");
            }
            _cREFERENCES = _cREFERENCES + ref;
        }

        this._cTEST = _cTest;
        this._cRESULT = _cResult;
        this._cUNIT = _cUnit;
        this._cREF = _cREFERENCES;
        // This array fixes column order for both header and body: index 0 test, 1 result, 2 unit,
        // 3 references.
        this._TXTHEADERS = new String[]{ _cTest, _cResult, _cUnit, _cREFERENCES };

        // The file name is CLINICAL- followed by the nolab extra, and a null nolab gives
        // CLINICAL-null. Success needs no action here. On failure a short toast appears and the
        // activity finishes.
        createPDF("CLINICAL-" + mNoLab, new PDFUtil.PDFUtilListener() {
            @Override
            public void pdfGenerationSuccess(File savedPDFFile) {
            }

            @Override
            public void pdfGenerationFailure(Exception exception) {
                Toast.makeText(getApplicationContext(), "Gagal ambil data", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }

    /**
     * Builds the block drawn at the top of each page: page number, two logos, a rule, the patient
     * and order details, then the column captions between black rules. pageIndex + 1 is printed,
     * so index 0 shows Page: 1.
     */
    @Override
    protected PDFHeaderView getHeaderView(int pageIndex) {
        PDFHeaderView headerView = new PDFHeaderView(getApplicationContext());

        PDFTextView txtPage = new PDFTextView(
                getApplicationContext(),
                PDFTextView.PDF_TEXT_SIZE.SMALL);

        txtPage.setText(String.format(Locale.getDefault(), "Page: %d", pageIndex + 1));
        txtPage.setLayout(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0));
        txtPage.getView().setGravity(Gravity.CENTER_HORIZONTAL);

        headerView.addView(txtPage);

        PDFHorizontalView imgLogo = new PDFHorizontalView(getApplicationContext());

        // MAIN LOGO
        PDFImageView imgLogoMerk = new PDFImageView(getApplicationContext());
        // Zero width with weight 1 lets the main logo take whatever row width the fixed 240-pixel
        // hospital logo leaves.
        LinearLayout.LayoutParams logoMerLayoutParam = new LinearLayout.LayoutParams(
                0,
                80,
                1f
        );
        imgLogoMerk.setImageScale(ImageView.ScaleType.FIT_START);
        imgLogoMerk.setImageResource(R.drawable.logo_sandia);
        logoMerLayoutParam.setMargins(10, 20, 0 , 0);
        imgLogoMerk.setLayout(logoMerLayoutParam);
        imgLogo.addView(imgLogoMerk);

        // LOGO HOSPITAL
        PDFImageView imgLogoHos = new PDFImageView(getApplicationContext());
        LinearLayout.LayoutParams logoHosLayoutParam = new LinearLayout.LayoutParams(
                240,
                100,
                0
        );
        imgLogoHos.setImageScale(ImageView.ScaleType.FIT_END);
        // Hospital id 1 and 2 pick different drawables, and any other id sets no image. _hospital
        // must not be null.
        if(_hospital.getID() == 1) {
            imgLogoHos.setImageResource(R.drawable.logo_shbc_new_full_c);
        } else if(_hospital.getID() == 2) {
            imgLogoHos.setImageResource(R.drawable.logo_shbk_new_full_a);
        }

        logoHosLayoutParam.setMargins(0, 0, 0 , 0);
        logoHosLayoutParam.setLayoutDirection(Gravity.END);
        imgLogoHos.setLayout(logoHosLayoutParam);
        imgLogo.addView(imgLogoHos);

        headerView.addView(imgLogo);

        PDFLineSeparatorView separatorView = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.BLACK);
        LinearLayout.LayoutParams separatorLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        separatorLayout.setMargins(0, 10, 0 , 8);
        separatorView.setLayout(separatorLayout);

        headerView.addView(separatorView);

        PDFVerticalView vertical = new PDFVerticalView(getApplicationContext());

        PDFTextView nameTitle = new PDFTextView(
                getApplicationContext(),
                PDFTextView.PDF_TEXT_SIZE.H3);

        SpannableString titleName = new SpannableString(_NAMA + " (" + _MEDREC + ")");
        nameTitle.setText(titleName);
        nameTitle.setLayout(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nameTitle.getView().setGravity(Gravity.CENTER_VERTICAL);
        nameTitle.getView().setTypeface(nameTitle.getView().getTypeface(), Typeface.BOLD);

        vertical.addView(nameTitle);

        PDFHorizontalView horizontal = new PDFHorizontalView(getApplicationContext());

        PDFVerticalView verticalTxt = new PDFVerticalView(getApplicationContext());
        // Weights 2 and 3 split the detail row so the left column gets two fifths of the width and
        // the right column three fifths.
        LinearLayout.LayoutParams textLayoutVerParam = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                2f);

        PDFTextView labNoTitle = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        labNoTitle.setText("Lab No.     :  " + _LABNO);

        verticalTxt.addView(labNoTitle);

        PDFTextView ageTitle = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        ageTitle.setText("Age            :  " + _AGE + "  /  " + _TGLLAHIR);

        verticalTxt.addView(ageTitle);

        PDFTextView sexTitle = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        sexTitle.setText("Sex             :  " + _SEX);

        verticalTxt.addView(sexTitle);

        verticalTxt.setLayout(textLayoutVerParam);

        horizontal.addView(verticalTxt);

        PDFVerticalView verticalTxt2 = new PDFVerticalView(getApplicationContext());
        LinearLayout.LayoutParams textLayoutVerParam2 = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                3f);

        PDFTextView clinTitle = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        clinTitle.setText("Clinician             :  " + _CLINICIAN);

        verticalTxt2.addView(clinTitle);

        PDFTextView locTitle = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        locTitle.setText("Location             :  " + _LOCATION);

        verticalTxt2.addView(locTitle);

        PDFTextView odTitle = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        odTitle.setText("Date Ordered      :  " + _DATEORDERED);

        verticalTxt2.addView(odTitle);

        verticalTxt2.setLayout(textLayoutVerParam2);

        horizontal.addView(verticalTxt2);

        vertical.addView(horizontal);

        headerView.addView(vertical);

        // A white separator and an empty text line add vertical space before the black rule above
        // the captions.
        headerView.addView(new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.WHITE));

        PDFTextView txtSpacing = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        txtSpacing.setText("");
        headerView.addView(txtSpacing);

        headerView.addView(new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.BLACK));

        PDFTableView.PDFTableRowView tableRow = new PDFTableView.PDFTableRowView(getApplicationContext());

        // The parameter names differ from getBodyViews, but the weights match: index 1 gets
        // unitLayoutParam (2) and index 2 gets resultLayoutParam (1). Both methods use 3, 2, 1 and
        // 3 for columns 0 to 3, which keeps captions over their data columns.
        LinearLayout.LayoutParams testLayoutParam = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                3f);

        LinearLayout.LayoutParams resultLayoutParam = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f);

        LinearLayout.LayoutParams unitLayoutParam = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                2f);

        for (int i = 0; i < _TXTHEADERS.length; i++) {
            PDFTextView txtHd = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
            String name = _TXTHEADERS[i];

            // trim lets the padded caption match too. The result caption then gets six more
            // leading spaces.
            if (name.trim().equalsIgnoreCase("RESULT")) {
                name = "      " + name;
            }

            txtHd.setText(name);
            tableRow.addToRow(txtHd);

            switch (i) {
                case 0:
                    tableRow.getView().getChildAt(i).setLayoutParams(testLayoutParam);
                    break;
                case 1:
                    tableRow.getView().getChildAt(i).setLayoutParams(unitLayoutParam);
                    break;
                case 2:
                    tableRow.getView().getChildAt(i).setLayoutParams(resultLayoutParam);
                    break;
                case 3:
                    tableRow.getView().getChildAt(i).setLayoutParams(testLayoutParam);
                    break;
            }
        }

        headerView.addView(tableRow);
        headerView.addView(new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.BLACK));

        return headerView;
    }

    /**
     * Builds one table. For each name in _HEADERS it adds a bold group row and then that group's
     * entries. A free-text entry becomes a single stacked block, and any other entry becomes four
     * cells. An entry may be followed by its comment row.
     */
    @Override
    protected PDFBody getBodyViews() {
        PDFBody pdfBody = new PDFBody();

        pdfBody.addView(new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.WHITE));

        // The table's own header row is four empty cells, because getHeaderView already prints the
        // captions on every page. tabTop is an empty row.
        PDFTableView.PDFTableRowView tabHDRow = new PDFTableView.PDFTableRowView(getApplicationContext());

        for (int i = 0; i < _TXTHEADERS.length; i++) {
            PDFTextView txtHd = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
            txtHd.setText("");
            tabHDRow.addToRow(txtHd);
        }

        PDFTableView.PDFTableRowView tabTop = new PDFTableView.PDFTableRowView(getApplicationContext());
        // The cast chain reaches the second child of the table's first child and paints it white.
        // The indexes assume that nesting inside PDFTableView.
        PDFTableView pdfTable = new PDFTableView(getApplicationContext(), tabHDRow, tabTop);

        ((PDFView)((PDFView)pdfTable.getChildViewList().get(0)).getChildViewList().get(1))
                .setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorWhite));

        LinearLayout.LayoutParams testLayoutParam = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                3f);

        LinearLayout.LayoutParams resultLayoutParam = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                2f);

        LinearLayout.LayoutParams unitLayoutParam = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f);

        LinearLayout.LayoutParams refLayoutParam = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                6f);

        // Column 0 shows the group name in bold. Columns 1 to 3 hold the padded captions in white
        // text.
        for (String item : _HEADERS) {
            PDFTableView.PDFTableRowView tabRow = new PDFTableView.PDFTableRowView(getApplicationContext());

            for (int i = 0; i < _TXTHEADERS.length; i++) {

                PDFTextView test = new PDFTextView(
                        getApplicationContext(),
                        PDFTextView.PDF_TEXT_SIZE.P);

                switch (i) {
                    case 0:
                        test.setText(item);
                        test.getView().setTypeface(test.getView().getTypeface(), Typeface.BOLD);
                        break;
                    case 1:
                        test.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorWhite));
                        test.setText(_cRESULT);
                        break;
                    case 2:
                        test.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorWhite));
                        test.setText(_cUNIT);
                        break;
                    case 3:
                        test.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorWhite));
                        test.setText(_cREF);
                        break;
                }
                tabRow.addToRow(test);
            }

            pdfTable.addRow(tabRow);

            List<ClinicalDetail> itemsDetail = _DATAS.get(item);
            // A header with no list in _DATAS prints only its group row.
            if(null == itemsDetail) {
                continue;
            }
            // queue is a copy, so entries can be moved within itemsDetail while the copy is
            // iterated. itemsDetail is the list stored in _DATAS, so the moves stay in place
            // there.
            List<ClinicalDetail> queue = new ArrayList<>(itemsDetail);

            // Move top-level free-text entries to the end of the group
            queue.forEach(f -> {
                // Free text counts as top level when Item_Parent is null or 000000. Each such
                // entry is removed and appended, so these entries keep their relative order at the
                // end. getDATA_TYP must not be null.
                if(f.getDATA_TYP().equalsIgnoreCase("FT") && (f.getItem_Parent() == null || f.getItem_Parent().equalsIgnoreCase("000000"))) {
                    itemsDetail.remove(f);
                    itemsDetail.add(f);
                }
            });

            itemsDetail.forEach(d -> {
                PDFTableView.PDFTableRowView rowData = new PDFTableView.PDFTableRowView(getApplicationContext());

                // A free-text entry becomes one full-width cell. It shows the test name on a line,
                // then a row with the name again in white at weight 1 and the result at weight 4,
                // with every tilde turned into a line break.
                if(d.getDATA_TYP().equalsIgnoreCase("FT")) {
                    LinearLayout.LayoutParams testFTLayoutParam = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    LinearLayout.LayoutParams ftTestLayoutParam = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            1f);
                    LinearLayout.LayoutParams ftResultLayoutParam = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            4f);

                    PDFVerticalView vertical = new PDFVerticalView(getApplicationContext());
                    PDFTextView txtHD = new PDFTextView(getApplicationContext(),
                            PDFTextView.PDF_TEXT_SIZE.P);
                    txtHD.setText(d.getTEST());
                    txtHD.setLayout(testFTLayoutParam);

                    vertical.addView(txtHD);

                    PDFHorizontalView horizontal = new PDFHorizontalView(getApplicationContext());

                    PDFTextView test = new PDFTextView(getApplicationContext(),
                            PDFTextView.PDF_TEXT_SIZE.P);
                    test.setText(d.getTEST());
                    test.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorWhite));
                    test.setLayout(ftTestLayoutParam);
                    horizontal.addView(test);

                    PDFTextView result = new PDFTextView(getApplicationContext(),
                            PDFTextView.PDF_TEXT_SIZE.P);
                    result.setText(d.getRESULT().replace("~", "\n"));
                    result.setLayout(ftResultLayoutParam);
                    horizontal.addView(result);

                    vertical.addView(horizontal);

                    // The blank cell only creates slot 0, which is then swapped for the stacked
                    // block, so the row holds a single child.
                    rowData.addToRow(new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P));
                    ViewGroup e = rowData.getView();
                    e.removeViewAt(0);
                    e.addView(vertical.getView(), 0);

                    rowData.getView().getChildAt(0).setLayoutParams(testFTLayoutParam);
                } else {
                    // Other entries get one cell per caption. Each cell is added before its layout
                    // weight is set, because the weights are applied to the child at index i.
                    for (int i = 0; i < _TXTHEADERS.length; i++) {

                        PDFTextView test = new PDFTextView(getApplicationContext(),
                                PDFTextView.PDF_TEXT_SIZE.P);

                        // Flag L, H or ~ colours every cell of the row red unless the result is
                        // menyusul, ignoring case. getRESULT and getFLAG must not be null here.
                        if (!d.getRESULT().equalsIgnoreCase("menyusul") && (d.getFLAG().equalsIgnoreCase("L") || d.getFLAG().equalsIgnoreCase("H") || d.getFLAG().equalsIgnoreCase("~"))) {
                            test.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red_500));
                        }

                        switch (i) {
                            case 0:
                                // A null test name prints the padded TEST caption. An empty result
                                // draws the name bold, and its black span overrides any red text
                                // colour set above.
                                test.setText((d.getTEST() == null ? _cTEST : d.getTEST()));

                                if(d.getRESULT().equalsIgnoreCase("")) {
                                    SpannableString commentTitle = new SpannableString(test.getText());
                                    commentTitle.setSpan(new ForegroundColorSpan(Color.BLACK), 0, commentTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    test.setText(commentTitle);
                                    test.getView().setTypeface(test.getView().getTypeface(), Typeface.BOLD);
                                }
                                break;
                            case 1:
                                if(d.getDATA_TYP().equalsIgnoreCase("FT") && d.getRESULT() != null) {
                                    d.setRESULT(d.getRESULT().replace("~", "\n"));
                                }
                                test.setText((d.getRESULT() == null ? _cRESULT : "  " + d.getRESULT()));
                                if (d.getFLAG().equalsIgnoreCase("L") || d.getFLAG().equalsIgnoreCase("H")) {
                                    test.setText("  " + d.getFLAG() + test.getText());
                                } else {
                                    test.setText("    " + test.getText());
                                }
                                break;
                            case 2:
                                // A null unit or reference prints the padded caption instead.
                                test.setText((d.getUNIT() == null ? _cUNIT : d.getUNIT()));
                                break;
                            case 3:
                                test.setText((d.getREFERENCES() == null ? _cREF : d.getREFERENCES()));
                                break;
                        }
                        if(d.getDATA_TYP().equalsIgnoreCase("FT")) {
                            if(i < 2)
                                rowData.addToRow(test);
                        } else {
                            rowData.addToRow(test);
                        }

                        switch (i) {
                            case 0:
                                rowData.getView().getChildAt(i).setLayoutParams(testLayoutParam);
                                break;
                            case 1:
                                // Slot 1 is rebuilt as a horizontal pair: a flag cell at weight 1,
                                // then the result at weight 3. The flag shows two spaces plus L or
                                // H, otherwise three spaces, so a ~ flag colours the row red but
                                // shows no letter.
                                PDFHorizontalView tabResult = new PDFHorizontalView(getApplicationContext());

                                PDFTextView flag = new PDFTextView(
                                        getApplicationContext(),
                                        PDFTextView.PDF_TEXT_SIZE.P);
                                if(!d.getDATA_TYP().equalsIgnoreCase("FT")) {
                                    flag.setLayout(unitLayoutParam);
                                }

                                PDFTextView result = new PDFTextView(
                                        getApplicationContext(),
                                        PDFTextView.PDF_TEXT_SIZE.P);

                                result.setLayout(testLayoutParam);
                                if (!d.getRESULT().equalsIgnoreCase("menyusul") && (d.getFLAG().equalsIgnoreCase("L") || d.getFLAG().equalsIgnoreCase("H") || d.getFLAG().equalsIgnoreCase("~"))) {
                                    flag.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red_500));
                                    result.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red_500));
                                }

                                result.setText((d.getRESULT() == null ? _cRESULT : d.getRESULT()));

                                if (d.getFLAG().equalsIgnoreCase("L") || d.getFLAG().equalsIgnoreCase("H")) {
                                    flag.setText("  " + d.getFLAG());
                                } else {
                                    flag.setText("   ");
                                }

                                if(!d.getDATA_TYP().equalsIgnoreCase("FT")) {
                                    tabResult.addView(flag);
                                }
                                tabResult.addView(result);

                                // Replace the plain result cell with the flag + result view
                                ViewGroup e = rowData.getView();
                                e.removeViewAt(i);
                                e.addView(tabResult.getView(), i);
                                if(d.getDATA_TYP().equalsIgnoreCase("FT")) {
                                    rowData.getView().getChildAt(i).setLayoutParams(refLayoutParam);
                                } else {
                                    // The rebuilt result pair takes weight 2 in the row, the same
                                    // as the result caption above it.
                                    rowData.getView().getChildAt(i).setLayoutParams(resultLayoutParam);
                                }
                                break;
                            case 2:
                                if(!d.getDATA_TYP().equalsIgnoreCase("FT")) {
                                    rowData.getView().getChildAt(i).setLayoutParams(unitLayoutParam);
                                }
                                break;
                            case 3:
                                if(!d.getDATA_TYP().equalsIgnoreCase("FT")) {
                                    rowData.getView().getChildAt(i).setLayoutParams(testLayoutParam);
                                }
                                break;
                        }
                    }
                }

                // The data row is added before its comment row, so a comment always prints
                // directly under its entry.
                pdfTable.addRow(rowData);

                // A comment row is added only when the comment is non-empty and REF_RANGE is not
                // MRR, ignoring case. REF_RANGE is read only in that case and must then be
                // non-null.
                if(d.getTest_comment() != null && (!d.getTest_comment().isEmpty() && !d.getREF_RANGE().equalsIgnoreCase("MRR"))) {

                    PDFTableView.PDFTableRowView commentData = new PDFTableView.PDFTableRowView(getApplicationContext());
                    PDFTextView comment = new PDFTextView(getApplicationContext(),
                            PDFTextView.PDF_TEXT_SIZE.P);

                    comment.setPadding(32,0,0,0);
                    String testComment = d.getTest_comment();
                    // A leading tilde becomes an asterisk and two spaces, and the remaining tildes
                    // become line breaks. For example, ~a~b prints as the line *  a and then b.
                    if (String.valueOf(testComment.charAt(0)).equalsIgnoreCase("~")) {
                        testComment = testComment.replaceFirst("[~]", "*  ");
                    }
                    comment.setText(testComment.replace("~", "\n"));

                    commentData.addToRow(comment);
                    pdfTable.addRow(commentData);
                }

            });

        }

        pdfBody.addView(pdfTable);

        return pdfBody;
    }

    /**
     * Every page gets a black rule. The block with Authorized, the bitmap and the underlined
     * doctor name is added only when the is_show_ttd extra was true and some entry had status F.
     */
    @Override
    protected PDFFooterView getFooterView(int pageIndex) {
        PDFFooterView footerView = new PDFFooterView(getApplicationContext());

        footerView.addView(new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.BLACK));

        if(_isShowTTD && _isShowTTDRS) {
            PDFVerticalView vertical = new PDFVerticalView(getApplicationContext());

            // Container Down
            vertical.getView().setPadding(0, 8, 0, 8);
            // Gravity END on the container and right padding on each child keep the block against
            // the right edge.
            vertical.getView().setGravity(Gravity.END);

            // Authorized
            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P).setText("Authorized");
            pdfTextView.getView().setPadding(0, 0, 46, 0);
            pdfTextView.getView().setGravity(Gravity.END);
            vertical.addView(pdfTextView);

            // TTD
            PDFImageView imgTTD = new PDFImageView(getApplicationContext());
            LinearLayout.LayoutParams ttdLayoutParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    0
            );

            imgTTD.setImageBitmap(_ttdDoctor);
            ttdLayoutParam.setMargins(0, 8, 16 , 0);
            imgTTD.setLayout(ttdLayoutParam);
            vertical.addView(imgTTD);

            // Name Doctor
            PDFTextView PDFDoctorName = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL).setText(_nameDoctor);
            PDFDoctorName.getView().setPadding(0, 0, 16, 0);
            PDFDoctorName.getView().setGravity(Gravity.RIGHT);
            PDFDoctorName.getView().setPaintFlags(PDFDoctorName.getView().getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            vertical.addView(PDFDoctorName);

            footerView.addView(vertical);
        }

        return footerView;
    }

    /**
     * The authority is the package name plus .provider. It must match a FileProvider declared for
     * the app whose paths cover the saved file, otherwise getUriForFile throws
     * IllegalArgumentException. The message text embeds the patient name and medrec.
     */
    @Override
    protected void onNextClicked(File savedPDFFile) {
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", savedPDFFile);

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("application/pdf");
        share.putExtra(
                Intent.EXTRA_TEXT,
                "Hi! Berikut hasil lab pasien a/n " + _NAMA + " (" + _MEDREC + "), terima kasih."
        );

        startActivity(Intent.createChooser(share, null));
    }
}
