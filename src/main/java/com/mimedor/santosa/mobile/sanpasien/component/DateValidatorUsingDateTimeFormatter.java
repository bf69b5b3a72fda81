/*
 * Checks date strings against one pattern fixed at construction, building the formatter once and
 * reusing it on every call.
 */
package com.mimedor.santosa.mobile.sanpasien.component;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoField;

/**
 * A date is valid when it parses as a LocalDate with the given pattern.
 */
public class DateValidatorUsingDateTimeFormatter implements DateValidator {

    private final DateTimeFormatter dateFormatter;

    public DateValidatorUsingDateTimeFormatter(String pattern) {
        // STRICT resolving rejects impossible dates such as 31/02/2024 under dd/MM/yyyy; the
        // defaulted era lets a year-of-era pattern like yyyy resolve, which STRICT would otherwise
        // refuse.
        this.dateFormatter = new DateTimeFormatterBuilder()
                .appendPattern(pattern)
                .parseDefaulting(ChronoField.ERA, 1)
                .toFormatter()
                .withResolverStyle(ResolverStyle.STRICT);
    }

    @Override
    public boolean isValid(String date) {
        try {
            LocalDate.parse(date, dateFormatter);
        } catch (DateTimeParseException e) {
            return false;
        }
        return true;
    }
}
