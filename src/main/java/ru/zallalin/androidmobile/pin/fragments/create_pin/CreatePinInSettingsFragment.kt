package ru.zallalin.androidmobile.pin.fragments.create_pin

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.android.codeconfirmedittext.CodeConfirmEditText
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.databinding.FragmentCreatePinInSettingsBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.pin.viewmodels.PinViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

/**
 * Creating a PIN from the settings: the PIN entered here is confirmed by a code sent to the
 * account's phone (or, without a phone, after adding one).
 */
class CreatePinInSettingsFragment : Fragment(R.layout.fragment_create_pin_in_settings) {

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        } else if (parentFragment is Listener) {
            listener = parentFragment as? Listener
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface Listener {
        fun onRequestSendSms(code: String, phone: String)
        fun onAddPhoneNumber(code: String)
    }

    private val viewBinding: FragmentCreatePinInSettingsBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: PinViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.sendPopupView(viewBinding.root.block)
        viewBinding.header.closeButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        viewBinding.baseLayout.apply {
            txtCodeEntry.requestFocus()
            txtCodeEntry.setValidator(object : Validator<CodeConfirmEditText>() {
                override fun validate(editText: CodeConfirmEditText?): Int {
                    return ValidationUitls.checkConfirmPinCode(editText?.text.toString())
                }
            })
            txtCodeEntry.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    setError(null)
                }
            })
            confirmButton.setOnClickListener { sendPin() }
        }
    }

    private fun sendPin() {
        val input = viewBinding.baseLayout.txtCodeEntry
        val result = input.validate()
        if (result and ValidationResult.IsEmpty > 0 || result and ValidationResult.TooShort > 0) {
            setError(R.string.error_pin_code_is_empty)
            return
        }
        setError(null)
        viewModel.accountInfo.observeOnce(viewLifecycleOwner) { accountInfo ->
            val phone = accountInfo.phone
            if (phone.isNullOrEmpty()) {
                listener?.onAddPhoneNumber(input.text.toString())
            } else {
                listener?.onRequestSendSms(input.text.toString(), phone)
            }
        }
    }

    private fun setError(error: Int?) {
        viewBinding.baseLayout.txtCodeEntry.setError(error?.let { localizationHelper.getStringByResId(it) })
    }

    companion object {
        fun newInstance(): CreatePinInSettingsFragment = CreatePinInSettingsFragment()
    }
}
