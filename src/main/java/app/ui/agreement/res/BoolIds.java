/*
 * Holds a layout resource id, not a boolean, despite the class name.
 */
package app.ui.agreement.res;

import com.hf.qiaotianca.R;

public final class BoolIds {
    public static final int layoutWeb1 = R.layout.fragment_web1;
}
