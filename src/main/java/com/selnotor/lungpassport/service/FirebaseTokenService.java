/*
 * Messaging service that forwards every new push token to the listener registered on the
 * LPApplicationModel singleton, doing nothing when none is set. Incoming messages are passed
 * straight to the base class.
 */
package com.selnotor.lungpassport.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selnotor.lungpassport.LPApplicationModel;

public class FirebaseTokenService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        if (LPApplicationModel.getInstance().getOnTokenChangeListener() != null) {
            LPApplicationModel.getInstance().getOnTokenChangeListener().onTokenChanged(s);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }
}
