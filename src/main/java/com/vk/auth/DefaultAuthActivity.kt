package com.vk.auth

import com.vk.auth.screendata.MultiAccountData

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.vk.auth.common.R
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.SignUpRouter
import com.vk.auth.screendata.VkEmailRequiredData
import com.vk.auth.signup.VkAdditionalSignUpData
import com.vk.auth.validation.VkBanRouterInfo
import com.vk.auth.validation.VkValidateRouterInfo
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthConfig
import com.vk.auth.main.AuthLib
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

    /**
     * The current auth flow's config (AuthLib's), whose router opens the screens.
     */
    protected val authConfig: AuthConfig get() = AuthLib.authConfig

    /**
     * This activity's flow: its router opens the screens in this activity's container. It is the
     * current flow while the activity is on top (an activity started over it has its own).
     */
    private lateinit var ownAuthConfig: AuthConfig

    private var authCompleted = false

    private val authCompletedCallback = object : AuthCallback {
        override fun onAuth(authResult: AuthResult) {
            authCompleted = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) = onCreateInternal(savedInstanceState)

    /**
     * The theme (a subclass may name another in getThemeResId), the orientation and the intent's
     * data come before the views; a fresh start opens the first screen.
     */
    protected open fun onCreateInternal(savedInstanceState: Bundle?) {
        getThemeResId().takeIf { it != 0 }?.let(::setTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.vk_fragment_container })
        ownAuthConfig = AuthLibBridge.authConfigModifier(AuthConfig(applicationContext, createRouter()))
        AuthLib.authConfig = ownAuthConfig
        setUpOrientation()
        extractIntentData(intent)
        AuthLib.addAuthCallback(authCompletedCallback)
        if (savedInstanceState == null) openFirstScreen()
    }

    override fun onResume() {
        super.onResume()
        AuthLib.authConfig = ownAuthConfig
    }

    /**
     * The router of this activity's screens.
     */
    protected open fun createRouter(): SignUpRouter = DefaultSignUpRouter(this, supportFragmentManager, R.id.vk_fragment_container)

    override fun onDestroy() {
        AuthLib.removeAuthCallback(authCompletedCallback)
        super.onDestroy()
    }

    protected open fun setUpOrientation() = Unit

    protected open fun extractIntentData(intent: Intent?) = Unit

    /**
     * Opens the screen the intent asks for (the companion's helpers put it there); without one, the
     * sign-in's first screen.
     */
    protected open fun openFirstScreen() {
        val opener = AuthScreenOpenerDelegate(this, authConfig)
        val intent = intent
        val extraValidationData = intent.getParcelableExtra<Parcelable>(KEY_EXTRA_VALIDATION_DATA)
        when {
            intent.hasExtra(KEY_VALIDATE_ACCESS) -> opener.openAccessValidate(intent.getParcelableExtra(KEY_VALIDATE_ACCESS)!!)
            intent.hasExtra(KEY_PASSPORT_DATA) -> opener.openDeactivatedUserPage(intent.getParcelableExtra(KEY_PASSPORT_DATA)!!)
            intent.hasExtra(KEY_RESTORE_REASON) -> opener.openRestoreScreen(intent.getParcelableExtra(KEY_RESTORE_REASON)!!)
            intent.hasExtra(KEY_VALIDATE_PHONE_DATA) -> opener.openValidatePhone(intent.getParcelableExtra(KEY_VALIDATE_PHONE_DATA)!!)
            intent.hasExtra(KEY_MULTI_ACCOUNT_DATA) -> opener.openForMultiAccount(intent.getParcelableExtra(KEY_MULTI_ACCOUNT_DATA)!!)
            intent.hasExtra(KEY_EXTEND_TOKEN_DATA) -> opener.openExtendToken(intent.getParcelableExtra(KEY_EXTEND_TOKEN_DATA)!!)
            extraValidationData is VkValidateRouterInfo -> opener.openValidationScreen(extraValidationData)
            extraValidationData is VkPassportRouterInfo -> opener.openDeactivatedUserPage(extraValidationData)
            extraValidationData is VkAdditionalSignUpData -> opener.openAdditionalSignUp(extraValidationData)
            extraValidationData is VkEmailRequiredData -> opener.openEnterEmail(extraValidationData)
            extraValidationData is VkBanRouterInfo -> opener.openBannedUserPage(extraValidationData)
            intent.hasExtra(KEY_EXTRA_VALIDATION) -> finish()
            else -> opener.openDefaultFirstScreen(openEnterLoginPassword = false, useOldLoginFlow = false)
        }
    }

    /**
     * Whether a sign-in finished while this activity was open.
     */
    protected fun isAuthCompleted(): Boolean = authCompleted

    companion object {
        const val KEY_OAUTH_DATA = "oauthData"
        const val KEY_VALIDATE_ACCESS = "validateAccessData"
        const val KEY_PASSPORT_DATA = "passportData"
        const val KEY_RESTORE_REASON = "restoreReason"
        const val KEY_CLOSE_ON_EMPTY_BACKSTACK = "closeActivityOnEmptyBackstack"
        const val KEY_EXTRA_VALIDATION = "extraValidation"
        const val KEY_EXTRA_VALIDATION_DATA = "extraValidationData"
        const val KEY_VALIDATE_PHONE_DATA = "validatePhoneData"
        const val KEY_TRACKING_ELEMENTS = "trackingElements"
        const val KEY_MULTI_ACCOUNT_DATA = "multiAccountData"
        const val KEY_EXTEND_TOKEN_DATA = "extendTokenData"

        fun addValidatePhoneData(intent: Intent, info: VkValidatePhoneRouterInfo): Intent = intent.putExtra(KEY_VALIDATE_PHONE_DATA, info)

        fun addTrackingElements(intent: Intent, trackingElements: List<RegistrationTrackingElement>): Intent =
            intent.putParcelableArrayListExtra(KEY_TRACKING_ELEMENTS, ArrayList(trackingElements))

        fun addMultiAccountData(from: Intent, multiAccountData: MultiAccountData): Intent = from.putExtra(KEY_MULTI_ACCOUNT_DATA, multiAccountData)

        fun addExtendTokenData(intent: Intent, extendTokenData: VkExtendTokenData): Intent = intent.putExtra(KEY_EXTEND_TOKEN_DATA, extendTokenData)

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
