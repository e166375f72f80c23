/*
 * Delivers a JSON reply, or null on failure, with a request tag.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.appconfig;

import org.json.JSONObject;

public interface JsonCallback {
    void onResponse(JSONObject responseJson, int statusCode);
}
