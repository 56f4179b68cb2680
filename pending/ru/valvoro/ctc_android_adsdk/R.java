package ru.valvoro.ctc_android_adsdk;

public final class R {
  private R() {}

  public static final class color {
    public static int button_bg = 0x7f060073;

    public static int button_text_color = 0x7f060076;

    public static int white = 0x7f0604e8;

    private color() {}
  }

  public static final class dimen {
    public static int margin_button_horizontal = 0x7f0704ee;

    public static int margin_button_vertical = 0x7f0704ef;

    public static int radius_count_shadow = 0x7f07070d;

    public static int step_count_shadow = 0x7f070740;

    public static int tv_button_height = 0x7f070768;

    public static int tv_button_width = 0x7f070769;

    public static int tv_margin_button_horizontal = 0x7f07076b;

    public static int tv_margin_button_vertical = 0x7f07076c;

    private dimen() {}
  }

  public static final class drawable {
    public static int adsdk_close = 0x7f08014c;

    public static int button_bg = 0x7f0801a0;

    public static int close_ic_standart = 0x7f0801f8;

    public static int count_shadow_bg = 0x7f080218;

    public static int more_vert = 0x7f0804bd;

    public static int play = 0x7f08052e;

    public static int play_focused = 0x7f08052f;

    public static int play_standart = 0x7f080530;

    public static int shape_button_bg_rounded_gray = 0x7f0805a0;

    public static int tv_ad_button_bg = 0x7f0805c7;

    public static int tv_ad_button_bg_focused = 0x7f0805c8;

    public static int tv_ad_button_bg_standart = 0x7f0805c9;

    public static int tv_close_bg = 0x7f0805cb;

    public static int tv_close_bg_focused = 0x7f0805cc;

    public static int tv_close_bg_standart = 0x7f0805cd;

    public static int tv_close_ic = 0x7f0805ce;

    public static int tv_close_ic_focused = 0x7f0805cf;

    public static int tv_close_ic_standart = 0x7f0805d0;

    private drawable() {}
  }

  public static final class font {
    public static int google_sans_medium = 0x7f090004;

    public static int google_sans_medium_italic = 0x7f090005;

    private font() {}
  }

  public static final class id {
    public static int adTitleV = 0x7f0a004f;

    public static int adTuneV = 0x7f0a0050;

    public static int closeAdV = 0x7f0a0195;

    public static int closeBtnV = 0x7f0a0196;

    public static int countdownTextV = 0x7f0a01d1;

    public static int exo_player_view = 0x7f0a02b6;

    public static int instream_ad_view = 0x7f0a03a3;

    public static int nsk_ads_layout = 0x7f0a0527;

    public static int openAdV = 0x7f0a0533;

    public static int playButtonV = 0x7f0a056a;

    public static int playerViewV = 0x7f0a0574;

    public static int player_layer = 0x7f0a057c;

    public static int progressBarV = 0x7f0a05a7;

    public static int skipAdV = 0x7f0a0659;

    public static int touchArea = 0x7f0a07c7;

    public static int txt_ad_info = 0x7f0a07f0;

    public static int txt_erid = 0x7f0a07f6;

    private id() {}
  }

  public static final class layout {
    public static int vast_overlay_v = 0x7f0d032e;

    public static int view_loading_v = 0x7f0d0330;

    public static int view_mraid_v = 0x7f0d0331;

    public static int view_nsk = 0x7f0d0333;

    public static int view_player_layer_v = 0x7f0d0334;

    public static int view_vast_v = 0x7f0d0335;

    public static int view_yandex_instream_v = 0x7f0d0336;

    private layout() {}
  }

  public static final class plurals {
    public static int seconds = 0x7f12000c;

    private plurals() {}
  }

  public static final class string {
    public static int ad_dialog_negative = 0x7f14001f;

    public static int ad_dialog_positive = 0x7f140020;

    public static int advertiser_information = 0x7f14002e;

    public static int app_name = 0x7f14003f;

    public static int copy_token = 0x7f140179;

    public static int default_ad_title = 0x7f140390;

    public static int go_to = 0x7f1405e5;

    public static int go_to_ad_site = 0x7f1405e6;

    public static int skip = 0x7f140a46;

    public static int tv_go_to = 0x7f140ac1;

    private string() {}
  }
}
