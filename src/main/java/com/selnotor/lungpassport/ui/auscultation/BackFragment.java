/*
 * Recording fragment whose point labels come from the scheme. FULL, and any unknown scheme, gets
 * labels 6 to 11; LIGHT gets only label 4. setActivePoint marks earlier points as recorded using a
 * static offset, and setUp puts the R.string.right text on the left label and R.string.left on the
 * right.
 */
package com.selnotor.lungpassport.ui.auscultation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.service.AuscultationScheme;

import java.util.ArrayList;

public class BackFragment extends BaseRecordingFragment {

    public static final String FRAGMENT_TAG = "com.selnotor.lungpassport.BACK_FRAGMENT";
    /**
     * Static, so every instance shares it, and it holds the value set by the most recent
     * newInstance call.
     */
    static int sPointLimit;


    /**
     * Writes the label list into the caller's own Bundle under the key numbers. A missing or
     * unknown scheme gets the same six labels and limit as FULL.
     */
    public static BackFragment newInstance(Bundle args){
        BackFragment backFragment = new BackFragment();
        ArrayList<String> strings = new ArrayList<>();
        AuscultationScheme scheme = (AuscultationScheme) args.get("scheme");
        if (scheme == AuscultationScheme.FULL){
            strings.add("6");
            strings.add("7");
            strings.add("8");
            strings.add("9");
            strings.add("10");
            strings.add("11");
            sPointLimit = 5;
        } else if (scheme == AuscultationScheme.LIGHT) {
            strings.add("4");
            sPointLimit = 3;
        }else{
            strings.add("6");
            strings.add("7");
            strings.add("8");
            strings.add("9");
            strings.add("10");
            strings.add("11");
            sPointLimit = 5;
        }

        args.putStringArrayList("numbers",strings);
        backFragment.setArguments(args);

        return backFragment;
    }

    @Override
    protected void setActivePoint() {
        super.setActivePoint();

        // The loop stops before the last point. Point i is marked once i + sPointLimit <
        // mCurrentActivePoint; for example, FULL with mCurrentActivePoint 8 marks i = 0, 1 and 2.
        for (int i = 0; i < measurePoints.size() - 1; i++){
            if (i + sPointLimit < mCurrentActivePoint){
                ImageView view = measurePoints.get(i).findViewById(R.id.backg);
                view.setImageResource(R.drawable.mpoint_recorded);
            }
        }
    }

    @Override
    protected void setUp(View view) {
        super.setUp(view);
        TextView leftText = view.findViewById(R.id.left_text);
        leftText.setText(getString(R.string.right));
        TextView rightText = view.findViewById(R.id.right_text);
        rightText.setText(getString(R.string.left));
    }
}
