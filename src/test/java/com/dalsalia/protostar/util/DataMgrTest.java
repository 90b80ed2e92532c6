package com.dalsalia.protostar.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.BaseUserInfoDataBean;
import com.dalsalia.protostar.bean.ProtostarLoginDataBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.UserInfoResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user kept in the preferences: read back on the next start until cleared. */
@RunWith(RobolectricTestRunner.class)
public class DataMgrTest {

    @Test
    public void storedUserIsReadBackUntilCleared() {
        Context context = MyApp.mContext;
        DataMgr data = DataMgr.getInstance();
        UserInfoResultBean user = new UserInfoResultBean();
        user.data = new UserInfoDataBean();
        user.data.userId = 7;
        user.data.accessToken = "member-token-7";
        ProtostarLoginDataBean login = new ProtostarLoginDataBean();
        login.userId = 7;
        login.isGuest = 1;
        BaseUserInfoDataBean base = new BaseUserInfoDataBean();
        base.newbeePhase = 2;
        data.setUserinfo(user);
        data.setLoginData(login);
        data.setBaseInfoData(base);
        data.writeConfig(context);

        // the next start: nothing in memory, everything from the preferences
        data.setUserinfo(null);
        data.setLoginData(null);
        data.setBaseInfoData(null);
        data.readConfig(context);
        assertEquals("member-token-7", data.getUserInfoData().accessToken);
        assertEquals(1, data.getLoginData().isGuest);
        assertEquals(2, data.getLoginData().newbeePhase); // the base info's phase went into the saved login
        assertEquals(2, data.getBaseInfoData().newbeePhase);

        data.clear(context);
        data.readConfig(context);
        assertNull(data.getUserInfoData());
        assertNull(data.getLoginData());
        assertEquals(0, data.getLoginUserId());
    }
}
