/*
 * An outer object wraps one nested bean holding three independent int states. The outer reference
 * stays null until its setter runs, so callers must check it before reading the nested values.
 */
package com.dalsalia.protostar.bean.feedadstate;

/**
 * 我的 页面 FeedAD 开启状态
 */

public class MyAndSettingFeedADOpenState {

    /**
     * Named the same as the enclosing class; where a value is expected, that name resolves to this
     * field rather than the class.
     */
    private MyAndSettingFeedADOpenStateBean MyAndSettingFeedADOpenState;

    public MyAndSettingFeedADOpenStateBean getMyAndSettingFeedADOpenState() {
        return MyAndSettingFeedADOpenState;
    }

    public void setMyAndSettingFeedADOpenState(MyAndSettingFeedADOpenStateBean MyAndSettingFeedADOpenState) {
        this.MyAndSettingFeedADOpenState = MyAndSettingFeedADOpenState;
    }

    public static class MyAndSettingFeedADOpenStateBean {

        /**
         * Each of the three states reads 0 when its setter has never been called.
         */
        private int MyFeedADState;
        private int MyWalletFeedADState;
        private int SettingFeedADState;

        public int getMyFeedADState() {
            return MyFeedADState;
        }

        public void setMyFeedADState(int MyFeedADState) {
            this.MyFeedADState = MyFeedADState;
        }

        public int getSettingFeedADState() {
            return SettingFeedADState;
        }

        public void setSettingFeedADState(int SettingFeedADState) {
            this.SettingFeedADState = SettingFeedADState;
        }

        public int getMyWalletFeedADState() {
            return MyWalletFeedADState;
        }

        public void setMyWalletFeedADState(int MyWalletFeedADState) {
            this.MyWalletFeedADState = MyWalletFeedADState;
        }
    }
}
