package com.evtevio.shopinglikes;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evtevio.shopinglikes.Model.SessionManager;

/**
 * Started by the home screen when its promotional popup is closed (the popup flag is then "1").
 * When the app's task is removed from recents, it sets the flag back to "0", as the exit dialog
 * does, so the next launch shows the popup again.
 */
public class MyService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        SessionManager sessionManager = new SessionManager(getApplicationContext());
        sessionManager.Storepopupflag("0");
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
