/*
 * Stand-in for ConnectionResult of Google Play services. The stand-in GoogleApiClient never fails to
 * connect, so none is ever made; the type is only named by the app's listener.
 */
package com.google.android.gms.common;

public final class ConnectionResult {

    private ConnectionResult() {
    }
}
