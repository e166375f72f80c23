package com.brabelio.advertisementposter.flyers.flyerdesign.addlogo;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// Phase 1 placeholder: the screen is written in issue 9.
/**
 * Takes a logo or photo from the camera or storage (request 1011) and returns RESULT_OK with the
 * image's Uri as data.
 */
public class AddLogoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
