/* Stand-in for the game framework's platform utils (not the project's code): plain fixed values. */
package com.google.extra.platform;

public class Utils {
    public static String get_prjid() {
        return "1";
    }

    /** No SIM in a run: an empty IMSI. */
    public static String get_imsi() {
        return "";
    }
}
