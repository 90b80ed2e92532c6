// Stands in for OkGo's AbsCallback: a working replacement. Subclasses give convertResponse and
// onSuccess; onError logs the failure and onFinish does nothing unless overridden.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> implements Callback<T> {
    private static final String TAG = "OkGo";

    @Override
    public void onError(Response<T> response) {
        Throwable exception = response.getException();
        Log.w(TAG, "request failed" + (exception == null ? "" : ": " + exception), exception);
    }

    @Override
    public void onFinish() {
    }
}
