package com.brabelio.advertisementposter.flyers.flyerdesign.sticker;

import android.graphics.drawable.Drawable;

import com.xiaopo.flying.sticker.Sticker;

/**
 * A sticker that shows an image: a picked photo or logo, a library sticker, a slot photo or a
 * plain block. It remembers its source file, its colour as hex text, and its layer among the image
 * stickers of its view.
 */
public class ImageSticker extends Sticker {

    public String filePath;
    public String colorHex;
    public int stickerIndex;

    public ImageSticker(Drawable drawable) {
        U(drawable);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** The source file's path. */
    public String getFileName() {
        return filePath;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public void setStickerIndex(ImageSticker sticker, int index) {
        sticker.stickerIndex = index;
    }

    /** Keeps the sticker's place in its view (StickerView.T). */
    public void syncWithView(ImageSticker sticker, int index) {
        sticker.stickerIndex = index;
    }
}
