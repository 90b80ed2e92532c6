package com.dalsalia.protostar.common.activity;

import static com.dalsalia.protostar.Runs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dalsalia.protostar.BuildConfig;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The debug screen: the H5 domains the KV service lists, a typed domain and task server, the
 * invite mode. The presets naming private addresses are never picked here.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        GameConfig.H5domain = BuildConfig.PROTOSTAR_DOMAIN_H5;
        GameConfig.inviteMode = 0;
        GameConfig.reInit();
    }

    @Test
    public void pickedH5DomainIsAppliedAndRememberedForTheNextOpening() {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        RecyclerView list = debug.findViewById(R.id.myrecycleView);
        await(() -> list.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();

        assertEquals("https://h5-pdk.gameservice.example", SPUtils.get("h5_debug", "h5_host", ""));
        assertEquals("https://h5-pdk.gameservice.example/hall/index.html", GameConfig.swebviewUrl);
        assertTrue(debug.isFinishing());
    }

    @Test
    public void typedDomainTaskServerAndInviteModeApplyOnOk() {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        debug.findViewById(R.id.d_btn_h5_shuru).performClick();
        ((EditText) debug.findViewById(R.id.d_lbl_url2)).setText("https://h5-debug.example");
        debug.findViewById(R.id.d_btn_url_input).performClick();
        ((EditText) debug.findViewById(R.id.d_lbl_url)).setText("https://h5-debug.example/task/dev.html");
        debug.findViewById(R.id.yaoqing_model_jieti).performClick();
        debug.findViewById(R.id.d_btn_ok).performClick();

        assertEquals("https://h5-debug.example/hall/index.html", GameConfig.swebviewUrl);
        assertEquals("https://h5-debug.example/task/dev.html", GameConfig.debugTaskServerUrl);
        assertEquals("https://h5-debug.example/invite/index.html?mode=2", GameConfig.inviteUrl());
        assertEquals(HomeActivity.class.getName(), shadowOf(debug).getNextStartedActivity().getComponent().getClassName());
        assertTrue(debug.isFinishing());
    }

    @Test
    public void presetDomainAndTheLocalTaskPageApplyOnOk() {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        debug.findViewById(R.id.d_btn_h5_new).performClick();
        debug.findViewById(R.id.d_btn_url_local).performClick();
        debug.findViewById(R.id.d_btn_ok).performClick();

        assertEquals("https://h5-test.example/hall/index.html", GameConfig.swebviewUrl);
        assertEquals("file:///android_asset/index_game.html", GameConfig.debugTaskServerUrl);
    }
}
