/*
 * Lists action result values, each bound to one string resource, and resolves them to text on
 * every read of nameString, as the element enums do.
 */
package ru.zallalin.androidmobile.analytics

import androidx.annotation.StringRes
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext

enum class EnumActionResult(@StringRes private val resId: Int) {
    FACEBOOK(R.string.enum_action_result_facebook),
    MEGAFON_PLUS(R.string.enum_action_result_megafon_plus),
    MEGAFON_OTP(R.string.enum_action_result_megafon_otp),
    MEGAFON(R.string.enum_action_result_megafon),
    GOOGLE(R.string.enum_action_result_google),
    YANDEX(R.string.enum_action_result_yandex),
    EMAIL(R.string.enum_action_result_email),
    PHONE(R.string.enum_action_result_phone),
    TG_OTP(R.string.enum_action_result_tg_otp),
    HUAWEI(R.string.enum_action_result_huawei),
    TVCODE(R.string.enum_action_result_tvcode),
    EMAIL_OTP(R.string.enum_action_result_email_otp),
    PHONE_OTP(R.string.enum_action_result_phone_otp);

    /**
     * Nothing is cached: every read calls getString, so the text tracks the current resources of
     * appContext.
     */
    val nameString: String
        get() = appContext.resources.getString(resId)
}
