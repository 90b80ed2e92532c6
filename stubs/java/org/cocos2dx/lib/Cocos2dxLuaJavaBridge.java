// Plain stand-in for org.cocos2dx.lib.Cocos2dxLuaJavaBridge, the Cocos2d-x bridge through which
// Java calls back into Lua functions by handle. There is no Lua engine here: each call is recorded
// (in order, readable through getCalls / getReleasedHandles) and logged, and reports "no such
// function".
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Cocos2dxLuaJavaBridge";

    /** What callLuaFunctionWithString returns: no Lua function ran. */
    public static final int NO_LUA_FUNCTION = -1;

    /** One callLuaFunctionWithString call: the Lua function handle and the text passed. */
    public static final class Call {
        public final int handle;
        public final String value;

        Call(int handle, String value) {
            this.handle = handle;
            this.value = value;
        }

        @Override
        public String toString() {
            return handle + ":" + value;
        }
    }

    private static final List<Call> sCalls = new ArrayList<>();
    private static final List<Integer> sReleased = new ArrayList<>();

    private Cocos2dxLuaJavaBridge() {
    }

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        synchronized (sCalls) {
            sCalls.add(new Call(luaFunctionId, value));
        }
        Log.d(TAG, "callLuaFunctionWithString(" + luaFunctionId + ", " + value + ") (no Lua engine)");
        return NO_LUA_FUNCTION;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        synchronized (sCalls) {
            sReleased.add(luaFunctionId);
        }
        Log.d(TAG, "releaseLuaFunction(" + luaFunctionId + ") (no Lua engine)");
        return NO_LUA_FUNCTION;
    }

    /** Every callLuaFunctionWithString so far, oldest first. */
    public static List<Call> getCalls() {
        synchronized (sCalls) {
            return Collections.unmodifiableList(new ArrayList<>(sCalls));
        }
    }

    /** Every handle passed to releaseLuaFunction so far, oldest first. */
    public static List<Integer> getReleasedHandles() {
        synchronized (sCalls) {
            return Collections.unmodifiableList(new ArrayList<>(sReleased));
        }
    }

    /** Forgets the recorded calls and releases. */
    public static void clearRecords() {
        synchronized (sCalls) {
            sCalls.clear();
            sReleased.clear();
        }
    }
}
