/*
 * Callback for an area query: the list of converted units, or a failure code and message.
 */
package com.example.calculator.https;

import com.example.calculator.entity.unit.entity_unit_area;

import java.util.List;

public interface OnAreaListener {
    void onSuccess(List<entity_unit_area.unit_Result> result);

    void onFail(int code, String message);
}
