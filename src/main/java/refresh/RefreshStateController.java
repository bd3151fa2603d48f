/*
 * Declares the state side of a refresh layout: resetting, animating to an offset, attaching header
 * and footer, and setting the refresh state. Five of its seven methods return the controller, so
 * calls can be chained, as in animateTo(0, true).setState(state).
 */
package refresh;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface RefreshStateController {
    RefreshStateController resetState();
    ValueAnimator createAnimator(int offset);
    RefreshStateController animateTo(int offset, boolean animate);
    RefreshStateController setHeader(@NonNull RefreshComponent header, boolean refreshable);
    RefreshStateController setFooter(@NonNull RefreshComponent header, int height);
    @NonNull RefreshLayout getRefreshKernel();
    RefreshStateController setState(@NonNull RefreshState state);
}
