/*
 * Stand-in for FirebaseMessaging (the served versions need AndroidX and Google's servers).
 * There is no push server, so subscribing to a topic does nothing.
 */
package com.google.firebase.messaging;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
    }
}
