/*
 * Shows the screen where a user enters the code that confirms phone registration, with a countdown
 * before a new code can be requested. The registration data arrives as a parcelable argument and
 * is kept in originData. The confirm button checks the code locally, then sends phone, password,
 * code and the notifications flag to App.repo, and reports either success to the host listener or
 * a server error on the code input. The repeat button asks the server to register the phone again,
 * and a good reply runs initView with the fresh data, which restarts the countdown.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import obdalix.samples.textinputlayoutcustom.TextInputLayoutCustom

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
import ru.zallalin.androidmobile.ui.listeners.IRegistrationListener
import ru.zallalin.androidmobile.ui.validation.CodeConfirmValidator
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.utils.UtilWithoutContext

class RegistrationCodeConfirmFragment : FrBasic(), IValidationServerResult<EnumServerResponse> {
    init {
        this.screenInfo = ScreenInfo(EnumScreenType.REGISTRATION, "code_sms", App.referer_screen_info)
    }

    /**
     * The countdown task that is currently posted to the view; it is kept so the next
     * updateConfirmView can remove it before posting a new one.
     */
    private var repeatCallback: Runnable? = null
    var listener: IRegistrationListener? = null
    var originData: PhoneCodeConfirmData? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_enter_registration_phone_confirm_code, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host activity implements IRegistrationListener;
        // otherwise success is never reported.
        if (context is IRegistrationListener) listener = context
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment made without arguments gets null data, so the countdown ends at once and the
        // repeat button shows straight away.
        val data = if (arguments != null) requireArguments().getParcelable<PhoneCodeConfirmData>(EXTRA_PHONE_REG_DATA) else null
        originData = data
        initView(data)
    }

    private fun initView(data: PhoneCodeConfirmData?) {
        // initView can run more than once, because runPhoneRegister calls it again; each call
        // replaces the click listeners rather than adding to them.
        requireView().findViewById<ImageButtonLoggerable>(R.id.back_button)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                requireActivity().onBackPressed()
            }
        })

        requireView().findViewById<TextInputLoggerable>(R.id.tilc_code_confirm)!!.setValidator(CodeConfirmValidator())

        requireView().findViewById<ButtonCustomLoggerable>(R.id.confirm_code_button)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The request is sent only when local validation passes, that is, when the code is
                // not flagged as too short.
                if (checkCodeConfirm()) {
                    val code = requireView().findViewById<TextInputLoggerable>(R.id.tilc_code_confirm)!!.text
                    App.repo.postAuthPhoneRegisterConfirm(
                        originData?.phone,
                        originData?.password,
                        code,
                        originData?.notificationsOn ?: false,
                        screenInfo
                    ).observe(viewLifecycleOwner) { result ->
                        if (result == EnumServerResponse.Valid) {
                            if (listener != null) listener!!.onRegistrationSuccess()
                        } else {
                            // Any non-Valid reply is shown as an error message on the code field
                            // through its resource id.
                            onValidationResult(result)
                        }
                    }
                }
            }
        })
        requireView().findViewById<ButtonCustomLoggerable>(R.id.repeat_code_button)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                runPhoneRegister()
            }
        })
        updateConfirmView(data)
    }

    private fun runPhoneRegister() {
        App.repo.postAuthPhoneRegister(
            originData?.phone,
            App.sp!!.statusGdpr
        ).observe(viewLifecycleOwner) { result ->
            val serverResponse = result.first
            val data = result.second
            // Valid with data restarts the view and countdown; Valid without data is treated as
            // Unknown; any other response is shown as given.
            if (serverResponse == EnumServerResponse.Valid) {
                if (data != null) {
                    initView(data)
                } else {
                    onValidationResult(EnumServerResponse.Unknown)
                }
            } else {
                onValidationResult(serverResponse!!)
            }
        }
    }

    private fun updateConfirmView(data: PhoneCodeConfirmData?) {
        // Removing the old task first keeps two countdowns from running at once after a repeat
        // request.
        view?.removeCallbacks(repeatCallback)
        repeatCallback = object : Runnable {
            override fun run() {
                try {
                    // The expire value is compared in seconds. For example, if expire is now + 90,
                    // the text shows durationToString(90) and the task runs again one second
                    // later.
                    val nowTime = System.currentTimeMillis() / 1000
                    // Null data counts as expire 0, which is always in the past, so the repeat
                    // button is shown.
                    val expireTime = data?.expire ?: 0L
                    if (expireTime >= nowTime) {
                        requireView().findViewById<ButtonCustomLoggerable>(R.id.repeat_code_button)!!.visibility = View.GONE
                        requireView().findViewById<AppCompatTextView>(R.id.repeat_code_text)!!.visibility = View.VISIBLE
                        requireView().findViewById<AppCompatTextView>(R.id.repeat_code_text)!!.text =
                            getString(R.string.registration_phone_confirm_repeat_text, UtilWithoutContext.durationToString(expireTime - nowTime))
                        // The task posts itself again each second until the expiry passes or the
                        // view is gone.
                        view?.postDelayed(this, 1000)
                    } else {
                        requireView().findViewById<ButtonCustomLoggerable>(R.id.repeat_code_button)!!.visibility = View.VISIBLE
                        requireView().findViewById<AppCompatTextView>(R.id.repeat_code_text)!!.visibility = View.GONE
                    }
                } catch (ignored: Exception) {
                }
            }
        }
        view?.post(repeatCallback)
    }

    fun checkCodeConfirm(): Boolean {
        var result = true
        val et = view!!.findViewById<TextInputLoggerable>(R.id.tilc_code_confirm)
        val check = et!!.validate()
        // validate returns bit flags. The Valid bit is checked first, so it wins over TooShort.
        // Only TooShort blocks submission, and every other result clears the error and returns
        // true.
        if ((check and ValidationResult.Valid) > 0) {
            setError(et, null)
        } else if ((check and ValidationResult.TooShort) > 0) {
            setError(et, R.string.error_registration_phone_code_too_short)
            result = false
        } else {
            setError(et, null)
        }
        return result
    }

    public override fun onValidationResult(result: EnumServerResponse) {
        setError(requireView().findViewById<TextInputLoggerable>(R.id.tilc_code_confirm), result.getResId())
    }

    private fun setError(input: TextInputLayoutCustom?, error: Int?) {
        // Does nothing once the fragment is detached from its activity. A null error clears the
        // message on the input.
        if (activity != null) activity!!.runOnUiThread(object : Runnable {
            override fun run() {
                if (input != null) input.setError(if (error != null) getString(error) else null)
            }
        })
    }

    override fun getCurrentEnumFragmentTag(): EnumFragmentTag? {
        return null
    }

    companion object {
        private const val EXTRA_PHONE_REG_DATA = "EXTRA_PHONE_REG_DATA"

        /**
         * A null data value is stored as is, and the screen then shows the repeat button at once.
         */
        fun newInstance(data: PhoneCodeConfirmData?): RegistrationCodeConfirmFragment {
            val fragment = RegistrationCodeConfirmFragment()

            val args = Bundle()
            args.putParcelable(EXTRA_PHONE_REG_DATA, data)
            fragment.setArguments(args)

            return fragment
        }
    }
}
