/*
 * Displays the phone number passed to it, formatted, and offers two exits: the main button asks
 * the host activity to switch to SMS confirmation, and the close button acts as a back press. The
 * phone and pin travel only through the argument bundle built by newInstance, and the host
 * activity receives them through the Listener it implements.
 */
package ru.zallalin.androidmobile.pin.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.databinding.FragmentPinTelegramUnavailableErrorBinding
import ru.zallalin.androidmobile.models.api_models.pin.PinCodeConfirmData
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.validation.ValidationUitls

class PinTelegramUnavailableFragment :
    FragmentLoggerable(R.layout.fragment_pin_telegram_unavailable_error) {

    /**
     * Set only when the host activity implements Listener, so otherwise the main button does
     * nothing.
     */
    private var listener: Listener? = null
    private val viewBinding: FragmentPinTelegramUnavailableErrorBinding by viewBinding(
        CreateMethod.BIND
    )

    /**
     * Read from arguments on each access, and null when the fragment was built without
     * newInstance.
     */
    private val phone: String?
        get() = arguments?.getString(EXTRA_PHONE)

    private val pin: String?
        get() = arguments?.getString(EXTRA_PIN)

    override fun initScreenInfo() {
        //no-op
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to a detached activity.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.sendPopupView(viewBinding.root.block)
        viewBinding.baseLayout.txtPhoneTitle.text = ValidationUitls.formatPhoneNumber(phone)
        viewBinding.baseLayout.mainButton.setOnClickListener {
            // No confirmation data exists on this screen, so codeData is always null.
            listener?.onSwitchToSmsConfirm(phone, null, pin)
        }
        viewBinding.header.closeButton.setOnClickListener {
            // Routes through the dispatcher so any registered back callbacks run.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    companion object {

        const val EXTRA_PHONE = "EXTRA_PHONE"
        /**
         * The pin getter and newInstance both use this constant, so they stay in sync.
         */
        const val EXTRA_PIN = "EXTRA_LOGIN"
        fun newInstance(phone: String?, pin: String?) = PinTelegramUnavailableFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_PHONE, phone)
                putString(EXTRA_PIN, pin)
            }
        }
    }

    interface Listener {
        fun onSwitchToSmsConfirm(phone: String?, codeData: PinCodeConfirmData?, pin: String?)
    }
}
