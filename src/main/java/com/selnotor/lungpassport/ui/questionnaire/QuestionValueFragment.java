/*
 * Shows one questionnaire question answered by a typed value, with a checkbox mIdk that disables
 * the field while it is checked. The question JSON and block title arrive in the arguments, as in
 * the single-choice fragment. onCreateView binds the views, and setUp parses the question and
 * fills the texts. getInput returns either the typed text with all whitespace removed or "NaN".
 * The host must be a QuestionnaireActivity, since the code casts getActivity() to that type.
 */
package com.selnotor.lungpassport.ui.questionnaire;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.gson.Gson;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.network.model.QuestionnaireResponse;
import com.selnotor.lungpassport.ui.base.BaseFragment;
import com.selnotor.lungpassport.utils.ViewUtils;

public class QuestionValueFragment extends BaseFragment {

    public static final int PEAK_FLOW_MORNING_ID = 73;
    public static final int PEAK_FLOW_EVENING_ID = 105;


    TextView mTitle;
    EditText mAnswerView;
    TextView mBlockTitle;
    ImageView mImageView;
    TextView mDocText;
    ImageView mDocImage;
    View mDivider;
    AppCompatCheckBox mIdk;
    private QuestionnaireResponse.Question mQuestion;

    public static QuestionValueFragment newInstance(Bundle b) {
        QuestionValueFragment f = new QuestionValueFragment();
        f.setArguments(b);

        return f;
    }

    @Override
    public void setUp(View view) {
        Gson gson = new Gson();
        // Needs arguments with a "question" string; a null string gives a null question and setUp
        // then skips all question-specific setup, including the checkbox listener.
        mQuestion = gson.fromJson(getArguments().getString("question"), QuestionnaireResponse.Question.class);

        // The doctor picture follows the activity's getRandomBoolean result.
        if(((QuestionnaireActivity)getActivity()).getRandomBoolean()) {
            mDocImage.setImageResource(R.drawable.ic_doctor_women);
        } else {
            mDocImage.setImageResource(R.drawable.ic_doctor_man);
        }

        if (mQuestion != null) {

            mDocText.setText(mQuestion.getHint());
            mTitle.setText(mQuestion.getTitle());

            // The info icon stays visible only if some answer carries a non-empty hint.
            boolean hasAnswerHints = false;
            for (QuestionnaireResponse.Answer answer : mQuestion.getAnswers()) {
                if(answer.getHint() != null && !answer.getHint().isEmpty()) {
                    hasAnswerHints = true;
                }
            }

            if (!hasAnswerHints) {
                mImageView.setVisibility(View.INVISIBLE);
            }

            // Only turns the field's enabled state on or off; typed text is kept, but getInput
            // ignores it while the box is checked.
            mIdk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mAnswerView.setEnabled(!isChecked);
                }
            });

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_questions_value, container, false);

        mTitle = view.findViewById(R.id.question_text);
        mAnswerView = view.findViewById(R.id.answer_value);


        mIdk = view.findViewById(R.id.idk_check);
        // Installed before the remaining lookups; it replaces any transformation set in the
        // layout.
        mAnswerView.setTransformationMethod(new NumericKeyBoardTransformationMethod());
        mBlockTitle = view.findViewById(R.id.question_label);
        mImageView = view.findViewById(R.id.question_info);
        mDocText = view.findViewById(R.id.hint_text);
        mDocImage = view.findViewById(R.id.hint_icon);
        mDivider = view.findViewById(R.id.bottom_divider);
        mBlockTitle.setText(getArguments().getString("block_title"));

        view.findViewById(R.id.question_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((QuestionnaireActivity) getActivity()).openPanel();
            }
        });

        return view;
    }

    public View getDivider() {
        return mDivider;
    }

    // shows the typed characters as they are
    private class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return source;
        }
    }

    public QuestionnaireResponse.Question getQuestion() {
        return mQuestion;
    }

    /**
     * setChecked(false) fires the listener when the box was checked, which enables the field
     * again.
     */
    public void clearData() {
        mAnswerView.setText("");
        mIdk.setChecked(false);
    }

    public void setQuestion(QuestionnaireResponse.Question mQuestion) {
        this.mQuestion = mQuestion;
    }

    public void hideInfo() {
        getActivity().findViewById(R.id.question_info).setVisibility(View.INVISIBLE);
    }

    /**
     * A fixed 550 dp, independent of the question's content.
     */
    public int getRealHeight() {
        return ViewUtils.dpToPx(550);
    }

    public String getInput() {
        // Removes every whitespace character, so " 4 50 " becomes "450"; an untouched field gives
        // "".
        String value = mAnswerView.getText().toString().replaceAll("\\s+", "");
        // The checkbox takes precedence: when it is checked the result is "NaN" even if text was
        // typed.
        return (mIdk.isChecked()) ? "NaN" : value;
    }

    /**
     * The null check makes this a no-op until onCreateView has bound the label.
     */
    public void setBlockTitle(String str) {
        if (mBlockTitle != null) {
            mBlockTitle.setText(str);
        }
    }
}
