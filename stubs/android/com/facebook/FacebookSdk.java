/*
 * Stand-in for FacebookSdk of the Facebook Android SDK (the served SDK needs Facebook's servers).
 * Nothing to set up: the stand-in sign-in runs through FacebookActivity, see CallbackManager.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
    }
}
