/*
 * Callback for HttpManager.putObject; onSuccess always receives null there.
 */
package com.by.zhangying.adhelper.https.cb;

/**
 * Outcome of an object-store PUT: success, or the HTTP response code (-1 without a response) and
 * the error.
 */
public abstract class PutObjectCallback {
    public abstract void onSuccess(Void v);

    public abstract void onFailure(int responseCode, Throwable e);
}
