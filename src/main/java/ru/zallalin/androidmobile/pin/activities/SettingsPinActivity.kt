/*
 * Hosts the PIN settings flows: changing when the PIN is asked for, deleting the PIN, and
 * recovering it by email or phone. Each fragment reports the user's step through its Listener
 * callback, and the activity answers by swapping the next fragment into app_container, either
 * replacing it or pushing it onto the back stack so Back returns to it. The first screen is
 * SettingsPinFragment, built from the boolean extra supplied by newIntent. The isEveryTime field
 * is set when the change-settings flow starts and is then passed to the restore-confirm screens,
 * so those screens see false unless that step ran first in this activity instance. PinViewModel's
 * account info is read once to choose between the email and phone routes.
 */
package ru.zallalin.androidmobile.pin.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentManager
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.pin.PinCodeConfirmData
import ru.zallalin.androidmobile.pin.fragments.PinOtpCaptchaFragment
import ru.zallalin.androidmobile.pin.fragments.PinSmsOtpLimitFragment
import ru.zallalin.androidmobile.pin.fragments.PinTelegramUnavailableFragment
import ru.zallalin.androidmobile.pin.fragments.delete_pin.AddPhoneNumberForRemovePinFragment
import ru.zallalin.androidmobile.pin.fragments.delete_pin.ConfirmCodeForRemovePinFragment
import ru.zallalin.androidmobile.pin.fragments.delete_pin.DeletePinFragment
import ru.zallalin.androidmobile.pin.fragments.delete_pin.DeleteTelegramCodeFragment
import ru.zallalin.androidmobile.pin.fragments.delete_pin.RequestCodeForRemovePinFragment
import ru.zallalin.androidmobile.pin.fragments.enter_pin.ConfirmRestorePinByEmailFragment
import ru.zallalin.androidmobile.pin.fragments.enter_pin.ConfirmRestorePinByPhoneFragment
import ru.zallalin.androidmobile.pin.fragments.enter_pin.EnterPinCodeFragment
import ru.zallalin.androidmobile.pin.fragments.enter_pin.RestorePinCodeEmailFragment
import ru.zallalin.androidmobile.pin.fragments.enter_pin.RestorePinCodePhoneFragment
import ru.zallalin.androidmobile.pin.viewmodels.PinViewModel
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsPinFragment
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragmentToBackStack

/**
 * Every implemented Listener is a fragment's way to hand navigation back here; the activity turns
 * each callback into a fragment swap inside app_container.
 */
class SettingsPinActivity : ActivityRotatable(),
    DeletePinFragment.Listener,
    SettingsPinFragment.Listener,
    EnterPinCodeFragment.Listener,
    RestorePinCodePhoneFragment.Listener,
    RestorePinCodeEmailFragment.Listener,
    ConfirmRestorePinByPhoneFragment.Listener,
    ConfirmRestorePinByEmailFragment.Listener,
    RequestCodeForRemovePinFragment.Listener,
    ConfirmCodeForRemovePinFragment.Listener,
    AddPhoneNumberForRemovePinFragment.Listener,
    DeleteTelegramCodeFragment.Listener,
    PinSmsOtpLimitFragment.Listener,
    PinTelegramUnavailableFragment.Listener {

    companion object {
        /**
         * Only the initial settings screen gets this tag; the later swaps in this class pass none.
         */
        const val PIN_TAG = "SettingsPinFragment"
        const val EXTRA_IS_EVERYTIME = "EXTRA_IS_EVERYTIME"

        /**
         * The flag is read back from the intent in onCreate and again in onCancelPinEnter.
         */
        fun newIntent(context: Context, isEveryTime: Boolean): Intent {
            val intent = Intent(context, SettingsPinActivity::class.java)
            intent.putExtra(EXTRA_IS_EVERYTIME, isEveryTime)
            return intent
        }
    }

    private val viewModel: PinViewModel by viewModels()

    private var isEveryTime: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isEveryTime = intent?.getBooleanExtra(EXTRA_IS_EVERYTIME, false) ?: false

        setContentView(R.layout.activity_enter_pin)
        // After rotation the fragment manager restores the current screen, so it is only added on
        // a fresh start; otherwise a restored flow would be replaced by the settings screen.
        if (savedInstanceState == null) replaceFragment(
            this,
            SettingsPinFragment.newInstance(isEveryTime),
            R.id.app_container,
            PIN_TAG
        )
    }

    override fun onSwitchToPinRecovery() {
        // observeOnce reacts to the first account info and then stops, so later updates cannot
        // push a second recovery screen. Email wins: with email "a@b" and any phone the email
        // route opens, while a null or empty email falls to the phone route even when phone is
        // null.
        viewModel.accountInfo.observeOnce(this) { accountInfo ->
            val email = accountInfo.email
            val phone = accountInfo.phone

            if (!email.isNullOrEmpty()) {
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

        // Runs right away, not inside the observer, so the keyboard closes even before account
        // info arrives.
        UtilWithoutContext.hideKeyboard(this)
    }

    override fun onSwitchToRemindPinForDelete() {
        viewModel.accountInfo.observeOnce(this) {
            val phone = it.phone
            // With a phone, a removal code is requested for it; with null or "" the user must
            // first add a number.
            if (!phone.isNullOrEmpty()) {
                replaceFragmentToBackStack(
                    this,
                    RequestCodeForRemovePinFragment.newInstance(phone),
                    R.id.app_container
                )
            } else {
                replaceFragmentToBackStack(
                    this,
                    AddPhoneNumberForRemovePinFragment.newInstance(),
                    R.id.app_container
                )
            }
        }
    }

    override fun onPinDeleteSuccess() {
        showDeletePinToast(
            localizationHelper.getString(R.string.delete_pin_title_toast),
            localizationHelper.getString(R.string.delete_pin_subtitle_toast)
        )

        // Closes the whole activity once the toast is shown, since nothing is left to set up.
        finish()
    }

    override fun onOpenCaptchaScreen(data: ErrorData?, response: EnumServerResponse) {
        replaceFragmentToBackStack(
            this,
            PinOtpCaptchaFragment.newInstance(data = data, response = response),
            R.id.app_container
        )
    }

    override fun onSwitchToTelegramErrorUnavailable(phone: String?, pin: String?) {
        // A null name with POP_BACK_STACK_INCLUSIVE empties the whole back stack, so Back from the
        // unavailable screen cannot return into the interrupted code flow.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        replaceFragment(
            this,
            PinTelegramUnavailableFragment.newInstance(phone, pin),
            R.id.app_container
        )
    }

    private fun showDeletePinToast(message: String, information: String) {
        UtilWithoutContext.showAppToastWithTitle(this, information, message)
        UtilWithoutContext.hideKeyboard(this)
    }


    override fun onCancelPinEnter() {
        // Reads the launch extra, not the field, so cancelling returns to the settings mode the
        // activity was opened with.
        val isEveryTime = intent?.getBooleanExtra(EXTRA_IS_EVERYTIME, false) ?: false

        replaceFragment(this, SettingsPinFragment.newInstance(isEveryTime), R.id.app_container)
    }

    /**
     * A null flag is treated as false.
     */
    override fun onPinEnterForChangeSettings(isEveryTime: Boolean?) {
        replaceFragment(
            this,
            SettingsPinFragment.newInstance(isEveryTime ?: false),
            R.id.app_container
        )
        UtilWithoutContext.hideKeyboard(this)
    }

    override fun onSwitchToDeletePin() {
        replaceFragmentToBackStack(this, DeletePinFragment.newInstance(), R.id.app_container)
    }

    override fun onSwitchToChangePinSettings(isEveryTime: Boolean) {
        // Kept so the restore-confirm screens opened later from this flow get the same mode.
        this.isEveryTime = isEveryTime
        // Replaced without the back stack, so the settings screen is not left underneath the PIN
        // entry.
        replaceFragment(
            this,
            EnterPinCodeFragment.newInstanceForRemove(isEveryTime),
            R.id.app_container
        )

    }

    override fun onSwitchToConfirmPhoneRestorePin(
        phone: String?,
        data: PinCodeConfirmData?
    ) {
        // Uses the stored field, which stays false until onSwitchToChangePinSettings has run in
        // this instance.
        replaceFragmentToBackStack(
            this,
            ConfirmRestorePinByPhoneFragment.newInstanceForRemove(phone, data, isEveryTime),
            R.id.app_container
        )

    }

    override fun onSwitchToConfirmEmailRestorePin(email: String?, codeData: PinCodeConfirmData?) {
        replaceFragmentToBackStack(
            this,
            ConfirmRestorePinByEmailFragment.newInstanceForRemove(email, codeData, isEveryTime),
            R.id.app_container
        )
    }

    override fun onSwitchToSmsConfirmForDelete(phone: String?, codeData: PinCodeConfirmData?) {
        replaceFragmentToBackStack(
            this,
            ConfirmCodeForRemovePinFragment.newInstance(phone, codeData, false),
            R.id.app_container
        )
    }

    override fun onSwitchToTelegramConfirmForDelete(phone: String?, codeData: PinCodeConfirmData?) {
        // Only the phone is handed on; codeData is not passed to the Telegram screen.
        replaceFragmentToBackStack(
            this,
            DeleteTelegramCodeFragment.newInstance(phone),
            R.id.app_container
        )
    }

    override fun onSwitchToSettings() {
    }

    override fun onSwitchToSmsLimitForDelete(
        phone: String?,
        pin: String?,
        data: ErrorData?,
        response: EnumServerResponse?,
    ) {
        // A null phone becomes "" before it reaches the limit screen.
        replaceFragmentToBackStack(
            this,
            PinSmsOtpLimitFragment.newInstance(phone.orEmpty(), pin, data, response),
            R.id.app_container
        )
    }

    override fun onPinEnter() {

    }

    override fun onResendSmsCode(phone: String?, codeData: PinCodeConfirmData?, pin: String?) {
        // Each resend pushes a new confirm screen rather than reusing the current one, so Back
        // steps through earlier attempts.
        replaceFragmentToBackStack(
            this,
            ConfirmCodeForRemovePinFragment.newInstance(phone, codeData, true),
            R.id.app_container
        )
    }

    fun onResendSmsCodeForDelete(phone: String?, codeData: PinCodeConfirmData?) {
        replaceFragmentToBackStack(
            this,
            ConfirmCodeForRemovePinFragment.newInstance(phone, codeData, true),
            R.id.app_container
        )
    }

    override fun onSwitchToSmsConfirm(phone: String?, codeData: PinCodeConfirmData?, pin: String?) {
        // Without a code (the Telegram-unavailable screen's way out), the screen asks for one by SMS.
        replaceFragmentToBackStack(
            this,
            ConfirmCodeForRemovePinFragment.newInstance(phone, codeData, codeData == null),
            R.id.app_container
        )
    }

}
