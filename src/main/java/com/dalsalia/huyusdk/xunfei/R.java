package com.dalsalia.huyusdk.xunfei;

/** Application-specific resources. */
public final class R {
  public static final class drawable {
    public static final int ifly_ad_background_circle=0x7f080130;
    public static final int ifly_ad_btn_pause=0x7f080131;
    public static final int ifly_ad_btn_start=0x7f080132;
    public static final int ifly_ad_icon_download=0x7f080133;
    public static final int ifly_ad_jz_bottom_progress=0x7f080134;
    public static final int ifly_ad_jz_bottom_seek_progress=0x7f080135;
    public static final int ifly_ad_jz_bottom_seek_thumb=0x7f080136;
    public static final int ifly_ad_jz_click_pause_selector=0x7f080137;
    public static final int ifly_ad_jz_click_play_selector=0x7f080138;
    public static final int ifly_ad_jz_click_replay_selector=0x7f080139;
    public static final int ifly_ad_jz_close_volume=0x7f08013a;
    public static final int ifly_ad_jz_enlarge=0x7f08013b;
    public static final int ifly_ad_jz_loading=0x7f08013c;
    public static final int ifly_ad_jz_loading_bg=0x7f08013d;
    public static final int ifly_ad_jz_open_volume=0x7f08013e;
    public static final int ifly_ad_jz_pause_normal=0x7f08013f;
    public static final int ifly_ad_jz_pause_pressed=0x7f080140;
    public static final int ifly_ad_jz_play_normal=0x7f080141;
    public static final int ifly_ad_jz_play_pressed=0x7f080142;
    public static final int ifly_ad_jz_replay_normal=0x7f080143;
    public static final int ifly_ad_jz_replay_pressed=0x7f080144;
    public static final int ifly_ad_jz_seek_thumb_normal=0x7f080145;
    public static final int ifly_ad_jz_seek_thumb_pressed=0x7f080146;
    public static final int ifly_ad_jz_shrink=0x7f080147;
    public static final int ifly_ad_jz_square_bg=0x7f080148;
  }
  public static final class id {
    public static final int hys_iv_ad=0x7f0901d2;
    public static final int hys_iv_close=0x7f0901d3;
    public static final int hys_iv_splash=0x7f0901d4;
    public static final int hys_jump_layout=0x7f0901d6;
    public static final int hys_tv_tick=0x7f0901fe;
    public static final int ifly_ad_bottom_seek_bar=0x7f090210;
    public static final int ifly_ad_cur_time=0x7f090211;
    public static final int ifly_ad_fullscreen_btn=0x7f090212;
    public static final int ifly_ad_layout_bottom=0x7f090213;
    public static final int ifly_ad_layout_retry=0x7f090214;
    public static final int ifly_ad_loading_progress=0x7f090215;
    public static final int ifly_ad_play_state_btn=0x7f090216;
    public static final int ifly_ad_retry_btn=0x7f090217;
    public static final int ifly_ad_surface_container=0x7f090218;
    public static final int ifly_ad_thumb=0x7f090219;
    public static final int ifly_ad_total_time=0x7f09021a;
    public static final int ifly_ad_volume_btn=0x7f09021b;
    public static final int ifly_splash_skip=0x7f09021c;
    public static final int ifly_splash_web=0x7f09021d;
    public static final int notify_down_ctrl=0x7f09034a;
    public static final int notify_icon=0x7f09034b;
    public static final int notify_progress=0x7f09034c;
    public static final int notify_progress_status=0x7f09034d;
    public static final int notify_progress_title=0x7f09034e;
    public static final int notify_title=0x7f09034f;
  }
  public static final class layout {
    public static final int hys_layout_splash=0x7f0c00a5;
    public static final int ifly_ad_download_notify=0x7f0c00b1;
    public static final int ifly_ad_jz_layout_standard=0x7f0c00b2;
    public static final int ifly_ad_splash_template=0x7f0c00b3;
  }
  public static final class mipmap {
    public static final int hys_ad=0x7f0e0000;
    public static final int hys_close=0x7f0e0008;
    public static final int hys_divide=0x7f0e000b;
    public static final int hys_jump_bg=0x7f0e0012;
  }
  public static final class string {
    public static final int app_name=0x7f100042;
    public static final int ifly_click_skip=0x7f1000d8;
  }
  public static final class xml {
    public static final int ifly_file_path=0x7f130002;
  }
}
