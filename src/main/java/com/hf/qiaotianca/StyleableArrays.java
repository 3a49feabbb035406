/*
 * Groups custom attribute ids into two arrays; when such an array is passed to
 * obtainStyledAttributes, values come back in array order, so reordering entries shifts every
 * index.
 */
package com.hf.qiaotianca;

public final class StyleableArrays {
    public static final int[] styleableAttrsAlt = {
            R.attr.alternationCxt,
            R.attr.cdaTp,
            R.attr.dthStl,
            R.attr.exgTp,
    };

    public static final int[] styleableAttrs = {
            R.attr.alignmentSN,
            R.attr.alternationC,
            R.attr.cals,
            R.attr.canCP,
            R.attr.cml,
            R.attr.cnt,
            R.attr.cnti,
            R.attr.cs,
            R.attr.digitIC,
            R.attr.directionSR,
    };

}
