/*
 * Callback for a store query: the converted units, or a failure code and message.
 */
package com.example.calculator.https;

import com.example.calculator.entity.unit.entity_unit_store;

import java.util.List;

public interface OnStoreListener {
    void onSuccess(List<entity_unit_store.unit_Result> result);

    void onFail(int code, String message);
}
