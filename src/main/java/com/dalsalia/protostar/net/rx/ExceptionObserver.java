package com.dalsalia.protostar.net.rx;

import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.exception.ExceptionEngine;

import io.reactivex.Observer;

/**
 * Observer for the Retrofit streams. Whatever fails upstream reaches the subclass as an
 * ApiException, through onError(ApiException); the schedulers in TransformUtils have usually
 * converted it already, and anything else is converted here. Subclasses supply onSubscribe,
 * onNext and onError(ApiException); completion is ignored.
 */
public abstract class ExceptionObserver<T> implements Observer<T> {

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            onError((ApiException) e);
        } else {
            onError(ExceptionEngine.handleException(e));
        }
    }

    protected abstract void onError(ApiException e);

    @Override
    public void onComplete() {
    }
}
