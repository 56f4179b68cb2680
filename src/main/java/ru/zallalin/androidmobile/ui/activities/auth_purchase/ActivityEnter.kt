/*
 * Runs the sign-in flow: each screen is a fragment placed in R.id.main_fragment, and the fragments
 * call the listener methods here to move on. Forward steps go through replaceFragmentToBackStack,
 * while the login and registration roots use replaceFragment. The three success callbacks first
 * read isNeedShowMissingPhoneActivity from the view model. If it is true, they start the phone
 * screen through requirePhoneLauncher and continue only on RESULT_OK; otherwise they go straight
 * to onAuthSuccess. onAuthSuccess shows a toast, updates prefs and analytics, sets RESULT_OK for
 * the caller and finishes.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels

import com.google.firebase.analytics.FirebaseAnalytics

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.auth.AuthManager
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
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
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.RestorePasswordCodeConfirmFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IAuthOtpListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.ILoginListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IRestorePasswordListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.ActivityEnterViewModel
import ru.zallalin.androidmobile.ui.activities.settings.TermsType
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsLanguageLegalSelectionFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsTermsDescFragment
import ru.zallalin.androidmobile.ui.activities.utils.clearFragmentBackStack
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragmentToBackStack

class ActivityEnter : ActivityRotatable(), ILoginListener, IAuthOtpListener,
  IRestorePasswordListener {
  
  /**
   * Provides the missing-phone check and accountInfo, both read through observeOnce so each read
   * gets one value.
   */
  private val viewModel by viewModels<ActivityEnterViewModel>()
  
  /**
   * Registered as a property so registration happens before the activity starts, which the result
   * API requires. Any result other than RESULT_OK leaves the user on the current sign-in screen.
   */
  private val requirePhoneLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    if (it.resultCode == Activity.RESULT_OK) {
      onAuthSuccess(true)
    }
  }
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_enter)
    
    // The extra is false when absent, so the login screen is the default. After a recreation the
    // fragment manager restores the screen the user was on.
    if (savedInstanceState == null) {
      if (intent.getBooleanExtra(EXTRA_SWITCH_TO_REGISTRATION, false)) {
        onSwitchToRegistration()
      } else {
        onSwitchToLogin()
      }
    }
  }
  
  /**
   * Goes through replaceFragment rather than replaceFragmentToBackStack, like onSwitchToLogin, so
   * it stays a root screen.
   */
  override fun onSwitchToRegistration() {
    replaceFragment(this, AuthorizationEnterFragment.newInstance(), R.id.main_fragment)
    
  }
  
  override fun onSwitchToOtherWayPhone() {
    replaceFragmentToBackStack(this, AuthorizationLoginOtherPhoneFragment.newInstance(), R.id.main_fragment)
  }
  
  override fun onSwitchToOtherWayUnavailable() {
    replaceFragmentToBackStack(this, AuthorizationLoginOtherUnavailableFragment.newInstance(), R.id.main_fragment)
  }
  
  override fun onYandexAuthSuccess() {
  
  }
  
  /**
   * Always passes true to onAuthSuccess, so the toast prefers the phone number.
   */
  override fun onMegafonAuthSuccess() {
    observeOnce(viewModel.isNeedShowMissingPhoneActivity(), this) {
      if (it)
        onForcedPhone()
      else
        onAuthSuccess(true)
    }
  }
  
  override fun onSwitchToMegafonAll(isLogin: Boolean) {
    replaceFragmentToBackStack(this, AuthorizationMfAllPhoneFragment.newInstance(isLogin), R.id.main_fragment)
  }
  
  override fun onSwitchToMegafonAllCodeConfirm(phone: PhoneCodeConfirmData, isLogin: Boolean) {
    replaceFragmentToBackStack(this, AuthorizationMfAllPhoneCodeConfirmFragment.newInstance(phone, isLogin), R.id.main_fragment)
  }
  
  /**
   * onBackPressed runs first so the current screen is dismissed before the login root replaces the
   * content.
   */
  override fun onSwitchToLoginMF() {
    onBackPressed()
    onSwitchToLogin()
  }
  
  override fun onSwitchToRegistrationMF() {
    onBackPressed()
    onSwitchToRegistration()
  }
  
  override fun onRestorePassNeedConfirmCode(data: PhoneCodeConfirmData) {
    replaceFragmentToBackStack(this, RestorePasswordCodeConfirmFragment.newInstance(data), R.id.main_fragment)
  }
  
  override fun onLoginSuccess() {
    observeOnce(viewModel.isNeedShowMissingPhoneActivity(), this) {
      if (it)
        onForcedPhone()
      else
        onAuthSuccess(true)
    }
  }
  
  /**
   * The count is read once and popBackStack only queues a pop, so the loop queues one pop per
   * entry. With 3 entries it queues 3 pops, which leaves the root screen.
   */
  override fun onRestorePassSuccess() {
    for (index in 0 until supportFragmentManager.backStackEntryCount) {
      supportFragmentManager.popBackStack()
    }
  }
  
  /**
   * isPhoneOtp is passed on, so an email OTP sign-in shows the email in the toast and does not set
   * the create-PIN flag.
   */
  override fun onAuthOtpSuccess(isPhoneOtp: Boolean) {
    observeOnce(viewModel.isNeedShowMissingPhoneActivity(), this) {
      if (it)
        onForcedPhone()
      else
        onAuthSuccess(isPhoneOtp)
    }
  }
  
  override fun onReturnToLogin() {
    clearFragmentBackStack(this)
  }
  
  override fun onSwitchToLogin() {
    replaceFragment(this, AuthorizationEnterFragment.newInstance(), R.id.main_fragment)
  }
  
  override fun onSwitchToLoginOtherWay() {
    replaceFragmentToBackStack(this, AuthorizationLoginOtherFragment.newInstance(), R.id.main_fragment)
  }
  
  override fun onSwitchToTelegramErrorUnavailable(login: String) {
    replaceFragmentToBackStack(this, AuthOtpPhoneTelegramUnavailableFragment.newInstance(login), R.id.main_fragment)
  }
  
  override fun onAuthEmailOtpClick(login: String) {
    replaceFragmentToBackStack(this, AuthOtpEmailFragment.newInstance(login), R.id.main_fragment)
  }
  
  override fun onAuthPhoneOtpClick(
    login: String,
    providerType: AuthManager.ProvidersPhoneOtp,
    withResendSmsCode: Boolean,
    withoutButtonBack: Boolean,
  ) {
    // Only TELEGRAM and SMS open a screen; any other provider value leaves the current screen as
    // it is.
    if (providerType == AuthManager.ProvidersPhoneOtp.TELEGRAM) {
      replaceFragmentToBackStack(
        this,
        AuthOtpPhoneTelegramFragment.newInstance(login),
        R.id.main_fragment
      )
    } else if (providerType == AuthManager.ProvidersPhoneOtp.SMS) {
      replaceFragmentToBackStack(
        this,
        AuthOtpPhoneSmsFragment.newInstance(login, withResendSmsCode, withoutButtonBack),
        R.id.main_fragment
      )
    }
  }
  
  override fun onAuthLimitOtpClick(login: String, limit: ErrorData?) {
    replaceFragmentToBackStack(this, AuthOtpLimitFragment.newInstance(login, limit), R.id.main_fragment)
  }
  
  override fun onOpenCaptchaScreen(data: ErrorData?, response: EnumServerResponse) {
    replaceFragmentToBackStack(this, AuthOtpCaptchaFragment.newInstance(data, response), R.id.main_fragment)
  }
  
  override fun onTermsItemSelected(itemMenu: TermsType) {
    replaceFragmentToBackStack(this, SettingsTermsDescFragment.newInstance(itemMenu), R.id.main_fragment)
  }
  
  override fun onLanguageSelectionClick() {
    replaceFragmentToBackStack(this, SettingsLanguageLegalSelectionFragment.newInstance(), R.id.main_fragment)
  }
  
  /**
   * No result is set here, so the caller receives RESULT_CANCELED, the default.
   */
  override fun onClose() {
    finish()
  }
  
  private fun onForcedPhone() {
    requirePhoneLauncher.launch(UtilWithoutContext.startMissingPhoneActivity(this))
  }
  
  /**
   * isPhoneLogin picks which identifier the toast shows first. For example, with isPhoneLogin
   * true, phone null and email "a@b", login falls back to "a@b"; with isPhoneLogin false it takes
   * the email and uses the phone only when the email is null.
   */
  private fun onAuthSuccess(isPhoneLogin: Boolean) {
    observeOnce(viewModel.accountInfo, this) {
      FirebaseAnalytics.getInstance(appContext)
        .setUserProperty(getString(R.string.firebase_analytics_email), it.email)
      val login = if (isPhoneLogin) it.phone ?: it.email else it.email ?: it.phone
      
      UtilWithoutContext.showAppToast(
        this,
        localizationHelper.getStringByResId(R.string.toast_login_success_text, login)
      )
    }
    // The steps from here on run directly and do not go through the accountInfo observer.
    sharedPrefs.setIsOnboardingShown(true)
    analytics.updateSessionId()
    
    // The create-PIN flag is only ever set to true, and only for phone sign-ins; for email
    // sign-ins it is left unchanged.
    if (isPhoneLogin) viewModel.setCreatePinWithoutOtp(true)
    
    // RESULT_OK is how the launching screen learns that sign-in completed.
    setResult(Activity.RESULT_OK)
    finish()
  }
  
  // Passes the result on to every attached fragment
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    val fragmentManager = supportFragmentManager
    // Only the fragments directly attached to this manager get the call; child fragments nested
    // inside them are not reached by this loop.
    for (fragment in fragmentManager.fragments) {
      fragment.onActivityResult(requestCode, resultCode, data)
    }
  }
  
  companion object {
    
    /**
     * Read in onCreate only when there is no saved state; a missing extra counts as false.
     */
    const val EXTRA_SWITCH_TO_REGISTRATION = "EXTRA_SWITCH_TO_REGISTRATION"
    
    /**
     * Starts the activity without the extra, which onCreate treats as a request for the login
     * screen.
     */
    fun newIntent(context: Context): Intent = Intent(context, ActivityEnter::class.java)
    
    fun newIntent(context: Context, switchToRegistration: Boolean): Intent {
      return Intent(context, ActivityEnter::class.java)
        .putExtra(EXTRA_SWITCH_TO_REGISTRATION, switchToRegistration)
    }
  }
}
