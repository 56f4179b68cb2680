package com.vk.superapp.verification.account

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * What the verification sheet shows: texts, buttons (null: hidden) and icon of each step.
 */
internal sealed class VkVerificationAccountContentState(
    @StringRes val titleResId: Int,
    @StringRes val subtitleResId: Int,
    @StringRes val primaryButtonTextId: Int?,
    @StringRes val secondaryButtonTextId: Int?,
    @DrawableRes val iconId: Int,
    @AttrRes val iconAttrColorId: Int? = null
) {

    /**
     * The offer to link the state services (ESIA) account to the VK ID.
     */
    object VKLinkEsiaAccount : VkVerificationAccountContentState(
        R.string.vk_verification_account_link_title,
        R.string.vk_verification_account_link_subtitle,
        R.string.vk_verification_account_continue,
        R.string.vk_verification_account_not_now,
        R.drawable.vk_icon_check_circle_on_24
    )

    /**
     * The same offer in the education (Sferum) flow.
     */
    object EduLinkEsiaAccount : VkVerificationAccountContentState(
        R.string.vk_verification_account_link_title,
        R.string.vk_verification_account_edu_link_subtitle,
        R.string.vk_verification_account_continue,
        R.string.vk_verification_account_not_now,
        R.drawable.vk_icon_check_circle_on_24
    )

    /**
     * Asks to connect [vkidAccountName] with the ESIA account [esiaAccountName].
     */
    class ConnectRequest(val vkidAccountName: String, val esiaAccountName: String) : VkVerificationAccountContentState(
        R.string.vk_verification_account_connect_request_title,
        R.string.vk_verification_account_connect_request_subtitle,
        R.string.vk_verification_account_connect,
        R.string.vk_verification_account_cancel,
        R.drawable.vk_icon_check_circle_on_24
    )

    class DataNotMatch(val migrationItems: List<MigrationData>?) : VkVerificationAccountContentState(
        R.string.vk_verification_account_data_not_match_title,
        R.string.vk_verification_account_data_subtitle,
        R.string.vk_verification_account_continue,
        R.string.vk_verification_account_cancel,
        R.drawable.vk_icon_error_circle_24
    )

    class DataWillChange(val migrationItems: List<MigrationData>?) : VkVerificationAccountContentState(
        R.string.vk_verification_account_data_will_change_title,
        R.string.vk_verification_account_data_subtitle,
        R.string.vk_verification_account_continue,
        R.string.vk_verification_account_cancel,
        R.drawable.vk_icon_check_circle_on_24
    )

    object EsiaNotAvailable : VkVerificationAccountContentState(
        R.string.vk_verification_account_not_available_title,
        R.string.vk_verification_account_not_available_subtitle,
        R.string.vk_verification_account_retry,
        R.string.vk_verification_account_cancel,
        R.drawable.vk_icon_error_circle_24
    )

    object EsiaNotVerified : VkVerificationAccountContentState(
        R.string.vk_verification_account_not_verified_title,
        R.string.vk_verification_account_not_verified_subtitle,
        R.string.vk_verification_account_close,
        null,
        R.drawable.vk_icon_error_circle_24
    )

    object SuccessfulConnectEsia : VkVerificationAccountContentState(
        R.string.vk_verification_account_success_title,
        R.string.vk_verification_account_success_subtitle,
        R.string.vk_verification_account_close,
        null,
        R.drawable.vk_icon_check_circle_on_24
    )

    /**
     * A field of the account that linking changes, from [oldValue] (empty: not set, shown as
     * [defaultOldValueResId]) to [newValue].
     */
    class MigrationData(val oldValue: String, val newValue: String, @StringRes val defaultOldValueResId: Int)
}
