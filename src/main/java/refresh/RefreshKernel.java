/*
 * Declares what a refresh layout exposes: its content and root views, offset animation, header and
 * footer wiring, enabling refresh, refresh and loading queries, and touch dispatch.
 */
package refresh;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

public interface RefreshKernel {

    @NonNull
    View getContentView();
    void        animateOffset(int end, int duration, int delay);
    void setRefreshLayout(ScrollBoundaryDecider layout);
    /**
     * Attaches the state controller together with the header and footer views it governs.
     */
    void setRefreshViews(RefreshStateController refreshStateController, View refreshHeader, View refreshFooter);
    void setEnableRefresh(boolean enable);
    boolean isRefreshing();
    boolean isLoading();
    ValueAnimator.AnimatorUpdateListener createAnimatorListener(final int offset);
    void dispatchTouchEvent(MotionEvent ev);
    @NonNull
    View getView();
}
