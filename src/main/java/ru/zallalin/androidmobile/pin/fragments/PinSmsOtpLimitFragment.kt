/*
 * Counts down until another SMS code may be requested, then swaps the countdown text for a resend
 * button. The arguments carry the login, pin and ErrorData, and the expiry comes from
 * ErrorData.expired in epoch seconds, or one minute from now when that is missing.
 * updateConfirmView posts a Runnable to the fragment view that reposts itself every second while
 * time remains. When time runs out, the resend click is forwarded to the Listener the host
 * activity implements. buildCodeText puts the remaining time into a localized message and colours
 * the duration inside it.
 */
package ru.zallalin.androidmobile.pin.fragments

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.concurrent.TimeUnit
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentPinSmsLimitBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.pin.PinCodeConfirmData
import ru.zallalin.android.coloredspan.ColoredSpan

class PinSmsOtpLimitFragment : Fragment(R.layout.fragment_pin_sms_limit) {

    private val viewBinding: FragmentPinSmsLimitBinding by viewBinding(CreateMethod.BIND)

    /**
     * This is kept so that a new updateConfirmView call can remove the pending tick before it
     * schedules its own, which keeps a single countdown loop running.
     */
    private var repeatCallback: Runnable? = null
    private var listener: Listener? = null

    private val phone: String?
        get() = arguments?.getString(EXTRA_LOGIN)
    private val pin: String?
        get() = arguments?.getString(EXTRA_PIN)
    private val errorData: ErrorData?
        get() = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(EXTRA_ERROR_DATA, ErrorData::class.java)
            } else {
                it.getParcelable<Parcelable>(EXTRA_ERROR_DATA) as? ErrorData
            }
        }

    companion object {
        private const val EXTRA_LOGIN = "EXTRA_LOGIN"
        private const val EXTRA_ERROR_DATA = "EXTRA_ERROR_DATA"
        private const val EXTRA_ERROR_RESPONSE = "EXTRA_ERROR_RESPONSE"
        private const val EXTRA_PIN = "EXTRA_PIN"

        /**
         * Login is required, while pin, data and response may be null.
         */
        fun newInstance(
            login: String,
            pin: String?,
            data: ErrorData?,
            response: EnumServerResponse? = null
        ): PinSmsOtpLimitFragment {
            val fragment = PinSmsOtpLimitFragment()
            fragment.arguments = Bundle().apply {
                putString(EXTRA_LOGIN, login)
                putString(EXTRA_PIN, pin)
                putParcelable(EXTRA_ERROR_DATA, data)
                putSerializable(EXTRA_ERROR_RESPONSE, response)
            }
            return fragment
        }
    }

    /**
     * The host activity gets the stored phone and pin back, and this fragment always passes null
     * for codeData.
     */
    fun interface Listener {
        fun onResendSmsCode(phone: String?, codeData: PinCodeConfirmData?, pin: String?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.header.closeButton.setOnClickListener {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the activity's back
            // stack, not only this fragment.
            requireActivity().supportFragmentManager.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }

        UtilWithoutContext.hideKeyboardFromFragment(this)

        updateConfirmView(errorData, R.string.registration_phone_confirm_repeat_text_new)
    }

    private fun updateConfirmView(data: ErrorData?, errorId: Int) {
        // This cancels a tick left over from an earlier call; with no view, nothing is removed.
        view?.removeCallbacks(repeatCallback)
        // Seconds are used, so that the value can be compared directly with the expired value.
        val current = System.currentTimeMillis() / 1000
        val expire = data?.expired?.toLong() ?: (current + TimeUnit.MINUTES.toSeconds(1))
        repeatCallback = Runnable {
            // Any exception inside a tick is swallowed. If it is thrown before the repost, the
            // countdown simply stops.
            try {
                val currentAtTick = System.currentTimeMillis() / 1000
                with(viewBinding.baseLayout) {
                    // The comparison is >= so the tick at the expiry second still shows 0. For
                    // example, with expire=100 and now=98 the text shows 2, then 1, then 0, and at
                    // 101 the button appears.
                    if (expire >= currentAtTick) {
                        refreshCodeText.visibility = View.VISIBLE
                        refreshButtonSms.visibility = View.GONE
                        val diff = expire - currentAtTick
                        refreshCodeText.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.textIconSecondary,
                                context?.theme
                            )
                        )
                        refreshCodeText.text = buildCodeText(diff, errorId)
                        // The tick reposts itself by reading the field, and once the view is
                        // destroyed view is null, so no further ticks are scheduled.
                        view?.postDelayed(repeatCallback, 1000)
                    } else {

                        refreshCodeText.visibility = View.GONE
                        refreshButtonSms.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.textIconSecondary,
                                context?.theme
                            )
                        )
                        refreshButtonSms.visibility = View.VISIBLE
                        refreshButtonSms.setOnClickListener {
                            listener?.onResendSmsCode(
                                phone,
                                null,
                                pin
                            )
                        }
                    }
                }
            } catch (_: Exception) {
            }
        }
        // The first tick is queued rather than run inline, so the text updates after onViewCreated
        // returns.
        view?.post(repeatCallback)
    }

    /**
     * A null errorId falls back to the same default message, and a null lookup result becomes an
     * empty string.
     */
    private fun buildCodeText(diff: Long, errorId: Int?): SpannableStringBuilder {
        val diffString: String = UtilWithoutContext.durationToString(diff)
        val text: String =
            (if (errorId != null) {
                localizationHelper.getStringByResId(errorId, diffString)
            } else {
                localizationHelper.getStringByResId(
                    R.string.registration_phone_confirm_repeat_text_new,
                    diffString
                )
            }) ?: ""
        // The first match of the formatted duration is found inside the localized text, so the
        // colour follows the duration wherever a translation places it.
        val positionOfDuration = text.indexOf(diffString)
        val ssb = SpannableStringBuilder(text)
        // The colour is -1 when no context is attached.
        val color = context?.let { ContextCompat.getColor(it, R.color.systemRed100) } ?: -1
        // With INCLUSIVE_EXCLUSIVE, text inserted at the span start takes the colour, while text
        // appended at its end does not.
        ssb.setSpan(
            ColoredSpan(color),
            positionOfDuration,
            positionOfDuration + diffString.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return ssb
    }
}
