// Plain stand-in for show.vion.cn.vlion_ad_inter.javabean.MulAdData: only its DataBean, one ad
// slot (ids and tracking URL lists) that the app's adapters read.
package show.vion.cn.vlion_ad_inter.javabean;

import java.util.List;

public class MulAdData {

    public static class DataBean {
        private String appid;
        private String slotid;
        private String appkey;
        private List<String> req_tracking;
        private List<String> resp_tracking;
        private List<String> imp_tracking;
        private List<String> clk_tracking;

        public String getAppid() {
            return appid;
        }

        public String getSlotid() {
            return slotid;
        }

        public String getAppkey() {
            return appkey;
        }

        public List<String> getReq_tracking() {
            return req_tracking;
        }

        public List<String> getResp_tracking() {
            return resp_tracking;
        }

        public List<String> getImp_tracking() {
            return imp_tracking;
        }

        public List<String> getClk_tracking() {
            return clk_tracking;
        }
    }
}
