/*
 * Turns a byte count into a display value and unit, from B up to TB, with fewer decimals as the
 * number grows. Each call builds a new FileSize, keeps it in a static field and returns it.
 */
package com.lenovo.tablet.common.library.util;

import java.math.BigDecimal;

public final class FileSize {
    public String unit;
    public String value;

    private static FileSize instance;

    public static FileSize format(long size) {
        instance = new FileSize();
        float value = 0;
        String unit = "B";
        // Each unit switch happens at 999 of the smaller unit (for example 1022976 = 999 × 1024).
        // Negative sizes match no branch and give "0" B.
        if (size >= 0L && size < 999L) {
            unit = "B";
            value = size;
        } else if (size >= 999L && size < 1022976L) {
            unit = "KB";
            value = (float) size / 1024L;
        } else if (size >= 1022976L && size < 1047527424L) {
            unit = "MB";
            value = (float) size / (1024L * 1024L);
        } else if (size >= 1047527424L && size < 1072668082176L) {
            unit = "GB";
            value = (float) size / (1024L * 1024L * 1024L);
        } else if (size >= 1072668082176L) {
            unit = "TB";
            value = (float) size / (1024L * 1024L * 1024L * 1024L);
        }

        BigDecimal decimal = new BigDecimal(value);

        int roundingValue = 0;
        int intValue = (int) value;
        // More than 99 gives no decimals, more than 9 gives one, and anything else gives two. For
        // example, 1536 bytes becomes 1.5 KB, then 1.50, then "1.5".
        if (intValue > 99) {
            roundingValue = 0;
        } else if (value > 9) {
            roundingValue = 1;
        } else {
            roundingValue = 2;
        }

        value = decimal.setScale(roundingValue, BigDecimal.ROUND_HALF_UP).floatValue();
        String res = String.valueOf(value);
        // "12.0" splits on ".0" into ["12"] and becomes "12"; "1.05" splits into two parts and is
        // left unchanged.
        res = removeDigits(res, "\\.0");
        res = removeDigits(res, "\\.00");
        instance.value = res;
        instance.unit = unit;
        return instance;
    }

    private FileSize() {
    }

    /**
     * The string is replaced only when the split leaves a single piece, because split drops
     * trailing empty strings.
     */
    private static String removeDigits(String res, String regex) {
        String[] stringArray = res.split(regex);
        if (stringArray.length == 1) {
            res = stringArray[0];
        }
        return res;
    }
}
