/*
 * Supplies RxJava transformers that turn raw server responses, read through toString(), into
 * checked or parsed results. The parameterless handleResult() passes the raw value on but fails
 * the stream unless its error_code is 0. The other two parse each value into the given RBResponse
 * subclass and emit that object instead.
 */
package com.dalsalia.protostar.helper;

import android.util.Log;

import com.google.gson.Gson;
import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.bean.TestBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.L;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class RxResultHelper {
    /**
     * Only this value counts as success in the error_code check of the parameterless
     * handleResult().
     */
    private static final int RESPONSE_SUCCESS_CODE = 0;//error_code == 0：成功
    private static final int RESPONSE_ERROR_CODE = -1;

    public static <T> ObservableTransformer<T, T> handleResult() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.flatMap(new Function<T, Observable<T>>() {
                    @Override
                    public Observable<T> apply(final T t) throws Exception {
                        Log.e("resultHandleResult", "tResponseData:" + t);
                        // t.toString() must yield the JSON text, as it does when T is String.
                        TestBean appResponse = GjsonUtil.fromJson(t
                                .toString(), TestBean.class);
                        // Any non-zero error_code, for example 1, ends the stream with an
                        // Exception whose message is "TOKENCLOSE", which reaches the subscriber's
                        // onError.
                        if (appResponse.getError_code() == RESPONSE_SUCCESS_CODE) {//成功
                            return Observable.just(t);
                        } else {//失败,成功与失败以error_code值区分
                            return Observable.error(new Exception("TOKENCLOSE"));
                        }
                    }
                });
            }
        };
    }

    /**
     * 错误业务处理
     */
    public static <T1, T extends RBResponse> ObservableTransformer<T1, T> handleResult(Class<? extends RBResponse> response,
                                                                                       BasePresenter presenter) {
        // Delegates with requestcode 0, a value that only appears in the debug log line.
        return (ObservableTransformer<T1, T>) handleResult(response, presenter, 0);

    }


    public static <T1, T extends RBResponse> ObservableTransformer<T1, T> handleResult(Class<? extends RBResponse> response, final BasePresenter presenter, final int requestcode) {
        return new ObservableTransformer<T1, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T1> upstream) {
                return upstream.flatMap(new Function<T1, Observable<T>>() {
                    @Override
                    public Observable<T> apply(final T1 t) throws Exception {

                        Gson gson = new Gson();

                        L.d("result1", "requestcode:" + requestcode + " " + System.currentTimeMillis() + " " + t);
                        RBResponse appResponse;

                        // A presenter, when given, does the parsing through getJson(); otherwise
                        // GjsonUtil parses straight into the requested class.
                        if (presenter != null) {
                            appResponse = presenter.getJson(t.toString(),
                                    response);
                        } else {
                            appResponse = GjsonUtil.fromJson(t.toString(), response);
                        }

                        int errCode = appResponse.getErrCode();


                        // The parsed response is emitted whatever its error code, so any checking
                        // of getErrCode() happens downstream.
                        return Observable.just((T) appResponse);
                    }
                });
            }
        };
    }

}
