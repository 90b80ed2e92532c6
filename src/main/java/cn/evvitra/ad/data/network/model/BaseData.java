package cn.evvitra.ad.data.network.model;

import java.util.List;

/**
 * One ad as the ad service answers it. T is the type of the native part (getNativead()).
 */
public class BaseData<T> {
    /**
     * 0 and 101 mean an ad came back; 102 and anything else mean none.
     */
    private int status;
    private String tagid;
    private int w;
    private int h;
    /**
     * 0 opens the landing page, 1 downloads an app.
     */
    private int interact_type;
    private boolean is_gdt;
    private String ldp;
    private T nativead;
    private List<String> imp_tracking;
    private List<String> clk_tracking;
    private List<String> dp_tracking;
    private List<ConvTracking> conv_tracking;

    public int getStatus() {
        return status;
    }

    public String getTagid() {
        return tagid;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public int getInteract_type() {
        return interact_type;
    }

    public boolean isIs_gdt() {
        return is_gdt;
    }

    public String getLdp() {
        return ldp;
    }

    public void setLdp(String ldp) {
        this.ldp = ldp;
    }

    public T getNativead() {
        return nativead;
    }

    public List<String> getImp_tracking() {
        return imp_tracking;
    }

    public List<String> getClk_tracking() {
        return clk_tracking;
    }

    public List<String> getDp_tracking() {
        return dp_tracking;
    }

    public List<ConvTracking> getConv_tracking() {
        return conv_tracking;
    }

    /**
     * A conversion tracking URL; track_type says when it is sent (5, 6, 7 and 9 are read by the
     * download path).
     */
    public static class ConvTracking {
        private int track_type;
        private String url;

        public int getTrack_type() {
            return track_type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
