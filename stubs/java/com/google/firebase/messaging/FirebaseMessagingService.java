// Stand-in for com.google.firebase:firebase-messaging (FirebaseMessagingService): only the members
// this app calls or overrides. The host's part delivers a push by starting the service with an
// Intent (action "com.google.firebase.MESSAGING_EVENT", the push in its extras, see RemoteMessage)
// or a new token (action NEW_TOKEN, extra "token"), or by calling onMessageReceived directly
// with a RemoteMessage it built. Unlike the real service, the Intent is handled on the main
// thread.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String EXTRA_TOKEN = "token";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    /** Turns the Intent into an onNewToken or onMessageReceived call. */
    public void handleIntent(Intent intent) {
        if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra(EXTRA_TOKEN));
        } else {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        }
    }

    /** Returns true when the Intent was fully handled here and handleIntent is not needed. */
    public boolean handleIntentOnMainThread(Intent intent) {
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!handleIntentOnMainThread(intent)) {
            handleIntent(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
