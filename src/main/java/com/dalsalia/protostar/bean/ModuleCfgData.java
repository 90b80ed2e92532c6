/*
 * Module configuration with four item lists and popup settings. isLocalData starts false, and each
 * list stays null if the source omits it.
 */
package com.dalsalia.protostar.bean;

import java.util.ArrayList;

public class ModuleCfgData {
    public boolean isLocalData = false;

    public ArrayList<ModuleCfgItem> popup;
    public ArrayList<ModuleCfgItem> module;
    public PopupCfgSettings settings;
    public ArrayList<ModuleCfgItem> banner;
    public ArrayList<ModuleCfgItem> sidebar;

}
