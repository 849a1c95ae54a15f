/*
 * Holds shared input checks: e-mail and phone patterns, a minimum password length, and a password
 * check that reads an EditText and returns either a localized error message or null.
 */
package com.selnotor.lungpassport.utils;

import android.util.Patterns;
import android.widget.EditText;

import com.selnotor.lungpassport.R;

import java.util.regex.Pattern;

public final class ValidationUtils {

    public static final Pattern EMAIL = Patterns.EMAIL_ADDRESS;

    /**
     * International number: "+" and 7 to 15 digits, e.g. "+447700900123".
     */
    public static final Pattern PHONE = Pattern.compile("\\+[0-9]{7,15}");

    public static final int PASSWORD_MIN_LENGTH = 6;

    private ValidationUtils() {
    }

    /**
     * Returns null for an acceptable password, otherwise the message to show.
     */
    public static String isPasswordValid(EditText password) {
        String text = password.getText().toString();
        if (text.trim().isEmpty()) {
            return password.getContext().getString(R.string.password_empty);
        }
        // Length counts raw characters, spaces included, since only the blank check above trims.
        // So "  ab  " is six characters and passes.
        if (text.length() < PASSWORD_MIN_LENGTH) {
            return password.getContext().getString(R.string.password_short, PASSWORD_MIN_LENGTH);
        }
        return null;
    }
}
