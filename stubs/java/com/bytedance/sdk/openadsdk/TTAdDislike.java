// Plain stand-in for com.bytedance.sdk.openadsdk.TTAdDislike: only the callback the app
// implements for the dislike menu of an express ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
