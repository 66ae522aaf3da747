package com.evtevio.shopinglikes.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.evtevio.shopinglikes.LoginActivity;
import com.evtevio.shopinglikes.util.NotificationUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives the device token and pushed messages. The token goes to SharedPreferences
 * "ah_firebase" / "regId", where the login screens read it; both events are handed on as the
 * local broadcasts "registrationComplete" and "pushNotification" that those screens listen for.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "token: " + token);

        storeRegIdInPref(token);

        // Tells the open screen that the token is there.
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void storeRegIdInPref(String token) {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", token);
        editor.commit();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null) {
            return;
        }

        // A notification payload gives title and body; a data payload "title" and "message".
        String title = null;
        String message = null;
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            message = remoteMessage.getNotification().getBody();
        } else if (remoteMessage.getData() != null) {
            title = remoteMessage.getData().get("title");
            message = remoteMessage.getData().get("message");
        }
        if (message == null) {
            return;
        }

        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("message", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

        Intent resultIntent = new Intent(getApplicationContext(), LoginActivity.class);
        resultIntent.putExtra("message", message);
        new NotificationUtils(getApplicationContext()).showNotificationMessage(title, message, resultIntent);
    }
}
