package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// Phase 1 placeholder: the screen is written in issue 9.
/**
 * Picks the poster's background (request 1010; extras "width", "height" int): RESULT_OK with an
 * image Uri as data, or with data without Uri and the colour in the static AppUtils.charCurveCointment;
 * or RESULT_CANCELED with data carrying the int extra "color".
 */
public class BackgroundActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
