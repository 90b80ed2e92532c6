package com.dalsalia.protostar.base.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalsalia.protostar.base.factory.IPresentFactory;
import com.dalsalia.protostar.base.factory.PresenterFactoryIm;
import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.base.proxy.BaseProxy;
import com.dalsalia.protostar.base.proxy.IPresenterProxy;

/**
 * Base of the home tabs: BaseFragment's MVP set-up on top of ImmersionBarFragment's layout and
 * immersive status bar. The presenter is attached in onCreate, before any view exists, and
 * released in onDestroy.
 */
public abstract class ImmersionFragment<V extends BaseView, P extends BasePresenter<V>>
        extends ImmersionBarFragment implements IPresenterProxy<V, P> {

    /**
     * MVP Presenter 代理
     */
    BaseProxy<V, P> baseProxy = new BaseProxy<V, P>(PresenterFactoryIm.creatFactory(getClass()));

    private P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = getPresenter();
        if (mPresenter != null) {
            baseProxy.accatchVew((V) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        baseProxy.onDestroy();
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
}
