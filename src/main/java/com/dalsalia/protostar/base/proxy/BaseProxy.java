/*
 * Builds one presenter lazily from a factory and forwards attach and detach calls to it, so
 * activities and fragments share the same presenter lifecycle logic. The factory can be replaced
 * only until the first getPresenter call creates the presenter. onDestroy detaches and drops the
 * presenter, and a later getPresenter builds a fresh one.
 */
package com.dalsalia.protostar.base.proxy;

import com.dalsalia.protostar.base.factory.IPresentFactory;
import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.base.view.BaseView;

public class BaseProxy<V extends BaseView,P extends BasePresenter<V>>implements IPresenterProxy<V,P> {
    private P mPresenter;
    private IPresentFactory<V,P> mFactory;


    public BaseProxy(IPresentFactory<V,P> factory) {
        mFactory = factory;
    }


    @Override
    public void setPresentFactory(IPresentFactory<V, P> factory) {
        // Once a presenter exists, a new factory would not match the presenter already built, so
        // the change is refused.
        if (null != mPresenter) {
            throw new IllegalArgumentException("这个方法只能在getMvpPresenter()之前调用，如果Presenter已经创建则不能再修改");
        }
        mFactory = factory;
    }

    @Override
    public IPresentFactory<V, P> getIPresenterProxy() {
        return mFactory;
    }



    @Override
    public P getPresenter() {
        //如果工厂为空，则返回当前的Presenter
        if(mFactory != null){
            // The presenter is created at most once until onDestroy clears it; with a null factory
            // this returns whatever is held, possibly null.
            if (mPresenter == null) {
                mPresenter = mFactory.creatPresenter();
            }
        }
            return mPresenter;

    }


    public void accatchVew(V view){
        // Attaches only a presenter that already exists, so getPresenter must be called first or
        // the view is silently not attached.
        if(mPresenter!=null){
            getPresenter().attachView(view);
        }
    }

    public void detachView(){
        if(mPresenter!=null){
            getPresenter().detachView();
        }
    }

    public void onDestroy() {
        if (mPresenter != null){
            detachView();
            mPresenter =null;
        }

    }
}
