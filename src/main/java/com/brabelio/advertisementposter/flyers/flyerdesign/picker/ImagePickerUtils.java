package com.brabelio.advertisementposter.flyers.flyerdesign.picker;

import android.app.Activity;
import android.content.Intent;

import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.UriPathResolver;

import java.io.File;
import java.util.Collections;

// Phase 1 placeholder: the screen is written in issue 9.
/**
 * Asks the system for one image (ACTION_GET_CONTENT) and hands it back as a file. The caller's
 * "type" travels with the request and comes back in the callback. Phase 1 placeholder for the
 * camera choice: the picker's screens are written in issue 9.
 */
public class ImagePickerUtils {

    public enum PickerSource {
        GALLERY
    }

    public static final int REQUEST_PICK = 7459;
    private static int lastType;

    public static void launchPicker(Activity activity, int type) {
        lastType = type;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /** Handles only its own request; any other result is left to the caller. */
    public static void handlePickerResult(int requestCode, int resultCode, Intent data, Activity activity,
                                          ImagePickerCallback callback) {
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = UriPathResolver.getPath(activity, data.getData());
        if (path == null) {
            callback.onError(new Exception("The picked image cannot be read"), PickerSource.GALLERY, lastType);
        } else {
            callback.onFilesPicked(Collections.singletonList(new File(path)), PickerSource.GALLERY, lastType);
        }
    }
}
