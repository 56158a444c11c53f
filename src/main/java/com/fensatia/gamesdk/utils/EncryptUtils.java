package com.fensatia.gamesdk.utils;

import java.security.MessageDigest;

public class EncryptUtils {
    /**
     * Lowercase hex MD5 of the UTF-8 text, or null where the digest is not available.
     */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
