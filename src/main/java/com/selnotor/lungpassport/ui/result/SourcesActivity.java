/*
 * Shows the sources screen under a toolbar whose up arrow acts as back.
 */
package com.selnotor.lungpassport.ui.result;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.ui.base.BaseActivity;

/**
 * Lists the research sources the result screen rests on; ResultActivity starts it with no extras.
 */
public class SourcesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setUp, which looks up the toolbar in it.
        setContentView(R.layout.activity_sources);
        setUp();
    }

    @Override
    protected void setUp() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar returns the toolbar that setSupportActionBar installed just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.sources_title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button; other items go to the base class.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
