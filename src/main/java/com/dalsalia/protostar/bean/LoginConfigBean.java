package com.dalsalia.protostar.bean;

/**
 * Login and bind-phone texts, the "wechatsignConfig" key-value entry saved by PrefUtils and read
 * through LoginConfigDB. Each *Bind section holds the title and detail of one bind-phone entrance.
 */
public class LoginConfigBean {

    private String icon;
    private String icontext;
    private String introduction;
    private String redPacketIcon;
    private boolean wechatUser;
    private boolean othertUser;
    /**
     * Most SMS codes the verify page sends before it switches to a voice code.
     */
    private int authCodeLimit;
    private LoginBindBean loginBind;
    private SettingBindBean settingBind;
    private WithdrawalBindBean withdrawalBind;
    private CompleteBindBean completeBind;

    public String getIcon() {
        return icon;
    }

    public String getIcontext() {
        return icontext;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getRedPacketIcon() {
        return redPacketIcon;
    }

    public boolean isWechatUser() {
        return wechatUser;
    }

    public boolean isOthertUser() {
        return othertUser;
    }

    public int getAuthCodeLimit() {
        return authCodeLimit;
    }

    public LoginBindBean getLoginBind() {
        return loginBind;
    }

    public SettingBindBean getSettingBind() {
        return settingBind;
    }

    public WithdrawalBindBean getWithdrawalBind() {
        return withdrawalBind;
    }

    public CompleteBindBean getCompleteBind() {
        return completeBind;
    }

    /**
     * 登录入口绑定手机号. isAlert asks for a confirmation holding alertContent before the page is
     * left without binding.
     */
    public static class LoginBindBean {
        private String title;
        private String detail;
        private boolean isAlert;
        private String alertContent;

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public boolean isIsAlert() {
            return isAlert;
        }

        public String getAlertContent() {
            return alertContent;
        }
    }

    /**
     * 设置页绑定手机号
     */
    public static class SettingBindBean {
        private String title;
        private String detail;
        private boolean isAlert;

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public boolean isIsAlert() {
            return isAlert;
        }
    }

    /**
     * 提现绑定手机号
     */
    public static class WithdrawalBindBean {
        private String title;
        private String detail;
        private boolean isAlert;

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public boolean isIsAlert() {
            return isAlert;
        }
    }

    /**
     * 完善个人信息: shown after binding; isBtn says whether the button holding btnText is shown,
     * and btnJump is what it opens.
     */
    public static class CompleteBindBean {
        private String title;
        private String detail;
        private boolean isBtn;
        private String btnText;
        private String btnJump;

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public boolean isBtn() {
            return isBtn;
        }

        public String getBtnText() {
            return btnText;
        }

        public String getBtnJump() {
            return btnJump;
        }
    }
}
