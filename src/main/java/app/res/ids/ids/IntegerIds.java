/*
 * Declares two compile-time int constants in the 0x7F0B upper half, with low halves 0x0017 and
 * 0x0002.
 */
package app.res.ids.ids;

public final class IntegerIds
{
	public static final int integer01 = 0x7F0B0017;
	public static final int integer02 = 0x7F0B0002;
}
