/*
 * Starts one Glide request per call, showing the loading view first and hiding it from a listener
 * whether the load succeeds or fails; nothing is kept between calls.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.appconfig;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Loads an image URL into a view with Glide and hides the loading view when the load ends. */
public class ImageLoader {

    public static void loadImage(String url, ImageView imageView, View loading) {
        // Shown before the request starts, because a memory-cached image can finish inside into()
        // and hide it again at once.
        loading.setVisibility(View.VISIBLE);
        Glide.with(imageView.getContext()).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                loading.setVisibility(View.GONE);
                // Returning false lets Glide still handle the failure on the target itself, so any
                // error drawable is applied.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loading.setVisibility(View.GONE);
                // False here likewise leaves Glide to set the drawable on the ImageView.
                return false;
            }
        }).into(imageView);
    }
}
