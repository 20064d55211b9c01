/*
 * A null or empty check; a string of spaces counts as not empty.
 */
package com.ixtavio.cmn.an.text;

public final class StringTool {
    private StringTool() {
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
