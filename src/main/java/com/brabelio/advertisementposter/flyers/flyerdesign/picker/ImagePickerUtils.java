package com.brabelio.advertisementposter.flyers.flyerdesign.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.UriPathResolver;

import java.io.File;
import java.util.Collections;

/**
 * Asks the system for one image, from a gallery app (ACTION_GET_CONTENT) or the camera, in one
 * chooser, and hands it back as a file. The caller's "type" travels with the request and comes
 * back in the callback.
 */
public class ImagePickerUtils {

    public enum PickerSource {
        GALLERY, CAMERA
    }

    public static final int REQUEST_PICK = 7459;
    private static int lastType;
    /** Where the camera writes the photo of the last launch. */
    private static File cameraFile;

    public static void launchPicker(Activity activity, int type) {
        lastType = type;
        File dir = new File(activity.getCacheDir(), "camera");
        dir.mkdirs();
        cameraFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent chooser = Intent.createChooser(gallery, "Pick an image");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        activity.startActivityForResult(chooser, REQUEST_PICK);
    }

    /**
     * Handles only its own request: a picked image comes as the data's Uri, a photo as the
     * camera's file. Any other result is left to the caller.
     */
    public static void handlePickerResult(int requestCode, int resultCode, Intent data, Activity activity,
                                          ImagePickerCallback callback) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data != null && data.getData() != null) {
            String path = UriPathResolver.getPath(activity, data.getData());
            if (path == null) {
                callback.onError(new Exception("The picked image cannot be read"), PickerSource.GALLERY, lastType);
            } else {
                callback.onFilesPicked(Collections.singletonList(new File(path)), PickerSource.GALLERY, lastType);
            }
        } else if (cameraFile != null && cameraFile.length() > 0) {
            callback.onFilesPicked(Collections.singletonList(cameraFile), PickerSource.CAMERA, lastType);
        } else {
            callback.onError(new Exception("No photo was taken"), PickerSource.CAMERA, lastType);
        }
    }
}
