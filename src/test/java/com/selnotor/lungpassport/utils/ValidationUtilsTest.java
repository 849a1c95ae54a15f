/*
 * Robolectric tests for ValidationUtils: the PHONE and EMAIL patterns against matching and
 * non-matching strings, and isPasswordValid, which returns an error string or null.
 */
package com.selnotor.lungpassport.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.selnotor.lungpassport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plain Application is used, so the test runs without the app's own application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ValidationUtilsTest {

    @Test
    public void phoneNeedsPlusAndSevenToFifteenDigits() {
        assertTrue(ValidationUtils.PHONE.matcher("+447700900123").matches());
        // A number without the leading plus is rejected.
        assertFalse(ValidationUtils.PHONE.matcher("447700900123").matches());
        assertFalse(ValidationUtils.PHONE.matcher("+44 7700900123").matches());
        // "+123456" has six digits, one below the minimum. The next string has sixteen digits, one
        // above the maximum.
        assertFalse(ValidationUtils.PHONE.matcher("+123456").matches());
        assertFalse(ValidationUtils.PHONE.matcher("+1234567890123456").matches());
    }

    @Test
    public void emailNeedsUserAndDomain() {
        assertTrue(ValidationUtils.EMAIL.matcher("anna.smith@mail.example").matches());
        assertFalse(ValidationUtils.EMAIL.matcher("anna.smith@").matches());
        assertFalse(ValidationUtils.EMAIL.matcher("anna smith@mail.example").matches());
    }

    @Test
    public void passwordMustBeGivenAndLongEnough() {
        EditText password = new EditText(RuntimeEnvironment.getApplication());
        // Whitespace alone counts as an empty password.
        password.setText("   ");
        assertEquals(password.getContext().getString(R.string.password_empty), ValidationUtils.isPasswordValid(password));
        password.setText("abc12");
        // Five characters give the too-short message, which is formatted with the minimum of 6.
        assertEquals(password.getContext().getString(R.string.password_short, 6), ValidationUtils.isPasswordValid(password));
        password.setText("abc123");
        // A valid password returns null, not a message.
        assertNull(ValidationUtils.isPasswordValid(password));
    }
}
