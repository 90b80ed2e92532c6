// Plain stand-in for com.bytedance.sdk.openadsdk.dislike.TTDislikeListView: a plain ListView, so
// a dislike dialog layout can hold it and the app can give it an adapter and click listener.
package com.bytedance.sdk.openadsdk.dislike;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class TTDislikeListView extends ListView {

    public TTDislikeListView(Context context) {
        super(context);
    }

    public TTDislikeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
