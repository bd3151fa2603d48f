/*
 * A single callback that a refresh layout calls when a refresh begins.
 */
package app.refresh.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface RefreshStartListener {
    /**
     * 开始刷新
     */
    void onRefreshStart(@NonNull RefreshLayout refreshLayout);
}
