/*
 * Carries a dialog queue lifecycle state, meant to be one of the three STATE_ strings, and
 * toString prints the class name with that state.
 */
package com.dalsalia.protostar.bean.h5.args;

import androidx.annotation.NonNull;

public class JsArgsDialogQueueLifeCycle {
    public final static String STATE_START = "start";//队列开始
    public final static String STATE_END = "end";//队列结束
    public final static String STATE_COMPLETE = "complete";//全部弹进


    public String state;

    public JsArgsDialogQueueLifeCycle(String state) {
        this.state = state;
    }

    @NonNull
    @Override
    public String toString() {
        return getClass().getSimpleName() + ": state = " + state;
    }
}
