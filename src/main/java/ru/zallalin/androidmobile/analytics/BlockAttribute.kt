/*
 * Maps each constant to a string resource id, and nameString turns that id into text each time it
 * is read. The text therefore comes only from the app's string resources as returned through
 * appContext, not from the constant's name. A constant can be renamed without changing nameString,
 * and a resource can be edited without changing name() or ordinal. Reading nameString before App
 * sets mContext throws IllegalStateException through appContext.
 */
package ru.zallalin.androidmobile.analytics

import androidx.annotation.StringRes
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext

/**
 * Each resId must name a string resource; getString throws Resources.NotFoundException for an id
 * that has none.
 */
enum class BlockAttribute(@StringRes private val resId: Int) {
    POPUP(R.string.custom_block_attribute_popup),
    MENU(R.string.custom_block_attribute_menu),
    BIRTHDAY(R.string.custom_block_attribute_birthday),
    REMIND_PIN_BY_EMAIL(R.string.custom_block_attribute_remind_pin_by_email),
    REMIND_PIN_BY_PHONE(R.string.custom_block_attribute_remind_pin_by_phone),
    CANCEL(R.string.custom_block_attribute_cancel),
    HEADER(R.string.custom_block_attribute_header),
    CHANGE_PROFILE_TO_CHILD(R.string.custom_block_attribute_change_profile_to_child),
    COLLECTION(R.string.custom_block_attribute_collection),
    DELETE_ALL_FILES(R.string.custom_block_attribute_delete_all_files),
    /**
     * The constant is plural but the resource is singular: DELETE_FILES reads
     * custom_block_attribute_delete_file, while DELETE_ALL_FILES above reads delete_all_files.
     */
    DELETE_FILES(R.string.custom_block_attribute_delete_file),
    DELETE_PRODUCT(R.string.custom_block_attribute_delete_product),
    PROFILE_CHANGE(R.string.custom_block_attribute_profile_change),
    GOOGLE_PLAY_ERROR(R.string.custom_block_attribute_google_play_error),
    /**
     * Each constant in these numbered pairs has its own resource id, so whether the pair yields
     * different text depends only on the resources.
     */
    GDPR_CONFIRM_REGISTRATION(R.string.custom_block_attribute_gdpr_confirm_registration),
    GDPR_CONFIRM_REGISTRATION2(R.string.custom_block_attribute_gdpr_confirm_registration2),
    GDPR_CONFIRM_SUB_ABSENT(R.string.custom_block_attribute_gdpr_confirm_sub_absent),
    GDPR_CONFIRM_SUB_ABSENT2(R.string.custom_block_attribute_gdpr_confirm_sub_absent2),
    GDPR_CONFIRM_SUB_EXISTS(R.string.custom_block_attribute_gdpr_confirm_sub_exists),
    MOBILE_DATA_WATCH(R.string.custom_block_attribute_mobile_data_watch),
    MOBILE_DATA_DOWNLOAD(R.string.custom_block_attribute_mobile_data_download),
    MOBILE_DATA_DISABLE(R.string.custom_block_attribute_mobile_data_disable),
    OFFLINE_ACCESS_CLOSED(R.string.custom_block_attribute_offline_access_closed),
    DESCRIPTION(R.string.custom_block_attribute_description),
    NEW_PARTNER(R.string.custom_block_attribute_new_partner),
    RATE_APP(R.string.custom_block_attribute_rate_app),
    SEASONS(R.string.custom_block_attribute_seasons),
    TOP(R.string.custom_block_attribute_top),
    /**
     * TRENDING reads the resource ending in trending_line, and SUBTITLE below reads the one ending
     * in subtitles, so look resources up by id and not by constant name.
     */
    TRENDING(R.string.custom_block_attribute_trending_line),
    SEASON(R.string.custom_block_attribute_season),
    SUPPORT(R.string.custom_block_attribute_support),
    AGE18(R.string.custom_block_attribute_age18),
    EDIT_NOT_AVAILABLE(R.string.custom_block_attribute_edit_not_available),
    CHANGE_EMAIL(R.string.custom_block_attribute_change_email),
    CHANGE_EMAIL_ERROR(R.string.custom_block_attribute_change_email_error),
    CHANGE_EMAIL_SUCCESS(R.string.custom_block_attribute_change_email_success),
    CONFIRM_BY_PASSWORD(R.string.custom_block_attribute_confirm_by_password),
    PROMO_CODE_WRONG_EMAIL(R.string.custom_block_attribute_promocode_wrong_email),
    RECOVER_PASSWORD(R.string.custom_block_attribute_recover_password),
    DISABLE_VPN(R.string.custom_block_attribute_disable_vpn),
    FEATURED(R.string.custom_block_attribute_featured),
    ABOUT(R.string.custom_block_attribute_about),
    CATCHUPS_SERIES(R.string.custom_block_attribute_catchups_series),
    CATCHUPS_MOVIES(R.string.custom_block_attribute_catchups_movies),
    BANNER(R.string.custom_block_attribute_banner),
    POPULAR_QUERIES(R.string.custom_block_attribute_popular_queries),
    CANCEL_SUBSCRIPTION(R.string.custom_block_attribute_cancel_subscription),
    CANCEL_SUBSCRIPTION_APPROVAL(R.string.custom_block_attribute_cancel_subscription_approval),
    MY(R.string.custom_block_attribute_my),
    IMPOSSIBLE_DELETE_LANGUAGE(R.string.custom_block_attribute_impossible_delete_language),
    /**
     * UPDATE, UPDATE_LOAD, REGISTER_OR_LOGIN and ADD_EMAIL read resources with popup_ in their
     * names, but POPUP is a separate constant with its own resource.
     */
    UPDATE(R.string.custom_block_attribute_popup_update),
    UPDATE_LOAD(R.string.custom_block_attribute_popup_update_loaded),
    REGISTER_OR_LOGIN(R.string.custom_block_attribute_popup_register_or_login),
    PERSONS(R.string.custom_block_attribute_persons),
    CW_BOTTOM_SHEET(R.string.custom_block_attribute_cw_bottom_sheet),
    CONTINUE_WATCHING(R.string.custom_block_attribute_continue_watching),
    DELETE_ACC_CONFIRM(R.string.custom_block_attribute_delete_acc_confirm),
    NO_MONEY_MEGAFON(R.string.custom_block_attribute_no_money_megafon),
    MEGAFON_CONNECT_SUCCESS(R.string.custom_block_attribute_megafon_connect_success),
    ADD_EMAIL(R.string.custom_block_attribute_popup_add_email),
    ADD_TO_FAVOURITES(R.string.custom_block_attribute_add_to_favourites),
    CATCHUPS(R.string.custom_block_attribute_catchups),
    TV(R.string.custom_block_attribute_tv),
    CATEGORY(R.string.custom_block_attribute_category),
    SORT(R.string.custom_block_attribute_sort),
    VPN(R.string.custom_block_attribute_vpn),
    VIDEO_QUALITY(R.string.custom_block_attribute_video_quality),
    SUBTITLE(R.string.custom_block_attribute_subtitles),
    AUDIO(R.string.custom_block_attribute_audio),
    EPISODES(R.string.custom_block_attribute_episodes),
    CONTENT(R.string.custom_block_attribute_content),
    ADD_CHILD_PROFILE(R.string.custom_block_attribute_add_child_profile),
    DELETE_DEVICE_CONFIRM(R.string.custom_block_attribute_delete_device_confirm),
    /**
     * The semicolon ends the constant list and must stay after the last constant so the member
     * below can follow; a new constant goes before it.
     */
    PROFILE_DELETE(R.string.custom_block_attribute_delete_profile_delete);

    /**
     * Computed on every read and never stored, so it always reflects what appContext.resources
     * returns at that moment.
     */
    val nameString: String
        get() = appContext.resources.getString(resId)
}
