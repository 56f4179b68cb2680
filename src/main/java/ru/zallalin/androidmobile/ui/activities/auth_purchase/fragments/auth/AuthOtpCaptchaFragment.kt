/*
 * Lets the user enter a captcha during one-time-code sign-in and hands the answer back through a
 * shared view model. newInstance passes in the captcha's ErrorData and the server response that
 * triggered it as fragment arguments, and the getters re-read them on every access. Confirming
 * validates the input, stores the text and captcha key in the activity-scoped AuthOtpViewModel,
 * and navigates back. Closing clears that data and asks the host activity to return to login.
 * Without ErrorData the captcha block is hidden and confirming passes nulls.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentOtpAuthCaptchaBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IAuthOtpListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.AuthOtpViewModel
import ru.zallalin.androidmobile.ui.validation.CaptchaValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult

class AuthOtpCaptchaFragment: FragmentLoggerable(R.layout.fragment_otp_auth_captcha) {

    companion object {
        private const val EXTRA_ERROR_DATA = "EXTRA_ERROR_DATA"
        private const val EXTRA_ERROR_RESPONSE = "EXTRA_ERROR_RESPONSE"
        /**
         * Either argument may be null. It is stored as given, and the getters below then return
         * null.
         */
        fun newInstance(data: ErrorData?, response: EnumServerResponse?): AuthOtpCaptchaFragment {
            val fragment = AuthOtpCaptchaFragment()
            val args = Bundle().apply {
                putParcelable(EXTRA_ERROR_DATA, data)
                putSerializable( EXTRA_ERROR_RESPONSE, response)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private val viewBinding: FragmentOtpAuthCaptchaBinding by viewBinding(CreateMethod.BIND)
    private val viewModel by activityViewModels<AuthOtpViewModel>()

    private var listener: IAuthOtpListener? = null

    /**
     * On API 33 and later this uses the typed getParcelable. Older versions fetch the value
     * untyped and cast it, so a missing or foreign value yields null instead of an exception.
     */
    private val captchaData: ErrorData?
        get() = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(EXTRA_ERROR_DATA, ErrorData::class.java)
            } else {
                args.getParcelable<Parcelable>(EXTRA_ERROR_DATA) as? ErrorData
            }
        }

    private val captchaResponse: EnumServerResponse?
        get() = arguments?.getSerializable(EXTRA_ERROR_RESPONSE) as? EnumServerResponse

    override fun initScreenInfo() {}

    /**
     * Only the activity is taken as listener. With a host that does not implement
     * IAuthOtpListener, the close button only clears the view model data.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IAuthOtpListener){
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding.header){
            root.setBackgroundColor(resources.getColor(R.color.grey160, context?.theme))
            closeButton.setOnClickListener {
                // Clearing the shared captcha data first leaves no stale answer or key behind.
                viewModel.setCaptchaData(null, null)
                listener?.onReturnToLogin()
            }
        }

        with(viewBinding.mainLayout){
            captchaLayout.tilcCaptcha.setValidator(CaptchaValidator())
            confirmCodeButton.setOnClickListener {
                if (checkCaptcha()){
                    UtilWithoutContext.hideKeyboardFromFragment(this@AuthOtpCaptchaFragment)
                    // An empty field is passed as null rather than as an empty string.
                    val captcha = captchaLayout.tilcCaptcha.text.takeIf { it.isNotEmpty() }
                    val captchaKey = captchaData?.key
                    viewModel.setCaptchaData(captcha, captchaKey)

                    // Returns to the previous screen. The answer travels only through the view
                    // model call above.
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        }

        viewBinding.mainLayout.captchaLayout.tilcCaptcha.focusAndShowKeyboard()

        refreshCaptcha()
    }

    /**
     * isNewCaptcha is false on first display and true when the user taps refresh. It is handed
     * unchanged to ErrorData.getImage.
     */
    private fun refreshCaptcha(isNewCaptcha: Boolean = false){
        viewBinding.mainLayout.captchaLayout.apply {
            val captchaData = captchaData
            // With no captcha to show, the block is hidden and nothing else is set up.
            if (captchaData == null){
                root.isVisible = false
                return
            }
            // The arguments stay the same, so this branch gives the same result on every refresh.
            if (captchaResponse == EnumServerResponse.CAPTCHA_IS_WRONG){
                tilcCaptcha.setError(localizationHelper.getStringByResId(R.string.auth_missing_phone_wrong_number_error_other))
            } else {
                tilcCaptcha.setError(null)
            }
            root.isVisible = true
            tilcCaptcha.setText(null)
            // Set again on each call, and each time it replaces the previous handler.
            captchaRefreshButton.setOnClickListener { refreshCaptcha(true) }
            Glide.with(captchaImageView)
                .load(captchaData.getImage(isNewCaptcha))
                .into(captchaImageView)
        }
    }

    private fun checkCaptcha(): Boolean{
        // When no captcha is shown there is nothing to check, so confirming succeeds.
        if (captchaData == null) return true

        val inputView = viewBinding.mainLayout.captchaLayout.tilcCaptcha
        // validate() returns a bit mask of validation results
        val validate = inputView.validate()
        // Order matters: the Valid bit wins over any other bit, and IsEmpty is reported before
        // length problems. For example, a result with only the TooShort bit set fails the first
        // three branches and lands in else, which shows the too-long text.
        return when {
            validate and ValidationResult.Valid > 0 -> {
                setErrorCaptcha(inputView, null)
                true
            }
            validate and ValidationResult.IsEmpty > 0 -> {
                setErrorCaptcha(inputView, R.string.megafon_number_missing_error)
                false
            }
            // A result with none of the Valid, IsEmpty, TooLong or TooShort bits set is still
            // accepted.
            validate and ValidationResult.TooLong <= 0 && validate and ValidationResult.TooShort <= 0 -> {
                setErrorCaptcha(inputView, null)
                true
            }
            else -> {
                setErrorCaptcha(inputView, R.string.error_input_text_captcha_too_long)
                false
            }
        }
    }

    /**
     * A non-null errorId is also reported to analytics on the calling thread. A null one only
     * clears the field's error.
     */
    private fun setErrorCaptcha(input: InputCustomLoggerable?, errorId: Int?){
        if (errorId != null) {
            analytics.sendErrorCaptcha(localizationHelper.getStringByResId(errorId))
        }
        // The field update is posted to the UI thread, and it is skipped entirely when the
        // fragment has no activity.
        activity?.runOnUiThread {
            val errorText = errorId?.let { localizationHelper.getStringByResId(errorId) }
            input?.setError(errorText)
        }
    }

}
