/*
 * Dialog priority settings for one position: a cd value, a times count and a list of entries, each
 * with an id, type, priority and open flag.
 */
package com.dalsalia.protostar.bean;

import java.util.List;

public class DialogPriorityCfg {

    /**
     * position : sign
     * cd : 43200
     * times : 3
     * datas : [{"id":1,"type":0,"priority":1,"open":false},{"id":2,"type":1,"priority":2,"open":false},{"id":3,"type":2,"priority":3,"open":false},{"id":4,"type":3,"priority":4,"open":false},{"id":5,"type":4,"priority":5,"open":false},{"id":6,"type":5,"priority":6,"open":true}]
     */

    public String position;
    public int cd;
    public int times;
    /**
     * Entries keep the order of the source data; nothing in this class sorts them by priority or
     * drops closed ones.
     */
    public List<DatasBean> datas;

    public static class DatasBean {
        /**
         * id : 1
         * type : 0
         * priority : 1
         * open : false
         */

        public int id;
        public int type;
        public int priority;
        public boolean open;
    }
}
