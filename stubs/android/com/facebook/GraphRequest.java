/*
 * Stand-in for GraphRequest of the Facebook Android SDK; it asks no server.
 * executeAsync() answers on the main looper: a request from newMeRequest with a JSONObject of the access
 * token's account ("name", "email" where known); any other request with an empty response.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final Callback callback;
    private GraphJSONObjectCallback meCallback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        GraphRequest request = new GraphRequest(accessToken, "me", null, null, null);
        request.meCallback = callback;
        return request;
    }

    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (meCallback != null) {
                    JSONObject me;
                    try {
                        me = accessToken == null ? new JSONObject() : accessToken.profile();
                    } catch (JSONException e) {
                        throw new FacebookException(e.getMessage());
                    }
                    meCallback.onCompleted(me, new GraphResponse(me));
                } else if (callback != null) {
                    callback.onCompleted(new GraphResponse(null));
                }
            }
        });
    }
}
