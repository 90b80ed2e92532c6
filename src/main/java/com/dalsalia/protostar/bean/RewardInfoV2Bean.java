/*
 * Response for a periodic reward: an error code and text, plus data with the remaining minutes and
 * seconds, a type id, the reward item and a receive flag. Every level except ItemBean overrides
 * toString for logging.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class RewardInfoV2Bean extends RBResponse {

    /**
     * errCode : 0
     * errDesc : 请求成功
     * data : {"remainingMin":0,"remainingSec":0,"item":{"type":"GOLD","id":0,"extra":0,"desc":"","num":2600,"clock":0},"receive":true}
     */


    public int errCode;
    public String errDesc;
    public DataBean data;

    @Override
    public String toString() {
        // Concatenating data calls DataBean.toString; a null data prints as null.
        return "RewardInfoV2Bean{" +
                "errCode=" + errCode +
                ", errDesc='" + errDesc + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        /**
         * remainingMin : 0
         * remainingSec : 0
         * item : {"type":"GOLD","id":0,"extra":0,"desc":"","num":2600,"clock":0}
         * receive : true
         */

        public int remainingMin;
        public String typeId;//周期任务类型 HOUR每小时一次 MINUTE每分钟一次
        public int remainingSec;
        public ItemBean item;
        public boolean receive;

        @Override
        public String toString() {
            // typeId is printed last even though it is declared second, and item prints through
            // Object.toString, the class name and a hash, because ItemBean does not override it.
            return "DataBean{" +
                    "remainingMin=" + remainingMin +
                    ", remainingSec=" + remainingSec +
                    ", item=" + item +
                    ", receive=" + receive +
                    ", typeId='" + typeId + '\'' +
                    '}';
        }

        public static class ItemBean {
            /**
             * type : GOLD
             * id : 0
             * extra : 0
             * desc :
             * num : 2600
             * clock : 0
             */

            public String type;
            public int id;
            public int extra;
            public String desc;
            public int num;
            public int clock;
        }
    }
}
