package com.dalsalia.protostar.helper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Base observer whose subclasses get each value in _onNext and a failure as its message in
 * _onError. The message is the throwable's getMessage(), so it can be null. Subscription and
 * completion are ignored.
 */
public abstract class RxObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        _onError(e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public abstract void _onNext(T t);

    public abstract void _onError(String msg);
}
