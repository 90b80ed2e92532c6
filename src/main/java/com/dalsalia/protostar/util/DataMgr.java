/*
 * Keeps the current user's state for the whole process in one lazily created singleton. Three
 * things are held: the user-info result, the asset list, and a string-keyed map that carries the
 * login bean and the base-info bean. readConfig fills the fields and the map from preferences
 * through PrefUtils.getBean. writeConfig turns each non-null part into Gson JSON and saves it
 * under the same keys, and clear blanks the stored strings and the in-memory state. Getters fall
 * back to 0 or null when data is missing, and getLoginUserId tries the three sources in a fixed
 * order. isInit becomes true only after readConfig has run.
 */
package com.dalsalia.protostar.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.BaseUserInfoDataBean;
import com.dalsalia.protostar.bean.InvitePageStateBean;
import com.dalsalia.protostar.bean.ProtostarLoginDataBean;
import com.dalsalia.protostar.bean.UserAssetDataBean;
import com.dalsalia.protostar.bean.UserAssetResultBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.UserInfoResultBean;
import com.dalsalia.protostar.bean.appbean.WxUserInfoBean;
import com.dalsalia.protostar.login.activity.LoginWeChatActivity;

import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lua.ConstString;

/**
 * 用于一些数据的存储
 */

public class DataMgr {

    /**
     * Each of these keys names a preference entry; LOGIN_DATA and BASE_INFO_DATA also serve as
     * keys into dict.
     */
    public static final String USER_INFO = "UserInfo";
    public static final String USER_ASSERT = "UserAsset";
    public static final String LOGIN_DATA = "LoginData";
    public static final String BASE_INFO_DATA = "BaseInfoData";
    public static final String GPS_DATA = "GPS_DATA";
    private static final String TAG = "DataMgr";

    public static int loginWay;

    private static DataMgr dataMgr;
    /**
     * Public, so a direct assignment skips the setter; writeConfig stores it under USER_INFO.
     */
    public UserInfoResultBean userinfo;
    public InvitePageStateBean invitePageState;

    public UserAssetResultBean userAsset;

    /**
     * Raw map that accepts null values; it holds the login bean and base-info bean, plus any other
     * key given to setValue, such as LoginWeChatActivity.WECHAT_TMP_INFO.
     */
    private HashMap<String, Object> dict = new HashMap();

    /**
     * Set to true at the end of readConfig; clear does not reset it.
     */
    public boolean isInit = false;


    /**
     * The instance is created on the first call, with no locking, and every later call returns
     * that same instance.
     */
    public static DataMgr getInstance() {
        //懒汉式单例，在用到的时候加载
        if (dataMgr == null) {
            dataMgr = new DataMgr();
        }
        return dataMgr;
    }


    /**
     * Missing user or asset beans leave those fields null. The login and base-info beans go into
     * dict only when they are non-null, so a missing one leaves whatever dict already held.
     */
    public void readConfig(Context context) {

        // Logs how many milliseconds have passed since MyApp.time, both here and at the end of the
        // method.
        L.i(TAG, "begin readConfig:", (System.currentTimeMillis() - MyApp.time));
        userinfo = PrefUtils.getBean(UserInfoResultBean.class, context, USER_INFO);
        userAsset = PrefUtils.getBean(UserAssetResultBean.class, context, USER_ASSERT);
        Gson gson = new Gson();
        ProtostarLoginDataBean loginDataBean = PrefUtils.getBean(ProtostarLoginDataBean.class, context, LOGIN_DATA);

        if (loginDataBean != null)
            setLoginData(loginDataBean);


        BaseUserInfoDataBean baseUserInfoDataBean = PrefUtils.getBean(BaseUserInfoDataBean.class, context, BASE_INFO_DATA);
        if (baseUserInfoDataBean != null) {
            setBaseInfoData(baseUserInfoDataBean);
        }

        isInit = true;

        L.i(TAG, "end readConfig:", (System.currentTimeMillis() - MyApp.time));
    }

    /**
     * Only non-null parts are written; a null part leaves its old stored string as it was. The
     * base info is saved first, then syncUserState copies its newbee fields into the login bean,
     * and only after that is the login bean saved, so the stored login data carries the copied
     * values.
     */
    public void writeConfig(Context context) {
        if (context == null) {
            L.d("writeConfig", "context null");
            return;
        }
        Gson gson = new Gson();
        if (userinfo != null) {
            // 用户信息中含有 token，不写入日志
            L.d(getClass().toString() + " " + "writeConfig" + "", USER_INFO);
            PrefUtils.setName(context, USER_INFO, gson.toJson(userinfo));
        }

        if (userAsset != null) {

            L.d(getClass().toString() + " " + "writeConfig" + ":", gson.toJson(userAsset));
            PrefUtils.setName(context, USER_ASSERT, gson.toJson(userAsset));
        }


        // The typed getValue returns null when dict holds an object of any other class, in which
        // case nothing is written for this key.
        BaseUserInfoDataBean baseUserInfo = getValue(BASE_INFO_DATA, BaseUserInfoDataBean.class);

        if (baseUserInfo != null) {

            L.d(getClass().toString() + " " + "writeConfig" + ":", gson.toJson(baseUserInfo));
            PrefUtils.setName(context, BASE_INFO_DATA, gson.toJson(baseUserInfo));

        }
        syncUserState(context, baseUserInfo);


        ProtostarLoginDataBean loginUserInfo = getValue(LOGIN_DATA, ProtostarLoginDataBean.class);
        if (loginUserInfo != null) {

            L.d(getClass().toString() + " " + "writeConfig" + ":", gson.toJson(loginUserInfo));
            PrefUtils.setName(context, LOGIN_DATA, gson.toJson(loginUserInfo));

        }

    }

    /**
     * Stored entries are overwritten with "" rather than removed. The whole dict is emptied, but
     * wxUserInfoBean, invitePageState and isInit are left unchanged.
     */
    public void clear(Context context) {
        PrefUtils.setName(context, USER_INFO, "");
        PrefUtils.setName(context, USER_ASSERT, "");
        PrefUtils.setName(context, LOGIN_DATA, "");
        PrefUtils.setName(context, BASE_INFO_DATA, "");
        userinfo = null;
        userAsset = null;
        dict.clear();
    }

    /**
     * Returns 0 whenever the user info or its data part is missing.
     */
    public int getUserGid() {
        return userinfo != null && userinfo.data != null ? userinfo.data.gid : 0;
    }

    public int getUserLocalId() {
        return userinfo != null && userinfo.data != null ? userinfo.data.getUserId() : 0;
    }

    /**
     * Tries the sources in order and takes the first non-zero id: user info, then login data, then
     * base info, else 0. For example, with no user info, a login userId of 0 and a base userId of
     * 42, the result is 42.
     */
    public int getLoginUserId() {
        ProtostarLoginDataBean loginData = getLoginData();
        BaseUserInfoDataBean baseUserInfo = getBaseInfoData();
        if (getUserLocalId() != 0) {
            return getUserLocalId();
        }
        if (loginData == null && baseUserInfo == null) {
            return 0;
        }
        if (loginData != null && loginData.getUserId() != 0) {
            return loginData.getUserId();
        }
        if (baseUserInfo != null && baseUserInfo.getUserId() != 0) {
            return baseUserInfo.getUserId();
        }
        return 0;
    }

    public int getIsGuest() {
        return userinfo != null && userinfo.data != null ? userinfo.data.getIsGuest() : 0;
    }

    /**
     * The id is made once and then cached in preferences. It is the MD5 of the IMEI, or of the
     * current millisecond count when there is no IMEI, joined with ConstString.subChannelID. After
     * that the stored value is always returned, even if an IMEI becomes available later.
     */
    public String getVisitorOpenID(Context context) {
        String openId = PrefUtils.getName(context, "visitor_OpenID", "");
        if ("".equals(openId)) {
            String IMEI = SystemUtil.getIMEI(context);
            if (IMEI == null || "".equals(IMEI)) {
                IMEI = System.currentTimeMillis() + "";
            }
            openId = MD5Utile.encrypt(IMEI + ConstString.subChannelID);
            PrefUtils.setName(context, "visitor_OpenID", openId);
        }

        return openId;
    }

    /**
     * Scans the list in order and returns the count of the first matching asset; a missing asset
     * and a real count of zero both give 0.
     */
    public long getAssetCount(int assetId) {
        if (userAsset == null || userAsset.data == null) {
            return 0;
        }
        for (UserAssetDataBean data : userAsset.data) {
            if (data.assetId == assetId) {
                return data.assetCount;
            }
        }

        return 0;
    }

    public UserInfoDataBean getUserInfoData() {
        if (userinfo == null) {
            return null;
        }
        return userinfo.data;
    }

    public List<UserAssetDataBean> getUserAssetData() {
        if (userAsset == null) {
            return null;
        }
        return userAsset.data;
    }

    /**
     * Changes only the in-memory bean; the new tokens reach preferences only on the next
     * writeConfig.
     */
    public void refreshToken(String accessToken, String refreshToken) {
        if (userinfo == null || userinfo.data == null) {
            return;
        }
        userinfo.data.refreshToken = refreshToken;
        userinfo.data.accessToken = accessToken;

    }

    /**
     * Unlike getAssetCount, the loop does not stop at the first match, so every entry with this
     * assetId is updated. An asset that is not in the list is not added.
     */
    public void refreshAssetById(int assetId, int count) {
        if (userAsset == null || userAsset.data == null) {
            return;
        }
        for (UserAssetDataBean data : userAsset.data) {
            if (data.assetId == assetId) {
                data.assetCount = count;
            }
        }
    }

    public UserInfoResultBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoResultBean userinfo) {
        this.userinfo = userinfo;
    }

    public UserAssetResultBean getUserAsset() {
        return userAsset;
    }

    public void setUserAsset(UserAssetResultBean userAsset) {
        this.userAsset = userAsset;
    }

    /**
     * Replaces any earlier value for the key; a null value is stored as it is.
     */
    public void setValue(String key, Object value) {
        dict.put(key, value);
    }

    /**
     * 获取一个值
     * 只专注获取，对类型的判断不用管
     *
     * @param key
     * @return
     */
    public Object getValue(String key) {
        Object value = dict.get(key);

        return value;
    }

    public ProtostarLoginDataBean getLoginData() {
        return getValue(LOGIN_DATA, ProtostarLoginDataBean.class);

    }

    public void setLoginData(ProtostarLoginDataBean loginData) {
        setValue(LOGIN_DATA, loginData);
    }

    public void setBaseInfoData(BaseUserInfoDataBean baseInfoData) {
        setValue(BASE_INFO_DATA, baseInfoData);
    }

    public BaseUserInfoDataBean getBaseInfoData() {
        return getValue(BASE_INFO_DATA, BaseUserInfoDataBean.class);
    }

    /**
     * 如果有类型判断，可用一个方法对获取值进行封装
     *
     * @param key
     * @return
     */
    public <T> T getValue(String key, Class<T> clz) {
        T value = (T) dict.get(key);
        if (value == null || "".equals(value)) {
            return null;
        }

        L.d("dataMgr.getValue() ", value.getClass() + " " + clz);
        if (value.getClass().equals(clz)) {
            L.d("dataMgr.getValue() ", "" + clz);
        } else {
            value = null;
        }
        return value;
    }

    /**
     * Changes the login bean in place; because dict holds that same object, later getLoginData
     * calls see the copied newbee values.
     */
    public void syncUserState(Context context, BaseUserInfoDataBean baseUserInfo) {
        if (baseUserInfo == null) {
            return;
        }
        ProtostarLoginDataBean userInfo = getLoginData();
        if (userInfo != null) {
            userInfo.isNewbee = baseUserInfo.isNewbee;
            userInfo.newbeePhase = baseUserInfo.newbeePhase;
        }

    }

    /**
     * Memory only: not persisted and not reset by clear.
     */
    public WxUserInfoBean wxUserInfoBean;

    public WxUserInfoBean getWxUserInfoBean() {
        return wxUserInfoBean;
    }

    public void setWxUserInfoBean(WxUserInfoBean wxUserInfoBean) {
        this.wxUserInfoBean = wxUserInfoBean;
    }

    /**
     * A null or empty phone counts as not bound.
     */
    private static void setIsBindPhone(Context context, String phone) {
        PrefUtils.setIsBindIphone(context, !TextUtils.isEmpty(phone));
    }

    /**
     * The login bean wins; the base-info bean is used only when the login bean is null. A flag of
     * 1 means bound or verified and any other value means not. The bean's name field is replaced
     * with its decoded form, so the caller's object is changed.
     */
    public static void setMyInfo(Context context, ProtostarLoginDataBean bean, BaseUserInfoDataBean baseUserInfoDataBean) {
        if (context == null) {
            return;
        }

        if (bean != null) {
            PrefUtils.setIsBindIdCard(context, bean.isVerify == 1);
            PrefUtils.setIdCardName(context, bean.verifyName);
            PrefUtils.setIsBindWx(context, "isBindWx", bean.isBindWechat == 1);
            PrefUtils.setIphoneNum(context, bean.phone);
            PrefUtils.setWxHead(context, "wxHead", bean.headUrl);
            String name = bean.name;
            bean.name = Util.urlDecode(bean.name);
            PrefUtils.setWxName(context, "wxName", bean.name);
            setIsBindPhone(context, bean.phone);
        } else if (baseUserInfoDataBean != null) {
            PrefUtils.setIsBindIdCard(context, baseUserInfoDataBean.isVerify == 1);
            PrefUtils.setIdCardName(context, baseUserInfoDataBean.verifyName);
            PrefUtils.setIsBindWx(context, "isBindWx", baseUserInfoDataBean.isBindWechat == 1);
            PrefUtils.setIphoneNum(context, baseUserInfoDataBean.phone);
            PrefUtils.setWxHead(context, "wxHead", baseUserInfoDataBean.headUrl);
            String name = baseUserInfoDataBean.name;
            baseUserInfoDataBean.name = Util.urlDecode(baseUserInfoDataBean.name);
            PrefUtils.setWxName(context, "wxName", baseUserInfoDataBean.name);
            setIsBindPhone(context, baseUserInfoDataBean.phone);
        }
    }

    /**
     * Writes with MyApp.mContext instead of the context argument, and writeConfig saves every
     * part, not just the user info.
     */
    public void updateUserInfo(Context context, UserInfoResultBean userinfo) {
        DataMgr.getInstance().setUserinfo(userinfo);
        DataMgr.getInstance().writeConfig(MyApp.mContext);
    }

    public void updateLoginUserInfo(Context context, ProtostarLoginDataBean userInfo) {
        DataMgr.getInstance().setLoginData(userInfo);
        DataMgr.getInstance().writeConfig(MyApp.mContext);
    }

    /**
     * clear then empties the whole dict and blanks the stored entries.
     */
    public void clearUserinfo(Context context) {
        DataMgr.getInstance().setValue(LoginWeChatActivity.WECHAT_TMP_INFO, null);
        DataMgr.getInstance().clear(context);

    }

    public InvitePageStateBean getInvitePageState() {
        return invitePageState;
    }

    public void setInvitePageState(InvitePageStateBean invitePageState) {
        this.invitePageState = invitePageState;
    }
}
