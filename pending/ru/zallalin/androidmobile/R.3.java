package ru.zallalin.androidmobile;

public final class R {
  public static final class string {
    public static int custom_element_type_switch=0x7f140333;

    public static int custom_element_type_tab=0x7f140334;

    public static int custom_element_type_trailer=0x7f140335;

    public static int custom_element_type_tv_channel=0x7f140336;

    public static int custom_element_type_tv_program=0x7f140337;

    public static int custom_element_type_tvchannel_autoplay=0x7f140338;

    public static int custom_element_type_tvselection=0x7f140339;

    public static int custom_element_type_unknown=0x7f14033a;

    public static int cw_left_minutes_label=0x7f14033b;

    public static int debug_text_save_choice=0x7f14033e;

    public static int debug_title_all_device_delete=0x7f14033f;

    public static int debug_title_authentication_token=0x7f140340;

    public static int debug_title_btn=0x7f140341;

    public static int debug_title_btn_delete_all_device=0x7f140342;

    public static int debug_title_btn_delete_all_device_desc=0x7f140343;

    public static int debug_title_btn_delete_all_device_end=0x7f140344;

    public static int debug_title_btn_delete_cache=0x7f140345;

    public static int debug_title_btn_delete_cache_desc=0x7f140346;

    public static int debug_title_btn_delete_cache_file=0x7f140347;

    public static int debug_title_btn_delete_data=0x7f140348;

    public static int debug_title_btn_delete_data_and_cache_desc=0x7f140349;

    public static int debug_title_btn_delete_data_and_cache_file=0x7f14034a;

    public static int debug_title_btn_delete_data_desc=0x7f14034b;

    public static int debug_title_btn_delete_data_file=0x7f14034c;

    public static int debug_title_btn_delete_localization_file=0x7f14034d;

    public static int debug_title_btn_delete_localization_file_desc=0x7f14034e;

    public static int debug_title_btn_expire_downloads=0x7f14034f;

    public static int debug_title_btn_expire_downloads_toast=0x7f140350;

    public static int debug_title_btn_export_list_env=0x7f140351;

    public static int debug_title_btn_flags=0x7f140352;

    public static int debug_title_btn_import_list_env=0x7f140353;

    public static int debug_title_btn_import_list_env_success=0x7f140354;

    public static int debug_title_btn_remove_env_success=0x7f140355;

    public static int debug_title_btn_set_missing_phone=0x7f140356;

    public static int debug_title_btn_unable_downloads=0x7f140357;

    public static int debug_title_btn_unable_downloads_toast=0x7f140358;

    public static int debug_title_btn_version=0x7f140359;

    public static int debug_title_device_id=0x7f14035a;

    public static int debug_title_env_create_config=0x7f14035b;

    public static int debug_title_env_create_name=0x7f14035c;

    public static int debug_title_env_placeholder_dev=0x7f14035d;

    public static int debug_title_env_preview_dev=0x7f14035e;

    public static int debug_title_env_preview_placeholder=0x7f14035f;

    public static int debug_title_env_toast_edit_success=0x7f140360;

    public static int debug_title_env_toast_success=0x7f140361;

    public static int debug_title_feature_auto_swipe=0x7f140362;

    public static int debug_title_file_delete=0x7f140363;

    public static int debug_title_flags_config=0x7f140364;

    public static int debug_title_flavour=0x7f140365;

    public static int debug_title_onboarding_skip=0x7f140366;

    public static int debug_title_player_auto_hide_controls=0x7f140367;

    public static int debug_title_player_debug_view=0x7f140368;

    public static int debug_title_toast=0x7f140369;

    public static int debug_title_toast_cache_delete=0x7f14036a;

    public static int debug_title_toast_cache_error=0x7f14036b;

    public static int debug_title_user_id=0x7f14036c;

    public static int debug_title_version_code=0x7f14036d;

    public static int deeplink_af_host=0x7f14036e;

    public static int deeplink_af_prefix=0x7f14036f;

    public static int deeplink_af_scheme=0x7f140370;

    public static int deeplink_host=0x7f140371;

    public static int deeplink_host_site=0x7f140372;

    public static int deeplink_path_archive_prefix=0x7f140373;

    public static int deeplink_path_catalogue_prefix=0x7f140374;

    public static int deeplink_path_category_prefix=0x7f140375;

    public static int deeplink_path_channel_prefix=0x7f140376;

    public static int deeplink_path_child_profile=0x7f140377;

    public static int deeplink_path_code_prefix=0x7f140378;

    public static int deeplink_path_collection_prefix=0x7f140379;

    public static int deeplink_path_external_prefix=0x7f14037a;

    public static int deeplink_path_main_prefix=0x7f14037b;

    public static int deeplink_path_movie_prefix=0x7f14037c;

    public static int deeplink_path_my_prefix=0x7f14037d;

    public static int deeplink_path_person_prefix=0x7f14037e;

    public static int deeplink_path_purchase=0x7f14037f;

    public static int deeplink_path_search_prefix=0x7f140380;

    public static int deeplink_path_selections_prefix=0x7f140381;

    public static int deeplink_path_series_prefix=0x7f140382;

    public static int deeplink_path_settings_app_prefix=0x7f140383;

    public static int deeplink_path_settings_prefix=0x7f140384;

    public static int deeplink_path_signin_prefix=0x7f140385;

    public static int deeplink_path_signup_prefix=0x7f140386;

    public static int deeplink_path_tv_prefix=0x7f140387;

    public static int deeplink_path_watch_prefix=0x7f140388;

    public static int deeplink_purchase_path_close=0x7f140389;

    public static int deeplink_purchase_path_web_fail=0x7f14038a;

    public static int deeplink_purchase_path_web_success=0x7f14038b;

    public static int deeplink_scheme=0x7f14038c;

    public static int deeplink_startru_prefix=0x7f14038d;

    public static int deeplink_tv_movies_param=0x7f14038e;

    public static int deeplink_tv_series_param=0x7f14038f;

    public static int default_child_fullname=0x7f140391;

    public static int default_parent_fullname=0x7f140392;

    public static int default_profile_fullname=0x7f140393;

    public static int default_web_client_id=0x7f140394;

    public static int delete_account_content=0x7f140395;

    public static int delete_account_default_email=0x7f140396;

    public static int delete_account_subject=0x7f140397;

    public static int delete_account_text_btn=0x7f140398;

    public static int delete_all_downloads_text=0x7f140399;

    public static int delete_all_downloads_text_loyal=0x7f14039a;

    public static int delete_all_downloads_title=0x7f14039b;

    public static int delete_all_downloads_title_loyal=0x7f14039c;

    public static int delete_all_downloads_title_new=0x7f14039d;

    public static int delete_button=0x7f14039e;

    public static int delete_button_upper=0x7f14039f;

    public static int delete_download_text_btn=0x7f1403a0;

    public static int delete_from_cw_episode=0x7f1403a1;

    public static int delete_from_cw_movie=0x7f1403a2;

    public static int delete_from_downloads=0x7f1403a3;

    public static int delete_pin_code_button=0x7f1403a4;

    public static int delete_pin_code_info_title=0x7f1403a5;

    public static int delete_pin_code_remind_text=0x7f1403a6;

    public static int delete_pin_code_subtitle=0x7f1403a7;

    public static int delete_pin_code_support=0x7f1403a8;

    public static int delete_pin_code_support_email=0x7f1403a9;

    public static int delete_pin_code_title=0x7f1403aa;

    public static int delete_pin_subtitle_toast=0x7f1403ab;

    public static int delete_pin_title_toast=0x7f1403ac;

    public static int delete_pin_warning_title=0x7f1403ad;

    public static int delete_season_dialog_title=0x7f1403ae;

    public static int delete_this_movie=0x7f1403af;

    public static int delete_this_series=0x7f1403b0;

    public static int detail_content_notify_stub_title=0x7f1403b2;

    public static int device_family=0x7f1403b3;

    public static int device_internal_error_message=0x7f1403b4;

    public static int device_internal_error_title=0x7f1403b5;

    public static int device_limit_close_button=0x7f1403b6;

    public static int device_limit_error_subtitle_adult_copyright=0x7f1403b7;

    public static int device_limit_error_subtitle_child_copyright=0x7f1403b8;

    public static int device_limit_error_title=0x7f1403b9;

    public static int device_limit_warning_subtitle=0x7f1403ba;

    public static int device_limit_warning_title=0x7f1403bb;

    public static int device_list_remove_success=0x7f1403bc;

    public static int device_not_registered_error_message=0x7f1403bd;

    public static int device_not_registered_error_title=0x7f1403be;

    public static int device_remove_cancel_button=0x7f1403bf;

    public static int device_type=0x7f1403c0;

    public static int dialog_alert_button_cancel=0x7f1403c1;

    public static int dialog_alert_button_confirm=0x7f1403c2;

    public static int dialog_alert_description=0x7f1403c3;

    public static int dialog_alert_title=0x7f1403c4;

    public static int dialog_cancel_download_season_button_delete_all=0x7f1403c5;

    public static int dialog_cancel_download_season_button_delete_and_keep=0x7f1403c6;

    public static int dialog_cancel_download_season_button_resume=0x7f1403c7;

    public static int dialog_cancel_download_season_title=0x7f1403c8;

    public static int dialog_catchup_detail_error=0x7f1403c9;

    public static int dialog_change_email_send_support=0x7f1403ca;

    public static int dialog_change_email_subtitle=0x7f1403cb;

    public static int dialog_change_email_title=0x7f1403cc;

    public static int dialog_channel_detail_notify_title=0x7f1403cd;

    public static int dialog_delete_account_message=0x7f1403ce;

    public static int dialog_delete_account_title=0x7f1403cf;

    public static int dialog_device_remove_message_copyright=0x7f1403d0;

    public static int dialog_device_remove_title=0x7f1403d1;

    public static int dialog_download_quality_cancel_button=0x7f1403d2;

    public static int dialog_download_quality_confirm_button=0x7f1403d3;

    public static int dialog_download_quality_confirm_description=0x7f1403d4;

    public static int dialog_download_quality_confirm_title=0x7f1403d5;

    public static int dialog_downloads_expire_update_description=0x7f1403d6;

    public static int dialog_downloads_expire_update_title=0x7f1403d7;

    public static int dialog_notify_method_subscription_button_ok=0x7f1403d8;

    public static int dialog_notify_method_subscription_subtitle=0x7f1403d9;

    public static int dialog_notify_method_subscription_subtitle_content=0x7f1403da;

    public static int dialog_notify_method_subscription_subtitle_default=0x7f1403db;

    public static int dialog_notify_method_subscription_subtitle_detail_content=0x7f1403dc;

    public static int dialog_notify_method_subscription_subtitle_detail_content_favourites=0x7f1403dd;

    public static int dialog_notify_method_subscription_subtitle_tv=0x7f1403de;

    public static int dialog_notify_method_subscription_title=0x7f1403df;

    public static int dialog_notify_method_subscription_title_content=0x7f1403e0;

    public static int dialog_notify_method_subscription_title_new=0x7f1403e1;

    public static int dialog_onboarding_language_default_disabled_description=0x7f1403e2;

    public static int dialog_onboarding_language_default_disabled_title=0x7f1403e3;

    public static int dialog_pin_permission_button_cancel=0x7f1403e4;

    public static int dialog_pin_permission_button_сonfirm=0x7f1403e5;

    public static int dialog_pin_permission_title=0x7f1403e6;

    public static int dialog_profile_remove_title=0x7f1403e7;

    public static int dialog_settings_permission_button_cancel=0x7f1403e8;

    public static int dialog_settings_permission_button_сonfirm=0x7f1403e9;

    public static int dialog_settings_permission_subtitle=0x7f1403ea;

    public static int dialog_settings_permission_title=0x7f1403eb;

    public static int dialog_trial_disable_button_subscribe=0x7f1403ec;

    public static int dialog_try_again_message=0x7f1403ed;

    public static int dialog_try_again_title=0x7f1403ee;

    public static int disable_ru_title=0x7f1403f0;

    public static int docs_megafon_tariff=0x7f1403f4;

    public static int docs_personal_data_agreement_title=0x7f1403f5;

    public static int docs_personal_data_agreement_url=0x7f1403f6;

    public static int docs_privacy_policy_substitution=0x7f1403f7;

    public static int docs_privacy_policy_substitution_2=0x7f1403f8;

    public static int docs_privacy_policy_title=0x7f1403f9;

    public static int docs_privacy_policy_url=0x7f1403fa;

    public static int docs_terms_of_confidentiality_title=0x7f1403fb;

    public static int docs_terms_of_promocode_substitution=0x7f1403fc;

    public static int docs_terms_of_promocode_title=0x7f1403fd;

    public static int docs_terms_of_promocode_url=0x7f1403fe;

    public static int docs_terms_of_service_substitution=0x7f1403ff;

    public static int docs_terms_of_service_substitution_2=0x7f140400;

    public static int docs_terms_of_service_title=0x7f140401;

    public static int docs_terms_of_service_url=0x7f140402;

    public static int docs_terms_of_use=0x7f140403;

    public static int docs_url_prefix=0x7f140404;

    public static int doodle_sredniy=0x7f140405;

    public static int download_button=0x7f140406;

    public static int download_content_expired_label=0x7f140407;

    public static int download_content_expired_unable_toast=0x7f140408;

    public static int download_content_in_queue_label=0x7f140409;

    public static int download_content_multiple_progress_label=0x7f14040a;

    public static int download_content_progress_label=0x7f14040b;

    public static int download_content_resume_label=0x7f14040c;

    public static int download_dialog_expired_movie_label=0x7f14040d;

    public static int download_dialog_expired_series_label=0x7f14040e;

    public static int download_error_storage_not_found=0x7f14040f;

    public static int download_old_remove_button_ok=0x7f140410;

    public static int download_old_remove_description=0x7f140411;

    public static int download_old_remove_title=0x7f140412;

    public static int download_poster_unavailable=0x7f140413;

    public static int download_season_button_cancel_label=0x7f140414;

    public static int download_season_button_delete_label=0x7f140415;

    public static int download_season_button_refresh_label=0x7f140416;

    public static int download_season_button_start_label=0x7f140417;

    public static int download_start=0x7f140418;

    public static int download_title_episode_unavailable=0x7f140419;

    public static int download_title_movie_unavailable=0x7f14041a;

    public static int download_title_serial_unavailable=0x7f14041b;

    public static int download_title_series_unavailable=0x7f14041c;

    public static int ellipsize=0x7f14041d;

    public static int email_limit_exceed_error=0x7f14041e;

    public static int email_login_code_button=0x7f14041f;

    public static int email_login_code_confirm_title=0x7f140420;

    public static int email_login_code_preview_button=0x7f140421;

    public static int email_login_code_spam_warning_title=0x7f140422;

    public static int email_login_code_spam_worning_title=0x7f140423;

    public static int email_login_sms_title=0x7f140424;

    public static int email_not_available_send_code_title=0x7f140425;

    public static int email_not_available_title=0x7f140426;

    public static int email_otp_code_empty_title=0x7f140427;

    public static int email_register_user_already_logged_in_title=0x7f140428;

    public static int emptyViewDownloads=0x7f140429;

    public static int empty_favorites_tvchannels_text=0x7f14042a;

    public static int empty_favorites_tvchannels_text_new=0x7f14042b;

    public static int empty_favorites_tvchannels_title=0x7f14042c;

    public static int empty_favorites_tvchannels_title_new=0x7f14042d;

    public static int empty_string_program=0x7f14042e;

    public static int empty_text_in_data_user=0x7f14042f;

    public static int enter_name_hint=0x7f140431;

    public static int enter_pin_code_button=0x7f140432;

    public static int enter_pin_code_check_box_title=0x7f140433;

    public static int enter_pin_code_delete_pin=0x7f140434;

    public static int enter_pin_code_in_content_subtitle=0x7f140435;

    public static int enter_pin_code_remind_text=0x7f140436;

    public static int enter_pin_code_subtitle=0x7f140437;

    public static int enter_pin_code_title=0x7f140438;

    public static int enter_promocode_main_button=0x7f140439;

    public static int enter_register_btn=0x7f14043a;

    public static int enter_restore_new_pass_hint=0x7f14043b;

    public static int enum_action_attribute_banner_main=0x7f14043c;

    public static int enum_action_parameter_animation=0x7f14043d;

    public static int enum_action_parameter_cartoons=0x7f14043e;

    public static int enum_action_parameter_movies=0x7f14043f;

    public static int enum_action_parameter_series=0x7f140440;

    public static int enum_action_parameter_tv=0x7f140441;

    public static int enum_action_result_add=0x7f140442;

    public static int enum_action_result_delete=0x7f140443;

    public static int enum_action_result_dislike=0x7f140444;

    public static int enum_action_result_email=0x7f140445;

    public static int enum_action_result_email_otp=0x7f140446;

    public static int enum_action_result_facebook=0x7f140447;

    public static int enum_action_result_false=0x7f140448;

    public static int enum_action_result_google=0x7f140449;

    public static int enum_action_result_huawei=0x7f14044a;

    public static int enum_action_result_like=0x7f14044b;

    public static int enum_action_result_megafon=0x7f14044c;

    public static int enum_action_result_megafon_otp=0x7f14044d;

    public static int enum_action_result_megafon_plus=0x7f14044e;

    public static int enum_action_result_phone=0x7f14044f;

    public static int enum_action_result_phone_otp=0x7f140450;

    public static int enum_action_result_remove=0x7f140451;

    public static int enum_action_result_tg_otp=0x7f140452;

    public static int enum_action_result_true=0x7f140453;

    public static int enum_action_result_tvcode=0x7f140454;

    public static int enum_action_result_yandex=0x7f140455;

    public static int enum_content_type_postroll=0x7f140456;

    public static int enum_content_type_preroll=0x7f140457;

    public static int enum_content_type_story=0x7f140458;

    public static int enum_login_and_registration_page_login=0x7f140459;

    public static int enum_login_and_registration_page_registration=0x7f14045a;

    public static int enum_main_search_filter_cartoons=0x7f14045b;

    public static int enum_main_search_filter_kids=0x7f14045c;

    public static int enum_main_search_filter_movie=0x7f14045d;

    public static int enum_main_search_filter_serials=0x7f14045e;

    public static int enum_my_fragment_page_cw=0x7f14045f;

    public static int enum_my_fragment_page_downloads=0x7f140460;

    public static int enum_my_fragment_page_favorites=0x7f140461;

    public static int enum_player_change_audio=0x7f140462;

    public static int enum_player_change_speed=0x7f140463;

    public static int enum_player_change_subtitle=0x7f140464;

    public static int enum_player_change_subtitle_off=0x7f140465;

    public static int enum_player_change_video=0x7f140466;

    public static int enum_screen_attribute_add_new_login_to_apple_google=0x7f140467;

    public static int enum_screen_attribute_another_trouble=0x7f140468;

    public static int enum_screen_attribute_application_sent=0x7f140469;

    public static int enum_screen_attribute_article=0x7f14046a;

    public static int enum_screen_attribute_articles=0x7f14046b;

    public static int enum_screen_attribute_articles_attr=0x7f14046c;

    public static int enum_screen_attribute_by_email=0x7f14046d;

    public static int enum_screen_attribute_by_phone=0x7f14046e;

    public static int enum_screen_attribute_catchup_all_episodes=0x7f14046f;

    public static int enum_screen_attribute_catchups=0x7f140470;

    public static int enum_screen_attribute_catchups_movies=0x7f140471;

    public static int enum_screen_attribute_catchups_series=0x7f140472;

    public static int enum_screen_attribute_category=0x7f140473;

    public static int enum_screen_attribute_channels=0x7f140474;

    public static int enum_screen_attribute_chat=0x7f140475;

    public static int enum_screen_attribute_code_email=0x7f140476;

    public static int enum_screen_attribute_code_sms=0x7f140477;

    public static int enum_screen_attribute_code_tg=0x7f140478;

    public static int enum_screen_attribute_content_language=0x7f140479;

    public static int enum_screen_attribute_continue_watching=0x7f14047a;

    public static int enum_screen_attribute_devices=0x7f14047b;

    public static int enum_screen_attribute_download=0x7f14047c;

    public static int enum_screen_attribute_email_for_support=0x7f14047d;

    public static int enum_screen_attribute_external=0x7f14047e;

    public static int enum_screen_attribute_favorites=0x7f14047f;

    public static int enum_screen_attribute_fof=0x7f140480;

    public static int enum_screen_attribute_globalapp_without_ru=0x7f140481;

    public static int enum_screen_attribute_google_id_auth=0x7f140482;

    public static int enum_screen_attribute_google_id_signup=0x7f140483;

    public static int enum_screen_attribute_grace_block=0x7f140484;

    public static int enum_screen_attribute_hashtags=0x7f140485;

    public static int enum_screen_attribute_interface_language=0x7f140486;

    public static int enum_screen_attribute_login=0x7f140487;

    public static int enum_screen_attribute_login_mf=0x7f140488;

    public static int enum_screen_attribute_login_promocode=0x7f140489;

    public static int enum_screen_attribute_login_registration=0x7f14048a;

    public static int enum_screen_attribute_main=0x7f14048b;

    public static int enum_screen_attribute_megafon_otp=0x7f14048c;

    public static int enum_screen_attribute_megafon_otp_sms=0x7f14048d;

    public static int enum_screen_attribute_notifications=0x7f14048e;

    public static int enum_screen_attribute_on_boarding_cross_device=0x7f14048f;

    public static int enum_screen_attribute_on_boarding_download_content=0x7f140490;

    public static int enum_screen_attribute_on_boarding_start=0x7f140491;

    public static int enum_screen_attribute_on_boarding_start_premiers=0x7f140492;

    public static int enum_screen_attribute_pin_code=0x7f140493;

    public static int enum_screen_attribute_premium_sub=0x7f140494;

    public static int enum_screen_attribute_privacy=0x7f140495;

    public static int enum_screen_attribute_profiles=0x7f140496;

    public static int enum_screen_attribute_recover_password=0x7f140497;

    public static int enum_screen_attribute_recover_password_code=0x7f140498;

    public static int enum_screen_attribute_recover_password_mail=0x7f140499;

    public static int enum_screen_attribute_recover_password_new=0x7f14049a;

    public static int enum_screen_attribute_registration=0x7f14049b;

    public static int enum_screen_attribute_registration_promocode=0x7f14049c;

    public static int enum_screen_attribute_search=0x7f14049d;

    public static int enum_screen_attribute_seasons=0x7f14049e;

    public static int enum_screen_attribute_section=0x7f14049f;

    public static int enum_screen_attribute_send_code_email=0x7f1404a0;

    public static int enum_screen_attribute_send_code_sms=0x7f1404a1;

    public static int enum_screen_attribute_settings=0x7f1404a2;

    public static int enum_screen_attribute_settings_acc_edit=0x7f1404a3;

    public static int enum_screen_attribute_settings_acc_yandex_connect=0x7f1404a4;

    public static int enum_screen_attribute_settings_account_name=0x7f1404a5;

    public static int enum_screen_attribute_settings_account_name_add=0x7f1404a6;

    public static int enum_screen_attribute_settings_account_name_change=0x7f1404a7;

    public static int enum_screen_attribute_settings_add_email=0x7f1404a8;

    public static int enum_screen_attribute_settings_add_new_email=0x7f1404a9;

    public static int enum_screen_attribute_settings_add_phone=0x7f1404aa;

    public static int enum_screen_attribute_settings_app=0x7f1404ab;

    public static int enum_screen_attribute_settings_cancel_subscription=0x7f1404ac;

    public static int enum_screen_attribute_settings_cancel_subscription_approval=0x7f1404ad;

    public static int enum_screen_attribute_settings_change_email=0x7f1404ae;

    public static int enum_screen_attribute_settings_change_password=0x7f1404af;

    public static int enum_screen_attribute_settings_change_phone=0x7f1404b0;

    public static int enum_screen_attribute_settings_code_sms=0x7f1404b1;

    public static int enum_screen_attribute_settings_code_tv=0x7f1404b2;

    public static int enum_screen_attribute_settings_download_quality=0x7f1404b3;

    public static int enum_screen_attribute_settings_language=0x7f1404b4;

    public static int enum_screen_attribute_settings_payment_history=0x7f1404b5;

    public static int enum_screen_attribute_settings_profile_add=0x7f1404b6;

    public static int enum_screen_attribute_settings_promo=0x7f1404b7;
  }
}
