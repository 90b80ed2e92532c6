/*
 * Mutable contact row with a selection flag, name, number, first letter and pinyin.
 */
package com.dalsalia.protostar.bean;

/**
 * 通讯录联系人
 */

public class PhoneContact {
    public boolean isChecked;
    public String name;
    public String number;
    public String firstLetter;
    public String pinyin;
}
