package refresh;

/**
 * 刷新头部
 */
public interface HeaderView {
}
