/*
 * Lets the user pick one image through ImagePickerUtils, shows it as a preview, and returns it to
 * the caller as a file Uri. The Add button starts disabled and is enabled only after the picker
 * callback stores a file in picked, so the result is always built from a chosen file.
 * onActivityResult hands each result to handlePickerResult, which calls back with either the files
 * or an error that is shown as a toast.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.addlogo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.picker.ImagePickerCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.picker.ImagePickerUtils;

import java.io.File;
import java.util.List;

/**
 * Takes a logo or photo from the camera or storage (request 1011): the picked image is shown, and
 * Add returns RESULT_OK with its file Uri as data.
 */
public class AddLogoActivity extends AppCompatActivity {

    public File picked;
    public ImageView preview;
    public Button addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_logo);
        preview = findViewById(R.id.logo_preview);
        addButton = findViewById(R.id.add_button);
        // Disabled until a file is picked, because the Add handler builds its result with
        // Uri.fromFile(picked) and picked is unset until then.
        addButton.setEnabled(false);
        findViewById(R.id.choose_button).setOnClickListener(v -> ImagePickerUtils.launchPicker(this, 1));
        addButton.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImagePickerUtils.handlePickerResult(requestCode, resultCode, data, this, new ImagePickerCallback() {
            @Override
            public void onFilesPicked(List<File> files, ImagePickerUtils.PickerSource source, int type) {
                // Only the first picked file is kept. decodeBitmap returns null for a file it
                // cannot read, which leaves the preview empty while Add is still enabled.
                picked = files.get(0);
                preview.setImageBitmap(AppUtils2.decodeBitmap(AddLogoActivity.this, Uri.fromFile(picked)));
                addButton.setEnabled(true);
            }

            @Override
            public void onError(Exception e, ImagePickerUtils.PickerSource source, int type) {
                Toast.makeText(AddLogoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
