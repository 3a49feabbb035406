/*
 * Declares forty-five int constants whose values are all distinct and share the upper half 0x7F04,
 * differing only in the low 16 bits. Each is a static final field set from a literal, so it is a
 * compile-time constant: javac copies the value into every class that reads it, and those classes
 * must be recompiled whenever a value here changes. The constants can also serve directly as
 * switch case labels.
 */
package app.res.ids.ids;

public final class AttrIds
{
	/**
	 * Declaration order does not follow value order: attr01 ends in 0x0294, attr02 in 0x0361 and
	 * attr03 in 0x027A, so no code should step between these by adding to a value or assume
	 * attrN+1 is greater than attrN.
	 */
	public static final int attr01 = 0x7F040294;
	public static final int attr02 = 0x7F040361;
	public static final int attr03 = 0x7F04027A;
	public static final int attr04 = 0x7F0400E0;
	public static final int attr05 = 0x7F040038;
	/**
	 * Consecutive values are spread across unrelated names: attr31, attr34, attr06, attr02 and
	 * attr39 hold the low halves 0x035E to 0x0362 in that order.
	 */
	public static final int attr06 = 0x7F040360;
	public static final int attr07 = 0x7F040266;
	public static final int attr08 = 0x7F04007A;
	public static final int attr09 = 0x7F040299;
	public static final int attr10 = 0x7F0403B5;
	public static final int attr11 = 0x7F040156;
	public static final int attr12 = 0x7F04030B;
	public static final int attr13 = 0x7F0400F0;
	public static final int attr14 = 0x7F040157;
	public static final int attr15 = 0x7F040155;
	public static final int attr16 = 0x7F04029D;
	public static final int attr17 = 0x7F040273;
	public static final int attr18 = 0x7F04027B;
	public static final int attr19 = 0x7F0400E1;
	public static final int attr20 = 0x7F0402B1;
	public static final int attr21 = 0x7F0403A3;
	public static final int attr22 = 0x7F040153;
	public static final int attr23 = 0x7F0400E9;
	public static final int attr24 = 0x7F0400BB;
	public static final int attr25 = 0x7F04004C;
	public static final int attr26 = 0x7F0400EA;
	public static final int attr27 = 0x7F040267;
	public static final int attr28 = 0x7F040298;
	public static final int attr29 = 0x7F0403F0;
	public static final int attr30 = 0x7F040079;
	public static final int attr31 = 0x7F04035E;
	public static final int attr32 = 0x7F0401D4;
	public static final int attr33 = 0x7F0400ED;
	public static final int attr34 = 0x7F04035F;
	public static final int attr35 = 0x7F040279;
	public static final int attr36 = 0x7F0403B2;
	public static final int attr37 = 0x7F040297;
	public static final int attr38 = 0x7F040278;
	public static final int attr39 = 0x7F040362;
	public static final int attr40 = 0x7F04009F;
	public static final int attr41 = 0x7F0400AC;
	public static final int attr42 = 0x7F0402A0;
	public static final int attr43 = 0x7F0403DA;
	public static final int attr44 = 0x7F04029E;
	public static final int attr45 = 0x7F040030;
}
