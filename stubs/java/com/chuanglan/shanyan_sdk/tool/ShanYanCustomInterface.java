// Plain stand-in for com.chuanglan.shanyan_sdk.tool.ShanYanCustomInterface, the click callback of a
// custom view added to the authorization page. The stand-in never shows that page.
package com.chuanglan.shanyan_sdk.tool;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
