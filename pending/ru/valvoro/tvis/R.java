package ru.valvoro.tvis;

public final class R {
  private R() {}

  public static final class anim {
    public static int scale_in = 0x7f010034;

    public static int scale_out = 0x7f010035;

    private anim() {}
  }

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

    public static int play = 0x7f08052e;

    public static int play_focused = 0x7f08052f;

    public static int play_standart = 0x7f080530;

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

  public static final class layout {
    public static int view_loading_v = 0x7f0d0330;

    private layout() {}
  }

  public static final class plurals {
    public static int seconds = 0x7f12000c;

    private plurals() {}
  }

  public static final class string {
    public static int ad_dialog_negative = 0x7f14001f;

    public static int ad_dialog_positive = 0x7f140020;

    public static int app_name = 0x7f14003f;

    public static int default_ad_title = 0x7f140390;

    public static int go_to = 0x7f1405e5;

    public static int go_to_ad_site = 0x7f1405e6;

    public static int skip = 0x7f140a46;

    public static int tv_go_to = 0x7f140ac1;

    private string() {}
  }
}
