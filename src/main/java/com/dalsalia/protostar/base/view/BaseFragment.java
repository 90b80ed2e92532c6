/*
 * Base fragment that follows BaseActivity's pattern. In onCreate a BaseProxy builds the presenter
 * and attaches this fragment as its view. onCreateView inflates the layout and runs initView, then
 * setViewClickListener. onViewCreated passes the arguments to getData, and onActivityCreated calls
 * initData, so each hook sees the work of the earlier ones. Views are looked up only inside the
 * root kept in mRootView.
 */
package com.dalsalia.protostar.base.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsalia.protostar.base.factory.IPresentFactory;
import com.dalsalia.protostar.base.factory.PresenterFactoryIm;
import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.base.proxy.BaseProxy;
import com.dalsalia.protostar.base.proxy.IPresenterProxy;

public abstract class BaseFragment<V extends BaseView,P extends BasePresenter<V>>
        extends Fragment implements IPresenterProxy<V,P>{

    /**
     * MVP Presenter 代理
     */
    BaseProxy<V, P> baseProxy = new BaseProxy<V, P>(PresenterFactoryIm.creatFactory(getClass()));
    /** View根布局  */
    private ViewGroup mRootView;

    private P mPresenter;

    /**
     * fragment 保存的数据
     */
    private Bundle mData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = getPresenter();
        // The presenter must exist first, because accatchVew attaches only an existing presenter.
        if (mPresenter != null) {
            baseProxy.accatchVew((V) this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A non-positive id skips inflation and leaves mRootView null, so the fragment then has no
        // view and getViewID cannot be used.
        if (setLayoutResouceId() > 0) {
            mRootView = inflateRoot(inflater, setLayoutResouceId(), container);
        }
        initView();
        setViewClickListener();

        return mRootView;
    }

    /**
     * The fragment's layout (also ImmersionBarFragment's), inflated without attaching it.
     */
    static ViewGroup inflateRoot(LayoutInflater inflater, int layoutId, ViewGroup container) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(layoutId, container, false);
        // Returning true consumes every touch on the root, so touches do not reach views
        // underneath, such as another fragment stacked in the same container.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments returns null when no arguments were set, and getData receives that null
        // unchanged.
        mData = getArguments();
        getData(mData);

    }

    @Override
    public void onActivityCreated(@io.reactivex.annotations.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onViewCreated, so the views exist and getData has already seen the arguments.
        initData();
    }

    public void onShow() {
    }

    /**
     * 加载布局文件ID
     * @return
     */
    public abstract int setLayoutResouceId();

    /**
     * 接收fragment的参数
     * @param bundle
     */
    public void getData(Bundle bundle) {
    }

    /**
     * initView
     */
    public void initView(){ }

    /**
     * 初始化数据
     */
    public void initData(){ }

    /**
     * 关于所有活动监听和响应的方法
     */
    public void setViewClickListener(){ }

    protected <T extends View> T getViewID(int id) {
        // Searches only the fragment's own root, and the cast to the caller's type is unchecked.
        return (T) mRootView.findViewById(id);
    }

    /**
     * activitys之间的跳转,客户可继承进行自己改定义跳转...
     *
     * @param cls
     */
    public void goToActivity(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        // The fragment must be attached, since getActivity supplies both the Intent's context and
        // the starter.
        getActivity().startActivity(intent);
    }

    @Override
    public void setPresentFactory(IPresentFactory<V, P> factory) {
        baseProxy.setPresentFactory(factory);
    }

    @Override
    public IPresentFactory<V, P> getIPresenterProxy() {
        return baseProxy.getIPresenterProxy();
    }

    @Override
    public P getPresenter() {
        return baseProxy.getPresenter();
    }

    protected ViewGroup getRootView() {
        return mRootView;
    }
}
