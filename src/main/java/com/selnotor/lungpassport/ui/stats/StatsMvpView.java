/*
 * Single callback through which the presenter passes the loaded user, or null when there is none,
 * to the screen.
 */
package com.selnotor.lungpassport.ui.stats;

import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.ui.base.MvpView;

public interface StatsMvpView extends MvpView {

    void updateUi(User user);
}
