package com.mimedor.santosa.mobile.sanpasien.component;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Masks a date field as dd/MM/yyyy while the user types: only digits are kept (at most eight)
 * and the slashes are put in after the day and the month.
 */
public class DateEdittextInput implements TextWatcher {

    private final EditText editText;
    private boolean isUpdating;

    public DateEdittextInput(EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isUpdating) return;
        String digits = s.toString().replaceAll("[^0-9]", "");
        if (digits.length() > 8) digits = digits.substring(0, 8);
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 2 || i == 4) formatted.append('/');
            formatted.append(digits.charAt(i));
        }
        // setText fires this watcher again; the flag skips that pass.
        isUpdating = true;
        editText.setText(formatted);
        editText.setSelection(formatted.length());
        isUpdating = false;
    }
}
