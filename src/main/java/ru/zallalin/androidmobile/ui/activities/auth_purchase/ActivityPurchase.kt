/*
 * Runs the combined sign-in and subscription-purchase flow inside one fragment container,
 * R.id.main_fragment, and swaps screens when the hosted fragments call back through the listener
 * interfaces. On start it reads the launch extras written by the companion factories and waits for
 * account info from the shared ActivityEnterViewModel. A virtual account goes to sign-in; any
 * other account goes through the forced-phone check into showAfterAuth. Each successful sign-in
 * clears the back stack and re-enters the same chain: checkShowForcedPhone, then showAfterAuth,
 * then showPurchaseFragment. That chain picks a promocode screen, the up-sale activity, an MfInfo
 * popup or the billing fragment for the configured PaymentForm. Exits go through onFinish or
 * onClose, which set the activity result, may start the follow-up intent and finish.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.auth.AuthManager
import ru.zallalin.androidmobile.auth.data.ExternalsInfo
import ru.zallalin.androidmobile.auth.data.MfInfo
import ru.zallalin.androidmobile.config.PaymentForm
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.PromocodeActivateData
import ru.zallalin.androidmobile.data.samples.TariffType
import ru.zallalin.androidmobile.data.samples.UpgradeOptions
import ru.zallalin.androidmobile.databinding.ActivityPurchaseBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.yandexMetricaHelper
import ru.zallalin.androidmobile.ui.activities.ActivityAbstractPinProcessing
import ru.zallalin.androidmobile.ui.activities.IProgressActivity
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.AuthOtpCaptchaFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.AuthOtpEmailFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.AuthOtpLimitFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.AuthOtpPhoneSmsFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.AuthOtpPhoneTelegramFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.AuthOtpPhoneTelegramUnavailableFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.AuthorizationEnterFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.AuthorizationLoginOtherFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.AuthorizationLoginOtherPhoneFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.AuthorizationLoginOtherUnavailableFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.AuthorizationMfAllPhoneCodeConfirmFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.AuthorizationMfAllPhoneFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.PromocodeEnterFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.RestorePasswordCodeConfirmFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.MFPurchaseBlockSoftOrHardBundleFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.MFPurchaseGraceBlockFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.MFPurchaseHardbundleFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.MFPurchaseSupportAddEmail
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.MFPurchaseSupportSuccessFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.MFPurchaseTrialOrPaidFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.PromocodeWebPromoFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.TrialPurchaseGoogleFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.TrialPurchaseGoogleWebFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.TrialPurchaseHuaweiFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.TrialPurchaseHuaweiWebFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.TrialPurchaseRuFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.UpSaleFormFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IAuthOtpListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.ILoginListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IMFPurchaseListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IRestorePasswordListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.ITrialPurchaseListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.ActivityEnterViewModel
import ru.zallalin.androidmobile.ui.activities.settings.TermsType
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsLanguageLegalSelectionFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsTermsDescFragment
import ru.zallalin.androidmobile.ui.activities.support.SettingsSupportActivity
import ru.zallalin.androidmobile.ui.activities.utils.addFragmentToBackStack
import ru.zallalin.androidmobile.ui.activities.utils.clearFragmentBackStack
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.popBackStack
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragmentToBackStack

/**
 * Fragments only report outcomes through these interfaces. This activity decides which screen
 * comes next and when the activity ends.
 */
class ActivityPurchase : ActivityAbstractPinProcessing(),
    IAuthOtpListener,
    ILoginListener,
    IRestorePasswordListener,
    ITrialPurchaseListener,
    IMFPurchaseListener,
    IProgressActivity,
    PromocodeEnterFragment.Listener,
    PromocodeWebPromoFragment.Listener {

    /**
     * CreateMethod.BIND binds to the view already set as content, so this property must not be
     * read before setContentView in onCreate has run.
     */
    private val viewBinding: ActivityPurchaseBinding by viewBinding(CreateMethod.BIND)

    /**
     * Activity-scoped, so every listener callback and nested observer here reads the same account,
     * subscription and MfInfo state.
     */
    private val viewModel: ActivityEnterViewModel by viewModels()

    /**
     * Follow-up screen from EXTRA_NEXT_INTENT. onFinish starts it on success or when
     * startAfterOnlySuccess is false; onClose starts it only when startAfterOnlySuccess is false.
     */
    private var startAfterIntent: Intent? = null

    /**
     * When true, a failed or cancelled exit does not start startAfterIntent.
     */
    private var startAfterOnlySuccess: Boolean = false

    /**
     * A non-null value sends showPurchaseFragment into its post-auth refresh branch. A tariffType
     * of UPSALE sends showAfterAuth to the up-sale activity.
     */
    private var upgradeOptions: UpgradeOptions? = null

    /**
     * onCreate always assigns a non-null value from getBooleanExtra, and readers compare with ==
     * true. When it is true, non-success exits report RESULT_CODE_FAILURE instead of
     * RESULT_CANCELED.
     */
    private var forceFinishOnFailure: Boolean? = null

    /**
     * Passed unchanged to UpSaleActivity.newIntent.
     */
    private var upSaleScreenType: UpSaleFormFragment.UpSaleScreenType? = null

    /**
     * Only RESULT_OK from the missing-phone screen continues the flow. With any other result this
     * activity does nothing further, and the current screen stays.
     */
    private val requirePhoneLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The toast flag is always true here, whatever value checkShowForcedPhone received.
            if (it.resultCode == Activity.RESULT_OK) {
                showAfterAuth(true)
            }
        }

    /**
     * The result code is ignored: any return from the PIN screen finishes as a success.
     */
    private val resultLauncherPin =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            UtilWithoutContext.hideKeyboard(this@ActivityPurchase)
            onFinish(true)
        }

    /**
     * RESULT_OK opens billing in up-sale mode. RESULT_CANCELED finishes as a failure with
     * onBackPressed = true, so the onboarding flag is left untouched. Any other code does nothing.
     */
    private val resulLauncherUpSale =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_CANCELED) {
                onFinish(false, true)
            }
            if (it.resultCode == Activity.RESULT_OK) {
                showCommonBilling(true)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_purchase)

        // Set as soon as the activity opens, before any screen is chosen. showPurchaseFragment
        // sets it again on its non-skip path.
        sharedPrefs.setIsPurchaseOnstartShown(true)

        // Only these five extras are cached in fields. The routing methods read the remaining
        // extras from intent each time they run.
        startAfterIntent = intent.getParcelableExtra(EXTRA_NEXT_INTENT)
        startAfterOnlySuccess = intent.getBooleanExtra(EXTRA_NEXT_INTENT_ONLY_SUCCESS, false)
        forceFinishOnFailure = intent.getBooleanExtra(EXTRA_FORCE_FINISH_ON_FAILURE, false)
        upSaleScreenType = intent.getParcelableExtra(EXTRA_UP_SALE_SCREEN_TYPE)
        upgradeOptions = intent?.getParcelableExtra(EXTRA_UPGRADE_OPTIONS)

        // Routing starts once accountInfo delivers a value. For example, a non-virtual account
        // opened through newIntentForPromocode has EXTRA_IS_PROMOCODE true. It skips the
        // forced-phone check and reaches showAfterAuth(false), which opens PromocodeEnterFragment.
        viewModel.accountInfo.observeOnce(this) { accountInfo ->
            val isPromocode = intent?.getBooleanExtra(EXTRA_IS_PROMOCODE, false) ?: false
            if (accountInfo.virtual) {
                val isMfLogin = intent?.getBooleanExtra(EXTRA_IS_LOGIN_MF, false)
                // Added without a back-stack entry, so this is the root screen. Pressing back on
                // it reaches handleOnBackPressed with an empty stack and finishes the activity.
                replaceFragment(
                    AuthorizationEnterFragment.newInstance(isMfLogin),
                    R.id.main_fragment
                )
            } else if (!isPromocode)
                checkShowForcedPhone(false)
            else
                showAfterAuth(false)
        }

        // The callback is always enabled, so every back press goes to handleOnBackPressed. That
        // includes the onBackPressed calls in onSwitchToLoginMF and onSwitchToRegistrationMF and
        // the OTHER branch of showMfPopup.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    this@ActivityPurchase.handleOnBackPressed()
                }
            }
        )
    }

    /**
     * Only a data string containing the web-fail deeplink path acts: it shows a toast and finishes
     * as a failure. getIntent is not replaced, so later extra reads still see the launching
     * intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        intent.dataString?.let {
            if (it.contains(resources.getString(R.string.deeplink_purchase_path_web_fail))) {
                UtilWithoutContext.showAppToast(
                    this@ActivityPurchase,
                    getString(R.string.trial_purchase_fail_message)
                )
                onBillingFail()
            }
        }
    }

    //region ILoginListener
    override fun onReturnToLogin() {
        // Leaves whatever screen replaceFragment last placed in main_fragment.
        clearFragmentBackStack()
    }

    /**
     * Like the other onSwitch callbacks, this pushes a back-stack entry, so back returns to the
     * screen that called it.
     */
    override fun onSwitchToLogin() {
        replaceFragmentToBackStack(
            AuthorizationEnterFragment.newInstance(),
            R.id.main_fragment
        )
    }

    override fun onSwitchToLoginOtherWay() {
        replaceFragmentToBackStack(
            AuthorizationLoginOtherFragment.newInstance(),
            R.id.main_fragment
        )
    }

    override fun onAuthEmailOtpClick(login: String) {
        replaceFragmentToBackStack(
            AuthOtpEmailFragment.newInstance(login),
            R.id.main_fragment
        )
    }

    override fun onAuthPhoneOtpClick(
        login: String,
        providerType: AuthManager.ProvidersPhoneOtp,
        withResendSmsCode: Boolean,
        withoutButtonBack: Boolean
    ) {
        // A providerType other than TELEGRAM or SMS shows nothing.
        if (providerType == AuthManager.ProvidersPhoneOtp.TELEGRAM) {
            replaceFragmentToBackStack(
                AuthOtpPhoneTelegramFragment.newInstance(login),
                R.id.main_fragment
            )
        } else if (providerType == AuthManager.ProvidersPhoneOtp.SMS) {
            replaceFragmentToBackStack(
                AuthOtpPhoneSmsFragment.newInstance(login, withResendSmsCode, withoutButtonBack),
                R.id.main_fragment
            )
        }
    }

    override fun onAuthLimitOtpClick(login: String, limit: ErrorData?) {
        replaceFragmentToBackStack(
            AuthOtpLimitFragment.newInstance(login, limit),
            R.id.main_fragment
        )
    }

    override fun onOpenCaptchaScreen(data: ErrorData?, response: EnumServerResponse) {
        replaceFragmentToBackStack(
            AuthOtpCaptchaFragment.newInstance(data, response),
            R.id.main_fragment
        )
    }

    override fun onTermsItemSelected(itemMenu: TermsType) {
        replaceFragmentToBackStack(
            SettingsTermsDescFragment.newInstance(itemMenu),
            R.id.main_fragment
        )
    }

    override fun onLanguageSelectionClick() {
        replaceFragmentToBackStack(
            SettingsLanguageLegalSelectionFragment.newInstance(),
            R.id.main_fragment
        )
    }

    override fun onPromocodeWebSalePromoShow(data: PromocodeActivateData?) {
        replaceFragmentToBackStack(
            PromocodeWebPromoFragment.newInstance(data, false),
            R.id.main_fragment
        )
    }

    override fun onPromocodeWebBindCardPromoShow(data: PromocodeActivateData?) {
        replaceFragmentToBackStack(
            PromocodeWebPromoFragment.newInstance(data, true),
            R.id.main_fragment
        )
    }

    override fun onSwitchToRegistration() {
        replaceFragmentToBackStack(
            AuthorizationEnterFragment.newInstance(),
            R.id.main_fragment
        )
    }

    override fun onSwitchToOtherWayPhone() {
        replaceFragmentToBackStack(
            AuthorizationLoginOtherPhoneFragment.newInstance(),
            R.id.main_fragment
        )
    }

    override fun onSwitchToOtherWayUnavailable() {
        replaceFragmentToBackStack(
            AuthorizationLoginOtherUnavailableFragment.newInstance(),
            R.id.main_fragment
        )
    }

    override fun onSwitchToTelegramErrorUnavailable(login: String) {
        replaceFragmentToBackStack(
            AuthOtpPhoneTelegramUnavailableFragment.newInstance(login),
            R.id.main_fragment
        )
    }

    /**
     * After clearing the stack it reuses the plain login path, which builds the toast from the
     * phone first.
     */
    override fun onMegafonAuthSuccess() {
        clearFragmentBackStack()
        onLoginSuccess()
    }

    override fun onSwitchToMegafonAll(isLogin: Boolean) {
        replaceFragmentToBackStack(
            AuthorizationMfAllPhoneFragment.newInstance(isLogin),
            R.id.main_fragment
        )
    }

    override fun onSwitchToMegafonAllCodeConfirm(
        phone: PhoneCodeConfirmData,
        isLogin: Boolean
    ) {
        replaceFragmentToBackStack(
            AuthorizationMfAllPhoneCodeConfirmFragment.newInstance(phone, isLogin),
            R.id.main_fragment
        )
    }

    /**
     * Expects at least one back-stack entry. The back press pops the current screen so the login
     * screen takes its place instead of stacking on top. With an empty stack the back press runs
     * onFinish instead.
     */
    override fun onSwitchToLoginMF() {
        onBackPressed()
        onSwitchToLogin()
    }

    override fun onSwitchToRegistrationMF() {
        onBackPressed()
        onSwitchToRegistration()
    }

    //endregion

    //region IRestorePasswordListener

    /**
     * Страница с вводом кода подтверждения при восстановлении пароля
     */
    override fun onRestorePassNeedConfirmCode(data: PhoneCodeConfirmData) {
        replaceFragmentToBackStack(
            RestorePasswordCodeConfirmFragment.newInstance(data),
            R.id.main_fragment
        )
    }

    /**
     * Of the success callbacks, only this one reports the registration metrics event. The toast
     * observer is registered before the stack is cleared and the forced-phone check starts.
     */
    override fun onAuthOtpSuccess(isPhoneOtp: Boolean) {
        showToastOnEnter(isPhoneOtp)

        sendAppMetricaEvent()

        clearFragmentBackStack()

        checkShowForcedPhone(true)
    }

    override fun onLoginSuccess() {
        showToastOnEnter(true)

        clearFragmentBackStack()
        checkShowForcedPhone(true)
    }

    override fun onYandexAuthSuccess() {
        showToastOnYandexIdEnter()

        clearFragmentBackStack()
        checkShowForcedPhone(true)
    }

    /**
     * Waits for accountInfo. isPhoneLogin decides which contact shows first, and the other is the
     * fallback when it is null; if both are null, null is passed to the format. Phone logins also
     * set setCreatePinWithoutOtp(true) in the view model.
     */
    private fun showToastOnEnter(isPhoneLogin: Boolean) {
        viewModel.accountInfo.observeOnce(this@ActivityPurchase) { accountData ->
            val loginText = if (isPhoneLogin) {
                accountData.phone ?: accountData.email
            } else {
                accountData.email ?: accountData.phone
            }
            UtilWithoutContext.showAppToast(
                this@ActivityPurchase,
                localizationHelper.getStringByResId(
                    R.string.toast_login_success_text,
                    loginText
                )
            )
            if (isPhoneLogin) {
                viewModel.setCreatePinWithoutOtp(true)
            }
            analytics.updateSessionId()
            sharedPrefs.setIsOnboardingShown(true)

            UtilWithoutContext.hideKeyboard(this@ActivityPurchase)
        }
    }

    private fun sendAppMetricaEvent() {
        // When yandexMetricaHelper is null, no event is sent.
        yandexMetricaHelper?.reportEvent(
            resources.getString(
                R.string.name_appmetrica_registration_event
            )
        )
    }

    private fun showToastOnYandexIdEnter() {
        // If yandexInfo is null, a null login is passed to the toast format.
        viewModel.yandexInfo.observeOnce(this@ActivityPurchase) { yandexInfo ->
            UtilWithoutContext.showAppToast(
                this@ActivityPurchase,
                localizationHelper.getStringByResId(
                    R.string.toast_yandex_login_text,
                    yandexInfo?.login
                )
            )
            sharedPrefs.setIsOnboardingShown(true)

            UtilWithoutContext.hideKeyboard(this@ActivityPurchase)
        }
    }

    //endregion

    //region IRestorePasswordListener

    override fun onRestorePassSuccess() {
        // The range is fixed when the loop starts. Each popBackStack() call is queued, so one pop
        // per current entry returns to the root screen.
        for (i in 0 until supportFragmentManager.backStackEntryCount) {
            supportFragmentManager.popBackStack()
        }
    }

    //endregion

    //region ITrialPurchaseListener
    override fun onBillingSuccess() {
        // Finishes without a PIN step, unlike onRealPurchase.
        onFinish(true)
    }

    override fun onRealPurchase() {
        // requestPinPurchase comes from ActivityAbstractPinProcessing. SKIPPED finishes as a
        // success right away. LAUNCHED leaves finishing to resultLauncherPin. ERROR leaves the
        // current screen in place.
        requestPinPurchase(resultLauncherPin).observeOnce(this) { status ->
            when (status) {
                ActivityAbstractPinProcessing.ActionResult.SKIPPED -> {
                    UtilWithoutContext.hideKeyboard(this@ActivityPurchase)
                    onFinish(true)
                    // Returns only from the observer lambda, not from onRealPurchase.
                    return@observeOnce
                }
                ActivityAbstractPinProcessing.ActionResult.LAUNCHED -> {}
                ActivityAbstractPinProcessing.ActionResult.ERROR -> {}
            }
        }
    }

    override fun onShowPromocode(promocode: String?) {
        replaceFragmentToBackStack(
            PromocodeEnterFragment.newInstance(promocode),
            R.id.main_fragment
        )
    }

    override fun onBillingFail() {
        onFinish(false)
    }

    /**
     * Unlike onFinish, this never reports RESULT_OK and never sets the onboarding flag. It starts
     * the follow-up intent only when startAfterOnlySuccess is false.
     */
    override fun onClose() {
        if (!startAfterOnlySuccess) {
            this@ActivityPurchase.startAfterIntent?.let {
                startActivity(it)
            }
        }
        if (forceFinishOnFailure == true) {
            setResult(RESULT_CODE_FAILURE)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        doFinish()
    }

    //endregion

    //region PromocodeWebPromoFragment.Listener
    override fun onPromoWebFail() {
        // A web promo failure is handled like a billing failure and finishes with a non-success
        // result.
        onBillingFail()
    }

    override fun onPromoWebSuccess() {
        // The success toast is queued on subscriptionInfo before the PIN step. The PIN step then
        // follows the same SKIPPED, LAUNCHED and ERROR handling as onRealPurchase.
        showPromocodeSuccessToast()

        requestPinPurchase(resultLauncherPin).observeOnce(this) { status ->
            when (status) {
                ActivityAbstractPinProcessing.ActionResult.SKIPPED -> {
                    UtilWithoutContext.hideKeyboard(this@ActivityPurchase)
                    onFinish(true)
                    return@observeOnce
                }
                ActivityAbstractPinProcessing.ActionResult.LAUNCHED -> {}
                ActivityAbstractPinProcessing.ActionResult.ERROR -> {}
            }
        }
    }
    //endregion

    //region IMFPurchaseListener
    override fun onSwitchToCommonBilling() {
        // upSale is false, so the WEB form opens in its normal mode.
        showCommonBilling(false)
    }

    override fun onSwitchToSuccessOmnibox(caseId: Int?) {
        // Replaces the screen without a back-stack entry, so back from the success screen finishes
        // the activity instead of returning to the form.
        replaceFragment(
            MFPurchaseSupportSuccessFragment.newInstance(caseId),
            R.id.main_fragment
        )
    }

    override fun onSwitchToOmniboxChat(caseId: Int?) {
        // Opens the support chat as a separate activity. This activity stays open underneath.
        startActivity(SettingsSupportActivity.newIntentOpenChat(this@ActivityPurchase, caseId))
    }

    override fun onAddEmailToSupport() {
        addFragmentToBackStack(
            MFPurchaseSupportAddEmail.newInstance(),
            R.id.main_fragment
        )
    }

    //endregion

    private fun showAfterAuth(
        needShowAuthToast: Boolean
    ) {
        // A promocode launch skips every subscription check, and needShowAuthToast is ignored on
        // this path.
        val isPromocode = intent?.getBooleanExtra(EXTRA_IS_PROMOCODE, false) == true
        if (isPromocode) {
            val promocode = intent?.getStringExtra(EXTRA_PROMOCODE)
            showPromocodeFragment(promocode)
            return
        }

        // при активной подписке только на лайт-пакет или при апсейле показываем экран апсейла
        viewModel.subscriptionInfo.observeOnce(this) { payment ->
            if (!payment.hasActiveLiteOnlySubscription() && upgradeOptions?.tariffType != TariffType.UPSALE) {
                // Examples: an account whose only active subscription is lite opens the up-sale
                // activity. With no subscription and upgradeOptions null, tariffType is null, not
                // UPSALE, so showPurchaseFragment runs.
                showPurchaseFragment()
            } else {
                // The outcome returns through resulLauncherUpSale, which either opens billing in
                // up-sale mode or finishes.
                resulLauncherUpSale.launch(
                    UpSaleActivity.newIntent(
                        this,
                        needShowAuthToast,
                        upSaleScreenType
                    )
                )
            }
        }
    }

    private fun showPurchaseFragment() {
        UtilWithoutContext.hideKeyboard(this@ActivityPurchase)
        // EXTRA_SKIP_PURCHASE is written only by newIntentStartAfter. With it set, no purchase
        // screen is shown and the activity finishes as a success once subscriptionInfo delivers.
        val skipPurchase = intent?.getBooleanExtra(EXTRA_SKIP_PURCHASE, false) == true
        if (skipPurchase) {
            onAuthPurchaseSkip()
        } else {
            sharedPrefs.setIsPurchaseOnstartShown(true)

            // Non-null only when newIntentForChannel was given a channel error.
            val channelError = intent?.getSerializableExtra(EXTRA_CHANNEL_STREAM_ERROR)
            val isGraceBanner = intent?.getBooleanExtra(EXTRA_IS_GRACE_BANNER, false)
            val isDeeplinkPurchase =
                intent?.getBooleanExtra(EXTRA_IS_DEEPLINK_PURCHASE, false)

            // Reads mfInfo first, then subscriptionInfo, then takes one of three branches.
            // Example: newIntentForGrace with an active subscription has isGraceBanner true, so
            // the first test fails. upgradeOptions and channelError are null, so the second fails
            // too, and the last branch shows billing unless an MfInfo popup handles the case.
            viewModel.mfInfo.observeOnce(this) { mfData ->
                viewModel.subscriptionInfo.observeOnce(this) { payment ->
                    if (payment.hasActiveSubscription() && isGraceBanner == false && upgradeOptions == null
                        && channelError == null && isDeeplinkPurchase == false
                    ) {
                        // Reached only for a plain launch with an active subscription. It finishes
                        // as a success unless checkMfPopup has already taken over the screen or
                        // finished the activity.
                        if (!checkMfPopup(mfData))
                            onAuthWithSubscription()
                    } else if (upgradeOptions != null || channelError != null) {
                        // обновляем данные после авторизации и заново проверяем подписку
                        viewModel.postAuthRefresh().observe(this) {
                            // Runs when postAuthRefresh delivers, using the mfData read earlier.
                            // Unless a popup takes over, subscriptionInfo is read again so a
                            // subscription that became active after sign-in finishes the activity.
                            val isMfPopupActive = checkMfPopup(mfData)
                            if (!isMfPopupActive) {
                                viewModel.subscriptionInfo.observeOnce(this) {
                                    if (it.hasActiveSubscription()) {
                                        onAuthWithSubscription()
                                    } else {
                                        showCommonBilling(false)
                                    }
                                }
                            }
                        }
                    } else {
                        // Used for grace, deeplink and no-subscription launches: billing opens
                        // unless the MfInfo path handled the case.
                        if (!checkMfPopup(mfData)) {
                            showCommonBilling(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when the MfInfo path has taken control, so the caller must not show billing.
     * When is_mf is not true, or typePopup is OTHER, it returns false. A null typePopup finishes
     * as a success, and BLOCK finishes as a failure. Any other type returns true at once, and the
     * popup appears later, after externals deliver.
     */
    private fun checkMfPopup(mfData: MfInfo?): Boolean {
        var isShowPopup = false
        mfData?.let { mfInfo ->
            if (mfInfo.is_mf == true) {
                isShowPopup = true
                when (mfInfo.typePopup) {
                    null -> {
                        onMegafonSuccess()
                    }
                    MfInfo.TypeMfPopup.OTHER -> {
                        isShowPopup = false
                    }
                    MfInfo.TypeMfPopup.BLOCK -> {
                        onMegafonFail()
                    }
                    else -> {
                        viewModel.externals.observeOnce(this) {
                            showMfPopup(mfInfo, it)
                        }
                    }
                }
            }
        }
        return isShowPopup
    }

    /**
     * Every branch places its screen with replaceFragment, so each popup screen is a root screen
     * that back cannot return from. The externals flag passed to each screen comes from
     * isExistExternals.
     */
    private fun showMfPopup(mfInfo: MfInfo, externals: List<ExternalsInfo>) {
        when (mfInfo.typePopup) {
            null -> {}
            MfInfo.TypeMfPopup.OTHER -> onBackPressedDispatcher.onBackPressed()
            MfInfo.TypeMfPopup.BLOCK -> {}
            MfInfo.TypeMfPopup.HARDBUNDLE_AVAILABLE -> {
                replaceFragment(
                    MFPurchaseHardbundleFragment.newInstance(isExistExternals(externals)),
                    R.id.main_fragment
                )
            }
            // HARDBUNDLE_BLOCK, TRIAL_BLOCK and PAID_BLOCK share one fragment. Their flag pairs
            // are (false, false), (true, true) and (true, false), in that order, around the
            // externals argument.
            MfInfo.TypeMfPopup.HARDBUNDLE_BLOCK -> {
                replaceFragment(
                    MFPurchaseBlockSoftOrHardBundleFragment.newInstance(
                        false,
                        isExistExternals(externals),
                        false
                    ),
                    R.id.main_fragment
                )
            }
            MfInfo.TypeMfPopup.TRIAL_AVAILABLE -> {
                replaceFragment(
                    MFPurchaseTrialOrPaidFragment.newInstance(true, isExistExternals(externals)),
                    R.id.main_fragment
                )
            }
            MfInfo.TypeMfPopup.TRIAL_BLOCK -> {
                replaceFragment(
                    MFPurchaseBlockSoftOrHardBundleFragment.newInstance(
                        true,
                        isExistExternals(externals),
                        true
                    ),
                    R.id.main_fragment
                )
            }
            MfInfo.TypeMfPopup.PAID_AVAILABLE -> {
                replaceFragment(
                    MFPurchaseTrialOrPaidFragment.newInstance(false, isExistExternals(externals)),
                    R.id.main_fragment
                )
            }
            MfInfo.TypeMfPopup.PAID_BLOCK -> {
                replaceFragment(
                    MFPurchaseBlockSoftOrHardBundleFragment.newInstance(
                        true,
                        isExistExternals(externals),
                        false
                    ),
                    R.id.main_fragment
                )
            }
            MfInfo.TypeMfPopup.GRACE_BLOCK -> {
                replaceFragment(
                    MFPurchaseGraceBlockFragment.newInstance(),
                    R.id.main_fragment
                )
            }
        }
    }

    /**
     * Waits for paymentForm and builds the matching billing fragment from the launch extras. The
     * EXTRA_BACKGROUND value becomes the offer token for the in-app forms. Only the WEB form
     * receives upSale.
     */
    private fun showCommonBilling(upSale: Boolean) {
        viewModel.paymentForm.observeOnce(this) { paymentForm ->
            val trialOfferToken = intent?.getStringExtra(EXTRA_BACKGROUND)
            val subscriptionId = intent?.getStringExtra(EXTRA_SUBSCRIPTION_ID)
            val channelTariff = intent?.getStringExtra(EXTRA_CHANNEL_TARIFF)
            // There is no else branch, so this when must list every PaymentForm entry; adding an
            // entry requires a branch here.
            val fragment = when (paymentForm) {
                PaymentForm.WEB ->
                    TrialPurchaseGoogleWebFragment.newInstance(
                        subscriptionId,
                        channelTariff,
                        upSale
                    )
                PaymentForm.GOOGLE_INAPP ->
                    TrialPurchaseGoogleFragment.newInstance(trialOfferToken)
                PaymentForm.GOOGLE_STUB ->
                    TrialPurchaseRuFragment.newInstance()
                PaymentForm.HUAWEI_INAPP ->
                    TrialPurchaseHuaweiFragment.newInstance(trialOfferToken)
                PaymentForm.HUAWEI_WEB_INAPP ->
                    TrialPurchaseHuaweiWebFragment.newInstance(subscriptionId, channelTariff)
            }

            replaceFragment(
                fragment,
                R.id.main_fragment
            )
        }
    }

    private fun isExistExternals(externals: List<ExternalsInfo>?): Boolean {
        // True when at least one entry has a non-null, non-empty uid. A null or empty list gives
        // false.
        return externals?.any { !it.uid.isNullOrEmpty() } ?: false
    }

    /**
     * Shows the success toast, reports the popup view to analytics and finishes with RESULT_OK.
     */
    private fun onMegafonSuccess() {
        UtilWithoutContext.showAppToastWithIcon(
            this@ActivityPurchase,
            localizationHelper.getStringByResId(R.string.megafon_connect_tariff_success),
            R.drawable.ic_success_purchase
        )

        analytics.sendPopupView(BlockElement(BlockType.POPUP, BlockAttribute.MEGAFON_CONNECT_SUCCESS))
        onFinish(true)
    }

    /**
     * Shows the failure toast, reports the popup view and finishes as a failure.
     * forceFinishOnFailure then decides between RESULT_CODE_FAILURE and RESULT_CANCELED.
     */
    private fun onMegafonFail() {
        UtilWithoutContext.showAppToastWithIcon(
            this@ActivityPurchase,
            localizationHelper.getStringByResId(R.string.megafon_connect_tariff_popup_finblock),
            R.drawable.ic_megafon_finblock
        )

        analytics.sendPopupView(BlockElement(BlockType.POPUP, BlockAttribute.NO_MONEY_MEGAFON))
        onFinish(false)
    }

    /**
     * Example: isSuccess false, startAfterOnlySuccess true and forceFinishOnFailure true gives no
     * follow-up activity and a result of RESULT_CODE_FAILURE (2). onBackPressed is non-null only
     * for the back button and the up-sale cancel, and in both cases the onboarding flag is left
     * unchanged.
     */
    private fun onFinish(isSuccess: Boolean, onBackPressed: Boolean? = null) {
        if (isSuccess || !startAfterOnlySuccess) {
            this@ActivityPurchase.startAfterIntent?.let {
                startActivity(it)
            }
        }
        if (isSuccess) {
            setResult(Activity.RESULT_OK)
        } else if (forceFinishOnFailure == true) {
            setResult(RESULT_CODE_FAILURE)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        // закрытие не по кнопке назад отмечает онбординг показанным
        if (onBackPressed == null)
            sharedPrefs.setIsOnboardingShown(true)
        doFinish()
    }

    private fun doFinish() {
        // Hides the keyboard before finishing. Every exit route ends here.
        UtilWithoutContext.hideKeyboard(this)
        finish()
    }

    override fun showProgress() {
        // The progress overlay is part of the bound layout, so this goes through the BIND binding
        // set up in onCreate.
        viewBinding.progress.root.isVisible = true
    }

    override fun hideProgress() {
        viewBinding.progress.root.isVisible = false
    }

    private fun handleOnBackPressed() {
        // With an empty stack, back finishes as a failure, flagged as a back press. Otherwise it
        // pops one screen.
        if (supportFragmentManager.backStackEntryCount == 0) {
            onFinish(false, true)
        } else {
            popBackStack()
        }
    }

    //region PromocodeEnterFragment

    private fun showPromocodeFragment(promocode: String?) {
        // Placed without a back-stack entry as the root screen for promocode launches.
        replaceFragment(
            PromocodeEnterFragment.newInstance(promocode),
            R.id.main_fragment
        )
    }

    override fun onPromocodeSuccess() {
        // The toast reads subscriptionInfo through its own observer, which is queued before
        // finish() runs.
        showPromocodeSuccessToast()
        onFinish(true)
    }

    private fun showPromocodeSuccessToast() {
        viewModel.subscriptionInfo.observeOnce(this) { paymentInfo ->
            val expiration = paymentInfo.getActiveSubscription()?.getExpiration()
            // If there is no active subscription or no expiration, an empty date is formatted into
            // the message.
            val dateExpired = if (expiration != null) {
                UtilWithoutContext.convertTSToDateStringWithMonthLetters(expiration)
            } else {
                ""
            }

            val message =
                localizationHelper.getStringByResId(R.string.promocode_web_success_popup_title, dateExpired)
            UtilWithoutContext.showAppToast(this, message)
        }
    }
    //endregion

    private fun onAuthPurchaseSkip() {
        // The subscription value is not used; the observer only delays finishing until
        // subscriptionInfo delivers.
        viewModel.subscriptionInfo.observeOnce(this) {
            onFinish(true)
        }
    }

    private fun onAuthWithSubscription() {
        // Finishes as a success. startAfterIntent is then started whatever startAfterOnlySuccess
        // holds.
        onFinish(true)
    }

    private fun checkShowForcedPhone(needShowAuthToast: Boolean) {
        // When a phone is required, showAfterAuth waits until the missing-phone screen returns
        // RESULT_OK. needShowAuthToast is not carried through that path.
        viewModel.isNeedShowMissingPhoneActivity().observeOnce(this) {
            if (it) {
                onForcedPhone()
            } else {
                showAfterAuth(needShowAuthToast)
            }
        }
    }

    private fun onForcedPhone() {
        // The result arrives in requirePhoneLauncher.
        requirePhoneLauncher.launch(UtilWithoutContext.startMissingPhoneActivity(this))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results from the legacy startActivityForResult path to every fragment currently
        // attached to supportFragmentManager.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * Differs from RESULT_OK (-1) and RESULT_CANCELED (0), so callers can tell a forced
         * failure apart from a plain cancel.
         */
        private const val RESULT_CODE_FAILURE = 2

        /**
         * The keys are private, so callers must build intents through the factories below.
         */
        private const val EXTRA_SKIP_PURCHASE = "EXTRA_SKIP_PURCHASE"
        private const val EXTRA_NEXT_INTENT = "EXTRA_NEXT_INTENT"
        private const val EXTRA_NEXT_INTENT_ONLY_SUCCESS = "EXTRA_NEXT_INTENT_ONLY_SUCCESS"
        private const val EXTRA_BACKGROUND = "EXTRA_BACKGROUND"
        private const val EXTRA_UPGRADE_OPTIONS = "EXTRA_UPGRADE_OPTIONS"
        private const val EXTRA_IS_GRACE_BANNER = "EXTRA_IS_GRACE_BANNER"
        private const val EXTRA_CHANNEL_STREAM_ERROR = "EXTRA_CHANNEL_STREAM_ERROR"
        private const val EXTRA_IS_LOGIN_MF = "EXTRA_IS_LOGIN_MF"
        private const val EXTRA_IS_PROMOCODE = "EXTRA_IS_PROMOCODE"
        private const val EXTRA_PROMOCODE = "EXTRA_PROMOCODE"
        private const val EXTRA_SUBSCRIPTION_ID = "EXTRA_SUBSCRIPTION_ID"
        private const val EXTRA_CHANNEL_TARIFF = "EXTRA_CHANNEL_TARIFF"
        private const val EXTRA_FORCE_FINISH_ON_FAILURE = "EXTRA_FORCE_FINISH_ON_FAILURE"
        private const val EXTRA_IS_DEEPLINK_PURCHASE = "EXTRA_IS_DEEPLINK_PURCHASE"
        private const val EXTRA_UP_SALE_SCREEN_TYPE = "EXTRA_UP_SALE_SCREEN_TYPE"

        /**
         * Does not set the promocode flag, so a non-virtual account opened this way always goes
         * through the forced-phone check. The deeplink flag stops an active subscription from
         * finishing immediately in showPurchaseFragment.
         */
        fun newIntentLogin(context: Context, isMfLogin: Boolean? = null, subscriptionId: String? = null, channelTariff: String? = null, isDeeplinkPurchase: Boolean = false): Intent {
            val intent = Intent(context, ActivityPurchase::class.java)
            intent.putExtra(EXTRA_IS_LOGIN_MF, isMfLogin)
            intent.putExtra(EXTRA_SUBSCRIPTION_ID, subscriptionId)
            intent.putExtra(EXTRA_CHANNEL_TARIFF, channelTariff)
            intent.putExtra(EXTRA_IS_DEEPLINK_PURCHASE, isDeeplinkPurchase)
            return intent
        }

        fun newIntentStartAfter(
            context: Context,
            skipPurchase: Boolean? = null,
            startAfter: Intent? = null,
            startAfterOnSuccess: Boolean? = null,
            screenType: UpSaleFormFragment.UpSaleScreenType? = null
        ): Intent {
            val intent = Intent(context, ActivityPurchase::class.java)
            intent.putExtra(EXTRA_SKIP_PURCHASE, skipPurchase)
            intent.putExtra(EXTRA_NEXT_INTENT, startAfter)
            intent.putExtra(EXTRA_NEXT_INTENT_ONLY_SUCCESS, startAfterOnSuccess)
            // The cast selects the Parcelable putExtra overload, so onCreate can read the value
            // back with getParcelableExtra.
            intent.putExtra(EXTRA_UP_SALE_SCREEN_TYPE, screenType as Parcelable?)
            return intent
        }

        fun newIntentForContent(
            context: Context,
            background: String? = null,
            upgradeOptions: UpgradeOptions? = null,
            forceFinishOnFailure: Boolean = false,
            screenType: UpSaleFormFragment.UpSaleScreenType? = null
        ): Intent {
            val intent = Intent(context, ActivityPurchase::class.java)
            intent.putExtra(EXTRA_FORCE_FINISH_ON_FAILURE, forceFinishOnFailure)
            intent.putExtra(EXTRA_BACKGROUND, background)
            // A non-null upgradeOptions routes showPurchaseFragment through postAuthRefresh. A
            // tariffType of UPSALE sends showAfterAuth to the up-sale activity.
            intent.putExtra(EXTRA_UPGRADE_OPTIONS, upgradeOptions)
            intent.putExtra(EXTRA_UP_SALE_SCREEN_TYPE, screenType as Parcelable?)
            return intent
        }

        fun newIntentForChannel(
            context: Context,
            background: String? = null,
            channelError: EnumServerResponse? = null,
            screenType: UpSaleFormFragment.UpSaleScreenType? = null
        ): Intent {
            val intent = Intent(context, ActivityPurchase::class.java)
            intent.putExtra(EXTRA_BACKGROUND, background)
            // Stored as a Serializable and read back with getSerializableExtra in
            // showPurchaseFragment, where any non-null value forces the refresh branch.
            intent.putExtra(EXTRA_CHANNEL_STREAM_ERROR, channelError)
            intent.putExtra(EXTRA_UP_SALE_SCREEN_TYPE, screenType as Parcelable?)
            return intent
        }

        fun newIntentForGrace(context: Context, subscriptionId: String?): Intent {
            val intent = Intent(context, ActivityPurchase::class.java)
            // With this flag set, an active subscription does not finish the activity immediately;
            // the grace case falls through to the MfInfo popup check or billing.
            intent.putExtra(EXTRA_IS_GRACE_BANNER, true)
            intent.putExtra(EXTRA_SUBSCRIPTION_ID, subscriptionId)
            return intent
        }

        fun newIntentForPromocode(context: Context, promocode: String? = null): Intent {
            val intent = Intent(context, ActivityPurchase::class.java)
            // This flag makes both onCreate and showAfterAuth go straight to
            // PromocodeEnterFragment, prefilled with the given code when present.
            intent.putExtra(EXTRA_IS_PROMOCODE, true)
            intent.putExtra(EXTRA_PROMOCODE, promocode)
            return intent
        }
    }
}
