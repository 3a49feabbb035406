/*
 * Holds nineteen distinct int constants and no behaviour, all in the 0x7F13 upper half, with low
 * halves ranging from 0x0163 in dialog19 to 0x02FE in dialog15. They are compile-time constants,
 * so their numbers are copied into reading classes at compile time.
 */
package app.res.ids.ids;

public final class PrivacyDialog
{
	/**
	 * Values are not sorted: dialog01 is 0x0297 in the low half, while dialog02 drops to 0x01A4.
	 */
	public static final int dialog01 = 0x7F130297;
	public static final int dialog02 = 0x7F1301A4;
	public static final int dialog03 = 0x7F130281;
	public static final int dialog04 = 0x7F1302F7;
	public static final int dialog05 = 0x7F1302B9;
	public static final int dialog06 = 0x7F1302F9;
	public static final int dialog07 = 0x7F1302C1;
	public static final int dialog08 = 0x7F1302A0;
	public static final int dialog09 = 0x7F1302C0;
	public static final int dialog10 = 0x7F1302B2;
	public static final int dialog11 = 0x7F13028B;
	public static final int dialog12 = 0x7F1301D1;
	public static final int dialog13 = 0x7F1302AE;
	public static final int dialog14 = 0x7F130240;
	public static final int dialog15 = 0x7F1302FE;
	public static final int dialog16 = 0x7F1302B8;
	public static final int dialog17 = 0x7F130283;
	public static final int dialog18 = 0x7F13028A;
	public static final int dialog19 = 0x7F130163;
}
