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

import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Image loader for the picture picker, with a lazily created shared instance.
 */
public class PictureImageLoader implements com.luck.picture.lib.qtxj76n.qtxj0WMb {

    private static PictureImageLoader instance;

    private PictureImageLoader(){}

    /**
     * Double-checked locking; the field is not volatile, so another thread can see a partly built
     * instance.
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
    public void qtxjBecxR(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView, com.luck.picture.lib.qtxjEWp.qtxj5BMe callback) {
        qtxjRa6.qtxj0tn.qtxjv9l.qtxj8sPk<Bitmap> defaultRequest = qtxjRa6.qtxj0tn.qtxjv9l.qtxj0yeM.qtxjHvH65(context)
                .qtxjgBGue();
        defaultRequest.qtxjMs7CD(url);
        // Callback hooks: start of load, failure, and success each call callback when it is given.
        defaultRequest.qtxjctUgx(new qtxjRa6.qtxj0tn.qtxjv9l.qtxjuAE.qtxjk9A.qtxj4qcg<Bitmap>(imageView) {
            @Override
            public void qtxjL3wfg(@Nullable Drawable placeholder) {
                super.qtxjL3wfg(placeholder);
                if (callback != null) {
                    callback.qtxjzgShL();
                }
            }

            @Override
            public void qtxjeI8J2(@Nullable Drawable errorDrawable) {
                super.qtxjeI8J2(errorDrawable);
                if (callback != null) {
                    callback.qtxjBecxR();
                }
            }

            @Override
            protected void qtxjLurGw(@Nullable Bitmap resource) {
                // The callback is told loading finished before the bitmap is shown, even when
                // resource is null.
                if (callback != null) {
                    callback.qtxjBecxR();
                }
                if (resource != null) {
                    // Exactly one of the two views stays visible, chosen from the bitmap's width
                    // and height.
                    boolean eqLongImg = com.luck.picture.lib.qtxjEHR.qtxjmFxr.qtxjc2cRt(resource.getWidth(), resource.getHeight());
                    // longImageView is used without a null check, so it must not be null when this
                    // branch runs.
                    longImageView.setVisibility(eqLongImg ? View.VISIBLE : View.GONE);
                    imageView.setVisibility(eqLongImg ? View.GONE : View.VISIBLE);
                    if (eqLongImg) {
                        longImageView.setQuickScaleEnabled(true);
                        longImageView.setZoomEnabled(true);
                        // Double-tap zoom runs over 100 ms.
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView.setMinimumScaleType(2);
                        longImageView.setDoubleTapZoomDpi(2);
                        // The start state is scale 0 with centre (0, 0).
                        longImageView.qtxjIUFVS(com.luck.picture.lib.widget.longimage.qtxj5BMe.qtxjBecxR(resource),
                                new com.luck.picture.lib.widget.longimage.qtxjvOHE(0.0F, new PointF(0.0F, 0.0F), 0));
                    } else {
                        imageView.setImageBitmap(resource);
                    }

                }
            }
        });

    }

    @Override
    public void qtxjL3wfg(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        qtxjRa6.qtxj0tn.qtxjv9l.qtxj8sPk<Bitmap> defaultRequest = qtxjRa6.qtxj0tn.qtxjv9l.qtxj0yeM.qtxjHvH65(context)
                .qtxjgBGue();
        defaultRequest.qtxjMs7CD(url);
        defaultRequest.qtxjctUgx(new qtxjRa6.qtxj0tn.qtxjv9l.qtxjuAE.qtxjk9A.qtxj0WMb(imageView) {
            @Override
            protected void qtxjLurGw(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                // The radius is in raw pixels, not dp, so corners look smaller on denser screens.
                circularBitmapDrawable.setCornerRadius(8);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    @Override
    public void qtxjeI8J2(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Request typed for animated images rather than bitmaps.
        qtxjRa6.qtxj0tn.qtxjv9l.qtxj8sPk<qtxjRa6.qtxj0tn.qtxjv9l.qtxjRUI.qtxjuAE.qtxjOzk.qtxj0yeM> gifRequest = qtxjRa6.qtxj0tn.qtxjv9l.qtxj0yeM.qtxjHvH65(context)
                .qtxjMs7CD();
        gifRequest.qtxjMs7CD(url);
        gifRequest.qtxjc2cRt(imageView);
    }

    @Override
    public void qtxjiQTBE(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // This and the next method load url straight into imageView with no options.
        qtxjRa6.qtxj0tn.qtxjv9l.qtxj0yeM.qtxjHvH65(context).qtxjp1dXd(url).qtxjc2cRt(imageView);
    }

    @Override
    public void qtxjzgShL(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        qtxjRa6.qtxj0tn.qtxjv9l.qtxj0yeM.qtxjHvH65(context).qtxjp1dXd(url).qtxjc2cRt(imageView);
    }
}
