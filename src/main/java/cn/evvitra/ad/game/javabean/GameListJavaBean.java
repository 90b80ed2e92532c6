package cn.evvitra.ad.game.javabean;

import java.util.List;

/**
 * A game list as AppUtil2.parseGameList reads it: the statistics key and the top and other games.
 */
public class GameListJavaBean {
    private String cnzz;
    private ListBean list;

    public void setCnzz(String cnzz) {
        this.cnzz = cnzz;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {
        private List<OthersBean> top;
        private List<OthersBean> others;

        public void setTop(List<OthersBean> top) {
            this.top = top;
        }

        public void setOthers(List<OthersBean> others) {
            this.others = others;
        }

        /**
         * One game of the list.
         */
        public static class OthersBean {
            private String id;
            private String name;
            private String icon;
            private String clk_url;
            private int clk_num;
            private String c_start;
            private String c_end;

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setClk_url(String clk_url) {
                this.clk_url = clk_url;
            }

            public void setClk_num(int clk_num) {
                this.clk_num = clk_num;
            }

            public void setC_start(String c_start) {
                this.c_start = c_start;
            }

            public void setC_end(String c_end) {
                this.c_end = c_end;
            }
        }
    }
}
