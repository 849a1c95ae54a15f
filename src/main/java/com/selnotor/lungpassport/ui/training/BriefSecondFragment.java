/*
 * Shows a brief page with a title, a description and a message that newInstance passes in and
 * setUp reads back. Its package-level setText helper, which BriefFirstFragment also uses, either
 * writes a text or hides the view when the text is null.
 */
package com.selnotor.lungpassport.ui.training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.ui.base.BaseFragment;

/**
 * Brief page with a title, a description and a message.
 */
public class BriefSecondFragment extends BaseFragment {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.message)
    TextView mMessage;
    @BindView(R.id.desc)
    TextView mDesc;

    /**
     * Any of the three may be null to hide that view.
     */
    public static BriefSecondFragment newInstance(String title, String desc, String message) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("desc", desc);
        args.putString("message", message);

        BriefSecondFragment fragment = new BriefSecondFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brief_2, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        return view;
    }

    @Override
    protected void setUp(View view) {
        setText(mTitle, getArguments().getString("title"));
        setText(mDesc, getArguments().getString("desc"));
        setText(mMessage, getArguments().getString("message"));
    }

    /**
     * Only null hides the view; an empty string still leaves the view visible, just blank.
     */
    static void setText(TextView view, String text) {
        if (text != null) {
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
