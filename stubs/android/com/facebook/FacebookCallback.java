/*
 * Stand-in for FacebookCallback of the Facebook Android SDK: the answer to a sign-in, see CallbackManager.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
