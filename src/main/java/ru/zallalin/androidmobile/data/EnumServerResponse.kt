/*
 * Turns server error replies into constants that carry the string resource to show the user. An
 * error body and HTTP status go through getEnumByMessage, or a body alone through
 * getEnumByErrorBody, and either one picks a constant by comparing text from the reply with
 * constant names. Social-login callers can then pass the result through a replace*Error function
 * to get a provider-specific constant. getHelp works the other way round and maps message text
 * back to a constant through appContext, so that context must be ready before it is called.
 * Matching relies on constant names, so renaming a constant changes which server replies it
 * matches.
 */
package ru.zallalin.androidmobile.data

import org.json.JSONException

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.network.ErrorBody

/**
 * resId is the message resource for the constant. Valid and UNAVAILABLE_BY_LOCALE hold -1, which
 * is not a resource id, so callers must check for them before passing resId to getString.
 */
enum class EnumServerResponse(val resId: Int) {
    Valid(-1),
    Unknown(R.string.error_unknown),
    /**
     * Mixed-case names such as this one match a server message after getEnumByMessage strips
     * punctuation and whitespace, so "User not found." becomes "Usernotfound". Upper-case
     * underscore names match the error code instead.
     */
    Usernotfound(R.string.error_user_not_found),
    /**
     * Several constants share one resId, so the constant, not the text shown, is what tells these
     * results apart.
     */
    USER_NOT_FOUND(R.string.error_user_not_found),
    USER_FOUND(R.string.error_user_found),
    Usernotauthenticated(R.string.auth_missing_phone_not_authenticated_error),
    USER_NOT_AUTHENTICATED(R.string.auth_missing_phone_not_authenticated_error),
    Phonenumberisinvalid(R.string.error_rus_phone_is_not_valid),
    Mustbevolidemail(R.string.error_email_is_not_valid),
    NOT_REGISTERED(R.string.error_user_not_found),
    Userhasalreadybeenregistered(R.string.error_registration_already_exist),
    USER_ALREADY_REGISTERED(R.string.error_registration_already_exist),
    ALREADY_REGISTERED(R.string.settings_otp_phone_invalid_error_title),
    INVALID_EMAIL(R.string.error_registration_wrong_format),
    PHONE_IS_MISSING(R.string.error_registration_not_phone),
    PHONE_NOT_FOUND(R.string.error_registration_phone_not_found),
    EMAIL_NOT_CHANGED(R.string.error_email_not_changed),
    USER_ALREADY_LOGGED_IN(R.string.error_registration_already_exist),
    EMAIL_IS_CONFIRMED(R.string.error_text_change_email_already_verificate),
    EMAIL_NOT_EXISTS(R.string.settings_otp_error_email_not_found),
    Emailhaswrongformat(R.string.error_auth_wrong_format_email),
    Socialaccountalreadyregistered(R.string.error_auth_yandex_conflict_account),
    EMAIL_HAS_WRONG_FORMAT(R.string.error_registration_wrong_format),
    Invalidemailorpassword(R.string.error_login_email_invalid_new),
    INVALID_CREDENTIALS(R.string.error_login_email_invalid),
    INVALID_LOGIN_DATA(R.string.error_login_phone_invalid_new),
    Invalidphoneisnotvalid(R.string.error_phone_is_not_valid),
    Invalidphoneorpassword(R.string.error_login_phone_invalid_new),
    CODE_IS_EMPTY(R.string.error_sms_code_is_empty),
    CODE_NOT_FOUND(R.string.error_registration_phone_code_not_found),
    EXPIRED_CODE(R.string.error_tv_code_is_expired),
    CODE_CONFLICT(R.string.error_registration_phone_code_not_found),
    PHONE_ALREADY_USED(R.string.auth_missing_phone_already_use_error),
    PHONE_NOT_CHANGED(R.string.error_registration_phone_already_used),
    ACCOUNT_NOT_FOUND(R.string.error_account_not_found),
    PIN_ALREADY_EXISTS(R.string.error_pin_already_exists),
    PASSWORD_NOT_CHANGED(R.string.error_registration_phone_already_used),
    EMAIL_UP_TO_DATE(R.string.error_change_email_up_to_date),
    EMAIL_ALREADY_EX(R.string.error_change_email_already_exists),
    EMAIL_ALREADY_USED(R.string.error_change_email_already_exists),
    EMAIL_INCORRECT_PASS(R.string.error_change_email_incorrect_pass),
    INVALID_PASSWORD(R.string.error_login_invalid_password),
    INVALID_PHONE(R.string.auth_missing_phone_invalid_phone_error),
    USER_PHONE_EXISTS(R.string.auth_missing_phone_already_exist_error),
    Invalidpassword(R.string.error_invalid_pass),
    Newpasswordisthesameasoldone(R.string.error_change_pass_invalid),
    EMAIL_ALREADY_EXISTS(R.string.error_text_change_email_already_exists),
    NAME_UP_TO_DATE(R.string.error_change_name_up_to_date),
    OMNIDESK_API_ERROR(R.string.error_api_support),
    OMNIDESK_RATE_LIMIT_ERROR(R.string.error_rate_limit_support),
    OMNIDESK_USER_RATE_LIMIT_ERROR(R.string.error_limit_create_ticket_support),
    INTERNAL_ERROR(R.string.error_api_support),
    WRONG_USER(R.string.error_auth_registration_phone_wrong_user),
    SMS_LIMIT_EXCEEDED(R.string.auth_code_confirm_limit_exceed_new),
    SMS_SERVER_ERROR(R.string.error_registration_phone_sms_server_error),
    SMS_SEND_DISABLED(R.string.error_auth_registration_phone_wrong_user),
    /* Social auth */
    ACCOUNT_CONFLICT(R.string.error_auth_account_conflict),
    /* Google auth */
    GOOGLE_SIGN_IN_FAILED(R.string.error_auth_google),
    /**
     * The three GOOGLE_SIGN_IN_* constants all show the same generic Google message as
     * GOOGLE_ERROR. Nothing in this file produces them, so they must be chosen directly.
     */
    GOOGLE_SIGN_IN_CANCELLED(R.string.error_auth_google),
    GOOGLE_SIGN_IN_CURRENTLY_IN_PROGRESS(R.string.error_auth_google),
    GOOGLE_ACCOUNT_CONFLICT(R.string.error_auth_google_account_conflict),
    /* ServerResponse.USER_ALREADY_LOGGED_IN */
    GOOGLE_USER_ALREADY_LOGGED_IN(R.string.error_auth_google_account_conflict),
    /* ServerResponse.USER_ALREADY_REGISTERED */
    GOOGLE_USER_ALREADY_REGISTERED(R.string.error_auth_google_already_exists),
    /* ServerResponse.NOT_REGISTERED */
    GOOGLE_NOT_REGISTERED(R.string.error_auth_google_not_exists),
    AUTH_CODE_IS_EXPIRED(R.string.error_auth_google),
    Socialauthdisabled(R.string.auth_login_other_way_phone_subtitle),
    /* Can be get if account can`t be registered */
    Socialsignupdisabled(R.string.auth_login_other_way_unavailable_title),
    GOOGLE_ERROR(R.string.error_auth_google),
    GOOGLE_AUTH_CODE_IS_EXPIRED(R.string.error_auth_google),
    /* Facebook auth */
    FB_ERROR(R.string.error_auth_facebook),
    EMAIL_IS_NEEDED(R.string.error_auth_facebook_need_email),
    FB_ACCOUNT_CONFLICT(R.string.error_auth_facebook_account_conflict),
    /* ServerResponse.USER_ALREADY_LOGGED_IN */
    FB_USER_ALREADY_LOGGED_IN(R.string.error_auth_facebook_account_conflict),
    /* ServerResponse.USER_ALREADY_REGISTERED */
    FB_USER_ALREADY_REGISTERED(R.string.error_auth_facebook_already_exists),
    /* ServerResponse.NOT_REGISTERED */
    FB_NOT_REGISTERED(R.string.error_auth_facebook_not_exists),
    /* Yandex auth */
    YANDEX_ACCOUNT_CONFLICT(R.string.error_auth_yandex_account_conflict),
    YANDEX_EMAIL_IS_NEEDED(R.string.error_auth_yandex_email_is_needed),
    YANDEX_ERROR(R.string.error_auth_yandex_title),
    YANDEX_USER_ALREADY_REGISTERED(R.string.error_auth_yandex_user_already_registered),
    YANDEX_NOT_REGISTERED(R.string.error_auth_yandex_not_registered),
    YANDEX_USER_ALREADY_LOGGED_IN(R.string.error_auth_yandex_user_already_logged_in),
    YANDEX_AUTH_ERROR(R.string.error_auth_yandex_error),
    YANDEX_INVALID_PASSWORD(R.string.error_auth_yandex_invalid_password),
    /* VK auth */
    VKONTAKTE_ERROR(R.string.error_auth_vk),
    VKONTAKTE_ACCOUNT_CONFLICT(R.string.error_auth_vk_account_conflict),
    VKONTAKTE_USER_ALREADY_LOGGED_IN(R.string.error_auth_vk_account_conflict),
    VKONTAKTE_USER_ALREADY_REGISTERED(R.string.error_auth_vk_already_exists),
    VKONTAKTE_NOT_REGISTERED(R.string.error_auth_vk_not_exists),
    /* Megafon Captcha required */
    CAPTCHA_IS_NEEDED(R.string.error_auth_megafon_captcha_is_needed),
    /* If CAPTCHA_IS_NEEDED and response without CAPTCHA or with wrong CAPTCHA */
    CAPTCHA_IS_WRONG(R.string.error_auth_megafon_captcha_is_wrong),
    INTERNAL_SERVER_ERROR(R.string.error_internal),
    INTERNAL_SERVER_ERROR_USER_MODIFY(R.string.error_auth_yandex_conflict_account),
    TRY_SOCIAL_AUTH(R.string.error_auth_yandex_conflict_account_second),
    TRY_EMAIL_RESTORE_SOCIAL_AUTH(R.string.auth_login_other_method_google_error_title),
    /**
     * Uses the same resource as Unknown, so the user sees the same text for both. Only code that
     * checks the constant can tell them apart.
     */
    NETWORK_CONNECTION_FAILED(R.string.error_unknown),
    DEVICE_COUNT_EXCEEDED(R.string.error_device_limit_exceeded),
    USER_USE_ANONYMIZER(R.string.error_vpn_title),
    FORBIDDEN_IP(R.string.error_vpn_title),
    DEVICE_NOT_REGISTERED(R.string.error_device_not_registered),
    USER_IS_VIRTUAL(R.string.error_user_not_found),
    USER_HAS_NO_SUBSCRIPTION(R.string.error_user_not_found),
    /* Megafon response codes */
    USER_HAS_FIN_BLOCK(R.string.megafon_connect_tariff_popup_finblock),
    PHONE_NOT_MF(R.string.megafon_number_other_operator_error),
    PHONE_INVALID_RU(R.string.megafon_correct_number_error),
    /* TV code */
    SAME_INVALID_TV_CODE(R.string.error_tv_code_is_matches_old),
    EXPIRED_TV_CODE(R.string.error_tv_code_is_expired_re_entered),
    /* Pin code */
    EMAIL_LIMIT_EXCEEDED(R.string.error_pin_code_email_limit_exceeded),
    INVALID_PIN(R.string.error_pin_code_is_wrong),
    PIN_TRIES_EXCEEDED(R.string.error_pin_code_tries_exceeded),
    PIN_NOT_FOUND(R.string.error_pin_code_not_found),
    NEED_DELETE(R.string.error_pin_code_need_delete),
    PIN_ALREADY_DISABLED(R.string.error_pin_code_not_found),
    EMAIL_ALREADY_IN_USE(R.string.error_pin_code_email_already_in_use),
    EMAIL_NOT_FOUND(R.string.error_email_not_found),
    USER_EMAIL_EXISTS(R.string.error_pin_code_user_email_exists),
    /*Channel notify*/
    RATE_LIMIT(R.string.error_rate_limit),
    LOGIN_RATE_LIMIT(R.string.error_login_rate_limit),
    RECORD_EXIST(R.string.error_channel_notify_record_exist),
    LIMIT_FOR_ONE_DAY(R.string.error_channel_notify_limit_for_one_day),
    PROGRAM_IS_OVER(R.string.error_channel_notify_program_is_over),
    FAILURE(R.string.error_channel_notify),
    PROFILE_NOT_FOUND(R.string.error_channel_notify),
    /* Paywall error */
    REGISTRATION_UNAVAILABLE(R.string.auth_registration_rus_phone_needed_title),
    /* Incorrect device type error */
    INVALID_DEVICE_TYPE(R.string.auth_login_invalid_device_error_title),
    /* Code entry limit */
    CODE_ENTRY_LIMIT_REACHED(R.string.auth_missing_phone_code_entry_limit_reached_error),
    /* Phone already exists when register OTP */
    PHONE_ALREADY_EXISTS(R.string.settings_otp_phone_already_exist_title),
    /*Invalid token when register OTP*/
    INVALID_TOKEN(R.string.settings_otp_phone_invalid_token_title),

    UNSUPPORTED_SUBSCRIPTION(R.string.error_unknown),
    ANONYMOUS_USER(R.string.settings_otp_phone_invalid_error_title),
    UNAUTHORIZED(R.string.settings_otp_phone_invalid_error_other_title),
    NOT_FOUND(R.string.settings_otp_phone_not_found_error),
    TELEGRAM_LIMIT_EXCEEDED(R.string.auth_otp_email_phone_limit_title_with_timer),
    TELEGRAM_USER_NOT_FOUND(R.string.auth_otp_phone_limit_error_telegram_title),
    TELEGRAM_EXCEPTION(R.string.auth_otp_phone_limit_error_telegram_title),
    /**
     * Like Valid, this constant has no message resource.
     */
    UNAVAILABLE_BY_LOCALE(-1),
    /**
     * The semicolon ends the entry list and must stay here because the companion object follows.
     */
    ;

    companion object {

        /**
         * Replaces four generic social-auth results with their Google variants, for example
         * NOT_REGISTERED becomes GOOGLE_NOT_REGISTERED. Every other value comes back unchanged, so
         * Unknown stays Unknown here, while the VK and Yandex mappers turn it into a provider
         * error.
         */
        fun replaceGoogleError(old: EnumServerResponse) = when(old) {
            ACCOUNT_CONFLICT -> GOOGLE_ACCOUNT_CONFLICT
            USER_ALREADY_LOGGED_IN -> GOOGLE_USER_ALREADY_LOGGED_IN
            USER_ALREADY_REGISTERED -> GOOGLE_USER_ALREADY_REGISTERED
            NOT_REGISTERED -> GOOGLE_NOT_REGISTERED

            else -> old
        }

        /**
         * The Facebook counterpart of replaceGoogleError with the same four mappings. Any other
         * input, including Unknown and INTERNAL_SERVER_ERROR, is returned as is.
         */
        fun replaceFacebookError(old: EnumServerResponse) = when(old) {
            ACCOUNT_CONFLICT -> FB_ACCOUNT_CONFLICT
            USER_ALREADY_LOGGED_IN -> FB_USER_ALREADY_LOGGED_IN
            USER_ALREADY_REGISTERED -> FB_USER_ALREADY_REGISTERED
            NOT_REGISTERED -> FB_NOT_REGISTERED

            else -> old
        }

        /** The VK counterpart of replaceFacebookError; a server or unknown error is a VK error. */
        fun replaceVkontakteError(old: EnumServerResponse) = when(old) {
            ACCOUNT_CONFLICT -> VKONTAKTE_ACCOUNT_CONFLICT
            USER_ALREADY_LOGGED_IN -> VKONTAKTE_USER_ALREADY_LOGGED_IN
            USER_ALREADY_REGISTERED -> VKONTAKTE_USER_ALREADY_REGISTERED
            NOT_REGISTERED -> VKONTAKTE_NOT_REGISTERED
            Unknown, INTERNAL_SERVER_ERROR -> VKONTAKTE_ERROR
            else -> old
        }

        /**
         * Covers more cases than the other mappers: INVALID_PASSWORD and EMAIL_IS_NEEDED also get
         * Yandex variants. For example, INTERNAL_SERVER_ERROR becomes YANDEX_ERROR and
         * PIN_NOT_FOUND comes back as PIN_NOT_FOUND.
         */
        fun replaceYandexError(old: EnumServerResponse) = when(old) {
            ACCOUNT_CONFLICT -> YANDEX_ACCOUNT_CONFLICT
            USER_ALREADY_LOGGED_IN -> YANDEX_USER_ALREADY_LOGGED_IN
            USER_ALREADY_REGISTERED -> YANDEX_USER_ALREADY_REGISTERED
            NOT_REGISTERED -> YANDEX_NOT_REGISTERED
            INVALID_PASSWORD -> YANDEX_INVALID_PASSWORD
            EMAIL_IS_NEEDED -> YANDEX_EMAIL_IS_NEEDED
            // YANDEX_ERROR maps to itself, which the else branch would also do. Unknown and
            // INTERNAL_SERVER_ERROR fold into the same Yandex error.
            YANDEX_ERROR, Unknown, INTERNAL_SERVER_ERROR -> YANDEX_ERROR
            else -> old
        }

        //Если в раздаче виден 400 bad request, читать в errorBody.details
        fun getEnumByMessage(error: ErrorBody?, responseCode: Int): EnumServerResponse {
            // Any status from 500 to 599 gives INTERNAL_SERVER_ERROR before the body is read. A
            // 503 whose body says NOT_FOUND still returns INTERNAL_SERVER_ERROR, while 4xx and
            // every other status fall through to body matching.
            if (responseCode in 500..599) return INTERNAL_SERVER_ERROR
            // Stays Unknown when the body is null or when nothing in it matches.
            var enum: EnumServerResponse = Unknown

            if (error != null)

                enum = try {
                    // Branches are tried in order and the first match wins, so field details beat
                    // code and message. A body with details.phone set and code USER_NOT_FOUND
                    // gives Invalidphoneisnotvalid, and the value of details.phone is never
                    // checked, only its presence.
                    when {
                        error.details?.phone != null -> Invalidphoneisnotvalid
                        error.details?.email != null -> INVALID_EMAIL
                        // The details code counts only when it equals "Required item", ignoring
                        // case. Any other value falls through to the later branches, where the
                        // device type is checked before message and code matching.
                        error.details?.code != null && error.details.code.equals("Required item", true) -> CODE_IS_EMPTY
                        error.details?.device_type != null && error.details.device_type.equals("Invalid value", true) -> INVALID_DEVICE_TYPE
                        else -> {
                            // First removes every character that is not a Latin letter, digit or
                            // whitespace, then removes all whitespace. "User has already been
                            // registered!" becomes "Userhasalreadybeenregistered". Underscores are
                            // removed too, so a message "USER_NOT_FOUND" turns into "USERNOTFOUND"
                            // and can only match through error.code.
                            val msgRegex = error.message?.replace("[^a-zA-Z0-9\\s]".toRegex(), "")?.replace("\\s+".toRegex(), "")
                            val code = error.code
                            // Comparison is case-sensitive and scans in declaration order,
                            // returning the first constant whose name equals either the cleaned
                            // message or the raw code. If neither matches, the result is Unknown.
                            EnumServerResponse.values().firstOrNull { it.name == msgRegex || it.name == code } ?: Unknown
                        }
                    }
                } catch (e: JSONException) {
                    // Only a JSONException thrown while reading the body is turned into Unknown;
                    // any other exception escapes to the caller.
                    Unknown
                }
            return enum
        }

        /**
         * A simpler match with no status check, no details and no cleaning of the message. Code or
         * message must equal a constant name apart from case, so code "user_not_found" matches
         * USER_NOT_FOUND, but message "User not found" matches nothing because of its spaces. A
         * null body fails every comparison and returns Unknown.
         */
        fun getEnumByErrorBody(error: ErrorBody?): EnumServerResponse {
            for (enum in EnumServerResponse.values())
                // Returns the first hit in declaration order. The message "usernotfound" therefore
                // gives Usernotfound, which is declared before any other constant with that
                // spelling.
                if (enum.name.equals(error?.code, true) || enum.name.equals(error?.message, true)) return enum

            return Unknown
        }

        /**
         * Compares msg exactly with strings resolved through appContext in the current locale.
         * Text produced under another locale, or any change to those resources, makes a message
         * fall through to Unknown.
         */
        fun getHelp(msg: String): EnumServerResponse {
            return when {
                msg == appContext.getString(R.string.error_change_email_up_to_date) -> EnumServerResponse.EMAIL_UP_TO_DATE
                msg == appContext.getString(R.string.error_change_email_already_exists) -> EnumServerResponse.EMAIL_ALREADY_EX
                msg == appContext.getString(R.string.error_change_email_incorrect_pass) -> EnumServerResponse.INVALID_PASSWORD
                // Both success texts, this one and success_change_data_user below, map to Valid.
                // Callers therefore get no message resource back for them.
                msg == appContext.getString(R.string.success_change_email) -> EnumServerResponse.Valid
                msg == appContext.getString(R.string.error_edit_data_user_not_data_change) -> EnumServerResponse.NAME_UP_TO_DATE
                // These four literals are compared as raw, case-sensitive names and do not depend
                // on locale, unlike the resource strings above.
                msg == "OMNIDESK_API_ERROR" -> EnumServerResponse.OMNIDESK_API_ERROR
                msg == "OMNIDESK_RATE_LIMIT_ERROR" -> EnumServerResponse.OMNIDESK_RATE_LIMIT_ERROR
                msg == "OMNIDESK_USER_RATE_LIMIT_ERROR" -> EnumServerResponse.OMNIDESK_USER_RATE_LIMIT_ERROR
                msg == "INTERNAL_ERROR" -> EnumServerResponse.INTERNAL_ERROR
                msg == appContext.getString(R.string.success_change_data_user) -> EnumServerResponse.Valid
                else -> EnumServerResponse.Unknown
            }
        }
    }
}
