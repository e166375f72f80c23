package com.brabelio.advertisementposter.flyers.flyerdesign.sticker;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// Phase 1 placeholder: the screen is written in issue 9.
/**
 * Lists stickers, shapes or text-art (extra "data_type": "sticker", "shape" or "textart";
 * request 1011), downloads the chosen one and returns RESULT_OK with its file Uri as data.
 */
public class StickerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
