// Plain stand-in for show.vion.cn.vlion_ad_inter.video.VideoViewListener: the reward video
// callbacks the app's own ad code reports to and the app implements.
package show.vion.cn.vlion_ad_inter.video;

public interface VideoViewListener {
    void onLoadVideo(String adId);

    void onRequestFailed(String adId, int code, String message);

    void onVideoPlayStart(String adId);

    void onVideoPlayFailed(String adId, int code, String message);

    void onVideoClicked(String adId);

    void onVideoClosed(String adId);

    void onVideoFinish(String adId);

    void onRewardVerify(String adId);
}
