/*
 * Shows a screen where the user enters a TV login code, checks it locally, and sends it for
 * confirmation. The code may arrive prefilled through the fragment arguments set by newInstance. A
 * tap on the login button starts a loader and runs local validation via checkCode. If the code
 * passes, it is posted through the activity-scoped view model, and the server response becomes
 * either a success callback to the host or an error on the code field. setError both shows the
 * localized message and stops the loader.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.android.codeconfirmedittext.CodeConfirmEditText
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentSettingsTvCodeLoginBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.viewmodels.AppSettingsTvCodeLoginViewModel
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

class SettingTvCodeLoginFragment : FragmentLoggerable(R.layout.fragment_settings_tv_code_login) {
    /**
     * The host activity implements this to learn when the login succeeds or the back button is
     * pressed.
     */
    interface ISettingTvCodeLoginFragmentListener {
        fun onTvCodeLoginSuccess()

        fun onTvCodeLoginClose()
    }

    /** Layout */
    private val binding: FragmentSettingsTvCodeLoginBinding by viewBinding(CreateMethod.BIND)

    /** ViewModel */
    private val viewModel: AppSettingsTvCodeLoginViewModel by activityViewModels()

    /** Variables */
    private var listener: ISettingTvCodeLoginFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The listener is set only when the host activity implements the interface; otherwise it
        // stays null and both callbacks are skipped.
        if (context is ISettingTvCodeLoginFragmentListener) {
            listener = context
        }
    }

    /** start */
    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
                ScreenInfo.ScreenType.LOGIN,
                ScreenInfo.ScreenAttribute.SETTINGS_CODE_TV
            )
    }

    /** logic */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.mainLayout) {
            fillHeader()

            // Validation returns a bit set of ValidationResult flags, which checkCode then reads
            // in priority order.
            editTextCode.setValidator(object : Validator<CodeConfirmEditText>() {
                override fun validate(view: CodeConfirmEditText?): Int {
                    val string = view?.text.toString()

                    return ValidationUitls.checkConfirmCode(string)
                }
            })

            // The loader starts before validation; a failed check hides it again through setError
            // with a non-null message.
            btnLogin.setOnClickListener {
                btnLogin.showLoader()
                validateMainClick()
            }

            // Focus is requested only when no code was passed in, so a prefilled code does not
            // open the keyboard.
            val code: String? = arguments?.getString(EXTRA_TV_CODE)
            editTextCode.setText(code)
            if (code.isNullOrEmpty()) {
                editTextCode.requestFocus()
            }
        }
    }

    private fun validateMainClick() {
        with(binding.mainLayout) {
            // Focus is cleared only when there is text, so an empty field keeps focus for its
            // error.
            if (editTextCode.text?.isNotEmpty() == true) editTextCode.clearFocus()

            UtilWithoutContext.hideKeyboardFromFragment(this@SettingTvCodeLoginFragment)

            if (checkCode()) {
                // The masked field text is turned into the plain code before it is sent.
                val formatCodeFromMask = UtilWithoutContext.formatCodeFromMask(editTextCode.text.toString())!!
                val responseLiveData: LiveData<EnumServerResponse> = viewModel.postTvCode(formatCodeFromMask)
                // Each valid click makes a new request and a new observer, bound to the view
                // lifecycle so it stops when the view is destroyed.
                responseLiveData.observe(this@SettingTvCodeLoginFragment.viewLifecycleOwner) { response: EnumServerResponse? ->
                    when (response) {
                        // On success the loader is hidden here, because setError is never called
                        // with a message on this path.
                        EnumServerResponse.Valid -> {
                            listener?.onTvCodeLoginSuccess()
                            btnLogin.hideLoader()
                        }
                        EnumServerResponse.EXPIRED_CODE -> {
                            setError(input = editTextCode, errorId = R.string.error_tv_code_is_expired)
                        }
                        EnumServerResponse.CODE_NOT_FOUND -> {
                            setError(input = editTextCode, errorId = R.string.error_tv_code_is_not_found)
                        }
                        EnumServerResponse.SAME_INVALID_TV_CODE -> {
                            setError(input = editTextCode, errorId = R.string.error_tv_code_is_matches_old)
                        }
                        EnumServerResponse.EXPIRED_TV_CODE -> {
                            setError(input = editTextCode, errorId = R.string.error_tv_code_is_expired_re_entered)
                        }
                        else -> {
                            setError(input = editTextCode, errorId = R.string.error_unknown)
                        }
                    }
                }
            }
        }
    }

    private fun checkCode(): Boolean {
        with(binding.mainLayout) {
            val status = editTextCode.validate()

            // Valid is tested first, so it wins over any other flag set at the same time. For
            // example, a status with both Valid and TooShort bits passes.
            return when {
                (status and ValidationResult.Valid) > 0 -> {
                    setError(editTextCode, null)
                    true
                }
                (status and ValidationResult.IsEmpty) > 0 -> {
                    setError(editTextCode, R.string.error_tv_code_is_empty)
                    false
                }
                (status and ValidationResult.TooShort) > 0 -> {
                    setError(editTextCode, R.string.error_tv_code_too_short)
                    false
                }
                (status and ValidationResult.TooLong) > 0 -> {
                    setError(editTextCode, R.string.error_megafon_phone_code_too_long)
                    false
                }
                (status and ValidationResult.InvalidFormat) > 0 -> {
                    setError(editTextCode, R.string.error_megafon_phone_code_invalid)
                    false
                }
                else -> {
                    setError(editTextCode, null)
                    true
                }
            }
        }
    }

    /**
     * A null errorId clears the field error and leaves the loader running, so after a passing
     * check the spinner stays until a response arrives.
     */
    private fun setError(input: CodeConfirmEditText?, errorId: Int?) {
        // This is posted to the UI thread so it can be called from the LiveData observer or the
        // click handler alike; if the fragment has no activity, nothing happens.
        activity?.runOnUiThread {
            input?.error = errorId?.let {
                binding.mainLayout.btnLogin.hideLoader()
                localizationHelper.getStringByResId(it)
            }
        }
    }
    /** end logic */

    /** init */
    private fun fillHeader() {
        /** Header */
        with(binding.headerLayout) {
            headerBackButton.setOnClickListener {
                listener?.onTvCodeLoginClose()
            }
            headerTitleView.text = localizationHelper.getStringByResId(R.string.settings_tv_code_login_title_new)
        }
    }
    /** end init */

    /** content */
    companion object {
        /**
         * This is the argument key under which newInstance stores the prefilled code and
         * onViewCreated reads it back.
         */
        private const val EXTRA_TV_CODE = "EXTRA_TV_CODE"

        /**
         * A null tvCode is stored as is, which leaves the field empty and focused.
         */
        fun newInstance(tvCode: String?): SettingTvCodeLoginFragment {
            return SettingTvCodeLoginFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_TV_CODE, tvCode)
                }
            }
        }
    }
    /** end content */
}
