package common.ui.res;

import com.hf.qiaotianca.R;

/**
 * Resource ids used by the com.app.sdk views.
 */
public final class AttrIds {
    /**
     * A color resource id, not an attribute id.
     */
    public static final int progressColor = R.color.progress_color;

    private AttrIds() {
    }
}
