/*
 * Converts any upstream error into a new error Observable that carries the Throwable returned by
 * ExceptionEngine.handleException.
 */
package com.dalsalia.protostar.net.rx;

import com.dalsalia.protostar.net.exception.ExceptionEngine;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class HttpResultFunc<T> implements Function<Throwable, Observable<T>> {

    @Override
    public Observable<T> apply(Throwable throwable) {
        return Observable.error(ExceptionEngine.handleException(throwable));
    }
}
