/*
 * Holds two bitmaps: source, the shared image rescaled to the sticker's size with at least 1 by 1,
 * and result, which starts as source and is replaced each time a shape is applied. Choosing a
 * shape in the list finds its local file, downloading it first when needed, and applyShape then
 * masks source with it. Done writes whatever result holds at that moment, so with no shape chosen
 * the rescaled image is saved unchanged.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.shapecrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.ShapeAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.DialogUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.ImageDownloader;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.ThumbItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Crops the selected sticker's image (static AppUtils2.sharedBitmap, at the sticker's size:
 * AppUtils2.cropStickerWidth wide, cropStickerHeight high) to a shape of shape_crop_data
 * (request 1016): the shape's image, downloaded once into ".Shapes", is stretched over the image
 * and keeps only what its opaque part covers. Done returns RESULT_OK with the result image's Uri.
 */
public class ShapeCropActivity extends AppCompatActivity {

    public Bitmap source;
    public Bitmap result;
    public List<ThumbItem> shapes = new ArrayList<>();
    public ImageView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape_crop);
        // Math.max(1, …) keeps createScaledBitmap, which rejects sizes below 1, working when a
        // stored sticker size is 0.
        source = Bitmap.createScaledBitmap(AppUtils2.sharedBitmap, Math.max(1, AppUtils2.cropStickerWidth),
                Math.max(1, AppUtils2.cropStickerHeight), true);
        result = source;
        preview = findViewById(R.id.shape_preview);
        preview.setImageBitmap(result);
        String data = AppUtils2.getStoredString(this, "shape_crop_data");
        // With no stored shape_crop_data the shape list stays empty, and only the uncropped image
        // can be saved.
        if (!data.isEmpty()) {
            shapes = new Gson().fromJson(data, new TypeToken<List<ThumbItem>>() {
            }.getType());
        }
        RecyclerView list = findViewById(R.id.shape_list);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new ShapeAdapter(AppUtils2.getBaseUrl(this), shapes, this::onShapeChosen));
        findViewById(R.id.done_button).setOnClickListener(v -> onDone());
    }

    /** Takes the shape from ".Shapes", downloading it first when it is not there. */
    public void onShapeChosen(int position) {
        String folder = AppUtils2.getStorageDir(this, ".Shapes");
        String url = AppUtils2.getBaseUrl(this) + shapes.get(position).getImage_url();
        // The local name is the URL's last path segment, so shapes with the same file name share
        // one cached file.
        File file = new File(folder, url.substring(url.lastIndexOf('/') + 1));
        if (file.exists()) {
            applyShape(file.getAbsolutePath());
        } else {
            // The wait dialog stays up until the download callback. That callback is wrapped in
            // runOnUiThread so the dismissal and the drawing happen on the UI thread.
            DialogUtils.showDialog(this, getString(R.string.image_wait), false);
            ImageDownloader.download(AppUtils2.getBaseUrl(this), url, folder, path -> runOnUiThread(() -> {
                DialogUtils.dismissDialog();
                applyShape(path);
            }));
        }
    }

    /** The source where the shape, stretched over it, is opaque; transparent elsewhere. */
    public void applyShape(String shapePath) {
        // A null path from a failed download and an unreadable file both give null and end with a
        // toast, leaving the previous result in place.
        Bitmap shape = shapePath == null ? null : BitmapFactory.decodeFile(shapePath);
        if (shape == null) {
            Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The shape is stretched to the source's size, so its aspect ratio is not kept. It is
        // drawn first so that it is the destination of the next draw.
        canvas.drawBitmap(Bitmap.createScaledBitmap(shape, source.getWidth(), source.getHeight(), true), 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps source pixels only where the destination (the shape) has alpha, scaled by
        // that alpha. For example, a pixel under shape alpha 0 becomes fully transparent, while
        // under alpha 255 it keeps the source colour.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        preview.setImageBitmap(result);
    }

    public void onDone() {
        // Each save gets a new time-stamped name in .Create, so earlier crops are not overwritten.
        File file = new File(AppUtils2.getStorageDir(this, ".Create"), "shape_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the transparency outside the shape; being lossless, it ignores the quality
            // value 100.
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // finish runs even after a failed write. No result was set then, so the caller sees
        // RESULT_CANCELED.
        finish();
    }
}
