/*
 * Declares twenty-eight distinct int constants in the 0x7F12 upper half, with low halves from
 * 0x0021 in style28 to 0x00A3 in style24. Like the other constant classes, every value is inlined
 * into its readers at compile time, so edits here require those readers to be rebuilt. Several
 * runs of adjacent values are scattered across the names; for example, 0x007E to 0x0082 belong to
 * style10, style07, style09, style21 and style05.
 */
package app.res.ids.ids;

public final class StyleIds
{
	/**
	 * style01 is 0x00A1 in the low half, inside the run 0x009E, 0x009F, 0x00A0, 0x00A1 held by
	 * style23, style02, style12 and style01, so its neighbours sit far from it in declaration
	 * order.
	 */
	public static final int style01 = 0x7F1200A1;
	public static final int style02 = 0x7F12009F;
	public static final int style03 = 0x7F12006D;
	public static final int style04 = 0x7F120026;
	public static final int style05 = 0x7F120082;
	public static final int style06 = 0x7F12002B;
	public static final int style07 = 0x7F12007F;
	public static final int style08 = 0x7F12007A;
	public static final int style09 = 0x7F120080;
	public static final int style10 = 0x7F12007E;
	public static final int style11 = 0x7F12008B;
	public static final int style12 = 0x7F1200A0;
	/**
	 * style13 is 0x006E, between style03 at 0x006D and style15 at 0x006F, with style18 following
	 * at 0x0070.
	 */
	public static final int style13 = 0x7F12006E;
	public static final int style14 = 0x7F12007B;
	public static final int style15 = 0x7F12006F;
	public static final int style16 = 0x7F12006A;
	public static final int style17 = 0x7F120027;
	public static final int style18 = 0x7F120070;
	public static final int style19 = 0x7F120085;
	public static final int style20 = 0x7F120028;
	public static final int style21 = 0x7F120081;
	public static final int style22 = 0x7F120079;
	public static final int style23 = 0x7F12009E;
	public static final int style24 = 0x7F1200A3;
	public static final int style25 = 0x7F120090;
	public static final int style26 = 0x7F12002E;
	public static final int style27 = 0x7F120064;
	public static final int style28 = 0x7F120021;
}
