/*
 * Stand-in for GoogleSignInOptions of Google Play services: the scopes a sign-in asks for.
 */
package com.google.android.gms.auth.api.signin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(Collections.singletonList("profile"));

    private final List<String> scopes;

    private GoogleSignInOptions(List<String> scopes) {
        this.scopes = scopes;
    }

    /**
     * Gives the scope names as plain strings, unlike Google Play services, whose getScopeArray
     * returns Scope objects.
     */
    public String[] getScopeArray() {
        return scopes.toArray(new String[0]);
    }

    public static final class Builder {

        private final List<String> scopes;

        public Builder(GoogleSignInOptions options) {
            scopes = new ArrayList<>(options.scopes);
        }

        public Builder requestEmail() {
            if (!scopes.contains("email")) {
                scopes.add("email");
            }
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(new ArrayList<>(scopes));
        }
    }
}
