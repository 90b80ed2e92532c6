/*
 * English message table with the same 14 entries, in the same order as the Chinese one, so one
 * code indexes either table.
 */
package com.iflytek.voiceads.f;

/**
 * 英文版错误信息
 */
public class UsErrorMessages {
    public static String[] messages = {"succes", "network error", "server error", "invalid ad request", "no fill", "invalid ad unit id", "permission error", "unknown error", "request over limit", "ad page load timeout", "ad page load error", "video cache error", "activity finish error", "param input error"};
    public static String[] labels = {"Error code", "Unexpected error"};
}
