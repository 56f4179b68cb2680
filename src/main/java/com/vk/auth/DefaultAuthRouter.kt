/*
 * Routes each step of the authentication flow by turning an AuthRouter request into an OpenInfo
 * (fragment, tag, arguments and stack flags) and committing a fragment transaction into one
 * container. Overridable factory methods build the OpenInfo. When one returns no fragment,
 * open(OpenInfo) returns false and the caller falls back to a browser link, the email app, a toast
 * or the fullscreen error sheet. The core open method first clears or trims the back stack and may
 * pop a previous screen that must not be returned to. It then adds the new fragment, hides the old
 * one and decides whether to record a back stack entry. Funnel and stat trackers are updated
 * before each navigation call.
 */
package com.vk.auth

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.vk.api.sdk.VKApiConfig
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.auth.email.VkEnterEmailFragment
import com.vk.auth.enterphone.EnterPhoneFragment
import com.vk.auth.enterphone.EnterPhonePresenterInfo
import com.vk.auth.fullscreenpassword.FullscreenPasswordData
import com.vk.auth.fullscreenpassword.FullscreenPasswordFragment
import com.vk.auth.init.exchange.ExchangeLoginFragment
import com.vk.auth.init.exchange2.ExchangeLoginFragment2
import com.vk.auth.init.login.EnterLoginFragment
import com.vk.auth.init.loginpass.EnterLoginPasswordFragment
import com.vk.auth.init.welcome.ChooseAuthMethodFragment
import com.vk.auth.loginconfirmation.VkLoginConfirmationFragment
import com.vk.auth.main.AuthRouter
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.SupportReason
import com.vk.auth.oauth.ui.PhoneConfirmationModal
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.MultiAccountData
import com.vk.auth.screendata.VkEmailRequiredData
import com.vk.auth.uierrors.UiErrorData
import com.vk.auth.utils.AlertDialogCreatorUtils
import com.vk.auth.utils.VkPassportHelper
import com.vk.auth.verification.base.BaseCheckFragment
import com.vk.auth.verification.base.CodeState
import com.vk.auth.verification.libverify.LibverifyCheckFragment
import com.vk.auth.verification.sms.OTPCheckFragment
import com.vk.auth.verification.url.UrlCheckFragment
import com.vk.core.extensions.toUri
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.RegistrationFunnelHost
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.superapp.api.analytics.RegistrationStatFlowType
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.superappLinksBridge
import com.vk.superapp.core.api.models.BanInfo

/**
 * The lint suppression covers the transaction begun in open, which is committed only at the end of
 * that method.
 */
@SuppressLint("CommitTransaction")
open class DefaultAuthRouter(
    val activity: FragmentActivity,
    val fragmentManager: FragmentManager,
    private val fragmentContainerId: Int
) : AuthRouter {

    /**
     * These keys serve as both fragment tags and back stack entry names. KEY_VALIDATE is shared by
     * the OTP, libverify and URL check screens, so opening any one of them pops an earlier one
     * from the stack.
     */
    companion object {
        const val KEY_LOGIN = "LOGIN"
        const val KEY_VALIDATE = "VALIDATE"
        const val KEY_FULLSCREEN_ERROR = "FULLSCREEN_ERROR"
        const val KEY_FULLSCREEN_PASSWORD = "FULLSCREEN_PASSWORD"
        const val KEY_CREATE_EDU_PROFILE = "CREATE_EDU_PROFILE"
    }

    override fun activity(): FragmentActivity? = activity

    /**
     * createBanScreenOpenInfo has no fragment by default, so unless a subclass supplies one this
     * always opens the email app with an empty subject.
     */
    override fun openBanScreen(banInfo: BanInfo) {
        if (!open(createBanScreenOpenInfo(banInfo))) {
            openEmailApp("support@mail.example", "")
        }
    }

    /**
     * The default restore OpenInfo has no fragment, so the restore URI on the default static
     * domain is opened instead.
     */
    override fun openRestore(restoreReason: RestoreReason) {
        if (!open(createRestoreOpenInfo(restoreReason))) {
            superappLinksBridge.openUri(
                context = activity,
                uri = restoreReason.getUri(VKApiConfig.DEFAULT_STATIC_DOMAIN)
            )
        }
    }

    /**
     * makeAsRoot clears the whole back stack, so Back cannot return to screens shown before phone
     * entry.
     */
    override fun openServiceValidationEnterPhone(sid: String, isAuth: Boolean) {
        RegistrationFunnel.onProceedToVerificationEnterNumber()
        val validationArgs = EnterPhonePresenterInfo.Validate(sid, isAuth)
        open(
            OpenInfo(
                fragment = EnterPhoneFragment(),
                key = "ENTER_PHONE",
                args = EnterPhoneFragment.createArgs(validationArgs),
                makeAsRoot = true
            )
        )
    }

    /**
     * The KEY_VALIDATE tag pops any earlier validation screen under that name, and
     * needToRemoveLastFragment later treats this screen as one not to return to.
     */
    override fun openServiceValidationOTPConfirm(
        phone: String?,
        phoneMask: String,
        validationSid: String,
        isAuth: Boolean,
        initialCodeState: CodeState,
        isFromDialog: Boolean
    ) {
        open(
            OpenInfo(
                fragment = OTPCheckFragment(),
                key = KEY_VALIDATE,
                args = OTPCheckFragment.createArgsForValidation(
                    phone = phone,
                    phoneMask = phoneMask,
                    validationSid = validationSid,
                    isAuth = isAuth,
                    initialCodeState = initialCodeState,
                    isFromDialog = isFromDialog
                )
            )
        )
    }

    /**
     * The modal is shown over the activity directly and never enters this router's back stack.
     */
    override fun openOAuthPhoneConfirmation(phoneMask: String, sid: String) {
        PhoneConfirmationModal(phoneMask, sid).open(activity, true)
    }

    override fun openAlertError(data: UiErrorData.Alert) {
        AlertDialogCreatorUtils.showAlertDialog(activity, data)
    }

    override fun openEnterPhone(authState: VkAuthState, validationSid: String?) {
        open(createEnterPhoneAuthOpenInfo(authState, validationSid))
    }

    override fun openEnterLogin(isRoot: Boolean) {
        RegistrationStatParamsFactory.setFlowType(
            RegistrationStatFlowType.AUTH_WITHOUT_PASSWORD
        )
        RegistrationFunnel.onProceedToStartWithPhone()
        open(createEnterLoginOpenInfo(isRoot))
    }

    override fun openEnterEmail(emailRequiredData: VkEmailRequiredData) {
        RegistrationFunnel.onProceedToEnterEmail()
        open(
            OpenInfo(
                fragment = VkEnterEmailFragment(),
                key = "EMAIL",
                args = VkEnterEmailFragment.createArgs(emailRequiredData),
                makeAsRoot = true
            )
        )
    }

    override fun openLoginConfirmation(code: Int) {
        RegistrationFunnel.onProceedToLoginConfirmation()
        open(
            OpenInfo(
                fragment = VkLoginConfirmationFragment(),
                key = "CONFIRM_LOGIN",
                args = VkLoginConfirmationFragment.createArgs(code)
            )
        )
    }

    /**
     * There are three cases. If the visible fragment is already the login/password screen, it is
     * updated in place. If a fragment with that tag exists lower in the manager, the stack is
     * popped back to its entry without removing it (flag 0) and then updated. Otherwise a new
     * screen is opened.
     */
    override fun openEnterLoginPassword(withCloseButton: Boolean, login: String) {
        RegistrationFunnel.onProceedToHaveAccountCredentials()
        // Обновим, если он уже фрагмент уже в очереди
        val createOpenInfo = createEnterLoginPasswordOpenInfo(withCloseButton, login)
        val topFragment = fragmentManager.findFragmentByTag(createOpenInfo.key)
        val orderedFragment = topFragment as? EnterLoginPasswordFragment
        val lastFragment = this.lastFragment
        if (lastFragment is EnterLoginPasswordFragment) {
            lastFragment.update(login = login)
        } else if (orderedFragment != null) {
            fragmentManager.popBackStackImmediate(createOpenInfo.key, 0)
            orderedFragment.update(login = login)
        } else {
            open(createOpenInfo)
        }
    }

    override fun openBaseCheck(
        authState: VkAuthState,
        phoneMask: String,
        validationSid: String,
        initialCodeState: CodeState,
        useLoginInRestore: Boolean,
        deviceName: String
    ) {
        open(
            openInfo = createOTPAuthValidateOpenInfo(
                authState = authState,
                phoneMask = phoneMask,
                validationSid = validationSid,
                initialCodeState = initialCodeState,
                deviceName = deviceName,
                useLoginInRestore = useLoginInRestore
            )
        )
    }

    /**
     * The default factory always returns a fragment, so the toast appears only when a subclass
     * returns none.
     */
    override fun openLibVerifyCheck(data: LibverifyScreenData.Auth) {
        if (!open(createLibverifyAuthOpenInfo(data = data))) {
            Toast.makeText(activity, "LibVerify validation is not supported", Toast.LENGTH_LONG).show()
        }
    }

    override fun openUrlCheck(authState: VkAuthState, redirectUrl: String) {
        open(createUrlValidateOpenInfo(authState = authState, redirectUrl = redirectUrl))
    }

    override fun openExchangeLogin() {
        open(createExchangeLoginOpenInfo())
    }

    override fun openExchangeLogin2(multiAccountData: MultiAccountData) {
        open(createExchangeLogin2OpenInfo(multiAccountData))
    }

    override fun openFullscreenError(data: UiErrorData.Fullscreen) {
        if (!open(createFullscreenErrorOpenInfo(data))) {
            // Without a fullscreen error screen, show the error in the fullscreen sheet instead.
            DefaultCommonApiErrorViewDelegate(activity).showFullscreenError(data)
        }
    }

    override fun openFullscreenPassword(data: FullscreenPasswordData) {
        RegistrationFunnel.onProceedToAuthPassword()
        open(createFullscreenPasswordOpenInfo(data))
    }

    /**
     * The support funnel event is recorded even when navigation falls back to the external link.
     */
    override fun openSupport(supportReason: SupportReason) {
        RegistrationFunnel.onProceedToContactingSupport()
        if (!open(createSupportOpenInfo(supportReason))) {
            superappLinksBridge.openUri(
                context = activity,
                uri = supportReason.getUri(VKApiConfig.DEFAULT_STATIC_DOMAIN)
            )
        }
    }

    override fun openLanding() {
        RegistrationStatParamsFactory.setFlowType(RegistrationStatFlowType.AUTH_OLD)
        open(createLandingOpenInfo())
    }

    /**
     * By default there is no passport fragment, so the passport URL on the static domain is
     * opened.
     */
    override fun openPassport(accessToken: String?, authCredentials: VkAuthCredentials?) {
        if (!open(createPassportOpenInfo(accessToken, authCredentials))) {
            superappLinksBridge.openUri(
                context = activity,
                uri = VkPassportHelper.getPassportUrl(VKApiConfig.DEFAULT_STATIC_DOMAIN).toUri()
            )
        }
    }

    /**
     * Only the subject is URI-encoded; the address is inserted into the mailto URI as given.
     */
    override fun openEmailApp(email: String, subject: String) {
        val uri = Uri.parse("mailto:$email?subject=${Uri.encode(subject)}")
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.type = "*/*"
        intent.data = uri
        intent.putExtra(Intent.EXTRA_EMAIL, email)
        // Any exception from startActivity, such as no app handling the intent, is swallowed and
        // nothing is shown.
        try {
            activity.startActivity(intent)
        } catch (activityNotFoundException: Exception) {
        }
    }

    /**
     * Можно ли удалить предыдущий фрагмент из стэка в случае перехода на новый
     *
     * Удаление нужно для случаев, когда невозможно возвращение на прошлый фрагмент
     */
    open fun needToRemoveLastFragment(fragmentManager: FragmentManager, lastFragment: Fragment?): Boolean {
        // With no previous fragment there is nothing to drop. Otherwise check fragments and
        // screens tagged VALIDATE, BAN or RESTORE count as screens that Back should not return to.
        if (lastFragment == null) return false
        return (
            lastFragment is BaseCheckFragment<*> ||
                lastFragment == fragmentManager.findFragmentByTag(KEY_VALIDATE) ||
                lastFragment == fragmentManager.findFragmentByTag("BAN") ||
                lastFragment == fragmentManager.findFragmentByTag("RESTORE")
            )
    }

    /**
     * The landing screen clears the stack so it becomes the only screen.
     */
    protected open fun createLandingOpenInfo() = OpenInfo(ChooseAuthMethodFragment(), "LANDING", makeAsRoot = true)

    /**
     * A null fragment makes open return false and triggers the caller's fallback.
     */
    protected open fun createPassportOpenInfo(accessToken: String?, authCredentials: VkAuthCredentials?) = OpenInfo(null, "PASSPORT")

    protected open fun createExchangeLoginOpenInfo() = OpenInfo(ExchangeLoginFragment(), "EXCHANGE_LOGIN", makeAsRoot = true)

    /**
     * Shares the "EXCHANGE_LOGIN" tag with the first exchange screen, so the two cannot appear
     * stacked by that name.
     */
    protected open fun createExchangeLogin2OpenInfo(multiAccountData: MultiAccountData) = OpenInfo(
        ExchangeLoginFragment2(),
        "EXCHANGE_LOGIN",
        ExchangeLoginFragment2.createArgs(multiAccountData.usersInMultiAccount, true),
        makeAsRoot = true,
    )

    protected open fun createSupportOpenInfo(supportReason: SupportReason) = OpenInfo(null, "SUPPORT")

    protected open fun createRestoreOpenInfo(restoreReason: RestoreReason) = OpenInfo(null, "RESTORE")

    protected open fun createBanScreenOpenInfo(banInfo: BanInfo) = OpenInfo(null, "BAN")

    /**
     * The argument passed to createArgs is the negation of isRoot, while makeAsRoot takes isRoot
     * directly.
     */
    protected open fun createEnterLoginOpenInfo(isRoot: Boolean) = OpenInfo(
        EnterLoginFragment(),
        KEY_LOGIN,
        EnterLoginFragment.createArgs(!isRoot),
        makeAsRoot = isRoot
    )

    /**
     * The "LOGIN_PASS" tag is what openEnterLoginPassword searches for to reuse an existing
     * instance.
     */
    protected open fun createEnterLoginPasswordOpenInfo(withCloseButton: Boolean, login: String) = OpenInfo(
        EnterLoginPasswordFragment(),
        "LOGIN_PASS",
        EnterLoginPasswordFragment.createArgs(withCloseButton, login)
    )

    /**
     * Uses the same "ENTER_PHONE" tag as the service-validation variant, so opening one pops the
     * other.
     */
    protected open fun createEnterPhoneAuthOpenInfo(authState: VkAuthState, validationSid: String?) = OpenInfo(
        EnterPhoneFragment(),
        "ENTER_PHONE",
        EnterPhoneFragment.createArgs(EnterPhonePresenterInfo.Auth(validationSid, authState))
    )

    protected open fun createOTPAuthValidateOpenInfo(
        authState: VkAuthState,
        phoneMask: String,
        validationSid: String,
        initialCodeState: CodeState,
        deviceName: String,
        useLoginInRestore: Boolean
    ) = OpenInfo(
        OTPCheckFragment(),
        KEY_VALIDATE,
        OTPCheckFragment.createArgsForAuth(phoneMask, authState, validationSid, initialCodeState, deviceName, useLoginInRestore)
    )

    /**
     * Unlike the other factories, building these arguments needs the activity.
     */
    protected open fun createLibverifyAuthOpenInfo(data: LibverifyScreenData.Auth) = OpenInfo(
        LibverifyCheckFragment(),
        KEY_VALIDATE,
        LibverifyCheckFragment.createArgs(activity, data)
    )

    protected open fun createUrlValidateOpenInfo(authState: VkAuthState, redirectUrl: String) = OpenInfo(
        UrlCheckFragment(),
        KEY_VALIDATE,
        UrlCheckFragment.createArgs(authState, redirectUrl)
    )

    /**
     * keepLastActivity stops open from popping a check screen underneath. Because the fragment is
     * null by default, openFullscreenError always uses the delegate unless overridden.
     */
    protected open fun createFullscreenErrorOpenInfo(data: UiErrorData.Fullscreen) = OpenInfo(
        null,
        KEY_FULLSCREEN_ERROR,
        keepLastActivity = true
    )

    /**
     * keepLastActivity keeps a preceding check screen in the stack, so closing the password sheet
     * returns to it.
     */
    protected open fun createFullscreenPasswordOpenInfo(data: FullscreenPasswordData) = OpenInfo(
        FullscreenPasswordFragment(),
        KEY_FULLSCREEN_PASSWORD,
        FullscreenPasswordFragment.createArgs(data),
        keepLastActivity = true
    )

    protected open fun open(
        fragment: Fragment,
        key: String,
        args: Bundle? = null,
        makeAsRoot: Boolean = false,
        addToContainer: Boolean = true,
        keepLastActivity: Boolean = false,
        isFullscreen: Boolean = true
    ) {
        fragment.arguments = args

        // popBackStack is asynchronous, so entries remain readable while the loop walks indices
        // from top to bottom. For a count of 3 it queues three pops and reads entries 2, 1 and 0,
        // marking each tagged screen as skippable in the funnel.
        if (makeAsRoot) {
            var entryCount = fragmentManager.backStackEntryCount
            while (entryCount > 0) {
                fragmentManager.popBackStack()
                val entry = fragmentManager.getBackStackEntryAt(entryCount - 1)
                val entryFragment = entry.name?.let(fragmentManager::findFragmentByTag)

                RegistrationFunnelsTracker.markScreenSkippable(
                    (entryFragment as? RegistrationFunnelHost)?.eventScreen
                )

                entryCount--
            }
        } else {
            // This pops, synchronously, the entry named key and every entry above it. Reopening a
            // screen therefore drops its old instance and anything after it. It has no effect if
            // no such entry exists.
            fragmentManager.popBackStackImmediate(key, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        var lastFragment = this.lastFragment
        // An empty container means this is the first screen, which later keeps it out of the back
        // stack.
        val isFirstScreen = lastFragment == null

        // If the top screen is non-returnable, it is popped and marked skippable, and the visible
        // fragment is read again for hiding.
        if (!keepLastActivity && needToRemoveLastFragment(fragmentManager, lastFragment)) {
            RegistrationFunnelsTracker.markScreenSkippable(
                (lastFragment as? RegistrationFunnelHost)?.eventScreen
            )
            fragmentManager.popBackStackImmediate()
            lastFragment = this.lastFragment
        }

        val transaction = fragmentManager.beginTransaction()

        when {
            // A non-fullscreen dialog is added without a container, and the window background is
            // cleared so the screen behind shows through.
            fragment is DialogFragment && !isFullscreen -> {
                transaction.add(fragment, key)
                activity.window.decorView.background = null
                activity.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            else -> transaction.add(if (addToContainer) fragmentContainerId else 0, fragment, key)
        }

        // Hiding rather than removing keeps the previous fragment's state so a back pop can show
        // it again.
        if (lastFragment != null) {
            transaction.hide(lastFragment)
        }

        val backStackIsEmpty = fragmentManager.backStackEntryCount == 0
        // With an empty stack, the pop above could not remove a non-returnable previous screen.
        // Recording no entry keeps Back from returning to it.
        val isLastFragmentRemovedFromStack = (backStackIsEmpty) && (lastFragment != null) && (needToRemoveLastFragment(fragmentManager, lastFragment))

        // The new screen gets a back stack entry under its key only when it is not the first
        // screen, not a root and not following an unremovable check screen. The later pops by key
        // rely on that entry name.
        if (!(isFirstScreen || makeAsRoot || isLastFragmentRemovedFromStack)) {
            transaction.addToBackStack(key)
        }

        // Allowing state loss lets navigation run after the activity has saved its state, at the
        // cost of the transaction not being restored.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Only fragments in the container are found, so dialogs added without a container never count
     * as the last fragment.
     */
    val lastFragment: Fragment?
        get() = fragmentManager.findFragmentById(fragmentContainerId)

    /**
     * The result says only whether a fragment was supplied; true does not mean the transaction
     * completed.
     */
    protected open fun open(openInfo: OpenInfo): Boolean {
        val fragment = openInfo.fragment ?: return false
        open(
            fragment = fragment,
            key = openInfo.key,
            args = openInfo.args,
            makeAsRoot = openInfo.makeAsRoot,
            addToContainer = openInfo.addToContainer,
            keepLastActivity = openInfo.keepLastActivity,
            isFullscreen = openInfo.isFullscreen
        )
        return true
    }

    /**
     * Mutable description of one navigation. isFullscreen defaults to false here but to true in
     * open's own parameters. A DialogFragment routed through OpenInfo is therefore shown as a
     * non-fullscreen dialog unless the flag is set.
     */
    class OpenInfo(
        var fragment: Fragment?,
        var key: String,
        var args: Bundle? = null,
        var makeAsRoot: Boolean = false,
        var addToContainer: Boolean = true,
        var keepLastActivity: Boolean = false,
        var isFullscreen: Boolean = false
    )
}
