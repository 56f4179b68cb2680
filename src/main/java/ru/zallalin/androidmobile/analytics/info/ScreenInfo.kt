/*
 * Describes one screen for analytics: its type, an optional attribute string and optional product
 * and content identifiers, plus a referer link to another ScreenInfo. The referer is captured from
 * GlobalScreenInfo.lastScreenInfo when the object is built, and updateReferer can replace it
 * later. Names reach callers as strings. ScreenType yields its lowercased constant name, while
 * ScreenAttribute yields the text of a string resource read through appContext. Building from an
 * attribute enum, or reading an attribute's name, therefore depends on appContext.
 */
package ru.zallalin.androidmobile.analytics.info

import androidx.annotation.StringRes
import java.util.Locale
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext

/**
 * As a data class, equals, hashCode, toString and copy cover only screenType and screenAttributes;
 * productId, contentId, contentType and referer are body properties and are ignored. Two PRODUCT
 * screens with equal attributes but different product ids are therefore equal. copy() returns an
 * object whose three id fields are null and whose referer is read afresh from GlobalScreenInfo
 * when copying.
 */
data class ScreenInfo(
    private var screenType: ScreenType,
    val screenAttributes: String?,
) {
    /**
     * Writable after construction. All three start as null and stay outside equality, so changing
     * them never alters equals or hashCode.
     */
    var productId: String? = null
    var contentId: String? = null
    var contentType: String? = null
    /**
     * The initialiser runs once per construction, so the referer is a snapshot of the global slot
     * at that moment; assigning lastScreenInfo afterwards leaves existing objects unchanged. If
     * the slot is empty, the referer is null and both referer getters return null.
     */
    private var referer: ScreenInfo? = GlobalScreenInfo.lastScreenInfo

    /**
     * Stores the resolved resource text rather than the enum, so the attribute string is fixed
     * when the object is built. For example, ScreenAttribute.MAIN stores whatever
     * enum_screen_attribute_main holds at that moment.
     */
    constructor(screenType: ScreenType, screenAttributesEnum: ScreenAttribute) : this(
        screenType, screenAttributesEnum.nameString
    )

    /**
     * Both referer getters read only the direct referer's own fields; the referer's own referer is
     * never consulted here. Each returns null when there is no referer, and the attributes getter
     * also returns null when the referer had no attributes.
     */
    fun getRefererScreenTypeName() = referer?.screenType?.nameString
    fun getRefererScreenAttributes() = referer?.screenAttributes
    fun getScreenTypeName() = screenType.nameString

    /**
     * Replaces only this object's link, and null clears it. GlobalScreenInfo is not touched, so
     * screens created later still take the global value.
     */
    fun updateReferer(newReferer: ScreenInfo?) {
        referer = newReferer
    }

    /**
     * The constant names themselves become the strings returned by nameString and
     * getScreenTypeName, so renaming a constant changes that output.
     */
    enum class ScreenType {
        AUTH,
        COLLECTION,
        ONBOARDING,
        PRIVACY,
        TERMS_OF_PROMOCODE,
        FAVORITES,
        LOGIN,
        RULES,
        MAIN,
        PERSON,
        PLAYER,
        PRODUCT,
        PROFILE_EDIT,
        CONTINUE_WATCHING,
        REGISTRATION,
        SEARCH,
        PAYMENTS,
        PAYMENT,
        WEB_PAYMENT_REDIRECT,
        DOWNLOADS,
        OFFER,
        SETTINGS,
        SPLASH,
        TERMS_OF_USE,
        SUPPORT,
        TV_CHANNELS,
        TV_COLLECTION,
        CATCHUPS,
        HASHTAGS,
        MEGAFON_CONNECT,
        TV_PLAYER,
        LOGIN_REGISTRATION,
        KIDS_REC,
        GEO_ERROR,
        REC_SYS;

        val nameString get() = name.lowercase(Locale.ROOT)
    }

    /**
     * Unlike ScreenType, these strings come from resources, so a constant can be renamed without
     * changing its output, while editing a resource does change it. Constant and resource names do
     * not always match; for example, DOWNLOADS uses enum_screen_attribute_download.
     */
    enum class ScreenAttribute(@StringRes private val resId: Int) {
        TERMS_OF_PROMO_CODE(R.string.enum_screen_attribute_terms_of_promo_code),
        TERMS_OF_USE(R.string.enum_screen_attribute_terms_of_use),
        PIN_CODE(R.string.enum_screen_attribute_pin_code),
        PRIVACY(R.string.enum_screen_attribute_privacy),
        MAIN(R.string.enum_screen_attribute_main),
        CHAT(R.string.enum_screen_attribute_chat),
        CATEGORY(R.string.enum_screen_attribute_category),
        SECTION(R.string.enum_screen_attribute_section),
        ANOTHER_TROUBLE(R.string.enum_screen_attribute_another_trouble),
        ARTICLES(R.string.enum_screen_attribute_articles),
        ARTICLE(R.string.enum_screen_attribute_article),
        SEARCH(R.string.enum_screen_attribute_search),
        DOWNLOADS(R.string.enum_screen_attribute_download),
        FAVORITES(R.string.enum_screen_attribute_favorites),
        CONTINUE_WATCHING(R.string.enum_screen_attribute_continue_watching),
        ON_BOARDING_START(R.string.enum_screen_attribute_on_boarding_start),
        ON_BOARDING_START_PREMIERS(R.string.enum_screen_attribute_on_boarding_start_premiers),
        ON_BOARDING_CROSS_DEVICE(R.string.enum_screen_attribute_on_boarding_cross_device),
        ON_BOARDING_DOWNLOAD_CONTENT(R.string.enum_screen_attribute_on_boarding_download_content),
        ON_BOARDING_GENRE_SELECTION(R.string.enum_screen_attribute_on_boarding_genre_selection),
        ON_BOARDING_CONTENT_SELECTION(R.string.enum_screen_attribute_on_boarding_content_selection),
        ON_BOARDING_CONTENT_LANGUAGE_SELECTION(R.string.enum_screen_attribute_on_boarding_content_language_selection),
        ON_BOARDING_WATCH_TIME_SELECTION(R.string.enum_screen_attribute_on_boarding_watch_time_selection),
        ON_BOARDING_FINISH(R.string.enum_screen_attribute_on_boarding_finish),
        PROFILES(R.string.enum_screen_attribute_profiles),
        SETTINGS(R.string.enum_screen_attribute_settings),
        SETTINGS_APP(R.string.enum_screen_attribute_settings_app),
        SETTINGS_ACC_EDIT(R.string.enum_screen_attribute_settings_acc_edit),
        SETTINGS_ACC_YANDEX_CONNECT(R.string.enum_screen_attribute_settings_acc_yandex_connect),
        SETTINGS_YANDEX_ID_UNLINK(R.string.enum_screen_attribute_settings_yandex_id_unlink),
        SETTINGS_PROMO(R.string.enum_screen_attribute_settings_promo),
        SETTINGS_CHANGE_PHONE(R.string.enum_screen_attribute_settings_change_phone),
        SETTINGS_ADD_PHONE(R.string.enum_screen_attribute_settings_add_phone),
        SETTINGS_CHANGE_EMAIL(R.string.enum_screen_attribute_settings_change_email),
        SETTINGS_ADD_EMAIL(R.string.enum_screen_attribute_settings_add_email),
        SETTINGS_ADD_NEW_EMAIL(R.string.enum_screen_attribute_settings_add_new_email),
        SETTINGS_ADD_PROFILE(R.string.enum_screen_attribute_settings_profile_add),
        SETTINGS_CHANGE_PASSWORD(R.string.enum_screen_attribute_settings_change_password),
        SETTINGS_CODE_SMS(R.string.enum_screen_attribute_settings_code_sms),
        SETTINGS_CANCEL_SUB_APPROVAL(R.string.enum_screen_attribute_settings_cancel_subscription_approval),
        SETTINGS_CANCEL_SUB(R.string.enum_screen_attribute_settings_cancel_subscription),
        SETTINGS_ACC_NAME(R.string.enum_screen_attribute_settings_account_name),
        SETTINGS_ACC_NAME_ADD(R.string.enum_screen_attribute_settings_account_name_add),
        SETTINGS_ACC_NAME_CHANGE(R.string.enum_screen_attribute_settings_account_name_change),
        SETTINGS_PAYMENT_HISTORY(R.string.enum_screen_attribute_settings_payment_history),
        SETTINGS_TERM_OF_USE(R.string.enum_screen_attribute_terms_and_conditions),
        SETTINGS_CODE_TV(R.string.enum_screen_attribute_settings_code_tv),
        SETTINGS_UNSUBSCRIBE(R.string.enum_screen_attribute_settings_unsubscribe),
        SPLASH(R.string.enum_screen_attribute_splash),
        TRIAL(R.string.enum_screen_attribute_trial),
        CHANNELS(R.string.enum_screen_attribute_channels),
        WEB_PAYMENT_REDIRECT(R.string.enum_screen_attribute_web_payment_redirect),
        TO_TRIAL_AVAILABLE(R.string.enum_screen_attribute_to_trial_available),
        TO_PAID_AVAILABLE(R.string.enum_screen_attribute_to_paid_available),
        GRACE_BLOCK(R.string.enum_screen_attribute_grace_block),
        TO_HB_AVAILABLE(R.string.enum_screen_attribute_to_hb_available),
        TO_TRIAL_AVAILABLE_BLOCK(R.string.enum_screen_attribute_to_trial_available_block),
        TO_PAID_AVAILABLE_BLOCK(R.string.enum_screen_attribute_to_paid_available_block),
        TO_HB_AVAILABLE_BLOCK(R.string.enum_screen_attribute_to_hb_available_block),
        APPLICATION_SENT(R.string.enum_screen_attribute_application_sent),
        EMAIL_FOR_SUPPORT(R.string.enum_screen_attribute_email_for_support),
        SETTINGS_DOWNLOAD_QUALITY(R.string.enum_screen_attribute_settings_download_quality),
        MEGAFON_OTP(R.string.enum_screen_attribute_megafon_otp),
        LOGIN_MF(R.string.enum_screen_attribute_login_mf),
        LOGIN(R.string.enum_screen_attribute_login),
        EXTERNAL(R.string.enum_screen_attribute_external),
        LOGIN_PROMOCODE(R.string.enum_screen_attribute_login_promocode),
        REGISTRATION(R.string.enum_screen_attribute_registration),
        REGISTRATION_PROMOCODE(R.string.enum_screen_attribute_registration_promocode),
        RECOVER_PASSWORD_CODE(R.string.enum_screen_attribute_recover_password_code),
        PREMIUM_SUB(R.string.enum_screen_attribute_premium_sub),
        RECOVER_PASSWORD(R.string.enum_screen_attribute_recover_password),
        RECOVER_PASSWORD_NEW(R.string.enum_screen_attribute_recover_password_new),
        RECOVER_PASSWORD_MAIL(R.string.enum_screen_attribute_recover_password_mail),
        MEGAFON_OTP_SMS(R.string.enum_screen_attribute_megafon_otp_sms),
        HASHTAGS(R.string.enum_screen_attribute_hashtags),
        SEASONS(R.string.enum_screen_attribute_seasons),
        CATCHUPS(R.string.enum_screen_attribute_catchups),
        DEVICES(R.string.enum_screen_attribute_devices),
        CHANNELS_NOT_AVAILABLE(R.string.enum_screen_attribute_tv_not_available),
        CATCHUPS_SERIES(R.string.enum_screen_attribute_catchups_series),
        CATCHUPS_MOVIES(R.string.enum_screen_attribute_catchups_movies),
        GLOBALAPP_WITHOUT_RU(R.string.enum_screen_attribute_globalapp_without_ru),
        NOTIFICATIONS(R.string.enum_screen_attribute_notifications),
        ADD_NEW_LOGIN_TO_APPLE_GOOGLE(R.string.enum_screen_attribute_add_new_login_to_apple_google),
        CODE_SMS(R.string.enum_screen_attribute_code_sms),
        BY_EMAIL(R.string.enum_screen_attribute_by_email),
        CODE_EMAIL(R.string.enum_screen_attribute_code_email),
        BY_PHONE(R.string.enum_screen_attribute_by_phone),
        LOGIN_REGISTRATION(R.string.enum_screen_attribute_login_registration),
        GOOGLE_ID_AUTH(R.string.enum_screen_attribute_google_id_auth),
        GOOGLE_ID_SIGNUP(R.string.enum_screen_attribute_google_id_signup),
        SEND_CODE_EMAIL(R.string.enum_screen_attribute_send_code_email),
        SEND_CODE_SMS(R.string.enum_screen_attribute_send_code_sms),
        TO_MUCH_REQUESTS(R.string.enum_screen_attribute_to_much_requests),
        CODE_TG(R.string.enum_screen_attribute_code_tg),
        CHILD_QUESTIONNAIRE_START(R.string.enum_screen_attribute_child_questionnaire_start),
        CHILD_QUESTIONNAIRE_INFO(R.string.enum_screen_attribute_child_questionnaire_info),
        CHILD_QUESTIONNAIRE_TITLE_SELECTION(R.string.enum_screen_attribute_child_questionnaire_title_selection),
        CHILD_QUESTIONNAIRE_FINAL(R.string.enum_screen_attribute_child_questionnaire_final),
        SETTINGS_LANGUAGE_CONTENT(R.string.enum_screen_attribute_settings_language_content),
        SETTINGS_LANGUAGE_INTERFACE(R.string.enum_screen_attribute_settings_language_interface),
        SETTINGS_ACC_VK_CONNECT(R.string.enum_screen_attribute_settings_acc_vk_connect),

        /**
         * The semicolon ends the constant list; it is required because the enum declares a member
         * after its constants.
         */
        ;

        /**
         * Looks the string up on every access instead of caching it, so the result follows
         * appContext's resources at the time of the call.
         */
        val nameString get() = appContext.resources.getString(resId)
    }
}
