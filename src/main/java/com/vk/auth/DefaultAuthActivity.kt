package com.vk.auth

import android.content.Intent
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.vk.auth.main.RestoreReason
import com.vk.auth.oauth.VkOAuthRouterInfo
import com.vk.auth.validation.VkPassportRouterInfo
import com.vk.auth.verification.checkaccess.VkCheckAccessRequiredData

/**
 * The activity the auth flows run in; what it is to do comes in its intent, put there by the
 * companion's helpers.
 */
open class DefaultAuthActivity : AppCompatActivity() {

    /**
     * The auth activity shown as a bottom sheet (the check-access screen opens in it).
     */
    class BottomSheetActivity : DefaultAuthActivity()

    companion object {
        const val KEY_OAUTH_DATA = "oauthData"
        const val KEY_VALIDATE_ACCESS = "validateAccessData"
        const val KEY_PASSPORT_DATA = "passportData"
        const val KEY_RESTORE_REASON = "restoreReason"
        const val KEY_CLOSE_ON_EMPTY_BACKSTACK = "closeActivityOnEmptyBackstack"
        const val KEY_EXTRA_VALIDATION = "extraValidation"
        const val KEY_EXTRA_VALIDATION_DATA = "extraValidationData"

        /**
         * Puts the sign-in through an outside service into [intent].
         */
        fun addOAuthData(intent: Intent, info: VkOAuthRouterInfo): Intent = intent.putExtra(KEY_OAUTH_DATA, info)

        fun getOAuthData(intent: Intent): VkOAuthRouterInfo? = intent.getParcelableExtra(KEY_OAUTH_DATA)

        fun addValidateAccess(intent: Intent, params: VkCheckAccessRequiredData): Intent =
            intent.putExtra(KEY_VALIDATE_ACCESS, params)

        internal fun addPassportData(intent: Intent, info: VkPassportRouterInfo): Intent = intent.putExtra(KEY_PASSPORT_DATA, info)

        fun addRestoreReason(intent: Intent, reason: RestoreReason): Intent = intent.putExtra(KEY_RESTORE_REASON, reason)

        /**
         * [close]: the activity finishes once its back stack of screens is empty.
         */
        fun closeActivityOnEmptyBackstack(intent: Intent, close: Boolean): Intent =
            intent.putExtra(KEY_CLOSE_ON_EMPTY_BACKSTACK, close)

        /**
         * Puts one extra validation step ([step] names it) and its data into [intent].
         */
        fun addExtraValidation(intent: Intent, step: String, data: Parcelable?): Intent =
            intent.putExtra(KEY_EXTRA_VALIDATION, step).putExtra(KEY_EXTRA_VALIDATION_DATA, data)
    }
}
