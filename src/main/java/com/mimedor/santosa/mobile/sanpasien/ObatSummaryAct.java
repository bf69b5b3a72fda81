/*
 * Shows one patient's medication summary, fetched from one of two hospital endpoints and grouped
 * into sections by a date key. The patient can be narrowed by a medicine-name search or a
 * date-range filter. onCreate reads the patient and hospital from the intent and makes the first
 * request; search, refresh and the filter dialog's save button all end in getSummaryObatPatient.
 * The committed filter mode lives as a Boolean tag on the title view, while isDefaultWaktu holds
 * the mode currently being edited. A custom range is stored only as subtitle text in "dd MMM yyyy
 * s/d dd MMM yyyy" form, which showFilter and prosesFilter split back apart on "s/d".
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewListSummaryObatAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.DatePickerSpinner;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.PatientSummaryObat;
import com.mimedor.santosa.mobile.sanpasien.model.api.getObatSummary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ObatSummaryAct extends AppCompatActivity {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  @BindView(R.id.title)
  TextView txtTitleToolbar;

  @BindView(R.id.subtitle)
  TextView txtSubtitleToolbar;

  @BindView(R.id.txt_fullname)
  TextView txtFullName;

  @BindView(R.id.txt_number)
  TextView txtNumber;

  @BindView(R.id.txt_gender)
  TextView txtGender;

  @BindView(R.id.edt_search_obat)
  EditText edtSearchObat;

  @BindView(R.id.recycleView)
  RecyclerView recyclerView;

  /**
   * Replaced on every successful response; a non-null value also tells getSummaryObatPatient that
   * a list is on screen and should be cleared while loading.
   */
  RecycleViewListSummaryObatAdapter mAdapter;

  private Utility utils = new Utility();

  /**
   * Copies of the intent values, kept so the refresh action and prosesFilter can repeat the
   * request without the intent.
   */
  Hospital _hospital = null;
  String _medrec = null;
  /**
   * True after a name search is submitted. The refresh action and saving the filter set it back to
   * false.
   */
  Boolean isPencarian = false;
  /**
   * Filter mode being edited: true for the default window, false for a custom date range. The
   * committed value is the tag on txtTitleToolbar, and showFilter reloads this field from that
   * tag.
   */
  boolean isDefaultWaktu = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_obat_summary);
    ButterKnife.bind(this);
    txtTitleToolbar.setText(getString(R.string.label_list_obat_patient));
    txtSubtitleToolbar.setText("6 bulan terakhir");
    mToolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    String medrec = getIntent().getStringExtra("medrec");
    String nama = getIntent().getStringExtra("nama");
    String dob = getIntent().getStringExtra("dob");
    String gender = getIntent().getStringExtra("sex");
    // Case-insensitive mapping: "M" or "m" gives "Laki-Laki", "F" or "f" gives "Perempuan", and
    // any other code shows "-".
    String strGender = gender.equalsIgnoreCase("M") ? "Laki-Laki" : gender.equalsIgnoreCase("F") ? "Perempuan" : "-";
    HashMap<String, Hospital> _extras = (HashMap<String, Hospital>) getIntent().getSerializableExtra("object");
    Hospital hospital = _extras.get("hospital");

    _medrec = medrec;
    _hospital = hospital;
    txtFullName.setText(nama);
    txtNumber.setText(medrec);
    txtGender.setText(strGender);

    // The tag must be set before any filter code runs, because showFilter and prosesFilter unbox
    // it straight to boolean.
    txtTitleToolbar.setTag(isDefaultWaktu);
    // First load sends only the medrec, with no date_start/date_end and no "obat" search term.
    getSummaryObatPatient(hospital, medrec, null, null, null);

    edtSearchObat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
          String str = v.getText().toString();
          // A two-letter query such as "ab" is rejected with a dialog, while "abc" is accepted.
          // Returning true consumes the action so no search is sent.
          if (str.length() < 3) {
            utils.showDialogInformation(ObatSummaryAct.this, "Pencarian MIN 3 Karakter!");
            return true;
          }

          // A search always uses the default time window, so a previously saved custom range is
          // dropped from the committed tag as well.
          isPencarian = true;
          isDefaultWaktu = true;
          txtTitleToolbar.setTag(isDefaultWaktu);
          getSummaryObatPatient(hospital, medrec, str, null, null);
        }
        return false;
      }
    });

    edtSearchObat.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Once search results are shown, any edit to the query hides the subtitle and empties the
        // list until a new search is submitted. When isPencarian is false, typing leaves the list
        // alone.
        if (isPencarian) {
          isDefaultWaktu = true;
          txtTitleToolbar.setTag(isDefaultWaktu);
          txtSubtitleToolbar.setVisibility(View.GONE);
          txtSubtitleToolbar.setText(null);
          recyclerView.setAdapter(null);
        }
      }
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_toolbar, menu);
    // Search runs through the inline text field, so the toolbar search item is hidden and only
    // refresh and the date filter are offered.
    menu.findItem(R.id.action_search).setVisible(false);
    menu.findItem(R.id.action_refresh).setVisible(true);
    menu.findItem(R.id.action_date).setVisible(true);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      case R.id.action_refresh:
        // Refresh returns to the unfiltered default view and resets both the committed mode and
        // the edited mode.
        isDefaultWaktu = true;
        txtTitleToolbar.setTag(isDefaultWaktu);

        // Cleared before the text is emptied, so the TextWatcher's afterTextChanged call from
        // setText(null) finds isPencarian false and does not hide the subtitle.
        isPencarian = false;
        edtSearchObat.setText(null);
        getSummaryObatPatient(_hospital,_medrec,null, null, null);
        return true;
      case R.id.action_date:
        showFilter();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Builds two query maps: the first always holds "medrec" and gets date_start/date_end only when
   * both dates are non-null; the second holds "obat" only when a search term is given. The maps go
   * to the endpoint chosen by hospital ID.
   */
  private void getSummaryObatPatient(Hospital _hospital, String _medrec, String search, String strAwal, String strAkhir) {
    APIServiceInterface apiServiceInterface = APIServiceController.createService(APIServiceInterface.class);
    Call<getObatSummary> callGetListData = null;

    HashMap<String, String> params = new HashMap<>();
    params.put("medrec", _medrec);
    if (strAwal!=null && strAkhir!=null) {
      params.put("date_start", strAwal);
      params.put("date_end", strAkhir);
    }

    HashMap<String, String> params2 = new HashMap<>();
    if (search!=null) {
      params2.put("obat", search);
    }

    // Hospital ID 1 uses the Central endpoint and ID 2 the Kopo endpoint. Any other ID shows a
    // dialog whose buttons both close the activity, and the method returns before a progress
    // dialog is opened.
    if (_hospital.getID() == 1) {
      callGetListData = apiServiceInterface.GetObatSummaryPatientCentral(params, params2);
    } else if (_hospital.getID() == 2) {
      callGetListData = apiServiceInterface.GetObatSummaryPatientKopo(params, params2);
    } else {
      utils.showKonfirmasiDialog(this, "Informasi", "Rumah sakit tidak dikenali.", new Utility.onKonfirmasiDialogListener() {
        @Override
        public void onPositiveClicked(AlertDialog dialog, Object data) {
          dialog.dismiss();
          finish();
        }

        @Override
        public void onNegaitveClicked(AlertDialog dialog) {
          dialog.dismiss();
          finish();
        }
      }, true, true, null);
      return;
    }
    final ProgressDialog loading = utils.showProgressDialog(this, getString(R.string.text_loading));

    // Detaches the old list so stale rows are not visible while the new request is running.
    if (mAdapter!=null) {
      recyclerView.setAdapter(null);
    }

    callGetListData.enqueue(new Callback<getObatSummary>() {
      @Override
      public void onResponse(Call<getObatSummary> call, Response<getObatSummary> response) {
        loading.dismiss();
        // Only HTTP 200 with a metadata message equal to "OK", ignoring case, counts as success.
        // Other codes show response.message() in a dialog instead.
        if (response.code() == 200) {
          //  jika response code = 200
          if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ObatSummaryAct.this);
            recyclerView.setLayoutManager(mLayoutManager);

            // The server's description becomes the subtitle only in default mode. In custom mode
            // the subtitle must keep the "s/d" range written by the save button, because
            // showFilter parses it back.
            if (isDefaultWaktu) {
              txtSubtitleToolbar.setText(response.body().getResponse().getMsgDesc());
            }

            // Search results hide the subtitle, and ordinary loads show it.
            if (!isPencarian) {
              txtSubtitleToolbar.setVisibility(View.VISIBLE);
            } else {
              txtSubtitleToolbar.setVisibility(View.GONE);
            }

            // Groups rows into a map keyed by getGroupTglDoctor(). Each key becomes one section in
            // the adapter, holding the list of rows that share it.
            Map<String, List<PatientSummaryObat>> groupListSummary = response.body().getResponse().getData().stream().collect(Collectors.groupingBy(w -> w.getGroupTglDoctor(), Collectors.toList()));
            //get group key dan urutkan
            List<String> listKey = new ArrayList<>();
            for (Map.Entry<String, List<PatientSummaryObat>> entry: groupListSummary.entrySet()){
              listKey.add(entry.getKey());
            }
            // The comparator takes the text before the first "~" of each key and parses it as
            // yyyy-MM-dd.
            Collections.sort(listKey, new Comparator<String>() {
              @Override
              public int compare(String date1, String date2) {
                //  pecah tanggal dengan tilde untuk di sort
                String[] str1Array = date1.split("~");
                String[] str2Array = date2.split("~");

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date varDate1 = null;
                Date varDate2 = null;
                try {
                  varDate1 = formatter.parse(str1Array[0]);
                  varDate2 = formatter.parse(str2Array[0]);
                } catch (ParseException e) {
                  e.printStackTrace();
                }
                return varDate1.compareTo(varDate2);
              }
            });
            // Reverse natural string order. For keys that begin with yyyy-MM-dd, this puts later
            // dates first.
            Collections.sort(listKey, Collections.reverseOrder());
            // The adapter receives the sorted key list and the grouped map together, so it can
            // read each section's rows by key.
            mAdapter = new RecycleViewListSummaryObatAdapter(ObatSummaryAct.this, listKey, groupListSummary);
            recyclerView.setAdapter(mAdapter);
          } else {
            // The server's non-OK message is shown as-is. The subtitle is cleared only in default
            // mode, so a custom range label remains available for the filter dialog.
            String errorMessage = response.body().getMetadata().getMessage();
            utils.showDialogInformation(ObatSummaryAct.this, errorMessage);
            txtSubtitleToolbar.setVisibility(View.GONE);
            if (isDefaultWaktu) {
              txtSubtitleToolbar.setText(null);
            }
          }
        } else {
          utils.showDialogInformation(ObatSummaryAct.this, "Response Error : " + response.message());
        }
      }

      @Override
      public void onFailure(Call<getObatSummary> call, Throwable t) {
        // On a network or conversion failure the progress dialog is still dismissed, and the
        // throwable's message is shown.
        loading.dismiss();
        utils.showDialogInformation(ObatSummaryAct.this, "Error : " + t.getMessage());
      }
    });
  }

  private void showFilter() {
    // Restores the edited mode from the committed tag, which discards choices from an earlier
    // dialog that was closed by touching outside it without saving.
    isDefaultWaktu = (boolean) txtTitleToolbar.getTag();
    android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(ObatSummaryAct.this, R.style.Theme_Dialog_Full_Width);
    View mView = LayoutInflater.from(this).inflate(R.layout.dialog_filter_hasil_pemeriksaan, null);
    TextView txtFilterTitle = mView.findViewById(R.id.filter_title);
    TextView txtViewFilter = mView.findViewById(R.id.view_filter);
    TextView txtFilterDefault = mView.findViewById(R.id.filter_default);
    TextView txtFilterTanggal = mView.findViewById(R.id.filter_tanggal);
    LinearLayout viewTanggal = mView.findViewById(R.id.view_tanggal);
    TextInputEditText edtTanggalAwal = mView.findViewById(R.id.edt_tgl_awal);
    TextInputEditText edtTanggalAkhir = mView.findViewById(R.id.edt_tgl_akhir);
    Button btnReset = mView.findViewById(R.id.btn_reset);
    Button btnSimpan = mView.findViewById(R.id.btn_simpan);

    txtFilterTitle.setText("Waktu Pemberian Obat Pasien");
    txtViewFilter.setText("6 Bulan Terakhir");
    txtFilterDefault.setText("6 Bulan Terakhir");

    //  tampilkan tanggal
    if (isDefaultWaktu) {
      // In default mode the date fields are hidden, and the preview keeps the "6 Bulan Terakhir"
      // label.
      viewTanggal.setVisibility(View.GONE);
    } else {
      txtFilterDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); // Left, Top, Right, Bottom
      viewTanggal.setVisibility(View.VISIBLE);
      txtFilterTanggal.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_check_24, 0); // Left, Top, Right, Bottom

      SimpleDateFormat longFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
      SimpleDateFormat shortFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
      String tglAwal = "";
      String tglAkhir = "";

      // In custom mode the subtitle holds "start s/d end" in "dd MMM yyyy" form. Splitting on
      // "s/d" gives the two halves, which are trimmed and reformatted to "dd MMMM yyyy" for the
      // edit fields. In an English locale, "05 Jan" becomes "05 January".
      txtViewFilter.setText(txtSubtitleToolbar.getText().toString());
      String[] strLabelArray = txtSubtitleToolbar.getText().toString().trim().split("s/d");
      tglAwal = strLabelArray[0].trim();
      tglAkhir = strLabelArray[1].trim();

      Date date1 = null;
      Date date2 = null;
      try {
        date1 = shortFormat.parse(tglAwal);
        date2 = shortFormat.parse(tglAkhir);
        tglAwal = longFormat.format(date1);
        tglAkhir = longFormat.format(date2);
      } catch (ParseException e) {
        e.printStackTrace();
      }
      edtTanggalAwal.setText(tglAwal);
      edtTanggalAkhir.setText(tglAkhir);
    }

    mBuilder.setView(mView);
    final android.app.AlertDialog dialog = mBuilder.create();
    // Back press cannot cancel the dialog, but a touch outside it can. In either case no request
    // is sent unless the save button is pressed.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(true);

    // Pins the dialog to the top of the screen. The width and transparent background are applied
    // after show(), once the window has been created.
    WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
    wmlp.gravity = Gravity.TOP;
    wmlp.x = 0;
    wmlp.y = 0;

    dialog.show();
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    edtTanggalAwal.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The field shows "dd MMMM yyyy", and it is converted to "dd-MM-yyyy" as the picker's
        // starting value. If parsing fails, the raw text is passed instead.
        String strTgl = edtTanggalAwal.getText().toString();
        SimpleDateFormat longFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        SimpleDateFormat dashFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date date1 = null;
        String strTglAwal = strTgl;
        try {
          date1 = longFormat.parse(strTgl);
          strTglAwal = dashFormat.format(date1);
        } catch (ParseException e) {
          e.printStackTrace();
        }

        utils.setDateSpinnerTitleCustom("", strTglAwal, getSupportFragmentManager(), new DatePickerSpinner.OnPositiveClickListener() {
          @Override
          public void onClick(String date) {
            // The picker returns yyyy-MM-dd. It is shown in long form in the field and in short
            // form in the preview, while the preview's end half is kept by splitting on "s/d".
            SimpleDateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat longFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
            SimpleDateFormat shortFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            Date dbDate1 = null;
            try {
              dbDate1 = dbFormat.parse(date);
            } catch (ParseException e) {
              e.printStackTrace();
            }

            String longDate = longFormat.format(dbDate1);
            String shortDate = shortFormat.format(dbDate1);
            String tglAkhir = txtViewFilter.getText().toString().trim();
            String[] strLabelArray = tglAkhir.split("s/d");
            tglAkhir = strLabelArray[1].trim();
            txtViewFilter.setText(shortDate + " s/d " + tglAkhir);
            edtTanggalAwal.setText(longDate);
          }
        }, null, true, false);
      }
    });

    edtTanggalAkhir.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Same flow as the start field. Here the picker's choice replaces the end half of the
        // preview, and the start half is kept.
        String strTgl = edtTanggalAkhir.getText().toString();
        SimpleDateFormat longFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        SimpleDateFormat dashFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date date1 = null;
        String strTglAwal = strTgl;
        try {
          date1 = longFormat.parse(strTgl);
          strTglAwal = dashFormat.format(date1);
        } catch (ParseException e) {
          e.printStackTrace();
        }

        utils.setDateSpinnerTitleCustom("", strTglAwal, getSupportFragmentManager(), new DatePickerSpinner.OnPositiveClickListener() {
          @Override
          public void onClick(String date) {
            SimpleDateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat longFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
            SimpleDateFormat shortFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            Date dbDate1 = null;
            try {
              dbDate1 = dbFormat.parse(date);
            } catch (ParseException e) {
              e.printStackTrace();
            }

            String longDate = longFormat.format(dbDate1);
            String shortDate = shortFormat.format(dbDate1);
            String tglAwal = txtViewFilter.getText().toString().trim();
            String[] strLabelArray = tglAwal.split("s/d");
            tglAwal = strLabelArray[0].trim();
            txtViewFilter.setText(tglAwal + " s/d " + shortDate);
            edtTanggalAkhir.setText(longDate);
          }
        }, null, true, false);
      }
    });

    txtFilterDefault.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Selecting the default option only changes the edited mode and the preview. Nothing is
        // committed until save.
        isDefaultWaktu = true;
        txtFilterTanggal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); // Left, Top, Right, Bottom
        viewTanggal.setVisibility(View.GONE);
        txtFilterDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_check_24, 0); // Left, Top, Right, Bottom
        txtViewFilter.setText(txtFilterDefault.getText().toString());
      }
    });

    txtFilterTanggal.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // If custom range is already selected, the early return keeps any dates the user has
        // picked instead of resetting them to the six-month default.
        if (!isDefaultWaktu) {
          return;
        }
        isDefaultWaktu = false;
        txtFilterDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); // Left, Top, Right, Bottom
        viewTanggal.setVisibility(View.VISIBLE);
        txtFilterTanggal.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_check_24, 0); // Left, Top, Right, Bottom

        SimpleDateFormat longFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        SimpleDateFormat shortFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        // Computes the end date as now and the start date as six months earlier. Calendar.add
        // clamps the day, so day 31 moved into a 30-day month lands on day 30.
        Calendar calendarEnd = Calendar.getInstance();
        Date dateEnd = calendarEnd.getTime();
        calendarEnd.add(Calendar.MONTH, -6);
        Date dateStart = calendarEnd.getTime();
        String date2Format = longFormat.format(dateEnd);
        String date1Format = longFormat.format(dateStart);
        edtTanggalAwal.setText(date1Format);
        edtTanggalAkhir.setText(date2Format);

        // The freshly written long-form dates are read back and converted to short form, so the
        // preview matches the "dd MMM yyyy s/d dd MMM yyyy" format used elsewhere.
        String tglAwal = edtTanggalAwal.getText().toString();
        String tglAkhir = edtTanggalAkhir.getText().toString();

        Date date1;
        Date date2;
        try {
          date1 = longFormat.parse(tglAwal);
          date2 = longFormat.parse(tglAkhir);
          tglAwal = shortFormat.format(date1);
          tglAkhir = shortFormat.format(date2);
        } catch (ParseException e) {
          e.printStackTrace();
        }

        txtViewFilter.setText(tglAwal + " s/d " + tglAkhir);
      }
    });

    btnReset.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Reset does the same as choosing the default option: it switches back to the six-month
        // window without sending a request.
        isDefaultWaktu = true;
        txtFilterTanggal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); // Left, Top, Right, Bottom
        viewTanggal.setVisibility(View.GONE);
        txtFilterDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_check_24, 0); // Left, Top, Right, Bottom
        txtViewFilter.setText(txtFilterDefault.getText().toString());
      }
    });

    btnSimpan.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Save writes the subtitle first, then commits the mode to the tag. prosesFilter reads
        // both, so this order must be kept.
        dialog.dismiss();
        if (isDefaultWaktu) {
          txtSubtitleToolbar.setText(txtFilterDefault.getText().toString());
        } else {
          // Converts the long-form field texts to short form and joins them with " s/d ". For
          // example, "05 January" becomes "05 Jan" in an English locale.
          SimpleDateFormat longFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
          SimpleDateFormat shortFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
          String tglAwal = edtTanggalAwal.getText().toString();
          String tglAkhir = edtTanggalAkhir.getText().toString();

          Date date1;
          Date date2;
          try {
            date1 = longFormat.parse(tglAwal);
            date2 = longFormat.parse(tglAkhir);
            tglAwal = shortFormat.format(date1);
            tglAkhir = shortFormat.format(date2);
          } catch (ParseException e) {
            e.printStackTrace();
          }
          String strFinal = tglAwal + " s/d " + tglAkhir;
          txtSubtitleToolbar.setText(strFinal);
        }
        txtTitleToolbar.setTag(isDefaultWaktu);
        // A saved filter replaces any search mode, so the subtitle is shown when the results
        // arrive.
        isPencarian = false;

        prosesFilter();
      }
    });
  }

  private void prosesFilter(){
    // Reads the committed tag rather than isDefaultWaktu. A custom range is split from the
    // subtitle on "s/d", and each half is converted from "dd MMM yyyy" to yyyy-MM-dd for
    // date_start and date_end. Default mode sends no dates.
    if (!(boolean) txtTitleToolbar.getTag()) {
      String strFinalFilter = txtSubtitleToolbar.getText().toString().trim();
      String[] strFilterArray = strFinalFilter.split("s/d");

      SimpleDateFormat shortFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
      SimpleDateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
      Date date1 = null;
      Date date2 = null;
      try {
        date1 = shortFormat.parse(strFilterArray[0]);
        date2 = shortFormat.parse(strFilterArray[1]);
        strFilterArray[0] = dbFormat.format(date1);
        strFilterArray[1] = dbFormat.format(date2);
      } catch (ParseException e) {
        e.printStackTrace();
      }
      getSummaryObatPatient(_hospital, _medrec, null, strFilterArray[0], strFilterArray[1]);
    } else {
      getSummaryObatPatient(_hospital, _medrec, null, null, null);
    }
  }
}
