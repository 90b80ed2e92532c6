/*
 * Carries a string key and a long count; the long type allows counts beyond the int range.
 */
package com.dalsalia.protostar.bean.eventbusbean;

/**
 * 可重用的发放弹窗触发事件；注意item.key是作用域，大数据分析用到的统计入口（走到哪一步骤领取的）；
 * 注意：如触发调用共用弹窗时，注意key要使用共用弹窗自己特别的作用域
 */
public class ShowRewardDialogEvent {
    public String key;
    public long count;

    public ShowRewardDialogEvent(String key, long count) {
        this.key = key;
        this.count = count;
    }
}
