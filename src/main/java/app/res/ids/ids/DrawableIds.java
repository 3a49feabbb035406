/*
 * Declares four distinct compile-time int constants in the 0x7F02 upper half, with low halves
 * 0x0005, 0x0006, 0x001A and 0x001B.
 */
package app.res.ids.ids;

public final class DrawableIds
{
	public static final int drawable01 = 0x7F020006;
	public static final int drawable02 = 0x7F02001A;
	public static final int drawable03 = 0x7F02001B;
	public static final int drawable04 = 0x7F020005;
}
