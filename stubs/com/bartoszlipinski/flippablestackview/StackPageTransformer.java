// Stand-in for FlippableStackView's StackPageTransformer: the pages still ahead lie stacked under the current one,
// scaled towards topStackedScale; pages done slide away vertically.
package com.bartoszlipinski.flippablestackview;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class StackPageTransformer implements ViewPager.PageTransformer {
    public enum Orientation { VERTICAL }

    public enum Gravity { CENTER }

    private final int mNumberOfStacked;
    private final float mCurrentPageScale;
    private final float mTopStackedScale;
    private final float mOverlapFactor;

    public StackPageTransformer(int numberOfStacked, Orientation orientation, float currentPageScale,
                                float topStackedScale, float overlapFactor, Gravity gravity) {
        // Nothing here checks the ranges of the scales or overlapFactor, and orientation and
        // gravity are ignored; the library rejects out-of-range values with
        // IllegalArgumentException.
        mNumberOfStacked = numberOfStacked;
        mCurrentPageScale = currentPageScale;
        mTopStackedScale = topStackedScale;
        mOverlapFactor = overlapFactor;
    }

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        if (position > 0) {
            page.setScaleX(mCurrentPageScale);
            page.setScaleY(mCurrentPageScale);
            page.setTranslationY(-position * page.getHeight());
            page.setAlpha(1f);
        } else {
            float depth = Math.min(-position / mNumberOfStacked, 1f);
            float scale = mCurrentPageScale + (mTopStackedScale - mCurrentPageScale) * depth;
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setTranslationY(-position * mOverlapFactor * page.getHeight());
            page.setAlpha(-position > mNumberOfStacked ? 0f : 1f);
        }
    }
}
