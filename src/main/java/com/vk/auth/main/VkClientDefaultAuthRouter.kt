/*
 * Routes the client's auth screens: each create*OpenInfo builds an OpenInfo (a fragment, a tag and
 * optional arguments), and the inherited open() shows it. Several screens are web pages in
 * VkAuthBrowserFragment or VkBrowserFragment, with URLs built from VkClientAuthLib.vkUiHost. The
 * enterPhoneScreenDisabled flag and VkClientAuthLib.externalServiceAuthMethod decide whether the
 * phone and password steps stay native, end the activity or hand off to the VK web OAuth login.
 * Some open* methods log a RegistrationFunnel event before they open their screen.
 */
package com.vk.auth.main

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.vk.auth.DefaultAuthRouter.OpenInfo
import com.vk.auth.DefaultSignUpRouter
import com.vk.auth.avatarpicker.AuthAvatarPickerActivity
import com.vk.auth.base.VkAuthModalDialogDelegate
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.external.VkExternalServiceAuthMethod
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.oauth.vk.VkExternalAuthStartArgument
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.auth.ui.VkAuthBottomSheetFragment
import com.vk.auth.ui.odnoklassniki.VkAccountMigrationUnavailableFragment
import com.vk.auth.ui.password.askpassword.VkAskPasswordBottomSheetFragment
import com.vk.auth.ui.password.askpassword.VkAskPasswordData
import com.vk.auth.ui.password.askpassword.VkAskPasswordEmailLoginData
import com.vk.auth.ui.password.askpassword.VkAskPasswordSATLoginData
import com.vk.auth.ui.password.askpassword.VkExtendPartialTokenData
import com.vk.auth.ui.password.askpassword.VkExtendSilentTokenData
import com.vk.auth.ui.password.askpassword.VkcMigrationPasswordForLoginData
import com.vk.auth.ui.password.migrationpassword.VkcMigrationPasswordBottomSheetFragment
import com.vk.auth.unavailable.UnavailableAccountModal
import com.vk.auth.vkui.VkAuthBrowserFragment
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.api.models.BanInfo
import com.vk.auth.oauth.VkOAuthConnectionResult

/**
 * Facility to manage screen navigation within Auth SDK.
 */
open class VkClientDefaultAuthRouter(
    activity: VkClientAuthActivity,
    fragmentManager: FragmentManager,
    fragmentContainerId: Int,
    private val enterPhoneScreenDisabled: Boolean
) : DefaultSignUpRouter(activity, fragmentManager, fragmentContainerId), VkClientAuthRouter {

    /**
     * Overridable factory for the screen shown when account migration is unavailable, tagged
     * "UNAVAILABLE_MIGRATION".
     */
    protected open fun createAccountMigrationUnavailableInfo(): OpenInfo {
        return OpenInfo(VkAccountMigrationUnavailableFragment(), "UNAVAILABLE_MIGRATION")
    }

    /**
     * Picks the bottom sheet by the runtime type of the data: migration login data gets
     * VkcMigrationPasswordBottomSheetFragment, and every other subtype gets the generic
     * ask-password sheet; each sheet builds its own arguments from the same data.
     */
    protected open fun createAskPasswordOpenInfo(askPasswordData: VkAskPasswordData): OpenInfo {
        val fragment: VkAuthBottomSheetFragment
        val args: Bundle
        if (askPasswordData is VkcMigrationPasswordForLoginData) {
            fragment = VkcMigrationPasswordBottomSheetFragment()
            args = VkcMigrationPasswordBottomSheetFragment.createArgs(askPasswordData)
        } else {
            fragment = VkAskPasswordBottomSheetFragment()
            args = VkAskPasswordBottomSheetFragment.createArgs(askPasswordData)
        }
        // Both sheets share the "ASK_PASSWORD" tag, so either kind is registered under one tag.
        return OpenInfo(fragment, "ASK_PASSWORD", args, false, false)
    }

    override fun createBanScreenOpenInfo(banInfo: BanInfo): OpenInfo {
        // The ban screen is a web page whose arguments come from banInfo.
        return OpenInfo(VkAuthBrowserFragment(), "BANNED", VkAuthBrowserFragment.createArgsForBanedUser(banInfo))
    }

    override fun createEnterPhoneSignUpOpenInfo(
        sid: String?,
        preFillCountry: Country?,
        preFillPhoneWithoutCode: String?,
        authMetaInfo: VkAuthMetaInfo?
    ): OpenInfo {
        // Keeps the parent's phone-entry screen and arguments and only sets makeAsRoot on the
        // result.
        val info = super.createEnterPhoneSignUpOpenInfo(
            sid,
            preFillCountry,
            preFillPhoneWithoutCode,
            authMetaInfo
        )
        info.makeAsRoot = true
        return info
    }

    override fun createPassportOpenInfo(
        accessToken: String?,
        authCredentials: VkAuthCredentials?
    ): OpenInfo {
        return OpenInfo(
            VkAuthBrowserFragment(),
            "PASSPORT",
            VkAuthBrowserFragment.createArgsForPassport(accessToken, authCredentials, true)
        )
    }

    /**
     * The restore page URL comes from the reason and the VK UI host, and the reason's login is
     * passed along with it.
     */
    override fun createRestoreOpenInfo(restoreReason: RestoreReason): OpenInfo {
        return OpenInfo(
            VkAuthBrowserFragment(),
            "RESTORE",
            VkAuthBrowserFragment.createArgsForRestore(
                urlFrom = restoreReason.getUri(VkClientAuthLib.vkUiHost).toString(),
                login = restoreReason.login
            )
        )
    }

    override fun createSupportOpenInfo(supportReason: SupportReason): OpenInfo {
        // Support opens in the general VkBrowserFragment rather than the auth browser fragment
        // used for ban, passport and restore.
        return OpenInfo(VkBrowserFragment(), "SUPPORT", VkBrowserFragment.createArgs(supportReason.getUri(VkClientAuthLib.vkUiHost).toString()))
    }

    override fun openAccountMigrationUnavailable() {
        // Logs the phone-linked migration error first, then shows the screen from the overridable
        // factory.
        RegistrationFunnel.vkcMigrationPhoneLinkedError()
        open(createAccountMigrationUnavailableInfo())
    }

    override fun openAccountUnavailable(authProfileInfo: VkAuthProfileInfo, phone: String, restrictedSubject: String) {
        // This screen is a modal opened on the activity, not a fragment added through open(); the
        // delegate tags it with the HAVE_ACCOUNT_SUPPORT stat screen.
        val delegate = VkAuthModalDialogDelegate(SchemeStatSak.EventScreen.HAVE_ACCOUNT_SUPPORT, true)
        UnavailableAccountModal(phone, delegate).open(activity)
    }

    override fun openAskPassword(askPasswordData: VkAskPasswordData) {
        // Logs a funnel event chosen by the data subtype; the email and SAT events also carry
        // trackingFields. Unmatched subtypes log nothing, but the sheet still opens.
        when (askPasswordData) {
            is VkExtendPartialTokenData -> {
                RegistrationFunnel.onProceedToPartialExpandEnterPassword()
            }
            is VkExtendSilentTokenData -> {
                RegistrationFunnel.onProceedToPartialSilentExpandPassword()
            }
            is VkAskPasswordEmailLoginData -> {
                RegistrationFunnel.onProceedToRegistrationEmailPassword(trackingFields)
            }
            is VkAskPasswordSATLoginData -> {
                RegistrationFunnel.onProceedToRegistrationSatPassword(trackingFields)
            }
            is VkcMigrationPasswordForLoginData -> {
                RegistrationFunnel.vkcMigrationPasswordScreen()
            }
            else -> Unit
        }
        open(createAskPasswordOpenInfo(askPasswordData))
    }

    override fun openAvatarPicker(fragment: Fragment, requestCode: Int, enableDelete: Boolean) {
        // The avatar picker is a separate activity, and its result goes back to the given fragment
        // under requestCode.
        AuthAvatarPickerActivity.startForResult(fragment, requestCode, enableDelete)
    }

    override fun openEnterPhoneInternal(
        sid: String?,
        preFillCountry: Country?,
        preFillPhoneWithoutCode: String?,
        authMetaInfo: VkAuthMetaInfo?
    ) {
        // With the flag set and authMetaInfo null, the safe call yields null, so the activity
        // finishes instead of showing phone entry. If an external OAuth service is set, the parent
        // flow runs even when the flag is set.
        if (enterPhoneScreenDisabled && authMetaInfo?.externalOauthService == null) {
            activity.finish()
        } else {
            super.openEnterPhoneInternal(sid, preFillCountry, preFillPhoneWithoutCode, authMetaInfo)
        }
    }

    override fun openExistingProfileInternal(data: VkExistingProfileScreenData) {
        // When the existing profile needs a password and an external service auth method is
        // configured, the password step is replaced by the web login.
        if (data.askPassword && VkClientAuthLib.externalServiceAuthMethod != VkExternalServiceAuthMethod.NONE) {
            openWebLogin(data.sid)
        } else {
            super.openExistingProfileInternal(data)
        }
    }

    override fun openLanding() {
        // There is no separate landing screen; landing goes straight to phone entry.
        openEnterPhone()
    }

    override fun openOnPhoneConfirmation(askPassword: Boolean, sid: String): Boolean {
        // Returning true reports that this override handled the confirmation; otherwise the
        // parent's answer is returned.
        if (askPassword && VkClientAuthLib.externalServiceAuthMethod != VkExternalServiceAuthMethod.NONE) {
            openWebLogin(sid)
            return true
        }
        return super.openOnPhoneConfirmation(askPassword, sid)
    }

    /** Starts the VK web OAuth login with [sid]; its first result drops the screen that started it. */
    private fun openWebLogin(sid: String) {
        val args = VkOAuthService.createVkArgs(VkExternalAuthStartArgument.OpenWeb(sid))
        AuthLibBridge.oAuthManager.handleOAuthLogin(VkOAuthService.VK, activity, args)

        // One-shot callback: it unregisters on the first OAuth result, so later results cannot pop
        // the stack again.
        AuthLib.addAuthCallback(object : AuthCallback {
            override fun onOAuthConnectResult(result: VkOAuthConnectionResult) {
                AuthLib.removeAuthCallback(this)
                // lastFragment is read when the result arrives, not when the login started.
                lastFragment?.let { lastFragment ->
                    if (needToRemoveLastFragment(fragmentManager, lastFragment)) {
                        // With entries on the back stack, only the top one is popped. With none,
                        // the screen that started the login is the activity's only screen, so the
                        // activity finishes.
                        if (fragmentManager.backStackEntryCount > 0) {
                            fragmentManager.popBackStackImmediate()
                        } else {
                            activity.finish()
                        }
                    }
                }
            }
        })
    }

    override fun cancelDialogs() {
        // Calls dismiss on each DialogFragment's Dialog directly, not on the fragment; the safe
        // calls skip fragments that are not dialogs or have no dialog.
        fragmentManager.fragments.forEach {
            (it as? DialogFragment)?.dialog?.dismiss()
        }
    }

    companion object
}
