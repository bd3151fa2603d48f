/*
 * A plain mutable model. The outer object carries only the day (time), and income_child carries
 * one entry's fields. Both have no-argument constructors and setters for filling field by field.
 * Nothing links a child to its day except the values themselves.
 */
package com.example.calculator.entity.tally;

/**
 * One bill-book entry: the day it belongs to, and its child row (kind, amount, remark, category)
 * as stored in the tally_income table.
 */
public class entity_tally_income {
    /**
     * Null until setTime is called, since the no-argument constructor sets nothing.
     */
    private String time;

    public entity_tally_income() { }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public static class income_child {
        /**
         * All five fields are text, amount (number) included, so totals need parsing. With the
         * no-argument constructor every field stays null until its setter runs.
         */
        private String times, kind, number, remark, category;

        public income_child() { }

        /**
         * All parameters are Strings, so the compiler cannot catch swapped arguments. The order
         * must stay times, kind, number, remark, category.
         */
        public income_child(String times, String kind, String number, String remark, String category) {
            this.times = times;
            this.kind = kind;
            this.number = number;
            this.remark = remark;
            this.category = category;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }
}
