/*
 * Callback for a power query: its converted units, or a failure code and message.
 */
package com.example.calculator.https;

import com.example.calculator.entity.unit.entity_unit_power;

import java.util.List;

public interface OnPowerListener {
    void onSuccess(List<entity_unit_power.unit_Result> result);

    void onFail(int code, String message);
}
