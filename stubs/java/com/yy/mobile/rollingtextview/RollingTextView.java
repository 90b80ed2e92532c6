// Stands in for com.yy.mobile.rollingtextview.RollingTextView (RollingTextView library, not served
// by any registry). Plain stand-in: a TextView that shows the text it is given at once; the rolling
// animation's settings (char orders, duration, strategy) are kept, and nothing rolls.
package com.yy.mobile.rollingtextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yy.mobile.rollingtextview.strategy.Strategy;

import java.util.ArrayList;
import java.util.List;

public class RollingTextView extends TextView {

    private final List<CharSequence> mCharOrders = new ArrayList<>();
    private long mAnimationDuration;
    private Strategy mCharStrategy;

    public RollingTextView(Context context) {
        super(context);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The characters a rolling digit would pass through, in order. */
    public void addCharOrder(CharSequence orderList) {
        mCharOrders.add(orderList);
    }

    public void setAnimationDuration(long duration) {
        mAnimationDuration = duration;
    }

    public void setCharStrategy(Strategy strategy) {
        mCharStrategy = strategy;
    }
}
