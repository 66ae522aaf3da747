/*
 * Stand-in for CallbackManager of the Facebook Android SDK.
 * LoginButton starts FacebookActivity (the stand-in sign-in screen) with startActivityForResult and
 * LOGIN_REQUEST_CODE. onActivityResult takes that request code only: RESULT_CANCELED calls onCancel();
 * RESULT_OK with data makes an AccessToken (now the current one) from the data's String extras
 * "name" and "email" (either may be missing, e.g. when the person shares no email) and calls
 * onSuccess(LoginResult); anything else calls onError.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public class CallbackManager {

    public static final int LOGIN_REQUEST_CODE = 0xFB01;

    private FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }
        if (loginCallback == null) {
            return true;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            loginCallback.onCancel();
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            AccessToken accessToken = new AccessToken(data.getStringExtra(FacebookActivity.EXTRA_NAME),
                    data.getStringExtra(FacebookActivity.EXTRA_EMAIL));
            AccessToken.setCurrentAccessToken(accessToken);
            loginCallback.onSuccess(new LoginResult(accessToken));
        } else {
            loginCallback.onError(new FacebookException("The sign-in screen returned no account"));
        }
        return true;
    }
}
