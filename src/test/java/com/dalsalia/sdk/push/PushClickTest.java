package com.dalsalia.sdk.push;

import static com.dalsalia.protostar.Runs.await;
import static com.dalsalia.protostar.Runs.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.Runs;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.receiver.TestReceiver;
import com.dalsalia.sdk.UserDefault;
import com.dalsalia.sdk.UtilityExtension;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hms.support.api.push.PushReceiver;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.cocos2dx.lua.PushDataManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/**
 * A tapped push message, from each channel: its payload becomes a PushMsgExtroBean, the app jumps
 * where it names (here the app is not on screen, so the jump waits for the start and the launcher
 * opens), the tap is reported; Umeng's message also builds the custom notification and is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {
    private static final String JUMP_TO_SETTINGS = "{\"jumpParam\":{\"opentype\":4,\"openval\":\"8\",\"name\":\"设置\"}}";
    private Application app;

    @Before
    public void setUp() {
        StubServer.start().clearRequests();
        app = RuntimeEnvironment.getApplication();
        MyApp.jumpMsg = null;
        PushTestSupport.newProcess();
        AbstractAllPush.init(app, GameConfig.appId, GameConfig.appId, GameConfig.isDebug);
        await(() -> true); // the push SDK's token
        Runs.login(1001, false);
        AbstractAllPush.initUser("1001", "0");
        // the user's registration answered, so its answer is not left for the next test
        await(() -> "1001_6".equals(UserDefault.getStringForKey("PUSH_LastPushUserId", "")));
    }

    @After
    public void tearDown() {
        MyApp.jumpMsg = null;
        MyApp.sPushReward = null;
        DataMgr.getInstance().userinfo = null;
    }

    private static JsonObject pushReport() {
        await(() -> !reports().isEmpty());
        return reports().get(0);
    }

    private static List<JsonObject> reports() {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (StubServer.Recorded r : requests("/clientinfo/v1/private")) {
            JsonObject body = new JsonParser().parse(r.body).getAsJsonObject();
            if ("push_info".equals(body.get("type").getAsString())) {
                out.add(body.getAsJsonObject("properties"));
            }
        }
        return out;
    }

    private void assertJumpWaitsForTheStart() {
        assertNotNull(MyApp.jumpMsg);
        assertEquals(8, MyApp.jumpMsg.openVal);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void umengTapJumpsLogsTheClickWithItsSignAndKeepsTheMessage() {
        UMessage msg = new UMessage();
        msg.title = "红包到账";
        msg.text = "点击领取";
        msg.ticker = "红包";
        msg.extra.put("tag", "t1");
        msg.extra.put("taskid", "9");
        msg.extra.put("extra", JUMP_TO_SETTINGS);
        Notification shown = PushAgent.getInstance(app).getMessageHandler().getNotification(app, msg);
        PushAgent.getInstance(app).getNotificationClickHandler().launchApp(app, msg);

        assertEquals("红包到账", PushDataManager.getInstance().getMapData("YOUMENG_title", ""));
        shadowOf(app).getNextStartedActivity(); // the SDK's own launch of the app
        assertJumpWaitsForTheStart();

        await(() -> requests("/activity/push/v1/click").size() == 1);
        StubServer.Recorded click = requests("/activity/push/v1/click").get(0);
        assertEquals("active.example", click.host);
        assertEquals(UtilityExtension.md5("providerType=6&tag=t1&userId=1001&secretKey=YOUR_SECRET_KEY"),
                click.header("sign"));
        JsonObject report = pushReport();
        assertEquals(6, report.get("pushChannel").getAsInt());
        assertEquals("9", report.get("messageId").getAsString());
        await(() -> MyApp.sPushReward != null);
        assertEquals("设置", MyApp.sPushReward.title);

        // The custom style: the message's title and text in the app's own layout, on the channel
        // the app made at its start.
        assertEquals("nNotificationId", shown.getChannelId());
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel("nNotificationId").getImportance());
        View view = shown.contentView.apply(app, new FrameLayout(app));
        assertEquals("红包到账", ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("点击领取", ((TextView) view.findViewById(R.id.notification_text)).getText().toString());
    }

    @Test
    public void huaweiOpenedNotificationJumpsWithTheLastTagOfItsArray() {
        app.sendBroadcast(new Intent(PushReceiver.ACTION_EVENT).setPackage(app.getPackageName())
                .putExtra(PushReceiver.EXTRA_EVENT, "NOTIFICATION_OPENED")
                .putExtra("pushMsg", "[{\"tag\":\"a\"},{\"tag\":\"h2\",\"taskid\":\"7\",\"extra\":" + JUMP_TO_SETTINGS + "}]"));
        await(() -> MyApp.jumpMsg != null);
        assertJumpWaitsForTheStart();
        JsonObject report = pushReport();
        assertEquals(3, report.get("pushChannel").getAsInt());
        assertEquals("h2", report.get("tag").getAsString());
    }

    @Test
    public void meizuClickGivesAnUntaggedPayloadTheOuterTag() {
        JsonObject payload = new JsonObject();
        payload.addProperty("tag", "m3");
        payload.addProperty("taskid", "5");
        payload.addProperty("extra", JUMP_TO_SETTINGS);
        app.sendBroadcast(new Intent(MzPushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(MzPushMessageReceiver.EXTRA_METHOD, MzPushMessageReceiver.METHOD_NOTIFICATION_CLICKED)
                .putExtra(MzPushMessageReceiver.EXTRA_SELF_DEFINE_CONTENT, payload.toString()));
        await(() -> MyApp.jumpMsg != null);
        assertJumpWaitsForTheStart();
        await(() -> requests("/pstask/v1/client/common/reward").size() == 1);
        assertTrue(requests("/pstask/v1/client/common/reward").get(0).query.contains("rewardType=m3"));
        assertEquals(4, pushReport().get("pushChannel").getAsInt());
    }

    @Test
    public void testReceiverJumpExtraJumpsLikeAPush() {
        app.sendBroadcast(new Intent(app, TestReceiver.class).putExtra("jump", JUMP_TO_SETTINGS));
        await(() -> MyApp.jumpMsg != null);
        assertJumpWaitsForTheStart();
    }

    @Test
    public void payloadsWithoutAJumpOnlyReportOrDoNothing() {
        // Meizu without its self-defined content: nothing at all.
        app.sendBroadcast(new Intent(MzPushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(MzPushMessageReceiver.EXTRA_METHOD, MzPushMessageReceiver.METHOD_NOTIFICATION_CLICKED));
        // Huawei events other than an opened notification or its button: nothing either.
        app.sendBroadcast(new Intent(PushReceiver.ACTION_EVENT).setPackage(app.getPackageName())
                .putExtra(PushReceiver.EXTRA_EVENT, "PLUGINRSP")
                .putExtra("pushMsg", "[{\"tag\":\"x\",\"extra\":" + JUMP_TO_SETTINGS + "}]"));
        // Umeng without "extra": no jump, but the tap is still reported.
        UMessage msg = new UMessage();
        msg.extra.put("tag", "u4");
        PushAgent.getInstance(app).getNotificationClickHandler().launchApp(app, msg);

        assertEquals("u4", pushReport().get("tag").getAsString());
        Runs.sleep(300);
        await(() -> true);
        assertEquals(1, reports().size());
        assertNull(MyApp.jumpMsg);
    }
}
