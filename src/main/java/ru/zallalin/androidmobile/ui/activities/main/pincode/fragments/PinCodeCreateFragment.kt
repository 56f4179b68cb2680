/*
 * Shows the PIN-code creation prompt, reports the popup view to analytics and forwards its two
 * button taps to a listener. The listener comes from the host context or, if it listens too, the
 * parent fragment, and is cleared in onDetach. On view creation it passes a device id from a
 * logger event, built without setting any fields, to the view model.
 */
package ru.zallalin.androidmobile.ui.activities.main.pincode.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.getAnalytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.api.UILoggerEvent
import ru.zallalin.androidmobile.databinding.FragmentCreatePinCodeBinding
import ru.zallalin.androidmobile.ui.activities.main.pincode.viewmodels.PinCodeViewModel

class PinCodeCreateFragment : Fragment() {

    companion object {
        const val TAG = "BottomSheetCreatePinCode"
        fun newInstance(): PinCodeCreateFragment {
            return PinCodeCreateFragment()
        }
    }

    interface IPinCodeCreateListener {
        fun onPinCodeCreateStart()
        fun onPinCodeCreateSkip()
    }

    /**
     * BIND only binds to the view inflated in onCreateView, so the binding is usable only once
     * that view exists.
     */
    private val viewBinding: FragmentCreatePinCodeBinding by viewBinding(CreateMethod.BIND)
    private var listener: IPinCodeCreateListener? = null
    private val viewModel: PinCodeViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IPinCodeCreateListener) listener = context
        // A listening parent fragment takes precedence over the host
        if (parentFragment is IPinCodeCreateListener) listener = parentFragment as IPinCodeCreateListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment manager adds the view to the container itself, so it is not attached here.
        return inflater.inflate(R.layout.fragment_create_pin_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getAnalytics().sendPopupView(LoggerableUtils.getElementBlock(view))
        val event = UILoggerEvent.newBuilder().build()

        viewModel.postSetPinCodeStatus(event.deviceId)
        // If neither host nor parent implements the listener, or after detaching, taps on either
        // button do nothing.
        viewBinding.cancelButton.setOnClickListener { listener?.onPinCodeCreateSkip() }
        viewBinding.mainButton.setOnClickListener { listener?.onPinCodeCreateStart() }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
