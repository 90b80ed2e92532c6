/*
 * Holds a list of MapBean entries, each a key string paired with a value string.
 */
package com.dalsalia.protostar.bean;

import java.util.List;

/**
 * 剪切板界面的按钮
 */

public class NativeBtnMap {
    public List<MapBean> map;

    public static class MapBean {

        public String key;
        public String value;

    }
}
