/*
 * Reads the saved login configuration once, parses the JSON into a LoginConfigBean, and exposes
 * its fields through getters that fall back to defaults when nothing was saved. getInstance hands
 * out one shared instance, and the bean is only set in the constructor, so that instance never
 * sees later changes to the saved preference. With no config, string getters give "", boolean
 * getters give false, getAuthCodeLimit gives 3 and the binding getters give null.
 */
package com.dalsalia.protostar.util;

import android.content.Context;
import android.text.TextUtils;

import com.dalsalia.protostar.bean.LoginConfigBean;

/**
 * 登录配置，读取自本地保存的配置
 */
public class LoginConfigDB {
    private static LoginConfigDB mInstance;
    private LoginConfigBean loginConfigBean=null;

    public static LoginConfigDB getInstance(Context context) {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building one.
        if (mInstance == null) {
            synchronized (LoginConfigDB.class) {
                if (mInstance == null) {
                    // Only the context from the first caller is used; the context passed on later
                    // calls is ignored.
                    mInstance = new LoginConfigDB(context);
                }
            }
        }
        return mInstance;
    }

    public LoginConfigDB(Context context) {
         String loginConfig = PrefUtils.getLoginConfig(context);
        // Both a null and an empty string skip parsing and leave loginConfigBean null, which makes
        // every getter return its default.
        if (!"".equals(loginConfig) && loginConfig!=null){
            loginConfigBean = GjsonUtil.fromJson(loginConfig, LoginConfigBean.class);
        }
    }

    /**
     * icon头像
     * @return
     */
    public String getIcon() {
     // isNull() is true when the config was loaded; a loaded config with an empty icon still
     // yields "" rather than null.
     if (isNull()) {
         String token= loginConfigBean.getIcon();
         if (!TextUtils.isEmpty(token)) {
           return token;
         }
     }
         return "";
    }

    /**
     * 图标文字
     * @return
     */
    public String getIconText() {
        if (isNull()) {
            String iconText= loginConfigBean.getIcontext();
            if (!TextUtils.isEmpty(iconText)) {
                return iconText;
            }
        }
        return "";
    }
    /**
     * 简介
     * @return
     */
    public String getIntroduction() {
        if (isNull()) {
            String introduction= loginConfigBean.getIntroduction();
            if (!TextUtils.isEmpty(introduction)) {
                return introduction;
            }
        }
        return "";
    }

    /**
     * 红包icon
     * @return
     */
    public String getredPacketIcon() {
        if (isNull()) {
            String redPacketIcon= loginConfigBean.getRedPacketIcon();
            if (!TextUtils.isEmpty(redPacketIcon)) {
                return redPacketIcon;
            }
        }
        return "";
    }



    /**
     * 是否是微信用户
     * @return
     */
    public boolean isWechatUser() {
        if (isNull()) {
           return loginConfigBean.isWechatUser();
        }
        return false;
    }

    /**
     * 验证码最大次数
     * @return
     */
    public int getAuthCodeLimit() {
        if (isNull()) {
           // The limit comes from the saved config when present; otherwise the fixed default of 3
           // applies.
           return loginConfigBean.getAuthCodeLimit();
        }
        return 3;
    }
    /**
     * 其他用户
     * @return
     */
    public boolean isOthertUser() {
        if (isNull()) {
            return loginConfigBean.isOthertUser();
        }
        return false;
    }
    /**
     * 账号登录绑定
     * @return
     */
    public LoginConfigBean.LoginBindBean getLoginBind() {
        if (isNull()) {
           // Null is returned both when no config exists and when the config has no login binding
           // section, so callers must check for null.
           LoginConfigBean.LoginBindBean loginBind= loginConfigBean.getLoginBind();
           if (loginBind != null) {
             return loginBind;
           }
        }
        return null;
    }

    /**
     * 设置绑定
     * @return
     */
    public LoginConfigBean.SettingBindBean getSettingBind() {
        if (isNull()) {
            LoginConfigBean.SettingBindBean settingBind= loginConfigBean.getSettingBind();
            if (settingBind != null) {
                return settingBind;
            }
        }
        return null;
    }

    /**
     * 提现账号绑定
     * @return
     */
    public LoginConfigBean.WithdrawalBindBean getWithdrawalBind() {
        if (isNull()) {
            LoginConfigBean.WithdrawalBindBean withdrawalBind= loginConfigBean.getWithdrawalBind();
            if (withdrawalBind != null) {
                return withdrawalBind;
            }
        }
        return null;
    }

    /**
     * 完善个人信息绑定
     * @return
     */
    public LoginConfigBean.CompleteBindBean getCompleteBind() {
        if (isNull()) {
            LoginConfigBean.CompleteBindBean completeBind= loginConfigBean.getCompleteBind();
            if (completeBind != null) {
                return completeBind;
            }
        }
        return null;
    }

    // 配置存在时返回true
    private boolean isNull() {
        if (loginConfigBean != null) {
         return true;
        }
        return false;
    }
}
