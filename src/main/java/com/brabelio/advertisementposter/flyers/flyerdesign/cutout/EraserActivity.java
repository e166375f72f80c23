package com.brabelio.advertisementposter.flyers.flyerdesign.cutout;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// Phase 1 placeholder: the screen is written in issue 9.
/**
 * Erases parts of the selected sticker's image (static AppUtils2.cachedDrawable, a Bitmap; request
 * 1017) and returns RESULT_OK with the result image's Uri as data.
 */
public class EraserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
