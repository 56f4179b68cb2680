/*
 * Runs the SMS-code step of adding a missing phone number: it takes a ResponseAuthPhoneSet from
 * its arguments, shows the formatted phone and a countdown until a new code may be requested, and
 * sends phone, password and code through the activity-scoped AuthMissingPhoneViewModel. A success
 * is reported to the host activity through IMissingPhoneListener. Server errors pass through
 * fillResponseError, which sets or clears captchaData, and refreshCaptcha then shows or hides the
 * captcha block to match. An SMS user-consent flow fills in the code automatically. The receiver
 * is created in onCreate and registered only between onResume and onPause. Its consent intent is
 * launched from onIntentReceive, and the activity result is passed back to it so it can call
 * onSmsReceived.
 */
package ru.zallalin.androidmobile.ui.activities.settings.missing_phone.fragments

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.phone.SmsRetriever
import ru.zallalin.android.codeconfirmedittext.CodeConfirmEditText
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentAuthMissingPhoneCodeBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.change_data_user.ResponseAuthPhoneSet
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.broadcast.SmsBroadcastReceiver
import ru.zallalin.androidmobile.ui.activities.settings.missing_phone.listeners.IMissingPhoneListener
import ru.zallalin.androidmobile.ui.activities.settings.missing_phone.viewmodels.AuthMissingPhoneViewModel
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

/**
 * Implements IValidationServerResult so that server errors without a specific branch end up in
 * onValidationResult, and SmsListener so that the receiver can call back into this fragment.
 */
class AuthMissingPhoneCodeFragment :
    FragmentLoggerable(R.layout.fragment_auth_missing_phone_code),
    IValidationServerResult<EnumServerResponse>, SmsBroadcastReceiver.SmsListener {

    /**
     * Binds to the layout that the superclass constructor inflates, so it is usable only while the
     * fragment's view exists.
     */
    private val viewBinding by viewBinding<FragmentAuthMissingPhoneCodeBinding>(CreateMethod.BIND)

    /**
     * Scoped to the host activity, so the view model outlives this fragment.
     */
    private val viewModel by activityViewModels<AuthMissingPhoneViewModel>()

    /**
     * Holds the one countdown runnable. It is kept so that updateConfirmView can remove the
     * previous one before posting a new one; otherwise two countdowns would update the same views
     * every second.
     */
    private var repeatCallback: Runnable? = null

    /**
     * Created in onCreate and set to null in onDetach. It is registered for broadcasts only while
     * the fragment is resumed.
     */
    private var receiver: SmsBroadcastReceiver? = null
    /**
     * Set only when the host context implements the interface; otherwise a successful confirmation
     * goes unreported because of the safe call.
     */
    private var listener: IMissingPhoneListener? = null

    /**
     * Phone and password from the arguments, used for both confirming and resending. A resend
     * passes its new data to initView but does not replace this value.
     */
    private var originData: ResponseAuthPhoneSet? = null
    /**
     * When this is not null a captcha is required: checkCaptcha validates the field,
     * refreshCaptcha shows the block, and its key is sent as captchaId.
     */
    private var captchaData: ErrorData? = null

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.LOGIN, ScreenInfo.ScreenAttribute.CODE_SMS)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IMissingPhoneListener) {
            listener = context
        }
    }

    override fun onResume() {
        super.onResume()
        // Requiring SmsRetriever.SEND_PERMISSION limits which senders can deliver this broadcast.
        // The receiver is exported because the broadcast comes from outside the app.
        ContextCompat.registerReceiver(requireContext(),
            receiver,
            IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }
    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume. The nullable context avoids a crash if the
        // fragment is no longer attached.
        context?.unregisterReceiver(receiver)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        receiver = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = arguments?.let {
            // Reads the key under the same literal value as the EXTRA_PHONE_REG_DATA constant that
            // newInstance writes.
            UtilWithoutContext.getRequireParcelable<ResponseAuthPhoneSet>("EXTRA_PHONE_REG_DATA", it)
        }
        originData = data

        initView(
            data = data
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver must exist before onResume registers it and before the consent request can
        // deliver a result to it.
        createSmsRetriever()
        startSmsRetriever()
    }

    private fun createSmsRetriever() {
        receiver = SmsBroadcastReceiver()
        receiver?.setListener(this)
    }

    private fun startSmsRetriever() {
        val client = SmsRetriever.getClient(requireContext())
        // A null sender means an SMS from any number is accepted for consent.
        val task = client.startSmsUserConsent(null)

        // Success and failure are both ignored, so a failed start leaves the code to be typed by
        // hand.
        task.addOnSuccessListener { }
        task.addOnFailureListener { }
    }

    private fun initView(data: ResponseAuthPhoneSet?) {
        viewBinding.header.backButton.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        viewBinding.baseLayout.apply {
            // This validator only tells empty from non-empty; it returns nothing about length.
            txtCodeEntry.setValidator(object : Validator<CodeConfirmEditText>() {
                override fun validate(view: CodeConfirmEditText?): Int =
                    if (view?.text.isNullOrEmpty()) ValidationResult.IsEmpty else ValidationResult.Valid
            })
            txtCodeEntry.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {}
            })
            txtCodeEntry.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Clears the old error as soon as the user returns to the field.
                    txtCodeEntry.setError(null)
                }
            }
            // Runs again after each successful resend, using the phone from the new data.
            titlePhone.text = ValidationUitls.formatPhoneNumber(data?.phone)
            // Focus is cleared and the keyboard hidden before submitting, so the error set by
            // validation or by the server stays visible.
            confirmCodeButton.setOnClickListener {
                txtCodeEntry.clearFocus()
                UtilWithoutContext.hideKeyboardFromFragment(this@AuthMissingPhoneCodeFragment)
                postPhoneCode()
            }

            refreshCodeButton.setOnClickListener { runSetPhone() }
        }

        // Starts the resend countdown from the expireShort value in the data.
        updateConfirmView(data)
    }

    /**
     * Does nothing if the code fails local validation or if the original data lacks a phone or a
     * password.
     */
    private fun postPhoneCode() {
        if (!checkCodeConfirm()) {
            return
        }
        val code = viewBinding.baseLayout.txtCodeEntry.text.toString()
        val originData = originData ?: return
        val phone = originData.phone ?: return
        val password = originData.password ?: return

        // Each call returns a new LiveData, which is observed with viewLifecycleOwner so the
        // observer goes away with the view.
        viewModel
            .postAuthPhoneConfirm(phone, password, code, listOf())
            .observe(viewLifecycleOwner) { response ->
                if (response.type == EnumServerResponse.Valid) {
                    listener?.onSetPhoneSuccess()
                } else {
                    fillResponseError(response.type, response.error)
                }
            }
    }

    private fun runSetPhone() {
        val baseLayout = viewBinding.baseLayout

        val phone = originData?.phone ?: return
        val password = originData?.password ?: return

        // An empty captcha field is sent as null rather than as an empty string.
        val captcha = baseLayout
            .captchaCodeLayout.tilcCaptcha.text.let { if (it.isNullOrEmpty()) null else it.toString() }
        val captchaId = captchaData?.key

        // The captcha is checked only after its value has been read, and only while captchaData is
        // set.
        if (!checkCaptcha()) { return }

        viewModel
            .postAuthPhoneSet(phone, password, captcha, captchaId)
            .observe(viewLifecycleOwner) { response ->
                val type = response?.type
                val data = response?.data
                // A Valid response without data changes nothing. With data, the captcha state is
                // reset and initView restarts the countdown from the new expireShort.
                if (type == EnumServerResponse.Valid) {
                    if (data != null) {
                        baseLayout.captchaCodeLayout.root.visibility = View.GONE
                        captchaData = null
                        baseLayout.captchaCodeLayout.tilcCaptcha.setText(null)
                        initView(data)
                    }
                } else {
                    // A response without a type is ignored.
                    type?.let {
                        fillResponseError(type, response.error)
                    }
                }
            }
    }

    /**
     * With no captcha required the block is hidden. Otherwise the input is cleared and the image
     * is loaded from the current captchaData; the refresh button reruns this same step.
     */
    private fun refreshCaptcha() {
        val captchaCodeLayout = viewBinding.baseLayout.captchaCodeLayout

        if (captchaData == null) {
            captchaCodeLayout.root.visibility = View.GONE
            return
        } else {
            captchaCodeLayout.root.visibility = View.VISIBLE
        }

        captchaCodeLayout.tilcCaptcha.setText(null)
        captchaCodeLayout.captchaRefreshButton.setOnClickListener { refreshCaptcha() }
        Glide.with(captchaCodeLayout.captchaImageView)
            .load(captchaData?.getImage())
            .into(captchaCodeLayout.captchaImageView)
    }

    /**
     * Every branch except the two captcha ones clears captchaData, and the final refreshCaptcha
     * call brings the captcha block in line. For example, CAPTCHA_IS_NEEDED with error data stores
     * that data, shows the warning, puts the error on the captcha field, and refreshCaptcha then
     * shows the block and loads the image.
     */
    private fun fillResponseError(response: EnumServerResponse, captcha: ErrorData?) {
        val baseLayout = viewBinding.baseLayout

        when (response) {
            EnumServerResponse.CAPTCHA_IS_NEEDED,
            EnumServerResponse.CAPTCHA_IS_WRONG -> {
                captchaData = captcha
                baseLayout.warningBlock.paragraphText.setTextLocalized(R.string.auth_missing_phone_warning_block_headline)
                baseLayout.warningBlock.root.visibility = View.VISIBLE
                setError(baseLayout.captchaCodeLayout.tilcCaptcha, response.resId)
            }
            // Restarts the countdown from the error's expired time and uses the entry-limit
            // message instead of the resend text.
            EnumServerResponse.CODE_ENTRY_LIMIT_REACHED -> {
                captchaData = null
                updateConfirmView(captcha)
            }
            EnumServerResponse.PHONE_ALREADY_USED -> {
                captchaData = null
                setError(baseLayout.txtCodeEntry, R.string.auth_missing_phone_already_use_error)
            }
            EnumServerResponse.INVALID_PHONE,
            EnumServerResponse.Phonenumberisinvalid -> {
                captchaData = null
                setError(baseLayout.txtCodeEntry, R.string.auth_missing_phone_invalid_phone_error)
            }
            EnumServerResponse.USER_PHONE_EXISTS -> {
                captchaData = null
                setError(baseLayout.txtCodeEntry, R.string.auth_missing_phone_already_exist_error)
            }
            else -> {
                captchaData = null

                // Hides the warning, and onValidationResult puts the response's own message on the
                // code field.
                baseLayout.warningBlock.root.visibility = View.GONE

                onValidationResult(response)
            }
        }
        refreshCaptcha()
    }

    /**
     * Countdown after sending a code, ending in the standard resend text.
     */
    private fun updateConfirmView(data: ResponseAuthPhoneSet?) {
        updateConfirmView(data?.expireShort, R.string.registration_phone_confirm_repeat_text_new)
    }

    /**
     * Countdown after too many attempts; the Int expired value is widened to Long.
     */
    private fun updateConfirmView(data: ErrorData?) {
        updateConfirmView(data?.expired?.toLong(), R.string.auth_missing_phone_code_entry_limit_reached_error)
    }

    private fun updateConfirmView(dataExpire: Long?, resId: Int) {
        // Stops any countdown still running before a new one is posted.
        view?.removeCallbacks(repeatCallback)

        // Expire is in epoch seconds. For example, with expire = now + 125, the text shows 125
        // seconds formatted by durationToString and the runnable reposts itself every second. Once
        // now passes expire, the resend button appears. A null expiry becomes 0, so the button
        // appears at once.
        repeatCallback = Runnable {
            try {
                val now = System.currentTimeMillis() / 1000
                val expire = dataExpire ?: 0

                // Any exception, such as touching the binding after the view is gone, is swallowed
                // before the repost, which ends the chain.
                viewBinding.baseLayout.apply {
                    if (expire >= now) {
                        warningBlock.root.visibility = View.GONE

                        refreshCodeButton.visibility = View.GONE
                        refreshCodeText.visibility = View.VISIBLE
                        refreshCodeText.text = buildCodeText(expire - now, resId)

                        view?.postDelayed(repeatCallback, 1000)
                    } else {
                        refreshCodeButton.visibility = View.VISIBLE
                        refreshCodeText.visibility = View.GONE
                    }
                }
            } catch (_: Exception) { }
        }
        view?.post(repeatCallback)
    }

    /**
     * Formats the remaining seconds, puts them into the localized string, and colours that
     * substring, found by indexOf, in the error colour. The colour falls back to white when the
     * fragment has no context.
     */
    private fun buildCodeText(diffTime: Long, resId: Int): SpannableStringBuilder {
        val diff = UtilWithoutContext.durationToString(diffTime)
        val txtRepeat = localizationHelper.getStringByResId(resId, diff) ?: ""

        val begin = txtRepeat.indexOf(diff)
        val end = begin + diff.length

        val ssb = SpannableStringBuilder(txtRepeat)
        val color = context
            ?.let { ContextCompat.getColor(it, R.color.textIconError) }
            ?: Color.WHITE

        ssb.setSpan(ColoredSpan(color), begin, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return ssb
    }

    /**
     * Validation results are bit flags. Valid is checked first, and a result with none of the
     * known flags is treated as valid.
     */
    private fun checkCodeConfirm(): Boolean {
        val input = viewBinding
            .baseLayout.txtCodeEntry

        val target = input.validate()
        when {
            (target and ValidationResult.Valid) > 0 -> {
                setError(input, null)
                return true
            }
            (target and ValidationResult.TooShort) > 0 -> {
                setError(input, R.string.auth_missing_phone_six_number_code_error)
                return false
            }
            (target and ValidationResult.TooLong) > 0 -> {
                setError(input, R.string.auth_missing_phone_six_number_code_error)
                return false
            }
            (target and ValidationResult.IsEmpty) > 0 -> {
                setError(input, R.string.error_megafon_phone_code_is_empty)
                return false
            }
            else -> {
                setError(input, null)
                return true
            }
        }
    }

    /**
     * Returns true at once when no captcha is required. Too long and too short share one message.
     */
    private fun checkCaptcha(): Boolean {
        if (captchaData == null) {
            return true
        }

        val tilcCaptcha = viewBinding.baseLayout.captchaCodeLayout.tilcCaptcha
        val target = tilcCaptcha.validate()

        when {
            (target and ValidationResult.Valid) > 0 -> {
                setError(tilcCaptcha, null)
                return true
            }
            (target and ValidationResult.IsEmpty) > 0 -> {
                setError(tilcCaptcha, R.string.error_megafon_phone_code_is_empty)
                return false
            }
            (target and ValidationResult.TooLong) > 0 || (target and ValidationResult.TooShort) > 0 -> {
                setError(tilcCaptcha, R.string.error_input_text_captcha_too_long)
                return false
            }
            else -> {
                setError(tilcCaptcha, null)
                return true
            }
        }
    }

    /**
     * The code field shows the server response's resource message.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        setError(
            input = viewBinding.baseLayout.txtCodeEntry,
            errorId = result.resId
        )
    }

    /**
     * Fills in the received text and submits it, then asks for consent again for the next SMS.
     */
    override fun onSmsReceived(message: String) {
        viewBinding.baseLayout.txtCodeEntry.setText(message)
        postPhoneCode()
        startSmsRetriever()
    }

    /**
     * Hides the keyboard before launching the consent screen, using the request code supplied by
     * the receiver.
     */
    override fun onIntentReceive(intent: Intent?, codeIntentConsent: Int) {
        UtilWithoutContext.hideKeyboardFromFragment(this@AuthMissingPhoneCodeFragment)
        if (intent == null) {
            return
        }

        startActivityForResult(intent, codeIntentConsent)
    }

    /**
     * Passes the consent result back to the receiver, which owns the request code and reads the
     * message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        receiver?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A null errorId clears the error. The work is posted to the UI thread and is skipped when
     * there is no activity.
     */
    private fun setError(input: InputCustomLoggerable?, @StringRes errorId: Int?) {
        activity?.let { activity ->
            activity.runOnUiThread {
                input?.let { field ->
                    field.setError(errorId?.let { id -> localizationHelper.getStringByResId(id) })
                }
            }
        }
    }

    /**
     * Same as the overload above, for the code-entry field type.
     */
    private fun setError(input: CodeConfirmEditText?, @StringRes errorId: Int?) {
        activity?.let { activity ->
            activity.runOnUiThread {
                input?.let { field ->
                    field.setError(errorId?.let { id -> localizationHelper.getStringByResId(id) })
                }
            }
        }
    }

    /**
     * A consent timeout has no effect on the screen.
     */
    override fun onSmsTimeOut() {}

    companion object {

        private const val EXTRA_PHONE_REG_DATA = "EXTRA_PHONE_REG_DATA"

        /**
         * Stores the data as a Parcelable under EXTRA_PHONE_REG_DATA, which onViewCreated reads
         * back.
         */
        fun newInstance(
            data: ResponseAuthPhoneSet?
        ) = AuthMissingPhoneCodeFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_PHONE_REG_DATA, data)
            }
        }
    }
}
