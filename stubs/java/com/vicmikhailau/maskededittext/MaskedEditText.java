// Stand-in for com.vicmikhailau:MaskedEditText (MaskedEditText): only the members this app calls.
// An EditText that lays its text into the date mask "##-##-####": every '#' takes the next letter
// or digit of the text and the '-' between them are put in, so "ddMMyyyy" shows as "dd-MM-yyyy"
// and "05032000" as "05-03-2000".
package com.vicmikhailau.maskededittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaskedEditText extends AppCompatEditText {

    private static final String MASK = "##-##-####";

    private final TextWatcher maskWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String masked = applyMask(s.toString());
            if (!masked.contentEquals(s)) {
                removeTextChangedListener(this);
                s.replace(0, s.length(), masked);
                addTextChangedListener(this);
            }
        }
    };

    public MaskedEditText(Context context) {
        super(context);
        addTextChangedListener(maskWatcher);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(maskWatcher);
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(maskWatcher);
    }

    private static String applyMask(String text) {
        StringBuilder chars = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (Character.isLetterOrDigit(text.charAt(i))) chars.append(text.charAt(i));
        }
        StringBuilder masked = new StringBuilder();
        int next = 0;
        for (int i = 0; i < MASK.length() && next < chars.length(); i++) {
            if (MASK.charAt(i) == '#') {
                masked.append(chars.charAt(next++));
            } else {
                masked.append(MASK.charAt(i));
            }
        }
        return masked.toString();
    }
}
