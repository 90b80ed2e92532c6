package com.dalsalia.protostar.util.share;

import static com.dalsalia.protostar.util.share.ShareSupport.runUntil;
import static com.dalsalia.protostar.util.share.ShareSupport.sent;
import static com.dalsalia.protostar.util.share.ShareSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalsalia.protostar.util.GameConfig;

import org.cocos2dx.lua.ConstString;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

/** The H5 domain share links are built on: an entry of the KV lists, or GameConfig.shareH5Domain. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCrashReport.class, instrumentedPackages = "com.tencent.bugly.crashreport.CrashReport")
public class ShareDomainTest {

    @After
    public void normalBuild() {
        GameConfig.isH5Canary = false;
        ConstString.isTiShen = false;
    }

    /** A new ShareManager once it has asked the KV table for key and had the answer. */
    private static ShareManager loaded(StubServer server, String key) throws Exception {
        ShareManager manager = ShareManager.getInstance();
        runUntil(() -> sent(server, "/psconfig/v1/kv").contains("key=" + key));
        runUntil(() -> !manager.getH5Domain().equals(GameConfig.shareH5Domain));
        return manager;
    }

    @Test
    public void picksEveryEntryOfTheNormalListAndTheCanaryListOnCanary() throws Exception {
        ShareManager manager = loaded(server(), "shareConfig");
        Set<String> picked = new HashSet<>();
        for (int i = 0; i < 40; i++) {
            picked.add(manager.getH5Domain());
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("https://h5-share1.gameservice.example",
                "https://h5-share2.gameservice.example")), picked);

        GameConfig.isH5Canary = true;
        assertEquals("https://h5-share-canary.gameservice.example", manager.getH5Domain());
    }

    @Test
    public void channelBuildReadsChannelShareConfigAndAnEmptyCanaryListFallsBack() throws Exception {
        ConstString.isTiShen = true;
        ShareManager manager = loaded(server(), "channelShareConfig");
        assertEquals("https://h5-channel.gameservice.example", manager.getH5Domain());

        GameConfig.isH5Canary = true;
        assertEquals(GameConfig.shareH5Domain, manager.getH5Domain());
    }

    @Test
    public void aFailedKvAnswerLeavesGameConfigsDomain() throws Exception {
        StubServer server = server();
        server.override("/psconfig/v1/kv", "{\"errCode\":500,\"errDesc\":\"busy\",\"data\":null}");
        ShareManager manager = ShareManager.getInstance();
        runUntil(() -> sent(server, "/psconfig/v1/kv").contains("key=shareConfig"));
        long end = System.currentTimeMillis() + 1000;
        runUntil(() -> System.currentTimeMillis() > end);
        assertEquals(GameConfig.shareH5Domain, manager.getH5Domain());
        assertTrue(GameConfig.shareH5Domain.startsWith("https://h5-pdk."));
    }
}
