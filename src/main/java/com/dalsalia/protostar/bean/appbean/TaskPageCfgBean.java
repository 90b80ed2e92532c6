/*
 * Holds a task page configuration: a banner string, a list of page entries and one reward block.
 * Each page entry carries a name, a rank range kept as two strings, an int weight, an int red
 * point value and a list of dot strings. The reward block holds a running flag, a title, four
 * image or animation addresses, button text, a tip and a list of integer rewards. The three
 * toString methods nest, so printing the outer object also prints every entry and the reward
 * block.
 */
package com.dalsalia.protostar.bean.appbean;

import java.util.List;

public class TaskPageCfgBean {

    /**
     * banner : url
     * pageConfig : [{"name":"fuli","rankMin":"x","rankMax":"y","wight":1,"redPoint":0},{"name":"xinshou","rankMin":"x","rankMax":"y","wight":2,"redPoint":0},{"name":"richang","rankMin":"x","rankMax":"y","wight":3,"redPoint":0},{"name":"yemian","rankMin":"x","rankMax":"y","wight":4,"redPoint":2},{"name":"meiri","rankMin":"x","rankMax":"y","wight":5,"redPoint":2},{"name":"guanzhu","rankMin":"x","rankMax":"y","wight":6,"redPoint":0},{"name":"zhuanqian","rankMin":"x","rankMax":"y","wight":7,"redPoint":0},{"name":"chunqiutianxia","rankMin":"x","rankMax":"y","wight":8,"redPoint":1},{"name":"test","rankMin":"x","rankMax":"y","wight":9,"redPoint":0},{"name":"ceshi","rankMin":"x","rankMax":"y","wight":10,"redPoint":0}]
     * rewardCongif : {"running":true,"title":"环球大赛","HBpng":"https://www.baidu.com/","HBsvga":"https://www.baidu.com/","GDpng":"https://www.baidu.com/","GDsvga":"https://www.baidu.com/","btnContent":"都有门槛什么的东西电视","btnTips":"将收视率a我asdkjal阿喀琉斯的积蓄水电费","reward":[10,20,30,40,50]}
     */

    public String banner;
    public RewardCongifBean rewardCongif;
    public List<pageConfigBean> pageConfig;

    /**
     * Prints banner, then the page list and reward block through their own toString methods; a
     * null list or block prints as null.
     */
    @Override
    public String toString() {
        return "TaskPageCfgBean{" +
                "banner='" + banner + '\'' +
                ", pageConfig=" + pageConfig +
                ", rewardCongif=" + rewardCongif +
                '}';
    }

    public class pageConfigBean {

        /**
         * name : fuli
         * rankMin : x
         * rankMax : y
         * wight : 1
         * redPoint : 0 红点显示
         */

        public String name;
        public String rankMin;
        public String rankMax;
        /**
         * Weight as an int; the sample config in the class comment gives the pages weights 1
         * through 10 in list order.
         */
        public int wight;
        /**
         * An int rather than a flag; the sample config uses the values 0, 1 and 2.
         */
        public int redPoint;
        /**
         * List of dot strings, absent from the sample config in the class comment.
         */
        public List<String> dots;

        @Override
        public String toString() {
            return "pageConfigBean{" +
                    "name='" + name + '\'' +
                    ", rankMin='" + rankMin + '\'' +
                    ", rankMax='" + rankMax + '\'' +
                    ", wight=" + wight +
                    ", redPoint=" + redPoint +
                    ", dots=" + dots +
                    '}';
        }
    }

    public class RewardCongifBean {

        /**
         * running : true
         * title : 环球大赛
         * HBpng : https://www.baidu.com/
         * HBsvga : https://www.baidu.com/
         * GDpng : https://www.baidu.com/
         * GDsvga : https://www.baidu.com/
         * btnContent : 都有门槛什么的东西电视
         * btnTips : 将收视率a我asdkjal阿喀琉斯的积蓄水电费
         * reward : [10,20,30,40,50]
         */

        public boolean running;
        public String title;
        public String HBpng;
        public String HBsvga;
        public String GDpng;
        public String GDsvga;
        public String btnContent;
        public String btnTips;
        /**
         * Reward amounts as integers, five in the sample, running from 10 to 50.
         */
        public List<Integer> reward;

        @Override
        public String toString() {
            return "RewardCongifBean{" +
                    "running=" + running +
                    ", title='" + title + '\'' +
                    ", HBpng='" + HBpng + '\'' +
                    ", HBsvga='" + HBsvga + '\'' +
                    ", GDpng='" + GDpng + '\'' +
                    ", GDsvga='" + GDsvga + '\'' +
                    ", btnContent='" + btnContent + '\'' +
                    ", btnTips='" + btnTips + '\'' +
                    ", reward=" + reward +
                    '}';
        }
    }


}
