/*
 * Declares six distinct compile-time int constants sharing the upper half 0x7F06, which callers
 * inline at compile time.
 */
package app.res.ids.ids;

public final class BoolIds
{
	public static final int bool01 = 0x7F060092;
	public static final int bool02 = 0x7F0600C4;
	public static final int bool03 = 0x7F0600AC;
	public static final int bool04 = 0x7F0600C3;
	public static final int bool05 = 0x7F0600C7;
	public static final int bool06 = 0x7F060053;
}
