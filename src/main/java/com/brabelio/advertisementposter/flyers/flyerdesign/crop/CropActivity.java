package com.brabelio.advertisementposter.flyers.flyerdesign.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The one crop screen (requests 69, 1032 and 6900): the image of the data Uri under a crop frame.
 * The frame starts at the ratio the caller asks for, read from the statics it sets: the sticker's
 * width:height (AppUtils2.cropFromSticker, cropStickerWidth:cropStickerHeight) or
 * lastStickerX:lastStickerY (AppUtils.cropFromPoster, unless useCropDefaults); it keeps that ratio
 * when AppUtils.keepAspect is set, else it starts as the whole image. Done writes the crop as a PNG
 * and returns RESULT_OK with its file Uri as data.
 */
public class CropActivity extends AppCompatActivity {

    public CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        float ratio = 0;
        if (AppUtils2.cropFromSticker) {
            ratio = (float) AppUtils2.cropStickerWidth / AppUtils2.cropStickerHeight;
        } else if (AppUtils.cropFromPoster && !AppUtils.useCropDefaults) {
            ratio = AppUtils.lastStickerX / AppUtils.lastStickerY;
        }
        // The flags are one crop's inputs: a later caller that sets none gets a free crop.
        AppUtils2.cropFromSticker = false;
        AppUtils.cropFromPoster = false;
        cropView = findViewById(R.id.crop_view);
        cropView.setImage(AppUtils2.decodeBitmap(this, getIntent().getData()), ratio, AppUtils.keepAspect);
        findViewById(R.id.crop_done).setOnClickListener(view -> saveCrop());
    }

    public void saveCrop() {
        File file = new File(AppUtils2.getStorageDir(this, ".Create"), "crop_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropView.getCroppedBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }
}
