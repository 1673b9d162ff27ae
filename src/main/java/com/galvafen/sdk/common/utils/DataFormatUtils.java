/*
 * Converts loosely typed config values into the type of a given default.
 */
package com.galvafen.sdk.common.utils;

public class DataFormatUtils {

    /**
     * Turns value into the type of defaultValue (Integer or String); a missing value, or one that
     * is not a number where an Integer is asked for, gives defaultValue.
     */
    @SuppressWarnings("unchecked")
    public static <T> T obj2Basis(Object value, T defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (defaultValue instanceof Integer) {
            try {
                // Surrounding spaces are trimmed, so " 42 " gives 42, while "4.2" falls back to
                // the default.
                return (T) Integer.valueOf(value.toString().trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        // Every default that is not an Integer leads here and gets the value's toString().
        return (T) value.toString();
    }
}
