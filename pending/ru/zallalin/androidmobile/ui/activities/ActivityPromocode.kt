/*
 * Runs promocode activation in one fragment container and inserts registration or login first when
 * needed. A virtual account starts at registration; other accounts go straight to code entry.
 * Login and registration switch through replaceFragment, while code confirmation and password
 * restore go through addFragmentToBackStack. Success in either registration or login leads to
 * promocode entry with a toast. A successful promocode shows the subscription expiry date and
 * finishes with RESULT_OK.
 */
package ru.zallalin.androidmobile.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.ui.fragments.LoginPromocodeFragment
import ru.zallalin.androidmobile.ui.fragments.PromocodeEnterFragment
import ru.zallalin.androidmobile.ui.fragments.RegistrationCodeConfirmFragment
import ru.zallalin.androidmobile.ui.fragments.RegistrationPromocodeFragment
import ru.zallalin.androidmobile.ui.fragments.RestorePasswordCodeConfirmFragment
import ru.zallalin.androidmobile.ui.fragments.RestorePasswordFragment
import ru.zallalin.androidmobile.ui.listeners.ILoginListener
import ru.zallalin.androidmobile.ui.listeners.IRegistrationListener
import ru.zallalin.androidmobile.ui.listeners.IRestorePasswordListener
import ru.zallalin.androidmobile.utils.UtilWithoutContext

/**
 * Show promocode entering fragment, auth form if needed, registration form if needed and restore password screen.
 */
class ActivityPromocode : ActivityWithAlarm(), IRegistrationListener, ILoginListener, PromocodeEnterFragment.IFrEnterPromocodeListener, IRestorePasswordListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sp = App.sp
        setTheme(if (sp.isChild) R.style.SF_BASE_CHILD else R.style.SF_BASE)
        setContentView(R.layout.activity_promocode)
        // Skipped on recreation, because the fragment manager restores the current fragment
        // itself.
        if (savedInstanceState == null) {
            initFragment()
        }
    }

    private fun initFragment() {
        val sp = App.sp
        // A virtual account has to register before it can enter a code, so registration comes
        // first. Otherwise the code-entry fragment is shown directly.
        val nextFragment = if (sp.isVirtual)
            RegistrationPromocodeFragment.newInstance(true)
        else
            PromocodeEnterFragment.newInstance()
        addFragment(this, nextFragment, R.id.main_fragment)
    }

    /**
     * Uses replaceFragment, unlike the confirm and restore screens below, which use
     * addFragmentToBackStack.
     */
    override fun onSwitchToRegistration() {
        replaceFragment(this, RegistrationPromocodeFragment.newInstance(true), R.id.main_fragment)
    }

    override fun onSwitchToLogin() {
        replaceFragment(this, LoginPromocodeFragment.newInstance(true), R.id.main_fragment)
    }

    /**
     * Shared end point for both login and registration success, which is why the toast names the
     * stored email or phone.
     */
    private fun switchToPromocode() {
        val sp = App.sp
        UtilWithoutContext.showAppToast(this, getString(R.string.toast_login_text, sp.emailOrPhone))
        // Hides the keyboard so it does not stay open over the promocode screen.
        UtilWithoutContext.hideKeyboard(this)
        replaceFragment(this, PromocodeEnterFragment.newInstance(), R.id.main_fragment)
    }

    override fun onRegistrationSuccess() {
        switchToPromocode()
    }

    /**
     * The nullable confirmation data is passed to the fragment unchanged.
     */
    override fun onSwitchToConfirmCodeView(data: PhoneCodeConfirmData?) {
        addFragmentToBackStack(this, RegistrationCodeConfirmFragment.newInstance(data), R.id.main_fragment)
    }

    override fun onSwitchToRestorePassword() {
        addFragmentToBackStack(this, RestorePasswordFragment.newInstance(), R.id.main_fragment)
    }

    override fun onRestorePassNeedConfirmCode(data: PhoneCodeConfirmData) {
        addFragmentToBackStack(this, RestorePasswordCodeConfirmFragment.newInstance(data), R.id.main_fragment)
    }

    override fun onLoginSuccess() {
        switchToPromocode()
    }

    /**
     * Goes back one step through the activity's normal back handling, instead of clearing the
     * whole back stack.
     */
    override fun onRestorePassSuccess() {
        onBackPressed()
    }

    override fun onPromocodeSuccess() {
        // The formatted expiry date from UtilWithoutContext fills the string resource's
        // placeholder.
        val string = getString(R.string.coupon_activate_subscription_date, UtilWithoutContext.getSubscriptionExpirationDate())
        UtilWithoutContext.showAppToast(this, string)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Finishes without setResult, leaving the default canceled result.
     */
    override fun onClose() {
        finish()
    }

    companion object {

        fun newIntent(context: Context): Intent {
            return Intent(context, ActivityPromocode::class.java)
        }
    }
}
