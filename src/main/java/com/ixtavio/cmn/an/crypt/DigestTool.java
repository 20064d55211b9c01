/*
 * Builds lower-case hex MD5 strings from text.
 */
package com.ixtavio.cmn.an.crypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class DigestTool {
    private DigestTool() {
    }

    /**
     * Lower-case hex MD5 of the string's UTF-8 bytes: "abc" gives 900150983cd24fb0d6963f7d28e17f72.
     */
    public static String digest(String str) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff and padding to two digits keeps every byte two characters
                // long: -1 gives "ff" and 5 gives "05".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Java platforms must support MD5 and UTF-8, so this only turns a checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
