/*
 * Immutable currency entry. The rate is text per 100 units: a rate of "500" means 100 units cost
 * 500 yuan, so one unit is 5 yuan.
 */
package com.example.calculator.entity.exc;

/**
 * A currency and its rate: yuan per 100 units of the currency.
 */
public class ExcBean {
    private String name;
    private String rate;

    public ExcBean(String name, String rate) {
        this.name = name;
        this.rate = rate;
    }

    public String getName() {
        return name;
    }

    public String getRate() {
        return rate;
    }
}
