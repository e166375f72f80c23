/*
 * Takes over measuring while the ratio is positive; any ratio of 0 or less, negatives included,
 * falls back to ImageView's own measuring.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view whose height follows its width times the ratio set (0 keeps the usual height). */
public class DynamicHeightImageView extends AppCompatImageView {

    public double heightRatio;

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeightRatio(double ratio) {
        // Layout is requested only on a real change, so binding the same ratio again triggers no
        // new layout pass.
        if (ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The spec's size is used whatever its mode, and the product is truncated: width 300
            // at ratio 1.5 gives a height of 450.
            setMeasuredDimension(width, (int) (width * heightRatio));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
