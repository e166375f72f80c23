package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// Phase 1 placeholder: the screen is written in issue 8.
/**
 * Shows the rendered poster (static AppUtils2.posterBitmap or sharedBitmap) and lets a touch pick a
 * pixel's colour: RESULT_OK with a non-null data Intent, the colour in the static
 * AppUtils.charCurveCointment (request 1012).
 */
public class PickColorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
