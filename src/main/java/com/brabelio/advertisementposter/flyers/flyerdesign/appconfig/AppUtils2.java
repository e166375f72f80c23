package com.brabelio.advertisementposter.flyers.flyerdesign.appconfig;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.AlertLeavePopupBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.FontInfo;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.ImageStickerData;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.StickerInfo;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.StickerData;
import com.brabelio.advertisementposter.flyers.flyerdesign.permission.PermissionRequest;
import com.brabelio.advertisementposter.flyers.flyerdesign.poster.BrabeLioActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.ImageSticker;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.TextSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.welrovo.InPurchaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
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

    // Hand-offs between the editor and the screens it opens.
    /** The rendered poster (sticker colour picker) or the sticker image (shape crop). */
    public static Bitmap sharedBitmap;
    /** The selected sticker's image for EraserActivity. */
    public static Bitmap eraserBitmap;
    /** Height and width of the sticker sent to a crop screen. */
    public static int cropStickerHeight, cropStickerWidth;
    public static boolean cropFromSticker;
    /** The photo editor's source mode (Sticker.t()) when the slot photo is hue-editable. */
    public static int editSource;
    /** Id of the next image sticker. */
    public static int nextStickerId;
    public static boolean pickingImage;
    /** Set after a save, so that the lists of saved posters reload. */
    public static boolean refreshPosters;
    /** Makes the next picked background open at 900 x 1163. */
    public static boolean useDefaultPosterSize;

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
        Intent intent = new Intent(activity, BrabeLioActivity.class);
        intent.putExtra("isposter", true);
        intent.putExtra("poster_json", json);
        activity.startActivity(intent);
    }

    /** A premium template opens in the editor only for a pro user; others get the purchase screen. */
    public static void openPremiumEditor(Activity activity, String json) {
        if (isPro(activity)) {
            openEditor(activity, json);
        } else {
            activity.startActivity(new Intent(activity, InPurchaseActivity.class));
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

    /** The image of the Uri, or null when it cannot be read. */
    public static Bitmap decodeBitmap(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The image of the Uri scaled to width x height. */
    public static Bitmap decodeScaledBitmap(Context context, Uri uri, int width, int height) {
        return Bitmap.createScaledBitmap(decodeBitmap(context, uri), width, height, true);
    }

    /** The drawable drawn at its own size (1 x 1 at least). */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** The image in one colour, its transparency kept. */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        return filtered(bitmap, new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    /** The image with the colour laid over it (multiplied), its transparency kept. */
    public static Bitmap colorOverlayBitmap(Bitmap bitmap, int color) {
        return filtered(bitmap, new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
    }

    private static Bitmap filtered(Bitmap bitmap, PorterDuffColorFilter filter) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(filter);
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    /** A blurred copy: scaled down by the radius and back up with filtering. */
    public static Bitmap blurBitmap(Context context, float radius, Bitmap bitmap) {
        int factor = Math.max(1, Math.round(radius));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / factor),
                Math.max(1, bitmap.getHeight() / factor), true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    /** A picked image larger than 1 MB is stored again, smaller. */
    public static boolean shouldCompress(File file) {
        return file.length() > 1024 * 1024;
    }

    /** A folder of the app's own storage (created), sub may be "". */
    public static String getStorageDir(Context context, String sub) {
        File dir = new File(context.getExternalFilesDir(null), sub);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The server folder of the overlay effects (bgeffect/oN.jpg). */
    public static String getStorageRoot(Context context) {
        return getBaseUrl(context) + "files/storysrc/effects/";
    }

    public static void addImageToMedia(File file, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/*"}, null);
    }

    public static void addPdfToMedia(File file, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"application/pdf"}, null);
    }

    /** Asks for the storage permission of this Android version and calls back with 0 once it is granted. */
    public static void checkPermissions(Activity activity, IntCallback callback) {
        String permission = android.os.Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        new PermissionRequest(activity).request(permission).subscribe(granted -> {
            if (granted) {
                callback.onStatus(0);
            } else {
                showPermissionDialog(activity);
            }
        });
    }

    /** Gallery (0) or camera (1). */
    public static void showGalleryOptions(Activity activity, IntCallback callback) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"Gallery", "Camera"}, (dialog, which) -> callback.onStatus(which))
                .show();
    }

    public static void showPermissionDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Please allow the permission in the app settings to go on.")
                .setPositiveButton("OK", null)
                .show();
    }

    /** Shares the app's store link. */
    public void shareAppLink(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    /** Asks the file format: the callback gets "png", "jpg" or "pdf", and option 2 for HD, else 1. */
    public void showFormatPicker(Activity activity, ValueCallback callback, boolean frameMode) {
        String[] labels = {"PNG", "JPG", "PDF", "PNG (HD)", "JPG (HD)"};
        String[] formats = {"png", "jpg", "pdf", "png", "jpg"};
        new AlertDialog.Builder(activity)
                .setTitle("Save as")
                .setItems(labels, (dialog, which) -> callback.onValue(formats[which], which >= 3 ? 2 : 1))
                .show();
    }

    /** Tells where a saved poster went, followed by message. */
    public void showSaveAlert(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.save_alert) + message)
                .setPositiveButton("OK", null)
                .show();
    }

    /** Picks a new image for the selected image sticker; the result comes back as request 1011. */
    public void replaceImageSticker(Activity activity, Sticker sticker) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 1011);
    }

    public void bringToFront(TextSticker sticker, StickerView view) {
        List<Sticker> list = view.getStickers();
        if (list.remove(sticker)) {
            list.add(sticker);
        }
        view.invalidate();
    }

    public void sendToBack(TextSticker sticker, StickerView view) {
        List<Sticker> list = view.getStickers();
        if (list.remove(sticker)) {
            list.add(0, sticker);
        }
        view.invalidate();
    }

    public void moveDown(TextSticker sticker, StickerView view) {
        List<Sticker> list = view.getStickers();
        int i = list.indexOf(sticker);
        if (i > 0) {
            list.set(i, list.get(i - 1));
            list.set(i - 1, sticker);
        }
        view.invalidate();
    }

    public ImageStickerData toImageStickerData(ImageSticker sticker) {
        ImageStickerData data = new ImageStickerData();
        data.setId(sticker.D());
        data.setImageStickerImage(sticker.getFileName());
        data.setXPos(sticker.getPosterX());
        data.setYPos(sticker.getPosterY());
        data.setWidth(sticker.getScaledWidth());
        data.setHeight(sticker.getScaledHeight());
        data.setAngle(sticker.getCurrentAngle());
        return data;
    }

    public static StickerInfo toStickerInfo(ImageSticker sticker) {
        StickerInfo info = new StickerInfo();
        info.setStickerPath(sticker.getFileName());
        info.setXPos(sticker.getPosterX());
        info.setYPos(sticker.getPosterY());
        info.setWidth(sticker.getScaledWidth());
        info.setHeight(sticker.getScaledHeight());
        info.setAngle(sticker.getCurrentAngle());
        info.setOpacity(sticker.getAlpha());
        return info;
    }

    public static FontInfo toFontInfo(TextSticker sticker) {
        FontInfo info = new FontInfo();
        info.setText(sticker.getText());
        // A text in the default font has no font file: "" rather than null, which a reload reads.
        info.setFontPath(sticker.getLabel() != null ? sticker.getLabel() : "");
        info.setTextColor(String.format("#%06X", sticker.l() & 0xFFFFFF));
        info.setTextSize(sticker.getTextSize());
        info.setXPos(sticker.getPosterX());
        info.setYPos(sticker.getPosterY());
        info.setWidth(sticker.getScaledWidth());
        info.setAngle(sticker.getCurrentAngle());
        info.setUnderlined(sticker.isUnderlined());
        info.setStrikeThrough(sticker.isStrikeThrough());
        info.setShadowEnabled(sticker.isShadowEnabled());
        info.setShadowColor(sticker.getShadowColor());
        info.setShadowRadius(sticker.getShadowRadius());
        info.setShadowAlpha(sticker.getShadowAlpha());
        info.setShadowDx(sticker.getShadowDx());
        info.setShadowDy(sticker.getShadowDy());
        info.setOutlined(sticker.isOutlined());
        info.setStrokeWidth(sticker.getStrokeWidth());
        info.setStrokeColor(sticker.getStrokeColor());
        info.setPathEffectType(sticker.getPathEffectType());
        info.setLetterSpacing(sticker.getLetterSpacing());
        info.setLineSpacingExtra(sticker.lineSpacingExtra);
        info.setAlignment(sticker.getAlignment());
        // The curve has no getter: its mode and the radius setCurve worked out.
        info.setArcMode(sticker.arcMode);
        info.setCurveRadius(sticker.curveRadius);
        // The backdrop box: its colour, image, opacity, padding and size.
        info.setTextSourceMode(sticker.getTextSourceMode());
        info.setLayoutSource(sticker.getLayoutSource());
        info.setTextAlpha(sticker.getTextAlpha());
        info.setPathOffsetX(sticker.getPathOffsetX());
        info.setPathOffsetY(sticker.getPathOffsetY());
        info.setBoxWidth(sticker.getDrawable().getIntrinsicWidth());
        info.setBoxHeight(sticker.getDrawable().getIntrinsicHeight());
        info.setImagePath(sticker.getImagePath());
        info.setAlpha(sticker.getAlpha());
        info.setFlipHorizontal(sticker.P());
        info.setFlipVertical(sticker.Q());
        return info;
    }

    public static StickerData toStickerData(TextSticker sticker) {
        StickerData data = new StickerData();
        data.setText(sticker.getText());
        data.setLabel(sticker.getLabel());
        data.setColor(sticker.l());
        data.setAlpha(sticker.getAlpha());
        data.setLetterSpacing(sticker.getLetterSpacing());
        data.setLineSpacingExtra(sticker.lineSpacingExtra);
        data.setOutlined(sticker.isOutlined());
        data.setStrokeWidth(sticker.getStrokeWidth());
        data.setStrokeColor(sticker.getStrokeColor());
        data.setShadowEnabled(sticker.isShadowEnabled());
        data.setShadowColor(sticker.getShadowColor());
        return data;
    }
}
