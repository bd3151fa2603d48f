/*
 * Holds one public boolean, fixed at construction and freely reassignable.
 */
package flag;

public class BoolFlag {
    public boolean enabled;

    public BoolFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
