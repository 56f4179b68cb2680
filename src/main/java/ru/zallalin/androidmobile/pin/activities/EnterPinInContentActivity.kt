/*
 * Runs the PIN entry flow inside one activity, swapping fragments in R.id.app_container as each
 * fragment calls back through its Listener interface. The flow starts with the PIN entry screen,
 * and the recovery, confirmation and captcha screens are pushed onto the back stack so Back
 * returns to the previous step. The flow ends by finishing with a result code for the caller:
 * RESULT_OK after a successful entry, RESULT_CANCELED on cancel, or 2 to ask for settings. A
 * PinViewModel shared with the activity supplies account info and records the session flag.
 */
package ru.zallalin.androidmobile.pin.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.pin.PinCodeConfirmData
import ru.zallalin.androidmobile.pin.fragments.PinOtpCaptchaFragment
import ru.zallalin.androidmobile.pin.fragments.enter_pin.ConfirmRestorePinByEmailFragment
import ru.zallalin.androidmobile.pin.fragments.enter_pin.ConfirmRestorePinByPhoneFragment
import ru.zallalin.androidmobile.pin.fragments.enter_pin.EnterPinCodeInContentFragment
import ru.zallalin.androidmobile.pin.fragments.enter_pin.RestorePinCodeEmailFragment
import ru.zallalin.androidmobile.pin.fragments.enter_pin.RestorePinCodePhoneFragment
import ru.zallalin.androidmobile.pin.viewmodels.PinViewModel
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragmentToBackStack
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce

class EnterPinInContentActivity :
    ActivityRotatable(),
    EnterPinCodeInContentFragment.Listener,
    RestorePinCodeEmailFragment.Listener,
    RestorePinCodePhoneFragment.Listener,
    ConfirmRestorePinByEmailFragment.Listener,
    ConfirmRestorePinByPhoneFragment.Listener {
    /**
     * Scoped to this activity through viewModels(), so it survives rotation and is the same
     * instance each callback reads.
     */
    private val viewModel: PinViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_pin)
        // Added only on a fresh start, because after recreation the fragment manager restores the
        // current fragment and back stack itself, and replacing here would reset the flow to the
        // first screen.
        if (savedInstanceState == null) replaceFragment(this, EnterPinCodeInContentFragment.newInstance(), R.id.app_container)
    }

    override fun onCancelPinEnter() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onSwitchToSettings() {
        // Custom code 2 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can
        // tell a settings request apart from success or cancel.
        setResult(2)
        finish()
    }

    override fun onSwitchToConfirmEmailRestorePin(email: String?, codeData: PinCodeConfirmData?) {
        replaceFragmentToBackStack(
            this,
            ConfirmRestorePinByEmailFragment.newInstance(email, codeData, true),
            R.id.app_container
        )
    }

    override fun onOpenCaptchaScreen(data: ErrorData?, response: EnumServerResponse) {
        replaceFragmentToBackStack(
            this,
            PinOtpCaptchaFragment.newInstance(data, response),
            R.id.app_container
        )
    }

    override fun onSwitchToConfirmPhoneRestorePin(phone: String?, data: PinCodeConfirmData?) {
        replaceFragmentToBackStack(
            this,
            ConfirmRestorePinByPhoneFragment.newInstance(phone, data, true),
            R.id.app_container
        )
    }

    override fun onSwitchToPinRecovery() {
        // Which recovery screen opens depends on the account info the view model provides, so
        // navigation happens inside the observer.
        viewModel.accountInfo.observeOnce(this) {
            val email = it.email
            val phone = it.phone
            // Email recovery wins whenever an email exists. A null or empty email falls back to
            // phone recovery, and the phone is passed on even if it is null.
            if (!email.isNullOrEmpty()){
                replaceFragmentToBackStack(
                    this,
                    RestorePinCodeEmailFragment.newInstance(email),
                    R.id.app_container
                )
            } else {
                replaceFragmentToBackStack(
                    this,
                    RestorePinCodePhoneFragment.newInstance(phone),
                    R.id.app_container
                )
            }
        }
    }

    override fun onPinEnter() {
        UtilWithoutContext.hideKeyboard(this)
        // The session flag is set before finishing, so the view model records that the PIN was
        // already entered in this session.
        viewModel.setRequestedInSession(true)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onPinEnterForChangeSettings(isEveryTime: Boolean?) {
        // заглушка
    }

    companion object {
        /**
         * метод, необходимый для формирования Intent,
         * который задает данные для вызова activity
         */
        fun newIntent(context: Context): Intent = Intent(context, EnterPinInContentActivity::class.java)
    }
}
