package com.dalsalia.huyusdk.kuaishou;

public final class R {

    public static final class mipmap {
        public static final int ic_launcher = 2131623955;

        public static final int ic_launcher_round = 2131623956;
    }

    public static final class string {
        public static final int ksad_download_finished = 2131755234;

        public static final int ksad_download_install = 2131755235;

        public static final int ksad_download_installing = 2131755236;

        public static final int ksad_download_now = 2131755237;

        public static final int ksad_download_open = 2131755238;

        public static final int ksad_install_failed = 2131755239;

        public static final int ksad_look_detail = 2131755240;

        public static final int ksad_video_dialog_close_tip = 2131755241;

        public static final int ksad_video_dialog_close_tip_30s = 2131755242;
    }

    public static final class layout {
        public static final int ksad_activity_feed_download = 2131493069;

        public static final int ksad_activity_fullscreen_video = 2131493070;

        public static final int ksad_activity_reward_video = 2131493071;

        public static final int ksad_activity_webview = 2131493072;

        public static final int ksad_app_score = 2131493073;

        public static final int ksad_dialog_adwebview = 2131493074;

        public static final int ksad_feed_app_download = 2131493075;

        public static final int ksad_feed_label_dislike = 2131493076;

        public static final int ksad_feed_label_dislike_bottom = 2131493077;

        public static final int ksad_feed_open_h5 = 2131493078;

        public static final int ksad_feed_text_above_group_image = 2131493079;

        public static final int ksad_feed_text_above_image = 2131493080;

        public static final int ksad_feed_text_above_video = 2131493081;

        public static final int ksad_feed_text_below_image = 2131493082;

        public static final int ksad_feed_text_below_video = 2131493083;

        public static final int ksad_feed_text_immerse_image = 2131493084;

        public static final int ksad_feed_text_left_image = 2131493085;

        public static final int ksad_feed_text_right_image = 2131493086;

        public static final int ksad_feed_video_palyer_controller = 2131493087;

        public static final int ksad_notification_download_completed = 2131493088;

        public static final int ksad_notification_download_progress = 2131493089;

        public static final int ksad_video_close_dialog = 2131493090;

        public static final int ksad_video_play_bar_app_landscape = 2131493091;

        public static final int ksad_video_play_bar_app_portrait = 2131493092;

        public static final int ksad_video_play_bar_h5 = 2131493093;

        public static final int ksad_video_tf_bar_app_landscape = 2131493094;

        public static final int ksad_video_tf_bar_app_portrait_horizontal = 2131493095;

        public static final int ksad_video_tf_bar_app_portrait_vertical = 2131493096;

        public static final int ksad_video_tf_bar_h5_landscape = 2131493097;

        public static final int ksad_video_tf_bar_h5_portrait_horizontal = 2131493098;

        public static final int ksad_video_tf_bar_h5_portrait_vertical = 2131493099;

        public static final int ksad_video_tf_view_landscape_horizontal = 2131493100;

        public static final int ksad_video_tf_view_landscape_vertical = 2131493101;

        public static final int ksad_video_tf_view_portrait_horizontal = 2131493102;

        public static final int ksad_video_tf_view_portrait_vertical = 2131493103;
    }

    public static final class id {
        public static final int actionbar = 2131296331;

        public static final int ad_desc = 2131296342;

        public static final int ad_dislike = 2131296343;

        public static final int ad_download_container = 2131296344;

        public static final int ad_h5_container = 2131296345;

        public static final int ad_image = 2131296346;

        public static final int ad_image_left = 2131296347;

        public static final int ad_image_mid = 2131296348;

        public static final int ad_image_right = 2131296349;

        public static final int ad_label_play_bar = 2131296350;

        public static final int app_desc = 2131296365;

        public static final int app_download = 2131296366;

        public static final int app_download_before = 2131296367;

        public static final int app_download_btn = 2131296368;

        public static final int app_download_count = 2131296369;

        public static final int app_download_cover = 2131296370;

        public static final int app_icon = 2131296371;

        public static final int app_introduce = 2131296372;

        public static final int app_name = 2131296373;

        public static final int app_score = 2131296374;

        public static final int app_title = 2131296375;

        public static final int close_btn = 2131296486;

        public static final int container = 2131296494;

        public static final int continue_btn = 2131296504;

        public static final int data_flow_container = 2131296529;

        public static final int data_flow_play = 2131296530;

        public static final int data_flow_tip = 2131296531;

        public static final int download_bar = 2131296558;

        public static final int download_bar_cover = 2131296559;

        public static final int download_container = 2131296561;

        public static final int download_icon = 2131296562;

        public static final int download_install = 2131296564;

        public static final int download_name = 2131296565;

        public static final int download_percent_num = 2131296566;

        public static final int download_progress = 2131296567;

        public static final int download_size = 2131296568;

        public static final int download_status = 2131296569;

        public static final int h5_desc = 2131296657;

        public static final int h5_open = 2131296659;

        public static final int h5_open_btn = 2131296660;

        public static final int h5_open_cover = 2131296661;

        public static final int image_container = 2131296805;

        public static final int ksad_video_webview = 2131296886;

        public static final int kwad_adwebview = 2131296887;

        public static final int kwad_titlebar_lefimg = 2131296888;

        public static final int kwad_titlebar_title = 2131296889;

        public static final int play_bar_desc = 2131297159;

        public static final int score_fifth = 2131297272;

        public static final int score_fourth = 2131297273;

        public static final int title = 2131297435;

        public static final int video_app_tail_frame = 2131297761;

        public static final int video_complete_app_container = 2131297762;

        public static final int video_complete_h5_container = 2131297763;

        public static final int video_container = 2131297764;

        public static final int video_count_down = 2131297765;

        public static final int video_error_container = 2131297767;

        public static final int video_h5_tail_frame = 2131297768;

        public static final int video_landscape_horizontal = 2131297769;

        public static final int video_landscape_vertical = 2131297770;

        public static final int video_network_unavailable = 2131297771;

        public static final int video_page_close = 2131297772;

        public static final int video_play_bar_app_landscape = 2131297773;

        public static final int video_play_bar_app_portrait = 2131297774;

        public static final int video_play_bar_h5 = 2131297775;

        public static final int video_portrait_horizontal = 2131297776;

        public static final int video_portrait_vertical = 2131297777;

        public static final int video_progress = 2131297778;

        public static final int video_reward_icon = 2131297779;

        public static final int video_skip_icon = 2131297780;

        public static final int video_sound_switch = 2131297781;

        public static final int video_tail_frame_container = 2131297782;

        public static final int video_texture_view = 2131297783;

        public static final int video_thumb_container = 2131297784;

        public static final int video_thumb_image = 2131297785;

        public static final int video_thumb_img = 2131297786;

        public static final int video_thumb_left = 2131297787;

        public static final int video_thumb_mid = 2131297788;

        public static final int video_thumb_right = 2131297789;
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131230982;

        public static final int ic_launcher_foreground = 2131230983;

        public static final int ksad_ad_dislike_bottom = 2131231075;

        public static final int ksad_ad_dislike_gray = 2131231076;

        public static final int ksad_ad_dislike_white = 2131231077;

        public static final int ksad_ad_label_black = 2131231078;

        public static final int ksad_ad_label_gray = 2131231079;

        public static final int ksad_ad_label_immerse = 2131231080;

        public static final int ksad_ad_label_white = 2131231081;

        public static final int ksad_ad_label_white_padding = 2131231082;

        public static final int ksad_app_download_icon = 2131231083;

        public static final int ksad_app_score_gray = 2131231084;

        public static final int ksad_app_score_half = 2131231085;

        public static final int ksad_app_score_yellow = 2131231086;

        public static final int ksad_default_app_icon = 2131231087;

        public static final int ksad_feed_app_download_before_bg = 2131231088;

        public static final int ksad_feed_download_progress = 2131231089;

        public static final int ksad_feed_immerse_image_bg = 2131231090;

        public static final int ksad_h5_detail_icon = 2131231091;

        public static final int ksad_notification_default_icon = 2131231092;

        public static final int ksad_notification_install_bg = 2131231093;

        public static final int ksad_notification_progress = 2131231094;

        public static final int ksad_notification_small_icon = 2131231095;

        public static final int ksad_sdk_logo = 2131231096;

        public static final int ksad_video_actionbar_app_progress = 2131231097;

        public static final int ksad_video_actionbar_cover_bg = 2131231098;

        public static final int ksad_video_actionbar_cover_pressed = 2131231099;

        public static final int ksad_video_actionbar_h5_bg = 2131231100;

        public static final int ksad_video_app_12_bg = 2131231101;

        public static final int ksad_video_app_16_bg = 2131231102;

        public static final int ksad_video_app_20_bg = 2131231103;

        public static final int ksad_video_btn_bg = 2131231104;

        public static final int ksad_video_closedialog_bg = 2131231105;

        public static final int ksad_video_install_bg = 2131231106;

        public static final int ksad_video_page_close = 2131231107;

        public static final int ksad_video_play_continue_bg = 2131231108;

        public static final int ksad_video_progress = 2131231109;

        public static final int ksad_video_reward_icon = 2131231110;

        public static final int ksad_video_skip_icon = 2131231111;

        public static final int ksad_video_sound_close = 2131231112;

        public static final int ksad_video_sound_open = 2131231113;

        public static final int ksad_video_sound_selector = 2131231114;

        public static final int ksad_webview_titlebar_back = 2131231115;

        public static final int ksad_webview_titlebar_back_normal = 2131231116;
    }

    public static final class xml {
        public static final int ksad_file_paths = 2131951619;
    }
}
