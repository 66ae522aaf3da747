/*
 * Stand-in for GoogleSignInApi of Google Play services; it asks no server.
 * getSignInIntent gives an Intent for the stand-in sign-in screen
 * com.google.android.gms.auth.api.signin.internal.SignInHubActivity, to be started for a result.
 * getSignInResultFromIntent reads the data that screen hands back: the String extras "name" and "email".
 * The result is a success iff there is data with a non-empty "email"; the screen returns no data when
 * cancelled (RESULT_CANCELED), so a cancelled sign-in fails.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(client.getContext(), SignInHubActivity.class);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || TextUtils.isEmpty(data.getStringExtra(SignInHubActivity.EXTRA_EMAIL))) {
            return new GoogleSignInResult(null);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra(SignInHubActivity.EXTRA_NAME),
                data.getStringExtra(SignInHubActivity.EXTRA_EMAIL)));
    }
}
