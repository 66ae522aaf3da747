/*
 * Stand-in for SignInButton of Google Play services: a plain Button; the app handles its click.
 * Size and scopes change nothing here.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SignInButton extends Button {

    public static final int SIZE_STANDARD = 0;

    public SignInButton(Context context) {
        super(context);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSize(int buttonSize) {
    }

    public void setScopes(String[] scopes) {
    }
}
