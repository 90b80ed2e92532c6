package com.dalsalia.protostar.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;

/**
 * The view half of ImmersionFragment: layout, view lookup and the immersive status bar. It is not
 * generic, so a subclass that extends ImmersionFragment without type arguments still gets
 * getViewID with its generic return type.
 * Lifecycle order: mActivity in onAttach, then initView/setViewClickListener in onCreateView, then
 * initImmersionBar, setImmersionTopView and initData in onActivityCreated. The tabs are shown and
 * hidden rather than replaced, so the status bar is set up again each time the fragment becomes
 * visible.
 */
public abstract class ImmersionBarFragment extends Fragment {

    /**
     * The hosting activity, set in onAttach and cleared in onDetach.
     */
    protected Activity mActivity;

    /** View根布局  */
    private ViewGroup mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout is inflated only when the id is positive. Otherwise the root view stays null
        // and no view is returned.
        if (setLayoutResouceId() > 0) {
            mRootView = BaseFragment.inflateRoot(inflater, setLayoutResouceId(), container);
        }
        // Runs after inflation, so getViewID can be used here.
        initView();
        setViewClickListener();

        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (immersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionTopView();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A tab coming back into view sets its own status bar style again.
        if (!hidden && immersionBarEnabled()) {
            initImmersionBar();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionBarEnabled()) {
            ImmersionBar.with(this).destroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * 初始化沉浸式; subclasses that call super get keyboard handling on.
     */
    public void initImmersionBar() {
        ImmersionBar.with(this).keyboardEnable(true).init();
    }

    /**
     * Whether this fragment sets up the status bar at all.
     */
    protected boolean immersionBarEnabled() {
        return true;
    }

    /**
     * 设置沉浸式标题栏: pads the fragment's title view below the status bar.
     */
    protected abstract void setImmersionTopView();

    public void onShow() {
    }

    /**
     * 加载布局文件ID
     */
    public abstract int setLayoutResouceId();

    /**
     * initView
     */
    public void initView() {
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 关于所有活动监听和响应的方法
     */
    public void setViewClickListener() {
    }

    /**
     * activitys之间的跳转; the fragment must be attached when this is called.
     */
    public void goToActivity(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        getActivity().startActivity(intent);
    }

    protected <T extends View> T getViewID(int id) {
        // Searches only inside the inflated root, so it is valid only after onCreateView produced
        // one.
        return (T) mRootView.findViewById(id);
    }
}
