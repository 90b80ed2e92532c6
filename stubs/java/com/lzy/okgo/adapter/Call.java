// Stands in for OkGo's Call: a working replacement; one run of a request, handed to a CallAdapter.
package com.lzy.okgo.adapter;

import com.lzy.okgo.model.Response;

public interface Call<T> {
    /** Runs the request on the calling thread; a failure comes back inside the Response. */
    Response<T> execute();

    void cancel();

    boolean isCanceled();
}
