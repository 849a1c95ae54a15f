/*
 * Turns typed digits into a dd/MM/yyyy date and flags a complete date that fails strict parsing or
 * falls outside the optional bounds. listen must be called to set the date keyboard and attach the
 * watcher. The watcher rebuilds the text from digits alone on each change and reports through the
 * nearest TextInputLayout ancestor, or through the field itself when there is none.
 */
package com.selnotor.lungpassport.ui.stats.journal;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selnotor.lungpassport.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date field in dd/MM/yyyy. After listen() the slashes are put in as digits are typed, and a full
 * date outside [min, max] or not a real day is shown as an error.
 */
public class LPDateEditText extends TextInputEditText {
    /**
     * Strict parsing is switched on in the constructor, so a day that the month does not have is
     * rejected rather than rolled into the next month.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("dd/MM/yyyy");
    private Date mMinDate;
    private Date mMaxDate;
    /**
     * Set while the watcher rewrites the text, so the change event raised by its own replace call
     * returns at once instead of reformatting again.
     */
    private boolean mFormatting;

    public LPDateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFormat.setLenient(false);
    }

    public void setMinDate(Date minDate) {
        mMinDate = minDate;
    }

    public void setMaxDate(Date maxDate) {
        mMaxDate = maxDate;
    }

    public void listen() {
        setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mFormatting) return;
                String digits = s.toString().replaceAll("\\D", "");
                // Keeps at most eight digits and inserts the later slash first so the earlier
                // index stays valid; for example, 1203199 becomes 1203/199 and then 12/03/199.
                StringBuilder text = new StringBuilder(digits.substring(0, Math.min(8, digits.length())));
                if (text.length() > 4) text.insert(4, '/');
                if (text.length() > 2) text.insert(2, '/');
                // The text is replaced, and the cursor moved to the end, only when it differs from
                // the current text.
                if (!text.toString().equals(s.toString())) {
                    mFormatting = true;
                    s.replace(0, s.length(), text);
                    mFormatting = false;
                    setSelection(s.length());
                }
                // Length 10 means all eight digits are present; any shorter text clears the error.
                showError(text.length() == 10 && !isValid(text.toString()));
            }
        });
    }

    private boolean isValid(String text) {
        try {
            Date date = mFormat.parse(text);
            // Both bounds are inclusive, and a null bound is not checked.
            return (mMinDate == null || !date.before(mMinDate)) && (mMaxDate == null || !date.after(mMaxDate));
        } catch (ParseException e) {
            return false;
        }
    }

    private void showError(boolean error) {
        CharSequence text = error ? getContext().getString(R.string.invalid_bdate) : null;
        for (ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof TextInputLayout) {
                ((TextInputLayout) p).setError(text);
                return;
            }
        }
        setError(text);
    }
}
