/*
 * Carries the jump target of a push message as four public fields with accessor pairs, plus a
 * toString for logging.
 */
package com.dalsalia.protostar.bean;

public class PushMsgJumpParamBean {
    /**
     * openval : 1381258654
     * name : 智能破壁机生红炒饭干磨豆浆研磨养生多功能大容量壁家用料理机
     * opentype : 100
     * openext : {
     * "disp": "1",
     * "gPrice": "0",
     * "channel": "yyt",
     * "validateDesc": "兑换有效期限2020-01-19至2022-06-30",
     * "price": "0",
     * "oss": "999qwe",
     * "exchangeGive": "2"
     * }
     */

    public String openval;
    public String name;
    /**
     * An int, so it defaults to 0 when never set, while the String fields default to null.
     */
    public int opentype;
    /**
     * Kept as raw text, not a parsed object; the sample in the class comment shows JSON inside it,
     * which must be parsed separately.
     */
    public String openext;

    public String getOpenval() {
        return openval;
    }

    public void setOpenval(String openval) {
        this.openval = openval;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOpentype() {
        return opentype;
    }

    public void setOpentype(int opentype) {
        this.opentype = opentype;
    }

    public String getOpenext() {
        return openext;
    }

    public void setOpenext(String openext) {
        this.openext = openext;
    }

    @Override
    public String toString() {
        // A null field prints as the word null inside the quotes, for example openval='null'.
        return "PushMsgJumpParamBean{" +
                "openval='" + openval + '\'' +
                ", name='" + name + '\'' +
                ", opentype=" + opentype +
                ", openext='" + openext + '\'' +
                '}';
    }
}
