/*
 * Shows a PIN entry form, checks the entered PIN locally, posts it through the view model and
 * reports the outcome to a host listener. The host is picked up on attach from the activity or the
 * parent fragment. Local checks run when the main button is pressed and when the field loses
 * focus, and only a PIN that passes them is posted. The server result is observed for the view's
 * lifetime, and errors appear as localized strings set on the UI thread.
 */
package ru.zallalin.androidmobile.ui.activities.main.pincode.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.databinding.FragmentSettingPinCodeBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.main.pincode.viewmodels.PinCodeViewModel
import ru.zallalin.androidmobile.ui.validation.PinCodeValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult

class PinCodeSetFragment : Fragment() {

    companion object {
        const val TAG = "BottomSheetSettingPinCode"

        fun newInstance(): PinCodeSetFragment = PinCodeSetFragment()
    }

    interface IPinCodeSetListener {
        fun onPinCodeSetCreate()
        fun onPinCodeSetClose()
    }

    /**
     * Binds to the view returned by onCreateView instead of inflating one, so onCreateView must
     * keep inflating fragment_setting_pin_code.
     */
    private val viewBinding: FragmentSettingPinCodeBinding by viewBinding(CreateMethod.BIND)

    private var listener: IPinCodeSetListener? = null

    private val viewModel: PinCodeViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IPinCodeSetListener) {
            listener = context
        }

        // Checked after the activity, so a parent fragment implementing the interface takes
        // precedence over an activity that also does.
        if (parentFragment is IPinCodeSetListener) {
            listener = parentFragment as IPinCodeSetListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_setting_pin_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analytics.sendPopupView(LoggerableUtils.getElementBlock(view))

        // Fires one click on the custom input's toggle, if it has one, each time the view is
        // created.
        viewBinding.tilcPin.toggleLayout?.callOnClick()
        viewBinding.tilcPin.setValidator(PinCodeValidator())

        viewBinding.cancelButton.setOnClickListener {
            listener?.onPinCodeSetClose()
        }

        viewBinding.mainButton.setOnClickListener {
            validateMainClick()
        }

        val supportFragmentManager = requireActivity().supportFragmentManager
        // Taken once, when the view is created. A fragment placed in a parent's child manager is
        // not in this list, so for it the focus check below never runs.
        val lastFragment = supportFragmentManager.fragments.lastOrNull()

        viewBinding.tilcPin.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && lastFragment == this) {
                checkPin()
            }
        }
    }

    private fun validateMainClick() {
        // Clears the previous error before validating again.
        viewBinding.tilcPin.error = null

        if (checkPin()) {
            val pinCode: String = viewBinding.tilcPin.text
            // On success the host is notified and then the event is logged. A GenericError shows
            // the generic PIN error and sends its code to analytics, and any other result is
            // ignored.
            viewModel.postSetPinCode(pinCode)
                .observe(viewLifecycleOwner) { wrapper ->
                    when (wrapper) {
                        is ResultWrapper.Success -> {
                            listener?.onPinCodeSetCreate()
                            analytics.sendPinCodeCreate(LoggerableUtils.getElementBlock(view))
                        }

                        is ResultWrapper.GenericError -> {
                            setError(viewBinding.tilcPin, R.string.error_pin_code)

                            analytics.sendError(wrapper.code)
                        }

                        else -> {
                        }
                    }
                }
        }
    }

    private fun checkPin(): Boolean {
        val tilc = viewBinding.tilcPin
        // validate() returns a set of error bit flags
        val validate = tilc.validate()
        // Empty is tested before too short, so a result carrying both flags shows only the empty
        // message. A result with neither flag clears the error and returns true.
        return when {
            (validate and ValidationResult.IsEmpty) > 0 -> {
                setError(tilc, R.string.error_pin_code_is_empty)
                false
            }
            (validate and ValidationResult.TooShort) > 0 -> {
                setError(tilc, R.string.error_pin_code_too_short)
                false
            }
            else -> {
                setError(tilc, null)
                true
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped so that later results or clicks do not reach a detached host.
        listener = null
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    private fun setError(input: TextInputLayoutCustom?, @StringRes errorId: Int?) {
        // If the fragment has no activity, nothing is shown. A null errorId passes null, which
        // clears the field's error.
        activity?.runOnUiThread {
            input?.setError(errorId?.let { localizationHelper.getStringByResId(it) })
        }
    }
}
