/*
 * Runs a promo-code flow in a single fragment container, R.id.main_fragment, and chooses the first
 * screen from the view model's account info: a registration screen for virtual accounts, otherwise
 * promo-code entry. Each fragment reports through a listener interface, and this activity responds
 * by swapping the container's screen. The ToBackStack variants let Back return to the earlier
 * screen, while the plain replace drops it. Login paths meet in onLoginSuccess, which may detour
 * through PIN entry before the promo-code screen. Promo success finishes with RESULT_OK.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.pin.activities.EnterPinActivity
import ru.zallalin.androidmobile.pinCodeHelper
import ru.zallalin.androidmobile.data.PromocodeActivateData
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.LoginPromocodeFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.MegafonAllPhoneCodeConfirmFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.MegafonAllPhoneFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.MegafonPhoneCodeConfirmFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.MegafonPhoneFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.PromocodeEnterFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.RegistrationCodeConfirmFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.RegistrationPromocodeFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.RestorePasswordCodeConfirmFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.RestorePasswordFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.PromocodeWebPromoFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.ILoginListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IRegistrationListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IRestorePasswordListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IYandexEnterListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.ActivityEnterViewModel
import ru.zallalin.androidmobile.ui.activities.settings.TermsType
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsLanguageLegalSelectionFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsTermsDescFragment
import ru.zallalin.androidmobile.ui.activities.utils.addFragment
import ru.zallalin.androidmobile.ui.activities.utils.addFragmentToBackStack
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragmentToBackStack

class ActivityPromocode : ActivityRotatable(), IRegistrationListener, ILoginListener, PromocodeEnterFragment.Listener, PromocodeWebPromoFragment.Listener,
    IRestorePasswordListener, IYandexEnterListener
{
    companion object
    {
        // Intent key shared by newIntent and the lazy promocode read.
        private const val EXTRA_PROMOCODE = "EXTRA_PROMOCODE"
        // A null promocode is stored as a null extra, so promocode reads back as null.
        fun newIntent(context: Context, promocode: String? = null): Intent
        {
            val result = Intent(context, ActivityPromocode::class.java)
            result.putExtra(EXTRA_PROMOCODE, promocode)
            return result
        }
    }
    // Lazy, because an activity's intent can only be read once it is attached; it is first read
    // when a fragment is created.
    private val promocode by lazy { intent.getStringExtra(EXTRA_PROMOCODE) }
    // Activity-scoped view model, so it is kept across the recreations that ActivityRotatable may
    // trigger.
    private val viewModel: ActivityEnterViewModel by viewModels()

    /** PIN entry after sign-in (the build's EnterPinActivity); an entered PIN goes on to the promo code. */
    private val enterPinLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) onPinCodeEnterSuccess()
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promocode)
        // After a recreation the fragment manager restores the screen the user was on.
        if (savedInstanceState == null)
        {
            initFragment()
        }
    }

    private fun initFragment()
    {
        // The first screen waits for account info from the view model, so the container stays
        // empty until it arrives.
        viewModel.accountInfo.observeOnce(this) {
            if (it.virtual)
            {
                addFragment(RegistrationPromocodeFragment.newInstance(true), R.id.main_fragment)
            }
            else
            {
                addFragment(PromocodeEnterFragment.newInstance(promocode), R.id.main_fragment)
            }
        }
    }

    override fun onSwitchToRegistration()
    {
        // Has no back-stack entry, so Back does not return to the screen being replaced.
        replaceFragment(RegistrationPromocodeFragment.newInstance(true), R.id.main_fragment)
    }

    override fun onSwitchToRestorePassword()
    {
        replaceFragmentToBackStack(RestorePasswordFragment.newInstance(), R.id.main_fragment)
    }

    // The live sign-in's other ways (AuthorizationLoginOtherFragment) are not among this activity's screens.
    override fun onSwitchToOtherWayPhone()
    {
    }

    override fun onSwitchToOtherWayUnavailable()
    {
    }

    override fun onSwitchToMegafonEnter()
    {
        // Megafon screens go on the back stack so that onSwitchToLoginMF and
        // onSwitchToRegistrationMF can pop them.
        replaceFragmentToBackStack(MegafonPhoneFragment.newInstance(), R.id.main_fragment)
    }

    override fun onSwitchToMegafonConfirm(phone: PhoneCodeConfirmData)
    {
        replaceFragmentToBackStack(MegafonPhoneCodeConfirmFragment.newInstance(phone), R.id.main_fragment)
    }

    override fun onMegafonAuthSuccess()
    {
        onLoginSuccess()
    }

    override fun onSwitchToMegafonAll(isLogin: Boolean)
    {
        replaceFragmentToBackStack(MegafonAllPhoneFragment.newInstance(isLogin), R.id.main_fragment)
    }

    override fun onSwitchToMegafonAllCodeConfirm(phone: PhoneCodeConfirmData, isLogin: Boolean)
    {
        replaceFragmentToBackStack(MegafonAllPhoneCodeConfirmFragment.newInstance(phone, isLogin), R.id.main_fragment)
    }

    override fun onSwitchToLoginMF()
    {
        // Back is dispatched first so the Megafon screen is popped before the login screen takes
        // the container.
        onBackPressedDispatcher.onBackPressed()
        onSwitchToLogin()
    }

    override fun onSwitchToRegistrationMF()
    {
        // Same order as onSwitchToLoginMF: pop the Megafon screen, then show registration.
        onBackPressedDispatcher.onBackPressed()
        onSwitchToRegistration()
    }

    private fun switchToPromocode()
    {
        // Greets the signed-in user with their email or phone, taken from the account info.
        viewModel.accountInfo.observeOnce(this) {
            UtilWithoutContext.showAppToast(this, localizationHelper.getStringByResId(R.string.toast_login_text, it.getEmailOrPhone()))
        }
        // The keyboard is hidden here because the callers arrive from screens with text input.
        UtilWithoutContext.hideKeyboard(this)
        // Sign-in forms are replaced without a back-stack entry, so Back from the promo-code
        // screen cannot return to them.
        replaceFragment(PromocodeEnterFragment.newInstance(promocode), R.id.main_fragment)
    }

    override fun onRegistrationSuccess()
    {
        // The result is set to OK as soon as registration succeeds, before any promo code is
        // entered.
        setResult(Activity.RESULT_OK)
        switchToPromocode()
    }

    override fun onSwitchToConfirmCodeView(data: PhoneCodeConfirmData?)
    {
        // The confirm screen is added on top, so the registration form stays underneath and Back
        // shows it again.
        addFragmentToBackStack(RegistrationCodeConfirmFragment.newInstance(data), R.id.main_fragment)
    }

    override fun onRestorePassNeedConfirmCode(data: PhoneCodeConfirmData)
    {
        replaceFragmentToBackStack(RestorePasswordCodeConfirmFragment.newInstance(data), R.id.main_fragment)
    }

    override fun onSwitchToLogin()
    {
        replaceFragment(LoginPromocodeFragment.newInstance(true), R.id.main_fragment)
    }

    override fun onLoginSuccess()
    {
        // Every login success, Megafon included, goes through the PIN check before the promo-code
        // screen.
        checkPinCodeOnAuthWithSubscription()
    }

    override fun onTermsItemSelected(itemMenu: TermsType)
    {
        replaceFragmentToBackStack(SettingsTermsDescFragment.newInstance(itemMenu), R.id.main_fragment)
    }

    override fun onRestorePassSuccess()
    {
        // Pops one back-stack entry to leave the restore-password screens.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onLanguageSelectionClick()
    {
        replaceFragmentToBackStack(SettingsLanguageLegalSelectionFragment.newInstance(), R.id.main_fragment)
    }

    override fun onPromocodeSuccess()
    {
        viewModel.subscriptionInfo.observeOnce(this) {
            // If there is no active subscription or it has no expiration, date is an empty string
            // and the toast still shows.
            val date = it.getActiveSubscription()?.getExpiration()?.let { expiration -> UtilWithoutContext.convertTSToDateStringWithMonthLetters(expiration) } ?: ""
            val toastMessage = localizationHelper.getStringByResId(R.string.promocode_web_success_popup_title, date)
            UtilWithoutContext.showAppToast(this, toastMessage)
        }
        pinCodeHelper.setPinCodeCreate()
        // The activity finishes right after the observer is registered; the toast appears only if
        // subscription info arrives in time.
        setResult(RESULT_OK)
        finish()
    }

    override fun onPromocodeWebSalePromoShow(data: PromocodeActivateData?)
    {
        // The sale and bind-card promos share one fragment and differ only in the boolean flag:
        // false here, true for bind-card.
        replaceFragmentToBackStack(PromocodeWebPromoFragment.newInstance(data, false), R.id.main_fragment)
    }

    override fun onPromocodeWebBindCardPromoShow(data: PromocodeActivateData?)
    {
        replaceFragmentToBackStack(PromocodeWebPromoFragment.newInstance(data, true), R.id.main_fragment)
    }

    override fun onClose()
    {
        finish()
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onPromoWebFail()
    {
        // Reports cancellation to the caller and then closes through onClose.
        setResult(Activity.RESULT_CANCELED)
        onClose()
    }

    override fun onPromoWebSuccess()
    {
        onPromocodeSuccess()
    }

    // After PIN creation, the user sees a confirmation toast and the activity closes.
    fun onPinCodeCreateDone()
    {
        UtilWithoutContext.hideKeyboard(this)
        val message = localizationHelper.getStringByResId(R.string.toast_set_pin_code_text)
        UtilWithoutContext.showAppToast(this, message)
        onClose()
    }

    fun onPinCodeCreateCancel()
    {
        onClose()
    }

    // Reached from enterPinLauncher when PIN entry returns RESULT_OK.
    fun onPinCodeEnterSuccess()
    {
        switchToPromocode()
    }

    override fun onYandexAuthSuccess()
    {
    }

    private fun checkPinCodeOnAuthWithSubscription()
    {
        // The check runs in the activity's lifecycleScope, so if the activity is destroyed first,
        // neither branch runs.
        lifecycleScope.launch {
            if (pinCodeHelper.checkNeedShowPinCodeAfterAuth())
            {
                // The outcome arrives in enterPinLauncher's callback; any result other than OK
                // leaves the current screen in place.
                enterPinLauncher.launch(EnterPinActivity.newIntent(this@ActivityPromocode))
            }
            else
            {
                // When no PIN is needed, the promo-code screen follows the login at once.
                switchToPromocode()
            }
        }
    }
}
