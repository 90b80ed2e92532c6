// Stands in for OkRx2's ObservableBody: a working replacement. The Observable runs the request on
// the subscribing thread when subscribed, emits the converted body and completes, or signals the
// request's exception; disposing cancels the HTTP call.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {
    @Override
    public Observable<T> adapt(final Call<T> call) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });
                Response<T> response = call.execute();
                if (emitter.isDisposed()) {
                    return;
                }
                if (!response.isSuccessful()) {
                    emitter.tryOnError(response.getException());
                } else if (response.body() == null) {
                    emitter.tryOnError(new NullPointerException("Response body is null"));
                } else {
                    emitter.onNext(response.body());
                    emitter.onComplete();
                }
            }
        });
    }
}
