/*
 * Hosts the sign-in and trial purchase screens in one container and swaps fragments in
 * R.id.main_fragment as callbacks arrive from those fragments. A PurchaseFlowHandler assigned in
 * onCreate decides the order of steps. Its onInit picks the first screen, onEnter runs after a
 * login or registration succeeds, and onPurchase runs after billing succeeds. The flow ends in
 * onFinish, which launches an optional follow-up intent and then returns RESULT_OK.
 */
package ru.zallalin.androidmobile.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.ui.fragments.LoginFragment
import ru.zallalin.androidmobile.ui.fragments.RegistrationCodeConfirmFragment
import ru.zallalin.androidmobile.ui.fragments.RegistrationFragment
import ru.zallalin.androidmobile.ui.fragments.RegistrationRequiredFragment
import ru.zallalin.androidmobile.ui.fragments.RestorePasswordCodeConfirmFragment
import ru.zallalin.androidmobile.ui.fragments.RestorePasswordFragment
import ru.zallalin.androidmobile.ui.fragments.TrialPurchaseBaseFragment
import ru.zallalin.androidmobile.ui.fragments.TrialPurchaseFragment
import ru.zallalin.androidmobile.ui.listeners.ILoginListener
import ru.zallalin.androidmobile.ui.listeners.IRegistrationListener
import ru.zallalin.androidmobile.ui.listeners.IRestorePasswordListener
import ru.zallalin.androidmobile.utils.UtilWithoutContext

class ActivityPurchase : ActivityWithAlarm(),
        IRegistrationListener,
        ILoginListener,
        IRestorePasswordListener,
        TrialPurchaseFragment.ITrialPurchaseListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setTheme runs before setContentView so the inflated layout uses the child or base style;
        // views already inflated would keep the old theme.
        setTheme(if (App.getSp().isChild()) R.style.SF_BASE_CHILD else R.style.SF_BASE)
        setContentView(R.layout.activity_purchase)

        // The handler must be assigned here, before any fragment can call back, because reading
        // the lateinit field while it is unset throws. onInit may replace the fragment or finish
        // the activity at once.
        flowHandler = RegistrationPurchaseFlowHandler()
        flowHandler.onInit()
    }

    private lateinit var flowHandler: PurchaseFlowHandler

    /**
     * Login and registration replace each other without a back-stack entry, so Back does not
     * switch between them. Password restore and code confirmation are pushed onto the back stack,
     * so Back returns to the previous form.
     */
    override fun onSwitchToLogin() = replaceFragment(LoginFragment.newInstance(true), R.id.main_fragment)
    override fun onSwitchToRegistration() = replaceFragment(RegistrationFragment.newInstance(true), R.id.main_fragment)
    override fun onSwitchToRestorePassword() = addFragmentToBackStack(RestorePasswordFragment.newInstance(), R.id.main_fragment)

    override fun onSwitchToConfirmCodeView(data: PhoneCodeConfirmData?) {
        addFragmentToBackStack(RegistrationCodeConfirmFragment.newInstance(data), R.id.main_fragment)
    }

    override fun onRestorePassNeedConfirmCode(data: PhoneCodeConfirmData) {
        addFragmentToBackStack(RestorePasswordCodeConfirmFragment.newInstance(data), R.id.main_fragment)
    }

    /**
     * Registration and login end the same way: a toast naming the stored email or phone, the
     * keyboard hidden, then the handler's next step.
     */
    override fun onRegistrationSuccess() {
        showToastOnEnter()
        flowHandler.onEnter()
    }

    override fun onLoginSuccess() {
        showToastOnEnter()
        flowHandler.onEnter()
    }

    private fun showToastOnEnter() {
        UtilWithoutContext.showAppToast(this, getString(R.string.toast_login_text, App.getSp().getEmailOrPhone()))
        UtilWithoutContext.hideKeyboard(this)
    }

    override fun onRestorePassSuccess() {
        // Pops once for each entry counted at the start, which empties the back stack. For
        // example, with restore-password and its code-confirm screen pushed (count 2), two pops
        // return to the form shown before them.
        supportFragmentManager.apply { (0 until backStackEntryCount).forEach { _ -> this.popBackStack() } }
    }

    override fun onBillingSuccess() {
        flowHandler.onPurchase()
    }

    override fun onClose() {
        onFinish()
    }

    /**
     * Starts the optional follow-up intent passed through newIntent, then reports RESULT_OK
     * whether this was reached by closing or by purchasing.
     */
    private fun onFinish() {
        intent?.getParcelableExtra<Intent>(EXTRA_NEXT_INTENT)?.let {
            startActivity(it)
        }

        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Strategy for the order of steps, driven by the activity's listener callbacks.
     */
    private abstract inner class PurchaseFlowHandler {
        abstract fun onInit()
        abstract fun onEnter()
        abstract fun onPurchase()
    }

    /**
     * Sign-in comes first, then purchase.
     */
    private inner class RegistrationPurchaseFlowHandler : PurchaseFlowHandler() {

        override fun onInit() {
            showEnterFragment()
        }

        override fun onEnter() {
            showPurchaseFragment()
        }

        override fun onPurchase() {
            onFinish()
        }

        /**
         * Only a virtual profile is asked to register; any other profile goes straight to the
         * purchase step. For example, a non-virtual user who already has an active subscription
         * goes onInit → onEnter → onPurchase → onFinish, so the activity finishes inside onCreate.
         */
        private fun showEnterFragment() {
            if (App.getSp().isVirtual()) {
                replaceFragment(RegistrationFragment.newInstance(true), R.id.main_fragment)
            } else {
                onEnter()
            }
        }

        private fun showPurchaseFragment() {
            if (UtilWithoutContext.hasActiveSubscription()) {
                onPurchase()
            } else {
                // The optional background string from the launching intent is forwarded to the
                // trial purchase screen and may be null.
                replaceFragment(TrialPurchaseBaseFragment.newInstance(intent?.getStringExtra(EXTRA_BACKGROUND)), R.id.main_fragment)
            }
        }

    }

    private inner class PurchaseRegistrationFlowHandler : PurchaseFlowHandler() {

        override fun onInit() {
            showPurchaseFragment()
        }

        override fun onEnter() {
            onFinish()
        }

        override fun onPurchase() {
            showEnterFragment()
        }

        private fun showEnterFragment() {
            val emailOrPhone = App.getSp().getEmailOrPhone()

            if (App.getSp().isVirtual() || emailOrPhone.isNullOrBlank()) {
                replaceFragment(RegistrationRequiredFragment.newInstance(), R.id.main_fragment)
            } else {
                onEnter()
            }
        }

        private fun showPurchaseFragment() {
            if (UtilWithoutContext.hasActiveSubscription()) {
                onPurchase()
            } else {
                replaceFragment(TrialPurchaseBaseFragment.newInstance(intent?.getStringExtra(EXTRA_BACKGROUND)), R.id.main_fragment)
            }
        }

    }

    companion object {
        private const val EXTRA_NEXT_INTENT = "EXTRA_NEXT_INTENT"
        private const val EXTRA_BACKGROUND = "EXTRA_BACKGROUND"

        /**
         * Both extras are optional. startAfter is stored as a Parcelable extra and read back in
         * onFinish.
         */
        fun newIntent(context: Context, background: String? = null, startAfter: Intent? = null): Intent {
            return Intent(context, ActivityPurchase::class.java)
                    .putExtra(EXTRA_NEXT_INTENT, startAfter)
                    .putExtra(EXTRA_BACKGROUND, background)
        }
    }

}
