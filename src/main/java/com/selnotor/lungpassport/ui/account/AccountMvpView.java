/*
 * Callbacks through which AccountPresenter reports each finished account operation on the ui
 * scheduler; logout and deletion are followed by onUserCleared once the local user is removed.
 */
package com.selnotor.lungpassport.ui.account;

import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.ui.base.MvpView;

public interface AccountMvpView extends MvpView {
    void onUserLoaded(User user);
    void onUserUpdated();
    void onPhoneRegisteredChecked(boolean registered);
    void onEmailRegisteredChecked(boolean registered);
    void onPhotoConverted(String photo);
    void onLoggedOut();
    void onDeleted();
    void onUserCleared(boolean result);
}
