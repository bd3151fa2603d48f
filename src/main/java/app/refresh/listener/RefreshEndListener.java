package app.refresh.listener;

import androidx.annotation.NonNull;

import refresh.RefreshView;

/**
 * 刷新结束监听
 */
public interface RefreshEndListener {
    /**
     * 刷新结束
     */
    void onRefreshEnd(@NonNull RefreshView refreshLayout);
}
