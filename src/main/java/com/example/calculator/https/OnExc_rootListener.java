/*
 * Callback for exchange rates: the parsed currency list, or a code and message.
 */
package com.example.calculator.https;

import com.example.calculator.entity.exc.ExcBean;

import java.util.List;

public interface OnExc_rootListener {
    void onSuccess(List<ExcBean> result);

    void onFail(int code, String message);
}
