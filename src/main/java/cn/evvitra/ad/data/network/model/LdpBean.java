package cn.evvitra.ad.data.network.model;

/**
 * Answer of an ldp (landing page) lookup: ret 0 means data holds the resolved link.
 */
public class LdpBean {
    private int ret;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String dstlink;
        private String clickid;

        public String getDstlink() {
            return dstlink;
        }

        public String getClickid() {
            return clickid;
        }
    }
}
