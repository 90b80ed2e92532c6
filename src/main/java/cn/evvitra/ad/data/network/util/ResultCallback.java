package cn.evvitra.ad.data.network.util;

/**
 * Answer of one HttpUtil request, always delivered on the main looper.
 *
 * A failure arrives through onFail. Its default passes the failure on to onFailure, so a caller may
 * override either of the two; the ad loaders override onFail, the news list overrides onFailure.
 */
public abstract class ResultCallback<T> {

    public abstract void onSuccess(T result);

    public void onFail(int errorCode, String errorMessage) {
        onFailure(errorCode, errorMessage);
    }

    public void onFailure(int errorCode, String errorMessage) {
    }
}
