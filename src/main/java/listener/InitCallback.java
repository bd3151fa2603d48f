/*
 * One-shot notice with no arguments that an init step has completed.
 */
package listener;

/**
 * Told when an init step has finished.
 */
public interface InitCallback {
    void onCallback();
}
