package com.dalsalia.protostar.bean;

/**
 * An unset friendsHelp keeps the Java default false, which is the off state.
 */
public class FriendsHelp {
    public boolean friendsHelp;//是否需要 开启助力  true开启 false不开启
}
