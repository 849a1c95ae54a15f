/*
 * Builds one check box per answer of a questionnaire question and reports which ones are checked
 * as answer ids. onCreateView inflates the layout, finds the views and wires the info icon to the
 * activity's panel. setUp needs those views to parse the question, pick the doctor image and fill
 * in title, hint and boxes, so it must run after onCreateView. getQuestion and getSelectedIds
 * expose the result, while clearData and hideInfo uncheck the boxes and hide the icon.
 */
package com.selnotor.lungpassport.ui.questionnaire;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.network.model.QuestionnaireResponse;
import com.selnotor.lungpassport.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one questionnaire question whose answers are check boxes, any number of which can be
 * checked. The question is read as JSON from the "question" argument.
 */
public class QuestionMultiSelectFragment extends BaseFragment {

    /**
     * Found in onCreateView, like the four fields below; null until it has run.
     */
    TextView mTitle;
    LinearLayout mAnswers;
    ImageView mImageView;
    TextView mDocText;
    ImageView mDocImage;

    /**
     * Null until setUp parses the argument, and also null if the argument holds no JSON.
     */
    private QuestionnaireResponse.Question mQuestion;

    public static QuestionMultiSelectFragment newInstance(Bundle b) {
        QuestionMultiSelectFragment f = new QuestionMultiSelectFragment();
        f.setArguments(b);

        return f;
    }

    @Override
    public void setUp(View view) {
        mQuestion = new Gson().fromJson(getArguments().getString("question"), QuestionnaireResponse.Question.class);

        // The activity's getRandomBoolean chooses between the female and male doctor images.
        mDocImage.setImageResource(((QuestionnaireActivity) getActivity()).getRandomBoolean()
                ? R.drawable.ic_doctor_women : R.drawable.ic_doctor_man);

        if (mQuestion != null) {
            mDocText.setText(mQuestion.getHint());
            mTitle.setText(mQuestion.getTitle());

            boolean hasAnswerHints = false;
            for (QuestionnaireResponse.Answer answer : mQuestion.getAnswers()) {
                CheckBox cb = new CheckBox(getActivity());
                // The box id is the answer id, so getSelectedIds returns answer ids.
                cb.setId((int) answer.getAnswerId());
                // Upper-cases only the first letter, so yes please shows as Yes please.
                cb.setText(answer.getTitle().substring(0, 1).toUpperCase() + answer.getTitle().substring(1));
                mAnswers.addView(cb);
                if (answer.getHint() != null && !answer.getHint().isEmpty()) {
                    hasAnswerHints = true;
                }
            }

            // With no answer hint the info icon is hidden, but INVISIBLE keeps its space in the
            // layout.
            if (!hasAnswerHints) {
                mImageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_questions_multi_select, container, false);

        mTitle = view.findViewById(R.id.question_text);
        mAnswers = view.findViewById(R.id.multi_value);
        mImageView = view.findViewById(R.id.question_info);
        mDocText = view.findViewById(R.id.hint_text);
        mDocImage = view.findViewById(R.id.hint_icon);
        ((TextView) view.findViewById(R.id.question_label)).setText(getArguments().getString("block_title"));

        // The cast requires QuestionnaireActivity as the host, whose panel the icon opens.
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
     * Empty, never null, when nothing is checked or the view was never created.
     */
    public List<Integer> getSelectedIds() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; mAnswers != null && i < mAnswers.getChildCount(); i++) {
            // Each child is taken to be a check box, as setUp adds nothing else.
            if (((CheckBox) mAnswers.getChildAt(i)).isChecked()) {
                ids.add(mAnswers.getChildAt(i).getId());
            }
        }
        return ids;
    }

    public void clearData() {
        // Unchecks every box and leaves the boxes themselves in place.
        for (int i = 0; i < mAnswers.getChildCount(); i++) {
            ((CheckBox) mAnswers.getChildAt(i)).setChecked(false);
        }
    }

    public void hideInfo() {
        // Guarded so it can be called before the view exists.
        if (mImageView != null) {
            mImageView.setVisibility(View.INVISIBLE);
        }
    }
}
