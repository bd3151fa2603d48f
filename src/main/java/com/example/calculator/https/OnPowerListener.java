package com.example.calculator.https;

import com.example.calculator.entity.unit.entity_unit_power;

import java.util.List;

public interface OnPowerListener {
    void onWeatherSuccess(List<entity_unit_power.unit_Result> result);

    void onWeatherFail(int code, String message);
}
