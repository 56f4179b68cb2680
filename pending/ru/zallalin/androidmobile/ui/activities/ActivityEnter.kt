/*
 * Hosts the sign-in flow in one fragment container. It starts with a login fragment and reacts to
 * callbacks from the login and password-restore fragments. Restoring a password pushes a restore
 * screen and then a code-confirmation screen onto the back stack, and success pops those entries
 * to return to login. A successful login stores the email as an analytics user property, posts a
 * refresh signal, shows a toast and finishes with RESULT_OK.
 */
package ru.zallalin.androidmobile.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.ui.fragments.LoginFragment
import ru.zallalin.androidmobile.ui.fragments.RestorePasswordCodeConfirmFragment
import ru.zallalin.androidmobile.ui.fragments.RestorePasswordFragment
import ru.zallalin.androidmobile.ui.listeners.ILoginListener
import ru.zallalin.androidmobile.ui.listeners.IRestorePasswordListener
import ru.zallalin.androidmobile.utils.UtilWithoutContext

class ActivityEnter : ActivityWithAlarm(), ILoginListener, IRestorePasswordListener {

    override //region lifecycle
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sp = App.sp
        // The theme is picked from the stored child flag before setContentView, so the inflated
        // layout uses it.
        setTheme(if (sp.isChild) R.style.SF_BASE_CHILD else R.style.SF_BASE)

        setContentView(R.layout.activity_enter)
        // Only on a fresh start; after recreation the fragment manager restores its fragments, and
        // adding again would stack a second login fragment.
        if (savedInstanceState == null) {
            val loginFragment = LoginFragment.newInstance(false)
            addFragment(this, loginFragment, R.id.main_fragment, "login")
        }
    }

    /**
     * Registration is not offered from this screen, so the callback does nothing.
     */
    override fun onSwitchToRegistration() {
        //stub
    }//endregion

    override fun onSwitchToRestorePassword() {
        addFragmentToBackStack(this, RestorePasswordFragment.newInstance(), R.id.main_fragment, "restore")
    }

    override fun onRestorePassNeedConfirmCode(data: PhoneCodeConfirmData) {
        addFragmentToBackStack(this, RestorePasswordCodeConfirmFragment.newInstance(data), R.id.main_fragment, "restore_confirm")
    }

    /**
     * The count is read once before the loop, and one pop is issued per entry. After restore and
     * confirm the count is 2, two pops leave only the login fragment, which was added outside the
     * back stack.
     */
    override fun onRestorePassSuccess() {
        val count = supportFragmentManager.backStackEntryCount
        for (i in 0 until count) {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Finishes without setResult, so the caller gets the default canceled result.
     */
    override fun onClose() {
        finish()
    }

    companion object {

        /**
         * Lets Java callers use ActivityEnter.newIntent without going through Companion.
         */
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, ActivityEnter::class.java)
        }
    }

    override fun onLoginSuccess() {
        val instance = FirebaseAnalytics.getInstance(App.context)
        instance.setUserProperty("email", App.sp.email)

        App.renewSideButton.postValue(true)
        UtilWithoutContext.showAppToast(this, getString(R.string.toast_login_text, App.sp.emailOrPhone))
        // Tells a caller that started this for a result that login happened.
        setResult(RESULT_OK)
        finish()
    }
}
