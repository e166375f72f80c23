package com.brabelio.advertisementposter.flyers.flyerdesign.picker;

import java.io.File;
import java.util.List;

/** Result of ImagePickerUtils: the picked image as a file, or the error; type is the launch's type. */
public interface ImagePickerCallback {
    void onFilesPicked(List<File> files, ImagePickerUtils.PickerSource source, int type);

    void onError(Exception e, ImagePickerUtils.PickerSource source, int type);
}
