/*
 * Module configuration response on top of CommonBean; getItems and getBanners read the module and
 * banner lists from data and return null when data is absent.
 */
package com.dalsalia.protostar.bean;

import java.util.ArrayList;

public class ModuleCfgResultBean extends CommonBean {

    private ModuleCfgData data ;
    private ModuleCfgData banners ;

    public ModuleCfgData getData() {
        return data;
    }

    public void setData(ModuleCfgData data) {
        this.data = data;
    }

    public ArrayList<ModuleCfgItem> getItems() {
        if( data==null) return null;
        return data.module;
    }

    public ArrayList<ModuleCfgItem> getBanners(){
        if( data == null ) return null;
        return data.banner;
    }

}
