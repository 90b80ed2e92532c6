// Stands in for OkGo's Callback: a working replacement. GetRequest.execute(Callback) converts the
// response on a background thread, then calls onSuccess or onError and last onFinish on the main
// thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;

public interface Callback<T> extends Converter<T> {
    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
