// Stand-in for MPAndroidChart's IBarDataSet: what renderers read from a bar data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {
    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    int getColor(int index);

    int getHighLightColor();

    int getHighLightAlpha();

    YAxis.AxisDependency getAxisDependency();
}
