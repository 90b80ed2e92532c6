// Plain stand-in for org.cocos2dx.lib.ResizeLayout, the Cocos2d-x engine's root layout of the game
// activity: here a plain FrameLayout the app adds its ad and share views to.
package org.cocos2dx.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ResizeLayout extends FrameLayout {

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
