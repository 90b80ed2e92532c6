package com.dalsalia.protostar;

import static com.dalsalia.protostar.Runs.await;
import static com.dalsalia.protostar.Runs.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.helper.global.GlobalData;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The Cocos game opened from the hall: AppActivity sets the Lua bridge up (XsdkNative), the test
 * calls the static methods as Lua would and reads what the stand-in bridge was handed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {
    private final AppHost host = new AppHost();

    @After
    public void closeApp() {
        host.close();
        Cocos2dxLuaJavaBridge.clearRecords();
        AppActivity.setGameEndJson("");
        GlobalData.sSendToH5GameEarnDialog = false;
        DataMgr.getInstance().userinfo = null;
    }

    /** A member's home opens the game's lobby as the hall does; the game's screen once set up. */
    static AppActivity openGame(AppHost host, String param) {
        HomeActivity home = HallDownloadTest.memberHome(host);
        StubServer.start().clearRequests();
        assertTrue(AppUtil.openMainGame(home, param));
        return (AppActivity) host.runUntil(AppActivity.class);
    }

    @Test
    public void theGameOpensWithItsArgumentsAndItsEndJsonIsSettledByTheHall() {
        AppActivity game = openGame(host, "-giftMarket");
        assertEquals("-giftMarket", game.getIntent().getStringExtra(AppUtil.GAME_PARAM_KEY));
        assertTrue(GlobalData.gaming);

        AppActivity.setGameEndJson("{\"gameId\":7,\"score\":12}");
        game.finish();
        host.runUntil(HomeActivity.class);
        await(() -> "".equals(AppActivity.getGameEndJson()));
        assertFalse(requests("/psaccount/v1/applock/info").isEmpty());
        assertTrue(GlobalData.sSendToH5GameEarnDialog);
    }
}
