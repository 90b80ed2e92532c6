package com.dalsalia.protostar.net.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for requests whose failure needs no handling: subclasses supply onNext only, errors
 * are printed, and subscription and completion are ignored.
 */
public abstract class SuccessObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
