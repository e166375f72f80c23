package com.brabelio.advertisementposter.flyers.flyerdesign.shapecrop;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// Phase 1 placeholder: the screen is written in issue 9.
/**
 * Crops the selected sticker's image (static AppUtils2.sharedBitmap; its size in
 * AppUtils2.stickerFlipHorizontal/Vertical) to a shape from shape_crop_data (request 1016) and returns
 * RESULT_OK with the result image's Uri as data.
 */
public class ShapeCropActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
