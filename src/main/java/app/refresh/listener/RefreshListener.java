/*
 * Gathers a pull-to-refresh layout's start, end and state callbacks together with per-step header
 * and footer callbacks in one interface. A single implementer can then follow the whole gesture,
 * from the first drag through release to finish.
 */
package app.refresh.listener;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

/**
 * 刷新监听器
 */
public interface RefreshListener extends RefreshEndListener, RefreshStartListener, RefreshStateListener {

    void onHeaderReleased(RefreshHeader header, int offset, int bounded);

    void onFooterReleased(RefreshFooter footer, int offset, int bounded);

    void onFooterFinish(RefreshFooter footer, boolean reset);

    void onHeaderStateChanged(RefreshHeader header, boolean reset);

    void onFooterMoving(RefreshFooter footer, boolean pulled, float percent, int offset, int extendLH, int footerLH);

    void onHeaderMoving(RefreshHeader header, boolean pulled, float percent, int offset, int extendLH, int headerLH);

    void onFooterMoved(RefreshFooter footer, int offset, int bounded);

    void onHeaderMoved(RefreshHeader header, int offset, int bounded);


}
