/*
 * Declares a single check that reports whether a date string is acceptable.
 */
package com.mimedor.santosa.mobile.sanpasien.component;

public interface DateValidator {

    boolean isValid(String date);
}
