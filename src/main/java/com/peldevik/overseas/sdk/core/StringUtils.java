/*
 * String helpers: cutting text between two markers, blank checks, full-width to half-width
 * conversion and a short positive integer test.
 */
package com.peldevik.overseas.sdk.core;

public class StringUtils {
    /**
     * Returns the text after the first from up to the next to, or an empty string on null text, an
     * empty from or any exception.
     */
    public static String extractBetween(String htmlText, String from, String to) {
        String str = "";
        try {
            if (htmlText == null || "".equals(from)) {
                return str;
            }
            str = htmlText.substring(htmlText.indexOf(from) + from.length());
            return str.substring(0, str.indexOf(to));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isBlank(String str) {
        if (str == null || "".equals(str.trim())) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps U+3000 to a space and U+FF01..U+FF5E down by 65248 to ASCII 33..126, e.g. full-width
     * five (65301) becomes '5' (53).
     */
    public static String toHalfWidth(String str) {
        if (str == null) {
            return null;
        }
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] > 65280 && chars[i] < 65375) {
                chars[i] -= 65248;
            }
        }
        return new String(chars);
    }

    /**
     * At most four characters including an optional plus, and a nonzero first digit: "+999"
     * passes, while "0", "012" and "10000" fail.
     */
    public static boolean isShortPositiveInt(String str) {
        return str != null && !"".equals(str) && str.length() <= 4 && str.matches("^\\+?[1-9][0-9]*$");
    }
}
