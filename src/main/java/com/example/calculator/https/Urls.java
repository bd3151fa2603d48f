/*
 * Base URLs and keys come from system properties with fallbacks, read once when the class first
 * loads. A property set after that is not seen, but the fields are public and non-final, so they
 * can be reassigned at runtime.
 */
package com.example.calculator.https;

/**
 * Addresses and keys of the unit-conversion and exchange-rate services. Each is a setting (a
 * system property); the addresses default to the stand-in servers on this machine (stubs/server).
 */
public class Urls {
    public static String API_BASE_URL = System.getProperty("calculator.units.url", "http://127.0.0.1:18081/");
    public static String API_EXC_URL = System.getProperty("calculator.rates.url", "http://127.0.0.1:18082/");
    public static String Key = System.getProperty("calculator.units.key", "");
    public static String Key_exc = System.getProperty("calculator.rates.key", "");
}
