/*
 * A process-wide singleton whose two mutable settings LoadingOverlay reads each time show runs, so
 * a change takes effect from the next overlay on.
 */
package app.ui.loading;

/**
 * Settings of the loading bar that LoadingOverlay shows: how long it runs and how it looks.
 */
public final class LoadingHelper {
    public static final LoadingHelper INSTANCE = new LoadingHelper();
    /**
     * In milliseconds; the default 1000 moves the bar from 0 to 100 in one second.
     */
    private long duration = 1000;
    private LoadingStyle uiHelper = new LoadingStyle();

    private LoadingHelper() {
    }

    public final long getDuration() {
        return duration;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final LoadingStyle getUiHelper() {
        return uiHelper;
    }

    public final void setUiHelper(LoadingStyle uiHelper) {
        this.uiHelper = uiHelper;
    }

    public static final class LoadingStyle {
        /**
         * 0 means no custom drawable, and LoadingOverlay then keeps the platform's horizontal bar
         * look.
         */
        private int progressDrawableRes;

        public final int getProgressDrawableRes() {
            return progressDrawableRes;
        }

        public final void setProgressDrawableRes(int progressDrawableRes) {
            this.progressDrawableRes = progressDrawableRes;
        }
    }
}
