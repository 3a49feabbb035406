/*
 * Geometry helpers used by RoleController: a signed angle between two points about a centre, and a
 * hit search that walks a view tree to the topmost leaf view whose class is in a given set.
 */
package com.veltalin.layeredimageview;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;

public final class TouchGeometry {
    /**
     * Returns degrees from p1 to p2 around pCenter, in the range −180 to 180; swapping p1 and p2
     * flips the sign.
     */
    public static final float angleDelta(PointF p1, PointF p2, PointF pCenter) {
        Intrinsics.checkNotNullParameter(p1, "pt0");
        Intrinsics.checkNotNullParameter(p2, "pt1");
        Intrinsics.checkNotNullParameter(pCenter, "pt2");
        return angleBetweenPoints(p1.x, p1.y, p2.x, p2.y, pCenter.x, pCenter.y);
    }

    private static final float angleBetweenPoints(float x1, float y1, float x2, float y2, float centerX, float centerY) {
        float angle1 = (float) Math.atan2(y1 - centerY, x1 - centerX);
        float angle2 = (float) Math.atan2(y2 - centerY, x2 - centerX);
        float delta = (float) Math.toDegrees(angle2 - angle1);
        // The difference lies between -360 and 360; it is brought into -180 to 180, so a turn
        // across the atan2 seam, for example from 179° to -179°, gives 2 and not -358.
        if (delta > 180) delta -= 360;
        if (delta < -180) delta += 360;
        return delta % (360);
    }

    /**
     * Children are scanned from last to first, so the child drawn on top wins. x and y are moved
     * into each child's space by subtracting its hit rect's left and top. Only leaf views can be
     * returned, and only when their exact class is in onlyClz, so subclasses do not match. If a
     * child contains the point but holds no match, lower siblings are still tried.
     */
    public static final View findTouchedView(View target, int x, int y, HashSet<Class<?>> onlyClz) {
        Intrinsics.checkNotNullParameter(target, "<this>");
        Intrinsics.checkNotNullParameter(onlyClz, "onlyClz");
        if(target instanceof ViewGroup) {
            int count = ((ViewGroup) target).getChildCount();
            for(int i = count - 1; i >= 0; i--) {
                View child = ((ViewGroup) target).getChildAt(i);
                Rect rect = new Rect();
                child.getHitRect(rect);
                if(rect.contains(x, y)) {
                    View viewTarget = findTouchedView(child, x - rect.left, y - rect.top, onlyClz);
                    if(viewTarget != null) {
                        return viewTarget;
                    }
                }
            }
        } else if(onlyClz.contains(target.getClass())) {
            return target;
        }
        return null;
    }
}
