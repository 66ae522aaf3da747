/*
 * Stand-in for AccessToken of the Facebook Android SDK. It holds the account that the sign-in screen
 * (FacebookActivity) handed back: name and email (see CallbackManager). The current token lives in this
 * process only, until LoginManager.logOut().
 */
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String name;
    private final String email;

    AccessToken(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    JSONObject profile() throws JSONException {
        JSONObject profile = new JSONObject();
        profile.putOpt("name", name);
        profile.putOpt("email", email);
        return profile;
    }
}
