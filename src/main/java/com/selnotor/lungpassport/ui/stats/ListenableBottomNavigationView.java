/*
 * Wraps the navigation listener so that the base view gets true for every tap and marks the tapped
 * item selected.
 */
package com.selnotor.lungpassport.ui.stats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * A BottomNavigationView whose listener only listens: the tapped item is marked selected whatever
 * the listener returns.
 */
public class ListenableBottomNavigationView extends BottomNavigationView {

    public ListenableBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnNavigationItemSelectedListener(@Nullable final OnNavigationItemSelectedListener listener) {
        // A null listener is passed on as null rather than wrapped, so clearing the listener still
        // works; a non-null listener is called first, and its own return value is dropped.
        super.setOnNavigationItemSelectedListener(listener == null ? null : new OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                listener.onNavigationItemSelected(item);
                return true;
            }
        });
    }
}
