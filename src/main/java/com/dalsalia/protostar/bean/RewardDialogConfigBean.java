/*
 * Configuration for reward dialogs, split into two lists: bizId entries each pair a key and a
 * title with an int styleId, and styles entries each describe one dialog look by its id. A style
 * names its png and svga assets, three tracking strings for open, close and close-button events,
 * and up to three buttons. The share and ad buttons use the same type, ShareBtnBean, whose style
 * splits into top content and bottom tips, while the invite button has its own type with a single
 * content block. Every type here is a holder of public fields with no logic.
 */
package com.dalsalia.protostar.bean;

import java.util.List;

public class RewardDialogConfigBean {


    /**
     * styleId : 1
     * key : 1万+
     * title : 1.7万+
     */

    public List<BizIdBean> bizId;
    /**
     * id : 2
     * svga : zhuanzhuanqian.svga
     * share : true
     * closeBtnDotCfg : 10000-1-729-0-1665547508577
     * openDotCfg : 10000-1-729-1-1666193215360
     * closeDotCfg : 10000-1-728-1-1666193200768
     */

    public List<StylesBean> styles;

    public static class BizIdBean {
        public String key;
        public String title;
        public int styleId;
    }

    public static class StylesBean {
        public int id;
        public String png;
        public String svga;
        public boolean share;
        public String closeBtnDotCfg;
        public String openDotCfg;
        public String closeDotCfg;
        /**
         * The shareBtn field and ADBtn on the next line share the ShareBtnBean type, so a field
         * added to that type appears on both buttons.
         */
        public ShareBtnBean shareBtn;
        public ShareBtnBean ADBtn;
        public InviteBtnBean inviteBtn;
        public boolean reverseBtn;
        public int ADLimit;

        /**
         * Button settings with separate show and click tracking strings for the plain and ad
         * paths; in the sample values these hold {adId} and {posId} placeholders, which nothing in
         * this class fills in.
         */
        public static class ShareBtnBean {
            /**
             * show : true
             * showDotCfg : 10000-1-731-1-1666194562784-adid-{adId}-posId-{posId}
             * clickDotCfg : 10000-1-731-0-1666194567040-adid-{adId}-posId-{posId}
             * shareCfg :
             * adDouble : true
             * clickADDotCfg : 10000-1-731-0-1666194567040-adid-{adId}-posId-{posId}
             * showADDotCfg : 10000-1-731-1-1666194562784-adid-{adId}-posId-{posId}
             * style : {"topContent":{"text":"","textColor":"#000000","bold":true,"redPack":[5355,8522]},"bottomTips":{"text":"","textColor":"#000000","bold":true}}
             */

            public boolean show;
            public String showDotCfg;
            public String clickDotCfg;
            public String shareCfg;
            public boolean adDouble;
            public String clickADDotCfg;
            public String showADDotCfg;
            public StyleBean style;
            /**
             * posId is an int and pos is a String; they are separate fields and neither is derived
             * from the other.
             */
            public int posId;
            public String pos;

            public static class StyleBean {
                /**
                 * topContent : {"text":"","textColor":"#000000","bold":true,"redPack":[5355,8522]}
                 * bottomTips : {"text":"","textColor":"#000000","bold":true}
                 */

                public TopContentBean topContent;
                public BottomTipsBean bottomTips;

                public static class TopContentBean {
                    /**
                     * text :
                     * textColor : #000000
                     * bold : true
                     * redPack : [5355,8522]
                     */

                    public String text;
                    public String textColor;
                    public boolean bold;
                    /**
                     * A list of Integer, so an element can be null, and unboxing a null element to
                     * int throws; the sample holds two values.
                     */
                    public List<Integer> redPack;
                }

                public static class BottomTipsBean {
                    /**
                     * text :
                     * textColor : #000000
                     * bold : true
                     */

                    public String text;
                    public String textColor;
                    public boolean bold;
                }
            }
        }

        /**
         * Invite button settings: a show flag, one click tracking string, a share config string
         * and a style with one content block, with no show or ad tracking strings as ShareBtnBean
         * has.
         */
        public static class InviteBtnBean {
            /**
             * show : true
             * clickDotCfg : 10000-1-734-0-1666194653855
             * shareCfg :
             * style : {"content":{"text":"","textColor":"#000000","bold":true,"jump":"立即邀请"}}
             */

            public boolean show;
            public String clickDotCfg;
            public String shareCfg;
            public StyleBeanX style;

            public static class StyleBeanX {
                /**
                 * content : {"text":"","textColor":"#000000","bold":true,"jump":"立即邀请"}
                 */

                public ContentBean content;

                public static class ContentBean {
                    /**
                     * text :
                     * textColor : #000000
                     * bold : true
                     * jump : 立即邀请
                     */

                    public String text;
                    public String textColor;
                    public boolean bold;
                    public String jump;
                }
            }
        }
    }
}
