package com.brabelio.advertisementposter.flyers.flyerdesign.photoeditor;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// Phase 1 placeholder: the screen is written in issue 9.
/**
 * Edits a slot's photo (request 77; extra "isHue" boolean; statics AssetReader.fileName, the photo,
 * and AppUtils2.editSource) and returns RESULT_OK with a non-null data Intent, the edited photo's path
 * in the static AssetReader.imagePath.
 */
public class PhotoEditorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
