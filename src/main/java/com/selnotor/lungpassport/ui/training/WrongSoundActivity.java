/*
 * Explains why a training answer was wrong, choosing hint texts from the integer "result" extra of
 * the starting intent. onCreate sets the layout, binds the fields and calls setUp. setUp posts the
 * toolbar setup to the root view, maps the result to one of four setup methods that fill title and
 * message blocks and hide unused ones, and wires the button. Depending on the "was_started" extra,
 * the button either returns RESULT_OK or opens SoundbaseActivity. The back key and the toolbar
 * home item both go through onBackPressed.
 */
package com.selnotor.lungpassport.ui.training;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.ui.base.BaseActivity;

public class WrongSoundActivity extends BaseActivity {

  /**
   * Four numbered title and message pairs, each inside the matching block_N container. Every setup
   * method fills exactly as many pairs as it leaves visible.
   */
  @BindView(R.id.title_1) TextView mTitle1;
  @BindView(R.id.message_1) TextView mMessage1;

  @BindView(R.id.title_2) TextView mTitle2;
  @BindView(R.id.message_2) TextView mMessage2;

  @BindView(R.id.title_3) TextView mTitle3;
  @BindView(R.id.message_3) TextView mMessage3;

  @BindView(R.id.title_4) TextView mTitle4;
  @BindView(R.id.message_4) TextView mMessage4;

  @BindView(R.id.block_1) LinearLayout mBlock1;
  @BindView(R.id.block_2) LinearLayout mBLock2;
  @BindView(R.id.block_3) LinearLayout mBLock3;
  @BindView(R.id.block_4) LinearLayout mBLock4;

  /**
   * The warning icon and its container stay visible for the wheezes and crackles hints; the
   * artifacts and heartbeat hints hide them.
   */
  @BindView(R.id.ic) ImageView mWarningIcon;
  @BindView(R.id.message_container) LinearLayout mWarningContainer;

  @BindView(R.id.understand) Button mNext;

  /**
   * The layout must be set before binding, and binding must finish before setUp, which writes to
   * the bound fields.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wrong_sound);
    setUnBinder(ButterKnife.bind(this));
    setUp();
  }

  @Override protected void setUp() {

    // Posting to the root view delays the toolbar setup until the current creation pass has
    // finished.
    findViewById(R.id.main_root_layout).post(new Runnable() {
      @Override public void run() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setTitleTextColor(ContextCompat.getColor(WrongSoundActivity.this, R.color.accent));
        toolbar.getNavigationIcon()
            .setColorFilter(ContextCompat.getColor(WrongSoundActivity.this, R.color.accent),
                PorterDuff.Mode.SRC_ATOP);
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
          getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
      }
    });

    // the result code selects which hints are shown
    int result = getIntent().getIntExtra("result", -1);
    // The listed values are the only ones mapped. For example, 48 gives the wheezes hints, 4096
    // gives artifacts and 2048 gives heartbeat. A missing extra (-1) or 0 finishes the activity,
    // though the rest of setUp still runs and the listener is still set. Any unlisted value
    // changes no block, so the layout's own texts stay.
    switch (result) {

      case 4:
      case 8:
      case 64:
      case 80:
      case 96:
      case 112:
        setUpCrackles();
        break;
      case 32:
      case 48:
        setUpWheezes();
        break;
      case 16:
      case 4096:
        setUpArtifacts();
        break;
      case 2048:
        setUpHeartbeat();
        break;
      case 1:
      case 2:
        setUpWheezes();
        break;
      case -1:
      case 0:
        finish();
    }

    mNext.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // A missing "was_started" extra counts as true, so the default is to return RESULT_OK to
        // the caller.
        if (getIntent().getBooleanExtra("was_started", true)) {
          Intent returnIntent = new Intent();
          setResult(RESULT_OK, returnIntent);
          finish();
          return;
        }
        // The token is read from the "access_token" extra but passed on under "token", so the two
        // activities use different keys for it.
        Intent intent = new Intent(WrongSoundActivity.this, SoundbaseActivity.class);
        intent.putExtra("current_record_url", getIntent().getStringExtra("current_record_url"));
        intent.putExtra("token", getIntent().getStringExtra("access_token"));
        startActivity(intent);
        // Finishing here takes this screen off the back stack, so Back from the sound base does
        // not return to it.
        finish();
      }
    });
  }

  /**
   * The wheezes and crackles hints use only blocks 1 and 2 and keep the warning visible.
   */
  private void setUpWheezes() {
    mBLock3.setVisibility(View.GONE);
    mBLock4.setVisibility(View.GONE);

    mTitle1.setText(getString(R.string.training_wrong_wheezes_title_1));
    mMessage1.setText(getString(R.string.training_wrong_wheezes_message_1));

    mTitle2.setText(getString(R.string.training_wrong_wheezes_title_2));
    mMessage2.setText(getString(R.string.training_wrong_wheezes_message_2));
  }

  private void setUpCrackles() {
    mBLock3.setVisibility(View.GONE);
    mBLock4.setVisibility(View.GONE);

    mTitle1.setText(getString(R.string.training_wrong_crackles_title_1));
    mMessage1.setText(getString(R.string.training_wrong_crackles_message_1));

    mTitle2.setText(getString(R.string.training_wrong_crackles_title_2));
    mMessage2.setText(getString(R.string.training_wrong_crackles_message_2));
  }

  /**
   * Uses all four blocks and hides the warning.
   */
  private void setUpArtifacts() {
    mWarningContainer.setVisibility(View.GONE);
    mWarningIcon.setVisibility(View.GONE);

    mTitle1.setText(getString(R.string.training_wrong_artifacts_title_1));
    mMessage1.setText(getString(R.string.training_wrong_artifacts_message_1));

    mTitle2.setText(getString(R.string.training_wrong_artifacts_title_2));
    mMessage2.setText(getString(R.string.training_wrong_artifacts_message_2));

    mTitle3.setText(getString(R.string.training_wrong_artifacts_title_3));
    mMessage3.setText(getString(R.string.training_wrong_artifacts_message_3));

    mTitle4.setText(getString(R.string.training_wrong_artifacts_title_4));
    mMessage4.setText(getString(R.string.training_wrong_artifacts_message_4));
  }

  /**
   * Uses three blocks, hides block 4 and hides the warning.
   */
  private void setUpHeartbeat() {
    mBLock4.setVisibility(View.GONE);
    mWarningContainer.setVisibility(View.GONE);
    mWarningIcon.setVisibility(View.GONE);

    mTitle1.setText(getString(R.string.training_wrong_heartbeat_title_1));
    mMessage1.setText(getString(R.string.training_wrong_heartbeat_message_1));

    mTitle2.setText(getString(R.string.training_wrong_heartbeat_title_2));
    mMessage2.setText(getString(R.string.training_wrong_heartbeat_message_2));

    mTitle3.setText(getString(R.string.training_wrong_heartbeat_title_3));
    mMessage3.setText(getString(R.string.training_wrong_heartbeat_message_3));
  }

  /**
   * Returning true consumes the back key once onBackPressed has handled it.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      super.onBackPressed();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * android.R.id.home is the toolbar's up arrow, which was enabled in setUp.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        super.onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
