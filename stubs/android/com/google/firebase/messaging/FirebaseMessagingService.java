/*
 * Stand-in for FirebaseMessagingService of Firebase messaging. Subclasses override onNewToken and
 * onMessageReceived. FirebaseInitProvider hands a new token to it through attachAndCreate + onNewToken;
 * there is no push server, so messages come only from whoever calls onMessageReceived (e.g. a test).
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public final void attachAndCreate(Context applicationContext) {
        attachBaseContext(applicationContext);
        onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
