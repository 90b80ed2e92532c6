/*
 * Contract for an object that hands out a presenter built by a replaceable factory; BaseProxy
 * implements it, and BaseActivity and BaseFragment delegate each method to their BaseProxy.
 */
package com.dalsalia.protostar.base.proxy;

import com.dalsalia.protostar.base.factory.IPresentFactory;
import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.base.view.BaseView;

public interface IPresenterProxy<V extends BaseView,P extends BasePresenter<V>> {

   /**
    *
    * 重写方法暴露调用，设置动态代理工厂，
    * 暴露用户通过这个方法改变工厂
    * 如果已经创建出了Presenter不允许改变工厂
    * @param factory
    */
    void setPresentFactory(IPresentFactory<V, P> factory);

    /**
    *
    * 获取Presenter工厂
    * @return
    */
    IPresentFactory<V, P> getIPresenterProxy();

    /**
     * 暴露调用
     * @return Presenter
     */
    P getPresenter();
}
