package ru.zallalin.androidmobile.ui.activities.settings.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import java.util.Calendar
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.models.api_models.EmailCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.auth.ResponseAuthEmail
import ru.zallalin.androidmobile.models.api_models.change_data_user.ResponseAuthPhoneSet
import ru.zallalin.androidmobile.models.api_models.otp_change_email_phone.ResponseAuthChangeToken
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.pin.activities.CreatePinActivity
import ru.zallalin.androidmobile.pin.activities.SettingsPinActivity
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.RestorePasswordCodeConfirmFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.RestorePasswordFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IRestorePasswordListener
import ru.zallalin.androidmobile.ui.activities.cancel_subscription.CancelSubscriptionActivity
import ru.zallalin.androidmobile.ui.activities.settings.ISettingsTermsActivity
import ru.zallalin.androidmobile.ui.activities.settings.TermsType
import ru.zallalin.androidmobile.ui.activities.settings.account.loginmethods.LoginMethodsBlockFragment
import ru.zallalin.androidmobile.ui.activities.settings.account.notifications.NotificationsBlockFragment
import ru.zallalin.androidmobile.ui.activities.settings.account.subscriptions.SubscriptionObject
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.DiCancelAppleSubscription
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.DiCancelGoogleSubscription
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.DiCancelHuaweiSubscription
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsAccountYandexConnectFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsChangePassFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsEditNameFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsLanguageLegalSelectionFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsOtpCaptchaFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsSubscHistoryFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsTermsDescFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.email_otp.OtpAddEmailConfirmFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.email_otp.OtpAddEmailFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.email_otp.OtpChangeEmailNewEmailConfirmFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.email_otp.OtpChangeEmailNewValueFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.email_otp.OtpChangeEmailOldConfirmFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.email_otp.OtpChangeEmailWelcomeFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.email_otp.OtpVerificationEmailConfirmFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.email_otp.OtpVerificationEmailWelcomeFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.phone_otp.OtpAddPhoneSetConfirmFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.phone_otp.OtpAddPhoneSetFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.phone_otp.OtpChangePhoneNewNumberConfirmFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.phone_otp.OtpChangePhoneNewNumberFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.phone_otp.OtpChangePhoneOldConfirmFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.phone_otp.OtpChangePhoneOldConfirmUnavailableFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.phone_otp.OtpChangePhoneWelcomeFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.phone_otp.OtpChangePhoneWelcomeUnavailableFragment
import ru.zallalin.androidmobile.ui.activities.settings.listeners.ISettingsOtpListener
import ru.zallalin.androidmobile.ui.activities.support.SettingsSupportActivity
import ru.zallalin.androidmobile.ui.activities.utils.clearFragmentBackStack
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragmentToBackStack
import ru.zallalin.androidmobile.ui.activities.utils.showDialog

/**
 * Hosts the account settings blocks (SettingsAccountFragment) in account_container, and the screens
 * they open there: adding, verifying and changing the e-mail and phone by code (with the captcha
 * screen), the legal documents, the password; the PIN and subscription screens are activities.
 */
class AccountActivity : ActivityRotatable(),
    AccountBlockFragment.Listener,
    ISettingsOtpListener,
    IPinCodeListener,
    NotificationsBlockFragment.INotificationBlockListener,
    ISettingsAccountAndSubscriptionsListener,
    LoginMethodsBlockFragment.Listener,
    ISettingsAccountListener,
    IRestorePasswordListener,
    ISettingsTermsActivity {

    private val viewModel: ActivitySettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_account)

        if (savedInstanceState == null) {
            replaceFragment(SettingsAccountFragment.newInstance(), R.id.account_container)
        }
    }

    private fun open(fragment: androidx.fragment.app.Fragment) =
        replaceFragmentToBackStack(fragment, R.id.account_container)

    //region AccountBlockFragment.Listener
    override fun onEmailClick(email: String?, isVerification: Boolean) = open(
        when {
            email == null -> OtpAddEmailFragment.newInstance()
            isVerification -> OtpChangeEmailWelcomeFragment.newInstance(email)
            else -> OtpVerificationEmailWelcomeFragment.newInstance(email)
        }
    )

    override fun onPhoneClick(phone: String?) = open(
        if (phone == null) OtpAddPhoneSetFragment.newInstance() else OtpChangePhoneWelcomeFragment.newInstance(phone)
    )

    override fun onChangePassClick() = open(SettingsChangePassFragment.newInstance())

    override fun onEditName(name: String) = open(SettingsEditNameFragment.newInstance(name))

    override fun onEditBirthday(calendar: Calendar) {
        viewModel.putAccountBirthday(calendar.time).observeOnce(this) { status ->
            val message = if (status == EnumServerResponse.Valid) R.string.toast_change_data_user_success else R.string.error_unknown
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onLogOutClick() {
        viewModel.logOut(this)
        finish()
    }

    override fun onYandexUnlinkClick() = open(SettingsAccountYandexConnectFragment.newInstance())
    //endregion

    //region ISettingsOtpListener
    override fun onEmailConfirmClick(data: ResponseAuthEmail?) = open(OtpAddEmailConfirmFragment.newInstance(data))

    override fun onOldPhoneConfirm(data: PhoneCodeConfirmData?) = open(OtpChangePhoneOldConfirmFragment.newInstance(data))

    override fun onOldEmailVerification(data: ResponseAuthEmail?) = open(OtpVerificationEmailConfirmFragment.newInstance(data))

    override fun onOldEmailConfirm(data: EmailCodeConfirmData?) = open(OtpChangeEmailOldConfirmFragment.newInstance(data))

    override fun onNewPhone(data: ResponseAuthChangeToken?) = open(OtpChangePhoneNewNumberFragment.newInstance(data))

    override fun onNewPhoneConfirm(data: PhoneCodeConfirmData?, authToken: String?) =
        open(OtpChangePhoneNewNumberConfirmFragment.newInstance(data, authToken))

    override fun onNewEmail(data: ResponseAuthChangeToken?) = open(OtpChangeEmailNewValueFragment.newInstance(data))

    override fun onNewEmailConfirm(data: EmailCodeConfirmData?, authToken: String?) =
        open(OtpChangeEmailNewEmailConfirmFragment.newInstance(data, authToken))

    override fun onNewEmailUnavailableEmail() {
        viewModel.accountInfo.observeOnce(this) { open(OtpChangePhoneWelcomeUnavailableFragment.newInstance(it.phone)) }
    }

    override fun onOldPhoneConfirmUnavailableEmail(data: PhoneCodeConfirmData?) {
        data?.let { open(OtpChangePhoneOldConfirmUnavailableFragment.newInstance(it)) }
    }

    override fun onOpenCaptchaScreen(title: String?, data: ErrorData?, response: EnumServerResponse?) =
        open(SettingsOtpCaptchaFragment.newInstance(title, data, response ?: EnumServerResponse.CAPTCHA_IS_NEEDED))

    override fun onAddPhoneConfirm(data: ResponseAuthPhoneSet?, isOtherFlow: Boolean) =
        open(OtpAddPhoneSetConfirmFragment.newInstance(data, isOtherFlow))

    /** An e-mail added or changed, or a code confirmed: back to the account's blocks, which show the new data. */
    override fun onEmailAdded() = clearFragmentBackStack()

    override fun onConfirmSuccess() = clearFragmentBackStack()

    override fun onClose() = onBackPressedDispatcher.onBackPressed()
    //endregion

    //region IPinCodeListener
    override fun onPinCodeCreateClick() {
        startActivity(CreatePinActivity.newIntent(this, "SETTINGS"))
    }

    override fun onPinCodeRemoveClick(isEveryTime: Boolean?) {
        startActivity(SettingsPinActivity.newIntent(this, isEveryTime == true))
    }
    //endregion

    override fun onTermsItemSelected(itemMenu: TermsType) = open(SettingsTermsDescFragment.newInstance(itemMenu))

    override fun onLanguageSelectionClick() = open(SettingsLanguageLegalSelectionFragment.newInstance())

    //region ISettingsAccountListener, IRestorePasswordListener
    override fun onYandexRestorePassword() = open(RestorePasswordFragment.newInstance())

    override fun onRestorePassNeedConfirmCode(data: PhoneCodeConfirmData) = open(RestorePasswordCodeConfirmFragment.newInstance(data))

    /** The reset sent, or the new password set by code: back to the account's blocks, as the sign-in screens go back to theirs. */
    override fun onRestorePassSuccess() = clearFragmentBackStack()

    // Signed in already: the restore screens' sign-in calls have no sign-in screen here.
    override fun onSwitchToLogin() {
    }

    override fun onLoginSuccess() {
    }
    //endregion

    //region ISettingsAccountAndSubscriptionsListener
    override fun onShowSubscriptionsHistory(subscriptionObject: SubscriptionObject) = open(SettingsSubscHistoryFragment.newInstance(subscriptionObject))

    /** A store's subscription is cancelled in its store (the dialog says how); the service's own through its cancel screens. */
    override fun onCancelSubscription(subscriptionObject: SubscriptionObject) = when (subscriptionObject.getSubscriptionType()) {
        SubscriptionObject.Type.GOOGLE -> showDialog(DiCancelGoogleSubscription())
        SubscriptionObject.Type.HUAWEI -> showDialog(DiCancelHuaweiSubscription())
        SubscriptionObject.Type.ITUNES -> showDialog(DiCancelAppleSubscription())
        SubscriptionObject.Type.START -> onCancelSubscriptionWeb()
    }

    /** The recommendations, then the reasons form, which turns the renewal off. */
    override fun onCancelSubscriptionWeb() {
        startActivity(CancelSubscriptionActivity.newIntent(this))
    }

    override fun onFeedbackSubscription(subscriptionObject: SubscriptionObject) {
        startActivity(SettingsSupportActivity.newIntent(this))
    }

    override fun onVKRestorePassword() {
    }
    //endregion

    companion object {
        fun newIntent(context: Context) = Intent(context, AccountActivity::class.java)
    }
}
