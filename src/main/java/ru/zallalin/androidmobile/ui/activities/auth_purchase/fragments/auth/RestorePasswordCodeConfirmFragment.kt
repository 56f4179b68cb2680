/*
 * Shows the password-restore step where the user types a new password and the confirmation code
 * sent to their phone, then submits both through the view model. `newInstance` packs the phone
 * data into the arguments, and `onViewCreated` reads the phone number and the code expiry from
 * them. The confirm button validates both fields locally before posting, then notifies the host
 * listener on success or puts the server error under the code field. The `expire` field and the
 * `repeatCallback` runnable drive a once-per-second countdown on the view that decides whether the
 * refresh-code button or the remaining-time text is visible.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentEnterRestorePassConfirmCodeBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IRestorePasswordListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.RestorePasswordCodeConfirmViewModel
import ru.zallalin.androidmobile.ui.validation.CodeConfirmValidator
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.PasswordValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult

/**
 * Implements `IValidationServerResult`, so every server error type from either request goes
 * through `onValidationResult`.
 */
class RestorePasswordCodeConfirmFragment : FragmentLoggerable(R.layout.fragment_enter_restore_pass_confirm_code),
    IValidationServerResult<EnumServerResponse> {

    private val viewBinding: FragmentEnterRestorePassConfirmCodeBinding by viewBinding(CreateMethod.BIND)

    /**
     * The view model is scoped to the host activity, so other fragments of the same activity share
     * it.
     */
    private val viewModel: RestorePasswordCodeConfirmViewModel by activityViewModels()

    /**
     * This is set only when the host activity implements the interface; otherwise it stays null
     * and the success callback is skipped.
     */
    private var listener: IRestorePasswordListener? = null

    /**
     * Expiry time in epoch seconds, because it is compared with `currentTimeMillis() / 1000`. A
     * value of 0 counts as already expired, so the refresh button shows at once.
     */
    private var expire: Long = 0

    private var originData: PhoneCodeConfirmData? = null

    private var repeatCallback: Runnable? = null

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.AUTH, ScreenInfo.ScreenAttribute.RECOVER_PASSWORD_CODE)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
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
        originData = arguments?.getParcelable(EXTRA_PHONE_DATA)
        expire = originData?.expireLong ?: 0
        initView()
    }

    private fun initView() = viewBinding.apply {
        header.backButton.setOnClickListener { requireActivity().onBackPressed() }
        baseLayout.apply {
            tilcPass.setValidator(PasswordValidator())
            tilcCodeConfirm.setValidator(CodeConfirmValidator())

            confirmCodeButton.setOnClickListener {
                // Non-short-circuit `and` runs both checks, so both fields show their errors
                // together.
                if (checkPassword() and checkCode()) {
                    val phone = originData?.phone
                    val password = tilcPass.text
                    val code = tilcCodeConfirm.text
                    if (code.isNotEmpty()) {
                        viewModel.postAuthPassPhoneResetConfirm(phone, password, code).observe(viewLifecycleOwner) {
                            if (it.type == EnumServerResponse.Valid) {
                                UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(R.string.pass_restore_success_after_confirm))
                                listener?.onRestorePassSuccess()
                            } else {
                                onValidationResult(it.type)
                            }
                        }
                    }
                }
            }

            refreshCodeButton.setOnClickListener {
                viewModel.postAuthPassPhoneReset(originData?.phone).observe(viewLifecycleOwner) {
                    // A null emission is ignored: the countdown and the error views stay as they
                    // were.
                    if (it != null) {
                        val data = it.data
                        if (it.type == EnumServerResponse.Valid) {
                            // The new expiry restarts the countdown. A response without data gives
                            // 0, which shows the refresh button again straight away.
                            expire = data?.expireLong ?: 0
                            updateRepeatCodeView()
                        } else {
                            onValidationResult(it.type)
                        }
                    }
                }
            }

            updateRepeatCodeView()
        }
    }

    /**
     * `validate` returns bit flags. `TooShort` is tested first, so when both length flags are set
     * only the too-short message appears. Any other flags count as valid and clear the error.
     */
    private fun checkPassword(): Boolean = viewBinding.baseLayout.tilcPass.let {
        val res = it.validate()
        when {
            res and ValidationResult.TooShort > 0 -> {
                setError(it, R.string.error_pass_reg_is_too_short)
                false
            }

            res and ValidationResult.TooLong > 0 -> {
                setError(it, R.string.error_input_text_is_too_long)
                false
            }

            else -> {
                setError(it, null)
                true
            }
        }
    }

    /**
     * Same flag handling as `checkPassword`, but with messages for the confirmation code.
     */
    private fun checkCode(): Boolean = viewBinding.baseLayout.tilcCodeConfirm.let {
        val res = it.validate()
        when {
            res and ValidationResult.TooShort > 0 -> {
                setError(it, R.string.error_registration_phone_code_too_short)
                false
            }

            res and ValidationResult.TooLong > 0 -> {
                setError(it, R.string.error_mobile_code_text_is_too_long)
                false
            }

            else -> {
                setError(it, null)
                true
            }
        }
    }

    /**
     * Every server error is shown under the code field, whichever input caused it.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        viewBinding.baseLayout.apply {
            setError(tilcCodeConfirm, result.resId)
        }
    }

    /**
     * Posts to the UI thread, so it works from any thread. A null `errorId` clears the field's
     * error.
     */
    private fun setError(input: TextInputLayoutCustom?, errorId: Int?) {
        activity?.runOnUiThread {
            input?.setError(errorId?.let { localizationHelper.getStringByResId(it) })
        }
    }

    private fun updateRepeatCodeView() {
        // Cancels any pending tick first, so only one countdown loop runs. Without this, each
        // refresh would add another loop.
        view?.removeCallbacks(repeatCallback)
        repeatCallback = Runnable {
            try {
                val timeNow = System.currentTimeMillis() / 1000
                viewBinding.baseLayout.apply {
                    // Example: with `expire` = 1000 and `now` = 940, the text shows
                    // `durationToString(60)` and the tick is scheduled again in 1 s. At `now` =
                    // 1000 it shows 0 left. At 1001 the button returns.
                    if (expire >= timeNow) {
                        refreshCodeButton.visibility = View.GONE
                        refreshCodeText.visibility = View.VISIBLE
                        refreshCodeText.text = localizationHelper.getStringByResId(
                            R.string.registration_phone_confirm_repeat_text, UtilWithoutContext.durationToString(expire - timeNow)
                        )
                        // Reposts whichever runnable `repeatCallback` holds when this line runs,
                        // so the loop keeps going until expiry or until `updateRepeatCodeView`
                        // replaces it.
                        view?.postDelayed(repeatCallback, 1000)
                    } else {
                        refreshCodeButton.visibility = View.VISIBLE
                        refreshCodeText.visibility = View.GONE
                    }
                }
            } catch (ignore: Exception) {
            }
        }
        // The first tick is posted rather than run directly, so it runs on the view's message
        // queue after the current work.
        view?.post(repeatCallback)
    }

    companion object {

        private const val EXTRA_PHONE_DATA = "EXTRA_PHONE_DATA"

        /**
         * Stores the data in the arguments bundle, where `onViewCreated` reads it back under the
         * same key.
         */
        fun newInstance(data: PhoneCodeConfirmData) = RestorePasswordCodeConfirmFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_PHONE_DATA, data)
            }
        }
    }
}
