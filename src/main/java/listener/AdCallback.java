/*
 * Receives the final error code and message once every attempt has failed.
 */
package listener;

/**
 * Told when an ad cannot be shown.
 */
public interface AdCallback {
    void onError(int code, String msg);
}
