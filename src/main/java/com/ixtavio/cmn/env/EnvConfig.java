package com.ixtavio.cmn.env;

public final class EnvConfig {
    private EnvConfig() {
    }

    /** Whether a failed creator check turns dispatch off; always on. */
    public static boolean isCheckEnabled() {
        return true;
    }
}
