package refresh;

/**
 * 刷新布局（监听器收到的一方）
 */
public interface RefreshView {
}
