package ru.zallalin.androidmobile;

public final class R {
    public static final class id {
        public static int img_google_pay_vertical=0x7f0a0390;

        public static int img_profile=0x7f0a0391;

        public static int img_profile_block=0x7f0a0392;

        public static int indicator_view_first=0x7f0a0398;

        public static int indicator_view_fourth=0x7f0a0399;

        public static int indicator_view_second=0x7f0a039a;

        public static int indicator_view_third=0x7f0a039b;

        public static int initial=0x7f0a039d;

        public static int input=0x7f0a039e;

        public static int input_cancel=0x7f0a039f;

        public static int input_layout=0x7f0a03a0;

        public static int input_search=0x7f0a03a1;

        public static int interface_language_item=0x7f0a03a9;

        public static int internal_error_layout=0x7f0a03aa;

        public static int itemImage=0x7f0a03af;

        public static int itemTitle=0x7f0a03b1;

        public static int item_image=0x7f0a03b6;

        public static int item_language_legal_selection=0x7f0a03ba;

        public static int item_profile_container=0x7f0a03be;

        public static int item_search_card_badge=0x7f0a03bf;

        public static int item_search_content=0x7f0a03c0;

        public static int item_search_empty_view=0x7f0a03c1;

        public static int item_switch=0x7f0a03c3;

        public static int item_text=0x7f0a03c4;

        public static int item_title_2=0x7f0a03c6;

        public static int items_layout_grid=0x7f0a03c9;

        public static int items_layout_part_one=0x7f0a03ca;

        public static int items_layout_part_two=0x7f0a03cb;

        public static int items_recycler_view=0x7f0a03cc;

        public static int items_recyclerview=0x7f0a03cd;

        public static int items_viewpager=0x7f0a03ce;

        public static int iv_check_box=0x7f0a03cf;

        public static int iv_poster=0x7f0a03d0;

        public static int iv_sound_off=0x7f0a03d1;

        public static int iv_sound_on=0x7f0a03d2;

        public static int label_text_view=0x7f0a03d5;

        public static int language_selection_desc=0x7f0a03d8;

        public static int languages_legal_radiogroup=0x7f0a03d9;

        public static int layout_audio=0x7f0a03dc;

        public static int layout_buttons=0x7f0a03dd;

        public static int layout_first=0x7f0a03de;

        public static int layout_image_trending_line=0x7f0a03df;

        public static int layout_quality=0x7f0a03e0;

        public static int layout_second=0x7f0a03e1;

        public static int layout_speeds=0x7f0a03e2;

        public static int layout_stream_list=0x7f0a03e3;

        public static int layout_subtitles=0x7f0a03e4;

        public static int left_gradient=0x7f0a03e7;

        public static int license_agreement_block=0x7f0a03eb;

        public static int license_agreement_checkbox=0x7f0a03ec;

        public static int license_agreement_error_text=0x7f0a03ed;

        public static int license_agreement_text=0x7f0a03ee;

        public static int like_block=0x7f0a03f0;

        public static int like_block_title=0x7f0a03f1;

        public static int like_button=0x7f0a03f2;

        public static int like_confirmed_button=0x7f0a03f3;

        public static int like_layout=0x7f0a03f4;

        public static int linearLayout3=0x7f0a03f9;

        public static int linearLayout5=0x7f0a03fa;

        public static int linearLayoutCompat=0x7f0a03fb;

        public static int linearLayoutCompat2=0x7f0a03fc;

        public static int linear_layout_container=0x7f0a03fd;

        public static int liner_base=0x7f0a03fe;

        public static int link_card_button=0x7f0a03ff;

        public static int link_card_text=0x7f0a0400;

        public static int list_articles=0x7f0a0402;

        public static int list_attach_image=0x7f0a0403;

        public static int list_catchups=0x7f0a0404;

        public static int list_category=0x7f0a0405;

        public static int list_chat=0x7f0a0406;

        public static int list_chips=0x7f0a0407;

        public static int list_hashtags=0x7f0a0408;

        public static int list_recent_request=0x7f0a040a;

        public static int list_section=0x7f0a040b;

        public static int live_stream_controls=0x7f0a040f;

        public static int ll_authentication_token=0x7f0a0410;

        public static int ll_category_channel_text=0x7f0a0411;

        public static int ll_change_flags=0x7f0a0412;

        public static int ll_change_flavor=0x7f0a0413;

        public static int ll_container=0x7f0a0414;

        public static int ll_delete_all_device=0x7f0a0415;

        public static int ll_delete_cache=0x7f0a0416;

        public static int ll_delete_localization_file=0x7f0a0417;

        public static int ll_delete_localization_file_and_cache=0x7f0a0418;

        public static int ll_device_id=0x7f0a0419;

        public static int ll_expire_all_downloads=0x7f0a041a;

        public static int ll_export_file_env=0x7f0a041b;

        public static int ll_genre=0x7f0a041c;

        public static int ll_hashtag_text=0x7f0a041d;

        public static int ll_import_file_env=0x7f0a041e;

        public static int ll_legal_language_selection=0x7f0a041f;

        public static int ll_main_block=0x7f0a0420;

        public static int ll_personal_data_agreement=0x7f0a0421;

        public static int ll_popular=0x7f0a0422;

        public static int ll_private_policy=0x7f0a0423;

        public static int ll_search_text=0x7f0a0424;

        public static int ll_set_missing_phone=0x7f0a0425;

        public static int ll_term_of_service=0x7f0a0426;

        public static int ll_terms_of_megafon=0x7f0a0427;

        public static int ll_terms_of_promo=0x7f0a0428;

        public static int ll_unable_all_downloads=0x7f0a0429;

        public static int ll_user_id=0x7f0a042a;

        public static int ll_version=0x7f0a042b;

        public static int ll_version_flavour=0x7f0a042c;

        public static int log_out_button=0x7f0a0431;

        public static int loge_imageview=0x7f0a0432;

        public static int login_button=0x7f0a0433;

        public static int login_methods=0x7f0a0434;

        public static int login_methods_block=0x7f0a0435;

        public static int logo_image=0x7f0a0436;

        public static int logo_image_container=0x7f0a0437;

        public static int logo_image_view=0x7f0a0438;

        public static int logo_text=0x7f0a0439;

        public static int logo_text_layout=0x7f0a043a;

        public static int logotype=0x7f0a043c;

        public static int logout_button=0x7f0a043d;

        public static int long_row=0x7f0a043e;

        public static int lottie_animation=0x7f0a043f;

        public static int mailing_agreement_checkbox=0x7f0a0443;

        public static int mailing_agreement_checkbox_text=0x7f0a0444;

        public static int main=0x7f0a0445;

        public static int main_banner_grace=0x7f0a0446;

        public static int main_block=0x7f0a0447;

        public static int main_block_view=0x7f0a0448;

        public static int main_button=0x7f0a0449;

        public static int main_button_layout=0x7f0a044a;

        public static int main_buttons_layout=0x7f0a044b;

        public static int main_container=0x7f0a044c;

        public static int main_feedback_popup=0x7f0a044d;

        public static int main_fragment=0x7f0a044e;

        public static int main_layout=0x7f0a044f;

        public static int main_meta_button=0x7f0a0450;

        public static int main_motion_layout_onboarding=0x7f0a0451;

        public static int main_page_button=0x7f0a0452;

        public static int main_poster=0x7f0a0453;

        public static int main_poster_container=0x7f0a0454;

        public static int main_poster_view=0x7f0a0455;

        public static int main_profile_layout=0x7f0a0456;

        public static int main_recyclerview=0x7f0a0457;

        public static int main_subtitle_textview=0x7f0a0458;

        public static int main_title_textview=0x7f0a0459;

        public static int main_view=0x7f0a045a;

        public static int main_view_block=0x7f0a045b;

        public static int main_view_characters=0x7f0a045c;

        public static int main_view_heroes=0x7f0a045d;

        public static int main_view_scrollable_container=0x7f0a045e;

        public static int media_route_button=0x7f0a047c;

        public static int media_route_menu_item=0x7f0a047d;

        public static int megafon_finblock_image=0x7f0a047e;

        public static int menu_buttons_layout=0x7f0a047f;

        public static int menu_item_dislike=0x7f0a0480;

        public static int menu_item_like=0x7f0a0481;

        public static int menu_virtual_subtitle=0x7f0a0482;

        public static int menu_virtual_title=0x7f0a0483;

        public static int meta_container=0x7f0a0485;

        public static int meta_description_layout=0x7f0a0486;

        public static int meta_label_layout=0x7f0a0487;

        public static int meta_layout=0x7f0a0488;

        public static int meta_poster=0x7f0a0489;

        public static int mf_phone_login_button=0x7f0a048a;

        public static int mf_phone_other_way_button=0x7f0a048b;

        public static int middle=0x7f0a048c;

        public static int middle_arrow_right=0x7f0a048d;

        public static int motionLayout=0x7f0a0495;

        public static int motion_layout=0x7f0a0497;

        public static int motion_layout_base=0x7f0a0498;

        public static int motion_layout_container=0x7f0a0499;

        public static int mute_button=0x7f0a04ee;

        public static int mute_container=0x7f0a04ef;

        public static int name_profile=0x7f0a04f0;

        public static int name_text=0x7f0a04f1;

        public static int name_textview=0x7f0a04f2;

        public static int nav_host_fragment=0x7f0a04f4;

        public static int nav_view=0x7f0a04f6;

        public static int navigation_channels=0x7f0a04ff;

        public static int navigation_home=0x7f0a0501;

        public static int navigation_my=0x7f0a0504;

        public static int navigation_search=0x7f0a0505;

        public static int navigation_settings=0x7f0a0506;

        public static int negative_button=0x7f0a0507;

        public static int nested_scroll_layout=0x7f0a0508;

        public static int nested_scroll_recycler=0x7f0a0509;

        public static int nested_scroll_view=0x7f0a050a;

        public static int network_image=0x7f0a050b;

        public static int network_switch=0x7f0a050c;

        public static int network_text_switch=0x7f0a050d;

        public static int network_title=0x7f0a050e;

        public static int noGradient=0x7f0a0512;

        public static int notification_delete_icon=0x7f0a0519;

        public static int notification_poster=0x7f0a051c;

        public static int notification_recyclerview=0x7f0a051d;

        public static int notification_text=0x7f0a051e;

        public static int notifications_block=0x7f0a051f;

        public static int notifications_item=0x7f0a0520;

        public static int notifications_item_image=0x7f0a0521;

        public static int notifications_item_title=0x7f0a0522;

        public static int notifications_pulls_container=0x7f0a0523;

        public static int notify_and_trailer_stub=0x7f0a0524;

        public static int ns_container=0x7f0a0526;

        public static int num_textview=0x7f0a0528;

        public static int ok_button=0x7f0a052b;

        public static int onboarding_background_bottom=0x7f0a052e;

        public static int onboarding_background_top=0x7f0a052f;

        public static int onboarding_container=0x7f0a0530;

        public static int onboarding_skip_switch=0x7f0a0531;

        public static int options_button=0x7f0a0545;

        public static int other_view=0x7f0a0546;

        public static int pager=0x7f0a054c;

        public static int paginator_view=0x7f0a054d;

        public static int paragraph_text=0x7f0a054e;

        public static int params_layout=0x7f0a0550;

        public static int parent_control_block=0x7f0a0554;

        public static int pause_button=0x7f0a055b;

        public static int pbLoading=0x7f0a055c;

        public static int phone=0x7f0a055f;

        public static int phone_number=0x7f0a0560;

        public static int phone_text=0x7f0a0561;

        public static int pin=0x7f0a0562;

        public static int pin_text=0x7f0a0563;

        public static int pip_button=0x7f0a0564;

        public static int placeholder_phone=0x7f0a0567;

        public static int placeholder_text=0x7f0a0568;

        public static int play_button=0x7f0a056b;

        public static int play_livestream_button=0x7f0a056c;

        public static int play_next_button=0x7f0a056d;

        public static int play_next_container=0x7f0a056e;

        public static int play_next_layout=0x7f0a056f;

        public static int play_next_progress_container=0x7f0a0570;

        public static int play_next_progress_layout=0x7f0a0571;

        public static int play_pause_button=0x7f0a0572;

        public static int play_previous_button=0x7f0a0573;

        public static int player_auto_hide_controls_switch=0x7f0a0575;

        public static int player_channel_detail_controls_layout=0x7f0a0576;

        public static int player_controls=0x7f0a0577;

        public static int player_controls_background_gradient=0x7f0a0578;

        public static int player_controls_layout=0x7f0a0579;

        public static int player_controls_view=0x7f0a057a;

        public static int player_debug_view_switch=0x7f0a057b;

        public static int player_main=0x7f0a057d;

        public static int player_promo_channel_detail_controls=0x7f0a057e;

        public static int player_promo_controls_layout=0x7f0a057f;

        public static int player_promo_postroll_controls=0x7f0a0580;

        public static int player_promo_preroll_controls=0x7f0a0581;

        public static int player_top_gradient_background=0x7f0a0582;

        public static int player_trailer_controls=0x7f0a0583;

        public static int player_trailer_controls_background_gradient=0x7f0a0584;

        public static int player_trailer_controls_layout=0x7f0a0585;

        public static int player_view=0x7f0a0586;

        public static int plot_layout=0x7f0a0588;

        public static int plot_textview=0x7f0a0589;

        public static int plot_title=0x7f0a058a;

        public static int pop_enter_first=0x7f0a058c;

        public static int popup_enter_subtitle=0x7f0a058d;

        public static int positive_button=0x7f0a0590;

        public static int poster_cardview=0x7f0a0592;

        public static int poster_imageview=0x7f0a0593;

        public static int poster_phone=0x7f0a0594;

        public static int poster_phone_container=0x7f0a0595;

        public static int premium_button=0x7f0a0596;

        public static int premium_title_layout=0x7f0a0597;

        public static int preview_player_container=0x7f0a059a;

        public static int price_description=0x7f0a059c;

        public static int product_description=0x7f0a059d;

        public static int product_image=0x7f0a059e;

        public static int product_title=0x7f0a059f;

        public static int product_type=0x7f0a05a0;

        public static int product_url=0x7f0a05a1;

        public static int profile_layout=0x7f0a05a2;

        public static int program_title=0x7f0a05a3;

        public static int program_title_panel=0x7f0a05a4;

        public static int progress=0x7f0a05a5;

        public static int progressBar=0x7f0a05a6;

        public static int progressBar_used=0x7f0a05a8;

        public static int progress_bar=0x7f0a05aa;

        public static int progress_container=0x7f0a05ac;

        public static int progress_frame=0x7f0a05ad;

        public static int progress_steps_view=0x7f0a05b0;

        public static int progress_textview=0x7f0a05b1;

        public static int promo_button_block=0x7f0a05b3;

        public static int promo_button_container=0x7f0a05b4;

        public static int promo_container=0x7f0a05b5;

        public static int promo_container_layout=0x7f0a05b6;

        public static int promo_item=0x7f0a05b7;

        public static int promo_item_title=0x7f0a05b8;

        public static int promo_meta_container=0x7f0a05b9;

        public static int promo_meta_layout=0x7f0a05ba;

        public static int promo_plug_container=0x7f0a05bb;

        public static int promo_plug_poster=0x7f0a05bc;

        public static int promo_poster_container=0x7f0a05bd;

        public static int promo_poster_image_view=0x7f0a05be;

        public static int push_notifications_switch=0x7f0a05bf;

        public static int qualityButton=0x7f0a05c0;

        public static int query=0x7f0a05c1;

        public static int quote_textview=0x7f0a05c2;

        public static int radio_button=0x7f0a05c5;

        public static int radio_button_female=0x7f0a05c6;

        public static int radio_button_male=0x7f0a05c7;

        public static int radio_button_not_selected=0x7f0a05c8;

        public static int radio_group_container=0x7f0a05c9;

        public static int rating_age=0x7f0a05cb;

        public static int rating_age_bage=0x7f0a05cc;

        public static int rating_age_catchup=0x7f0a05cd;

        public static int rating_age_container=0x7f0a05ce;

        public static int rating_age_container_big=0x7f0a05cf;

        public static int rating_age_layout=0x7f0a05d0;

        public static int rating_age_layout_left=0x7f0a05d1;

        public static int rating_age_layout_right=0x7f0a05d2;

        public static int rating_age_text=0x7f0a05d3;

        public static int rating_age_text_view=0x7f0a05d4;

        public static int rating_catchup=0x7f0a05d5;

        public static int rating_container=0x7f0a05d6;

        public static int rating_description_first_textview=0x7f0a05d7;

        public static int rating_description_second_textview=0x7f0a05d8;

        public static int rating_start_text=0x7f0a05d9;

        public static int recycler_grid_channels=0x7f0a05dd;

        public static int recycler_view=0x7f0a05de;

        public static int recycler_view_onboarding=0x7f0a05df;

        public static int refresh_button=0x7f0a05e0;

        public static int refresh_button_sms=0x7f0a05e1;

        public static int refresh_code_button=0x7f0a05e2;

        public static int refresh_code_layout=0x7f0a05e3;

        public static int refresh_code_text=0x7f0a05e4;

        public static int reg_or_enter_btn=0x7f0a05e5;

        public static int remaining_timer_text=0x7f0a05e6;

        public static int remind_button=0x7f0a05e7;

        public static int restart_btn=0x7f0a05ea;

        public static int restart_button=0x7f0a05eb;

        public static int restore_pass_button=0x7f0a05ec;

        public static int restore_pass_subtitle=0x7f0a05ed;

        public static int resume_button=0x7f0a05ee;

        public static int resume_textview=0x7f0a05ef;

        public static int retry_text=0x7f0a05f1;

        public static int rew_button=0x7f0a05f5;

        public static int right_gradient=0x7f0a05f8;

        public static int rootLayout=0x7f0a05fd;

        public static int row_cast_recyclerview=0x7f0a0601;

        public static int row_title_textview=0x7f0a0604;

        public static int rv_empty_view=0x7f0a0606;

        public static int rv_popular_search=0x7f0a0607;

        public static int rv_popular_search_title=0x7f0a0608;

        public static int rv_search_result=0x7f0a0609;

        public static int rv_section_line=0x7f0a060a;

        public static int save_button=0x7f0a060b;

        public static int save_button_legal_lang=0x7f0a060c;

        public static int scale_button=0x7f0a0611;

        public static int scroll_view=0x7f0a0617;

        public static int search_card_person=0x7f0a061c;

        public static int season_button=0x7f0a0624;

        public static int season_list_container=0x7f0a0625;

        public static int season_number_text=0x7f0a0626;

        public static int season_title_layout=0x7f0a0627;

        public static int season_title_textview=0x7f0a0628;

        public static int seasons_button=0x7f0a0629;

        public static int seasons_recyclerview=0x7f0a062a;

        public static int second=0x7f0a062b;

        public static int second_button=0x7f0a062c;

        public static int second_space=0x7f0a062e;

        public static int second_view=0x7f0a062f;

        public static int secondary_button=0x7f0a0630;

        public static int seek_bar_panel=0x7f0a0633;

        public static int selectedImage=0x7f0a0638;

        public static int send_button=0x7f0a063a;

        public static int send_error_textview=0x7f0a063b;

        public static int series_layout=0x7f0a063c;

        public static int series_number_text=0x7f0a063d;

        public static int series_recyclerview=0x7f0a063e;

        public static int settings_app=0x7f0a063f;

        public static int settings_button=0x7f0a0640;

        public static int settings_item_list=0x7f0a0641;

        public static int settings_list=0x7f0a0642;

        public static int settings_list_block=0x7f0a0643;

        public static int settings_text=0x7f0a0644;

        public static int share_button=0x7f0a0645;

        public static int shimmer_view=0x7f0a0648;

        public static int short_row=0x7f0a0649;

        public static int si_title_date=0x7f0a064e;

        public static int sign_in_google_button=0x7f0a0652;

        public static int sign_in_other_button=0x7f0a0653;

        public static int sign_in_yandex_button=0x7f0a0654;

        public static int similars_layout=0x7f0a0655;

        public static int similars_recyclerview=0x7f0a0656;

        public static int size_textview=0x7f0a0658;

        public static int skip_credits_button_intro=0x7f0a065b;

        public static int skip_credits_button_recap=0x7f0a065c;

        public static int skip_next_button=0x7f0a065d;

        public static int skip_promo_content=0x7f0a065e;

        public static int skip_watch_credits=0x7f0a065f;

        public static int slider_container_view=0x7f0a0662;

        public static int small_block=0x7f0a0665;

        public static int sms_limit_layout=0x7f0a0666;

        public static int sms_limit_text=0x7f0a0667;

        public static int sms_notifications_switch=0x7f0a0668;

        public static int sound_button_volume_off=0x7f0a066e;

        public static int sound_button_volume_on=0x7f0a066f;

        public static int space=0x7f0a0671;

        public static int space1=0x7f0a0672;

        public static int space_button=0x7f0a0675;

        public static int space_layout=0x7f0a0677;

        public static int spacing=0x7f0a0679;

        public static int splash_view=0x7f0a067d;

        public static int st_text_content=0x7f0a068c;

        public static int st_text_time=0x7f0a068d;

        public static int st_title_date=0x7f0a068e;

        public static int standard_bottom_sheet=0x7f0a0690;

        public static int start=0x7f0a0691;

        public static int start_gradient=0x7f0a0696;

        public static int start_view=0x7f0a0699;

        public static int storage_view=0x7f0a069f;

        public static int storage_view_include=0x7f0a06a0;

        public static int stories_anim_view=0x7f0a06a1;

        public static int stories_background_content=0x7f0a06a2;

        public static int stories_block_view=0x7f0a06a3;

        public static int stories_gradient=0x7f0a06a4;

        public static int stories_gradient_border=0x7f0a06a5;

        public static int stories_left_button=0x7f0a06a6;

        public static int stories_loading=0x7f0a06a7;

        public static int stories_right_button=0x7f0a06a8;

        public static int stories_slider_viewpager=0x7f0a06a9;

        public static int stories_title_content=0x7f0a06aa;

        public static int stories_view_item=0x7f0a06ab;

        public static int story_imageview=0x7f0a06ac;

        public static int stream_list_layout=0x7f0a06ad;

        public static int streams_recyclerview=0x7f0a06ae;

        public static int stub_black_view=0x7f0a06b0;

        public static int stub_frame=0x7f0a06b2;

        public static int sub_actions_layout=0x7f0a06b3;

        public static int subs_actions_menu_header=0x7f0a06b6;

        public static int subscribe_button=0x7f0a06b7;

        public static int subscribe_to_notifications_button=0x7f0a06b8;

        public static int subscription_action_item=0x7f0a06b9;

        public static int subscription_action_item_title=0x7f0a06ba;

        public static int subscription_action_menu_arrow=0x7f0a06bb;

        public static int subscription_container=0x7f0a06bc;

        public static int subscription_list_layout=0x7f0a06bd;

        public static int subtext_bottomsheet_button_sms=0x7f0a06be;

        public static int subtext_bottomsheet_button_telegram=0x7f0a06bf;

        public static int subtext_channel_notify=0x7f0a06c0;

        public static int subtext_create_cp=0x7f0a06c1;

        public static int subtext_favourite=0x7f0a06c2;

        public static int subtext_notify_product=0x7f0a06c3;

        public static int subtext_serial=0x7f0a06c4;

        public static int subtitle_email=0x7f0a06c5;

        public static int subtitle_menu_virtual=0x7f0a06c6;

        public static int subtitle_text=0x7f0a06c7;

        public static int subtitle_text_view=0x7f0a06c8;

        public static int subtitle_text_view_main=0x7f0a06c9;

        public static int subtitle_textview=0x7f0a06ca;

        public static int subtitle_view=0x7f0a06cb;

        public static int subtitle_view_first_text=0x7f0a06cc;

        public static int subtitle_view_fourth_text=0x7f0a06cd;

        public static int subtitle_view_second_text=0x7f0a06ce;

        public static int subtitle_view_third_text=0x7f0a06cf;

        public static int subtitlesButton=0x7f0a06d0;

        public static int success_stub=0x7f0a06d1;

        public static int support_button=0x7f0a06d3;

        public static int support_container=0x7f0a06d4;

        public static int support_item=0x7f0a06d5;

        public static int support_item_title=0x7f0a06d6;

        public static int support_text_view=0x7f0a06d7;

        public static int swipe_for_recycler=0x7f0a06d9;

        public static int swipe_for_shimmer=0x7f0a06da;

        public static int switch_profile_block=0x7f0a06dc;

        public static int switch_to_settings_button=0x7f0a06dd;

        public static int tab_categories=0x7f0a06df;

        public static int tab_layout=0x7f0a06e2;

        public static int tab_layout_seasons=0x7f0a06e3;

        public static int tab_layout_series=0x7f0a06e4;

        public static int tab_tv_categories=0x7f0a06e6;

        public static int tabs_layout=0x7f0a06e7;

        public static int tag_icon_view=0x7f0a06ed;

        public static int tag_label_view=0x7f0a06ee;

        public static int tag_view=0x7f0a06f8;

        public static int tariff_agreement_checkbox=0x7f0a06fa;

        public static int tariff_description=0x7f0a06fb;

        public static int terms_conditions_item=0x7f0a06fc;

        public static int terms_conditions_item_title=0x7f0a06fd;

        public static int terms_container=0x7f0a06fe;

        public static int text=0x7f0a06ff;

        public static int textAlert=0x7f0a0701;

        public static int textDesc=0x7f0a0702;

        public static int textViewCustomLocalized=0x7f0a0709;

        public static int textView_connect=0x7f0a070a;

        public static int textView_email=0x7f0a070b;

        public static int textView_subtitle=0x7f0a070c;

        public static int textView_title=0x7f0a070d;

        public static int text_audio=0x7f0a070e;

        public static int text_back=0x7f0a070f;

        public static int text_channel_notify=0x7f0a0710;

        public static int text_container=0x7f0a0711;

        public static int text_container_authentication_token=0x7f0a0712;

        public static int text_container_device_id=0x7f0a0713;

        public static int text_container_flavour=0x7f0a0714;

        public static int text_container_user_id=0x7f0a0715;

        public static int text_content_title=0x7f0a0716;

        public static int text_create_cp=0x7f0a0717;

        public static int text_custom_toast=0x7f0a0718;

        public static int text_description=0x7f0a0719;

        public static int text_favourite=0x7f0a071a;

        public static int text_female=0x7f0a071b;

        public static int text_input_email=0x7f0a071c;

        public static int text_layout=0x7f0a0720;

        public static int text_male=0x7f0a0722;

        public static int text_not_selected=0x7f0a0723;

        public static int text_notify_product=0x7f0a0724;

        public static int text_notify_product_subtitle=0x7f0a0725;

        public static int text_notify_product_title=0x7f0a0726;

    }
}
