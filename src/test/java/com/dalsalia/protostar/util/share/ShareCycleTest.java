package com.dalsalia.protostar.util.share;

import static com.dalsalia.protostar.util.share.ShareSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.Runs;
import com.dalsalia.protostar.util.DateUtils;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.share.module.BtnShareData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** After a share: the share-again dialog, the second invite dialog with its daily cap, the share-success dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCrashReport.class, instrumentedPackages = "com.tencent.bugly.crashreport.CrashReport")
public class ShareCycleTest {

    @Test
    public void shareAgainDialogSaysTheConfiguredTextWithTheNameOrElseTheDefaultLine() throws Exception {
        server();
        Runs.login(100002, false);
        PrefUtils.setWxName(RuntimeEnvironment.getApplication(), "wxName", "小明");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] multContents = {"#user#，快来领红包", ""};
        String[] shown = {"小明，快来领红包", "[红包]来玩就有5元红包，今天就能提现，1秒到账"};
        for (int i = 0; i < 2; i++) {
            BaseShareCfg cfg = new Gson().fromJson("{\"k1\":2,\"k3\":1,\"k5\":2," + link().replace(
                    "\"multContent\":\"\"", "\"multContent\":\"" + multContents[i] + "\"") + "}", BaseShareCfg.class);
            BtnShareData data = new BtnShareData("5");
            data.setBtnShareData(cfg.castChild());
            ShareManager.sShareCycleDialog = null;
            ShareManager.getInstance().showShareCycleDialog(activity, data);
            runUntil(() -> ShareManager.sShareCycleDialog != null);
            assertEquals(shown[i], ((TextView) ShareManager.sShareCycleDialog.findViewById(R.id.tv_contents)).getText().toString());
            assertEquals("去微信告诉他", ((TextView) ShareManager.sShareCycleDialog.findViewById(R.id.btn_open)).getText().toString());
        }
    }

    private static int secondDialogs() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d.findViewById(R.id.btn_stop) != null ? 1 : 0;
        }
        return n;
    }

    @Test
    public void secondInviteDialogShowsAtMostTheAllowedCountADayAndAgainTheNextDay() throws Exception {
        server();
        Runs.login(100002, false);
        ShareManager.sSecDialogCount = 2;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int today = (int) ((System.currentTimeMillis() - DateUtils.sTimeDiff) / 86400000L);
        for (int i = 1; i <= 3; i++) {
            ShareManager.getInstance().showInviteNoticeSecondDialog(activity, new BtnShareData("5"), "来玩");
            int expected = Math.min(i, 2);
            runUntil(() -> secondDialogs() == expected);
            runFor(1000);
        }
        assertEquals(2, secondDialogs());
        assertEquals((today << 12) + 2, PrefUtils.getCount(activity, "secDialog"));

        PrefUtils.setCount(activity, "secDialog", ((today - 1) << 12) + 2);
        ShareManager.getInstance().showInviteNoticeSecondDialog(activity, new BtnShareData("5"), "来玩");
        runUntil(() -> secondDialogs() == 3);
        assertEquals((today << 12) + 1, PrefUtils.getCount(activity, "secDialog"));
    }

    private static TextView lastShareButton() {
        TextView button = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            button = d.isShowing() && d.findViewById(R.id.btn_share) != null ? d.findViewById(R.id.btn_share) : button;
        }
        return button;
    }

    @Test
    public void theShareSuccessDialogSharesOnToQqFriendsOnlyAtItsSecondStepWithQqInstalled() throws Exception {
        StubServer server = server();
        Runs.login(100002, false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtils.showShareSuccess(activity, 2);
        assertEquals("继续分享给微信群", lastShareButton().getText().toString());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qq);
        DialogUtils.showShareSuccess(activity, 1);
        assertEquals("继续分享给微信群", lastShareButton().getText().toString());
        DialogUtils.showShareSuccess(activity, 2);
        assertEquals("继续分享给QQ好友", lastShareButton().getText().toString());
        lastShareButton().performClick();
        runUntil(() -> sent(server, BUTTON_CFG).contains("buttonId=rZMG30QH")
                && !((Dialog) Runs.field(null, DialogUtils.class, "mLoadingDialog")).isShowing());
    }
}
