/*
 * Callback for a volume query: its converted unit list, or a failure code and message.
 */
package com.example.calculator.https;

import com.example.calculator.entity.unit.entity_unit_volume;

import java.util.List;

public interface OnVolumeListener {
    void onSuccess(List<entity_unit_volume.unit_Result> result);

    void onFail(int code, String message);
}
