/*
 * Maps a module config item to its action and initialises it. Only opentype 3 with an openval of 1
 * yields an IAdModuleAction. Every other combination, and an openval that is not an integer,
 * returns null, so callers must check the result.
 */
package com.dalsalia.protostar.action;

import com.dalsalia.protostar.bean.ModuleCfgItem;

public class ModuleFactory {
    //根据ModuleCfgItem的配置创建对应的action处理
    public static ModuleAction createModule(ModuleCfgItem item){
        ModuleAction action = null;
        try {
            int openType = item.getOpentype();
            switch (openType){//按类型分类
                case 3:
                    int openVal = 0;
                    try {
                        // A non-numeric openval is treated as having no module and returns null at
                        // once.
                        openVal = Integer.valueOf(item.getOpenval());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return null;
                    }

                    switch (openVal){//如果openType类型的openVal又有不一样的处理
                        case 1:
                            action = new IAdModuleAction();
                            break;
                        default:
                            break;
                    }
                    break;
                default:
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
        if (action != null){
            // initModule runs here, so the returned action already holds the item and any cached
            // image URL.
            action.initModule(item);
        }
        return action;
    }
}
