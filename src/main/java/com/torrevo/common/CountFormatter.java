package com.torrevo.common;

import java.util.Locale;

public class CountFormatter {

    /** A count as shown on a card: 999, 1.2K, 3.4M, 5.6B. */
    public static String formatCount(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        int exp = (int) (Math.log(count) / Math.log(1000));
        String text = String.format(Locale.US, "%.1f", count / Math.pow(1000, exp));
        if (text.equals("1000.0")) {
            // 999,950 rounds up to the next unit: 1M, not 1000K.
            exp++;
            text = "1.0";
        }
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + "KMBTPE".charAt(exp - 1);
    }
}
