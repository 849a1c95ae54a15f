/*
 * Shows the device-connection screen with a toolbar in the accent colour and a white navigation
 * bar, and sends both the hardware back key and the toolbar's up arrow to the default back
 * behaviour.
 */
package com.selnotor.lungpassport.ui.wizard;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.ui.base.BaseActivity;

public class DeviceConnectionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_connection);
        // The unbinder is handed to the base class rather than kept here.
        setUnBinder(ButterKnife.bind(this));

        setUp();
    }

    protected void setUp() {

        // Posting to the root layout defers the toolbar work until the current message on the UI
        // thread has finished, after the content view is in place.
        findViewById(R.id.main_root_layout).post(new Runnable() {
            @Override
            public void run() {
                final Toolbar toolbar = findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);

                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle("");

                toolbar.setTitleTextColor(ContextCompat.getColor(DeviceConnectionActivity.this, R.color.accent));
                // The navigation icon is tinted only after setDisplayHomeAsUpEnabled(true) has
                // given the toolbar its up arrow; tinting before that step could find no icon.
                toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(DeviceConnectionActivity.this, R.color.accent), PorterDuff.Mode.SRC_ATOP);

                // Window.setNavigationBarColor exists only from API 21, so older devices keep
                // their default bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    getWindow().setNavigationBarColor(getResources().getColor(R.color.white));

            }
        });

    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

        // Returning true consumes the back key, so super.onKeyDown never sees it and back is
        // handled exactly once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, keyEvent);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // android.R.id.home is the toolbar's up arrow, treated the same as the back key.
            case android.R.id.home:
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

}
