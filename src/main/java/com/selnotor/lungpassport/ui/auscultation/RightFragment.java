/*
 * Right-side measure screen with one point, labelled "4" for FULL and "3" for LIGHT, so it follows
 * the front screen's points. newInstance also sets sPointLimit, which setActivePoint uses to
 * decide when a point counts as recorded, and setUp hides both side indicators.
 */
package com.selnotor.lungpassport.ui.auscultation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.service.AuscultationScheme;

import java.util.ArrayList;

public class RightFragment extends BaseRecordingFragment {

    public static final String FRAGMENT_TAG = "com.selnotor.lungpassport.RIGHT_FRAGMENT";
    /**
     * Equals the label minus one; because it is static, the latest newInstance call sets it for
     * every RightFragment.
     */
    static int sPointLimit;

    public static RightFragment newInstance(Bundle args) {

        RightFragment fragment = new RightFragment();
        ArrayList<String> numbers = new ArrayList<>();
        final AuscultationScheme auscultationScheme = (AuscultationScheme) args.get("scheme");

        if (auscultationScheme == AuscultationScheme.FULL) {

            // Label 4 is zero-based index 3, so base setActivePoint highlights it when the active
            // point is 3.
            numbers.add("4");
            sPointLimit = 3;

        } else if (auscultationScheme == AuscultationScheme.LIGHT) {

            numbers.add("3");
            sPointLimit = 2;

        } else {

            numbers.add("4");
            sPointLimit = 3;
        }

        args.putStringArrayList("numbers", numbers);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setActivePoint() {
        super.setActivePoint();

        for (int i = 0; i < measurePoints.size() - 1; i++) {
            // Adds sPointLimit to the local index so it can be compared with the global active
            // index; with a limit of 3, index 0 qualifies once the active point exceeds 3.
            if (i + sPointLimit < mCurrentActivePoint) {

                ((ImageView) measurePoints.get(i).findViewById(R.id.backg)).setImageResource(R.drawable.mpoint_recorded);
            }
        }
    }

    @Override
    protected void setUp(View v) {
        super.setUp(v);

        // Hides both indicators inside the view handed to setUp.
        v.findViewById(R.id.left_indicator).setVisibility(View.GONE);
        v.findViewById(R.id.right_indicator).setVisibility(View.GONE);
    }
}
