/*
 * ButterKnife Unbinder for ProfileListFragment. The constructor looks up the add button, the
 * profile RecyclerView and the search view in the given root view and assigns them to the
 * fragment's fields. unbind sets those fields back to null.
 */
package com.selnotor.lungpassport.ui.stats.profiles;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selnotor.lungpassport.R;

public class ProfileListFragment_ViewBinding implements Unbinder {
  private ProfileListFragment target;

  public ProfileListFragment_ViewBinding(ProfileListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing from the layout or the view
    // has another type, and the field name string appears in that error.
    target.mAddButton = Utils.findRequiredViewAsType(source, R.id.add_profile, "field 'mAddButton'", FloatingActionButton.class);
    target.mProfilesView = Utils.findRequiredViewAsType(source, R.id.profiles, "field 'mProfilesView'", RecyclerView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    ProfileListFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddButton = null;
    target.mProfilesView = null;
    target.mSearchView = null;
  }
}
