/*
 * Uploads a byte array with one asynchronous PUT through a single shared OkHttp client. The
 * store's address is read on every call. The outcome always reaches the PutObjectCallback: a
 * missing address is reported at once, and a network error or HTTP status is reported from
 * OkHttp's worker thread.
 */
package com.by.zhangying.adhelper.https;

import com.by.zhangying.adhelper.https.cb.PutObjectCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the object store the library's logs go to: PUT {store url}/{bucket}/{object key}.
 * The store's address is the setting {@link #STORE_URL}.
 */
public class HttpManager {
    public static final String STORE_URL = "adhelper.store.url";

    private static final HttpManager INSTANCE = new HttpManager();

    private final OkHttpClient client = new OkHttpClient();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public void putObject(String bucket, String objectKey, byte[] content, PutObjectCallback callback) {
        // Read on each call, so setting the property takes effect from the next upload on. With
        // the property unset, no request is made and the failure code is -1.
        String storeUrl = System.getProperty(STORE_URL);
        if (storeUrl == null) {
            callback.onFailure(-1, new IllegalStateException(STORE_URL + " is not set"));
            return;
        }
        Request request = new Request.Builder()
                .url(storeUrl + "/" + bucket + "/" + objectKey)
                .put(RequestBody.create(MediaType.get("application/octet-stream"), content))
                .build();
        // enqueue returns at once. Both callbacks run on OkHttp's dispatcher threads, not the
        // caller's, so a callback that touches views must switch threads itself.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(-1, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is never read, so it is closed first. The status code stays on the
                // Response and is still there for the checks below.
                response.close();
                if (response.isSuccessful()) {
                    callback.onSuccess(null);
                } else {
                    // Here there is a response but no exception, so e is null. The code is the
                    // HTTP status, for example 403.
                    callback.onFailure(response.code(), null);
                }
            }
        });
    }
}
