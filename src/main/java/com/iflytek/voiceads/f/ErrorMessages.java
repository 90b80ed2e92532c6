/*
 * Maps an error code to display text from one of two message tables. The private locale is fixed
 * at Locale.US and never reassigned here, so the English table is read.
 */
package com.iflytek.voiceads.f;

import java.util.Locale;

/**
 * 错误码信息文本类，用于定义SDK出错时的错误码对应的错误信息文字描述。
 *
 */
public class ErrorMessages {
    private static Locale locale = Locale.US;

    /**
     * 获取制定错误码的信息文本
     *
     * @param code 错误码
     * @return 错误码对应的错误信息文本
     */
    public static String getMessage(int code) {
        String[] messages = DefaultErrorMessages.messages;
        if (locale.equals(Locale.US)) {
            messages = UsErrorMessages.messages;
        }
        // Only codes 1 through length-1 index directly; 0, negatives and codes of 14 or more fall
        // back to index 7, so code 0 yields the unknown-error text rather than the success text.
        if (code > 0 && code < messages.length) {
            return messages[code];
        } else {
            return messages[7];
        }
    }
}
