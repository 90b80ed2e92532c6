package com.dalsalia.protostar.constant;

/**
 * 红点
 */
public interface RedDot {

    /**
     * 红点类型 dot：小红点 number：带数字（未读数量） text：仅显示文字
     */
    interface Type {
        /**
         * Codes 1 to 3 follow the dot, number, text order given in the Type comment.
         */
        int DOT = 1;

        int NUMBER = 2;

        int TEXT = 3;
    }

    /**
     * 红点key hall：大厅 task：好友赚钱 me：我的 invite：邀请 wallet：我的钱包 withdraw：提现 withdraw_record：交易明细 message：消息
     */
    interface Key {
        /**
         * Keys are lowercase strings that match the names listed in the Key comment.
         */
        String HALL = "hall";

        String TASK = "task";

        String ME = "me";

        String INVITE = "invite";

        String WALLET = "wallet";

        String WITHDRAW = "withdraw";

        String WITHDRAW_RECORD = "withdraw_record";

        String MESSAGE = "message";
    }
}
