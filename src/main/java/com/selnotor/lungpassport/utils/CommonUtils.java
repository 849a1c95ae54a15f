package com.selnotor.lungpassport.utils;

import android.content.Context;

import com.selnotor.lungpassport.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Rounds half up to the given number of decimal places, e.g. round(0.125, 2) = 0.13.
     */
    public static double round(double value, int places) {
        return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Chronic disease names by the ids the profiles store: 1 asthma, 2 COPD, 3 chronic bronchitis,
     * 21 other chronic lung disease.
     */
    public static HashMap<Integer, String> getChronicDiseases(Context context) {
        HashMap<Integer, String> diseases = new HashMap<>();
        diseases.put(1, context.getString(R.string.chronic_asthma));
        diseases.put(2, context.getString(R.string.chronic_copd));
        diseases.put(3, context.getString(R.string.chronic_bronchitis));
        diseases.put(21, context.getString(R.string.chronic_csld));
        return diseases;
    }
}
