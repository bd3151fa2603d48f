/*
 * Walks down the view tree under a touch point to tell whether the content there can scroll no
 * further up (checkUp) or down (checkDown). Each level finds the visible child under the point
 * with childAt, then moves the point into that child's coordinates with inChild before recursing.
 */
package app.scroll;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按触点找到其下的内容视图，判断它是否已到顶部或底部边界
 */
public class TouchUtils {

    /**
     * 触点下的内容已在顶部（不能再向上滚动）时为 true
     */
    public static boolean checkUp(View view, PointF touch) {
        // Any visible level that can still scroll up answers false at once. Otherwise the child
        // under the touch decides, and with no such child the content counts as at the top.
        if (view.getVisibility() == View.VISIBLE && view.canScrollVertically(-1)) {
            return false;
        }
        View child = childAt(view, touch);
        return child == null || checkUp(child, inChild(view, child, touch));
    }

    /**
     * 触点下的内容已在底部（不能再向下滚动）时为 true；内容不满一屏（上下都不能滚动）时由 notFull 决定
     */
    public static boolean checkDown(View view, PointF touch, boolean notFull) {
        if (view.getVisibility() == View.VISIBLE && view.canScrollVertically(1)) {
            return false;
        }
        View child = childAt(view, touch);
        if (child != null && !view.canScrollVertically(-1)) {
            return checkDown(child, inChild(view, child, touch), notFull);
        }
        // A list scrolled to its end can scroll up, so it gives true; a level that can scroll
        // neither way gives notFull.
        return notFull || view.canScrollVertically(-1);
    }

    private static View childAt(View view, PointF touch) {
        if (!(view instanceof ViewGroup) || touch == null) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        float x = touch.x + group.getScrollX();
        float y = touch.y + group.getScrollY();
        // Scans from the last child, which is drawn on top, so overlapping children resolve to the
        // topmost one.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    private static PointF inChild(View parent, View child, PointF touch) {
        // Touch (10, 50) in a parent scrolled by (0, 100), over a child at left 0 and top 120,
        // gives (10, 30).
        return new PointF(touch.x + parent.getScrollX() - child.getLeft(),
                touch.y + parent.getScrollY() - child.getTop());
    }
}
