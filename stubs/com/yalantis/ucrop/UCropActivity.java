// Part of the stand-in for uCrop, written from its caller (poster/BrabeLioActivity): an activity without a screen
// that crops the source image (the intent's data) at its centre to the requested ratio, writes it to the output file
// Uri (PNG when the name ends in .png, else JPEG) and returns RESULT_OK with the output as data. If the image cannot be
// read or written it returns RESULT_CANCELED. Large images are decoded at a reduced size, at most 4096 pixels a side.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = Uri.parse(intent.getStringExtra(UCrop.EXTRA_OUTPUT));
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(intent.getData())) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 4096) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(intent.getData())) {
                source = BitmapFactory.decodeStream(in, null, options);
            }
            int w = source.getWidth();
            int h = source.getHeight();
            float ratio = intent.getFloatExtra(UCrop.EXTRA_RATIO_X, w) / intent.getFloatExtra(UCrop.EXTRA_RATIO_Y, h);
            int cropWidth = Math.max(1, Math.min(w, Math.round(h * ratio)));
            int cropHeight = Math.max(1, Math.min(h, Math.round(w / ratio)));
            Bitmap cropped = Bitmap.createBitmap(source, (w - cropWidth) / 2, (h - cropHeight) / 2, cropWidth, cropHeight);
            Bitmap.CompressFormat format = output.getPath().toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            try (OutputStream out = new FileOutputStream(output.getPath())) {
                cropped.compress(format, 90, out);
            }
            setResult(RESULT_OK, new Intent().setData(output));
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
