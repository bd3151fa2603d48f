/*
 * Wraps one public boolean that callers read and change directly.
 */
package flag;

public class ToggleFlag {
    public boolean enabled;
    public ToggleFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
