/*
 * Contract for config-driven modules: initialise from an item, act, report visibility.
 */
package com.dalsalia.protostar.action;

import com.dalsalia.protostar.bean.ModuleCfgItem;

public interface ModuleAction {

    public void initModule(ModuleCfgItem cfgItem);

    public void doAction(Object data);

    public boolean isModuleShow();
}
