// Stand-in for FlippableStackView: a ViewPager showing its pages as a StackPageTransformer stack, opening on the last page.
package com.bartoszlipinski.flippablestackview;

import android.content.Context;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class FlippableStackView extends ViewPager {
    public FlippableStackView(Context context) {
        super(context);
    }

    public void initStack(int numberOfStacked, StackPageTransformer.Orientation orientation, float currentPageScale,
                          float topStackedScale, float overlapFactor, StackPageTransformer.Gravity gravity) {
        setOffscreenPageLimit(numberOfStacked + 1);
        // Orientation is not applied here, so pages still swipe horizontally, unlike the library's
        // vertical pager.
        setPageTransformer(false, new StackPageTransformer(numberOfStacked, orientation, currentPageScale,
                topStackedScale, overlapFactor, gravity));
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        setCurrentItem(adapter.getCount() - 1);
    }
}
