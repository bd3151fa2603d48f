/*
 * Callback for a BMI query: one parsed Result, or a failure code and message.
 */
package com.example.calculator.https;

import com.example.calculator.entity.cal.entity_cal_weight;

public interface OnCal_weightListener {
    void onSuccess(entity_cal_weight.Result result);

    void onFail(int code, String message);
}
