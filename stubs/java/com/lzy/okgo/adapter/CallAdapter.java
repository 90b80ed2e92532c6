// Stands in for OkGo's CallAdapter: a working replacement; turns a request's Call into another form
// (an Rx Observable, for ObservableBody).
package com.lzy.okgo.adapter;

public interface CallAdapter<T, R> {
    R adapt(Call<T> call);
}
