package com.gallanix.util;

/**
 * Null-or-blank tests for text from the server and from input fields.
 */
public class Validate {

    public static boolean isNull(String value) {
        // Whitespace-only text and "null" in any case count as null.
        return value == null || value.trim().isEmpty() || value.equalsIgnoreCase("null");
    }

    public static boolean isNotNull(String value) {
        return !isNull(value);
    }
}
