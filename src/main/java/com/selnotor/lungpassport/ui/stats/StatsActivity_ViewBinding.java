/*
 * Binds and releases the navigation view of StatsActivity. The one-argument constructor searches
 * from the window's decor view, and findRequiredViewAsType requires nav_view to exist as a
 * ListenableBottomNavigationView. unbind nulls both the field and the target and throws if called
 * a second time.
 */
package com.selnotor.lungpassport.ui.stats;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;

public class StatsActivity_ViewBinding implements Unbinder {
  private StatsActivity target;

  public StatsActivity_ViewBinding(StatsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StatsActivity_ViewBinding(StatsActivity target, View source) {
    this.target = target;

    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", ListenableBottomNavigationView.class);
  }

  @Override
  public void unbind() {
    StatsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationView = null;
  }
}
