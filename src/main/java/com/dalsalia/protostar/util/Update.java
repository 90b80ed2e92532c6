package com.dalsalia.protostar.util;

/**
 * Holds the entry types that UpdateVersion uses to decide when to show the dialog and when to
 * continue.
 */
public class Update {


    /**
     * 入口的类型
     */
    public enum EntryType {
        //从启动页面进入
        splash,
        //完整版中心fg
        centerFg,
        //游戏从设置过来
        setting,
        //游戏登入过来
        login
    }
}
