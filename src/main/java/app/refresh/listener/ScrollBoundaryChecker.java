package app.refresh.listener;

import android.view.View;

/**
 * 滚动边界判断
 */
public interface ScrollBoundaryChecker {
    boolean canScrollUp(View content);

    boolean canScrollDown(View content);
}
