/*
 * Holds a layout resource id, not a boolean, despite the class name.
 */
package app.resources.values.ids;

import com.hf.qiaotianca.R;

public final class BoolIds {
    public static final int roleControllerLayout = R.layout.layout_role_controller;
}
