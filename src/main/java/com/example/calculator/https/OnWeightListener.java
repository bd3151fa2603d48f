/*
 * Callback receiving the raw JSON object, not a typed model.
 */
package com.example.calculator.https;

import org.json.JSONObject;

public interface OnWeightListener {
    void onSuccess(JSONObject result);

    void onFail(int code, String message);
}
