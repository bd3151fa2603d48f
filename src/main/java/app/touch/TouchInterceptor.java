/*
 * Decides whether a refresh layout may pull to refresh or load more. A delegate, when one is set,
 * answers both questions; otherwise TouchUtils checks the recorded touchPoint against the view.
 */
package app.touch;

import android.graphics.PointF;
import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

import app.scroll.TouchUtils;

/**
 * 滚动边界判断：有代理时交给代理，否则按触点位置判断
 */
public class TouchInterceptor implements ScrollBoundaryDecider {
    // 是否拦截
    public boolean intercepting = true;
    // 收到的手指的x与y坐标
    public PointF touchPoint;
    // 触摸事件代理
    public ScrollBoundaryDecider delegate;

    @Override
    public boolean canRefresh(View view) {
        return delegate != null ? delegate.canRefresh(view)
                : TouchUtils.checkUp(view, touchPoint);
    }

    @Override
    public boolean canLoadMore(View view) {
        // Only the load-more check takes the intercepting flag into account.
        return delegate != null ? delegate.canLoadMore(view)
                : TouchUtils.checkDown(view, touchPoint, intercepting);
    }

}
