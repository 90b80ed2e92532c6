/*
 * Describes the earnings dialog: an ADLimit count and a list of styles. Each style has a title, a
 * description, png and svga strings, two flags and three buttons. The first button has tips,
 * content and a red badge. The ad button and the second button share the SecondBtnBean type, which
 * has three text parts, a position, dot settings and a red badge. Every text part holds text, a
 * color string and a bold flag, and RedBean adds a display flag.
 */
package com.dalsalia.protostar.bean;

import java.util.List;

public class GameEarningsDialogCfgBean {

    public int ADLimit;
    public List<StylesBean> styles;

    /**
     * Declared at the top of this class so that FirstBtnBean and SecondBtnBean both use the same
     * badge type.
     */
    public static class RedBean {
        /**
         * text : 5次机会
         * textColor : #EE1010
         * display : true
         * bold : true
         */

        public String text;
        /**
         * Colors stay strings like those in the samples; nothing in this class parses or checks
         * them.
         */
        public String textColor;
        public boolean display;
        public boolean bold;
    }

    public static class StylesBean {

        public String title;
        public String description;
        public String png;
        public String svga;
        public boolean noob;
        public boolean earnings;
        public FirstBtnBean firstBtn;
        /**
         * adBtn and secondBtn share one type, so any change to SecondBtnBean affects both buttons.
         */
        public SecondBtnBean adBtn;

        public SecondBtnBean secondBtn;

        public static class FirstBtnBean {
            /**
             * jump : 公众号
             * display : true
             * tips : {"text":"今天参赛还可得","textColor":"#33CC33","bold":false}
             * content : {"text":"关注公众号","textColor":"#094ABF","bold":false}
             * red : {"text":"5次机会","textColor":"#EE1010","display":true,"bold":true}
             */

            public String jump;
            public boolean display;
            /**
             * TipsBean and ContentBean have identical fields but are separate types, so one cannot
             * be assigned to the other.
             */
            public TipsBean tips;
            public ContentBean content;
            public RedBean red;

            public static class TipsBean {
                /**
                 * text : 今天参赛还可得
                 * textColor : #33CC33
                 * bold : false
                 */

                public String text;
                public String textColor;
                public boolean bold;
            }

            public static class ContentBean {
                /**
                 * text : 关注公众号
                 * textColor : #094ABF
                 * bold : false
                 */

                public String text;
                public String textColor;
                public boolean bold;
            }
        }

        public static class SecondBtnBean {
            /**
             * clickADDotCfg :
             * clickDotCfg :
             * content1 : {"text":"看广告","textColor":"#094ABF","bold":false}
             * content2 : {"text":"今天参赛还可得","textColor":"#8F8F8F","bold":false}
             * content3 : {"text":"3次机会","textColor":"#EE1010","bold":true}
             * pos : sign
             * posId : 5
             * red : {"text":"5次机会","textColor":"#EE1010","bold":true,"display":false}
             * showADDotCfg :
             * showDotCfg :
             */

            public String clickADDotCfg;
            public String clickDotCfg;
            /**
             * Content1Bean, Content2Bean and Content3Bean likewise repeat one shape as three
             * distinct types.
             */
            public Content1Bean content1;
            public Content2Bean content2;
            public Content3Bean content3;
            public String pos;
            public int posId;
            public RedBean red;
            public String showADDotCfg;
            public String showDotCfg;

            public static class Content1Bean {
                /**
                 * text : 看广告
                 * textColor : #094ABF
                 * bold : false
                 */

                public String text;
                public String textColor;
                public boolean bold;
            }

            public static class Content2Bean {
                /**
                 * text : 今天参赛还可得
                 * textColor : #8F8F8F
                 * bold : false
                 */

                public String text;
                public String textColor;
                public boolean bold;
            }

            public static class Content3Bean {
                /**
                 * text : 3次机会
                 * textColor : #EE1010
                 * bold : true
                 */

                public String text;
                public String textColor;
                public boolean bold;
            }
        }
    }
}
