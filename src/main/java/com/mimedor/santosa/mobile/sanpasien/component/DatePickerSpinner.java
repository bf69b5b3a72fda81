/*
 * Shows a spinner-style date picker in a dialog and returns the chosen date to a listener as a
 * "yyyy-MM-dd" string. newInstance stores the listeners, the max/min flags and the prefilled text
 * in static fields, and onCreateDialog reads them later, so each newInstance call replaces them
 * for every dialog created after it. onCreateDialog parses the prefilled "dd-MM-yyyy" text into
 * two calendars: one seeds the picker and the other follows each spinner change. The OK button
 * formats the second calendar. The spinner dividers are recoloured by writing a private
 * NumberPicker field through reflection.
 */
package com.mimedor.santosa.mobile.sanpasien.component;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mimedor.santosa.mobile.sanpasien.R;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerSpinner extends DialogFragment {

    public interface OnPositiveClickListener {
        void onClick(String date);
    }
    public interface OnNegativeClickListener {
        void onClick();
    }

    private static final String TAG = "DatePickerSpinner";
    public DatePicker datePicker;
    Calendar mCalendar;
    Calendar newDate;
    /**
     * Static, so one pair of listeners is shared by every instance; newInstance overwrites both on
     * each call.
     */
    static OnPositiveClickListener onPositiveClickListener;
    static OnNegativeClickListener onNegativeClickListener;
    /**
     * When true, the picker's latest selectable date is the moment the dialog is built; _isMin
     * does the same for the earliest date.
     */
    static Boolean _isMax = false;
    static Boolean _isMin = false;
    /**
     * Expected as "dd-MM-yyyy"; an empty string or the literal pattern text leaves the picker on
     * today.
     */
    static String txtEdt = "";

    public static DatePickerSpinner newInstance(String title, OnPositiveClickListener onPositiveClickListenerFragment, OnNegativeClickListener onNegativeClickListenerFragment, Boolean isMax, Boolean isMin, String txtEditText) {
        onPositiveClickListener = onPositiveClickListenerFragment;
        onNegativeClickListener = onNegativeClickListenerFragment;
        DatePickerSpinner datePickerSpinner = new DatePickerSpinner();

        Bundle args = new Bundle();
        args.putString("title", title);
        // Only the title travels in the fragment arguments; everything else passed here lives in
        // the static fields.
        datePickerSpinner.setArguments(args);
        _isMax = isMax;
        _isMin = isMin;
        txtEdt = txtEditText;
        return datePickerSpinner;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listeners are not saved with the dialog. A dialog restored after its screen was
        // recreated would hand the date to the old screen, or to no listener, so it closes and
        // the user opens the picker again.
        if (savedInstanceState != null) dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Both calendars start at the current time, so pressing OK without touching the spinners
        // returns the starting date.
        mCalendar = Calendar.getInstance();
        newDate = Calendar.getInstance();

        final SimpleDateFormat outputFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        final SimpleDateFormat inputFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        View dialog = getActivity().getLayoutInflater().inflate(R.layout.com_datepicker_layout, null);

        datePicker = dialog.findViewById(R.id.dialog_date_datePicker);

        // The bounds are set from the current time before the prefilled text is parsed, so they
        // always mean today, whatever date the picker starts on.
        if (_isMax) datePicker.setMaxDate(mCalendar.getTimeInMillis());

        if (_isMin) datePicker.setMinDate(mCalendar.getTimeInMillis());

        if (!txtEdt.isEmpty() && !txtEdt.equalsIgnoreCase("dd-MM-yyyy")) {
            try {
                Date setDate = inputFormatter.parse(txtEdt);
                mCalendar.setTime(setDate);
                newDate.setTime(setDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        colorizeDatePicker(datePicker);
        datePicker.init(
                mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DATE),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based like Calendar.MONTH, so it is stored
                        // unchanged; choosing March arrives as 2 and is later formatted as "03".
                        newDate.set(year, monthOfYear, dayOfMonth);
                    }
                });



        return new AlertDialog.Builder(getActivity())
                .setView(dialog)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        outputFormatter.format(newDate.getTime() == null ? mCalendar.getTime() : newDate.getTime());
                        // onPositiveClickListener must be set before OK is pressed, because it is
                        // called without a null check; day 5 of month index 2 yields a string
                        // ending in "-03-05".
                        onPositiveClickListener.onClick(outputFormatter.format(newDate.getTime()));
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel listener is optional; a null one is skipped.
                        if ( onNegativeClickListener != null ) {
                            onNegativeClickListener.onClick();
                        }
                    }
                })
                .create();
    }

    /**
     * Finds the day, month and year spinners by the platform's internal view ids; setDividerColor
     * returns early for any spinner that was not found.
     */
    public static void colorizeDatePicker(DatePicker datePicker) {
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

    private static void setDividerColor(NumberPicker picker) {
        if (picker == null) {
            return;
        }

        final int count = picker.getChildCount();

        for (int i = 0; i < count; i++) {
            try {
                // Each pass assigns the same private divider drawable in colorPrimary, so
                // repeating it per child has the same result; any reflection failure is logged as
                // a warning and the loop continues.
                Field dividerField = picker.getClass().getDeclaredField("mSelectionDivider");
                dividerField.setAccessible(true);
                dividerField.set(picker, new ColorDrawable(picker.getResources().getColor(R.color.colorPrimary)));
                picker.invalidate();
            } catch (Exception e) {
                Log.w("setDividerColor", e);
            }
        }
    }
}
