package com.dalsalia.sdk.push;

import com.dalsalia.protostar.Runs;

import org.robolectric.shadows.ShadowLooper;

/** What the push tests share: the push glue's static state as a new process has it. */
final class PushTestSupport {

    private PushTestSupport() {
    }

    /**
     * The push glue keeps its channel, token and user in statics, set once a process, so an
     * earlier test leaves its own (another device's channel, its user). This clears the user
     * first, lets the token this test's MyApp.onCreate asked for come to no user, then clears the
     * channel and token, so the test's AbstractAllPush.init starts as in a new process and
     * exactly one registration follows a login.
     */
    static void newProcess() {
        AbstractAllPush.initUser("", "");
        ShadowLooper.idleMainLooper();
        Runs.setField(null, AbstractAllPush.class, "currentChannel", AbstractAllPush.PushChannel.UNKONWN);
        Runs.setField(null, AbstractAllPush.class, "token", "");
    }
}
