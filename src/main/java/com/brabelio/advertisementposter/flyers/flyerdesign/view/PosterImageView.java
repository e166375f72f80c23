package com.brabelio.advertisementposter.flyers.flyerdesign.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The poster's background layer. Besides what it shows, it remembers what the background is, so
 * that a draft or a save can write it back: an image file (setFile) or a colour string (setColor),
 * one at a time, and the blur level put on the image.
 */
public class PosterImageView extends AppCompatImageView {

    private String file;
    private boolean colorBackground;
    private int blur;

    public PosterImageView(Context context) {
        super(context);
    }

    public PosterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The image file, or the colour string ("#RRGGBB" or "#AARRGGBB") when the background is a colour. */
    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
        colorBackground = false;
    }

    public void setColor(String color) {
        this.file = color;
        colorBackground = true;
    }

    public boolean hasColorBackground() {
        return colorBackground;
    }

    public int getBlur() {
        return blur;
    }

    public void setBlur(int blur) {
        this.blur = blur;
    }
}
