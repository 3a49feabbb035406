/*
 * Re-exports the R ids of the close, flip, scale and rotation handles and the photo container as
 * plain constants.
 */
package app.resources.values.ids;

import com.hf.qiaotianca.R;

public final class AttrIds {
    public static final int roleOpClose = R.id.role_op_close;
    public static final int roleOpFlip = R.id.role_op_flip;
    public static final int roleOpScale = R.id.role_op_scale;
    public static final int roleOpRotation = R.id.role_op_rotation;
    public static final int rolePhotoContainer = R.id.role_photo_container;
}
