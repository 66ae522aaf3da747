/*
 * Stand-in for Api of Google Play services: names an API added to a GoogleApiClient, with its options type.
 */
package com.google.android.gms.common.api;

public final class Api<O> {
}
