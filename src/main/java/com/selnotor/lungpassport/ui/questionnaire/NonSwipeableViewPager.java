package com.selnotor.lungpassport.ui.questionnaire;

import android.content.Context;
import android.view.MotionEvent;

import com.bartoszlipinski.flippablestackview.FlippableStackView;

/**
 * The questionnaire's page stack; pages change only through its buttons, never by a swipe.
 */
public class NonSwipeableViewPager extends FlippableStackView {

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
