// Stand-in for net.cachapa ExpandableLayout: a FrameLayout whose height opens to its content and closes to 0,
// animated on toggle(), reporting each step to its OnExpansionUpdateListener.
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    public static final class State {
        public static final int COLLAPSED = 0;
        public static final int COLLAPSING = 1;
        public static final int EXPANDING = 2;
        public static final int EXPANDED = 3;
    }

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    private float mExpansion;
    private int mState = State.COLLAPSED;
    private ValueAnimator mAnimator;
    private OnExpansionUpdateListener mListener;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        mListener = listener;
    }

    public boolean isExpanded() {
        return mState == State.EXPANDING || mState == State.EXPANDED;
    }

    /**
     * Jumps straight to the end state with no animation in this stub, unlike the library, whose
     * setExpanded(boolean) animates the change just as toggle() does.
     */
    public void setExpanded(boolean expand) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        setExpansion(expand ? 1f : 0f, expand ? State.EXPANDED : State.COLLAPSED);
    }

    public void toggle() {
        final boolean expand = !isExpanded();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mExpansion, expand ? 1f : 0f);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            setExpansion(f, f == (expand ? 1f : 0f) ? (expand ? State.EXPANDED : State.COLLAPSED)
                    : (expand ? State.EXPANDING : State.COLLAPSING));
        });
        mAnimator.start();
    }

    private void setExpansion(float expansion, int state) {
        mExpansion = expansion;
        mState = state;
        requestLayout();
        if (mListener != null) {
            mListener.onExpansionUpdate(expansion, state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * mExpansion));
    }
}
