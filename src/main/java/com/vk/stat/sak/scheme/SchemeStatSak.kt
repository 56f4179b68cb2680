package com.vk.stat.sak.scheme

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * The scheme of the product events sent to the SAK platform: an event (id, time, screen, references
 * to the previous events) carries one typed payload.
 */
class SchemeStatSak {

    enum class EventScreen {
        ALERT_AUTH_FLOOD_CONTROL_ERROR,
        ALERT_AUTH_NETWORK_ERROR,
        ALERT_AUTH_PHONE,
        ALERT_AUTH_SUCCESS,
        ALERT_AUTH_UNKNOWN_ERROR,
        ALERT_PHONE_SUCCESS_VERIFICATION,
        ALERT_SUCCESS_UNLINK_PHONE_NUMBER,
        ALERT_UNLINK_PHONE_NUMBER,
        AUTH_PASSWORD,
        AUTH_START_LOADING,
        BANNED_ACCOUNT,
        CAPTCHA,
        CONNECT_ACCOUNTS_VKID_ESIA_START,
        CONNECT_ACCOUNTS_VKID_ESIA_SUCCESS,
        CONSENT_SCREEN,
        CONTACTING_SUPPORT,
        ENTRY_ASK_CONFIRM,
        ESIA_AUTH_ACTIVATED_SUCCESS,
        ESIA_LINKED_TO_ANOTHER_VKID,
        ESIA_NOT_VERIFIED,
        EXTERNAL_INVALID_PROFILE,
        FAST_SILENT_AUTH_DOWNLOAD,
        FAST_SILENT_AUTH_ERROR,
        FAST_SILENT_AUTH_EXISTING_ACCOUNT,
        FAST_SILENT_AUTH_SUCCESS,
        HAVE_ACCOUNT_CREDENTIALS,
        HAVE_ACCOUNT_SUPPORT,
        LK_PASSWORD,
        NOWHERE,
        OAUTH_ESIA,
        OAUTH_MAIL,
        OAUTH_OK,
        OAUTH_REGISTRATION_PHONE,
        OAUTH_SBER,
        OAUTH_TINKOFF,
        OAUTH_YANDEX,
        ONBOARDING_ESIA,
        OTHER,
        PARTIAL_EXPAND_ENTER_PASSWORD,
        PARTIAL_EXPAND_HAVE_ACCOUNT,
        PARTIAL_SILENT_EXPAND_PASSWORD,
        PASSPORT_RESTORE,
        PHONE_CHANGE_ACCOUNT,
        PROCEED_AS_WITH_SUBPROFILE,
        QR_CODE_ASK_CONFIRM,
        QR_CODE_MAP,
        REGISTRATION_EMAIL_PASSWORD,
        REGISTRATION_EXISTENT_ACCOUNT,
        REGISTRATION_EXISTENT_ACCOUNT_NO_PASSWORD,
        REGISTRATION_IMPORT_CONTACTS,
        REGISTRATION_INFO_ABOUT_YOURSELF,
        REGISTRATION_INFO_ABOUT_YOURSELF_ADD,
        REGISTRATION_PASSWORD,
        REGISTRATION_PASSWORD_ADD,
        REGISTRATION_PHONE,
        REQUEST_SYNCHRONIZE_DATA_VKID_ESIA,
        RESTORE_ACCOUNT,
        SILENT_AUTH_MIGRATION,
        START,
        START_PROCEED_AS,
        START_WITH_PHONE,
        VERIFICATION_ASK_NUMBER,
        VERIFICATION_BUSY_NUMBER,
        VERIFICATION_ENTER_NUMBER,
        VERIFICATION_PHONE_VERIFY,
        VKC_ACCOINT_MANY_CHOICES,
        VKC_ACCOUNT_ALREADY_LINKED,
        VKC_ACCOUNT_FOUND,
        VKC_ACCOUNT_LINK_LOADING,
        VKC_ACCOUNT_LINK_PASSWORD,
        VKC_ACCOUNT_LINK_TOKEN_ERROR,
        VKC_ACCOUNT_NOT_FOUND,
        VKID_USER_CONFIRMATION,
        VK_MAIL_CREATE
    }

    enum class ErrorView {
        @SerializedName("input") INPUT,
        @SerializedName("fullscreen") FULLSCREEN,
        @SerializedName("alert") ALERT
    }

    data class EventProductMain(
        @SerializedName("id") val id: Int,
        @SerializedName("timestamp") val timestamp: String,
        @SerializedName("screen") val screen: EventScreen,
        @SerializedName("prev_event_id") val prevEventId: Int,
        @SerializedName("prev_nav_id") val prevNavId: Int,
        @SerializedName("type") val type: Type,
        @SerializedName("type_action") val typeAction: TypeAction? = null,
    ) {
        interface Payload

        enum class Type {
            @SerializedName("type_action") TYPE_ACTION
        }

        companion object {
            fun create(id: Int, timestamp: String, screen: EventScreen, refId: Int, refGo: Int, payload: Payload): EventProductMain =
                when (payload) {
                    is TypeAction -> EventProductMain(id, timestamp, screen, refId, refGo, Type.TYPE_ACTION, payload)
                    else -> throw IllegalArgumentException("payload must be one of (TypeAction)")
                }
        }
    }

    data class TypeAction(
        @SerializedName("type") val type: Type,
        @SerializedName("type_error_shown_item") val typeErrorShownItem: TypeErrorShownItem? = null,
        @SerializedName("type_debug_stats_item") val typeDebugStatsItem: TypeDebugStatsItem? = null,
        @SerializedName("type_vk_connect_navigation_item") val typeVkConnectNavigationItem: TypeVkConnectNavigationItem? = null,
        @SerializedName("type_registration_item") val typeRegistrationItem: TypeRegistrationItem? = null,
    ) : EventProductMain.Payload {

        interface Payload

        enum class Type {
            @SerializedName("type_error_shown_item") TYPE_ERROR_SHOWN_ITEM,
            @SerializedName("type_debug_stats_item") TYPE_DEBUG_STATS_ITEM,
            @SerializedName("type_vk_connect_navigation_item") TYPE_VK_CONNECT_NAVIGATION_ITEM,
            @SerializedName("type_registration_item") TYPE_REGISTRATION_ITEM
        }

        companion object {
            fun create(payload: Payload): TypeAction = when (payload) {
                is TypeErrorShownItem -> TypeAction(Type.TYPE_ERROR_SHOWN_ITEM, typeErrorShownItem = payload)
                is TypeDebugStatsItem -> TypeAction(Type.TYPE_DEBUG_STATS_ITEM, typeDebugStatsItem = payload)
                is TypeVkConnectNavigationItem -> TypeAction(Type.TYPE_VK_CONNECT_NAVIGATION_ITEM, typeVkConnectNavigationItem = payload)
                is TypeRegistrationItem -> TypeAction(Type.TYPE_REGISTRATION_ITEM, typeRegistrationItem = payload)
                else -> throw IllegalArgumentException("payload must be one of (TypeErrorShownItem, TypeDebugStatsItem, TypeVkConnectNavigationItem, TypeRegistrationItem)")
            }
        }
    }

    data class TypeErrorShownItem(
        @SerializedName("service_name") val serviceName: String,
        @SerializedName("current_error_view") val currentErrorView: ErrorView,
        @SerializedName("error") val error: String,
        @SerializedName("error_method") val errorMethod: String,
        @SerializedName("common_error_view") val commonErrorView: ErrorView,
        @SerializedName("description") val description: String? = null,
        @SerializedName("error_msg") val errorMsg: String? = null,
        @SerializedName("error_code") val errorCode: String? = null,
        @SerializedName("error_subcode") val errorSubcode: String? = null,
    ) : TypeAction.Payload

    data class TypeDebugStatsItem(
        @SerializedName("name") val name: String,
        @SerializedName("params") val params: String? = null,
    ) : TypeAction.Payload

    data class TypeVkConnectNavigationItem(
        @SerializedName("vk_connect_event") val vkConnectEvent: EventType,
        @SerializedName("service_name") val serviceName: String? = null,
        @SerializedName("navigation_dashboard_type") val navigationDashboardType: String? = null,
        @SerializedName("screen") val screen: EventScreen? = null,
    ) : TypeAction.Payload {

        enum class EventType {
            CLICK_ENTER_LK,
            SHOW_BAR_LK,
            CLICK_VK_COMBO,
            CLICK_VK_PAY,
            GO;

            /**
             * Writes the event type by its lowercase name.
             */
            class Serializer : JsonSerializer<EventType> {
                override fun serialize(src: EventType?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
                    JsonPrimitive(src?.name?.lowercase())
            }
        }
    }

    /**
     * A step of the sign-in and registration funnel: what happened, on the way to which screen, with
     * the fields filled so far.
     */
    data class TypeRegistrationItem(
        @SerializedName("event_type") val eventType: EventType? = null,
        @SerializedName("sid") val sid: String? = null,
        @SerializedName("client_id") val clientId: String? = null,
        @SerializedName("silent_token") val silentToken: String? = null,
        @SerializedName("silent_token_uuid") val silentTokenUuid: String? = null,
        @SerializedName("fields") val fields: List<RegistrationFieldItem>? = null,
        @SerializedName("screen_to") val screenTo: EventScreen? = null,
        @SerializedName("error_subcode") val errorSubcode: Int? = null,
        @SerializedName("auth_providers_count") val authProvidersCount: Int? = null,
    ) : TypeAction.Payload {

        enum class EventType {
            ACCESS_TOKEN_PROVIDED,
            ALERT_NO_AVAILABLE_FACTORS,
            ALERT_REFRESH_ERROR,
            ALERT_SMS_ALREADY_SEND,
            ALERT_SOMETHING_WENT_WRONG,
            ALERT_UNSAFE_AUTH_ERROR,
            ALERT_VERIFICATION_CODE_ERROR,
            AUTH_START,
            AUTH_SUBAPP,
            AUTH_SUBAPP_SUCCESS,
            AUTH_SUBPROFILE,
            AVAILABLE_AUTH_WITHOUT_PASSWORD,
            CAPTCHA_SUCCESS,
            CHOOSE_ANOTHER_WAY,
            COMMON_SERVER_ERROR,
            CONTINUE_VERIFICATION_TAP,
            CREATE_SUBPROFILE_CLICK,
            EMAIL_REG_ALLOWED,
            EMAIL_REG_DENIED,
            ENTRY_BY_QR_CODE_CONFIRM_TAP,
            ENTRY_CONFIRM_TAP,
            ENTRY_LINK_OPEN,
            ERROR_NUMBER_LINKED,
            ERROR_VK_MAIL_CREATED,
            ERROR_VK_MAIL_LOGIN,
            EXISTING_PHONE_NUMBER,
            INCORRECT_CAPTCHA,
            INCORRECT_NAME,
            INCORRECT_PASSWORD,
            INCORRECT_PHONE_NUMBER,
            INPUT_CODE_INTERACTION,
            INPUT_EMAIL,
            INPUT_NUMBER_INTERACTION,
            INPUT_PHONE,
            LOGIN_TAP,
            NO_USER_ACCOUNT_TAP,
            OAUTH_ASK_CONFIRMED,
            ONE_TAP_EMPTY_BUTTON_CLICK,
            ONE_TAP_EMPTY_BUTTON_SHOW,
            ONE_TAP_START_BUTTON_CLICK,
            ONE_TAP_START_BUTTON_SHOW,
            ONE_TAP_USER_BUTTON_CLICK,
            ONE_TAP_USER_BUTTON_SHOW,
            OPEN_ACCOUNT,
            PARTIAL_EXPAND_SUCCESS,
            PASSW_TAP,
            PHONE_SUCCESS_VERIFICATION,
            PROCEED_OTHER_COUNTRY_CODE,
            REGISTRATION_EMAIL_NOT_FOUND,
            REGISTRATION_START,
            RESEND_SMS_CODE_FAILED,
            SBER_NEW_NUMBER,
            SCREEN_BLUR,
            SCREEN_FOCUS,
            SCREEN_LOADING_FAILED,
            SCREEN_PROCEED,
            SCREEN_RETURN,
            SCREEN_SKIP,
            SEE_MORE,
            SELECT_AUTH_BY_PASSWORD,
            SELECT_AUTH_BY_PHONE,
            SELECT_COUNTRY,
            SELECT_COUNTRY_DONE,
            SELECT_SUBJECT,
            SEND_SMS_CODE_FAILED,
            SEX_DETECTED,
            SHOW_IMPORT_CONTACTS_CONFIRMATION_MODAL,
            SILENT_AUTH_INFO_OBTAIN_ERROR,
            SMART_LOCK_SAVE_SUGGEST,
            SMART_LOCK_SAVING_CONFIRMED,
            SMART_LOCK_SAVING_DECLINED,
            SMART_LOCK_USE_AGREED,
            SMART_LOCK_USE_CANCELED,
            SMART_LOCK_USE_SUGGEST,
            SMS_CODE_DETECTED,
            SUBSCRIBE_COMMUNITY,
            TINKOFF_NEW_NUMBER,
            TOKEN_RELOAD_FROM_AM,
            UNIFIED_ACCOUNT_ALL_SERVICES,
            UNSUBSCRIBE_COMMUNITY,
            VERIFY_AGAIN_TAP,
            VERIFY_BY_ANOTHER_WAY_TAP,
            VK_MAIL_CREATED,
            VK_MAIL_SELECTED,
            YANDEX_NEW_NUMBER;

            /**
             * Writes the event type by its lowercase name.
             */
            class Serializer : JsonSerializer<EventType> {
                override fun serialize(src: EventType?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
                    JsonPrimitive(src?.name?.lowercase())
            }
        }
    }

    /**
     * One field of the funnel's screens: its value, and when it was first and last touched.
     */
    data class RegistrationFieldItem(
        @SerializedName("name") val name: Name,
        @SerializedName("type") val type: String,
        @SerializedName("status") val status: String,
        @SerializedName("value") val value: String,
    ) {
        enum class Name {
                ACCOUNTS_CNT,
                ACCOUNT_FOUND_BY_NUMBER,
                ACCOUNT_FOUND_SEAMLESSLY,
                APP_ID,
                AUTH_CODE_ID,
                CAN_SKIP,
                IS_NET_ERROR,
                IS_OLD_SERVICE_NUMBER,
                PASSWORD,
                PHONE_NUMBER,
                QR_CODE_ID,
                QR_CODE_SOURCE,
                SELECT_COUNTRY_NAME,
                VERIFICATION_FACTOR_NUMBER,
                VERIFICATION_TYPE;

            /**
             * Writes the field name by its lowercase name.
             */
            class Serializer : JsonSerializer<Name> {
                override fun serialize(src: Name?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
                    JsonPrimitive(src?.name?.lowercase())
            }
        }
    }

    /**
     * The ok answer, written as the number 1.
     */
    enum class BaseOkResponse(val value: Int) {
        OK(1);

        class Serializer : JsonSerializer<BaseOkResponse> {
            override fun serialize(src: BaseOkResponse?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
                JsonPrimitive(src?.value)
        }
    }
}
