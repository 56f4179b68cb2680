/*
 * Runs the screen where a user finishes a phone-based password reset by entering a new password
 * and the SMS code. The phone number and reset data come in through the fragment arguments, and
 * onViewCreated copies the data and starts the SMS Retriever. It then begins a once-per-second
 * countdown that keeps the resend button hidden until the code's expiry time passes. Both requests
 * go through the activity-scoped view model and are observed as LiveData. Valid responses go to
 * the host listener, and every other response goes to onValidationResult, which picks where the
 * error is shown. The SMS receiver is registered in onResume and unregistered in onPause, so codes
 * only arrive while the screen is resumed.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.gms.auth.api.phone.SmsRetriever
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentAuthConfirmPhonePassBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.broadcast.SmsBroadcastReceiver
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IRestorePasswordListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.RestorePasswordCodeConfirmViewModel
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

/**
 * Implements IValidationServerResult so that server error types can be mapped to on-screen errors,
 * and SmsListener so that SmsBroadcastReceiver can hand back codes and consent intents.
 */
class AuthorizationConfirmPhonePasswordFragment : FragmentLoggerable(R.layout.fragment_auth_confirm_phone_pass),
    IValidationServerResult<EnumServerResponse>,
    SmsBroadcastReceiver.SmsListener {

    companion object {

        private const val EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER"
        private const val EXTRA_PHONE_DATA = "EXTRA_PHONE_DATA"

        /**
         * Both values are nullable and are stored in the arguments Bundle. The raw number is only
         * used for the title, while the parcelable data supplies the phone used in requests and
         * the first expiry time.
         */
        fun newInstance(phoneNumber: String?, data: PhoneCodeConfirmData?): AuthorizationConfirmPhonePasswordFragment {
            return AuthorizationConfirmPhonePasswordFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_PHONE_NUMBER, phoneNumber)
                    putParcelable(EXTRA_PHONE_DATA, data)
                }
            }
        }
    }

    /**
     * Assigns the screen type and attribute that identify this screen in screenInfo.
     */
    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.LOGIN,
            ScreenInfo.ScreenAttribute.RECOVER_PASSWORD_CODE
        )
    }

    /**
     * Set only when the host activity implements IRestorePasswordListener and cleared in onDetach.
     * Every use is null-safe, so a host without it gets no close or success callbacks.
     */
    private var listener: IRestorePasswordListener? = null

    private val viewModel: RestorePasswordCodeConfirmViewModel by activityViewModels()

    private val viewBinding by viewBinding<FragmentAuthConfirmPhonePassBinding>(CreateMethod.BIND)

    /**
     * Created once per fragment instance and reused on each resume for registration.
     */
    private var receiver: SmsBroadcastReceiver? = SmsBroadcastReceiver()

    /**
     * Read from the arguments on every access; it is null when the argument is absent.
     */
    private val phoneNumber get() = arguments?.getString(EXTRA_PHONE_NUMBER)

    private val phoneConfirmData get() = arguments?.getParcelable<PhoneCodeConfirmData>(EXTRA_PHONE_DATA)

    /**
     * A copy of the arguments data taken in onViewCreated. Its phone is sent with both the confirm
     * request and the resend request.
     */
    private var originData: PhoneCodeConfirmData? = null

    /**
     * Expiry time in epoch seconds, compared against currentTimeMillis / 1000. It starts at 0 when
     * there is no data, which shows the resend button on the first tick.
     */
    private var expire: Long = 0L

    /**
     * The single pending countdown tick, kept so it can be removed before a new countdown is
     * posted.
     */
    private var repeatCallback: Runnable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IRestorePasswordListener) {
            listener = context
        }
    }

    override fun onResume() {
        super.onResume()
        // SEND_PERMISSION limits delivery to senders holding that permission. The receiver is
        // exported because the SMS_RETRIEVED broadcast comes from another process.
        ContextCompat.registerReceiver(
            requireContext(),
            receiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    override fun onPause() {
        super.onPause()
        context?.unregisterReceiver(receiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        originData = phoneConfirmData
        // Takes the initial countdown target from the reset data; it is replaced after a
        // successful resend.
        expire = originData?.expireShort ?: 0L

        startSmsRetriever()

        updateRepeatCodeView()

        // setup header
        viewBinding.header.backButton.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        viewBinding.header.closeButton.setOnClickListener {
            listener?.onClose()
        }

        val base = viewBinding.baseLayout

        base.txtLoginTitle.setText(ValidationUitls.formatPhoneNumber(phoneNumber))

        with(base.tilcPhonePassword) {
            setValidator(object : Validator<InputCustomLoggerable>() {
                override fun validate(view: InputCustomLoggerable?): Int {
                    return ValidationUitls.checkPassword(view?.text)
                }
            })
        }

        with(base.tilcPhoneCode) {
            setValidator(object : Validator<InputCustomLoggerable>() {
                override fun validate(view: InputCustomLoggerable?): Int {
                    return ValidationUitls.checkConfirmCode(view?.text)
                }
            })
        }

        base.confirmCodeButton.setOnClickListener {
            // Uses the non-short-circuit `and` so that both validators run and both field errors
            // can appear after a single tap.
            if (checkPassword() and checkCode()) {
                // request
                val phone = originData?.phone
                val password = base.tilcPhonePassword.text
                val code = base.tilcPhoneCode.text
                if (code.isNotEmpty()) {
                    // Disabled to block duplicate submissions until a response arrives; any
                    // response enables it again.
                    base.confirmCodeButton.isEnabled = false
                    val responseLiveData = viewModel.postAuthPassPhoneResetConfirm(phone, password, code)
                    // A new observer is added on each tap. It is tied to viewLifecycleOwner, so it
                    // is removed when the view is destroyed.
                    responseLiveData.observe(viewLifecycleOwner) { response ->
                        base.confirmCodeButton.isEnabled = true
                        if (response.type == EnumServerResponse.Valid) {
                            // show toast with success
                            UtilWithoutContext.showAppToast(
                                requireContext(),
                                localizationHelper.getStringByResId(R.string.pass_restore_success_after_confirm)
                            )
                            listener?.onLoginSuccess()
                        } else {
                            onValidationResult(response.type)
                        }
                    }
                }
            }
        }

        base.refreshCodeButton.setOnClickListener {
            // Asks for a new code. A Valid response restarts the countdown with the new
            // expireShort, a null response is ignored, and any other type is shown through
            // onValidationResult.
            val responseLiveData = viewModel.postAuthPassPhoneReset(originData?.phone)
            responseLiveData.observe(viewLifecycleOwner) { response ->
                if (response != null) {
                    val enumType = response.type
                    val data = response.data
                    if (enumType == EnumServerResponse.Valid) {
                        expire = data?.expireShort ?: 0L
                        updateRepeatCodeView()
                    } else {
                        onValidationResult(enumType)
                    }
                }
            }
        }
    }

    /**
     * Retriever results do not come back through the task. They arrive as a broadcast to the
     * receiver, which calls back into this fragment because it is set as the listener here.
     */
    private fun startSmsRetriever() {
        // Get an instance of SmsRetrieverClient, used to start listening for a matching
        // SMS message.
        val client = SmsRetriever.getClient(requireContext())

        // Starts SmsRetriever; a matching SMS message will be sent via a Broadcast Intent
        // with action SmsRetriever#SMS_RETRIEVED_ACTION.
        val task = client.startSmsRetriever()

        task.addOnSuccessListener {
            // Successfully started retriever, expect broadcast intent
        }

        task.addOnFailureListener {
            // Failure to start the retriever is ignored
        }
        receiver?.setListener(this)
    }

    /**
     * Removes any pending tick before posting a new one, so a resend never runs two countdowns at
     * once. Each tick reposts itself after 1000 ms while time remains. For example, if expire is
     * now + 65, the ticks show 65, 64, and so on. Once now passes expire, the button appears, the
     * text hides and nothing is reposted.
     */
    private fun updateRepeatCodeView() {
        view?.removeCallbacks(repeatCallback)
        repeatCallback = Runnable {
            try {
                val now: Long = System.currentTimeMillis() / 1000
                val base = viewBinding.baseLayout
                // Uses >= so the second at which now equals expire still shows a remaining time of
                // 0 before the button appears.
                if (expire >= now) {
                    val diffTime = expire - now
                    base.refreshCodeButton.isVisible = false
                    base.refreshCodeText.isVisible = true

                    base.refreshCodeText.setTextColor(resources.getColor(R.color.textIconSecondary, context?.theme))

                    base.refreshCodeText.text = buildCodeText(diffTime)

                    view?.postDelayed(repeatCallback, 1000)
                } else {
                    base.refreshCodeButton.isVisible = true
                    base.refreshCodeText.isVisible = false
                }
            } catch (e: Exception) {
                // do nothing
            }
        }
        view?.post(repeatCallback)
    }

    /**
     * Inserts the formatted duration into the localized text and colors only that substring,
     * located with indexOf. The color falls back to white when the fragment has no context.
     */
    private fun buildCodeText(diffTime: Long): SpannableStringBuilder {
        val duration = UtilWithoutContext.durationToString(diffTime)
        val text = localizationHelper.getStringByResId(R.string.registration_phone_confirm_repeat_text_new, duration) ?: ""
        val startIndex = text.indexOf(duration)
        val endIndex = startIndex + duration.length
        return SpannableStringBuilder(text).apply {
            val color =
                context?.let { ContextCompat.getColor(it, R.color.textIconError) } ?: Color.WHITE
            setSpan(
                ColoredSpan(color),
                startIndex,
                endIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun checkPassword(): Boolean {
        val input = viewBinding.baseLayout.tilcPhonePassword
        val check = input.validate()
        // validate() returns bit flags. TooShort is checked before TooLong, and when neither flag
        // is set the field's error is cleared.
        if ((check and ValidationResult.TooShort) > 0) {
            setError(input, R.string.error_pass_reg_is_too_short_new)
            return false
        } else if ((check and ValidationResult.TooLong) > 0) {
            setError(input, R.string.error_input_text_is_too_long)
            return false
        } else {
            setError(input, null)
        }
        return true
    }

    private fun checkCode(): Boolean {
        val input = viewBinding.baseLayout.tilcPhoneCode
        val check = input.validate()
        // Uses the same flag checks as checkPassword, with messages specific to the code field.
        if ((check and ValidationResult.TooShort) > 0) {
            setError(input, R.string.error_auth_registration_code_short)
            return false
        } else if ((check and ValidationResult.TooLong) > 0) {
            setError(input, R.string.error_mobile_code_text_is_too_long)
            return false
        } else {
            setError(input, null)
        }
        return true
    }

    override fun onValidationResult(result: EnumServerResponse) {
        // Errors about the phone number or SMS sending go to the shared errorText. CODE_NOT_FOUND
        // goes to the code field, and unknown or internal errors show a toast. Any other type,
        // including Valid if it is ever passed here, is shown on the password field.
        when (result) {
            EnumServerResponse.PHONE_NOT_FOUND -> {
                val base = viewBinding.baseLayout
                base.errorText.isVisible = true
                base.errorText.text = getString(result.resId)
            }
            EnumServerResponse.CODE_NOT_FOUND -> {
                val input = viewBinding.baseLayout.tilcPhoneCode
                setError(input, result.resId)
            }
            EnumServerResponse.Unknown, EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                setUnknownError()
            }
            EnumServerResponse.SMS_LIMIT_EXCEEDED,
            EnumServerResponse.SMS_SEND_DISABLED,
            EnumServerResponse.PHONE_IS_MISSING -> {
                val base = viewBinding.baseLayout
                base.errorText.isVisible = true
                base.errorText.text = getString(result.resId)
            }
            else -> {
                val input = viewBinding.baseLayout.tilcPhonePassword
                setError(input, result.resId)
            }
        }
    }

    override fun onSmsReceived(message: String) {
        // Puts the message exactly as the receiver passed it into the code field; the user still
        // has to press confirm.
        viewBinding.baseLayout.tilcPhoneCode.setText(message)
    }

    override fun onSmsTimeOut() {
        // do nothing
    }

    /** Shows the system's consent to read the code SMS; its answer comes back through the receiver. */
    override fun onIntentReceive(intent: Intent?, codeIntentConsent: Int) {
        intent?.let { startActivityForResult(it, codeIntentConsent) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the consent activity's result to the receiver, which then reports the code
        // through onSmsReceived.
        receiver?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A null errorId clears the field error and sends nothing to analytics. A non-null id logs the
     * localized text and shows it on the field. The UI update is posted to the UI thread.
     */
    private fun setError(input: InputCustomLoggerable, @StringRes errorId: Int?) {
        errorId?.let {
            analytics.sendError(localizationHelper.getStringByResId(it))
        }
        activity?.runOnUiThread {
            input.setError(errorId?.let { localizationHelper.getStringByResId(it) })
        }
    }

    private fun setUnknownError() {
        // Reports a generic internal error tagged "login" to analytics, then shows the
        // unknown-error toast on the UI thread.
        analytics.sendAuthError(
            localizationHelper.getStringByResId(R.string.error_internal),
            "login"
        )
        activity?.runOnUiThread {
            UtilWithoutContext.showAppToast(
                requireContext(), localizationHelper.getStringByResId(R.string.auth_enter_or_register_unknown_error)
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the reference to the host activity, so later callbacks become no-ops.
        listener = null
    }
}
