/*
 * Hosts the PIN-creation flow in one container, picking the first screen from a trigger-point
 * extra and then swapping screens as each fragment reports back through its Listener interface.
 * Phone, PIN and code data travel forward as arguments to each new fragment's factory rather than
 * being kept in the activity. PinViewModel is touched only on success, to mark the PIN as
 * requested in this session. Success closes the activity with RESULT_OK, and any activity result
 * is passed on to the attached fragments.
 */
package ru.zallalin.androidmobile.pin.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.pin.PinCodeConfirmData
import ru.zallalin.androidmobile.pin.fragments.PinOtpCaptchaFragment
import ru.zallalin.androidmobile.pin.fragments.PinSmsOtpLimitFragment
import ru.zallalin.androidmobile.pin.fragments.PinTelegramUnavailableFragment
import ru.zallalin.androidmobile.pin.fragments.create_pin.AddPhoneNumberForCreatePinFragment
import ru.zallalin.androidmobile.pin.fragments.create_pin.ConfirmCodeFragment
import ru.zallalin.androidmobile.pin.fragments.create_pin.CreatePinInProductFragment
import ru.zallalin.androidmobile.pin.fragments.create_pin.CreatePinInPurchaseFragment
import ru.zallalin.androidmobile.pin.fragments.create_pin.CreatePinInSettingsFragment
import ru.zallalin.androidmobile.pin.fragments.create_pin.CreateTelegramCodeFragment
import ru.zallalin.androidmobile.pin.fragments.create_pin.RequestCodeFragment
import ru.zallalin.androidmobile.pin.viewmodels.PinViewModel
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragmentToBackStack

/**
 * Every listener callback here ends in a single fragment swap in R.id.app_container, except
 * onPinCreate, which finishes the activity.
 */
class CreatePinActivity :
  ActivityRotatable(),
  CreatePinInSettingsFragment.Listener,
  AddPhoneNumberForCreatePinFragment.Listener,
  RequestCodeFragment.Listener,
  CreatePinInPurchaseFragment.Listener,
  CreatePinInProductFragment.Listener,
  ConfirmCodeFragment.Listener,
  CreateTelegramCodeFragment.Listener,
  PinSmsOtpLimitFragment.Listener,
  PinTelegramUnavailableFragment.Listener {

  /**
   * Scoped to this activity by viewModels(), so it lives across rotation and is shared with
   * nothing outside this activity.
   */
  private val viewModel: PinViewModel by viewModels()

  companion object {
    private const val EXTRA_PIN_TRIGGER_POINT = "EXTRA_PIN_TRIGGER_POINT"
    // The trigger point may be null; onCreate then matches no branch and places no first screen.
    fun newIntent(context: Context, triggerPoint: String?): Intent {
      return Intent(context, CreatePinActivity::class.java).apply {
        putExtra(EXTRA_PIN_TRIGGER_POINT, triggerPoint)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Expected values are "SETTINGS", "PURCHASE" or "PRODUCT"; any other string, or a missing
    // extra, leaves the container empty.
    val triggerPoint = intent?.getStringExtra(EXTRA_PIN_TRIGGER_POINT)
    setContentView(R.layout.activity_create_pin_in_settings)

    // Only on first creation: after rotation the fragment manager restores the current step, and
    // placing the start screen again would send the user back to the beginning.
    if (savedInstanceState == null) when (triggerPoint) {
      "SETTINGS" -> replaceFragment(
        this,
        CreatePinInSettingsFragment.newInstance(),
        R.id.app_container
      )

      "PURCHASE" -> replaceFragment(
        this,
        CreatePinInPurchaseFragment.newInstance(),
        R.id.app_container
      )

      "PRODUCT" -> replaceFragment(
        this,
        CreatePinInProductFragment.newInstance(),
        R.id.app_container
      )
    }
  }

  /**
   * The code argument is passed on so the phone-number screen can carry it into onRequestSendSms.
   */
  override fun onAddPhoneNumber(code: String) {
    replaceFragment(
      this,
      AddPhoneNumberForCreatePinFragment.newInstance(code),
      R.id.app_container
    )
  }

  /**
   * From here the flow branches to SMS or Telegram confirmation through the switch callbacks
   * below.
   */
  override fun onRequestSendSms(code: String, phone: String) {
    replaceFragment(
      this,
      RequestCodeFragment.newInstance(code, phone),
      R.id.app_container
    )
  }

  override fun onSwitchToSmsConfirm(
    phone: String?,
    codeData: PinCodeConfirmData?,
    pin: String?
  ) {
    // Without a code (the Telegram-unavailable screen's way out), the screen asks for one by SMS.
    replaceFragment(
      this,
      ConfirmCodeFragment.newInstance(phone, codeData, pin, codeData == null),
      R.id.app_container
    )
  }

  /**
   * codeData is not forwarded: the Telegram screen is built from phone and pin only.
   */
  override fun onSwitchToTelegramConfirm(
    phone: String?,
    codeData: PinCodeConfirmData?,
    pin: String?
  ) {
    replaceFragment(
      this,
      CreateTelegramCodeFragment.newInstance(phone, pin),
      R.id.app_container
    )
  }

  /**
   * This screen's SMS way out comes back through onSwitchToSmsConfirm with no code data.
   */
  override fun onSwitchToTelegramErrorUnavailable(
    phone: String?,
    pin: String?
  ) {
    replaceFragment(
      this,
      PinTelegramUnavailableFragment.newInstance(phone, pin),
      R.id.app_container
    )
  }

  override fun onSwitchToSmsLimitScreen(
    phone: String?,
    pin: String?,
    data: ErrorData?,
    response: EnumServerResponse?
  ) {
    // A null phone is passed on as an empty string, while pin, data and response go through
    // unchanged.
    replaceFragment(
      this,
      PinSmsOtpLimitFragment.newInstance(phone.orEmpty(), pin, data, response),
      R.id.app_container
    )
  }

  /**
   * Order matters: the session flag and RESULT_OK must be set before finish() so the caller sees
   * them.
   */
  override fun onPinCreate() {
    showToast(
      localizationHelper.getString(R.string.create_pin_title_toast),
      localizationHelper.getString(R.string.create_pin_subtitle_toast)
    )
    // Marks that a PIN was dealt with in this session; EnterPinActivity sets the same flag on a
    // correct PIN.
    viewModel.setRequestedInSession(true)
    setResult(Activity.RESULT_OK)
    UtilWithoutContext.hideKeyboard(this)
    finish()
  }

  /**
   * Unlike onSwitchToSmsConfirm, the flag is always true here, so the screen asks for a new code
   * even when codeData is present.
   */
  override fun onResendSmsCode(
    phone: String?,
    codeData: PinCodeConfirmData?,
    pin: String?
  ) {
    replaceFragment(
      this,
      ConfirmCodeFragment.newInstance(phone, codeData, pin, true),
      R.id.app_container
    )
  }

  /**
   * Uses replaceFragmentToBackStack, unlike the other steps of this flow, which all use
   * replaceFragment.
   */
  override fun onOpenCaptchaScreen(data: ErrorData?, response: EnumServerResponse) {
    replaceFragmentToBackStack(
      this,
      PinOtpCaptchaFragment.newInstance(data, response),
      R.id.app_container
    )
  }

  /**
   * Note the argument order: the helper takes title before mainText, so the swap in the parameters
   * is undone here.
   */
  private fun showToast(mainText: String, title: String) {
    UtilWithoutContext.showAppToastWithTitle(this, title, mainText)
    UtilWithoutContext.hideKeyboard(this)
  }

  /**
   * supportFragmentManager.fragments lists only top-level fragments, so child fragments get no
   * forwarded result from this loop.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    supportFragmentManager.fragments.forEach { fragment ->
      fragment.onActivityResult(requestCode, resultCode, data)
    }
  }
}
