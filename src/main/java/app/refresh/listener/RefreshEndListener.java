package app.refresh.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 刷新结束监听
 */
public interface RefreshEndListener {
    /**
     * 刷新结束
     */
    void onRefreshEnd(@NonNull RefreshLayout refreshLayout);
}
