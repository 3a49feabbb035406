/*
 * show builds a horizontal ProgressBar, adds it to the activity's content frame and drives its
 * progress with a ValueAnimator. The animator's end callback is the only place onFinish is called,
 * so the caller's next step waits for the full duration. The bar is added each time show runs and
 * is not removed by this class.
 */
package app.ui.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function0;

/**
 * Lays a loading bar over the bottom of the activity, runs it from 0 to 100 over
 * LoadingHelper's duration, then calls onFinish.
 */
public final class LoadingOverlay {

    public final void show(Activity activity, Function0<?> onFinish) {
        ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        LoadingHelper.LoadingStyle style = LoadingHelper.INSTANCE.getUiHelper();
        // A null style or a drawable id of 0 keeps the default drawable.
        if (style != null && style.getProgressDrawableRes() != 0) {
            bar.setProgressDrawable(ContextCompat.getDrawable(activity, style.getProgressDrawableRes()));
        }
        float density = activity.getResources().getDisplayMetrics().density;
        // Pixel sizes are truncated, not rounded: at density 2.75, 6 dp gives 16 px, 40 dp gives
        // 110 px and 80 dp gives 220 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (6 * density), Gravity.BOTTOM);
        params.setMargins((int) (40 * density), 0, (int) (40 * density), (int) (80 * density));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(bar, params);
        // The duration is read when show runs; a duration of 0 makes the animator reach 100 and
        // end almost at once.
        ValueAnimator animator = ValueAnimator.ofInt(0, 100).setDuration(LoadingHelper.INSTANCE.getDuration());
        animator.addUpdateListener(animation -> bar.setProgress((Integer) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs if the animator is cancelled, so onFinish would still
                // be called in that case.
                onFinish.invoke();
            }
        });
        animator.start();
    }
}
