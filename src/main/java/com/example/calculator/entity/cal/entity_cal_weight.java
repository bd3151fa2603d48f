/*
 * The outer class only namespaces Result. Result's four fields are text with getters only, so they
 * are filled from outside and stay null when the data lacks them.
 */
package com.example.calculator.entity.cal;

/**
 * A BMI result as OnCal_weightListener hands it on.
 */
public class entity_cal_weight {

    public static class Result {
        private String bmi;
        private String normbmi;
        private String idealweight;
        private String level;

        public String getBmi() {
            return bmi;
        }

        public String getNormbmi() {
            return normbmi;
        }

        public String getIdealweight() {
            return idealweight;
        }

        public String getLevel() {
            return level;
        }
    }
}
