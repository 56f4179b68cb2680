/*
 * Hosts the PIN-entry flow, starting on the code-entry screen and moving to recovery, confirmation
 * or captcha screens as fragments report back. Recovery goes by email when the account has one and
 * by phone otherwise, judged from the account info in PinViewModel. The activity closes with
 * RESULT_OK and a session flag after a correct PIN, or with RESULT_CANCELED when entry is
 * cancelled. Every screen after the first is added with replaceFragmentToBackStack.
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
import ru.zallalin.androidmobile.pin.fragments.enter_pin.EnterPinCodeFragment
import ru.zallalin.androidmobile.pin.fragments.enter_pin.RestorePinCodeEmailFragment
import ru.zallalin.androidmobile.pin.fragments.enter_pin.RestorePinCodePhoneFragment
import ru.zallalin.androidmobile.pin.viewmodels.PinViewModel
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragmentToBackStack

class EnterPinActivity :
  ActivityRotatable(),
  EnterPinCodeFragment.Listener,
  RestorePinCodeEmailFragment.Listener,
  RestorePinCodePhoneFragment.Listener,
  ConfirmRestorePinByEmailFragment.Listener,
  ConfirmRestorePinByPhoneFragment.Listener {

  private val viewModel: PinViewModel by viewModels()

  companion object {
    // Unlike CreatePinActivity, no extras are needed; the flow always opens on the code-entry
    // screen.
    fun newIntent(context: Context) = Intent(context, EnterPinActivity::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_enter_pin)

    // Skipped on recreation so the restored screen is kept rather than reset to code entry.
    if (savedInstanceState == null) replaceFragment(
      this,
      EnterPinCodeFragment.newInstance(),
      R.id.app_container
    )
  }

  /**
   * No session flag is set here, unlike onPinEnter.
   */
  override fun onCancelPinEnter() {
    setResult(Activity.RESULT_CANCELED)
    finish()
  }

  /**
   * Both restore-confirm screens start with the flag false, whereas CreatePinActivity's resend
   * path passes true.
   */
  override fun onSwitchToConfirmEmailRestorePin(
    email: String?,
    codeData: PinCodeConfirmData?
  ) {
    replaceFragmentToBackStack(
      this,
      ConfirmRestorePinByEmailFragment.newInstance(email, codeData, false),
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

  override fun onSwitchToConfirmPhoneRestorePin(
    phone: String?,
    data: PinCodeConfirmData?
  ) {
    replaceFragmentToBackStack(
      this,
      ConfirmRestorePinByPhoneFragment.newInstance(phone, data, false),
      R.id.app_container
    )
  }

  override fun onSwitchToPinRecovery() {
    // The recovery screen is chosen inside the accountInfo callback, so nothing is shown until the
    // view model delivers a value.
    viewModel.accountInfo.observeOnce(this) { accountInfo ->
      val email = accountInfo.email
      val phone = accountInfo.phone
      // An empty email counts as missing: with email "" and a phone set, the phone screen opens;
      // the phone itself is passed on even if null.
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
  }

  /**
   * Keyboard is hidden before finish() so it does not stay open over the caller.
   */
  override fun onPinEnter() {
    UtilWithoutContext.hideKeyboard(this)
    // Same session flag that CreatePinActivity sets after creating a PIN.
    viewModel.setRequestedInSession(true)
    setResult(Activity.RESULT_OK)
    finish()
  }

  override fun onPinEnterForChangeSettings(isEveryTime: Boolean?) {
  }

  override fun onSwitchToSettings() {
  }
}
