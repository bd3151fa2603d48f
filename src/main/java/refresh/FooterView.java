package refresh;

/**
 * 加载尾部
 */
public interface FooterView {
}
