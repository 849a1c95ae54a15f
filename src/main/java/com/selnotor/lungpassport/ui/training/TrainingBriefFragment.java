/*
 * Shows a five-page brief pager with a dot indicator and one button that advances pages. The
 * button's label follows the selected page; on the last page a click sends the host
 * TrainingActivity to the first auscultation point. Every click first runs the host's
 * checkPermissions, so nothing moves until location and permissions pass. The host must be a
 * TrainingActivity, since the click handler casts to it.
 */
package com.selnotor.lungpassport.ui.training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.ui.base.BaseActivity;
import com.selnotor.lungpassport.ui.base.BaseFragment;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class TrainingBriefFragment extends BaseFragment {

    @BindView(R.id.next_brief)
    Button mNext;
    @BindView(R.id.brief_pager)
    ViewPager mBriefPager;
    @BindView(R.id.indicator)
    DotsIndicator mDots;

    public static final String  FRAGMENT_TAG = "com.selnotor.lungpassport.TRAINING_BRIEF_FRAGMENT_TAG";

    public static TrainingBriefFragment newInstance(Bundle args){
        TrainingBriefFragment fragment = new TrainingBriefFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_training_brief, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        ((BaseActivity) getActivity()).logScreenViewFragmentEvent(this, new Bundle());
        return view;
    }

    @Override
    protected void setUp(View view) {
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
        mBriefPager.setAdapter(adapter);
        mDots.setViewPager(mBriefPager);

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If checkPermissions opens settings or a dialog, it returns false and the click
                // does nothing.
                if (((TrainingActivity) getActivity()).checkPermissions()){
                    // The choice compares the button's visible text with the last-page label, so
                    // it depends on onPageSelected having set that label.
                    if (mNext.getText().equals(getString(R.string.training_brief_button_3))){
                        ((TrainingActivity) getActivity()).toAuscultationPointOne();
                    } else {
                        // For example, from page 2 this moves to page 3.
                        mBriefPager.setCurrentItem(mBriefPager.getCurrentItem() + 1);
                    }
                }

            }
        });

        mBriefPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With a count of 5, position 0 gets label 1, position 4 gets label 3, and
                // positions 1 to 3 get label 2.
                if (position == 0){
                    mNext.setText(getString(R.string.training_brief_button_1));
                } else if (position == adapter.getCount() - 1){
                    mNext.setText(getString(R.string.training_brief_button_3));
                } else {
                    mNext.setText(getString(R.string.training_brief_button_2));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Only the visible page is resumed, because of BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 4 each build their page from their own string resources; only
            // position 4 passes true as the last argument.
            switch (position){
                case 0:
                    return BriefFirstFragment.newInstance(getString(R.string.training_brief_1_title),
                            getString(R.string.training_brief_1_message), R.drawable.ic_brief_1);
                case 1:
                    return BriefThirdFragment.newInstance(getString(R.string.training_brief_2_title),
                            getText(R.string.training_brief_2_sentence_1),
                            getText(R.string.training_brief_2_sentence_2),
                            getText(R.string.training_brief_2_sentence_3),
                            false);
                case 2:
                    return BriefSecondFragment.newInstance(getString(R.string.training_brief_3_title),
                            getString(R.string.training_brief_3_desc),
                            getString(R.string.training_brief_3_message));
                case 3:
                    return BriefThirdFragment.newInstance(getString(R.string.training_brief_4_title),
                            getText(R.string.training_brief_4_sentence_1),
                            getText(R.string.training_brief_4_sentence_2),
                            getText(R.string.training_brief_4_sentence_3),
                            false);
                case 4:
                    return BriefThirdFragment.newInstance(getString(R.string.training_brief_5_title),
                            getText(R.string.training_brief_5_sentence_1),
                            getText(R.string.training_brief_5_sentence_2),
                            getText(R.string.training_brief_5_sentence_3),
                            true);
            }
            // Fallback for positions outside 0 to 4, built with null texts and -1; getCount keeps
            // normal paging inside the switch.
            return BriefFirstFragment.newInstance(null, null, -1);
        }

        @Override
        public int getCount() {
            // Must agree with the switch cases and with onPageSelected's last-page test, which
            // uses this value minus one.
            return 5;
        }
    }
}
