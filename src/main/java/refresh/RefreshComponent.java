package refresh;

/**
 * 刷新组件（头部或尾部）
 */
public interface RefreshComponent {
}
