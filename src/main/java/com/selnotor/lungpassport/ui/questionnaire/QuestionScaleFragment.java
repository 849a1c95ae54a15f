/*
 * Shows one temperature question on a seek bar, turns the bar's integer progress into degrees and
 * keeps the last value the user chose. onCreateView finds the views and wires the info icon.
 * setUp, which needs those views, parses the question, sets title, hint and doctor image, hides
 * the info icon when no answer has a hint and starts listening to the bar. getScaleValue returns
 * the chosen value, and clearData resets it.
 */
package com.selnotor.lungpassport.ui.questionnaire;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.network.model.QuestionnaireResponse;
import com.selnotor.lungpassport.ui.base.BaseFragment;

import java.util.Locale;

/**
 * Shows one temperature question answered on a scale from 35.0 to 42.0 in steps of 0.1.
 */
public class QuestionScaleFragment extends BaseFragment {

    /**
     * Lowest value on the scale; progress 0 stands for it.
     */
    private static final float MIN = 35f;

    TextView mTitle;
    SeekBar mScale;
    TextView mValue;
    ImageView mImageView;
    TextView mDocText;
    ImageView mDocImage;

    /**
     * -1 until the user moves the scale; the activity rejects a negative value.
     */
    float mScaleValue = -1;

    /**
     * Null until setUp parses the question argument.
     */
    private QuestionnaireResponse.Question mQuestion;

    public static QuestionScaleFragment newInstance(Bundle b) {
        QuestionScaleFragment f = new QuestionScaleFragment();
        f.setArguments(b);

        return f;
    }

    @Override
    public void setUp(View view) {
        mQuestion = new Gson().fromJson(getArguments().getString("question"), QuestionnaireResponse.Question.class);

        mDocImage.setImageResource(((QuestionnaireActivity) getActivity()).getRandomBoolean()
                ? R.drawable.ic_doctor_women : R.drawable.ic_doctor_man);

        if (mQuestion != null) {
            mDocText.setText(mQuestion.getHint());
            mTitle.setText(mQuestion.getTitle());

            boolean hasAnswerHints = false;
            // Answers are only checked for hints here; none of them is shown as a view.
            for (QuestionnaireResponse.Answer answer : mQuestion.getAnswers()) {
                if (answer.getHint() != null && !answer.getHint().isEmpty()) {
                    hasAnswerHints = true;
                }
            }
            if (!hasAnswerHints) {
                mImageView.setVisibility(View.INVISIBLE);
            }
        }

        mScale.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only moves made by the user count, so the setProgress(0) in clearData leaves
                // mScaleValue at -1 instead of 35.0.
                if (fromUser) {
                    // Each progress step is 0.1 degree: progress 37 gives 35 + 3.7 = 38.7.
                    mScaleValue = MIN + progress / 10f;
                    // Locale.US keeps the decimal point a dot, so 38.7 shows as 38.7 °C in every
                    // locale.
                    mValue.setText(String.format(Locale.US, "%.1f °C", mScaleValue));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_questions_scale, container, false);

        mTitle = view.findViewById(R.id.question_text);
        mScale = view.findViewById(R.id.scale_value);
        mValue = view.findViewById(R.id.scale_text);
        mImageView = view.findViewById(R.id.question_info);
        mDocText = view.findViewById(R.id.hint_text);
        mDocImage = view.findViewById(R.id.hint_icon);
        ((TextView) view.findViewById(R.id.question_label)).setText(getArguments().getString("block_title"));

        // The info icon opens the panel of the hosting QuestionnaireActivity, which the cast
        // requires as host.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((QuestionnaireActivity) getActivity()).openPanel();
            }
        });

        return view;
    }

    public QuestionnaireResponse.Question getQuestion() {
        return mQuestion;
    }

    /**
     * Returns -1 when nothing was chosen, including after clearData.
     */
    public float getScaleValue() {
        return mScaleValue;
    }

    public void clearData() {
        mScaleValue = -1;
        // The listener ignores this programmatic move, so the label has to be blanked by hand
        // below.
        mScale.setProgress(0);
        mValue.setText("");
    }

    public void hideInfo() {
        // Guarded so it can run before the view exists.
        if (mImageView != null) {
            mImageView.setVisibility(View.INVISIBLE);
        }
    }
}
