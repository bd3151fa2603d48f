package com.example.calculator.https;

import org.json.JSONObject;

public interface OnWeightListener {
    void onWeatherSuccess(JSONObject result);

    void onWeatherFail(int code, String message);
}
