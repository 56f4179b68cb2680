/*
 * Shows a form that collects an email address, checks it locally and sends it through
 * PinCodeViewModel, then reports success or close to a listener. The listener comes from the host
 * activity or the parent fragment and is dropped on detach. The field is checked on focus loss and
 * again on the main button click. Only a valid address is posted, and server errors are mapped to
 * messages on the same field. Every error update goes through setError, which posts it to the UI
 * thread.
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
import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.getAnalytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentAddEmailForPinCodeBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.main.pincode.viewmodels.PinCodeViewModel
import ru.zallalin.androidmobile.ui.validation.EmailValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult

class PinCodeAddEmailFragment : Fragment() {
    /**
     * Callbacks the host implements. The close callback has an empty default, so a host may handle
     * only success.
     */
    interface IPinCodeAddEmailListener {
        fun onPinCodeAddEmailSuccess()
        fun onPinCodeAddEmailClose() {}
    }

    /**
     * The binding wraps the view returned by onCreateView, so it is usable only from onViewCreated
     * onward.
     */
    private val viewBinding: FragmentAddEmailForPinCodeBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: PinCodeViewModel by viewModels()
    private var listener: IPinCodeAddEmailListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IPinCodeAddEmailListener) {
            listener = context
        }
        // This check runs after the activity check, so a parent fragment that implements the
        // interface replaces an activity that also does.
        if (parentFragment is IPinCodeAddEmailListener) {
            listener = parentFragment as IPinCodeAddEmailListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_email_for_pin_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getAnalytics().sendPopupView(LoggerableUtils.getElementBlock(view))

        with(viewBinding) {
            tilcEmail.setValidator(EmailValidator())
            closeButton.setOnClickListener { listener?.onPinCodeAddEmailClose() }
            mainButton.setOnClickListener {
                validateMainClick()
            }
        }

        // Captured once when the view is created and compared by reference later. Focus-loss
        // validation therefore runs only if this fragment was the last one in the activity's
        // fragment manager at that moment.
        val activeFragment = getActiveFragments()

        viewBinding.tilcEmail.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                //проверка ввода только для текущего фрагмента
                if (activeFragment == this){
                    checkEmail()
                }
            }
        }

    }

    private fun validateMainClick() {
        // Clears any earlier server or validation error before the field is checked again.
        viewBinding.tilcEmail.setError(null)
        if (checkEmail()) {
            with(viewModel) {
                val data = postSetEmail(viewBinding.tilcEmail.getText())
                // Each click that passes validation makes a new post and a new observer. States
                // other than Success and GenericError are ignored.
                data.observe(viewLifecycleOwner) { wrapper ->
                    when (wrapper) {
                        is ResultWrapper.Success -> {
                            listener?.onPinCodeAddEmailSuccess()
                        }
                        is ResultWrapper.GenericError -> {
                            handleError(wrapper)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    private fun checkEmail(): Boolean {
        val emailValidation = viewBinding.tilcEmail.validate()
        // validate() returns a bit mask. IsEmpty is tested first, so input with both bits set
        // shows the empty-field message, not the format message.
        return when {
            (emailValidation and ValidationResult.IsEmpty) > 0 -> {
                setError(viewBinding.tilcEmail, R.string.error_pin_code_email_is_empty)
                false
            }
            (emailValidation and ValidationResult.InvalidFormat) > 0 -> {
                setError(viewBinding.tilcEmail, R.string.error_email_is_not_valid)
                false
            }
            else -> {
                setError(viewBinding.tilcEmail, null)
                true
            }
        }

    }

    private fun handleError(result: ResultWrapper<*>) {
        if (result is ResultWrapper.GenericError) {
            // Server codes other than the two known email conflicts fall through to the generic
            // restart message.
            when (result.serverError) {
                EnumServerResponse.EMAIL_ALREADY_IN_USE -> setError(
                    viewBinding.tilcEmail,
                    R.string.error_pin_code_email_already_in_use
                )
                EnumServerResponse.USER_EMAIL_EXISTS -> setError(
                    viewBinding.tilcEmail,
                    R.string.error_pin_code_user_email_exists
                )
                else -> setError(viewBinding.tilcEmail, R.string.error_pin_code_restart)
            }
        }
    }

    private fun setError(input: TextInputLayoutCustom?, errorId: Int?) {
        // When the fragment has no activity, the block never runs and the error is not shown.
        activity?.runOnUiThread {
            input?.setError(
                if (errorId != null) localizationHelper.getStringByResId(
                    errorId
                ) else null
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener stops any later result from reaching a host this fragment has
        // left.
        listener = null
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    private fun getActiveFragments(): Fragment? {
        // Returns null when the activity's fragment manager holds no fragments.
        return requireActivity().supportFragmentManager.fragments.lastOrNull()
    }

    companion object {
        const val TAG = "BottomSheetAddEmailPinCode"
        fun newInstance() = PinCodeAddEmailFragment()
    }
}
