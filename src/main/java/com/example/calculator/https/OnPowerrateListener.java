/*
 * Callback for a powerrate query: the converted units, or a failure code and message.
 */
package com.example.calculator.https;

import com.example.calculator.entity.unit.entity_unit_powerrate;

import java.util.List;

public interface OnPowerrateListener {
    void onSuccess(List<entity_unit_powerrate.unit_Result> result);

    void onFail(int code, String message);
}
