/*
 * Confirms a phone-number change in settings by taking the SMS code, sending it through the
 * activity-scoped settings view model, and offering a new SMS once a countdown has run out.
 * onCreate reads the phone data from the arguments. onViewCreated wires the header and the code
 * field, then starts a countdown runnable that reposts itself on the fragment's view once a
 * second. Server replies come back as LiveData: replies to a resend go to
 * onValidationResultSendSMS, and replies to a code check go to onValidationResult. These show an
 * error under the code field or, on success, tell the host activity through Listener.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.android.codeconfirmedittext.CodeConfirmEditText
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentCodeFromSmsBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

class SettingsCodeSMSFragment : FragmentLoggerable(R.layout.fragment_code_from_sms),
    IValidationServerResult<EnumServerResponse> {

    companion object {
        /**
         * Stores the data in the arguments bundle under EXTRA_DATA, so it is kept when the
         * fragment is recreated. onCreate reads it back from there.
         */
        fun newInstance(data: PhoneCodeConfirmData): SettingsCodeSMSFragment {
            val args = Bundle()
            args.putParcelable(EXTRA_DATA, data)
            val fragment = SettingsCodeSMSFragment()

            fragment.arguments = args

            return fragment
        }

        private const val EXTRA_DATA = "data"
    }

    /**
     * Must be implemented by the host activity, which onAttach enforces; onCodeSuccess is called
     * only after the server answers Valid to a code check.
     */
    interface Listener {
        fun onCodeSuccess()
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.SETTINGS, ScreenInfo.ScreenAttribute.SETTINGS_CODE_SMS)
    }

    private val viewModel: ActivitySettingsViewModel by activityViewModels()
    private val viewBinding: FragmentCodeFromSmsBinding by viewBinding(CreateMethod.BIND)

    /**
     * Set in onCreate. Its phone and password go into the requests, expireLong drives the
     * countdown, and created is rewritten after a successful resend.
     */
    private var data: PhoneCodeConfirmData? = null

    /**
     * Kept so that updateRepeatCodeView can remove the previous runnable before posting a new one;
     * otherwise two countdowns would update the same views.
     */
    private var repeatCallback: Runnable? = null
    private var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // The arguments are expected to hold a PhoneCodeConfirmData under EXTRA_DATA, as
            // newInstance provides.
            data = it.getParcelable<Parcelable>(EXTRA_DATA) as PhoneCodeConfirmData
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreate, so data is already read when fillBody formats the subtitle, and the
        // view exists for the countdown to post on.
        fillHeader()
        fillBody()
        updateRepeatCodeView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Attaching to an activity that does not implement Listener throws, so success can always
        // be reported.
        if (context is Listener) {
            listener = context
        } else {
            throw ClassCastException(context.javaClass.name + " must implement ICodeSMSFragmentListener")
        }
    }

    private fun fillHeader() {
        with(viewBinding.header) {
            titleTextView.text =
                localizationHelper.getStringByResId(R.string.settings_code_sms_header_title)

            backButton.setOnClickListener {
                requireActivity().onBackPressed()
            }

            closeButton.setOnClickListener {
                requireActivity().finish()
            }
        }
    }

    private fun fillBody() {
        with(viewBinding.baseLayout) {
            txtCodeEntry.focusAndShowKeyboard()
            // The validator returns bit flags from checkConfirmCode, and checkSMSCode tests those
            // flags.
            txtCodeEntry.setValidator(object :
                Validator<CodeConfirmEditText>() {
                override fun validate(input: CodeConfirmEditText?): Int {
                    return ValidationUitls.checkConfirmCode(input?.text.toString())
                }
            })
            textViewSubtitle.text =
                ValidationUitls.formatPhoneNumber(data?.phone)

        // Any edit clears the current error, and through setError it also hides the save button's
        // loader.
        txtCodeEntry.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                setError(txtCodeEntry, null)
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

            btnSave.setOnClickListener { sendCode() }

            refreshCodeButton.setOnClickListener {
                requestSMS()
            }
        }
    }

    /**
     * Formats diffTime, in seconds, with durationToString, puts it into the localized string for
     * textId, and colors only the time part. For example, if the time text appears at index 12 and
     * is 5 characters long, the span covers 12 to 17. If the fragment is detached, the color is
     * white.
     */
    private fun buildCodeText(diffTime: Long, textId: Int): SpannableStringBuilder {

        val time = UtilWithoutContext.durationToString(diffTime)
        val timeText: String =
            localizationHelper.getStringByResId(textId, time) ?: ""
        val boldTextStart = timeText.indexOf(time)
        val boldTextEnd = boldTextStart + time.length
        val coloredBoldText = SpannableStringBuilder(timeText)
        coloredBoldText.setSpan(
            ColoredSpan(
                context?.let {
                    ContextCompat.getColor(
                        it,
                        R.color.bgControlAccent
                    )
                } ?: Color.WHITE), boldTextStart, boldTextEnd,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return coloredBoldText
    }

    private fun requestSMS() {
        // Each tap observes a new LiveData tied to the view lifecycle, and its result is routed to
        // onValidationResultSendSMS.
        val data = viewModel.postAuthPhoneChange(data?.phone, data?.password)

        data.observe(viewLifecycleOwner, {
            onValidationResultSendSMS(it)

        })
    }

    private fun sendCode() {
        val input = viewBinding.baseLayout.txtCodeEntry
        input.error = null
        // The request is sent only if the code passes checkSMSCode. The loader stays visible until
        // a result reaches setError or the Valid branch.
        if (checkSMSCode()) {
            viewBinding.baseLayout.btnSave.showLoader()
            val data = viewModel.postAuthSendCode(
                data?.phone,
                input.text.toString()
            )
            data.observe(viewLifecycleOwner, {
                onValidationResult(it)

            })
        }
    }


    /**
     * Works in Unix seconds. While expire is at or after now, the refresh text is shown and the
     * runnable reposts itself after 1000 ms. For example, with expire 1000 and now 940, diffTime
     * is 60. Once expire has passed, the refresh button is shown and no repost is made, so the
     * loop stops. A missing expireLong counts as 0 and shows the button at once. Any exception is
     * caught, and no repost follows.
     */
    private fun updateRepeatCodeView() {
        view?.removeCallbacks(repeatCallback)
        repeatCallback = object : Runnable {
            override fun run() {
                try {
                    val button = viewBinding.baseLayout.refreshCodeButton
                    val textView = viewBinding.baseLayout.refreshCodeText
                    val currentTime = System.currentTimeMillis() / 1000
                    val expire = data?.expireLong ?: 0L
                    if (expire >= currentTime) {
                        button.visibility = View.GONE
                        textView.visibility = View.VISIBLE
                        textView.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.textIconSecondary,
                                context?.theme
                            )
                        )

                        val diffTime = expire - currentTime
                        textView.text = buildCodeText(
                            diffTime,
                            R.string.registration_phone_confirm_repeat_text_new
                        )

                        view?.postDelayed(this, 1000)
                    } else {
                        button.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.textIconSecondary,
                                context?.theme
                            )
                        )
                        button.visibility = View.VISIBLE
                        textView.visibility = View.GONE
                    }
                } catch (ignored: Exception) {
                }
            }
        }
        // The first run is queued on the view, not run inline, and later runs are queued by the
        // runnable itself.
        view?.post(repeatCallback as Runnable)
    }


    private fun checkSMSCode(): Boolean {
        val input = viewBinding.baseLayout.txtCodeEntry
        val result = input.validate()
        // Only the IsEmpty bit is tested; other flags set by the validator do not block sending.
        if ((result and ValidationResult.IsEmpty) > 0) {
            setError(input, R.string.error_sms_code_is_empty)

            return false
        }
        setError(input, null)

        return true
    }

    /**
     * Every path through here hides the save loader. A null errorId clears the field's error, and
     * any other id is turned into a localized message.
     */
    private fun setError(input: CodeConfirmEditText?, errorId: Int?) {
        viewBinding.baseLayout.btnSave.hideLoader()
        activity?.runOnUiThread { input?.error = errorId?.let{ localizationHelper.getStringByResId(it)} }
    }

    private fun onValidationResultSendSMS(result: EnumServerResponse) {
        val input = viewBinding.baseLayout.txtCodeEntry

        when (result) {
            EnumServerResponse.Valid -> {
                // Records the new send time and restarts the countdown. updateRepeatCodeView
                // removes the old runnable first.
                data?.created = System.currentTimeMillis() / 1000
                updateRepeatCodeView()
            }
            // Any reply other than Valid or SMS_LIMIT_EXCEEDED shows the generic unknown error.
            EnumServerResponse.SMS_LIMIT_EXCEEDED -> setError(
                input,
                R.string.error_registration_phone_sms_limit
            )
            else -> setError(
                input,
                R.string.error_unknown
            )
        }
    }

    override fun onValidationResult(result: EnumServerResponse) {
        val input = viewBinding.baseLayout.txtCodeEntry

        when (result) {
            EnumServerResponse.Valid -> {
                // On success the loader is hidden here directly, since setError is not called on
                // this path.
                UtilWithoutContext.showAppToast(requireContext(),  localizationHelper.getStringByResId(R.string.toast_change_phone_success))
                viewBinding.baseLayout.btnSave.hideLoader()
                listener?.onCodeSuccess()
            }
            EnumServerResponse.CODE_NOT_FOUND -> setError(
                input,
                R.string.error_registration_phone_code_not_found
            )
            EnumServerResponse.PHONE_ALREADY_USED -> setError(
                input,
                R.string.error_phone_already_exist
            )
            else -> setError(
                input,
                R.string.error_registration_phone_wrong_user
            )
        }
    }

    /**
     * Hides the keyboard and drops focus when the screen stops. onViewCreated focuses the field
     * and shows the keyboard again when the view is recreated.
     */
    override fun onStop() {
        super.onStop()
        UtilWithoutContext.hideKeyboard(context)
        viewBinding.baseLayout.txtCodeEntry.clearFocus()
    }
}
