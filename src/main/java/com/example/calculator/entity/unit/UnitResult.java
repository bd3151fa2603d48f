/*
 * Shared base of every category's unit_Result, so all unit listeners see the same three fields.
 * value is text, and unit is a primitive int code that reads 0 when never set.
 */
package com.example.calculator.entity.unit;

/**
 * One unit in the unit server's answer {"result":[{"name","value","unit"}]}: its name, the value
 * converted into it, and its code.
 */
public class UnitResult {
    private String name;
    private String value;
    private int unit;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getUnit() {
        return unit;
    }
}
