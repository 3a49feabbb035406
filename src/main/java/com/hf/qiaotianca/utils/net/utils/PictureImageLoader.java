/*
 * Implements the picture-selector library's ImageEngine by handing each load to Glide with the
 * given context. The five-argument loadImage decodes a bitmap and checks its width and height. It
 * then shows the bitmap either in the subsampling long-image view or in the ordinary ImageView,
 * and reports when loading starts and ends through the optional callback. Folder thumbnails get
 * rounded corners. The grid and plain loads pass the URL straight to Glide. getInstance creates
 * one shared instance on first use.
 */
package com.hf.qiaotianca.utils.net.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public class PictureImageLoader implements ImageEngine {

    private static PictureImageLoader instance;

    private PictureImageLoader(){}

    /**
     * The inner null check covers two threads that both saw null before either took the lock, so
     * only one instance is built.
     */
    public static PictureImageLoader getInstance(){
        if(instance == null){
            synchronized (PictureImageLoader.class) {
                if(instance == null){
                    instance = new PictureImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // asBitmap makes setResource receive a Bitmap whose width and height can be measured.
        RequestBuilder<Bitmap> defaultRequest = Glide.with(context)
                .asBitmap();
        defaultRequest.load(url);
        defaultRequest.into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // callback may be null, so each hook checks it before use.
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load only hides the loading indicator; neither view's visibility
                // changes.
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // The indicator is hidden first, so it goes away even when resource is null.
                if (callback != null) {
                    callback.onHideLoading();
                }
                if (resource != null) {
                    boolean eqLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                    // longImageView is used without a null check, so a non-null bitmap on this
                    // path needs a real long-image view. The two views are toggled so that only
                    // one is visible.
                    longImageView.setVisibility(eqLongImg ? View.VISIBLE : View.GONE);
                    imageView.setVisibility(eqLongImg ? View.GONE : View.VISIBLE);
                    if (eqLongImg) {
                        // Long images get quick scale and zoom, a 100 ms double-tap zoom animation
                        // and a double-tap zoom density of 2.
                        longImageView.setQuickScaleEnabled(true);
                        longImageView.setZoomEnabled(true);
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                        longImageView.setDoubleTapZoomDpi(2);
                        // The bitmap is given with an initial state of scale 0, center at the
                        // origin and no rotation.
                        longImageView.setImage(ImageSource.bitmap(resource),
                                new ImageViewState(0.0F, new PointF(0.0F, 0.0F), SubsamplingScaleImageView.ORIENTATION_0));
                    } else {
                        imageView.setImageBitmap(resource);
                    }

                }
            }
        });

    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        RequestBuilder<Bitmap> defaultRequest = Glide.with(context)
                .asBitmap();
        defaultRequest.load(url);
        // setResource is overridden so that a rounded drawable is set in place of the plain bitmap
        // this target would normally set.
        defaultRequest.into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                // The corner radius is in pixels, not dp.
                circularBitmapDrawable.setCornerRadius(8);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Plain loads use Glide's default decoding and target, with no callback and no long-image
        // handling.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid cells use the same plain Glide load as the three-argument loadImage.
        Glide.with(context).load(url).into(imageView);
    }
}
