package cn.evvitra.ad.provider.base;

import cn.evvitra.ad.platform.core.BaseEvvitraAd;

/**
 * Base of the provider reward video adapters, which name their slot codeId and their prefix
 * platformPrefix; the rest is BaseEvvitraAd.
 */
public abstract class RewardAdBase extends BaseEvvitraAd {
    protected String codeId;
    protected String platformPrefix = "";

    protected void notifyLoadFailed(String adId, int code, String message) {
        reportError(adId, code, message);
    }

    protected void notifyPlayFailed(String adId) {
        reportError(adId);
    }
}
