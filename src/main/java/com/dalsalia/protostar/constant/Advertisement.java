/*
 * Groups fixed advertising identifiers into nested interfaces of compile-time constants: PosID
 * holds small slot numbers, WindowID and EventID hold one string each, ButtonID holds string ids
 * plus two further groups for show and click events, and ShowPositonID holds four-digit placement
 * numbers. Many member names recur across groups, so one ad spot can have a PosID number, a
 * ButtonID string and a ShowPositonID number, and a bare name is ambiguous without its group.
 * Nothing here holds state or runs. Every field is implicitly public, static and final, so code
 * compiled against these values keeps its own inlined copy and must be rebuilt after a change.
 */
package com.dalsalia.protostar.constant;

/**
 * The outer interface declares no constants itself and only namespaces the groups, so values are
 * reached as Advertisement.PosID.INSERT and so on.
 */
public interface Advertisement {

    /**
     * PosID numbers do not map back to single names: 13 is shared by INSERT, RETURN_INSERT and
     * GAME_RETURN_INSERT_, 9 by DESK_RIGHT_BANNER and its three aliases, and 10, 14, 22 and 23 by
     * two names each, so a switch over these values can hold only one case label per number.
     */
    interface PosID {

        /**
         * 大厅插屏（有统计）
         */
        int INSERT = 13;
        /**
         * 领完提现保障金后看视频翻倍sign_in.sign
         */
        int TIXIAN_VIDEO = 15;
        /**
         * 额外一次排位赛的机会（看视频)
         */
        int CHANGCI_GET_HONGBAOQUAN_VIDEO = 18;
        /**
         * 额外一次排位赛的机会（看视频)
         */
        int CHANGCI_GET_JINDOU_VIDEO = 22;
        /**
         * 下一局结束后金豆奖励翻倍（看视频)
         */
        int NEXT_GAME_DOUBLE_JINDOU_VIDEO = 19;
        /**
         * 下一局免扣金豆（看视频)
         */
        int NEXT_GAME_MIANKOUJINDOU_VIDEO = 20;

        /**
         * 下一局底牌红包翻2倍（看视频)
         */
        int NEXT_GAME_DIPAI_VIDEO = 21;

        /**
         * 桌面看视频领金豆（无法领取抽屉看视频）
         */
        int ADD_JINDOU_VIDEO = 22;

        /**
         * 提现页面额外3次领取红包券（看视频)
         */
        int ACCOUT_TREBLE_HONGBAOQUAN_VIDEO = 23;

        /**
         * 提现页面额外2次领取红包券（看视频，弹窗）
         */
        int ACCOUT_DOUBLE_HONGBAOQUAN_VIDEO = 23;

        /**
         * 领取大厅红包(看视频，弹窗）
         */
        int HALL_HONGBAO_VIDEO = 24;

        /**
         * 登录界面领取金豆(看视频，弹窗）
         */
        int HALL_GET_JINDOU_VIDEO = 14;
        /**
         * 顺风局重新生成副牌（看视频，弹窗）
         */
        int WIN_ONLY_VIDEO = 25;
        /**
         * 提现页面开启额外宝箱（看视频，弹窗）
         */
        int ACCOUT_BAOXIANG_VIDEO = 11;
        /**
         * 转盘页面领取详情（弹窗）
         */
        int ZHUANPAN_VIDEO = 26;
        /**
         * 登录页面双倍签到
         */
        int LOGIN_DOUBLE_SIGN_VIDEO = 27;
        /**
         * 签到页面补签到（弹窗）
         */
        int QIANDAO_REWARD_VIDEO = 28;
        /**
         * 充值界面视频看完后额外领取收益
         */
        int SHIDUAN_REWARD_VIDEO = 29;

        /**
         * 用户首次打开app（弹窗）
         */
        int TASK_REWARD_VIDEO = 30;


        /**
         * 老用户打开app(弹窗)
         */
        int OLD_USER_JIESUAN = 31;



        /**
         * 回归任务奖励金豆的领取  id
         */
        int HUIGUIHONGBAO_JINDOU_VIDEO = 33;

        /**
         * 回归任务领取红包  id
         */
        int HUIGUIHONGBAO_VIDEO = 32;

        /**
         * 回归任务期间提现新增入口 id
         */
        int HUIGUI_TIXIAN_VIDEO = 34;

        /**
         * 新手观看视频  id
         */
        int XINSHOU_GUANKAN_VIDEO = 35;

        /**
         * 新手下载视频  id
         */
        int XINSHOU_XIAZAI_VIDEO = 36;

        /**
         * 日常观看视频  id
         */
        int RICHANG_GUANKAN_VIDEO = 37;

        /**
         * 日常下载视频  id
         */
        int RICHANG_XIAZAI_VIDEO = 38;

        /**
         * 每局开始红包券有视频奖励时View
         */
        int RETURN_INSERT = 13;

        /**
         * 庆祝版banner
         */
        int HALL_BANNER = 2;

        /**
         * 自动选机
         */
        int AUTO_DESK_CHOICE_VIDEO = 10;

        /**
         * 自己选桌
         */
        int DESK_CHOICE_VIDEO = 10;

        /**
         * 庆祝右侧banner
         */
        int DESK_RIGHT_BANNER = 9;

        /**
         * 庆祝本局结束后，红包提醒下banner
         */
        int GONGXI_BELOW_BANNER = DESK_RIGHT_BANNER;

        /**
         * 开宝箱后banner
         */
        int BAOXIANG_BELOW_BANNER = DESK_RIGHT_BANNER;

        /**
         * 结算界面后banner
         */
        int JIESUAN_BELOW_BANNER = DESK_RIGHT_BANNER;

        /**
         * Has no description; at 67 it lies outside the 2 to 38 range of every other slot here.
         */
        int TASK_CONG_JIABEI = 67;


        //===============================弹窗===============================
        /**
         * 领取补贴，并清零，不用视频30倍显示
         */
        int LACK_JINDOU_VIDEO = 12;

        /**
         * 庆祝获得红包券页弹窗广告
         */
        int SCREEN_POP_VIDEO = 14;

        /**
         * 游戏中插屏广告
         */
        int GAME_RETURN_INSERT_ = 13;


    }

    //禁用，无统计
    interface WindowID {
        /**
         * Unlike ButtonID, this group and EventID each carry a single string rather than one per
         * ad spot.
         */
        String WINDOW_ID = "78V38U7KYN";
    }

    //禁用，无统计
    interface EventID {
        String EVENT_ID = "4UO221R6OC";
    }

    /**
     * ButtonID names mostly follow PosID, but it adds DOUBLE_RECEIVE, DOUBLE_CLICK, HALL_SIDER and
     * HALL_PEA and has no banner or insert entries, so not every PosID name has a string here.
     */
    interface ButtonID {
        /**
         * 每日红包（弹窗）
         */
        String DOUBLE_RECEIVE = "ZNOB6IVMY4";
        /**
         * 领完提现保障金后看视频翻倍sign_in.sign
         */
        String TIXIAN_VIDEO = "7AQ5GS9V2O";
        /**
         * 领完提现保障金后看视频翻倍sign_in.sign*5
         */
        String HUIGUI_TIXIAN_VIDEO = "XDMJUOVXCY";
        /**
         * 抽奖后点击返回插屏
         */
        String DOUBLE_CLICK = "AA4YWD4085";
        /**
         * 额外一次排位赛的机会（看视频)
         */
        String CHANGCI_GET_HONGBAOQUAN_VIDEO = "VSHI660KDW";
        /**
         * 额外一次排位赛的机会（看视频)
         */
        String CHANGCI_GET_JINDOU_VIDEO = "ZHZ6KA5HTY";
        /**
         * 下一局结束后金豆奖励翻倍（看视频)
         */
        String NEXT_GAME_DOUBLE_JINDOU_VIDEO = "TXW9HPB2GP";
        /**
         * 下一局免扣金豆（看视频)
         */
        String NEXT_GAME_MIANKOUJINDOU_VIDEO = "3AXC0ZZOIW";

        /**
         * 下一局翻倍（看视频)
         */
        String NEXT_GAME_DIPAI_VIDEO = "D8FQUOQYGR";

        /**
         * 桌面看视频领金豆（无法领取抽屉看视频）
         */
        String ADD_JINDOU_VIDEO = "OIMLJNL4W8";

        /**
         * 提现页面额外3次领取红包券（看视频)
         */
        String ACCOUT_TREBLE_HONGBAOQUAN_VIDEO = "1RM2Y1JJ8K";

        /**
         * 提现页面额外2次领取红包券（看视频，弹窗）
         */
        String ACCOUT_DOUBLE_HONGBAOQUAN_VIDEO = "1ZEI4I1D86";

        /**
         * 领取大厅红包(看视频，弹窗）
         */
        String HALL_HONGBAO_VIDEO = "OQYPGCT390";

        /**
         * 登录界面领取金豆(看视频，弹窗）
         */
        String HALL_GET_JINDOU_VIDEO = "ATD4RBWZOB";
        /**
         * 顺风局重新生成副牌（看视频，弹窗）
         */
        String WIN_ONLY_VIDEO = "65OL9SWIUM";
        /**
         * 提现页面开启额外宝箱（看视频，弹窗）
         */
        String ACCOUT_BAOXIANG_VIDEO = "SMNLOXNVZF";
        /**
         * 转盘页面领取详情（弹窗）
         */
        String ZHUANPAN_VIDEO = "S4Y14TIQVE";
        /**
         * 登录页面双倍签到
         */
        String LOGIN_DOUBLE_SIGN_VIDEO = "2JM0XIZUWC";
        /**
         * 签到页面补签到（弹窗）
         */
        String QIANDAO_REWARD_VIDEO = "WQDOGWZPF9";
        /**
         * 充值界面视频看完后额外领取收益
         */
        String SHIDUAN_REWARD_VIDEO = "BEO946BGZQ";

        /**
         * 用户首次打开app（弹窗）
         */
        String TASK_REWARD_VIDEO = "1NXEJQHFOH";


        /**
         * 老用户打开app(弹窗)
         */
        String OLD_USER_JIESUAN = "D95AXU690V";


        /**
         * 首页底部bar里面领取红包（弹窗）
         */
        String HALL_SIDER = "R6CW7MC5MA";

        /**
         * 左侧pearl(加入房间)(弹窗）
         */
        String HALL_PEA = "0TT7CWMI67";

        /**
         * 领取补贴，并清零，不用视频30倍显示
         */
        String LACK_JINDOU_VIDEO = "CAI71JSZ1U";

        /**
         * 自动选桌
         */
        String AUTO_DESK_CHOICE_VIDEO = "M7FWQML4SH";

        /**
         * 自己选桌
         */
        String DESK_CHOICE_VIDEO = "K9OQDZ9BA4";

        /**
         * 回归任务奖励金豆的领取
         */
        String HUIGUIHONGBAO_JINDOU_VIDEO = "VGM20HLHU6";

        /**
         * 回归任务领取红包
         */
        String HUIGUIHONGBAO_VIDEO = "XDMJUOVXCY";

        /**
         * 新手观看视频
         */
        String XINSHOU_GUANKAN_VIDEO = "XL5F56LSU7";

        /**
         * 新手下载视频
         */
        String XINSHOU_XIAZAI_VIDEO = "1Z426REZPL";

        /**
         * 日常观看视频
         */
        String RICHANG_GUANKAN_VIDEO = "VLDO99KBGY";

        /**
         * 日常下载视频
         */
        String RICHANG_XIAZAI_VIDEO = "FK1DJSBWA4";

        /**
         * 庆祝获得红包券页弹窗广告
         */
        String SCREEN_POP_VIDEO = "3PGZHWTDB7";

        /**
         * Being nested in ButtonID, these are reached as ButtonID.videoAdShow.NAME; names such as
         * TIXIAN_VIDEO and HALL_GET_JINDOU_VIDEO also exist directly in ButtonID with different
         * strings, and inside this interface the local member hides the outer one.
         */
        interface videoAdShow {

            /**
             * Has no description; ButtonID and videoAdClick each hold a different string under
             * this same name.
             */
            String HUIGUIHONGBAO_JINDOU_VIDEO = "VLXZ4HM3OP";

            /**
             * 回归领红包
             */
            String HUIGUIHONGBAO_VIDEO = "VW68JZBWYE";

            /**
             * 回归领红包提现
             */
            String HUIGUI_TIXIAN_VIDEO = "5P1RDOPL20";

            /**
             * 提现页面提现金额展示弹窗
             */
            String TIXIAN_VIDEO = "7JBL5BC9S0";


            /**
             * 登录成功弹窗 领取金豆
             */
            String HALL_GET_JINDOU_VIDEO = "ZCKACTQ1LK";

            /**
             * 金豆翻倍弹窗
             */
            String DOUBLE_SHOW_VIDEO = "Z8PWMVM1KD";

            /**
             * 大厅手气任务签到助力弹窗
             */
            String TASK_QIANDAO_ZHULI = "YCB0S7GKL3";

        }

        /**
         * Six names match videoAdShow one for one; DOUBLE_CLICK_VIDEO has no show entry of that
         * name and videoAdShow's DOUBLE_SHOW_VIDEO has no click entry, so a show id cannot always
         * be paired with a click id by name.
         */
        interface videoAdClick {


            /**
             * 回归提现展示   点击签到按钮上报
             */
            String HUIGUI_TIXIAN_VIDEO = "Q84HBMIV9Z";

            /**
             * 回归领红包展示   点击领取按钮上报
             */
            String HUIGUIHONGBAO_VIDEO = "ZBJ2NK1NQX";

            /**
             * 回归领奖励金豆展示   点击领取按钮上报
             */
            String HUIGUIHONGBAO_JINDOU_VIDEO = "E3N1QFT96I";

            /**
             * 开局任务金豆翻倍弹窗  点击签到按钮
             */
            String DOUBLE_CLICK_VIDEO = "M940BTIRHH";

            /**
             * 金豆翻倍弹窗  点击签到按钮
             */
            String TASK_QIANDAO_ZHULI = "A8KADQ5ND0";
            /**
             * 登录成功弹窗 领取金豆 签到按钮
             */
            String HALL_GET_JINDOU_VIDEO = "WCK7CLEE1O";
            /**
             * 提现页面提现金额展示弹窗 领取按钮
             */
            String TIXIAN_VIDEO = "QS51FZQ2QA";

        }
    }

    /**
     * 广告展示位置
     */
    interface ShowPositonID {
        /**
         * Every value in this group is distinct, unlike PosID, so names that share a PosID number
         * are told apart here: INSERT and RETURN_INSERT are 1301 and 1302 though both are 13 in
         * PosID.
         */
        int INSERT = 1301;
        int TIXIAN_VIDEO = 1404;
        int CHANGCI_GET_HONGBAOQUAN_VIDEO = 2402;
        int CHANGCI_GET_JINDOU_VIDEO = 2401;
        int NEXT_GAME_DOUBLE_JINDOU_VIDEO = 2412;
        int NEXT_GAME_MIANKOUJINDOU_VIDEO = 2413;
        int NEXT_GAME_DIPAI_VIDEO = 2411;
        int ADD_JINDOU_VIDEO = 2403;
        int ACCOUT_TREBLE_HONGBAOQUAN_VIDEO = 2415;
        int ACCOUT_DOUBLE_HONGBAOQUAN_VIDEO = 2414;
        int HALL_HONGBAO_VIDEO = 1403;
        /**
         * HALL_GET_JINDOU_VIDEO and SCREEN_POP_VIDEO share 14 in PosID but are 1402 and 1401 here.
         */
        int HALL_GET_JINDOU_VIDEO = 1402;
        int WIN_ONLY_VIDEO = 2406;
        int ACCOUT_BAOXIANG_VIDEO = 2410;
        int ZHUANPAN_VIDEO = 2404;
        int LOGIN_DOUBLE_SIGN_VIDEO = 2405;
        int QIANDAO_REWARD_VIDEO = 1412;
        int SHIDUAN_REWARD_VIDEO = 1413;
        int TASK_REWARD_VIDEO = 1414;
        int OLD_USER_JIESUAN = 1415;
        int HUIGUIHONGBAO_JINDOU_VIDEO = 1405;
        int HUIGUIHONGBAO_VIDEO = 1406;
        int HUIGUI_TIXIAN_VIDEO = 1407;
        int XINSHOU_GUANKAN_VIDEO = 1408;
        int XINSHOU_XIAZAI_VIDEO = 1409;
        int RICHANG_GUANKAN_VIDEO = 1410;
        int RICHANG_XIAZAI_VIDEO = 1411;
        int RETURN_INSERT = 1302;
        int HALL_BANNER = 1201;
        int AUTO_DESK_CHOICE_VIDEO = 2409;
        int DESK_CHOICE_VIDEO = 2408;
        int DESK_RIGHT_BANNER = 2201;
        /**
         * The three banner aliases of DESK_RIGHT_BANNER (2201) get their own values 2204, 2203 and
         * 2202, whereas in PosID all three are bound to 9 through DESK_RIGHT_BANNER itself.
         */
        int GONGXI_BELOW_BANNER = 2204;
        int BAOXIANG_BELOW_BANNER = 2203;
        int JIESUAN_BELOW_BANNER = 2202;
        /**
         * TASK_CONG_JIABEI pairs by name with PosID's 67 and has no ButtonID string.
         */
        int TASK_CONG_JIABEI = 1431;
        /**
         * TASK_QIANDAO_ZHULI and DOUBLE_SHOW_VIDEO have no PosID member of the same name, though
         * both names appear in ButtonID.videoAdShow.
         */
        int TASK_QIANDAO_ZHULI = 1418;
        int DOUBLE_SHOW_VIDEO = 1432;
        int LACK_JINDOU_VIDEO = 2407;
        int SCREEN_POP_VIDEO = 1401;
        int GAME_RETURN_INSERT_ = 2301;
        /**
         * OPEN_SCREEN and RETURN_SCREEN occur in no other group here, so they have neither a PosID
         * number nor a button string.
         */
        int OPEN_SCREEN = 1101;
        int RETURN_SCREEN = 1102;
    }

}
