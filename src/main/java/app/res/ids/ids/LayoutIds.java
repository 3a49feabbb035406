/*
 * Declares twenty-eight distinct int constants sharing the upper half 0x7F0D, with low halves from
 * 0x001E in layout28 to 0x0063 in layout24. Being compile-time constants, their values are inlined
 * into every class that uses them, and those classes keep the old numbers until recompiled after a
 * change.
 */
package app.res.ids.ids;

public final class LayoutIds
{
	public static final int layout01 = 0x7F0D0062;
	public static final int layout02 = 0x7F0D005D;
	public static final int layout03 = 0x7F0D0029;
	public static final int layout04 = 0x7F0D001F;
	public static final int layout05 = 0x7F0D0054;
	/**
	 * layout06 is 0x0025 in the low half, inside an eight-value run 0x0025 to 0x002C held by
	 * layout06, layout26, layout27, layout16, layout03, layout13, layout15 and layout18.
	 */
	public static final int layout06 = 0x7F0D0025;
	public static final int layout07 = 0x7F0D004A;
	public static final int layout08 = 0x7F0D0046;
	public static final int layout09 = 0x7F0D004B;
	public static final int layout10 = 0x7F0D0049;
	public static final int layout11 = 0x7F0D0057;
	public static final int layout12 = 0x7F0D0060;
	public static final int layout13 = 0x7F0D002A;
	public static final int layout14 = 0x7F0D0047;
	public static final int layout15 = 0x7F0D002B;
	public static final int layout16 = 0x7F0D0028;
	public static final int layout17 = 0x7F0D0022;
	public static final int layout18 = 0x7F0D002C;
	public static final int layout19 = 0x7F0D0055;
	public static final int layout20 = 0x7F0D0023;
	public static final int layout21 = 0x7F0D004C;
	public static final int layout22 = 0x7F0D0045;
	public static final int layout23 = 0x7F0D005C;
	public static final int layout24 = 0x7F0D0063;
	public static final int layout25 = 0x7F0D0059;
	public static final int layout26 = 0x7F0D0026;
	public static final int layout27 = 0x7F0D0027;
	public static final int layout28 = 0x7F0D001E;
}
