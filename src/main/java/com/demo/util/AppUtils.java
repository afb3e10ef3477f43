/*
 * Static helpers that give the current local time as seconds-precision text and check a set of
 * strings for null or blank entries.
 */
package com.demo.util;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class AppUtils {
    private static final DateTimeFormatter DATE_TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * The current date and time as text, stored as the createDate of accounts and history entries.
     */
    public static String getDateTimeNow() {
        return LocalDateTime.now().format(DATE_TIME_FORMAT);
    }

    /**
     * True when any of the values is null or holds nothing but blanks.
     */
    public static boolean isEmpty(String... values) {
        for (String value : values) {
            // Because of trim, a value of only spaces such as "   " counts as empty, while calling
            // with no arguments returns false.
            if (value == null || value.trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
