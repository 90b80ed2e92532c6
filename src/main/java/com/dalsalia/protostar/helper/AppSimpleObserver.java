/*
 * RxJava observer for streams whose values do not matter: each onNext discards the value and calls
 * the abstract run(), while errors only print a stack trace.
 */
package com.dalsalia.protostar.helper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class AppSimpleObserver implements Observer<Object> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        run();
    }

    public abstract void run();

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }


}
