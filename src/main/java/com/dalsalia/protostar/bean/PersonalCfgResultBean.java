/*
 * Response for the personal list, whose entries reuse ModuleCfgItem, so each carries name, keyId,
 * opentype and lock settings such as modulelocktype and modulelockvalue.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

import java.util.List;

/**
 * 下拉列表板块
 */

public class PersonalCfgResultBean extends RBResponse{


    /**
     * errCode : 0
     * errDesc : ok
     * data : {"personal":[{"name":"设置","keyId":"082011010101000000000000","opentype":0,"modulelocktype":1,"modulelockvalue":11},{"name":"注销","keyId":"082011010101010000000000","opentype":0,"modulelocktype":2,"modulelockvalue":22}]}
     */
    public int errCode;
    public String errDesc;
    public DataBean data;

    public static class DataBean {
        /**
         * Parsed straight into ModuleCfgItem objects; their sval is not converted unless transSval
         * is called on each.
         */
        public List<ModuleCfgItem> personal;
    }
}
