package ru.zallalin.androidmobile;

public final class R {

    public static final class string {
        public static int title_no_api                              = 2132019864;
        public static int title_no_internet                         = 2132019865;
        public static int title_nothing_found                       = 2132019866;
        public static int title_phone_support_auth                  = 2132019867;
        public static int title_popular_queries                     = 2132019868;
        public static int title_section_support                     = 2132019869;
        public static int title_settings_terms                      = 2132019870;
        public static int title_support_chat_support_copyright      = 2132019871;
        public static int toast_add_profile_success                 = 2132019872;
        public static int toast_article_like_support                = 2132019873;
        public static int toast_change_data_user_success            = 2132019874;
        public static int toast_change_email_success                = 2132019875;
        public static int toast_change_name_success                 = 2132019876;
        public static int toast_change_password_success             = 2132019877;
        public static int toast_change_phone_success                = 2132019878;
        public static int toast_create_ticket_support               = 2132019879;
        public static int toast_delete_profile_success              = 2132019880;
        public static int toast_edit_profile_success                = 2132019881;
        public static int toast_login_success_text                  = 2132019882;
        public static int toast_login_text                          = 2132019883;
        public static int toast_not_permission_load_photo           = 2132019884;
        public static int toast_remove_pin_code_text                = 2132019885;
        public static int toast_set_pin_code_text                   = 2132019886;
        public static int toast_subscription_cancel                 = 2132019887;
        public static int toast_subscription_error                  = 2132019888;
        public static int toast_subscription_restore                = 2132019889;
        public static int toast_subscription_to_updates             = 2132019890;
        public static int toast_tv_code_success                     = 2132019891;
        public static int toast_yandex_login_text                   = 2132019892;
        public static int top_line_title                            = 2132019893;
        public static int translate_version                         = 2132019894;
        public static int trending_short_name_line                  = 2132019895;
        public static int trial_purchase_fail_message               = 2132019896;
        public static int trial_purchase_fragment_ru_subtitle       = 2132019897;
        public static int trial_purchase_fragment_ru_title          = 2132019898;
        public static int try_again_button                          = 2132019899;
        public static int tv_code_login_button_text                 = 2132019900;
        public static int tv_code_login_description                 = 2132019901;
        public static int tv_code_login_subtitle                    = 2132019902;
        public static int tv_code_login_title                       = 2132019903;
        public static int tv_code_login_title_copyright             = 2132019904;

        public static int unavailable_by_geo_error_banner_title_adult = 2132019906;
        public static int unavailable_by_geo_error_banner_title_child = 2132019907;
        public static int unsubscribe_reason_hint                   = 2132019908;
        public static int up_sale_purchase_success_subscription     = 2132019909;
        public static int url_fail_pay_trial                        = 2132019910;
        public static int url_success_pay_trial                     = 2132019911;
        public static int user_os                                   = 2132019912;
        public static int view_email_absense_warning_subtitle       = 2132019921;
        public static int view_email_absense_warning_title          = 2132019922;
        public static int virtual_user_channel_notify_button_cancel = 2132019923;
        public static int virtual_user_channel_notify_button_ok     = 2132019924;
        public static int virtual_user_channel_notify_subtitle      = 2132019925;
        public static int virtual_user_channel_notify_title         = 2132019926;
        public static int virtual_user_favourite_content_button_ok  = 2132019927;
        public static int virtual_user_favourite_content_subtitle   = 2132019928;
        public static int virtual_user_favourite_content_subtitle_correct = 2132019929;
        public static int virtual_user_like_content_button_ok       = 2132019930;
        public static int virtual_user_like_content_subtitle        = 2132019931;
        public static int virtual_user_like_content_title           = 2132019932;
        public static int vpn_on_tooltip_title                      = 2132019933;
        public static int warning_grace_period_button_ok            = 2132019934;
        public static int warning_grace_period_subtitle             = 2132019935;
        public static int warning_grace_period_title                = 2132019936;
        public static int watch_button                              = 2132019937;
        public static int watch_full_movie_button                   = 2132019938;
        public static int watch_full_serial_button                  = 2132019939;
        public static int watched_label                             = 2132019940;
        public static int yandex_app_metrica_debug_key              = 2132019944;
        public static int yandex_app_metrica_prod_key               = 2132019945;

        private string() {}
    }

    public static final class style {
        public static int AccountSettings_Title                       = 2132082688;
        public static int AuthCodeConfirmEditText                     = 2132082701;
        public static int BadgeLayout                                 = 2132082702;
        public static int BadgeLayout_ContentSeria                    = 2132082703;
        public static int BottomNavigation                            = 2132082995;
        public static int BottomNavigationBadge                       = 2132082996;
        public static int BottomNavigationTheme                       = 2132082997;
        public static int BottomSheetDialog                           = 2132082998;
        public static int BottomSheetDialog_ButtonTwoCenterContainer  = 2132082999;
        public static int BottomSheetStyleWrapper                     = 2132083000;
        public static int Button                                      = 2132083001;
        public static int ButtonWithRipple                            = 2132083046;
        public static int ButtonWithRippleBorderless                  = 2132083047;
        public static int ButtonWithRippleBorderlessForeground        = 2132083048;
        public static int Button_Additional                           = 2132083002;
        public static int Button_Ghost                                = 2132083003;
        public static int Button_Ghost_Dialog                         = 2132083004;
        public static int Button_Ghost_Large                          = 2132083005;
        public static int Button_Ghost_LeftIcon                       = 2132083006;
        public static int Button_Ghost_NoIcon                         = 2132083007;
        public static int Button_Ghost_OnlyIcon                       = 2132083008;
        public static int Button_Ghost_RightIcon                      = 2132083009;
        public static int Button_Outline                              = 2132083010;
        public static int Button_Outline_Large                        = 2132083011;
        public static int Button_Outline_Large_LeftIcon               = 2132083012;
        public static int Button_Outline_Large_LikeOrDisLike          = 2132083013;
        public static int Button_Outline_Large_NoIcon                 = 2132083014;
        public static int Button_Outline_Large_OnlyIcon               = 2132083015;
        public static int Button_Outline_Large_RightIcon              = 2132083016;
        public static int Button_Outline_Small                        = 2132083017;
        public static int Button_Outline_Small_LeftIcon               = 2132083018;
        public static int Button_Outline_Small_NoIcon                 = 2132083019;
        public static int Button_Outline_Small_OnlyIcon               = 2132083020;
        public static int Button_Outline_Small_RightIcon              = 2132083021;
        public static int Button_Player                               = 2132083022;
        public static int Button_Player_WithIcon                      = 2132083023;
        public static int Button_Primary                              = 2132083024;
        public static int Button_Primary_Large                        = 2132083025;
        public static int Button_Primary_Large_LeftIcon               = 2132083026;
        public static int Button_Primary_Large_NoIcon                 = 2132083027;
        public static int Button_Primary_Large_OnlyIcon               = 2132083028;
        public static int Button_Primary_Large_RightIcon              = 2132083029;
        public static int Button_Primary_Small                        = 2132083030;
        public static int Button_Primary_Small_LeftIcon               = 2132083031;
        public static int Button_Primary_Small_NoIcon                 = 2132083032;
        public static int Button_Primary_Small_OnlyIcon               = 2132083033;
        public static int Button_Primary_Small_RightIcon              = 2132083034;
        public static int Button_Secondary                            = 2132083035;
        public static int Button_Secondary_Large                      = 2132083036;
        public static int Button_Secondary_Large_LeftIcon             = 2132083037;
        public static int Button_Secondary_Large_NoIcon               = 2132083038;
        public static int Button_Secondary_Large_OnlyIcon             = 2132083039;
        public static int Button_Secondary_Large_RightIcon            = 2132083040;
        public static int Button_Secondary_Small                      = 2132083041;
        public static int Button_Secondary_Small_LeftIcon             = 2132083042;
        public static int Button_Secondary_Small_NoIcon               = 2132083043;
        public static int Button_Secondary_Small_OnlyIcon             = 2132083044;
        public static int Button_Secondary_Small_RightIcon            = 2132083045;
        public static int CdpPopUpShape                               = 2132083055;
        public static int Checkbox                                    = 2132083056;
        public static int CheckboxFilter                              = 2132083057;
        public static int CodeConfirmEditText                         = 2132083058;
        public static int ContentDetailDescriptionText                = 2132083059;
        public static int ContentDetailSeasonMenuItem                 = 2132083060;
        public static int ContentDetailSeasonMenuItem_CollapsedTextAppearance = 2132083061;
        public static int ContentDetailSeasonMenuItem_ExpandedTextAppearance  = 2132083062;
        public static int ContentLikePopupMenu                        = 2132083063;
        public static int CustomCastExpandedController                = 2132083064;
        public static int CustomCastMiniController                    = 2132083065;

        public static int CustomDatePickerDialogStyle                 = 2132083068;
        public static int CustomDatePickerDialogTheme                 = 2132083069;
        public static int CustomRadioButton                           = 2132083070;
        public static int DescriptionRatingAge                        = 2132083077;
        public static int DescriptionSimpleText                       = 2132083078;
        public static int DescriptionSimpleText_12                    = 2132083079;
        public static int DescriptionSimpleText_14                    = 2132083080;
        public static int DialogTheme                                 = 2132083081;
        public static int DialogTheme_Button                          = 2132083082;
        public static int DialogThemeTransparent                      = 2132083083;
        public static int DividerLargeMetaData                        = 2132083093;
        public static int DividerMetaData                             = 2132083094;
        public static int Druk                                        = 2132083095;
        public static int DrukH2                                      = 2132083096;
        public static int DrukH3                                      = 2132083097;
        public static int DrukH4                                      = 2132083098;
        public static int ExpandedCastControlsStyle                   = 2132083131;
        public static int FeaturedBadgeLayout                         = 2132083136;
        public static int FilterRadioButton                           = 2132083137;
        public static int GradientableTextView                        = 2132083138;
        public static int GradientableTextView_BackGroundRating       = 2132083139;
        public static int GradientableTextView_BackGroundRating_BigCard = 2132083140;
        public static int GradientableTextView_TextRatingHigh         = 2132083141;
        public static int GradientableTextView_TextRatingHigh_12      = 2132083142;
        public static int GradientableTextView_TextRatingHigh_14      = 2132083143;
        public static int GradientableTextView_TextRatingLow          = 2132083144;
        public static int GradientableTextView_TextRatingLow_12       = 2132083145;
        public static int GradientableTextView_TextRatingLow_14       = 2132083146;
        public static int GradientableTextView_TextRedesignTopTitleHigh = 2132083147;
        public static int GradientableTextView_TextTitleHigh          = 2132083148;
        public static int Header                                      = 2132083149;
        public static int HeadlineH1                                  = 2132083150;
        public static int HeadlineH2                                  = 2132083151;
        public static int HeadlineH3                                  = 2132083152;
        public static int HeadlineH4                                  = 2132083153;
        public static int HeadlineH5                                  = 2132083154;
        public static int HeadlineH6                                  = 2132083155;
        public static int HeadlineH6Dense                             = 2132083156;
        public static int HeadlineH7                                  = 2132083157;
        public static int InputProfile_PlaceholderAppearance          = 2132083162;
        public static int InputStyle                                  = 2132083163;
        public static int InputStyleProfile                           = 2132083168;
        public static int InputStyle_InputCaptcha                     = 2132083164;
        public static int InputStyle_InputPassword                    = 2132083165;
        public static int InputStyle_InputPhone                       = 2132083166;
        public static int InputStyle_Login                            = 2132083167;
        public static int Input_ErrorAppearance                       = 2132083158;
        public static int Input_LabelAppearance                       = 2132083159;
        public static int Input_PlaceholderAppearance                 = 2132083160;
        public static int Input_TextAppearance                        = 2132083161;
        public static int Label                                       = 2132083169;
        public static int LabelLargeBold                              = 2132083170;
        public static int LabelLargeBoldSparse                        = 2132083171;
        public static int LabelLargeRegular                           = 2132083172;
        public static int LabelLargeRegularDense                      = 2132083173;
        public static int LabelLargeRegularSparse                     = 2132083174;
        public static int LabelMediumBold                             = 2132083175;
        public static int LabelMediumBoldDense                        = 2132083176;
        public static int LabelMediumBoldDenseTrack                   = 2132083177;
        public static int LabelMediumRegular                          = 2132083178;
        public static int LabelMediumRegularDense                     = 2132083179;
        public static int LabelSmallBoldDense                         = 2132083180;
        public static int LabelSmallRegular                           = 2132083181;
        public static int LabelSmallRegularDense                      = 2132083182;
        public static int LabelSmallRegularSparse                     = 2132083183;
        public static int LabelXlargeBold                             = 2132083184;
        public static int LabelXlargeBold_Black                       = 2132083185;
        public static int LabelXlargeBoldSparse                       = 2132083186;
        public static int LabelXlargeRegular                          = 2132083187;
        public static int LabelXlargeRegularSparse                    = 2132083188;
        public static int LabelXsmallBoldTrack                        = 2132083189;
        public static int LabelXxlargeBold                            = 2132083190;
        public static int LabelXxlargeBoldSparse                      = 2132083191;
        public static int LabelXxlargeRegular                         = 2132083192;
        public static int LabelXxlargeRegularSparse                   = 2132083193;
        public static int LabelXxsmallBold                            = 2132083194;
        public static int LabelXxxlargeBold                           = 2132083195;
        public static int LabelXxxlargeBoldSparse                     = 2132083196;
        public static int LabelXxxlargeRegular                        = 2132083197;
        public static int MainMyTabLayout                             = 2132083198;
        public static int MetaImage                                   = 2132083219;
        public static int MyCustomTabTextAppearance                   = 2132083241;
        public static int OnBoardingSubTitle                          = 2132083242;
        public static int OnBoardingTitle                             = 2132083243;
        public static int Onboarding                                  = 2132083244;
        public static int Onboarding_DialogButtonLanguage             = 2132083245;
        public static int Onboarding_DialogButtonLanguageTextAppearance = 2132083246;
        public static int Onboarding_DialogStyle                      = 2132083247;
        public static int Onboarding_StageProgress                    = 2132083248;
        public static int PlayerBottomSheetSeasonMenuItem             = 2132083263;
        public static int PlayerBottomSheetSeasonMenuItem_CollapsedTextAppearance = 2132083264;
        public static int PlayerBottomSheetSeasonMenuItem_ExpandedTextAppearance  = 2132083265;
        public static int PlayerTheme                                 = 2132083266;
        public static int RatingAge                                   = 2132083299;
        public static int RatingAge_12                                = 2132083300;
        public static int RatingAge_14                                = 2132083301;
        public static int RatingAge_16                                = 2132083302;
        public static int RatingAge_ContentDetail                     = 2132083303;
        public static int RatingAge_PlayNextBanner                    = 2132083304;
        public static int Registration                                = 2132083305;
        public static int RoundedCornersImageView                     = 2132083306;
        public static int SF                                          = 2132083324;
        public static int SF_BASE                                     = 2132083325;
        public static int SF_BASE_DIALOG                              = 2132083326;
        public static int ScrollingPagerIndicator                     = 2132083327;
        public static int Settings_RadioButtonRTLWithCheck            = 2132083328;
        public static int SettingsItem                                = 2132083329;
        public static int SettingsItem_RoundedBorderTop               = 2132083330;
        public static int SettingsOneItem                             = 2132083331;
        public static int ShapeableImageViewCatchup                   = 2132083423;
        public static int ShapeableImageViewCatchupPlayer             = 2132083424;
        public static int ShapeableImageViewFeature                   = 2132083425;
        public static int ShapeableImageViewFeatureTablet             = 2132083426;
        public static int ShapeableImageViewRoundedMedium             = 2132083427;
        public static int SmallText                                   = 2132083428;
        public static int SmallTextDefault                            = 2132083429;
        public static int SmallTextDefaultMedium                      = 2132083430;
        public static int SmallTextDefaultXsmall                      = 2132083431;
        public static int SplashTheme                                 = 2132083432;
        public static int SubSettingsItem                             = 2132083433;
        public static int SubSettingsItemLanguage                     = 2132083434;
        public static int SubSettingsTermsItem                        = 2132083435;
        public static int Support_SendFormEditText                    = 2132083436;
        public static int Support_TextInputEditTextChat               = 2132083437;
        public static int SupportItem                                 = 2132083438;
        public static int SwitchStyle                                 = 2132083439;
        public static int TVChannelsNotAvailable                      = 2132083440;
        public static int Tab                                         = 2132083441;
        public static int Tab_Primary                                 = 2132083442;
        public static int Tab_Primary_LeftIcon                        = 2132083443;
        public static int Tab_Primary_RightIcon                       = 2132083444;
        public static int Tab_Secondary                               = 2132083445;
        public static int Tab_Secondary_LeftIcon                      = 2132083446;
        public static int Tab_Secondary_RightIcon                     = 2132083447;
        public static int TabLayout                                   = 2132083448;
        public static int TabLayout_Primary                           = 2132083449;
        public static int TabLayout_Primary_RightIcon                 = 2132083450;
        public static int TabLayout_Secondary                         = 2132083451;
        public static int TabLayout_Secondary_LeftIcon                = 2132083452;
        public static int TabLayout_Secondary_RightIcon               = 2132083453;
        public static int Text                                        = 2132083454;
        public static int TextInputEditTextFeedBack                   = 2132083625;
        public static int TextInputLayout                             = 2132083626;
        public static int TextInputLayout_ErrorTextAppearance         = 2132083627;
        public static int TextInputLayout_HintFakeTextAppearance      = 2132083628;
        public static int TextInputLayout_HintTextAppearance          = 2132083629;
        public static int TextInputLayout_SpinnerDropDown             = 2132083630;
        public static int TextInputLayout_TextAppearance              = 2132083631;
        public static int TextLargeRegular                            = 2132083632;
        public static int TextMediumRegular                           = 2132083633;
        public static int TextMediumRegularDense                      = 2132083634;
        public static int TextSmallRegular                            = 2132083635;
        public static int TextSmallRegularDense                       = 2132083636;
        public static int TextXsmallRegular                           = 2132083637;
        public static int Theme_App_Starting                          = 2132083638;
        public static int TrackSelectionDialogThemeOverlay            = 2132083880;
        public static int TranslucentActivityTheme                    = 2132083881;
        public static int TranslucentFullscreenActivityTheme          = 2132083882;
        public static int TranslucentFullscreenActivityTheme_80       = 2132083883;
        public static int TvCodeConfirmEditText                       = 2132083884;
        public static int Widget_MediaRouter_Light_MediaRouteButton   = 2132084297;
        public static int Widget_MediaRouter_MediaRouteButton         = 2132084298;

        private style() {}
    }

    public static final class styleable {

        public static int[] BlockableElement = { 2130968734, 2130968735, 2130968740 };
        public static int BlockableElement_blockAttribute      = 0;
        public static int BlockableElement_blockAttributeIndex = 1;
        public static int BlockableElement_blockType           = 2;


        public static int[] CollapsableDescriptionView = {
                2130968914, 2130968915, 2130968916, 2130968917,
                2130968918, 2130968919, 2130968920
        };
        public static int CollapsableDescriptionView_collapsableMaxLength    = 0;
        public static int CollapsableDescriptionView_collapsableMaxLines      = 1;
        public static int CollapsableDescriptionView_collapsableTagTextCollapse = 2;
        public static int CollapsableDescriptionView_collapsableTagTextColor   = 3;
        public static int CollapsableDescriptionView_collapsableTagTextExpand  = 4;
        public static int CollapsableDescriptionView_collapsableTagTextStyle   = 5;
        public static int CollapsableDescriptionView_collapsableTextStyle      = 6;


        public static int[] ExpandableTextView = {
                2130968923, 2130968928, 2130968929, 2130969226,
                2130969235, 2130969236
        };
        public static int ExpandableTextView_collapsedBackground      = 0;
        public static int ExpandableTextView_collapsedText            = 1;
        public static int ExpandableTextView_collapsedTextAppearance  = 2;
        public static int ExpandableTextView_expandedBackground       = 3;
        public static int ExpandableTextView_expandedText             = 4;
        public static int ExpandableTextView_expandedTextAppearance   = 5;


        public static int[] GradientableTextView = {
                2130968644, 2130968671, 2130969338, 2130969339,
                2130969340, 2130969341, 2130969342, 2130969343,
                2130969823, 2130969824
        };
        public static int GradientableTextView_applyGradientTo          = 0;
        public static int GradientableTextView_backgroundModeTextColor  = 1;
        public static int GradientableTextView_gradientCenterColor      = 2;
        public static int GradientableTextView_gradientDirection        = 3;
        public static int GradientableTextView_gradientDrawableBackground = 4;
        public static int GradientableTextView_gradientEndColor         = 5;
        public static int GradientableTextView_gradientStartColor       = 6;
        public static int GradientableTextView_gradientTextAppearance   = 7;
        public static int GradientableTextView_noGradientColor          = 8;
        public static int GradientableTextView_noGradientDrawableBackground = 9;


        public static int[] InputCustomLocalized = { 2130969483, 2130969879 };
        public static int InputCustomLocalized_label       = 0;
        public static int InputCustomLocalized_placeholder = 1;


        public static int[] InputCustomLoggerable = { 2130969980 };
        public static int InputCustomLoggerable_sensitiveInformation = 0;


        public static int[] IntroductionOverlayView = {
                2130969843, 2130969844, 2130969845, 2130969846
        };
        public static int IntroductionOverlayView_overlayBackgroundColor = 0;
        public static int IntroductionOverlayView_overlayRadius           = 1;
        public static int IntroductionOverlayView_overlayTextAppearance   = 2;
        public static int IntroductionOverlayView_overlayTextColor        = 3;


        public static int[] LoggerableElement = {
                2130969173, 2130969174, 2130969175, 2130969178
        };
        public static int LoggerableElement_elementAttribute = 0;
        public static int LoggerableElement_elementIndex     = 1;
        public static int LoggerableElement_elementText      = 2;
        public static int LoggerableElement_elementType      = 3;


        public static int[] ScrollingPagerIndicator = {
                2130970073, 2130970074, 2130970075, 2130970076,
                2130970077, 2130970078, 2130970079, 2130970080,
                2130970081, 2130970082
        };
        public static int ScrollingPagerIndicator_spi_dotColor           = 0;
        public static int ScrollingPagerIndicator_spi_dotMinimumSize     = 1;
        public static int ScrollingPagerIndicator_spi_dotSelectedColor   = 2;
        public static int ScrollingPagerIndicator_spi_dotSelectedSize    = 3;
        public static int ScrollingPagerIndicator_spi_dotSize            = 4;
        public static int ScrollingPagerIndicator_spi_dotSpacing         = 5;
        public static int ScrollingPagerIndicator_spi_looped             = 6;
        public static int ScrollingPagerIndicator_spi_orientation        = 7;
        public static int ScrollingPagerIndicator_spi_visibleDotCount    = 8;
        public static int ScrollingPagerIndicator_spi_visibleDotThreshold = 9;


        public static int[] StagedPageIndicator = {
                2130970099, 2130970100, 2130970101, 2130970102, 2130970103
        };
        public static int StagedPageIndicator_stageCurrentCount      = 0;
        public static int StagedPageIndicator_stageIsAnimationEnabled = 1;
        public static int StagedPageIndicator_stageMaxCount          = 2;
        public static int StagedPageIndicator_stageOffDrawable       = 3;
        public static int StagedPageIndicator_stageOnDrawable        = 4;

        private styleable() {}
    }

    public static final class xml {
        public static int fragment_auth_fake_buttons       = 2132213764;
        public static int fragment_dialog_player_similar_scene = 2132213765;
        public static int fragment_onboarding_download     = 2132213766;
        public static int fragment_onboarding_item_recycler_view = 2132213767;
        public static int fragment_search_scene            = 2132213768;
        public static int fragment_search_with_filter_scene = 2132213769;

        public static int network_security_config          = 2132213775;
        public static int onboarding_scene                 = 2132213776;
        public static int player_channel_controls_scene    = 2132213777;
        public static int provider_paths                   = 2132213778;
        public static int remote_config_defaults           = 2132213779;

        private xml() {}
    }
}
