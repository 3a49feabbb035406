package app.privacy.agreement;

/**
 * Holder of the listener through which a caller could restyle the exit dialog's buttons.
 */
public final class DialogStyleHolder {
    private DialogStyleHolder() {
    }

    /**
     * Every getter returns a boxed type, so an implementation may answer null.
     */
    public interface DialogStyleListener {
        Integer getBgResId();

        String getTitleText();

        Float getTextSize();

        Integer getPrimaryColor();

        Integer getTitleTextColor();

        String getDisAgreeText();

        Float getIconSize();

        Integer getDisAgreeTextColor();
    }
}
