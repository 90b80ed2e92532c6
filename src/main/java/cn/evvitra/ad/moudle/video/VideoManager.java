package cn.evvitra.ad.moudle.video;

import android.app.Activity;

import cn.evvitra.ad.core.ADManager;
import cn.evvitra.ad.data.network.model.BaseData;
import cn.evvitra.ad.data.network.util.HttpUtil;
import cn.evvitra.ad.data.network.util.ResultCallback;

import show.vion.cn.vlion_ad_inter.video.VideoViewListener;

/**
 * Loads a reward video ad. This build has no video player, so every request ends in the
 * listener's onRequestFailed: with the request's failure, or "no ad" when an ad came back.
 */
public class VideoManager {
    private static final int VIDEO_AD_TYPE = 5;
    private static VideoManager instance;

    private int videoOrientation;
    private int adScalingModel;

    private VideoManager() {
    }

    public static synchronized VideoManager getInstance() {
        if (instance == null) {
            instance = new VideoManager();
        }
        return instance;
    }

    /**
     * 1 landscape, 0 portrait.
     */
    public void setVideoOrientation(int videoOrientation) {
        this.videoOrientation = videoOrientation;
    }

    public void setAdScalingModel(int adScalingModel) {
        this.adScalingModel = adScalingModel;
    }

    public void getEvviTraVideoView(Activity activity, final String slotId, final VideoViewListener listener) {
        HttpUtil.loadAdData(activity, slotId, VIDEO_AD_TYPE, ADManager.getAppInfo().getAppid(), BaseData.class,
                new ResultCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData result) {
                        if (listener != null) {
                            listener.onRequestFailed(slotId, HttpUtil.NO_AD_CODE, HttpUtil.NO_AD_MESSAGE);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        if (listener != null) {
                            listener.onRequestFailed(slotId, errorCode, errorMessage);
                        }
                    }
                });
    }
}
