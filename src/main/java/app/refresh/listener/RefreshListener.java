package app.refresh.listener;

import refresh.FooterView;
import refresh.HeaderView;

/**
 * 刷新监听器
 */
public interface RefreshListener extends RefreshEndListener, RefreshStartListener, RefreshStateListener {

    /**
     * There are no default methods. Implementers must supply every callback here plus the start,
     * end and state callbacks inherited from the three parent listeners.
     */
    void onHeaderReleased(HeaderView header, int offset, int bounded);

    void onFooterReleased(FooterView footer, int offset, int bounded);

    void onFooterFinish(FooterView footer, boolean reset);

    void onHeaderStateChanged(HeaderView header, boolean reset);

    void onFooterMoving(FooterView footer, boolean pulled, float percent, int offset, int extendLH, int footerLH);

    void onHeaderMoving(HeaderView header, boolean pulled, float percent, int offset, int extendLH, int headerLH);

    void onFooterMoved(FooterView footer, int offset, int bounded);

    void onHeaderMoved(HeaderView header, int offset, int bounded);


}
