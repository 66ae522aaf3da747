/*
 * Stand-in for GraphResponse of the Facebook Android SDK: what GraphRequest answers with.
 * toString() shows the answered object, as the app looks for "email" in it.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject graphObject;

    GraphResponse(JSONObject graphObject) {
        this.graphObject = graphObject;
    }

    @Override
    public String toString() {
        return "{GraphResponse graphObject: " + graphObject + "}";
    }
}
