package com.dalsalia.protostar.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Display rules for names and amounts. Red tickets count 10000 to the yuan, so red ticket amounts
 * of 10000 or more are shown in units of 万.
 */
public class StringUtils {

    /**
     * Longest nickname shown in full; longer ones are cut and end in "...".
     */
    public static final int NICK_NAME_MAX = 6;

    private StringUtils() {
    }

    /**
     * Null, "" and text of only spaces all count as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Keeps the first NICK_NAME_MAX characters, counted by code point so an emoji is never split.
     * For example "一二三四五六七" gives "一二三四五六...". Null gives "".
     */
    public static String nickNameRule(String name) {
        if (name == null) {
            return "";
        }
        int count = name.codePointCount(0, name.length());
        if (count <= NICK_NAME_MAX) {
            return name;
        }
        int end = name.offsetByCodePoints(0, NICK_NAME_MAX);
        return name.substring(0, end) + "...";
    }

    /**
     * Below 10000 the count is shown as is. From 10000 on it is shown in 万 with at most two
     * decimals, rounded down so the display never exceeds the balance: 12345 gives "1.23万" and
     * 20000 gives "2万".
     */
    public static String redTicketRule(long count) {
        if (Math.abs(count) < 10000) {
            return String.valueOf(count);
        }
        return tenThousands(count) + "万";
    }

    /**
     * Same scaling as redTicketRule without the unit: the caller shows its own 万 label for
     * amounts of 10000 or more. 25000 gives "2.5", 800 gives "800".
     */
    public static String redTicketRule2(int count) {
        if (Math.abs(count) < 10000) {
            return String.valueOf(count);
        }
        return tenThousands(count);
    }

    /**
     * Yuan with at most two decimals, rounded down, trailing zeros dropped: 1.2345f gives "1.23",
     * 5.5f gives "5.5" and 3f gives "3". Infinity and NaN give "0".
     */
    public static String rmbRule(float rmb) {
        if (Float.isNaN(rmb) || Float.isInfinite(rmb)) {
            return "0";
        }
        BigDecimal value = new BigDecimal(Float.toString(rmb)).setScale(2, RoundingMode.DOWN);
        return plain(value);
    }

    /**
     * Money given in fen: 150 gives "1.5", 200 gives "2".
     */
    public static String rmbRule2(int fen) {
        BigDecimal value = new BigDecimal(fen).divide(new BigDecimal(100), 2, RoundingMode.DOWN);
        return plain(value);
    }

    private static String tenThousands(long count) {
        BigDecimal value = new BigDecimal(count).divide(new BigDecimal(10000), 2, RoundingMode.DOWN);
        return plain(value);
    }

    private static String plain(BigDecimal value) {
        if (value.signum() == 0) {
            return "0";
        }
        return value.stripTrailingZeros().toPlainString();
    }
}
