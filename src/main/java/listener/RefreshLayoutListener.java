package listener;

/**
 * 刷新布局监听
 */
public interface RefreshLayoutListener {
}
