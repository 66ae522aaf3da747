/*
 * Stand-in for HttpMethod of the Facebook Android SDK (only the method the app names).
 */
package com.facebook;

public enum HttpMethod {
    DELETE
}
