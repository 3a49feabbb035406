/*
 * Holds the view id statusBar, an id resource despite the class name.
 */
package common.res.ids;

import com.hf.qiaotianca.R;

public final class BoolIds {
    public static final int statusBar = R.id.statusBar;
}
