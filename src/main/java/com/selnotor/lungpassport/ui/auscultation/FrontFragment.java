/*
 * Front-view measure screen: newInstance puts the labels "1", "2", "3" (or "1", "2" for the LIGHT
 * scheme) into the given arguments, and setActivePoint adds a recorded image to points already
 * passed.
 */
package com.selnotor.lungpassport.ui.auscultation;

import android.os.Bundle;
import android.widget.ImageView;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.service.AuscultationScheme;

import java.util.ArrayList;

public class FrontFragment extends BaseRecordingFragment {

    public static final String FRAGMENT_TAG = "com.selnotor.lungpassport.FRONT_FRAGMENT";

    public static FrontFragment newInstance(Bundle args) {

        FrontFragment fragment = new FrontFragment();
        ArrayList<String> numbers = new ArrayList<>();

        // Any scheme other than LIGHT, null included, gets the same three labels as FULL.
        final AuscultationScheme auscultationScheme = (AuscultationScheme) args.get("scheme");
        if (auscultationScheme == AuscultationScheme.FULL) {

            numbers.add("1");
            numbers.add("2");
            numbers.add("3");

        } else if (auscultationScheme == AuscultationScheme.LIGHT) {

            numbers.add("1");
            numbers.add("2");

        } else {

            numbers.add("1");
            numbers.add("2");
            numbers.add("3");
        }

        // The caller's bundle itself receives the labels and becomes the fragment's arguments.
        args.putStringArrayList("numbers", numbers);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setActivePoint() {
        super.setActivePoint();

        // Indices below mCurrentActivePoint get the recorded image; with active point 2, indices 0
        // and 1 qualify. The loop runs from 0 to size minus two.
        for (int i = 0; i < measurePoints.size() - 1; i++) {
            if (i < mCurrentActivePoint) {

                ((ImageView) measurePoints.get(i).findViewById(R.id.backg)).setImageResource(R.drawable.mpoint_recorded);
            }
        }
    }
}
