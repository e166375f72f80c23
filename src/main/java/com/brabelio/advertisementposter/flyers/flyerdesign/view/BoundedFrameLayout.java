package com.brabelio.advertisementposter.flyers.flyerdesign.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame around a size choice's preview. */
public class BoundedFrameLayout extends FrameLayout {

    public BoundedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
