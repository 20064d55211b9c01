package com.ixtavio.cmn.an.crypt;

import java.net.URLEncoder;

public final class EncodeTool {
    private EncodeTool() {
    }

    /**
     * URL encoding (application/x-www-form-urlencoded) in the given charset; "" when that charset
     * is unknown.
     */
    public static String encode(String str, String charset) {
        try {
            return URLEncoder.encode(str, charset);
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }
}
