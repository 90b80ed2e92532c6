package com.dalsalia.protostar.util;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * Masking of names and phone numbers for display, and an input check.
 */
public class AppUtile {

    private AppUtile() {
    }

    /**
     * Keeps the last character and stars the rest: "张三" gives "*三", "欧阳娜娜" gives "***娜".
     * A single character and null or empty names come back unchanged ("" for null).
     */
    public static String hideName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int count = name.codePointCount(0, name.length());
        if (count < 2) {
            return name;
        }
        int lastStart = name.offsetByCodePoints(0, count - 1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count - 1; i++) {
            sb.append('*');
        }
        return sb.append(name.substring(lastStart)).toString();
    }

    /**
     * Stars the middle four digits of an 11-digit number: "13812345678" gives "138****5678".
     * Shorter numbers keep their first and last two characters where possible.
     */
    public static String hidePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        if (phone.length() >= 11) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        if (phone.length() <= 4) {
            return phone;
        }
        StringBuilder sb = new StringBuilder(phone.substring(0, 2));
        for (int i = 2; i < phone.length() - 2; i++) {
            sb.append('*');
        }
        return sb.append(phone.substring(phone.length() - 2)).toString();
    }

    /**
     * True when the field holds something other than blanks.
     */
    public static boolean isEditText(EditText editText) {
        return editText != null && editText.getText() != null
                && editText.getText().toString().trim().length() > 0;
    }
}
