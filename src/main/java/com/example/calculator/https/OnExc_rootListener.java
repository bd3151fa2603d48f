package com.example.calculator.https;

import com.example.calculator.entity.exc.ExcBean;

import java.util.List;

public interface OnExc_rootListener {
    void onWeatherSuccess(List<ExcBean> result);

    void onWeatherFail(int code, String message);
}
