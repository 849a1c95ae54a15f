/*
 * Shows one questionnaire question as a single-choice list of radio buttons with dividers between
 * them. The fragment arguments must carry the question as JSON under "question" and a heading
 * under "block_title". onCreateView binds the view fields, and setUp uses them, so setUp must run
 * after onCreateView. setUp parses the JSON and builds one radio button per answer. The hosting
 * screen then reads the choice through getSelectedAnswerId and sizes the page through
 * getRealHeight. The host must be a QuestionnaireActivity, since the code casts getActivity() to
 * that type.
 */
package com.selnotor.lungpassport.ui.questionnaire;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.network.model.QuestionnaireResponse;
import com.selnotor.lungpassport.ui.base.BaseFragment;
import com.selnotor.lungpassport.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionSingleSelectFragment extends BaseFragment {

    TextView mTitle;
    RadioGroup mSingleSelection;
    TextView mBlockTitle;
    ImageView mImageView;
    TextView mDocText;
    ImageView mDocImage;
    View mDivider;

    /**
     * Set from the "question" argument in setUp, or replaced through setQuestion; Gson returns
     * null for a null string, and setUp then leaves the question text and answers empty.
     */
    private QuestionnaireResponse.Question mQuestion;
    int mFragmentHeight;

    /**
     * Stores the bundle unchanged, so the caller must put both keys the fragment reads into it.
     */
    public static QuestionSingleSelectFragment newInstance(Bundle b) {
        QuestionSingleSelectFragment f = new QuestionSingleSelectFragment();
        f.setArguments(b);

        return f;
    }


    @Override
    public void setUp(View view) {
        Gson gson = new Gson();
        // Throws if the fragment was created without arguments; newInstance is the way to attach
        // them.
        mQuestion = gson.fromJson(getArguments().getString("question"), QuestionnaireResponse.Question.class);

        // The doctor picture follows the activity's getRandomBoolean result, women's image on true
        // and men's on false.
        if (((QuestionnaireActivity) getActivity()).getRandomBoolean()) {
            mDocImage.setImageResource(R.drawable.ic_doctor_women);
        } else {
            mDocImage.setImageResource(R.drawable.ic_doctor_man);
        }

        if (mQuestion != null) {

            mDocText.setText(mQuestion.getHint());
            mTitle.setText(mQuestion.getTitle());

            // The info icon stays visible only if at least one answer has a non-null, non-empty
            // hint.
            boolean hasAnswerHints = false;
            for (QuestionnaireResponse.Answer answer : mQuestion.getAnswers()) {
                if (answer.getHint() != null && !answer.getHint().isEmpty()) {
                    hasAnswerHints = true;
                }
            }

            if (!hasAnswerHints) {
                mImageView.setVisibility(View.INVISIBLE);
            }

            int counter = 0;

            for (QuestionnaireResponse.Answer answer : mQuestion.getAnswers()) {
                RadioButton rb = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.qa_radio, null);
                // The view id is the answer id cast to int, so getCheckedRadioButtonId returns the
                // answer id directly; an id outside int range would be cut down by the cast.
                rb.setId((int) answer.getAnswerId());
                // Upper-cases the first letter and keeps the rest, so "yes" shows as "Yes"; an
                // empty title makes substring(0, 1) throw.
                rb.setText("" + answer.getTitle().substring(0, 1).toUpperCase() + answer.getTitle().substring(1));
                rb.setLayoutParams(new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT));

                mSingleSelection.addView(rb);
                counter++;

                // separator line between answers, none after the last one
                if (counter != mQuestion.getAnswers().size()) {
                    // With three answers, dividers follow the first and second only, so the group
                    // holds five children: button, divider, button, divider, button.
                    View divider = new View(getActivity());
                    RadioGroup.LayoutParams dividerParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(1));
                    divider.setLayoutParams(dividerParams);
                    divider.setBackgroundColor(Color.parseColor("#1F000000"));
                    mSingleSelection.addView(divider);
                }
            }

            // Records the checked id at setup time; RadioGroup reports -1 when no button is
            // checked.
            mSingleSelection.setTag(mSingleSelection.getCheckedRadioButtonId());

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_questions_single_select, container, false);

        mTitle = view.findViewById(R.id.question_text);
        mSingleSelection = view.findViewById(R.id.single_value);
        mBlockTitle = view.findViewById(R.id.question_label);
        // mImageView and the click target set below are the same question_info view.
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


    /**
     * The null check lets this run before onCreateView has bound the label; in that case the call
     * has no effect.
     */
    public void setBlockTitle(String str) {
        if (mBlockTitle != null) {
            mBlockTitle.setText(str);
        }
    }


    public QuestionnaireResponse.Question getQuestion() {
        return mQuestion;
    }

    /**
     * Requires the view to exist, because mSingleSelection is only set in onCreateView.
     */
    public void clearData() {
        mSingleSelection.clearCheck();
    }

    /**
     * Looks up question_info through the activity's whole view tree, not through this fragment's
     * own view.
     */
    public void hideInfo() {
        getActivity().findViewById(R.id.question_info).setVisibility(View.INVISIBLE);

    }

    /**
     * Counts only RadioButton children and skips the divider views. With 3 answers the result is
     * dpToPx(60 * 3 + 425) = dpToPx(605).
     */
    public int getRealHeight() {
        int count = mSingleSelection.getChildCount();
        List<RadioButton> radioButtons = new ArrayList<>();

        for (int i = 0, l = count; i < l; i++) {
            View v = mSingleSelection.getChildAt(i);
            if (v instanceof RadioButton) {
                radioButtons.add((RadioButton) v);
            }
        }

        return ViewUtils.dpToPx(60 * radioButtons.size() + 425);
    }

    /**
     * Replaces only the model; the radio buttons already built in setUp stay as they are.
     */
    public void setQuestion(QuestionnaireResponse.Question mQuestion) {
        this.mQuestion = mQuestion;
    }

    /**
     * Returns -1 before the view is created, and RadioGroup also returns -1 when nothing is
     * checked.
     */
    public int getSelectedAnswerId() {
        return mSingleSelection != null ? mSingleSelection.getCheckedRadioButtonId() : -1;
    }
}
