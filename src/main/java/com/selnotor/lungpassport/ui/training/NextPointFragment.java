/*
 * Single-button training step. On setup it asks the hosting TrainingActivity for the white
 * toolbar, and it wires the next button to that activity's move to the second auscultation point.
 * Both calls cast getActivity() to TrainingActivity, so the fragment works only when hosted by
 * that activity.
 */
package com.selnotor.lungpassport.ui.training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.ui.base.BaseFragment;

public class NextPointFragment extends BaseFragment {

    public static final String FRAGMENT_TAG = "com.selnotor.lungpassport.NEXT_POINT_FRAGMENT_1_TAG";
    @BindView(R.id.next)
    Button mNext;

    /**
     * The fragment takes no arguments, but an empty Bundle is still attached.
     */
    public static NextPointFragment newInstance() {
        Bundle args = new Bundle();

        NextPointFragment fragment = new NextPointFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_training_next_point, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        return view;
    }

    @Override
    protected void setUp(View view) {
        ((TrainingActivity) getActivity()).setWhiteToolbar();
        // getActivity() is resolved at click time, not when setUp runs, so the call goes to the
        // activity hosting the fragment when the button is pressed.
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TrainingActivity) getActivity()).toAuscultationPointTwo();
            }
        });
    }
}
