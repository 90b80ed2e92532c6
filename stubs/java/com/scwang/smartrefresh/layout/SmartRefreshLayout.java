// Stands in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout library, not
// served by any registry), the view that layouts name for a RefreshLayout. Working replacement:
// a FrameLayout around the content that asks for more when the user drags up past the content's
// end; pull-to-refresh is not drawn (it can only be switched off here).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mLoading;
    private OnLoadmoreListener mOnLoadmoreListener;
    private final int mTouchSlop;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mOnLoadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        mLoading = false;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Watches every drag without taking it from the content: a drag upwards while the content
        // cannot scroll further down asks the listener for more, once until finishLoadmore.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY - ev.getY() > mTouchSlop && !contentCanScrollDown()) {
                    requestLoadmore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean contentCanScrollDown() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        return content != null && content.canScrollVertically(1);
    }

    private void requestLoadmore() {
        if (mEnableLoadmore && !mLoading && mOnLoadmoreListener != null) {
            mLoading = true;
            mOnLoadmoreListener.onLoadmore(this);
        }
    }
}
