package com.brabelio.advertisementposter.flyers.flyerdesign.fonts;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// Phase 1 placeholder: the screen is written in issue 8.
/**
 * Lists the fonts of the configuration's fontlist, downloads a chosen one into the fonts folder
 * (AppUtils2.getStorageDir(ctx, "") + "/fonts") and returns RESULT_OK with the font file's Uri as data
 * (request 1000000); RESULT_OK without data makes the editor reload its font list.
 */
public class FontsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
