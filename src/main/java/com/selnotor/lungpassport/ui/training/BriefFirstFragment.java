/*
 * Shows one brief page built from the arguments that newInstance stores: a title, a message and an
 * image resource. setUp reads them back after the views are bound and hides each view whose value
 * is absent, using BriefSecondFragment.setText for the two texts.
 */
package com.selnotor.lungpassport.ui.training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.ui.base.BaseFragment;

/**
 * Brief page with a title, a message and an image. A null text or an image of -1 hides its view.
 */
public class BriefFirstFragment extends BaseFragment {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.message)
    TextView mMessage;
    @BindView(R.id.image)
    ImageView mIcon;

    /**
     * The values go into the arguments Bundle so they are still there when the fragment is
     * recreated; pass -1 as the image for a page without a picture.
     */
    public static BriefFirstFragment newInstance(String title, String message, @DrawableRes int image) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putInt("image", image);

        BriefFirstFragment fragment = new BriefFirstFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brief_1, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        return view;
    }

    @Override
    protected void setUp(View view) {
        BriefSecondFragment.setText(mTitle, getArguments().getString("title"));
        BriefSecondFragment.setText(mMessage, getArguments().getString("message"));
        // getInt returns 0 for a missing key, so only an explicit -1 hides the image.
        int image = getArguments().getInt("image");
        if (image != -1) {
            mIcon.setImageResource(image);
        } else {
            mIcon.setVisibility(View.GONE);
        }
    }
}
