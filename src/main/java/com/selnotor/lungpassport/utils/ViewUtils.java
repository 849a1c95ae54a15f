/*
 * Small view helpers: converting dp to pixels, setting a drawable resource as a view's background,
 * and building a callback that stops the text selection menu from appearing.
 */
package com.selnotor.lungpassport.utils;

import android.content.res.Resources;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static int dpToPx(float dp) {
        // Uses the system-wide display density, not a Context's, and truncates instead of
        // rounding. At density 1.5, 3 dp gives 4.5 and so 4 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void setBackgroundDrawable(View view, @DrawableRes int drawableId) {
        view.setBackground(ContextCompat.getDrawable(view.getContext(), drawableId));
    }

    /**
     * A selection action mode that never starts, so the field offers no copy, cut or paste.
     */
    public static ActionMode.Callback getCPDisabler() {
        return new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false here cancels the action mode before it is shown, so no copy, cut
                // or paste menu appears.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
    }
}
