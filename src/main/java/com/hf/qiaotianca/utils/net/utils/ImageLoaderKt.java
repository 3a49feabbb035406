/*
 * Loads any model Glide accepts into an ImageView with centre-cropping. One drawable resource
 * serves as both the placeholder while loading and the image shown on failure.
 */
package com.hf.qiaotianca.utils.net.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.hf.qiaotianca.R;

public final class ImageLoaderKt {

    // Falls back to the default image background when bit 2 of the mask is set.
    public static void loadImageWithDefault(ImageView imageView, Object model, int resId, int defaultsMask, Object marker) {
        // Otherwise the caller's resource is used. The last argument is not read.
        loadImage(imageView, model, (defaultsMask & 2) != 0 ? R.drawable.default_image_background : resId);
    }

    public static final void loadImage(ImageView imageView, Object model, @DrawableRes int resId) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView).load(model);
        requestBuilder.apply(new RequestOptions().centerCrop().placeholder(resId).error(resId));
        requestBuilder.into(imageView);
    }
}
