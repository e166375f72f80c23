package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;

/**
 * Shows the rendered poster (static AppUtils2.sharedBitmap); a touch on it picks that pixel's
 * colour into the static AppUtils.pickedColor and returns RESULT_OK with a data Intent
 * (request 1012).
 */
public class PickColorActivity extends AppCompatActivity {

    public ImageView posterImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_color);
        posterImage = findViewById(R.id.pick_color_image);
        posterImage.setImageBitmap(AppUtils2.sharedBitmap);
        posterImage.setOnTouchListener(this::onPosterTouch);
        findViewById(R.id.back_button).setOnClickListener(v -> finish());
    }

    /**
     * The touch is mapped back through the image's matrix onto the bitmap; a touch beside the
     * poster picks nothing.
     */
    private boolean onPosterTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Matrix inverse = new Matrix();
            posterImage.getImageMatrix().invert(inverse);
            float[] point = {event.getX() - posterImage.getPaddingLeft(), event.getY() - posterImage.getPaddingTop()};
            inverse.mapPoints(point);
            Bitmap bitmap = AppUtils2.sharedBitmap;
            int x = (int) point[0], y = (int) point[1];
            if (x >= 0 && y >= 0 && x < bitmap.getWidth() && y < bitmap.getHeight()) {
                AppUtils.pickedColor = bitmap.getPixel(x, y);
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
        return true;
    }
}
