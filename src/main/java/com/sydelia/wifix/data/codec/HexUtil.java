package com.sydelia.wifix.data.codec;

public class HexUtil {

    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Returns an empty array when encoding fails, so callers never get null from it.
     */
    public static byte[] getBytes(String data, String charset) {
        byte[] bytes = null;
        try {
            bytes = data.getBytes(charset);
        } catch (Exception e) {
            bytes = new byte[0];
        }
        return bytes;
    }

    /**
     * Converts a hex char (0-9|a-f|A-F) into its value; any other char gives 0.
     */
    private static byte hexCharToNibble(char c) {
        if ('0' <= c && c <= '9') {
            return (byte) (c - '0');
        } else if ('a' <= c && c <= 'f') {
            return (byte) (c - 'a' + 10);
        } else if ('A' <= c && c <= 'F') {
            return (byte) (c - 'A' + 10);
        }
        return 0;
    }

    /**
     * Convert hex String to byte array. 2 hex digits are translated into
     * 1 byte; a trailing odd digit is ignored.
     * 
     * @param s
     *            hex string
     * @return byte array
     */
    public static byte[] hexToBytes(String s) {
        byte[] ret;
        if (s == null || s.equals("")) {
            ret = new byte[0];
        } else {
            // An odd length drops the last char; for example "abc" gives one byte, 0xab.
            ret = new byte[s.length() / 2];
            for (int i = 0; i < ret.length; i++) {
                char c0 = s.charAt(i * 2);
                char c1 = s.charAt(i * 2 + 1);
                // Invalid chars count as 0, so "zz" gives 0x00 rather than an error.
                ret[i] = (byte) (hexCharToNibble(c0) * 16 + hexCharToNibble(c1));
            }
        }
        return ret;
    }

    /**
     * Convert an byte array to String of hex.
     * 
     * @param bytes
     *            a byte array converted to hex string
     * @return hex string presents bytes
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            // The mask is needed because Java bytes are signed; for example -1 (0xff) gives "ff".
            chars[i * 2 + 1] = HEX_DIGITS[b & 0xf];
            // The >>> on a negative byte shifts in sign bits, so the & 0xf keeps only the high
            // nibble.
            chars[i * 2] = HEX_DIGITS[b >>> 4 & 0xf];
        }
        return new String(chars);
    }
}
