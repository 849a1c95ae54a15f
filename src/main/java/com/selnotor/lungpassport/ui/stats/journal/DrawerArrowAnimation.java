package com.selnotor.lungpassport.ui.stats.journal;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

public class DrawerArrowAnimation {

  /**
   * Adapts DrawerArrowDrawable to DrawerToggle. The position is stored as the drawable's progress,
   * so getPosition returns what setPosition last set.
   */
  public static class DrawerArrowDrawableToggle extends
    DrawerArrowDrawable implements DrawerToggle {

    private final Activity mActivity;

    public DrawerArrowDrawableToggle(Activity activity, Context themedContext) {
      super(themedContext);
      mActivity = activity;
    }

    @Override
    public void setPosition(float position) {
      // The mirror flips only at the exact ends 0 and 1. A drag in between keeps the rotation
      // direction it started with.
      if (position == 1f) {
          setVerticalMirror(true);
      } else if (position == 0f) {
          setVerticalMirror(false);
      }
      setProgress(position);
    }

    @Override
    public float getPosition() {
      return getProgress();
    }

  }

  public interface DrawerToggle {

    /**
     * Set the position of the toggle between the arrow and hamburger
     * icons.  A value of {@code 0.0f} will show the hamburger icon,
     * and a value of {@code 1.0f} will show the arrow icon.
     *
     * @param position float between 0.0 and 1.0.
     */
    void setPosition(float position);

    /**
     * @return the current position between the hamburger and arrow
     * icon of this toggle (between 0.0f and 1.0f)
     */
    float getPosition();
  }

}
