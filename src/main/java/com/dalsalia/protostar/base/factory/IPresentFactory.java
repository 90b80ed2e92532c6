/*
 * Contract for factories that create a presenter for a view type.
 */
package com.dalsalia.protostar.base.factory;

import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.base.view.BaseView;

public interface IPresentFactory<V extends BaseView, P extends BasePresenter> {
    P creatPresenter();
}
