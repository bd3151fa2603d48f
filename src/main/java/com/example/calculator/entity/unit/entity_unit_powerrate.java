/*
 * Answer to the powerrate GET. unit_Result adds nothing to UnitResult, and result is null if
 * missing.
 */
package com.example.calculator.entity.unit;

import java.util.List;

/** The unit server's answer for the powerrate units. */
public class entity_unit_powerrate {
    private List<unit_Result> result;

    public List<unit_Result> getResult() {
        return result;
    }

    public static class unit_Result extends UnitResult {
    }
}
