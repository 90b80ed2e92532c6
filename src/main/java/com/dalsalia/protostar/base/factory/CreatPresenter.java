/*
 * Runtime-retained, inherited annotation naming the presenter class that PresenterFactoryIm
 * creates for an annotated view.
 */
package com.dalsalia.protostar.base.factory;

import com.dalsalia.protostar.base.presenter.BasePresenter;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @ Description:关联presenter的注解
 */

@Retention(RetentionPolicy.RUNTIME)//保留到运行时，注解创建出的实例需要
@Inherited//子类可以继承该注解
public @interface CreatPresenter {
    Class<? extends BasePresenter> value();
}
