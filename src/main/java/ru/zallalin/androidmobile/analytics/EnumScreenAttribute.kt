/*
 * Screen identifiers for analytics, each tied to a string resource that supplies its reported
 * name. Callers pick a constant and call getNameString, which looks the label up through the
 * application context at call time. The text therefore follows that context's current resources
 * rather than being fixed when the enum loads.
 */
package ru.zallalin.androidmobile.analytics

import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.R

/**
 * resId must be a string resource id from R. Only getNameString reads it, and the constant's
 * Kotlin name plays no part in the reported label.
 */
enum class EnumScreenAttribute(private val resId:Int) {
    TERMS_OF_PROMO_CODE(R.string.enum_screen_attribute_terms_of_promo_code),
    TERMS_OF_USE(R.string.enum_screen_attribute_terms_of_use),
    PRIVACY(R.string.enum_screen_attribute_privacy),
    MAIN(R.string.enum_screen_attribute_main),
    GENRES(R.string.enum_screen_attribute_genres),
    PROFILE_CHANGE(R.string.enum_screen_attribute_profile_change),
    SEARCH(R.string.enum_screen_attribute_search),
    DOWNLOAD(R.string.enum_screen_attribute_download),
    FAVORITES(R.string.enum_screen_attribute_favorites),
    CONTINUE_WATCHING(R.string.enum_screen_attribute_continue_watching),
    ON_BOARDING_1(R.string.enum_screen_attribute_on_boarding1),
    ON_BOARDING_2(R.string.enum_screen_attribute_on_boarding2),
    ON_BOARDING_3(R.string.enum_screen_attribute_on_boarding3),
    ON_BOARDING_4(R.string.enum_screen_attribute_on_boarding4),
    /**
     * ON_BOARDING is a separate constant from the numbered steps ON_BOARDING_1 to ON_BOARDING_4
     * and has its own resource, so it reports a distinct name.
     */
    ON_BOARDING(R.string.enum_screen_attribute_on_boarding),
    PROFILE_ADD(R.string.enum_screen_attribute_profile_add),
    PROFILES(R.string.enum_screen_attribute_profiles),
    SETTINGS(R.string.enum_screen_attribute_settings),
    SETTINGS_APP(R.string.enum_screen_attribute_settings_app),
    SETTINGS_ACC_EDIT(R.string.enum_screen_attribute_settings_acc_edit),
    SETTINGS_SUPPORT(R.string.enum_screen_attribute_settings_support),
    SETTINGS_PROMO(R.string.enum_screen_attribute_settings_promo),
    SETTINGS_CHANGE_PHONE(R.string.enum_screen_attribute_settings_change_phone),
    SETTINGS_ADD_PHONE(R.string.enum_screen_attribute_settings_add_phone),
    SETTINGS_CHANGE_EMAIL(R.string.enum_screen_attribute_settings_change_email),
    SETTINGS_ADD_EMAIL(R.string.enum_screen_attribute_settings_add_email),
    SETTINGS_ADD_PROFILE(R.string.enum_screen_attribute_settings_profile_add),
    SETTINGS_CHANGE_PASSWORD(R.string.enum_screen_attribute_settings_change_password),
    SETTINGS_CODE_SMS(R.string.enum_screen_attribute_settings_code_sms),
    SETTINGS_CANCEL_SUB_APPROVAL(R.string.enum_screen_attribute_settings_cancel_subscription_approval),
    SETTINGS_CANCEL_SUB(R.string.enum_screen_attribute_settings_cancel_subscription),
    SETTINGS_ACC_NAME(R.string.enum_screen_attribute_settings_account_name),
    SETTINGS_PAYMENT_HISTORY(R.string.enum_screen_attribute_settings_payment_history),
    SETTINGS_TERM_OF_USE(R.string.enum_screen_attribute_terms_and_conditions),
    MOBILE_DATA(R.string.custom_element_attribute_mobile_data),
    SPLASH(R.string.enum_screen_attribute_splash),
    TRIAL(R.string.enum_screen_attribute_trial),
    TRIAL_MEGAFON(R.string.enum_screen_attribute_trial_megafon),
    /**
     * The semicolon ends the constant list; Kotlin requires it because a member function follows.
     */
    ;


    /**
     * Throws if the app context is not yet available.
     */
    fun getNameString(): String {
        // A new string is fetched on each call; nothing is cached in the enum.
        return appContext.resources.getString(resId)
    }

}
