package cn.evvitra.ad.data.network.model;

/**
 * One news item of a category list.
 */
public class EvvitraNewsList {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
