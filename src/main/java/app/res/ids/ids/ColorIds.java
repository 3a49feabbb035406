/*
 * Declares eight distinct compile-time int constants in the 0x7F08 upper half: color1 to color7
 * fall between low halves 0x0109 and 0x011D, while color8 stands apart at 0x00A3.
 */
package app.res.ids.ids;

public final class ColorIds
{
	public static final int color1 = 0x7F080109;
	public static final int color2 = 0x7F080115;
	public static final int color3 = 0x7F08011D;
	public static final int color4 = 0x7F08010B;
	public static final int color5 = 0x7F080114;
	public static final int color6 = 0x7F080117;
	public static final int color7 = 0x7F080119;
	public static final int color8 = 0x7F0800A3;
}
