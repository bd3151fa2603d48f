/*
 * Callback for a pressure query: its converted unit list, or a failure code and message.
 */
package com.example.calculator.https;

import com.example.calculator.entity.unit.entity_unit_pressure;

import java.util.List;

public interface OnPressureListener {
    void onSuccess(List<entity_unit_pressure.unit_Result> result);

    void onFail(int code, String message);
}
