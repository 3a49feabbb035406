/*
 * Declares fifty-six int constants, all distinct, all in the 0x7F07 upper half, with low halves
 * from 0x005E in dimen56 up to 0x0320 in dimen08. Each is a compile-time constant that javac
 * inlines into its readers, so changing a value here leaves already compiled callers holding the
 * old number until they are rebuilt. The numbering of the names carries no relation to the numeric
 * order of the values.
 */
package app.res.ids.ids;

public final class DimenIds
{
	/**
	 * dimen01 is 0x7F07031D, one of the run 0x031D, 0x031E, 0x031F, 0x0320 that belongs to
	 * dimen01, dimen34, dimen11 and dimen08, so neighbouring values cannot be reached by following
	 * the names.
	 */
	public static final int dimen01 = 0x7F07031D;
	public static final int dimen02 = 0x7F07026D;
	public static final int dimen03 = 0x7F0702AB;
	public static final int dimen04 = 0x7F0702C8;
	public static final int dimen05 = 0x7F070265;
	public static final int dimen06 = 0x7F070086;
	public static final int dimen07 = 0x7F070068;
	public static final int dimen08 = 0x7F070320;
	public static final int dimen09 = 0x7F07029F;
	public static final int dimen10 = 0x7F0702E7;
	public static final int dimen11 = 0x7F07031F;
	public static final int dimen12 = 0x7F07025B;
	public static final int dimen13 = 0x7F07031A;
	public static final int dimen14 = 0x7F070072;
	public static final int dimen15 = 0x7F070270;
	public static final int dimen16 = 0x7F0702AF;
	public static final int dimen17 = 0x7F070258;
	public static final int dimen18 = 0x7F070299;
	public static final int dimen19 = 0x7F07024F;
	public static final int dimen20 = 0x7F070259;
	public static final int dimen21 = 0x7F0702F4;
	public static final int dimen22 = 0x7F070257;
	public static final int dimen23 = 0x7F070274;
	public static final int dimen24 = 0x7F0702E9;
	public static final int dimen25 = 0x7F07025D;
	public static final int dimen26 = 0x7F070309;
	public static final int dimen27 = 0x7F070266;
	public static final int dimen28 = 0x7F07008C;
	public static final int dimen29 = 0x7F070297;
	public static final int dimen30 = 0x7F0702AD;
	/**
	 * The low halves 0x0256 through 0x025F form an unbroken run of ten values spread over dimen31,
	 * dimen22, dimen17, dimen20, dimen42, dimen12, dimen37, dimen25, dimen48 and dimen45, in that
	 * numeric order.
	 */
	public static final int dimen31 = 0x7F070256;
	public static final int dimen32 = 0x7F070248;
	public static final int dimen33 = 0x7F070085;
	public static final int dimen34 = 0x7F07031E;
	public static final int dimen35 = 0x7F07006D;
	public static final int dimen36 = 0x7F070249;
	public static final int dimen37 = 0x7F07025C;
	public static final int dimen38 = 0x7F07026F;
	public static final int dimen39 = 0x7F0702C6;
	public static final int dimen40 = 0x7F070071;
	public static final int dimen41 = 0x7F07029D;
	public static final int dimen42 = 0x7F07025A;
	public static final int dimen43 = 0x7F07024A;
	public static final int dimen44 = 0x7F07029E;
	public static final int dimen45 = 0x7F07025F;
	public static final int dimen46 = 0x7F0702AE;
	public static final int dimen47 = 0x7F07026E;
	public static final int dimen48 = 0x7F07025E;
	public static final int dimen49 = 0x7F0702AC;
	public static final int dimen50 = 0x7F070077;
	public static final int dimen51 = 0x7F07007C;
	public static final int dimen52 = 0x7F070296;
	public static final int dimen53 = 0x7F0702C5;
	public static final int dimen54 = 0x7F070315;
	public static final int dimen55 = 0x7F070276;
	/**
	 * dimen56 holds the smallest value in the class, low half 0x005E, although it is declared
	 * last.
	 */
	public static final int dimen56 = 0x7F07005E;
}
