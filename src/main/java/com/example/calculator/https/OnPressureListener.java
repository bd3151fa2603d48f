package com.example.calculator.https;

import com.example.calculator.entity.unit.entity_unit_pressure;

import java.util.List;

public interface OnPressureListener {
    void onWeatherSuccess(List<entity_unit_pressure.unit_Result> result);

    void onWeatherFail(int code, String message);
}
