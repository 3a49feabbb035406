/*
 * Declares a single compile-time int constant, 0x7F100002, which callers inline at compile time.
 */
package app.res.ids.ids;

public final class PluralsIds
{
	public static final int plurals01 = 0x7F100002;
}
