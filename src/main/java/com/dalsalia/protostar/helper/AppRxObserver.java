/*
 * Base RxJava observer that leaves onNext to subclasses, ignores subscription and completion, and
 * prints any error's stack trace.
 */
package com.dalsalia.protostar.helper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class AppRxObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }


}
