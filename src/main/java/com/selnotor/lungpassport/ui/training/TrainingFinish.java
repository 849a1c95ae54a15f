/*
 * Shows the end screen of a training run, shaped by a success flag that newInstance stores in the
 * fragment arguments. When the view is created, the fields are bound, the hosting TrainingActivity
 * is told the outcome and a "tutorial_finished" analytics event is logged with the flag. setUp
 * then picks the texts, icon, tint and border for success or failure and wires the two buttons. It
 * also builds a closing line whose embedded phrase opens an email chooser. Every host call casts
 * getActivity() to TrainingActivity, so any other host activity makes these calls throw
 * ClassCastException.
 */
package com.selnotor.lungpassport.ui.training;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.ui.base.BaseFragment;

public class TrainingFinish extends BaseFragment {

  public static final String FRAGMENT_TAG = "com.selnotor.lungpassport.TRAINING_FINISH_FRAGMENT_TAG";

  @BindView(R.id.title) TextView mTitle;
  @BindView(R.id.message) TextView mMessage;
  @BindView(R.id.desc) TextView mDesc;
  @BindView(R.id.ending) TextView mEnding;
  @BindView(R.id.ic) ImageView mImage;
  @BindView(R.id.finish) Button mFinish;
  @BindView(R.id.sounddb) Button mSoundbase;
  @BindView(R.id.message_container) LinearLayout mMessageContainer;

  /**
   * Stores the outcome under "isSuccessful". onCreateView and setUp read that same key, so a
   * rename must change all three places.
   */
  public static TrainingFinish newInstance(boolean result) {
    Bundle args = new Bundle();
    args.putBoolean("isSuccessful", result);
    TrainingFinish fragment = new TrainingFinish();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup parent,
      Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the parent
    // itself.
    View view = inflater.inflate(R.layout.fragment_training_finish, parent, false);
    setUnBinder(ButterKnife.bind(this, view));
    ((TrainingActivity) getActivity()).finishTraining(getArguments().getBoolean("isSuccessful"));
    // The analytics bundle uses the key "success" for the same flag, which differs from the
    // argument key.
    Bundle bundle = new Bundle();
    bundle.putBoolean("success", getArguments().getBoolean("isSuccessful"));
    ((TrainingActivity) getActivity()).logAnalyticsEvent(bundle, "tutorial_finished");
    return view;
  }

  @Override protected void setUp(View view) {
    ((TrainingActivity) getActivity()).setWhiteToolbar();
    // Finishing the host activity closes the whole training screen, not just this fragment.
    mFinish.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        getActivity().finish();
      }
    });

    // Opens the sound base on one fixed sample recording, not on anything from the finished run.
    mSoundbase.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        ((TrainingActivity) getActivity())
            .startSoundbaseActivity("https://api.breathapp.example/api/File/Get?path=uploads%2Fsamples%2Fbronchial.wav");
      }
    });

    // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to email apps; the recipient,
    // subject and body all come from string resources.
    ClickableSpan clickableSpan = new ClickableSpan() {
      @Override
      public void onClick(View textView) {
        Intent shareIntent = new Intent(Intent.ACTION_SENDTO);
        shareIntent.setData(Uri.parse("mailto:"));
        shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {getString(R.string.help_mail)});
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.help_subject));
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.help_text));
        startActivity(Intent.createChooser(shareIntent, getString(R.string.help_title)));
      }

      // Keeps the default link paint from super, then removes the underline and applies the link
      // colour.
      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(getResources().getColor(R.color.link));
      }
    };

    // The phrase is passed as the format argument of both ending strings, so it appears inside the
    // text that the span search runs on.
    String clickableEndingString = getString(R.string.training_finish_desc_clickable_span);
    String snackbarText;
    if (getArguments().getBoolean("isSuccessful")) {
      mTitle.setText(getString(R.string.training_finish_title_success));
      mMessage.setText(getString(R.string.training_finish_message_success));
      mDesc.setText(getString(R.string.training_finish_desc_success));
      snackbarText = getString(R.string.training_finish_ending_success, clickableEndingString);
      mImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_ico_happy));
      mImage.setColorFilter(ContextCompat.getColor(getActivity(), R.color.accent), PorterDuff.Mode.SRC_IN);
      mMessageContainer.setBackground(getResources().getDrawable(R.drawable.dotted_contour_green));
    } else {
      mTitle.setText(getString(R.string.training_finish_title_failed));
      mMessage.setText(getString(R.string.training_finish_message_failed));
      mDesc.setText(getString(R.string.training_finish_desc_failed));
      snackbarText = getString(R.string.training_finish_ending_failure, clickableEndingString);
      mImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_ico_warning));
      mImage.setColorFilter(ContextCompat.getColor(getActivity(), R.color.middle), PorterDuff.Mode.SRC_IN);
      mMessageContainer.setBackground(getResources().getDrawable(R.drawable.dotted_contour_middle));
    }

    SpannableString spannableEnding = new SpannableString(snackbarText);
    // The span covers the first occurrence of the phrase. For example, in "Need help? Contact us"
    // the phrase "Contact us" starts at 11 and has length 10, giving range 11..21. If a translated
    // ending string lacks the placeholder, indexOf returns -1 and setSpan rejects the range.
    spannableEnding.setSpan(clickableSpan, snackbarText.indexOf(clickableEndingString),
        snackbarText.indexOf(clickableEndingString) + clickableEndingString.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    mEnding.setText(spannableEnding);
    // Without LinkMovementMethod, taps never reach the ClickableSpan. The transparent highlight
    // below hides the pressed background.
    mEnding.setMovementMethod(LinkMovementMethod.getInstance());
    mEnding.setHighlightColor(Color.TRANSPARENT);
  }
}
