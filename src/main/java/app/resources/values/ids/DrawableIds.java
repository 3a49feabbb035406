/*
 * Holds two dimension resource ids, not drawables: minimum size and frame padding.
 */
package app.resources.values.ids;

import com.hf.qiaotianca.R;

public final class DrawableIds {
    public static final int minSize = R.dimen.role_min_size;
    public static final int framePadding = R.dimen.role_frame_padding;
}
