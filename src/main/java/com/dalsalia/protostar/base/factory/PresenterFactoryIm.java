/*
 * Creates presenters by reflection from the class named in a view's CreatPresenter annotation.
 * creatFactory reads the annotation once and returns null when it is absent. creatPresenter then
 * builds a new instance through the no-argument constructor on every call.
 */
package com.dalsalia.protostar.base.factory;

import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.base.view.BaseView;

public class PresenterFactoryIm<V extends BaseView, P extends BasePresenter<V>>
        implements IPresentFactory<V, P> {
    //用户自己的presenter字节码
    private final Class<P> pClass;

    public static <V extends BaseView, P extends BasePresenter<V>> PresenterFactoryIm<V, P>
    creatFactory(Class<?> view) {
        CreatPresenter annotation = view.getAnnotation(CreatPresenter.class);
        PresenterFactoryIm result = null;
        // Because the annotation is inherited, a subclass of an annotated view gets its parent's
        // presenter.
        Class<? extends BasePresenter> pClass = annotation != null ? annotation.value() : null;
        if (pClass != null) {
            result = new PresenterFactoryIm<V, P>((Class<P>) pClass);
        }

        return result;
    }

    private PresenterFactoryIm(Class<P> pClass) {
        this.pClass = pClass;
    }


    @Override
    public P creatPresenter() {
        try {
            return pClass.newInstance();
        } catch (Exception e) {
            // Any reflection failure, such as a class with no accessible no-argument constructor
            // or an abstract class, is rethrown as a RuntimeException.
            throw new RuntimeException("Presenter创建失败!，检查是否声明了@CreatePresenter(xx.class)注解");
        }
    }
}
