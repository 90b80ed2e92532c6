/*
 * One popup switch: an integer id paired with its open flag.
 */
package com.dalsalia.protostar.bean;

/**
 * 普通弹窗开关的一个
 */

public class PopupSetting {
    public int id;
    public boolean open;
}
