/*
 * Holds one conversion row. Name and symbol are fixed at construction, and only value is replaced
 * afterwards through setValue. All three are plain text, not numbers, so formatting is the
 * caller's job.
 */
package com.example.calculator.entity;

/**
 * One row of unit_width: the unit's Chinese name, its symbol and the converted value.
 */
public class Unit {
    private String c_unit;
    private String e_unit;
    private String value;

    public Unit(String c_unit, String e_unit, String value) {
        this.c_unit = c_unit;
        this.e_unit = e_unit;
        this.value = value;
    }

    public String getC_unit() {
        return c_unit;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
