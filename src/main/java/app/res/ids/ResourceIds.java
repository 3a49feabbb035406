/*
 * Holds fixed integer tables: public arrays of resource id values and a long run of public int
 * constants meant as positions into those arrays. A caller picks an array and reads one entry with
 * a position constant; for example, attrSet8[index2] yields 16844096. There are no methods, no
 * shared mutable state set by this code and no call order; every value is fixed when the class is
 * initialized. Nothing in the code ties a position constant to a particular array, so the pairing
 * depends on how each constant is used.
 */
package app.res.ids;

// Sets of attribute resource ids and the index constants into them.
public final class ResourceIds {
    /**
     * Every array here keeps its values in ascending order, with the values below 2130968000
     * before the larger ones. Entries are read by position, so inserting, removing or reordering a
     * value shifts every later entry and changes what each position constant selects. attrSet8 has
     * 8 entries, so its valid positions are 0 to 7, and attrSet8[7] is 2130969444.
     */
    public static final int attrSet8[] = {16842964, 16843919, 16844096, 2130968916, 2130968937, 2130969144, 2130969145, 2130969444};
    /**
     * Only positions 0 and 1 exist here. Reading it with any constant above 1 throws
     * ArrayIndexOutOfBoundsException at runtime, because array bounds are checked on each access.
     */
    public static final int attrSet2[] = {2130969141, 2130969142};
    public static final int attrSet7[] = {2130968641, 2130968651, 2130968653, 2130969021, 2130969215, 2130969267, 2130969611};
    public static final int attrSet18[] = {16843039, 16843840, 2130968649, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968690, 2130968691, 2130968692, 2130968999, 2130969278, 2130969280, 2130969281, 2130969284, 2130969390, 2130969393};
    /**
     * A value's position depends on its array. Here 2130969390 sits at position 37, but the same
     * value is at 16 in attrSet18, 17 in attrSet21, 55 in attrSet65 and 0 in attrSet2Seventh. A
     * position constant therefore gives the intended value only on the array it is used with.
     */
    public static final int attrSet42[] = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968738, 2130968739, 2130968742, 2130968743, 2130968745, 2130968746, 2130968747, 2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968760, 2130968761, 2130968762, 2130968764, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968928, 2130969010, 2130969024, 2130969028, 2130969368, 2130969390, 2130969393, 2130969400, 2130969520, 2130969524};
    public static final int attrSet7Second[] = {2130968737, 2130968756, 2130968757, 2130968758, 2130969388, 2130969416, 2130969417};
    public static final int attrSet2Second[] = {2130968778, 2130968781};
    public static final int attrSet3[] = {2130968779, 2130969207, 2130969389};
    public static final int attrSet2Third[] = {2130968682, 2130968683};
    /**
     * Holds just the first value of attrSet2Third. It is still a separate array object, so
     * changing an element of one leaves the other unchanged.
     */
    public static final int attrSet1[] = {2130968682};
    public static final int attrSet2Fourth[] = {2130969062, 2130969148};
    public static final int attrSet3Second[] = {16843017, 16843264, 2130968996};
    public static final int attrSet1Second[] = {16843296};
    public static final int attrSet21[] = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968649, 2130968650, 2130968849, 2130968916, 2130969023, 2130969025, 2130969026, 2130969027, 2130969029, 2130969030, 2130969368, 2130969390, 2130969393, 2130969446, 2130969447};
    public static final int attrSet3Third[] = {2130968736, 2130969388, 2130969417};
    public static final int attrSet10[] = {16843277, 2130968873, 2130968874, 2130968875, 2130968876, 2130969265, 2130969356, 2130969631, 2130969632, 2130969633};
    public static final int attrSet10Second[] = {16843191, 16843192, 16843193, 16843194, 2130969046, 2130969055, 2130969056, 2130969063, 2130969064, 2130969068};
    public static final int attrSet2Fifth[] = {2130968723, 2130969607};
    /**
     * Same two values, in the same order, as attrSet2Fifth, but a distinct array. So attrSet2Fifth
     * == attrSet2Sixth is false, while java.util.Arrays.equals on the pair is true.
     */
    public static final int attrSet2Sixth[] = {2130968723, 2130969607};
    /**
     * Both values also appear in attrSet18, attrSet21, attrSet42 and attrSet65, at positions
     * 16/17, 17/18, 37/38 and 55/56 respectively. Here they are at 0 and 1.
     */
    public static final int attrSet2Seventh[] = {2130969390, 2130969393};
    public static final int attrSet3Fourth[] = {16843958, 16844159, 2130969147};
    public static final int attrSet3Fifth[] = {16842804, 16844159, 2130969147};
    public static final int attrSet2Eighth[] = {2130968780, 2130969071};
    public static final int attrSet3Sixth[] = {2130969259, 2130969451, 2130969548};
    /**
     * Its only value equals attrSet3[1], which is 2130969207.
     */
    public static final int attrSet1Third[] = {2130969207};
    public static final int attrSet1Fourth[] = {2130968689};
    public static final int attrSet10Third[] = {2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854};
    public static final int attrSet8Second[] = {16843039, 2130968608, 2130968622, 2130968646, 2130968649, 2130968650, 2130968916, 2130969213};
    public static final int attrSet16[] = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968984, 2130968993, 2130969495, 2130969523};
    public static final int attrSet1Fifth[] = {2130969521};
    /**
     * The longest array, with 65 entries and valid positions 0 to 64. Positions 44 to 48 run
     * through 2130969289 to 2130969293. index64 selects the last value, 2130969457.
     */
    public static final int attrSet65[] = {16842766, 16842906, 16843039, 16843071, 16843088, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968855, 2130968856, 2130968857, 2130968858, 2130968859, 2130968860, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968938, 2130969005, 2130969006, 2130969007, 2130969008, 2130969015, 2130969016, 2130969017, 2130969018, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969333, 2130969334, 2130969335, 2130969344, 2130969345, 2130969346, 2130969390, 2130969393, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969455, 2130969456, 2130969457};
    public static final int attrSet3Seventh[] = {16842804, 2130968926, 2130968927};
    /**
     * Each constant below is a static final int set from a literal, which makes it a compile-time
     * constant: it can serve as a switch case label. Code in other classes that reads it must be
     * recompiled after a value changes. Values repeat under different names, for example index0
     * and index0Second are both 0. Every constant lies between 0 and 64.
     */
    public static final int index25 = 25;
    public static final int index2 = 2;
    public static final int index8 = 8;
    public static final int index0 = 0;
    public static final int index1 = 1;
    /**
     * 40 fits only attrSet42, whose last position is 41, and attrSet65. Every other array has at
     * most 21 entries, so reading them at 40 throws.
     */
    public static final int index40 = 40;
    public static final int index0Second = 0;
    public static final int index13 = 13;
    public static final int index17 = 17;
    public static final int index31 = 31;
    public static final int index2Second = 2;
    public static final int index5 = 5;
    public static final int index3 = 3;
    public static final int index3Second = 3;
    public static final int index29 = 29;
    public static final int index12 = 12;
    public static final int index52 = 52;
    public static final int index1Second = 1;
    public static final int index25Second = 25;
    public static final int index24 = 24;
    public static final int index6 = 6;
    public static final int index18 = 18;
    public static final int index5Second = 5;
    public static final int index6Second = 6;
    public static final int index3Third = 3;
    public static final int index10 = 10;
    public static final int index16 = 16;
    /**
     * 48 is past the end of every array except attrSet65, where it selects 2130969293.
     */
    public static final int index48 = 48;
    public static final int index7 = 7;
    public static final int index44 = 44;
    public static final int index2Third = 2;
    public static final int index19 = 19;
    public static final int index61 = 61;
    public static final int index60 = 60;
    public static final int index7Second = 7;
    public static final int index13Second = 13;
    public static final int index0Third = 0;
    public static final int index0Fourth = 0;
    public static final int index3Fourth = 3;
    public static final int index16Second = 16;
    public static final int index2Fourth = 2;
    public static final int index39 = 39;
    /**
     * This is the largest position constant. It is valid only on attrSet65, the single array with
     * more than 42 entries.
     */
    public static final int index64 = 64;
    public static final int index0Fifth = 0;
    public static final int index7Third = 7;
    public static final int index2Fifth = 2;
    public static final int index16Third = 16;
    public static final int index26 = 26;
    public static final int index27 = 27;
    public static final int index4 = 4;
    public static final int index7Fourth = 7;
    public static final int index7Fifth = 7;
    public static final int index5Third = 5;
    public static final int index6Third = 6;
    public static final int index3Fifth = 3;
    public static final int index10Second = 10;
    public static final int index15 = 15;
    public static final int index2Sixth = 2;
    public static final int index3Sixth = 3;
    public static final int index36 = 36;
    public static final int index6Fourth = 6;
    /**
     * 0 is a valid position in every array, since none of them is empty. For example,
     * attrSet1Second[0] is 16843296.
     */
    public static final int index0Sixth = 0;
    public static final int index41 = 41;
    public static final int index35 = 35;
    public static final int index5Fourth = 5;
    public static final int index1Third = 1;
    public static final int index0Seventh = 0;
    public static final int index51 = 51;
    public static final int index12Second = 12;
    public static final int index0Eighth = 0;
    public static final int index0Ninth = 0;
    public static final int index1Fourth = 1;
    public static final int index4Second = 4;
    public static final int index3Seventh = 3;
    public static final int index8Second = 8;
    public static final int index3Eighth = 3;
    public static final int index15Second = 15;
    public static final int index9 = 9;
    public static final int index3Ninth = 3;
    public static final int index1Fifth = 1;
    public static final int index13Third = 13;
    public static final int index62 = 62;
    public static final int index0Tenth = 0;
    public static final int index4Third = 4;
    public static final int index9Second = 9;
    public static final int index2Seventh = 2;
    public static final int index1Sixth = 1;
    public static final int index14 = 14;
    public static final int index16Fourth = 16;
    public static final int index18Second = 18;
    public static final int index0Eleventh = 0;
    public static final int index14Second = 14;
    public static final int index57 = 57;
    public static final int index0Twelfth = 0;
    public static final int index9Third = 9;
    public static final int index8Third = 8;
    public static final int index8Fourth = 8;
    public static final int index0Thirteenth = 0;
    public static final int index1Seventh = 1;
    public static final int index19Second = 19;
    public static final int index2Eighth = 2;
    public static final int index4Fourth = 4;
    public static final int index30 = 30;
    public static final int index3Tenth = 3;
    public static final int index1Eighth = 1;
    public static final int index1Ninth = 1;
    public static final int index8Fifth = 8;
    public static final int index17Second = 17;
    public static final int index10Third = 10;
    public static final int index7Sixth = 7;
    public static final int index2Ninth = 2;
    public static final int index58 = 58;
    public static final int index4Fifth = 4;
    public static final int index0Fourteenth = 0;
    public static final int index1Tenth = 1;
    public static final int index0Fifteenth = 0;
    public static final int index26Second = 26;
    public static final int index0Sixteenth = 0;
    public static final int index12Third = 12;
    /**
     * 20 is the last position of attrSet21, where it selects 2130969447. It is also valid on
     * attrSet42 and attrSet65, but out of bounds on every shorter array.
     */
    public static final int index20 = 20;
    public static final int index37 = 37;
    public static final int index4Sixth = 4;
    public static final int index0Seventeenth = 0;
    public static final int index0Eighteenth = 0;
    public static final int index29Second = 29;
    public static final int index6Fifth = 6;
    public static final int index4Seventh = 4;
    public static final int index27Second = 27;
    public static final int index6Sixth = 6;
    public static final int index0Nineteenth = 0;
    public static final int index12Fourth = 12;
    public static final int index9Fourth = 9;
    public static final int index20Second = 20;
    public static final int index41Second = 41;
    public static final int index53 = 53;
    public static final int index7Seventh = 7;
    public static final int index2Tenth = 2;
    public static final int index1Eleventh = 1;
    public static final int index34 = 34;
    public static final int index1Twelfth = 1;
    public static final int index6Seventh = 6;
    public static final int index7Eighth = 7;
    public static final int index4Eighth = 4;
    public static final int index1Thirteenth = 1;
    public static final int index0Twentieth = 0;
    public static final int index7Ninth = 7;
    public static final int index3Eleventh = 3;
    public static final int index28 = 28;
    public static final int index50 = 50;
    public static final int index11 = 11;
    public static final int index32 = 32;
    public static final int index6Eighth = 6;
    public static final int index6Ninth = 6;
    public static final int index4Ninth = 4;
    public static final int index36Second = 36;
    /**
     * 43 lies beyond attrSet42's final position 41, so only attrSet65 accepts it; attrSet65[43] is
     * 2130969018.
     */
    public static final int index43 = 43;
    public static final int index1Fourteenth = 1;
    public static final int index14Third = 14;
    public static final int index34Second = 34;
    public static final int index6Tenth = 6;
    public static final int index1Fifteenth = 1;
    public static final int index47 = 47;
    public static final int index1Sixteenth = 1;
    public static final int index54 = 54;
    public static final int index1Seventeenth = 1;
    public static final int index0TwentyFirst = 0;
    public static final int index1Eighteenth = 1;
    public static final int index24Second = 24;
    public static final int index49 = 49;
    public static final int index1Nineteenth = 1;
    public static final int index0TwentySecond = 0;
    public static final int index7Tenth = 7;
    public static final int index11Second = 11;
    public static final int index33 = 33;
    public static final int index35Second = 35;
    public static final int index5Fifth = 5;
    public static final int index2Eleventh = 2;
    public static final int index3Twelfth = 3;
    public static final int index0TwentyThird = 0;
    /**
     * 9 is the final position of the three 10-entry arrays attrSet10, attrSet10Second and
     * attrSet10Third. For example, attrSet10[9] is 2130969633. On any array with 9 or fewer
     * entries it throws.
     */
    public static final int index9Fifth = 9;
    public static final int index1Twentieth = 1;
    public static final int index14Fourth = 14;
    public static final int index38 = 38;
    public static final int index23 = 23;
    public static final int index21 = 21;
    public static final int index2Twelfth = 2;
    public static final int index2Thirteenth = 2;
    public static final int index2Fourteenth = 2;
    public static final int index12Fifth = 12;
    public static final int index8Sixth = 8;
    public static final int index1TwentyFirst = 1;
    public static final int index14Fifth = 14;
    public static final int index22 = 22;
    public static final int index19Third = 19;
    public static final int index6Eleventh = 6;
    public static final int index37Second = 37;
    public static final int index40Second = 40;
    public static final int index10Fourth = 10;
    public static final int index59 = 59;
    public static final int index2Fifteenth = 2;
    public static final int index8Seventh = 8;
    public static final int index46 = 46;
    public static final int index2Sixteenth = 2;
    public static final int index0TwentyFourth = 0;
    public static final int index5Sixth = 5;
    public static final int index1TwentySecond = 1;
    public static final int index1TwentyThird = 1;
    public static final int index15Third = 15;
    public static final int index5Seventh = 5;
    public static final int index1TwentyFourth = 1;
    public static final int index63 = 63;
    public static final int index2Seventeenth = 2;
    public static final int index1TwentyFifth = 1;
    /**
     * 42 equals attrSet42's length, one past its last position, so using it there throws. On
     * attrSet65 it selects 2130969017.
     */
    public static final int index42 = 42;
    public static final int index33Second = 33;
    public static final int index2Eighteenth = 2;
    public static final int index0TwentyFifth = 0;
    public static final int index6Twelfth = 6;
    public static final int index0TwentySixth = 0;
    public static final int index15Fourth = 15;
    public static final int index22Second = 22;
    public static final int index5Eighth = 5;
    public static final int index31Second = 31;
    public static final int index1TwentySixth = 1;
    public static final int index0TwentySeventh = 0;
    public static final int index21Second = 21;
    public static final int index9Sixth = 9;
    public static final int index4Tenth = 4;
    public static final int index32Second = 32;
    public static final int index2Nineteenth = 2;
    public static final int index1TwentySeventh = 1;
    public static final int index4Eleventh = 4;
    public static final int index13Fourth = 13;
    public static final int index5Ninth = 5;
    /**
     * Valid only on attrSet65, where position 45 holds 2130969290, the second of the five
     * consecutive values starting at position 44.
     */
    public static final int index45 = 45;
    public static final int index11Third = 11;
    public static final int index4Twelfth = 4;
    public static final int index39Second = 39;
    public static final int index0TwentyEighth = 0;
    public static final int index30Second = 30;
    public static final int index11Fourth = 11;
    public static final int index20Third = 20;
    public static final int index8Eighth = 8;
    public static final int index0TwentyNinth = 0;
    public static final int index9Seventh = 9;
    public static final int index28Second = 28;
    public static final int index0Thirtieth = 0;
    public static final int index0ThirtyFirst = 0;
    public static final int index10Fifth = 10;
    public static final int index5Tenth = 5;
    public static final int index23Second = 23;
    public static final int index9Eighth = 9;
    /**
     * 5 needs an array of at least 6 entries. For example, attrSet7[5] is 2130969267, while any 2-
     * or 3-entry array such as attrSet3Seventh throws on it.
     */
    public static final int index5Eleventh = 5;
}
