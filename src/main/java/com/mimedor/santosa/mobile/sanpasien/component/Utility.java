/*
 * Gathers helpers for the patient app: date, age and money formatting, Base64 bitmap conversion,
 * SHA-256 and HMAC strings, decryption of BPJS responses, and a set of custom AlertDialog
 * builders. A typical dialog method inflates a layout, creates and shows the dialog, then wires
 * buttons so that a caller-supplied listener receives the live dialog; in several of them that
 * listener must dismiss it. The only instance state is the snackbar field, which lets a later
 * isInternetConnection call dismiss the banner an earlier call on the same instance showed. The
 * network helpers enqueue calls and do all UI work inside their callbacks. The referral list
 * chains two requests that add to one shared result list.
 */
package com.mimedor.santosa.mobile.sanpasien.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.NetworkOnMainThreadException;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.RegisterDetailAccountAct;
import com.mimedor.santosa.mobile.sanpasien.adapter.ListViewAdapter;
import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewListRujukanBPJSAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.utils.AesKeySpecBPJS;
import com.mimedor.santosa.mobile.sanpasien.component.utils.BPJSDecrypted;
import com.mimedor.santosa.mobile.sanpasien.component.utils.BPJSEntity;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.General;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.PasienPerson;
import com.mimedor.santosa.mobile.sanpasien.model.RelasiUser;
import com.mimedor.santosa.mobile.sanpasien.model.Rujukan;
import com.mimedor.santosa.mobile.sanpasien.model.api.bpjs.encrypted.getRujukanList;
import com.mimedor.santosa.mobile.sanpasien.model.api.bpjs.getListBPJSRujukan;
import com.mimedor.santosa.mobile.sanpasien.model.api.bpjs.getResponseEnc;
import com.mimedor.santosa.mobile.sanpasien.model.api.getListTanggalCutiDokter;
import com.mimedor.santosa.mobile.sanpasien.model.api.getUserMedrec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The type parameter T is used only to type the ListViewAdapter that showDialogList shows, so one
 * instance serves one adapter element type for that method. The snackbar field is the only state
 * kept between calls.
 */
public class Utility<T> {

    private static final String TAG = "Utility";
    /**
     * Holds the last no-connection banner so a later call with isConnected true can dismiss it; it
     * is null until the first offline call on this instance.
     */
    private Snackbar snackbar;

    public Boolean checkFiturRS(Context ctx, @NonNull Hospital hospital){
        return true;
    }

    /**
     * Parses a yyyy-MM-dd birth date with the default locale and returns the whole years elapsed
     * as a decimal string, comparing against the device's current date.
     */
    public String getAge(String dobString){

        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        try {
            date = sdf.parse(dobString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A string that does not parse leaves date null, so the age is reported as "0" instead of
        // throwing.
        if(date == null) return "0";

        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.setTime(date);

        int year = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        // The birthday is compared by month and day of month. For someone born in June, checked in
        // May 30 calendar years later, the age is 30 - 1 = 29.
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            year--;
        }

        // The int is boxed only to reach toString; the returned string holds the same value, e.g.
        // 29 becomes "29".
        Integer ageInt = new Integer(year);
        String ageS = ageInt.toString();

        return ageS;
    }

    /**
     * Normalises a typed amount into Indonesian grouped digits without the currency sign, e.g.
     * "1500000" or "1.500.000" both give "1.500.000". Because the separators are stripped before
     * parsing, feeding the output back in gives the same output. A null argument throws on the
     * equals call.
     */
    public String stringToMoney(String s){

        // An empty string short-circuits to "0" without touching the formatter.
        if(!s.equals("")) {

            Locale localeID = new Locale("id", "id");

            // The format string has no specifiers, so the symbol argument is ignored and the regex
            // is the literal class [Rp,.\s]; it removes the letters R and p, commas, dots and
            // whitespace, leaving the bare digits.
            final String value = s.replaceAll(String.format("[Rp,.\\s]", NumberFormat.getCurrencyInstance().getCurrency().getSymbol(localeID)), "");

            Double parsed = 0.0;
            // Anything that is still not a number after stripping, such as letters other than R or
            // p, falls through with parsed left at 0.0, which formats as "0".
            try {
                parsed = Double.parseDouble(value);
            } catch (NumberFormatException e) {
            }

            // The Indonesian currency format groups thousands with dots; with zero fraction digits
            // 1500000.0 formats as the symbol followed by 1.500.000.
            final NumberFormat numberFormat = NumberFormat.getCurrencyInstance(localeID);
            numberFormat.setMaximumFractionDigits(0);      //income have no cents
            numberFormat.setParseIntegerOnly(true);

            String str = numberFormat.format(parsed);

            // Removes the currency letters and any space the locale puts after the symbol, so only
            // grouped digits remain.
            return str.replaceAll(String.format("[Rp\\s]", NumberFormat.getCurrencyInstance().getCurrency().getSymbol(localeID)), "");
        }else {
            return "0";
        }
    }

    /**
     * Maps the weekday of the given date, in the device time zone, to its Indonesian name; a null
     * date throws from setTime.
     */
    public String dateToDay(Date waktu){

        String day;

        Calendar c = Calendar.getInstance();
        c.setTime(waktu);

        switch (c.get(Calendar.DAY_OF_WEEK)){
            case Calendar.MONDAY:
                day = "Senin";
                break;
            case Calendar.TUESDAY:
                day = "Selasa";
                break;
            case Calendar.WEDNESDAY:
                day = "Rabu";
                break;
            case Calendar.THURSDAY:
                day = "Kamis";
                break;
            case Calendar.FRIDAY:
                day = "Jum'at";
                break;
            case Calendar.SATURDAY:
                day = "Sabtu";
                break;
            case Calendar.SUNDAY:
                day = "Minggu";
                break;
            default:
                day = "-";
                break;
        }

        return day;
    }

    /**
     * Shows or hides a red no-connection Snackbar on the activity's content view. ctx must be an
     * Activity because of the cast. Calling with false shows a new banner each time, and calling
     * with true dismisses whichever banner this instance last showed.
     */
    public void isInternetConnection(final Context ctx, boolean isConnected) {

        String message;

        if (!isConnected) {
            message = "Maaf! Tidak ditemukan konektivitas internet.";

            snackbar = Snackbar.make(((Activity)ctx).findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);

            // An explicit 5000 ms replaces the LENGTH_LONG duration passed to make.
            snackbar.setDuration(5000);

            // The OK action refers to the field, so it dismisses whichever banner the field holds
            // when tapped.
            snackbar.setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    snackbar.dismiss();
                }
            });

            // Changing message text color
            int sbColor = Color.RED;
            // The library's own text view id is looked up inside the Snackbar view to recolour the
            // message.
            TextView sbTextView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            sbTextView.setTextColor(sbColor);

            snackbar.show();


        }else {

            // When no banner has been shown yet the field is null and nothing happens.
            if(snackbar != null) snackbar.dismiss();
        }
    }

    public boolean isValidEmail(String email) {
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN = "^[a-zA-Z0-9_+&*-]+(?:\\." +
                "[a-zA-Z0-9_+&*-]+)*@" +
                "(?:[a-zA-Z0-9-]+\\.)+[a-z" +
                "A-Z]{2,7}$";

        pattern = Pattern.compile(EMAIL_PATTERN);

        // A null address returns false before the matcher is built, since Pattern.matcher would
        // throw on null.
        if(email == null)
            return false;

        matcher = pattern.matcher(email);
        return matcher.matches();

    }

    /**
     * Encodes the bitmap as a JPEG at quality 100 and returns the bytes in Base64. Base64.DEFAULT
     * inserts line breaks into long output; StringToBitmap decodes with the same flag, so the two
     * methods round-trip, though JPEG compression means pixels may not match exactly.
     */
    public String bitmapToString(Bitmap bitmap){

        String encodedImage;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

        return encodedImage;
    }

    /**
     * Reverses bitmapToString. Base64.decode throws IllegalArgumentException on malformed input,
     * while bytes that decode but are not an image make BitmapFactory return null.
     */
    public Bitmap StringToBitmap(String encodedStr){

        Bitmap decodedByte = null;

        byte[] decode = Base64.decode(encodedStr, Base64.DEFAULT);

        decodedByte = BitmapFactory.decodeByteArray(decode, 0, decode.length);

        return decodedByte;
    }

    /**
     * Downloads the URL synchronously on the calling thread and decodes the body as a bitmap; the
     * call blocks until the transfer finishes.
     */
    public Bitmap getBitmapFromUrl(final Context ctx, String url) {

        Bitmap bitmap = null;

        //allow access network from main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        HttpURLConnection connection = null;
        // A malformed URL or any read failure is an IOException and ends up here, so the method
        // returns null; a body that is not an image also yields null from decodeStream.
        try {
            URL urlConnection = new URL(url);
            connection = (HttpURLConnection) urlConnection.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();


        } catch (IOException e) {
        } catch (NetworkOnMainThreadException networkerror) {
        } finally {
            // The connection is released on every path, including after an exception was
            // swallowed.
            if (connection != null) connection.disconnect();
        }

        return bitmap;
    }

    /**
     * A new formatter is built on each call, so callers never share SimpleDateFormat state, which
     * is not thread-safe.
     */
    public SimpleDateFormat formatDateTimeNotif(){
        return new SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.getDefault());
    }

    // Collects the text between each matching pair of curly braces, e.g. emoji code points like {128077}
    public List<String> printSubsInDelimetersEmoji(String str)
    {
        List<String> returnCode = new ArrayList<>();

        // Holds the indices of opening braces not yet matched, so each closing brace pairs with
        // the most recent open one.
        Stack<Integer> k = new Stack<>();

        for (int i = 0; i < str.length(); i++)
        {
            // Unmatched opening braces stay on the stack and produce nothing; a closing brace with
            // an empty stack is ignored by the next branch.
            if (str.charAt(i) == '{')
                k.add(i);

            else if (str.charAt(i) == '}' && !k.isEmpty())
            {

                // Inner pairs close first, so for "{a{b}c}" the list is "b" and then "a{b}c".
                int start = k.peek();
                k.pop();
                int end = i;

                // Start and end are moved inside the braces; the substring length is end - start +
                // 1, which is 0 for "{}" and adds an empty string.
                start = start + 1;
                end = end - 1;
                if (end - start + 1 >= 0)
                {
                    returnCode.add( str.substring(start , start + end - start + 1));
                }
            }
        }

        return returnCode;
    }

    /**
     * Character.toChars returns a surrogate pair for code points above 0xFFFF, giving a two-char
     * string; an invalid code point throws IllegalArgumentException.
     */
    public String getEmoji(int unicode){
        return new String(Character.toChars(unicode));
    }

    /**
     * Replaces every character but the last three with an asterisk, e.g. an 11-character number
     * becomes 8 stars followed by its final 3 characters.
     */
    public String maskingWithStar(String content){
        // For content shorter than 3 characters the repeat count is negative, StringUtils.repeat
        // returns an empty string, and overlay clamps the end to 0, so the text comes back
        // unchanged.
        String masking = StringUtils.repeat("*", (content.length() - 3));
        return StringUtils.overlay(content, masking, 0, (content.length() - 3));
    }

    /**
     * Returns true when content holds at least one character outside A-Z, a-z and 0-9, e.g. "abc1"
     * gives false and "ab c" gives true because of the space.
     */
    public Boolean isNoSpecialChar(String content){
        Pattern p = Pattern.compile("[^A-Za-z0-9]");

        boolean hasSpecialChar = p.matcher(content).find();

        return hasSpecialChar;
    }

    /**
     * Recolours a NumberPicker's selection divider by writing its private mSelectionDivider field
     * through reflection and redrawing. A null picker returns at once.
     */
    private static void setDividerColor(NumberPicker picker) {
        if (picker == null) {
            return;
        }

        final int count = picker.getChildCount();

        for (int i = 0; i < count; i++) {
            try {
                // If the field is absent on this platform build or access is refused, the
                // exception is only logged and the picker keeps its default divider.
                Field dividerField = picker.getClass().getDeclaredField("mSelectionDivider");
                dividerField.setAccessible(true);
                ColorDrawable colorDrawable = new ColorDrawable(picker.getResources().getColor(R.color.colorPrimary));
                dividerField.set(picker, colorDrawable);
                picker.invalidate();
            } catch (Exception e) {
                Log.w("setDividerColor", e);
            }
        }
    }

    /**
     * Finds the day, month and year spinners inside a DatePicker through the framework's own id
     * names and recolours each one's divider. In a layout without these spinners findViewById
     * returns null, which setDividerColor accepts.
     */
    private static void colorizeDatePicker(DatePicker datePicker){
        Resources system = Resources.getSystem();
        int dayId = system.getIdentifier("day", "id", "android");
        int monthId = system.getIdentifier("month", "id", "android");
        int yearId = system.getIdentifier("year", "id", "android");

        NumberPicker dayPicker = (NumberPicker) datePicker.findViewById(dayId);
        NumberPicker monthPicker = (NumberPicker) datePicker.findViewById(monthId);
        NumberPicker yearPicker = (NumberPicker) datePicker.findViewById(yearId);

        setDividerColor(dayPicker);
        setDividerColor(monthPicker);
        setDividerColor(yearPicker);
    }

    /**
     * Opens a non-cancelable Holo-styled date dialog starting at today, with earlier dates
     * blocked, and passes the chosen date to listener.
     */
    @SuppressLint("NewApi")
    public void setDateSimple(Context ctx, DatePickerDialog.OnDateSetListener listener){

        final Calendar c = Calendar.getInstance();
        int year    = c.get(Calendar.YEAR);
        int month   = c.get(Calendar.MONTH);
        int day     = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dpd = new DatePickerDialog(ctx, android.R.style.Theme_Holo_Light_Dialog_MinWidth, listener, year, month, day );

        colorizeDatePicker(dpd.getDatePicker());

        // The minimum is the current instant, so today stays selectable and every earlier day is
        // disabled.
        dpd.getDatePicker().setMinDate(c.getTimeInMillis());

        // Colour 0 is fully transparent, leaving the themed picker without the default window
        // background.
        dpd.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        dpd.setCancelable(false);
        dpd.setCanceledOnTouchOutside(false);
        dpd.show();

        // The buttons exist only once the dialog has been shown, which is why their colour and
        // labels are set after show.
        dpd.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(dpd.getDatePicker().getResources().getColor(R.color.colorPrimary));
        dpd.getButton(DialogInterface.BUTTON_NEGATIVE).setText("Batal");
        dpd.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(dpd.getDatePicker().getResources().getColor(R.color.colorPrimary));
        dpd.getButton(DialogInterface.BUTTON_POSITIVE).setText(Html.fromHtml("<b>Oke</b>"));
    }

    /**
     * Opens a non-cancelable date dialog starting at today with optional bounds. isMax and isMin
     * are unboxed, so they must not be null.
     */
    @SuppressLint("NewApi")
    public void setDateCalendar(Context ctx, DatePickerDialog.OnDateSetListener listener, Boolean isMax, Boolean isMin, @Nullable Integer addingDays){

        final Calendar c = Calendar.getInstance();
        int year    = c.get(Calendar.YEAR);
        int month   = c.get(Calendar.MONTH);
        int day     = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dpd = new DatePickerDialog(ctx, R.style.DatePickerCalenderStyle, listener, year, month, day );

        // isMax first caps the choice at today; with addingDays the cap is replaced by today plus
        // that many days, e.g. 30 allows up to 30 days ahead and -1 stops at yesterday.
        if(isMax) {
            dpd.getDatePicker().setMaxDate(c.getTimeInMillis());

            if(addingDays != null) {
                final Calendar dc = Calendar.getInstance();
                dc.add(Calendar.DATE, addingDays);
                dpd.getDatePicker().setMaxDate(dc.getTimeInMillis());
            }
        }

        // isMin blocks every day before today; with isMax set and no addingDays, both bounds are
        // today and only today can be picked.
        if(isMin)
            dpd.getDatePicker().setMinDate(c.getTimeInMillis());

        dpd.setCancelable(false);
        dpd.setCanceledOnTouchOutside(false);

        dpd.show();
    }

    /**
     * Shows the spinner date dialog with the fixed title "Tanggal Lahir"; it can only be closed
     * through its own positive or negative button.
     */
    public void setDateSpinner(String initialDate, FragmentManager manager,
                               DatePickerSpinner.OnPositiveClickListener positiveClickListener,
                               DatePickerSpinner.OnNegativeClickListener negativeClickListener,
                               Boolean isMaxByParent, Boolean isMinByParent){

        DialogFragment newFragment = DatePickerSpinner.newInstance("Tanggal Lahir", positiveClickListener,
                negativeClickListener, isMaxByParent, isMinByParent, initialDate);
        newFragment.setCancelable(false);
        // The fragment is added under the tag "dialog", the same tag setDateSpinnerTitleCustom
        // uses.
        newFragment.show(manager, "dialog");
    }

    /**
     * Same as setDateSpinner but with a caller-chosen title.
     */
    public void setDateSpinnerTitleCustom(String title, String initialDate, FragmentManager manager,
                               DatePickerSpinner.OnPositiveClickListener positiveClickListener,
                               DatePickerSpinner.OnNegativeClickListener negativeClickListener,
                               Boolean isMaxByParent, Boolean isMinByParent){

        DialogFragment newFragment = DatePickerSpinner.newInstance(title, positiveClickListener,
                negativeClickListener, isMaxByParent, isMinByParent, initialDate);
        newFragment.setCancelable(false);
        newFragment.show(manager, "dialog");
    }

    /**
     * Storage and API date pattern; getFormatShowDate is the matching display pattern with the
     * month spelled out.
     */
    public SimpleDateFormat getFormatDataDate(){
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    public SimpleDateFormat getFormatShowDate(){
        return new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
    }

    /**
     * Maps the codes "1" to "5" onto notification types; any other code also becomes LAINNYA, and
     * a null type throws because a switch on a String dereferences it.
     */
    public Constans.TYPE_NOTIFIKASI getTypeNotification(String type){
        switch (type){
            case "1": return Constans.TYPE_NOTIFIKASI.TRANSAKSI;
            case "2": return Constans.TYPE_NOTIFIKASI.NOTIFIKASI;
            case "3": return Constans.TYPE_NOTIFIKASI.PENGUMUMAN;
            case "4": return Constans.TYPE_NOTIFIKASI.PROMOSI;
            case "5": return Constans.TYPE_NOTIFIKASI.LAINNYA;
            default: return Constans.TYPE_NOTIFIKASI.LAINNYA;
        }
    }

    /**
     * Receives the entered medical record number, the entered birth date and the dialog, which is
     * already dismissed when the callback runs.
     */
    public interface onTambahDataMedrecUser{
        public void onClickCari(String nosmr, String neworold, AlertDialog alertDialog);
    }

    /**
     * Asks for a medical record number and birth date for the given hospital and passes them to
     * medrecListener once they pass local checks. isRegisteredCheck switches to the
     * registered-patient message and shows the new-patient button; isCekIsPasienBaru, applied
     * afterwards, hides that button again. Both flags are unboxed, so they must not be null.
     */
    public void showDialogSinkronisasiMedrec(Context context, Hospital hospital, onTambahDataMedrecUser medrecListener, Boolean isRegisteredCheck, @Nullable Integer byDaftarApp, Boolean isCekIsPasienBaru){

        final AlertDialog.Builder myDialog = new AlertDialog.Builder(context);
        LayoutInflater factory =  LayoutInflater.from(context);
        final View view = factory.inflate(R.layout.dialog_ambil_data_user_medrec, null);

        TextView title_popup = (TextView)view.findViewById(R.id.title_dialog_popup);
        TextView message_popup = (TextView)view.findViewById(R.id.message_dialog_popup);
        ImageView btn_close_dialog = (ImageView)view.findViewById(R.id.btn_close_dialog);
        Button btn_cari_data_user = (Button)view.findViewById(R.id.btn_cari_data);
        FontAwesomeView btn_pasien_baru = (FontAwesomeView) view.findViewById(R.id.btn_pasien_baru);
        EditText edt_medrec = (EditText)view.findViewById(R.id.edt_medrec);
        EditText edt_dob = (EditText)view.findViewById(R.id.edt_dob);

        // The new-patient button starts hidden, so it only appears through the isRegisteredCheck
        // branch.
        btn_pasien_baru.setVisibility(View.GONE);

        DateEdittextInput dateEdittextInput = new DateEdittextInput(edt_dob);

        // The {RS} placeholder in the string resource is replaced with the hospital name wrapped
        // in bold coloured HTML, rendered later through Html.fromHtml.
        String messageText = context.getString(R.string.message_info_ambil_data_medrec).replace("{RS}",
                "<b><font color='#c44848'>"+ hospital.getNama() +"</font></b>");

        if(isRegisteredCheck){

            messageText = "Pastikan data Pasien yang Anda isikan sudah Terdaftar di <b><font color='#c44848'>"+ hospital.getNama() +"</font></b>";
            btn_pasien_baru.setVisibility(View.VISIBLE);

            // With the extra button visible, the title is moved to the start and centred
            // vertically with a 24-pixel start margin.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)title_popup.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParams.setMarginStart(24);
            title_popup.setLayoutParams(layoutParams);
        }

        if(isCekIsPasienBaru)
            btn_pasien_baru.setVisibility(View.GONE);

        message_popup.setText(Html.fromHtml(messageText));

        myDialog.setView(view);

        final AlertDialog dialog = myDialog.create();

        // Transparent window background so the layout's own shape shows instead of the default
        // frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

        btn_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                dialog.dismiss();
            }
        });

        btn_cari_data_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: an empty record number, one
                // shorter than 6 characters, then an empty birth date, each shown as an
                // information dialog while this dialog stays open.
                if (TextUtils.isEmpty(edt_medrec.getText())) {
                    showDialogInformation(context, "No. Rekam Medis harus diisi! ");
                } else if (edt_medrec.getText().toString().length() < 6) {
                    showDialogInformation(context, "No. Rekam Medis tidak sesuai format! ");
                } else if (TextUtils.isEmpty(edt_dob.getText())) {
                    showDialogInformation(context, "Tanggal Lahir harus diisi! ");
                } else {
                    // Dismissed before the callback, so the listener can show it again through the
                    // passed reference if its lookup fails.
                    dialog.dismiss();
                    medrecListener.onClickCari(edt_medrec.getText().toString(), edt_dob.getText().toString(), dialog);
                }
            }
        });

        btn_pasien_baru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // The hospital goes into the registration screen inside a HashMap extra under
                // "object", with the flag marking registration through this path and the caller's
                // byDaftarApp value, which may be null.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("hospital", hospital);

                Intent intent = new Intent(context, RegisterDetailAccountAct.class);
                intent.putExtra("daftarpasienbyadmin", true);
                intent.putExtra("object", hashMap);
                intent.putExtra("daftar", byDaftarApp);

                context.startActivity(intent);
            }
        });
    }

    /**
     * Shows a non-cancelable spinner with message and returns it; the caller must dismiss it,
     * since back presses cannot.
     */
    public ProgressDialog showProgressDialog(Context context, String message){
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();

        return progressDialog;
    }

    public void showToast(Context context, String keyword){

        // The {value} placeholder in the message resource is replaced with keyword.
        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.pesan_toast_pilih_benar).replace("{value}", keyword), Toast.LENGTH_LONG);
        toast.show();

    }

    /**
     * Shows a non-cancelable information dialog whose title is left as the layout defines it; only
     * its OK text closes it.
     */
    public void showDialogInformation(Context context, String message){

        final AlertDialog.Builder pictureDialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_informasi, null);
        TextView textView = (TextView)view.findViewById(R.id.txt_title_pesan);
        TextView textView1 = (TextView)view.findViewById(R.id.txt_pesan);
        TextView btnOK = (TextView)view.findViewById(R.id.txt_btn_ok);

        textView1.setText(message);

        pictureDialog.setView(view);
        final AlertDialog alertDialog = pictureDialog.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        // The window background is set after show, when getWindow reliably returns the dialog
        // window.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Same as showDialogInformation but also replaces the layout title.
     */
    public void showDialogInformationWithTitle(Context context, String title, String message){

        final AlertDialog.Builder pictureDialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_informasi, null);
        TextView textView = (TextView)view.findViewById(R.id.txt_title_pesan);
        TextView textView1 = (TextView)view.findViewById(R.id.txt_pesan);
        TextView btnOK = (TextView)view.findViewById(R.id.txt_btn_ok);

        textView1.setText(message);
        textView.setText(title);

        pictureDialog.setView(view);
        final AlertDialog alertDialog = pictureDialog.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Shows listViewAdapter in a picker dialog with optional search, custom empty-state text,
     * optional cancel control, and an optional button that submits the raw search text. Nullable
     * Booleans default as follows: isCancelable null means cancelable, isPlainText null means no
     * plain-text button. isFilter is unboxed and must not be null.
     */
    public void showDialogList(Context context, String title, ListViewAdapter<T> listViewAdapter, Boolean isFilter, String strFilter,
                               @Nullable String emptyTop, @Nullable String emptyButtom, @Nullable Boolean isCancelable,
                               @Nullable View buttonDisable, @Nullable Boolean isPlainText, @Nullable onClickSetPlain setPlain){

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_pilihan, null);

        final ImageView btn_exit = (ImageView)view.findViewById(R.id.btn_close_dialog);
        TextView title_dialog_popup = (TextView) view.findViewById(R.id.title_dialog_popup);
        ListView listViewDialog = (ListView)view.findViewById(R.id.listView);
        final EditText edt_cari = (EditText)view.findViewById(R.id.edt_cari);

        // The empty-state view is added to the ListView's parent because ListView.setEmptyView
        // only toggles visibility and never attaches the view itself.
        final View emptyView = LayoutInflater.from(context).inflate(R.layout.item_empty, null);
        TextView top = (TextView) emptyView.findViewById(R.id.top);
        TextView bottom = (TextView) emptyView.findViewById(R.id.bottom);

        String topMessage = context.getResources().getString(R.string.pesan_pencarian_keyword_top);
        String bottomMessage = context.getResources().getString(R.string.pesan_pencarian_bottom);

        Button btn_set_plain = (Button) emptyView.findViewById(R.id.btn_set_plain);

        ((ViewGroup)listViewDialog.getParent()).addView(emptyView);

        // The {keyword} placeholder is filled with a space, so the default top message shows no
        // search term.
        topMessage = topMessage.replace("{keyword}", " ");

        top.setText(topMessage);

        // Caller texts replace the defaults; the bottom text is only set when a replacement is
        // given, otherwise the layout's own text stays.
        if(emptyTop != null) {
            topMessage = emptyTop;
            top.setText(topMessage);
        }

        if(emptyButtom != null) {
            bottomMessage = emptyButtom;
            bottom.setText(bottomMessage);
        }

        // A null isCancelable is treated as true, which keeps the close icon and the back key.
        if(isCancelable == null) isCancelable = true;

        if(!isCancelable){
            btn_exit.setVisibility(View.GONE);
        }

        // Each edit runs the adapter's filter with the whole current text, so clearing the field
        // restores the full list.
        if(isFilter){
            edt_cari.setVisibility(View.VISIBLE);
            edt_cari.setHint(strFilter);
            edt_cari.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // When user changed the Text
                    listViewAdapter.getFilter().filter(s.toString());

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }else {
            edt_cari.setVisibility(View.GONE);
        }

        title_dialog_popup.setText(title);

        listViewDialog.setEmptyView(emptyView);

        listViewDialog.setAdapter(listViewAdapter);

        alertDialogBuilder.setView(view);

        final AlertDialog alertDialog = alertDialogBuilder.create();
        // Only a non-cancelable dialog blocks the back key; touches outside never close it.
        if(!isCancelable) alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        // Close and plain-text handlers are wired once the dialog is showing, and the dialog
        // passed in is the one they dismiss.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // buttonDisable is made clickable again when the dialog appears.
                if(buttonDisable != null) buttonDisable.setClickable(true);

                btn_exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // The plain-text button appears only when isPlainText is true and setPlain is
                // given; with no callback it is hidden again.
                if(isPlainText != null && isPlainText) {
                    btn_set_plain.setVisibility(View.VISIBLE);

                    if(setPlain != null) {
                        btn_set_plain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String keyword = edt_cari.getText().toString();
                                setPlain.onClick(dialog, view, keyword);
                            }
                        });
                    }else {
                        btn_set_plain.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The adapter is given the dialog before show so its item handlers can dismiss it.
        listViewAdapter.setDialog(alertDialog);

        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Receives the dialog, the tapped button and the current search text when the plain-text
     * button is pressed.
     */
    public interface onClickSetPlain{
        public void onClick(DialogInterface alertDialog, View view, String value);
    }

    /**
     * Shows a fixed two-entry gender picker (codes M and F) through showDialogList; the progress
     * dialog is dismissed before the list dialog opens.
     */
    public void showListGender(Context ctx, ListViewAdapter.OnItemClickedListener listener, Boolean isFilter, String strFilter){
        ProgressDialog progressDialog = showProgressDialog(ctx, ctx.getString(R.string.text_loading));
        List<General> data = new ArrayList<>();
        data.add(new General("M", "Laki-Laki", null));
        data.add(new General("F", "Perempuan", null));

        progressDialog.dismiss();

        // Rows are simple_list_item_1 text views; each row keeps its General in the view tag and
        // forwards taps with its position and the dialog to listener.
        ListViewAdapter listViewAdapterProv = new ListViewAdapter<General>(ctx, data) {
            @Override
            public MyViewHolder setViewHolder(ViewGroup parent, ListViewAdapter.OnItemClickedListener listener) {
                View view = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_1, parent,false);
                return new MyViewHolder(ctx, view);
            }

            @Override
            public void onBindData(int position, View view, ListViewAdapter.MyViewHolder holder, General data, ListViewAdapter.OnItemClickedListener listener, AlertDialog dialog) {

                holder.text.setText(data.getName());
                holder.text.setTag(data);
                holder.text.setTextSize(14);
                holder.text.setTypeface(ResourcesCompat.getFont(ctx, R.font.montserrat_regular));

                holder.text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClicked(position, view, holder, dialog);
                    }
                });

            }

            @Override
            public ListViewAdapter.OnItemClickedListener getOnItemClickedListener() {
                return listener;
            }

            // Case-insensitive substring filter on the display name, e.g. "laki" keeps "Laki-Laki"
            // and drops "Perempuan".
            @Override
            public List<General> getFilteredList(List<General> dataList, String constraint) {
                List<General> filteredList = new ArrayList<General>();

                for (General model : dataList) {
                    final String name = model.getName().toLowerCase();

                    if (name.contains(constraint.toLowerCase())) {
                        filteredList.add(model);
                    }
                }
                return filteredList;
            }

        };

        // The list is always cancelable, with default empty texts and no plain-text button.
        showDialogList(ctx, ctx.getString(R.string.dialog_pilih_gender),
                listViewAdapterProv, isFilter, strFilter,
                null, null, true, null, null, null);
    }

    /**
     * Callbacks for the confirmation dialog; neither is preceded by a dismiss, so each listener
     * decides whether to close the dialog.
     */
    public interface onKonfirmasiDialogListener{
        public void onPositiveClicked(AlertDialog alertDialog, Object obj);
        public void onNegaitveClicked(AlertDialog alertDialog);
    }

    /**
     * Shows a non-cancelable confirmation with an HTML message and optional extra view.
     * isPositifOnly relabels the positive button "OK" and hides the negative one; isCloseHide
     * hides the close icon. Both flags are unboxed and must not be null. The positive callback
     * receives the reason field, or null when no viewAlasan was given.
     */
    public void showKonfirmasiDialog(Context context, String title, String message, onKonfirmasiDialogListener listener, Boolean isPositifOnly, Boolean isCloseHide, View viewAlasan){

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_konfirmasi_base, null);

        final TextView title_dialog_popup   = (TextView)view.findViewById(R.id.title_dialog_popup);
        final TextView msg_dialog_popup     = (TextView)view.findViewById(R.id.message_dialog_popup);
        final ImageView btn_close           = (ImageView)view.findViewById(R.id.btn_close_dialog);
        final Button btn_positive           = (Button)view.findViewById(R.id.btn_positive);
        final Button btn_negative           = (Button)view.findViewById(R.id.btn_negative);
        FrameLayout viewBtnNegative         = (FrameLayout) view.findViewById(R.id.viewBtnNegative);
        LinearLayout viewMessage            = (LinearLayout) view.findViewById(R.id.view_message);

        EditText alasan = null;

        // viewAlasan is appended under the message and must contain an EditText with id edtAlasan
        // for the reason check to apply.
        if(viewAlasan != null) {
            viewMessage.addView(viewAlasan);
            alasan              = (EditText)viewMessage.findViewById(R.id.edtAlasan);
        }

        if(isPositifOnly) {
            btn_positive.setText("OK");
            viewBtnNegative.setVisibility(View.GONE);
        }else viewBtnNegative.setVisibility(View.VISIBLE);

        if(isCloseHide){
            btn_close.setVisibility(View.GONE);
        }else {
            btn_close.setVisibility(View.VISIBLE);
        }

        title_dialog_popup.setText(title);
        msg_dialog_popup.setText(Html.fromHtml(message));

        alertDialogBuilder.setView(view);

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        EditText finalAlasan = alasan;
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty reason marks the field, closes this dialog and shows a positive-only
                // notice; its OK re-shows this same dialog, so the typed values and handlers stay.
                if(finalAlasan != null && TextUtils.isEmpty(finalAlasan.getText())) {
                    finalAlasan.setError("Harus diisi!");
                    finalAlasan.requestFocus();

                    alertDialog.dismiss();

                    showKonfirmasiDialog(context, "Informasi", "Alasan pembatalan harus diisi! ",
                            new onKonfirmasiDialogListener() {
                        @Override
                        public void onPositiveClicked(AlertDialog alertDialog_, Object obj) {
                            alertDialog_.dismiss();
                            alertDialog.show();
                        }

                        @Override
                        public void onNegaitveClicked(AlertDialog alertDialog_) {}
                    }, true, false, null);
                }else
                    listener.onPositiveClicked(alertDialog, finalAlasan);
            }
        });

        // The negative callback gets the dialog still showing.
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNegaitveClicked(alertDialog);
            }
        });
    }

    public interface onPosesDialogListener{
        public void onProcess(AlertDialog alertDialog, View view);
    }

    /**
     * Shows the BPJS number form and hands the dialog plus the whole inflated view to listener on
     * Proses, so the listener reads the fields itself and decides whether to dismiss.
     */
    public void showKonfirmasiReturnResultDialog(Context context, onPosesDialogListener listener){

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_return_result, null);

        final ImageView btn_close           = (ImageView)view.findViewById(R.id.btn_close_dialog);
        final TextView title_dialog_popup   = (TextView)view.findViewById(R.id.title_dialog_popup);
        final TextView msg_dialog_popup     = (TextView)view.findViewById(R.id.message_dialog_popup);
        final EditText edt_nobpjs           = (EditText)view.findViewById(R.id.edt_nobpjs);
        final TextView desc_no_bpjs         = (TextView)view.findViewById(R.id.label_no_bpjs);
        final Button btn_proses             = (Button)view.findViewById(R.id.btn_proses);

        alertDialogBuilder.setView(view);

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        // Transparent window background so only the layout's own shape is drawn.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); //transparent background

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });


        btn_proses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onProcess(alertDialog, view);
            }
        });
    }


    /**
     * Reuses the same form layout, prefilled with noKartu, to confirm a BPJS card number. A null
     * title keeps the layout title and a null message uses a default prompt.
     */
    public void showKonfirmasiNoKartuBPJSDialog(Context context, String noKartu, String title, String message, onPosesDialogListener listener){

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_return_result, null);

        final ImageView btn_close           = (ImageView)view.findViewById(R.id.btn_close_dialog);
        final TextView title_dialog_popup   = (TextView)view.findViewById(R.id.title_dialog_popup);
        final TextView msg_dialog_popup     = (TextView)view.findViewById(R.id.message_dialog_popup);
        final EditText edt_nobpjs           = (EditText)view.findViewById(R.id.edt_nobpjs);
        final TextView desc_no_bpjs         = (TextView)view.findViewById(R.id.desc_no_bpjs);
        final TextView desc_                = (TextView)view.findViewById(R.id.label_no_bpjs);
        final Button btn_proses             = (Button)view.findViewById(R.id.btn_proses);

        // The description line that this layout hides by default is made visible in this variant.
        desc_no_bpjs.setVisibility(View.VISIBLE);

        if(title != null) title_dialog_popup.setText(title);
        if(message == null) msg_dialog_popup.setText("Silahkan konfirmasi No. Kartu BPJS Kesehatan Anda.");
        else msg_dialog_popup.setText(message);

        edt_nobpjs.setText(noKartu);
        btn_proses.setText("Konfirmasi");

        alertDialogBuilder.setView(view);

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); //transparent background

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        btn_proses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like showKonfirmasiReturnResultDialog, the listener reads the possibly edited
                // number from the passed view.
                listener.onProcess(alertDialog, view);
            }
        });
    }

    public interface onKonfirmasiDataPasienBaruListener{
        public void onKonfirmasi(RelasiUser result);
    }

    /**
     * Receives the record number and birth date entered in the registered-patient search.
     */
    public interface onCariPasienClicked{
        public void onCariPasien(String norm, String dob);
    }

    /**
     * Shows a new patient's details for confirmation. Confirm closes it and passes a RelasiUser
     * with record number "000000" and relation "Utama" to listener; Batal closes it; the
     * registered link opens showDialogSinkronisasiMedrec and forwards its search values to cari.
     */
    public void showKonfirmasiDataPasienBaruDialog(Context ctx, String title, String msg, onKonfirmasiDataPasienBaruListener listener,
                                                   @NonNull onCariPasienClicked cari, @NonNull Hospital hospital, PasienPerson data){

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        final View view = inflater.inflate(R.layout.dialog_konfirmasi_pasien_baru, null);

        final TextView rsTitle          = (TextView)view.findViewById(R.id.title_rs);
        final TextView txtInfo          = (TextView)view.findViewById(R.id.txt_info);
        final Button btnKonfirmasi      = (Button) view.findViewById(R.id.btn_konfirmasi);
        final Button btnCancel          = (Button) view.findViewById(R.id.btn_cancel);
        final TextView btnTerdaftar     = (TextView)view.findViewById(R.id.btn_terdaftar);
        final TextView noRm             = (TextView)view.findViewById(R.id.txt_no_mr);
        final TextView txtNama          = (TextView)view.findViewById(R.id.txt_nama);
        final TextView txtNik           = (TextView)view.findViewById(R.id.txt_nik);
        final TextView txtKtp           = (TextView)view.findViewById(R.id.txt_tempat_lahir);
        final TextView txtTanggalLahir  = (TextView)view.findViewById(R.id.txt_tgl_lahir);
        final TextView txtAlamat        = (TextView)view.findViewById(R.id.txt_alamat);

        SimpleDateFormat fData = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

        Date tglLahir = null;
        try {
            // data.getTglLahir must be in yyyy-MM-dd form; it is shown in dd MMM yyyy form, e.g.
            // 2000-01-15 becomes 15 Jan 2000 in an English locale.
            tglLahir = fData.parse(data.getTglLahir());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String okdok = dateFormat.format(tglLahir);

        // Address parts are joined with " ;" in the order street, village, district, regency,
        // province, postal code.
        String alamat = data.getAlamat() + " ;" + data.getKelurahan() + " ;" + data.getKecamatan();
        alamat += " ;" + data.getKabupaten() + " ;" + data.getProvinsi() + " ;" + data.getKodePos();

        // The record number shown is the placeholder "000000" marked as a new patient, the same
        // value the confirmed RelasiUser carries.
        noRm.setText(Html.fromHtml("<b>000000<b>  <font color='#2196F3'>(Pasien Baru)</font>"));
        txtNama.setText(Html.fromHtml("<b>"+data.getNama()+"</b>"));
        txtNik.setText(Html.fromHtml("<b>"+data.getNik()+"</b>"));
        txtKtp.setText(Html.fromHtml("<b>"+ data.getTempatLahir()+"</b>"));
        txtTanggalLahir.setText(Html.fromHtml("<b>"+ okdok+"</b>"));
        txtAlamat.setText(Html.fromHtml("<b>"+alamat+"</b>"));

        rsTitle.setText(title);
        txtInfo.setText(Html.fromHtml(msg));

        alertDialogBuilder.setView(view);

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        btnKonfirmasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

                // The birth date is passed in its original yyyy-MM-dd text, not the display form.
                RelasiUser result = new RelasiUser(
                        data.getNama(), data.getTglLahir(), "000000",
                        data.getGender(), "Utama", data.getNoBPJS(), data.getKontakTerdaftar()
                );

                listener.onKonfirmasi(result);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        btnTerdaftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

                // The search dialog is opened in plain mode with no new-patient button, and its
                // values go straight to cari.
                showDialogSinkronisasiMedrec(ctx, hospital, new onTambahDataMedrecUser() {
                    @Override
                    public void onClickCari(String nosmr, String neworold, AlertDialog alertDialog) {
                        cari.onCariPasien(nosmr, neworold);
                    }
                }, false, null, false);
            }
        });
    }

    /**
     * Loads the BPJS referrals of card noKartu, keeps those dated 1 to 89 days before tglKunjungan
     * (yyyy-MM-dd), and lets the user pick one. Two lists are requested one after the other and
     * filtered into dataAll. One match gives a confirmation dialog, several give a list dialog,
     * and none gives an information dialog.
     */
    public void showListAllRujukanBPJS(Hospital hospital, Context ctx, APIServiceInterface bpjsService, String noKartu, String tglKunjungan,  Boolean isFilter,
                                       onSelectedRujukanBPJS listener){

        SimpleDateFormat fdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        // The progress dialog stays up across both requests and is dismissed only in the second
        // callback or in either error handler.
        ProgressDialog progressDialog = showProgressDialog(ctx, ctx.getString(R.string.text_loading));
        // Shared by both callbacks; the second request only starts from the first callback, so the
        // two never add to it at the same time.
        List<Rujukan> dataAll = new ArrayList<>();

        // With the encrypted flag set, both lists are fetched through GETServiceBPJS and decrypted
        // with the key carried in the returned entity; otherwise plain calls on bpjsService are
        // used.
        if(Constans.is_used_bpjs_url_encrypted){

            String path = "Rujukan/List/Peserta/{noka}".replace("{noka}", noKartu);

            new APIService().GETServiceBPJS(ctx, hospital.getID(), path, new AppInterface.retrofitBpjsCallback() {
                @Override
                public void onSuccess(Object data, BPJSEntity entity) {
                    Response<getResponseEnc> response = (Response<getResponseEnc>) data;

                    if(response.code() == HttpURLConnection.HTTP_OK){
                        if(response.body() != null){
                            if(response.body().getResponse() != null){

                                // A failed decryption returns null, and Gson returns null for null
                                // input, which the next lines turn into a skipped list.
                                String decoded = bpjs_decrypted(response.body().getResponse(), entity.getKey());

                                Gson gson2 = new Gson();
                                getRujukanList responseList = gson2.fromJson(decoded, getRujukanList.class);
                                List<Rujukan> ls = responseList != null ? responseList.getRujukanList() : null;

                                if(ls != null){

                                    for (int i = 0; i < ls.size(); i++){
                                        Rujukan rujukan = ls.get(i);

                                        try {

                                            Date startDate;
                                            Date endDate;
                                            String difference;

                                            // The day difference is visit date minus referral
                                            // date, truncated to whole days. A referral 10 days
                                            // before the visit gives 10 and is kept; one on the
                                            // visit day gives 0 and one 90 or more days earlier is
                                            // dropped, as is any dated after the visit.
                                            startDate = fdate.parse(tglKunjungan);
                                            endDate = fdate.parse(rujukan.getTglKunjungan());
                                            long different = startDate.getTime() - endDate.getTime();
                                            difference = String.valueOf(TimeUnit.DAYS.convert(different, TimeUnit.MILLISECONDS));

                                            if(Integer.parseInt(difference) > 0 && Integer.parseInt(difference) < 90)
                                                dataAll.add(rujukan);

                                        } catch (java.text.ParseException e) {
                                            // A date that fails to parse skips only that referral.
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The second list is requested after the first callback whatever the first
                    // response held, so a failed or empty first list still lets hospital referrals
                    // be found.
                    String path = "Rujukan/RS/List/Peserta/{noka}".replace("{noka}", noKartu);

                    new APIService().GETServiceBPJS(ctx, hospital.getID(), path, new AppInterface.retrofitBpjsCallback() {
                        @Override
                        public void onSuccess(Object data, BPJSEntity entity) {
                            progressDialog.dismiss();
                            Response<getResponseEnc> response = (Response<getResponseEnc>) data;

                            if(response.code() == HttpURLConnection.HTTP_OK){
                                if(response.body() != null){
                                    if(response.body().getResponse() != null){

                                        String decoded = bpjs_decrypted(response.body().getResponse(), entity.getKey());

                                        Gson gson2 = new Gson();
                                        getRujukanList responseList = gson2.fromJson(decoded, getRujukanList.class);
                                        List<Rujukan> ls = responseList != null ? responseList.getRujukanList() : null;

                                        if(ls != null){

                                            for (int i = 0; i < ls.size(); i++){
                                                Rujukan rujukan = ls.get(i);

                                                try {

                                                    Date startDate;
                                                    Date endDate;
                                                    String difference;

                                                    startDate = fdate.parse(tglKunjungan);
                                                    endDate = fdate.parse(rujukan.getTglKunjungan());
                                                    long different = startDate.getTime() - endDate.getTime();
                                                    difference = String.valueOf(TimeUnit.DAYS.convert(different, TimeUnit.MILLISECONDS));

                                                    if(Integer.parseInt(difference) > 0 && Integer.parseInt(difference) < 90)
                                                        dataAll.add(rujukan);

                                                } catch (java.text.ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Every item in dataAll already parsed with the same pattern while
                            // being filtered, so the comparator's parses succeed.
                            if(dataAll.size() > 0){

                                class RujukanTanggalComparator implements java.util.Comparator<Rujukan> {
                                    @Override
                                    public int compare(Rujukan left, Rujukan right) {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                        Date dtm = null;
                                        Date dtm2 = null;
                                        try {
                                            dtm = sdf.parse(left.getTglKunjungan());
                                            dtm2 = sdf.parse(right.getTglKunjungan());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        return dtm.compareTo(dtm2);
                                    }
                                }

                                // Sorting by date ascending and then reversing puts the newest
                                // referral first.
                                Collections.sort(dataAll, new RujukanTanggalComparator());
                                Collections.reverse(dataAll);

                                // A single referral is offered in a positive-only dialog without a
                                // close icon, and listener gets a null dialog because the
                                // confirmation is already dismissed.
                                if(dataAll.size() == 1) {

                                    Rujukan rujukanAktif = dataAll.get(0);

                                    showKonfirmasiDialog(ctx, "Informasi", "Ditemukan nomor rujukan BPJS aktif Anda sebagai berikut : <br><br><b>" + rujukanAktif.getNoKunjungan()+"</b>", new onKonfirmasiDialogListener() {
                                        @Override
                                        public void onPositiveClicked(AlertDialog alertDialog, Object obj) {
                                            alertDialog.dismiss();
                                            listener.onselected(null, rujukanAktif);
                                        }

                                        @Override
                                        public void onNegaitveClicked(AlertDialog alertDialog) { }
                                    }, true, true, null);
                                }else {
                                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);

                                    LayoutInflater inflater = LayoutInflater.from(ctx);
                                    final View view = inflater.inflate(R.layout.dialog_list_rujukan_all, null);

                                    final ImageView btn_exit = (ImageView) view.findViewById(R.id.btn_close_dialog);
                                    final TextView title_dialog_popup = (TextView) view.findViewById(R.id.title_dialog_popup);
                                    RecyclerView listViewDialog = (RecyclerView) view.findViewById(R.id.recycleView);
                                    final EditText edt_cari = (EditText) view.findViewById(R.id.edt_cari);

                                    final View emptyView = LayoutInflater.from(ctx).inflate(R.layout.item_empty, null);
                                    TextView top = (TextView) emptyView.findViewById(R.id.top);
                                    TextView bottom = (TextView) emptyView.findViewById(R.id.bottom);

                                    String topMessage = ctx.getResources().getString(R.string.pesan_pencarian_keyword_top);
                                    String bottomMessage = ctx.getResources().getString(R.string.pesan_pencarian_bottom);

                                    if (isFilter) {
                                        edt_cari.setVisibility(View.VISIBLE);
                                        edt_cari.addTextChangedListener(new TextWatcher() {

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            }

                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {
                                            }
                                        });
                                    } else {
                                        edt_cari.setVisibility(View.GONE);
                                    }

                                    alertDialogBuilder.setView(view);

                                    final AlertDialog alertDialog = alertDialogBuilder.create();

                                    // Tapping a card passes the list dialog so the listener can
                                    // close it after use.
                                    RecycleViewListRujukanBPJSAdapter rujukanBPJSAdapter = new RecycleViewListRujukanBPJSAdapter(dataAll, new RecycleViewListRujukanBPJSAdapter.onItemCardClickListener() {
                                        @Override
                                        public void onItemClicked(Rujukan rujukan) {
                                            listener.onselected(alertDialog, rujukan);
                                        }
                                    });

                                    listViewDialog.setHasFixedSize(true);
                                    listViewDialog.setLayoutManager(new LinearLayoutManager(ctx));
                                    listViewDialog.setAdapter(rujukanBPJSAdapter);

                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                        @Override
                                        public void onShow(DialogInterface dialog) {
                                            btn_exit.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    });


                                    alertDialog.show();
                                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                }

                            }else
                                showDialogInformation(ctx, "Daftar rujukan Anda (No. Kartu : "+noKartu+") tidak ditemukan.");
                        }

                        @Override
                        public void onError(Throwable e, BPJSEntity bpjsEntity) {
                            // [2] in the message marks a failure of the second request; [1] below
                            // marks the first.
                            progressDialog.dismiss();
                            Toast.makeText(ctx, "Koneksi [2] terputus, silahkan coba lagi!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onError(Throwable e, BPJSEntity bpjsEntity) {
                    progressDialog.dismiss();
                    Toast.makeText(ctx, "Koneksi [1] terputus, silahkan coba lagi!", Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            // Plain mode follows the same steps: first list, then second list, then the same
            // filter, sort and dialogs.
            bpjsService.getListRujukanPCARE(noKartu).enqueue(new Callback<getListBPJSRujukan>() {
                @Override
                public void onResponse(Call<getListBPJSRujukan> call, Response<getListBPJSRujukan> response) {
                    if(response.code() == HttpURLConnection.HTTP_OK){
                        if(response.body() != null){
                            if(response.body().getResponse() != null){

                                List<Rujukan> ls = response.body().getResponse().getListRujukan();

                                if(ls != null){

                                    for (int i = 0; i < ls.size(); i++){
                                        Rujukan data = ls.get(i);

                                        try {

                                            Date startDate;
                                            Date endDate;
                                            String difference;

                                            startDate = fdate.parse(tglKunjungan);
                                            endDate = fdate.parse(data.getTglKunjungan());
                                            long different = startDate.getTime() - endDate.getTime();
                                            difference = String.valueOf(TimeUnit.DAYS.convert(different, TimeUnit.MILLISECONDS));

                                            if(Integer.parseInt(difference) > 0 && Integer.parseInt(difference) < 90)
                                                dataAll.add(data);

                                        } catch (java.text.ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // As in encrypted mode, this request is made whatever the first response held.
                    bpjsService.getListRujukanRS(noKartu).enqueue(new Callback<getListBPJSRujukan>() {
                        @Override
                        public void onResponse(Call<getListBPJSRujukan> call, Response<getListBPJSRujukan> response) {
                            // The spinner closes as soon as the second response arrives, before
                            // filtering and dialogs.
                            progressDialog.dismiss();

                            if(response.code() == HttpURLConnection.HTTP_OK){
                                if(response.body() != null){
                                    if(response.body().getResponse() != null){

                                        List<Rujukan> ls = response.body().getResponse().getListRujukan();

                                        if(ls != null){

                                            for (int i = 0; i < ls.size(); i++){
                                                Rujukan data = ls.get(i);

                                                try {

                                                    Date startDate;
                                                    Date endDate;
                                                    String difference;

                                                    startDate = fdate.parse(tglKunjungan);
                                                    endDate = fdate.parse(data.getTglKunjungan());
                                                    long different = startDate.getTime() - endDate.getTime();
                                                    difference = String.valueOf(TimeUnit.DAYS.convert(different, TimeUnit.MILLISECONDS));

                                                    if(Integer.parseInt(difference) > 0 && Integer.parseInt(difference) < 90)
                                                        dataAll.add(data);

                                                } catch (java.text.ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Items here also parsed during filtering, so the comparator's parses
                            // succeed.
                            if(dataAll.size() > 0){

                                class RujukanTanggalComparator implements java.util.Comparator<Rujukan> {
                                    @Override
                                    public int compare(Rujukan left, Rujukan right) {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                        Date dtm = null;
                                        Date dtm2 = null;
                                        try {
                                            dtm = sdf.parse(left.getTglKunjungan());
                                            dtm2 = sdf.parse(right.getTglKunjungan());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        return dtm.compareTo(dtm2);
                                    }
                                }

                                Collections.sort(dataAll, new RujukanTanggalComparator());
                                Collections.reverse(dataAll);

                                // Same single-result path as in encrypted mode: positive-only
                                // confirmation and a null dialog passed to listener.
                                if(dataAll.size() == 1) {

                                    Rujukan rujukanAktif = dataAll.get(0);

                                    showKonfirmasiDialog(ctx, "Informasi", "Ditemukan nomor rujukan BPJS aktif Anda sebagai berikut : <br><br><b>" + rujukanAktif.getNoKunjungan()+"</b>", new onKonfirmasiDialogListener() {
                                        @Override
                                        public void onPositiveClicked(AlertDialog alertDialog, Object obj) {
                                            alertDialog.dismiss();
                                            listener.onselected(null, rujukanAktif);
                                        }

                                        @Override
                                        public void onNegaitveClicked(AlertDialog alertDialog) { }
                                    }, true, true, null);
                                }else {
                                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);

                                    LayoutInflater inflater = LayoutInflater.from(ctx);
                                    final View view = inflater.inflate(R.layout.dialog_list_rujukan_all, null);

                                    final ImageView btn_exit = (ImageView) view.findViewById(R.id.btn_close_dialog);
                                    final TextView title_dialog_popup = (TextView) view.findViewById(R.id.title_dialog_popup);
                                    RecyclerView listViewDialog = (RecyclerView) view.findViewById(R.id.recycleView);
                                    final EditText edt_cari = (EditText) view.findViewById(R.id.edt_cari);

                                    final View emptyView = LayoutInflater.from(ctx).inflate(R.layout.item_empty, null);
                                    TextView top = (TextView) emptyView.findViewById(R.id.top);
                                    TextView bottom = (TextView) emptyView.findViewById(R.id.bottom);

                                    String topMessage = ctx.getResources().getString(R.string.pesan_pencarian_keyword_top);
                                    String bottomMessage = ctx.getResources().getString(R.string.pesan_pencarian_bottom);

                                    if (isFilter) {
                                        edt_cari.setVisibility(View.VISIBLE);
                                        edt_cari.addTextChangedListener(new TextWatcher() {

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            }

                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {
                                            }
                                        });
                                    } else {
                                        edt_cari.setVisibility(View.GONE);
                                    }

                                    alertDialogBuilder.setView(view);

                                    final AlertDialog alertDialog = alertDialogBuilder.create();

                                    RecycleViewListRujukanBPJSAdapter rujukanBPJSAdapter = new RecycleViewListRujukanBPJSAdapter(dataAll, new RecycleViewListRujukanBPJSAdapter.onItemCardClickListener() {
                                        @Override
                                        public void onItemClicked(Rujukan rujukan) {
                                            listener.onselected(alertDialog, rujukan);
                                        }
                                    });

                                    listViewDialog.setHasFixedSize(true);
                                    listViewDialog.setLayoutManager(new LinearLayoutManager(ctx));
                                    listViewDialog.setAdapter(rujukanBPJSAdapter);

                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                        @Override
                                        public void onShow(DialogInterface dialog) {
                                            btn_exit.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    });


                                    alertDialog.show();
                                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                }

                            }else
                                showDialogInformation(ctx, "Daftar rujukan Anda (No. Kartu : "+noKartu+") tidak ditemukan.");
                        }

                        @Override
                        public void onFailure(Call<getListBPJSRujukan> call, Throwable t) {
                            progressDialog.dismiss();
                            Toast.makeText(ctx, "Koneksi [2] terputus, silahkan coba lagi!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onFailure(Call<getListBPJSRujukan> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(ctx, "Koneksi [1] terputus, silahkan coba lagi!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * alertDialog is null when the single-referral confirmation was used and the list dialog when
     * a card was tapped.
     */
    public interface onSelectedRujukanBPJS{
        public void onselected(AlertDialog alertDialog, Rujukan list);
    }

    /**
     * Opens a cancelable dialog in its loading state, fetches the doctor's leave dates, and swaps
     * the spinner for a list of those dates with the doctor's name as a caption.
     */
    public void showListTanggalCutiDokter(Context ctx, APIServiceInterface serviceInterface, String idDokter, String nameDokter){

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        final View view = inflater.inflate(R.layout.dialog_info_list, null);
        TextView title = (TextView)view.findViewById(R.id.title_dialog_popup);
        ImageView btnClose = (ImageView)view.findViewById(R.id.btn_close_dialog);
        EditText edt_cari = (EditText)view.findViewById(R.id.edt_cari);
        ListView listView = (ListView)view.findViewById(R.id.listView);
        LinearLayout viewLoading = (LinearLayout)view.findViewById(R.id.view_loading);
        TextView txtPesan = (TextView)view.findViewById(R.id.txt_pesan);

        // Search and list are hidden and the loading view shown until the response arrives.
        edt_cari.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        viewLoading.setVisibility(View.VISIBLE);
        txtPesan.setVisibility(View.GONE);

        alertDialog.setView(view);

        final AlertDialog dialog = alertDialog.create();

        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        title.setText("Info Detail Cuti");

        serviceInterface.groupTanggalCutiDokter(idDokter).enqueue(new Callback<getListTanggalCutiDokter>() {
            @Override
            public void onResponse(Call<getListTanggalCutiDokter> call, Response<getListTanggalCutiDokter> response) {
                if(response.code() == HttpURLConnection.HTTP_OK){
                    // Success needs HTTP 200 and a metadata message equal to OK, ignoring case;
                    // any other message is shown as a toast after the dialog closes.
                    if(response.body().getMetadata().getMessage().equalsIgnoreCase("OK")){

                        List<getListTanggalCutiDokter.Tanggal> ls1 = response.body().getResponse().getList();
                        SimpleDateFormat fdate;
                        SimpleDateFormat fdateTampil;

                        fdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        fdateTampil = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());

                        List<String> ls2 = new ArrayList<String>();

                        // Each yyyy-MM-dd date is reformatted for display, e.g. 2024-03-05 becomes
                        // 05 March 2024 in an English locale.
                        for (int i = 0; i < ls1.size(); i++){
                            getListTanggalCutiDokter.Tanggal tanggal = ls1.get(i);

                            Date date = null;
                            try {
                                date = fdate.parse(tanggal.getTanggal());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            ls2.add(fdateTampil.format(date));
                        }

                        ArrayAdapter adapter = new ArrayAdapter(ctx, android.R.layout.simple_list_item_1, ls2);

                        txtPesan.setVisibility(View.VISIBLE);
                        txtPesan.setText(Html.fromHtml("Dokter <b>"+ nameDokter + "</b>"));

                        listView.setVisibility(View.VISIBLE);
                        viewLoading.setVisibility(View.GONE);

                        listView.setAdapter(adapter);
                    }else {
                        dialog.dismiss();
                        Toast.makeText(ctx, response.body().getMetadata().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // A non-200 response closes the dialog and shows the HTTP status message.
                    dialog.dismiss();
                    Toast.makeText(ctx, "Response error :"+response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<getListTanggalCutiDokter> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(ctx, "Response error :"+t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens url with any app that handles ACTION_VIEW; FLAG_ACTIVITY_NEW_TASK lets the start work
     * from a context that is not an Activity.
     */
    public void redirectStore(Context context, String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Shows the non-cancelable update prompt. Both buttons pass the dialog to listener without
     * dismissing it; the positive call passes null as the object.
     */
    public void showUpdateDialog(final Context context, onKonfirmasiDialogListener listener){

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_update_app, null);

        final Button btnNo              = (Button) view.findViewById(R.id.btn_no_update);
        final Button btnUpdate          = (Button) view.findViewById(R.id.btn_update);

        alertDialogBuilder.setView(view);

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNegaitveClicked(alertDialog);
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPositiveClicked(alertDialog, null);
            }
        });
    }

    /**
     * Returns the SHA-256 digest of the UTF-8 bytes as unwrapped Base64, so the result is always
     * 44 characters for the 32-byte digest.
     */
    public String generateAuthenticationAdmedika(String componentAdmedika) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        try {
            byte [] resByte = digest.digest(componentAdmedika.getBytes("UTF-8"));
            return Base64.encodeToString(resByte, Base64.NO_WRAP);

        } catch (UnsupportedEncodingException e) {
            // The encoding exception is rethrown as NoSuchAlgorithmException so callers handle a
            // single checked exception.
            throw new NoSuchAlgorithmException(e);
        }
    }

    /**
     * Returns the SHA-256 of the UTF-8 bytes as 64 lowercase hex characters.
     */
    public String hashSHA256(String pin) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");

        byte[] messageDigest = md.digest(pin.getBytes(Charset.forName("UTF-8")));

        // Hex-encode every byte of the digest, two characters per byte
        StringBuilder hashtext = new StringBuilder();
        for (int i = 0; i < messageDigest.length; i++) {
            hashtext.append(String.format("%02x", messageDigest[i]));
        }

        return hashtext.toString();
    }

    /**
     * Signs data with HMAC-SHA256 keyed by the UTF-8 bytes of key and returns unwrapped Base64, 44
     * characters for the 32-byte MAC; an empty key makes SecretKeySpec throw
     * IllegalArgumentException.
     */
    public String generateHmacSHA256Signature(final String data, final String key)
            throws GeneralSecurityException {
        byte[] hmacData = null;

        try {
            SecretKeySpec secretKey =
                    new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(secretKey);
            hmacData = mac.doFinal(data.getBytes("UTF-8"));
            String result = Base64.encodeToString(hmacData, Base64.NO_WRAP);
            return result;
        } catch (UnsupportedEncodingException e) {
            // The encoding exception is rethrown as GeneralSecurityException so the signature
            // declares one checked type.
            throw new GeneralSecurityException(e);
        }
    }

    /**
     * Returns whole seconds since the Unix epoch for value, or for now when value is null. The UTC
     * calendar does not change the epoch count; dividing by 1000 truncates, so 5999 ms gives "5".
     */
    public String generateTimestamp(Date value){

        String Timezone = "UTC";
        Date Now;
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(Timezone));
        if(value != null){
            cal.setTime(value);
        }
        Now = cal.getTime();
        Timestamp Then = new Timestamp(Now.getTime());
        String Final = String.valueOf(Then.getTime() / 1000);

        return Final;

    }

    /**
     * Decrypts a BPJS payload in two steps: derive key and IV from key, then decrypt with them.
     * Any failure in either step is printed and null is returned, so callers must handle null.
     */
    public String bpjs_decrypted(String decrpted, String key){

        AesKeySpecBPJS mAes = null;
        BPJSDecrypted bpjsDecrypted = new BPJSDecrypted();

        try {
            mAes = bpjsDecrypted.generateKey(key);
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }

        String result = null;

        // Key derivation failed, so there is nothing to decrypt with.
        if (mAes == null) return null;

        try {
            result = bpjsDecrypted.decrypt(decrpted, mAes.getKey(), mAes.getIv());
            return result;
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Builds the entity for hospital rsId stamped with the current epoch seconds from
     * generateTimestamp.
     */
    public BPJSEntity generateBPJSEntity(Integer rsId){

        BPJSEntity entity = new BPJSEntity(rsId);

        entity.setTimestamp(generateTimestamp(null));

        return entity;
    }

    /**
     * onSucces receives every HTTP response, including error status codes; onFailed only transport
     * failures.
     */
    public interface onResponseIsUserMedrec{
        public void onSucces(Call<getUserMedrec> call, Response<getUserMedrec> response);
        public void onFailed(Call<getUserMedrec> call, Throwable t);
    }

    /**
     * Asks the server for the record linked to phone number hp at this hospital and forwards the
     * raw result to listener without checking status or body.
     */
    public void isHaveUserMedrec(Context ctx, APIServiceInterface serviceInterface, @NonNull Hospital hospital, String hp, onResponseIsUserMedrec listener){

        // The request map carries the phone under HPNumber and the hospital id as a string under
        // IDRumahSakit.
        HashMap<String, String> mapHttp = new HashMap<>();
        mapHttp.put("HPNumber", hp );
        mapHttp.put("IDRumahSakit", hospital.getID().toString() );

        serviceInterface.getDataUserMedrec(mapHttp).enqueue(new Callback<getUserMedrec>() {
            @Override
            public void onResponse(Call<getUserMedrec> call, Response<getUserMedrec> response) {

                listener.onSucces(call, response);

            }

            @Override
            public void onFailure(Call<getUserMedrec> call, Throwable t) {
                listener.onFailed(call, t);
            }
        });
    }

    /**
     * Shows the keyboard only if view accepts focus; SHOW_IMPLICIT is a soft request the system
     * may ignore.
     */
    public void showSoftKeyboard(Context context, View view){
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Any view attached to the window works, since only its window token is used to find the input
     * session.
     */
    public void hideSoftKeyboard(Context context, View view){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
