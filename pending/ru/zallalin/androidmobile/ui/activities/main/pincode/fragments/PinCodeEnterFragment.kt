/*
 * Shows a PIN entry screen that checks the PIN locally, then either verifies it with the server or
 * disables it, depending on a checkbox. The main button sends the PIN to validateMainClick or
 * disabledPinCode. Both paths run checkPin first, watch the LiveData the view model returns,
 * update pinCodeHelper and either notify the listener of success or turn the server error into a
 * localized message through handleError. Every error message goes through setError, which runs on
 * the UI thread, and a null message id clears the error.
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
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.AnalyticsClient
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentEnterPinCodeBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.pinCodeHelper
import ru.zallalin.androidmobile.ui.activities.main.pincode.viewmodels.PinCodeViewModel
import ru.zallalin.androidmobile.ui.validation.PinCodeValidator

class PinCodeEnterFragment : Fragment() {

    /**
     * Callbacks to the host. The host can be the activity or the parent fragment.
     */
    interface IPinCodeEnterListener {
        fun onPinCodeEnterDelete()
        fun onPinCodeEnterSuccess()
        fun onPinCodeEnterClose()
    }

    private var listener: IPinCodeEnterListener? = null

    private val viewModel: PinCodeViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IPinCodeEnterListener) {
            listener = context
        }

        // The parent fragment is checked after the context, so when both implement the interface
        // the parent fragment becomes the listener.
        val parent = parentFragment
        if (parent is IPinCodeEnterListener) {
            listener = parent
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_enter_pin_code, container, false)
    }

    /**
     * CreateMethod.BIND binds to a view that already exists, so onCreateView must keep inflating
     * this same layout.
     */
    private val viewBinding: FragmentEnterPinCodeBinding by viewBinding(CreateMethod.BIND)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // analytics logger
        analytics.sendPopupView(LoggerableUtils.getElementBlock(view))

        setCloseButtonVisibility()

        // Calls the toggle's click handler once when the view is created. The safe call does
        // nothing if the layout has no toggle.
        viewBinding.tilcPin.toggleLayout?.callOnClick()

        viewBinding.tilcPin.validator = PinCodeValidator()
        viewBinding.mainButton.setOnClickListener {
            if (viewBinding.requestCheckbox.isChecked) {
                disabledPinCode()
            } else {
                validateMainClick()
            }
        }
        viewBinding.deleteButton.setOnClickListener {
            listener?.onPinCodeEnterDelete()
        }
        // The top fragment is read once here and is not read again when focus changes. Losing
        // focus validates the PIN only if this fragment was the last one in the activity's
        // fragment manager when the view was created.
        val fragments = requireActivity().supportFragmentManager.fragments
        val topFragment = fragments.lastOrNull()
        viewBinding.tilcPin.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && topFragment == this) {
                checkPin()
            }
        }
    }

    private fun setCloseButtonVisibility() {
        // first() waits until the profile emits once. Only child profiles get a visible, clickable
        // close button. INVISIBLE keeps the button's space in the layout.
        lifecycleScope.launch {
            val curProfile = authManager.currentProfile.first()
            if (curProfile.isChild) {
                viewBinding.closeButton.visibility = View.VISIBLE
                viewBinding.closeButton.setOnClickListener {
                    listener?.onPinCodeEnterClose()
                }
            } else {
                viewBinding.closeButton.visibility = View.INVISIBLE
            }
        }
    }

    private fun validateMainClick() {
        viewBinding.tilcPin.error = null
        if (checkPin()) {
            // Each click creates a new LiveData and a new observer, both tied to
            // viewLifecycleOwner, so they stop when the view is destroyed.
            val result = viewModel.postCheckPinCode(viewBinding.tilcPin.text)
            result.observe(viewLifecycleOwner) { wrapper ->
                if (wrapper is ResultWrapper.Success) {
                    pinCodeHelper.setPinEntered()
                    listener?.onPinCodeEnterSuccess()
                } else if (wrapper is ResultWrapper.GenericError) {
                    AnalyticsClient.instance.sendError(wrapper.code)
                    // For these two errors the PIN is also marked disabled locally, and the error
                    // message is still shown below.
                    if (wrapper.serverError == EnumServerResponse.PIN_NOT_FOUND || wrapper.serverError == EnumServerResponse.PIN_ALREADY_DISABLED) {
                        pinCodeHelper.setPinStatusDisabled()
                    }
                    handleError(wrapper)
                }
            }
        }
    }

    /**
     * On success the PIN is marked disabled, and the same onPinCodeEnterSuccess callback as the
     * check path is called.
     */
    private fun disabledPinCode() {
        viewBinding.tilcPin.error = null
        if (checkPin()) {
            val result = viewModel.postDisabledPinCode(viewBinding.tilcPin.text)
            result.observe(viewLifecycleOwner) { wrapper ->
                if (wrapper is ResultWrapper.Success) {
                    pinCodeHelper.setPinStatusDisabled()
                    listener?.onPinCodeEnterSuccess()
                } else if (wrapper is ResultWrapper.GenericError) {
                    handleError(wrapper)
                    AnalyticsClient.instance.sendError(wrapper.code)
                }
            }
        }
    }

    /**
     * Results that are not GenericError are ignored. PIN_NOT_FOUND and PIN_ALREADY_DISABLED show
     * the same message, and any other server error shows the generic PIN message.
     */
    private fun handleError(result: ResultWrapper<*>) {
        if (result is ResultWrapper.GenericError) {
            val error = result.serverError
            when (error) {
                EnumServerResponse.INVALID_PIN ->
                    setError(viewBinding.tilcPin, R.string.error_pin_code_is_wrong)
                EnumServerResponse.PIN_TRIES_EXCEEDED ->
                    setError(viewBinding.tilcPin, R.string.error_pin_code_tries_exceeded)
                EnumServerResponse.PIN_NOT_FOUND ->
                    setError(viewBinding.tilcPin, R.string.error_pin_code_not_found)
                EnumServerResponse.PIN_ALREADY_DISABLED ->
                    setError(viewBinding.tilcPin, R.string.error_pin_code_not_found)
                else -> setError(viewBinding.tilcPin, R.string.error_pin_code)
            }
        }
    }

    /**
     * The empty flag is checked first, so a result of 10 (both flags set) shows only the empty
     * message. A result of 8 shows the too-short message, and 0 clears the error and returns true.
     */
    private fun checkPin(): Boolean {
        val errorValidate = viewBinding.tilcPin.validate()
        // validate() returns bit flags: 2 = empty, 8 = too short
        return if ((errorValidate and 2) > 0) {
            setError(viewBinding.tilcPin, R.string.error_pin_code_is_empty)
            false
        } else if ((errorValidate and 8) > 0) {
            setError(viewBinding.tilcPin, R.string.error_pin_code_too_short)
            false
        } else {
            setError(viewBinding.tilcPin, null)
            true
        }
    }

    /**
     * Returns without doing anything once the fragment is not attached to an activity.
     * runOnUiThread runs the block at once when the caller is already on the UI thread.
     */
    private fun setError(input: TextInputLayoutCustom?, @StringRes errorId: Int?) {
        val activity = activity ?: return
        activity.runOnUiThread {
            if (input == null) {
                return@runOnUiThread
            }
            val text = errorId?.let { localizationHelper.getStringByResId(it) }
            input.error = text
        }
    }

    override fun onDetach() {
        super.onDetach()
        // After detach, every listener?. call in this fragment does nothing.
        listener = null
    }

    companion object {
        const val TAG = "BottomSheetEnterPinCode"

        /**
         * Takes no arguments and puts nothing in a Bundle.
         */
        fun newInstance(): PinCodeEnterFragment = PinCodeEnterFragment()
    }
}
