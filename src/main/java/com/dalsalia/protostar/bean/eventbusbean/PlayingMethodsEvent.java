/*
 * Fieldless event, so receivers learn nothing beyond the fact that it was sent.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class PlayingMethodsEvent { //玩法管理更新事件
    public PlayingMethodsEvent() {
    }
}
