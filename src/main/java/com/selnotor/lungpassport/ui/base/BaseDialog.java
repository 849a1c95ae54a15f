/*
 * Shows an AlertDialog through a DialogFragment, using texts and click listeners supplied by init,
 * which must be called before show. The texts and the negative-button flag are written to the
 * saved state and read back in onCreate, so a recreated dialog keeps its wording. The listeners
 * are not saved, so after recreation the buttons still close the dialog but run nothing.
 * onCreateDialog picks the title/message layout and wraps each listener in Click.
 */
package com.selnotor.lungpassport.ui.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * One- or two-button dialog. Each button runs its listener, if any, and closes the dialog.
 */
public class BaseDialog extends DialogFragment {

    /**
     * Saved-state keys cover only the flag and the texts; no key exists for the listeners.
     */
    private static final String KEY_SHOW_NEGATIVE = "show_negative";
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_NEGATIVE_TEXT = "negative_text";
    private static final String KEY_POSITIVE_TEXT = "positive_text";

    /**
     * Held only in memory, so both listeners are null after the fragment is recreated.
     */
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;
    private boolean mShowNegative;
    private String mTitle;
    private String mMessage;
    private String mNegativeText;
    private String mPositiveText;

    /**
     * Note the order: title comes before message. BaseActivity passes (text, null) in those slots
     * to get a body-only dialog.
     */
    public void init(View.OnClickListener positiveListener, View.OnClickListener negativeListener,
                     boolean showNegative, String title, String message,
                     String negativeText, String positiveText) {
        mPositiveListener = positiveListener;
        mNegativeListener = negativeListener;
        mShowNegative = showNegative;
        mTitle = title;
        mMessage = message;
        mNegativeText = negativeText;
        mPositiveText = positiveText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only on recreation. On first creation the values set by init stay.
        if (savedInstanceState != null) {
            mShowNegative = savedInstanceState.getBoolean(KEY_SHOW_NEGATIVE);
            mTitle = savedInstanceState.getString(KEY_TITLE);
            mMessage = savedInstanceState.getString(KEY_MESSAGE);
            mNegativeText = savedInstanceState.getString(KEY_NEGATIVE_TEXT);
            mPositiveText = savedInstanceState.getString(KEY_POSITIVE_TEXT);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_SHOW_NEGATIVE, mShowNegative);
        outState.putString(KEY_TITLE, mTitle);
        outState.putString(KEY_MESSAGE, mMessage);
        outState.putString(KEY_NEGATIVE_TEXT, mNegativeText);
        outState.putString(KEY_POSITIVE_TEXT, mPositiveText);
    }

    /**
     * Without a message the title is the dialog's only text, shown in full as its body.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // Example: title "Saved" with a null message gives a body reading "Saved" and no title
        // row.
        if (mMessage == null) {
            builder.setMessage(mTitle);
        } else {
            builder.setTitle(mTitle).setMessage(mMessage);
        }
        // The positive button is always added, even when its listener is null.
        builder.setPositiveButton(mPositiveText, new Click(mPositiveListener));
        // The negative button appears only when showNegative was passed as true.
        if (mShowNegative) {
            builder.setNegativeButton(mNegativeText, new Click(mNegativeListener));
        }
        return builder.create();
    }

    /**
     * Adapts the dialog's button callback to a View listener and ignores a null listener.
     */
    private static class Click implements DialogInterface.OnClickListener {
        private final View.OnClickListener mListener;

        Click(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (mListener != null) {
                // which is the pressed button's constant, so getButton returns that Button view.
                // The cast holds because onCreateDialog always builds an androidx AlertDialog.
                mListener.onClick(((AlertDialog) dialog).getButton(which));
            }
        }
    }
}
