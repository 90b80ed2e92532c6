package cn.evvitra.ad.game;

/**
 * Content settings of the news pages. They come from the ad service, which is not part of this
 * build, so none is set: with no detail spot id the detail page requests no spot ad.
 */
public class EvvitraContentManager {
    private static EvvitraContentManager instance;

    private String detailSpotAd;

    private EvvitraContentManager() {
    }

    public static synchronized EvvitraContentManager init() {
        if (instance == null) {
            instance = new EvvitraContentManager();
        }
        return instance;
    }

    /**
     * Slot id of the spot ad on the news detail page, or null.
     */
    public String getDetailSpotAd() {
        return detailSpotAd;
    }
}
