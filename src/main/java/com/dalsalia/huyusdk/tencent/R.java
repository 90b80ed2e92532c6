package com.dalsalia.huyusdk.tencent;

public final class R {
    public static final class drawable {
        public static final int gdt_banner_background = 0x7f0800bd;
        public static final int gdt_banner_default_icon = 0x7f0800be;
        public static final int gdt_ic_express_back_to_port = 0x7f0800bf;
        public static final int gdt_ic_express_close = 0x7f0800c0;
        public static final int gdt_ic_express_enter_fullscreen = 0x7f0800c1;
        public static final int gdt_ic_express_pause = 0x7f0800c2;
        public static final int gdt_ic_express_play = 0x7f0800c3;
        public static final int gdt_ic_express_volume_off = 0x7f0800c4;
        public static final int gdt_ic_express_volume_on = 0x7f0800c5;
        public static final int gdt_open = 0x7f0800c6;
        public static final int hys_ad_banner = 0x7f0800d7;
        public static final int hys_tencent_ad = 0x7f0800ef;
        public static final int hys_tencent_ad_type_bg = 0x7f0800f0;
        public static final int hys_tencent_close = 0x7f0800f1;
        public static final int hys_tencent_close_inter = 0x7f0800f2;
        public static final int hys_tencent_default_image = 0x7f0800f3;
        public static final int hys_tencent_divide = 0x7f0800f4;
        public static final int hys_tencent_jump_bg = 0x7f0800f5;
        public static final int hys_tencent_no_voice_btn = 0x7f0800f6;
        public static final int hys_tencent_oral = 0x7f0800f7;
        public static final int hys_tencent_voice_btn = 0x7f0800f8;
        public static final int hys_view_shape = 0x7f0800f9;
    }

    public static final class layout {
        public static final int hys_tencent_banner = 0x7f0c00a7;
        public static final int hys_tencent_dialog = 0x7f0c00a8;
        public static final int hys_tencent_layout_splash = 0x7f0c00a9;
        public static final int hys_tencent_native_splash2 = 0x7f0c00ab;
        public static final int hys_tencent_video = 0x7f0c00ac;
        public static final int hys_tentcent_news = 0x7f0c00ad;
    }

    public static final class id {
        public static final int hys_ad_icon = 0x7f0901b5;
        public static final int hys_banner_close = 0x7f0901bb;
        public static final int hys_banner_iv = 0x7f0901bc;
        public static final int hys_banner_layout = 0x7f0901bd;
        public static final int hys_close = 0x7f0901c3;
        public static final int hys_custom_container = 0x7f0901c7;
        public static final int hys_des = 0x7f0901c8;
        public static final int hys_desc_detail = 0x7f0901ca;
        public static final int hys_gdt_media_view = 0x7f0901cb;
        public static final int hys_image = 0x7f0901cd;
        public static final int hys_img_1 = 0x7f0901ce;
        public static final int hys_img_2 = 0x7f0901cf;
        public static final int hys_img_3 = 0x7f0901d0;
        public static final int hys_img_poster = 0x7f0901d1;
        public static final int hys_iv_ad = 0x7f0901d2;
        public static final int hys_iv_close = 0x7f0901d3;
        public static final int hys_iv_splash = 0x7f0901d4;
        public static final int hys_iv_splash_img = 0x7f0901d5;
        public static final int hys_jump_layout = 0x7f0901d6;
        public static final int hys_landing_page_close = 0x7f0901d7;
        public static final int hys_landing_page_layout = 0x7f0901d8;
        public static final int hys_media_layout = 0x7f0901d9;
        public static final int hys_native_3img = 0x7f0901db;
        public static final int hys_native_3img_ad_container = 0x7f0901dc;
        public static final int hys_native_3img_desc = 0x7f0901dd;
        public static final int hys_native_3img_title = 0x7f0901de;
        public static final int hys_root = 0x7f0901e8;
        public static final int hys_tencent_ad_container = 0x7f0901ea;
        public static final int hys_tencent_ad_type = 0x7f0901eb;
        public static final int hys_tencent_ad_type2 = 0x7f0901ec;
        public static final int hys_tencent_big_icon = 0x7f0901ed;
        public static final int hys_tencent_countDown = 0x7f0901ee;
        public static final int hys_tencent_countDown_layout = 0x7f0901ef;
        public static final int hys_tencent_desc = 0x7f0901f0;
        public static final int hys_tencent_mediaView = 0x7f0901f1;
        public static final int hys_tencent_video_desc = 0x7f0901f2;
        public static final int hys_tencent_video_desc2 = 0x7f0901f3;
        public static final int hys_tencent_voice_control = 0x7f0901f4;
        public static final int hys_tencent_voice_control_button = 0x7f0901f5;
        public static final int hys_tencnet_video_title = 0x7f0901f6;
        public static final int hys_tencnet_video_title2 = 0x7f0901f7;
        public static final int hys_tentcent_iv_close = 0x7f0901f8;
        public static final int hys_tentcent_iv_splash = 0x7f0901f9;
        public static final int hys_tentcent_jump_layout = 0x7f0901fa;
        public static final int hys_tentcent_tv_tick = 0x7f0901fb;
        public static final int hys_text_layout = 0x7f0901fc;
        public static final int hys_title = 0x7f0901fd;
        public static final int hys_tv_tick = 0x7f0901fe;
        public static final int hys_video_icon = 0x7f090202;
        public static final int hys_video_icon2 = 0x7f090203;
        public static final int hys_view_detail = 0x7f090208;
        public static final int native_container = 0x7f090325;
    }

    public static final class anim {
        public static final int cycle = 0x7f01001b;
        public static final int shake = 0x7f010028;
    }
}
