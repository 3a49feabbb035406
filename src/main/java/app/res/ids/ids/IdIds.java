/*
 * Declares sixty int constants, no two equal, all sharing the upper half 0x7F0A, with low halves
 * from 0x007C in id60 up to 0x028A in id29. As static final fields set from literals they are
 * compile-time constants, so readers inline the numbers and any change here needs those readers
 * recompiled. Declaration order and name numbering are both unrelated to value order, so no code
 * should derive one constant from another by arithmetic.
 */
package app.res.ids.ids;

public final class IdIds
{
	public static final int id01 = 0x7F0A026E;
	public static final int id02 = 0x7F0A019D;
	public static final int id03 = 0x7F0A01AD;
	public static final int id04 = 0x7F0A01BD;
	public static final int id05 = 0x7F0A0192;
	/**
	 * id06 is 0x7F0A0180, the start of an unbroken run up to 0x018C; the thirteen values belong in
	 * order to id06, id31, id35, id39, id47, id19, id34, id22, id17, id20, id46, id12 and id40.
	 */
	public static final int id06 = 0x7F0A0180;
	public static final int id07 = 0x7F0A008F;
	public static final int id08 = 0x7F0A0278;
	public static final int id09 = 0x7F0A01AC;
	public static final int id10 = 0x7F0A01BE;
	public static final int id11 = 0x7F0A0277;
	public static final int id12 = 0x7F0A018B;
	public static final int id13 = 0x7F0A0234;
	public static final int id14 = 0x7F0A00AF;
	public static final int id15 = 0x7F0A01A0;
	public static final int id16 = 0x7F0A01B7;
	public static final int id17 = 0x7F0A0188;
	public static final int id18 = 0x7F0A01A6;
	public static final int id19 = 0x7F0A0185;
	public static final int id20 = 0x7F0A0189;
	public static final int id21 = 0x7F0A020C;
	public static final int id22 = 0x7F0A0187;
	public static final int id23 = 0x7F0A027A;
	public static final int id24 = 0x7F0A01A2;
	public static final int id25 = 0x7F0A01BF;
	public static final int id26 = 0x7F0A018F;
	public static final int id27 = 0x7F0A0279;
	public static final int id28 = 0x7F0A022B;
	public static final int id29 = 0x7F0A028A;
	public static final int id30 = 0x7F0A019B;
	public static final int id31 = 0x7F0A0181;
	public static final int id32 = 0x7F0A01A5;
	public static final int id33 = 0x7F0A01B1;
	public static final int id34 = 0x7F0A0186;
	public static final int id35 = 0x7F0A0182;
	public static final int id36 = 0x7F0A0121;
	/**
	 * id37 begins a second run, low halves 0x0276 to 0x027B, held by id37, id11, id08, id27, id23
	 * and id45, while the nearby 0x026E belongs to id01.
	 */
	public static final int id37 = 0x7F0A0276;
	public static final int id38 = 0x7F0A0098;
	public static final int id39 = 0x7F0A0183;
	public static final int id40 = 0x7F0A018C;
	public static final int id41 = 0x7F0A019F;
	public static final int id42 = 0x7F0A01BC;
	public static final int id43 = 0x7F0A00A1;
	public static final int id44 = 0x7F0A01A7;
	public static final int id45 = 0x7F0A027B;
	public static final int id46 = 0x7F0A018A;
	public static final int id47 = 0x7F0A0184;
	public static final int id48 = 0x7F0A01AA;
	public static final int id49 = 0x7F0A0191;
	public static final int id50 = 0x7F0A01B3;
	public static final int id51 = 0x7F0A019E;
	public static final int id52 = 0x7F0A0190;
	public static final int id53 = 0x7F0A01AE;
	public static final int id54 = 0x7F0A00B1;
	public static final int id55 = 0x7F0A00B2;
	public static final int id56 = 0x7F0A01A4;
	public static final int id57 = 0x7F0A01B8;
	public static final int id58 = 0x7F0A0233;
	public static final int id59 = 0x7F0A01A3;
	/**
	 * id60 holds the lowest value in the class even though it is declared last.
	 */
	public static final int id60 = 0x7F0A007C;
}
