/*
 * Stand-in for LoginButton of the Facebook Android SDK: a Button whose click starts the stand-in sign-in
 * screen com.facebook.FacebookActivity with startActivityForResult(CallbackManager.LOGIN_REQUEST_CODE) from
 * the activity it is shown in; registerCallback names the callback that CallbackManager.onActivityResult
 * answers. The screen asks for name and email whatever read permissions are named.
 */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.List;

public class LoginButton extends Button {

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReadPermissions(List<String> permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerLoginCallback(callback);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(new Intent(activity, FacebookActivity.class), CallbackManager.LOGIN_REQUEST_CODE);
        }
        return true;
    }
}
