/*
 * Second step of password recovery by phone: the user types a new password and the confirmation
 * code, both fields are checked locally, and then they are sent with the phone number taken from
 * the fragment arguments. A Valid reply shows a toast and notifies the host activity, if it
 * implements IRestorePasswordListener. Any other reply, from this request or from a resend, is
 * shown on the code field by onValidationResult. A Runnable reposted every second hides the resend
 * button until originData.expireLong has passed. A successful resend replaces originData with the
 * server's data and restarts that countdown.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag
import ru.zallalin.androidmobile.ui.listeners.IRestorePasswordListener
import ru.zallalin.androidmobile.ui.validation.CodeConfirmValidator
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.PasswordValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

class RestorePasswordCodeConfirmFragment : FrBasic(), IValidationServerResult<EnumServerResponse> {

    companion object {
        private const val EXTRA_PHONE_DATA = "EXTRA_PHONE_DATA"
        /**
         * Stores the data in the arguments bundle. It is read back in onViewCreated, so it is
         * available again after the fragment is recreated.
         */
        fun newInstance(data: PhoneCodeConfirmData): RestorePasswordCodeConfirmFragment {
            return RestorePasswordCodeConfirmFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable(EXTRA_PHONE_DATA, data)
                }
            }
        }
    }

    init {
        // Set in the initializer so the value is in place before any lifecycle callback. It
        // captures App.referer_screen_info as it is at construction time.
        screenInfo = ScreenInfo(EnumScreenType.AUTH, "recover_password_code", App.referer_screen_info)
    }
    private var listener: IRestorePasswordListener? = null
    private var originData: PhoneCodeConfirmData? = null
    /**
     * Holds the countdown loop that is currently scheduled, so updateRepeatCodeView can cancel it
     * before starting a new one.
     */
    private var repeatCallback: Runnable? = null

    override fun getCurrentEnumFragmentTag(): EnumFragmentTag? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_enter_restore_pass_confirm_code, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener leaves it null. A successful reset then only
        // shows the toast.
        if (context is IRestorePasswordListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created. Expiry data from an earlier resend is replaced here
        // by the data in the arguments.
        originData = arguments?.getParcelable(EXTRA_PHONE_DATA)
        initView()
    }

    private fun initView() {
        view!!.findViewById<ImageButtonLoggerable>(R.id.back_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireActivity().onBackPressed()
            }
        })
        view!!.findViewById<TextInputLoggerable>(R.id.tilc_pass).setValidator(PasswordValidator())
        view!!.findViewById<TextInputLoggerable>(R.id.tilc_code_confirm).setValidator(CodeConfirmValidator())

        view!!.findViewById<ButtonCustomLoggerable>(R.id.confirm_code_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Kotlin's `and` on Booleans does not short-circuit. Both fields are always
                // validated, so both errors can appear at once.
                if (checkPassword() and checkCode()) {
                    // The phone is null when the arguments held no data.
                    App.repo.postAuthPassPhoneResetConfirm(
                        originData?.phone,
                        view!!.findViewById<TextInputLoggerable>(R.id.tilc_pass).text,
                        view!!.findViewById<TextInputLoggerable>(R.id.tilc_code_confirm).text
                    ).observe(viewLifecycleOwner, Observer { result ->
                        if (result == EnumServerResponse.Valid) {
                            UtilWithoutContext.showAppToast(requireContext(), getString(R.string.pass_restore_success_after_confirm))
                            listener?.onRestorePassSuccess()
                        } else {
                            // Every reply other than Valid is shown as an error under the code
                            // field.
                            onValidationResult(result)
                        }
                    })
                }
            }
        })

        view!!.findViewById<ButtonCustomLoggerable>(R.id.repeat_code_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The result pairs the server response with optional new confirmation data. A null
                // result is ignored.
                App.repo.postAuthPassPhoneReset(originData?.phone).observe(viewLifecycleOwner, Observer { result ->
                    if (result != null) {
                        val res = result.first
                        val data = result.second
                        if (res == EnumServerResponse.Valid) {
                            // Restarts the countdown with the expiry from the new response.
                            if (data != null) {
                                originData = data
                            }
                            // Restarts the countdown even when no new data arrived. In that case
                            // it counts against the previous expiry, and if that has already
                            // passed the button stays visible.
                            updateRepeatCodeView()
                        } else {
                            onValidationResult(res)
                        }
                    }
                })
            }
        })
        // Starts the first countdown from the expiry in the arguments.
        updateRepeatCodeView()
    }

    internal fun checkPassword(): Boolean {
        // Without a view the result counts as Valid and the method returns true. The result is a
        // bit mask checked TooShort first, so if both bits are set, the too-short message wins.
        return (view?.findViewById<TextInputLoggerable>(R.id.tilc_pass)?.validate() ?: ValidationResult.Valid).let {
            when {
                it and ValidationResult.TooShort > 0 -> {
                    setError(view?.findViewById(R.id.tilc_pass), R.string.error_pass_reg_is_too_short)
                    false
                }
                it and ValidationResult.TooLong > 0 -> {
                    setError(view?.findViewById(R.id.tilc_pass), R.string.error_input_text_is_too_long)
                    false
                }
                else -> {
                    setError(view?.findViewById(R.id.tilc_pass), null)
                    true
                }
            }
        }
    }


    internal fun checkCode(): Boolean {
        // Unlike checkPassword, this uses view!!, so it throws if called without a view.
        return view!!.findViewById<TextInputLoggerable>(R.id.tilc_code_confirm).validate().let {
            when {
                it and ValidationResult.TooShort > 0 -> {
                    setError(view?.findViewById(R.id.tilc_code_confirm), R.string.error_registration_phone_code_too_short)
                    false
                }
                it and ValidationResult.TooLong > 0 -> {
                    setError(view?.findViewById(R.id.tilc_code_confirm), R.string.error_input_text_is_too_long)
                    false
                }
                else -> {
                    setError(view?.findViewById(R.id.tilc_code_confirm), null)
                    true
                }
            }
        }
    }

    override fun onValidationResult(result: EnumServerResponse) {
        // The reply's resId becomes the code field's error text through setError.
        setError(view?.findViewById(R.id.tilc_code_confirm), result.resId)
    }


    private fun setError(input: TextInputLayoutCustom?, errorId: Int?) {
        // Hops to the main thread, because this is also reached from repository callbacks. When
        // the fragment has no activity, nothing is shown.
        activity?.runOnUiThread {
            input?.setError(errorId?.let { getString(it) })
        }
    }

    internal fun updateRepeatCodeView() {
        // Cancelling the old Runnable first keeps only one loop running. Without it, each resend
        // would add another loop updating the same views.
        view?.removeCallbacks(repeatCallback)
        repeatCallback = object : Runnable {
            override fun run() {
                // Any exception, such as view!! failing after the view is gone, is swallowed and
                // ends the loop without rescheduling.
                try {
                    // Both timestamps are in seconds. For example, with expireLong 1000 and now
                    // 940, the text shows durationToString(60) and the check runs again after 1000
                    // ms. At now 1001 the button reappears.
                    val currentTs = System.currentTimeMillis() / 1000
                    // Missing data gives 0, so the resend button shows at once.
                    val endRegistrationTs = originData?.expireLong ?: 0L
                    if (endRegistrationTs >= currentTs) {
                        view!!.findViewById<ButtonCustomLoggerable>(R.id.repeat_code_button).visibility = View.GONE
                        view!!.findViewById<AppCompatTextView>(R.id.repeat_code_text).visibility = View.VISIBLE
                        view!!.findViewById<AppCompatTextView>(R.id.repeat_code_text).text =
                            getString(R.string.registration_phone_confirm_repeat_text,
                                      UtilWithoutContext.durationToString(endRegistrationTs - currentTs))
                        // Reposts only while the expiry has not passed. The else branch does not
                        // repost, so the loop stops there.
                        view?.postDelayed(this, 1000)
                    } else {
                        view!!.findViewById<ButtonCustomLoggerable>(R.id.repeat_code_button).visibility = View.VISIBLE
                        view!!.findViewById<AppCompatTextView>(R.id.repeat_code_text).visibility = View.GONE
                    }
                } catch (ex: Exception) {
                }
            }
        }
        // Posting runs the first check on the view's message queue rather than inline.
        view?.post(repeatCallback)
    }
}
