/*
 * Maps named UI element labels to Android string resources and turns each into text only when its
 * nameString is read. The lookup goes through the shared appContext resources, so the same
 * constant can give different text after the locale or configuration changes. Callers pick a
 * constant and read nameString. The resource id itself is private and never leaves the enum, so
 * the text is the only value passed on. ElementType and EnumActionResult below follow the same
 * pattern.
 */
package ru.zallalin.androidmobile.analytics

import androidx.annotation.StringRes
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext

enum class ElementAttribute(@StringRes private val resId: Int) {
    /**
     * A constant's Kotlin name, as used by name and valueOf, is separate from its nameString.
     * OK.name is the literal OK, while OK.nameString is whatever text the resource holds for the
     * current locale.
     */
    OK(R.string.custom_element_attribute_ok),
    ADD(R.string.custom_element_attribute_add),
    GENDER(R.string.custom_element_attribute_gender),
    MALE(R.string.custom_element_attribute_male),
    FEMALE(R.string.custom_element_attribute_female),
    CANCEL(R.string.custom_element_attribute_cancel),
    BACK(R.string.custom_element_attribute_back),
    PROFILE_CHANGE(R.string.custom_element_attribute_profile_change),
    MENU(R.string.custom_element_attribute_menu),
    ADD_PIN(R.string.custom_element_attribute_add_pin),
    PIN_CODE(R.string.custom_element_attribute_pin_code),
    DELETE_PIN(R.string.custom_element_attribute_delete_pin),
    REWIND_FORWARD(R.string.custom_element_attribute_rewind_forward),
    REWIND_BACK(R.string.custom_element_attribute_rewind_back),
    PAUSE(R.string.custom_element_attribute_pause),
    PLAY(R.string.custom_element_attribute_play),
    FULL_SCREEN(R.string.custom_element_attribute_full_screen),
    EXIT_FULL_SCREEN(R.string.custom_element_attribute_exit_full_screen),
    CHANGE(R.string.custom_element_attribute_change),
    TO_CHILD_PROFILE(R.string.custom_element_attribute_to_child_profile),
    CHILD(R.string.custom_element_attribute_child),
    CONFIRM(R.string.custom_element_attribute_confirm),
    DELETE(R.string.custom_element_attribute_delete),
    SEND_EMAIL(R.string.custom_element_attribute_send_email),
    SEND_SMS(R.string.custom_element_attribute_send_sms),
    CLOSE(R.string.custom_element_attribute_close),
    AGREE(R.string.custom_element_attribute_agree),
    DISAGREE(R.string.custom_element_attribute_disagree),
    SETTINGS(R.string.custom_element_attribute_settings),
    WATCH(R.string.custom_element_attribute_watch),
    DOWNLOAD(R.string.custom_element_attribute_download),
    DOWNLOADS(R.string.custom_element_attribute_downloads),
    PAY(R.string.custom_element_attribute_pay),
    RATE(R.string.custom_element_attribute_rate),
    NEXT(R.string.custom_element_attribute_next),
    EPISODE(R.string.custom_element_attribute_episode),
    EDIT_PROFILE(R.string.custom_element_attribute_edit_profile),
    DELETE_PROFILE(R.string.custom_element_attribute_delete_profile),
    TO_DOWNLOAD(R.string.custom_element_attribute_to_download),
    TRASH(R.string.custom_element_attribute_trash),
    CROSS(R.string.custom_element_attribute_cross),
    SAVE(R.string.custom_element_attribute_save),
    ACCOUNT_EDIT(R.string.custom_element_attribute_account_edit),
    ACCOUNT(R.string.custom_element_attribute_account),
    TERMS_AND_CONDITIONS(R.string.custom_element_attribute_terms_and_condition),
    EMAIL(R.string.custom_element_attribute_email),
    /**
     * NEW_CODE and RESEND_SMS further down point at two different resources,
     * custom_element_attribute_resend_sms and custom_element_attribute_support_resend_sms. Their
     * texts can therefore differ, so choose between them by constant, not by wording.
     */
    NEW_CODE(R.string.custom_element_attribute_resend_sms),
    MAIL(R.string.custom_element_attribute_mail),
    PHONE(R.string.custom_element_attribute_phone),
    TO_PROMO_CODE(R.string.custom_element_attribute_to_promo_code),
    DELETE_ALL(R.string.custom_element_attribute_delete_all),
    TERMS_OF_SERVICE(R.string.custom_element_attribute_terms_of_service),
    PRIVACY_POLICY(R.string.custom_element_attribute_privacy_policy),
    SING_OUT(R.string.custom_element_attribute_sign_out),
    SING_IN(R.string.custom_element_attribute_sign_in),
    SIMILARS(R.string.custom_element_attribute_similars),
    TO_SING_IN(R.string.custom_element_attribute_to_sign_in),
    CONTINUE(R.string.custom_element_attribute_continue),
    CONTINUE_WATCHING(R.string.custom_element_attribute_continue_watching),
    AUTH_CODE_TV(R.string.custom_element_attribute_auth_code_tv),
    FORGOT_PASSWORD(R.string.custom_element_attribute_forgot_password),
    CALL(R.string.custom_element_attribute_call),
    PASSWORD(R.string.custom_element_attribute_password),
    TO_REGISTER(R.string.custom_element_attribute_to_register),
    REGISTER(R.string.custom_element_attribute_register),
    PROMO_CODE(R.string.custom_element_attribute_activate_promocode),
    SEARCH(R.string.custom_element_attribute_search),
    AGREEMENT(R.string.custom_element_attribute_agreement),
    ADD_FAVORITES(R.string.custom_element_attribute_add_favorites),
    DELETE_FAVORITES(R.string.custom_element_attribute_delete_favorites),
    FAVORITES(R.string.custom_element_attribute_favorites),
    SHARE(R.string.custom_element_attribute_share),
    TRY_FREE(R.string.custom_element_attribute_try_free),
    RESTORE(R.string.custom_element_attribute_restore),
    PLAY_TRAILER(R.string.custom_element_attribute_play_trailer),
    NOTIFY(R.string.custom_element_attribute_notify),
    TO_TRY_FREE(R.string.custom_element_attribute_to_try_free),
    EDIT(R.string.custom_element_attribute_edit),
    SEASONS(R.string.custom_element_attribute_seasons),
    /**
     * The BOTTOM_MENU_ entries each have their own resource, separate from SEARCH, SETTINGS and
     * the like above, so BOTTOM_MENU_SEARCH and SEARCH can yield different text.
     */
    BOTTOM_MENU_MAIN(R.string.custom_element_attribute_bottom_menu_main),
    BOTTOM_MENU_SEARCH(R.string.custom_element_attribute_bottom_menu_search),
    BOTTOM_MENU_MY(R.string.custom_element_attribute_bottom_menu_my),
    BOTTOM_MENU_CHANNEL(R.string.custom_element_attribute_bottom_menu_channel),
    BOTTOM_MENU_SETTINGS(R.string.custom_element_attribute_bottom_menu_settings),
    /**
     * The MY_START_TAB_ entries likewise use their own resources rather than reusing
     * CONTINUE_WATCHING, DOWNLOADS or FAVORITES.
     */
    MY_START_TAB_CONTINUE_WATCHING(R.string.custom_element_attribute_my_start_tab_continue_watching),
    MY_START_TAB_DOWNLOADS(R.string.custom_element_attribute_my_start_tab_downloads),
    MY_START_TAB_FAVOURITES(R.string.custom_element_attribute_my_start_tab_favourites),
    TAB_LOGIN(R.string.custom_element_attribute_tab_login),
    TAB_REGISTRATION(R.string.custom_element_attribute_tab_registration),
    LOAD(R.string.custom_element_attribute_load),
    NO(R.string.custom_element_attribute_no),
    UPDATE(R.string.custom_element_attribute_update),
    LANGUAGE_SELECTION(R.string.custom_element_attribute_language_selection),
    DEVICES(R.string.custom_element_attribute_settings),
    /**
     * The four DOWNLOAD_SEASON_ entries each map to a distinct resource, so start, stop, delete
     * and restart stay distinguishable in the text.
     */
    DOWNLOAD_SEASON_START(R.string.custom_element_attribute_download_season_start),
    DOWNLOAD_SEASON_STOP(R.string.custom_element_attribute_download_season_stop),
    DOWNLOAD_SEASON_DELETE(R.string.custom_element_attribute_download_season_delete),
    DOWNLOAD_SEASON_RESTART(R.string.custom_element_attribute_download_season_restart),
    AUTH_MEGAFON(R.string.custom_element_attribute_auth_megafon_full),
    ABOUT(R.string.custom_element_attribute_about),
    SEASONS_AND_EPISODES(R.string.custom_element_attribute_seasons_and_episodes),
    DOWNLOAD_QUALITY(R.string.custom_element_attribute_download_quality),
    CATCHUP(R.string.custom_element_attribute_catchup),
    CATCHUPS(R.string.custom_element_attribute_catchups),
    NOT_CATCHUP(R.string.custom_element_attribute_not_catchup),
    EMAIL_ADD(R.string.custom_element_attribute_email_add),
    NOT_NOW(R.string.custom_element_attribute_not_now),
    NO_TG_CODE(R.string.custom_element_attribute_no_tg_code),
    PROGRESS_BAR(R.string.custom_element_attribute_progress_bar),
    BUY(R.string.custom_element_attribute_buy),
    YANDEX(R.string.custom_element_attribute_yandex),
    ACCOUNT_NAME(R.string.custom_element_attribute_account_name),
    BIRTHDAY(R.string.custom_element_attribute_birthday),
    NOTIFICATIONS(R.string.custom_element_attribute_notifications),
    PUSH_NOTIFICATIONS(R.string.custom_element_attribute_push_notifications),
    EMAIL_NOTIFICATIONS(R.string.custom_element_attribute_email_notifications),
    SMS_NOTIFICATIONS(R.string.custom_element_attribute_sms_notifications),
    MOBILE_DATA(R.string.custom_element_attribute_mobile_data),
    WIFI_ONLY(R.string.custom_element_attribute_wifi_only),
    INTERFACE_LANGUAGE(R.string.custom_element_attribute_interface_language),
    CONTENT_LANGUAGE(R.string.custom_element_attribute_content_language),
    SUPPORT(R.string.custom_element_attribute_support),
    OPEN(R.string.custom_element_attribute_open),
    LINK(R.string.custom_element_attribute_link),
    /**
     * TO_CAST is the one entry whose resource name has no attribute segment
     * (custom_element_to_cast), so renaming resources by the custom_element_attribute_ prefix
     * would miss it.
     */
    TO_CAST(R.string.custom_element_to_cast),
    LINK_SCREENSHOT(R.string.custom_element_attribute_link_screenshot),
    SEND(R.string.custom_element_attribute_support_send),
    RESEND_SMS(R.string.custom_element_attribute_support_resend_sms),
    SUBSCRIBE(R.string.custom_element_attribute_subscribe),
    EMAIL_CODE_FOR_LOGIN(R.string.custom_element_attribute_email_code_for_login),
    /**
     * Kotlin requires this semicolon after the last constant before the enum can declare members
     * such as nameString.
     */
    KEEP(R.string.custom_element_attribute_keep);

    /**
     * The getter calls getString on the appContext resources at every read and caches nothing. Two
     * reads can therefore differ after a configuration or locale change, and each read costs a
     * resource lookup. It needs appContext to be set up before the first read, so reading it
     * during early startup depends on when appContext becomes available.
     */
    val nameString: String
        get() = appContext.resources.getString(resId)
}
