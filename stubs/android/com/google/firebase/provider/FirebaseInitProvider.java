/*
 * Stand-in for FirebaseInitProvider of Firebase. At app start (onCreate) it reads the per-install token
 * kept in its own SharedPreferences, or makes one (a random UUID) on the first run. A new token is handed
 * to every service of this package that handles com.google.firebase.MESSAGING_EVENT: the service class is
 * made by reflection, attached to the application context and created, then gets onNewToken(token).
 * It serves no data.
 */
package com.google.firebase.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.UUID;

public class FirebaseInitProvider extends ContentProvider {

    private static final String PREFS = "com.google.firebase.provider.token";
    private static final String KEY_TOKEN = "token";

    @Override
    public boolean onCreate() {
        Context context = getContext().getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getString(KEY_TOKEN, null) == null) {
            String token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).commit();
            Intent messagingEvent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
            for (ResolveInfo info : context.getPackageManager().queryIntentServices(messagingEvent, 0)) {
                FirebaseMessagingService service;
                try {
                    service = (FirebaseMessagingService) Class.forName(info.serviceInfo.name, true,
                            context.getClassLoader()).newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot make " + info.serviceInfo.name, e);
                }
                service.attachAndCreate(context);
                service.onNewToken(token);
            }
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
