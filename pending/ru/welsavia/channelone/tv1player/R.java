package ru.welsavia.channelone.tv1player;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int is_tablet = 2131034119;

        private bool() {
        }
    }

    public static final class color {
        public static int accent = 2131099673;
        public static int ad_video_progress = 2131099676;
        public static int dialog_buttons_text = 2131099859;
        public static int gray_10 = 2131099893;
        public static int primary_dark = 2131100822;
        public static int primary_text = 2131100827;
        public static int quality_check_color_text = 2131100833;
        public static int secondary_text = 2131100843;
        public static int translucent_black_10_percent = 2131100894;
        public static int translucent_black_25_percent = 2131100895;
        public static int translucent_black_40_percent = 2131100896;
        public static int translucent_black_50_percent = 2131100897;
        public static int translucent_black_75_percent = 2131100898;
        public static int translucent_black_90_percent = 2131100899;
        public static int translucent_primary_dark_50_percent = 2131100900;
        public static int translucent_white_50_percent = 2131100901;
        public static int transparent = 2131100902;
        public static int video_shadow = 2131100903;
        public static int white = 2131100904;
        public static int window_background = 2131100905;

        private color() {
        }
    }

    public static final class dimen {
        public static int abc_button_inset_vertical_material_modify = 2131165204;
        public static int abc_button_padding_horizontal_material_modify = 2131165206;
        public static int abc_control_corner_material_modify = 2131165211;
        public static int abc_control_inset_horizontal_material_modify = 2131165212;
        public static int abc_control_padding_material_modify = 2131165215;
        public static int blackout_message_text_size = 2131165277;
        public static int video_panel_height = 2131167086;
        public static int video_play_button_size = 2131167087;
        public static int video_progress_height = 2131167088;
        public static int video_thumb_offset = 2131167089;
        public static int video_thumb_size = 2131167090;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int abc_btn_modify_mtrl_shape = 2131230979;
        public static int abc_btn_modify_mtrl_shape_focused = 2131230980;
        public static int ad_seek_bar_progress = 2131231051;
        public static int background_duration = 2131231057;
        public static int black_gradient = 2131231093;
        public static int custom_check_button = 2131231258;
        public static int dialog_button_selector = 2131231278;
        public static int ic_cast = 2131231421;
        public static int ic_cast_connected = 2131231422;
        public static int ic_check_24dp = 2131231426;
        public static int ic_check_empty_24dp = 2131231427;
        public static int ic_close_white_24dp = 2131231441;
        public static int ic_logo_valvoro = 2131231523;
        public static int ic_pause_white_48dp = 2131231690;
        public static int ic_play_arrow_white_36dp = 2131231693;
        public static int ic_play_arrow_white_48dp = 2131231694;
        public static int ic_settings = 2131231718;
        public static int ic_skip_next_white = 2131231722;
        public static int ic_skip_previous_white = 2131231723;
        public static int ic_subtitles = 2131231725;
        public static int ic_volume_off_white_24dp = 2131231753;
        public static int ic_volume_up_white_24dp = 2131231755;
        public static int seek_bar_progress = 2131232153;
        public static int shadow_bottom = 2131232158;
        public static int shadow_top = 2131232159;
        public static int thumb = 2131232176;
        public static int translucent_black_button_selector = 2131232184;
        public static int translucent_dialog_item_selector = 2131232185;
        public static int translucent_media_button_selector = 2131232186;
        public static int volume_button = 2131232213;

        private drawable() {
        }
    }

    public static final class id {
        public static int ad_container = 2131361874;
        public static int blackout_default_message = 2131361975;
        public static int bottomDivider = 2131361996;
        public static int button = 2131362057;
        public static int buttonLayout = 2131362058;
        public static int cancel_action = 2131362080;
        public static int cast_layout = 2131362112;
        public static int checkQualityAuto = 2131362161;
        public static int checkQualityHigh = 2131362162;
        public static int checkQualityLow = 2131362163;
        public static int checkQualityMedium = 2131362164;
        public static int controls_layout = 2131362254;
        public static int durationText = 2131362398;
        public static int fmd_confirm_button = 2131362572;
        public static int fmd_message = 2131362573;
        public static int fmd_title = 2131362574;
        public static int itemRootView = 2131362736;
        public static int large_progress_bar = 2131362778;
        public static int live_stream_controls = 2131362831;
        public static int logo_valvoro = 2131362875;
        public static int pause_button = 2131363163;
        public static int play_button = 2131363179;
        public static int player_view = 2131363206;
        public static int positive_action = 2131363215;
        public static int previewImage = 2131363225;
        public static int program_title = 2131363235;
        public static int program_title_panel = 2131363236;
        public static int progress_bar = 2131363242;
        public static int qualityButton = 2131363264;
        public static int seek_bar_panel = 2131363379;
        public static int subtitlesButton = 2131363536;
        public static int text = 2131363583;
        public static int titleText = 2131363716;
        public static int topDivider = 2131363775;
        public static int tvis_container = 2131363818;
        public static int txt_uid = 2131363846;
        public static int txt_version = 2131363847;
        public static int watermark_container = 2131363922;

        private id() {
        }
    }

    public static final class layout {
        public static int fragment_msg_dialog = 2131558740;
        public static int fragment_quality_dialog = 2131558788;
        public static int fragment_valvoro_player = 2131558839;
        public static int item_video_panel = 2131558893;
        public static int layout_live_stream_controls = 2131558894;
        public static int snakebar_view = 2131559205;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2132017215;
        public static int base_activity_dialog_ok = 2132017290;
        public static int blackout_message = 2132017291;
        public static int error_drm_not_supported = 2132018475;
        public static int error_drm_unknown = 2132018476;
        public static int error_drm_unsupported_scheme = 2132018477;
        public static int geo_block_message = 2132018659;
        public static int loading_timeout_message = 2132018716;
        public static int quality_1080p = 2132019497;
        public static int quality_240p = 2132019498;
        public static int quality_360p = 2132019499;
        public static int quality_480p = 2132019500;
        public static int quality_720p = 2132019501;
        public static int quality_auto = 2132019502;
        public static int quality_cancel = 2132019503;
        public static int quality_high = 2132019504;
        public static int quality_low = 2132019505;
        public static int quality_medium = 2132019506;
        public static int quality_ok = 2132019507;
        public static int quality_title = 2132019508;
        public static int remote_config_error_text = 2132019537;
        public static int remote_config_error_title = 2132019538;
        public static int video_close_button_text = 2132019916;
        public static int video_exit_button = 2132019917;
        public static int video_live_stream_error_text = 2132019918;
        public static int video_live_stream_error_title = 2132019919;
        public static int video_retry_button = 2132019920;

        private string() {
        }
    }

    public static final class style {
        public static int AdvertButton = 2132082689;
        public static int BlackoutDefaultMessageTheme = 2132082993;
        public static int BorderlessButton = 2132082994;
        public static int CustomCheck = 2132083067;
        public static int ProgressBarTheme = 2132083298;
        public static int vtv_player_pause_button = 2132084300;
        public static int vtv_player_play_button = 2132084301;
        public static int vtv_player_program_title = 2132084302;
        public static int vtv_player_quality_button = 2132084303;
        public static int vtv_player_subtitles_button = 2132084304;

        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2132213775;

        private xml() {
        }
    }
}
