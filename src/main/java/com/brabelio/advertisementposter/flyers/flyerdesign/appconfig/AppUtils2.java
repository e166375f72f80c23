package com.brabelio.advertisementposter.flyers.flyerdesign.appconfig;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.AlertLeavePopupBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The app's shared helpers: its one preference store, the server's address, and small file and
 * screen utilities.
 */
public class AppUtils2 {

    public static final String PREFS = "poster_prefs";
    /** Ids of the templates in the collection (tbl_like), kept in step by PosterDatabase. */
    public static Set<String> likedIds = new HashSet<>();

    public Context context;

    public AppUtils2(Context context) {
        this.context = context;
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getStringValue(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    /** The stored string, or "" when the key has none. */
    public static String getStoredString(Context context, String key) {
        return getStringValue(context, key, "");
    }

    public String getString(String key, String defaultValue) {
        return getStringValue(context, key, defaultValue);
    }

    public void putString(String key, String value) {
        putString(context, key, value);
    }

    /** The content server's address, a setting that points at this machine. */
    public static String getBaseUrl(Context context) {
        return getStringValue(context, "base_url", context.getString(R.string.base_url));
    }

    /** The path of the server call that the opaque key names: the key travels as it is. */
    public static String getEndpoint(Context context, String key) {
        return "api/" + Uri.encode(key);
    }

    /** A random id made on the first call and kept. */
    public static String getUserId(Context context) {
        String id = getStoredString(context, "user_id");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            putString(context, "user_id", id);
        }
        return id;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The phone's maker, model and Android version, sent with plain feedback. */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showNoInternetMessage(Context context) {
        Toast.makeText(context, "No internet connection.", Toast.LENGTH_LONG).show();
    }

    /** The protocol's encoding of a value the server reads back (standard Base64, one line). */
    public static String encryptData(Context context, String data) {
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static void saveAdUnitId(Context context, String unit, String id) {
        putString(context, unit, id);
    }

    /** Whether the user has bought the premium plan; only the purchase screen sets it. */
    public static boolean isPro(Context context) {
        return prefs(context).getBoolean("is_purchased", false);
    }

    public static void setPurchased(Context context, boolean purchased) {
        prefs(context).edit().putBoolean("is_purchased", purchased).apply();
    }

    /** Opens the editor on a template, given as the Gson JSON of its PosterItem. */
    public static void openEditor(Activity activity, String json) {
        Intent intent = new Intent().setClassName(activity, "com.brabelio.advertisementposter.flyers.flyerdesign.poster.BrabeLioActivity");
        intent.putExtra("isposter", true);
        intent.putExtra("poster_json", json);
        activity.startActivity(intent);
    }

    /** A premium template opens in the editor only for a pro user; others get the purchase screen. */
    public static void openPremiumEditor(Activity activity, String json) {
        if (isPro(activity)) {
            openEditor(activity, json);
        } else {
            activity.startActivity(new Intent().setClassName(activity, "com.welrovo.InPurchaseActivity"));
        }
    }

    /** Shows a popup view for two seconds. */
    public static void showPopup(View popup) {
        popup.setVisibility(View.VISIBLE);
        popup.postDelayed(() -> popup.setVisibility(View.GONE), 2000);
    }

    /** Text as a list shows it: its first letter upper-case. */
    public static String formatText(String text) {
        return text.isEmpty() ? text : text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /** Asks once before the app is left, and remembers under key that it asked. */
    public void showFirstTimeDialog(Activity activity, String key) {
        putString(key, "1");
        AlertLeavePopupBinding popup = AlertLeavePopupBinding.inflate(activity.getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(popup.getRoot()).create();
        popup.btnNo.setOnClickListener(v -> dialog.dismiss());
        popup.btnYes.setOnClickListener(v -> {
            dialog.dismiss();
            activity.finish();
        });
        dialog.show();
    }

    /** The next value of a stored counter, so that each call orders after the previous one. */
    public static int getNextOrder(Context context) {
        int order = prefs(context).getInt("key_order", 0) + 1;
        prefs(context).edit().putInt("key_order", order).apply();
        return order;
    }

    /** Writes the bitmap as a PNG file of its own in the app's files and returns its path. */
    public static String saveImage(Context context, Bitmap bitmap) {
        File dir = new File(context.getFilesDir(), "saved");
        dir.mkdirs();
        File file = new File(dir, System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
