/*
 * Sends POST requests for app configuration with the loopj AsyncHttpClient and hands each result
 * to the JsonCallback given at construction, passing null when a request or its reply fails.
 * fetchConfig posts the caller's params unchanged and reports under tag 100. fetchWithParams adds
 * app and device fields and posts to the base URL switched to https. On success it rebuilds
 * configJson from the reply: plain fields are copied with defaults, ad unit ids are saved through
 * AppUtils2, and encoded fields are decoded by storeEncodedJson through a ConfigStore. The loading
 * flag tracks requests of both methods from onStart to onFinish.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.appconfig;

import android.app.Activity;

import com.brabelio.advertisementposter.flyers.flyerdesign.poster.SplashActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AppConfigLoader {

    public Activity activity;
    public JsonCallback callback;
    /**
     * True from a request's onStart until its onFinish or a result handler clears it. One flag is
     * shared by every request this instance starts, so with two requests in flight the first to
     * finish clears it.
     */
    public boolean loading = false;
    /**
     * Built afresh by each successful fetchWithParams reply and passed to the callback;
     * storeEncodedJson writes into it, so it must exist before that method runs.
     */
    public JSONObject configJson;
    /**
     * Created in the fetchWithParams success handler before any encoded field is decoded;
     * storeEncodedJson reads it.
     */
    public ConfigStore store;

    public AppConfigLoader(Activity activity, JsonCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Posts params as given, with no fields added, and reports every outcome with tag 100.
     */
    public void fetchConfig(RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout in milliseconds, so 50000 is 50 seconds; fetchWithParams uses a fresh client
        // without this setting and keeps the library default.
        client.setTimeout(50000);
        // The URL is exactly what AppUtils2.getEndpoint returns for this key; unlike
        // fetchWithParams, no base URL is put in front.
        client.post(AppUtils2.getEndpoint(activity, "+CAnA0nEBCYw1SrixXV0WjYHOP640EKsQ7GXtZoBtiU="), params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                loading = true;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Only this JSONObject success passes a non-null object, and it is the raw reply,
                // not a rebuilt configJson.
                callback.onResponse(response, 100);
                loading = false;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                // A top-level array counts as no result; loading is left for onFinish to clear on
                // this path.
                callback.onResponse(null, 100);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                callback.onResponse(null, 100);
                loading = false;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                callback.onResponse(null, 100);
                loading = false;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                callback.onResponse(null, 100);
                loading = false;
            }

            @Override
            public void onFinish() {
                // Runs after success or failure, so loading ends false even on the array path,
                // which does not clear it itself.
                loading = false;
            }
        });
    }

    /**
     * Posts to the base URL plus the endpoint for endpointKey and reports to the callback with
     * requestTag passed through unchanged. A null extraParams means only the fields below are
     * sent.
     */
    public void fetchWithParams(String endpointKey, HashMap<String, String> extraParams, final int requestTag) {
        RequestParams params = new RequestParams();
        if (extraParams != null) {
            params = new RequestParams(extraParams);
        }
        // These are put after the caller's map, so a caller entry with the same name is replaced
        // by these values.
        params.put("use_id", AppUtils2.getUserId(activity));
        params.put("pkg_name", activity.getPackageName());
        params.put("version_code", String.valueOf(SplashActivity.VERSION_CODE));
        params.put("version_name", "1.8");
        params.put("build_type", "release");
        params.put("did", AppUtils2.getDeviceId(activity));
        // The "" + makes the country a String; a locale without a country sends an empty value.
        params.put("country_code", "" + activity.getResources().getConfiguration().locale.getCountry());
        // Example: a default locale of en_US becomes "en-US" and then "EN-US".
        params.put("lang_code", "" + Locale.getDefault().toString().replace("_", "-").toUpperCase());

        new AsyncHttpClient().post(
                AppUtils2.getBaseUrl(activity).replace("http:", "https:") + AppUtils2.getEndpoint(activity, endpointKey),
                params,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        loading = true;
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // A new object per reply, so keys from an earlier reply never carry over.
                        configJson = new JSONObject();

                        try {
                            // status and msg are required. If either is missing, getInt or
                            // getString throws, and the catch below clears loading and reports
                            // null for this tag.
                            configJson.put("status", response.getInt("status"));
                            configJson.put("msg", response.getString("msg"));

                            if (response.has("app_status")) {
                                configJson.put("app_status", response.getString("app_status"));
                            }
                            if (response.has("adu_banner")) {
                                // Ad unit ids go to AppUtils2.saveAdUnitId, not into configJson.
                                // They are saved at once, so if a later field throws, these saves
                                // stay while the callback gets null.
                                AppUtils2.saveAdUnitId(activity, AdUnitIds.BANNER, response.getString("adu_banner"));
                            }
                            if (response.has("adu_full")) {
                                AppUtils2.saveAdUnitId(activity, AdUnitIds.FULL, response.getString("adu_full"));
                            }
                            if (response.has("adu_app_open")) {
                                AppUtils2.saveAdUnitId(activity, AdUnitIds.APP_OPEN, response.getString("adu_app_open"));
                            }
                            if (response.has("adu_app_open_2")) {
                                AppUtils2.saveAdUnitId(activity, AdUnitIds.APP_OPEN_2, response.getString("adu_app_open_2"));
                            }
                            if (response.has("adu_reward")) {
                                AppUtils2.saveAdUnitId(activity, AdUnitIds.REWARD, response.getString("adu_reward"));
                            }
                            if (response.has("adu_native")) {
                                AppUtils2.saveAdUnitId(activity, AdUnitIds.NATIVE, response.getString("adu_native"));
                            }
                            if (response.has("adu_full_reward")) {
                                AppUtils2.saveAdUnitId(activity, AdUnitIds.FULL_REWARD, response.getString("adu_full_reward"));
                            }
                            if (response.has("adu_banner_2")) {
                                AppUtils2.saveAdUnitId(activity, AdUnitIds.BANNER_2, response.getString("adu_banner_2"));
                            }
                            if (response.has("adu_full_2")) {
                                AppUtils2.saveAdUnitId(activity, AdUnitIds.FULL_2, response.getString("adu_full_2"));
                            }
                            if (response.has("app_config")) {
                                configJson.put("app_config", response.getString("app_config"));
                            }

                            // The default is put first so the key is always present, and a value
                            // in the reply then overwrites it. The same pattern gives v3 "1.0",
                            // is_popular_poster 0, is_finished_pc 1, regex_para "" and is_finished
                            // 1.
                            configJson.put("whats_new", "");
                            if (response.has("whats_new")) {
                                configJson.put("whats_new", response.getString("whats_new"));
                            }

                            if (response.has("v1")) {
                                configJson.put("v1", response.getString("v1"));
                            }
                            if (response.has("v2")) {
                                configJson.put("v2", response.getString("v2"));
                            }

                            // v1 and v2 have no default and are absent when the reply lacks them,
                            // whereas v3 falls back to "1.0".
                            configJson.put("v3", "1.0");
                            if (response.has("v3")) {
                                configJson.put("v3", response.getString("v3"));
                            }

                            if (response.has("f_next_page")) {
                                configJson.put("f_next_page", response.getString("f_next_page"));
                            }
                            if (response.has("next_page")) {
                                configJson.put("next_page", response.getString("next_page"));
                            }

                            configJson.put("is_popular_poster", 0);
                            if (response.has("is_popular_poster")) {
                                // getInt also accepts a numeric string such as "1". A non-numeric
                                // value throws, and the whole response is reported as null.
                                configJson.put("is_popular_poster", response.getInt("is_popular_poster"));
                            }

                            // Only is_finished_pc gets a default; f_next_page_pc is absent when
                            // the reply lacks it.
                            configJson.put("is_finished_pc", 1);
                            if (response.has("f_next_page_pc")) {
                                configJson.put("f_next_page_pc", response.getString("f_next_page_pc"));
                            }
                            if (response.has("is_finished_pc")) {
                                configJson.put("is_finished_pc", response.getInt("is_finished_pc"));
                            }

                            configJson.put("regex_para", "");
                            if (response.has("regex_para")) {
                                configJson.put("regex_para", response.getString("regex_para"));
                            }

                            configJson.put("is_finished", 1);
                            if (response.has("is_finished")) {
                                configJson.put("is_finished", response.getInt("is_finished"));
                            }

                            // Must come before the first storeEncodedJson call, which decodes
                            // through this store.
                            store = new ConfigStore(activity);

                            // storeEncodedJson catches its own errors, so a field that fails to
                            // decode or parse is left out of configJson without failing the whole
                            // reply.
                            if (response.has("category_tag")) {
                                storeEncodedJson("category_tag", response.getString("category_tag"));
                            }
                            if (response.has("shape_crop_data")) {
                                storeEncodedJson("shape_crop_data", response.getString("shape_crop_data"));
                            }
                            if (response.has("gradient_data")) {
                                storeEncodedJson("gradient_data", response.getString("gradient_data"));
                            }
                            // config_key_list is kept as the raw string without decoding, as
                            // app_config is.
                            if (response.has("config_key_list")) {
                                configJson.put("config_key_list", response.getString("config_key_list"));
                            }
                            if (response.has("pattern_data")) {
                                storeEncodedJson("pattern_data", response.getString("pattern_data"));
                            }
                            if (response.has("poster_category")) {
                                storeEncodedJson("poster_category", response.getString("poster_category"));
                            }
                            if (response.has("featuredposter")) {
                                storeEncodedJson("featuredposter", response.getString("featuredposter"));
                            }
                            if (response.has("personalads")) {
                                storeEncodedJson("personalads", response.getString("personalads"));
                            }
                            if (response.has("encdata_str")) {
                                storeEncodedJson("encdata_str", response.getString("encdata_str"));
                            }
                            if (response.has("custom_ratio")) {
                                storeEncodedJson("custom_ratio", response.getString("custom_ratio"));
                            }
                            if (response.has("custom_layouts")) {
                                storeEncodedJson("custom_layouts", response.getString("custom_layouts"));
                            }
                            if (response.has("fontlist")) {
                                storeEncodedJson("fontlist", response.getString("fontlist"));
                            }
                            if (response.has("data")) {
                                storeEncodedJson("data", response.getString("data"));
                            }
                            if (response.has("sticker_category")) {
                                storeEncodedJson("sticker_category", response.getString("sticker_category"));
                            }
                            if (response.has("shape_category")) {
                                storeEncodedJson("shape_category", response.getString("shape_category"));
                            }
                            if (response.has("textart_category")) {
                                storeEncodedJson("textart_category", response.getString("textart_category"));
                            }
                            if (response.has("bg_category")) {
                                storeEncodedJson("bg_category", response.getString("bg_category"));
                            }

                            // Cleared before the callback runs, so the callback already sees
                            // loading as false.
                            loading = false;
                            callback.onResponse(configJson, requestTag);

                        } catch (Exception e) {
                            // A reply that can't be read is handled as a failure: it reports null.
                            e.printStackTrace();
                            // This calls the JSONObject onFailure below, which clears loading and
                            // reports null. It also runs if callback.onResponse on the success
                            // path throws, in which case the callback is called a second time,
                            // with null.
                            onFailure(statusCode, headers, e, response);
                        }
                    }

                    // No JSONArray onSuccess is overridden here, so a reply that is a top-level
                    // array never reaches the callback; only onFinish clears loading for it.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        // The try keeps an exception thrown by the callback from leaving the
                        // handler; it is only printed.
                        try {
                            loading = false;
                            callback.onResponse(null, requestTag);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        try {
                            loading = false;
                            callback.onResponse(null, requestTag);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Used when the body is not JSON; reports null like the other failures.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        try {
                            loading = false;
                            callback.onResponse(null, requestTag);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        loading = false;
                    }
                }
        );
    }

    /**
     * Decodes the encoded text with store, parses it as JSON and puts it into configJson under
     * key. It needs store and configJson to be set: if either is null, or decoding or parsing
     * fails, the exception is printed and key is not added.
     */
    public void storeEncodedJson(String key, String encoded) {
        try {
            // new String turns the decoded bytes into text with the platform default charset.
            String decoded = new String(store.decode(encoded));
            // nextValue reads only the first value to pick the type: text starting with '[' gives
            // a JSONArray, and '{' gives a JSONObject.
            Object json = new JSONTokener(decoded).nextValue();
            if (json instanceof JSONArray) {
                configJson.put(key, new JSONArray(decoded));
            } else {
                // Any other value, such as a plain string or number, makes new JSONObject throw,
                // so the key is skipped. Example: "[1,2]" is stored as an array, while "42" is
                // skipped.
                configJson.put(key, new JSONObject(decoded));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
