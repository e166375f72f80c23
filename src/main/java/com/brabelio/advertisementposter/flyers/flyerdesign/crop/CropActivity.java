package com.brabelio.advertisementposter.flyers.flyerdesign.crop;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// Phase 1 placeholder: the screen is written in issue 9.
/**
 * Crops the image of the data Uri (request 6900) and returns RESULT_OK with the cropped image's Uri as
 * data. Reads the statics AppUtils.useCropDefaults, keepAspect, cropFromPoster, lastStickerX/Y and
 * AppUtils2.cropFromSticker, stickerFlipHorizontal (height), stickerFlipVertical (width).
 */
public class CropActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
