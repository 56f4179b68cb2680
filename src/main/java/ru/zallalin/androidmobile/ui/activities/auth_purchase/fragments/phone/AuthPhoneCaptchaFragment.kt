/*
 * Shows a captcha image during phone login, checks the typed answer and asks the shared
 * authorization view model for a phone code. It then reports the outcome to the parent through a
 * fragment result. The phone and captcha data arrive as arguments, are read in onViewCreated, and
 * Glide loads the image from the current captcha data. A submit click runs the local check first,
 * then observes the view model's result. A captcha that is needed or wrong replaces the stored
 * captcha data and reloads the image, while success or any other server error is posted under one
 * request key.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.phone

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget

import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.fragments.AbstractLoggerableFragment
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentAuthPhoneCaptchaBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.ui.utils.getImage
import ru.zallalin.androidmobile.ui.validation.CaptchaValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.viewmodels.AuthorizationViewModel
import ru.zallalin.network.AbstractNetworkClient.ResultWrapperSupport
import ru.zallalin.network.model.PhoneCodeConfirmData
import ru.zallalin.network.model.support.CaptchaData

/**
 * The boolean flag is held only as a constructor field, not in the arguments bundle, and is passed
 * to every phone code request.
 */
class AuthPhoneCaptchaFragment(private val isMegafonPlus: Boolean) : AbstractLoggerableFragment(R.layout.fragment_auth_phone_captcha) {

	companion object {
		/**
		 * Success and failure are both posted under this one key, so a listener tells them apart
		 * by which extra the bundle holds.
		 */
		const val REQUEST_MEGAFON_LOGIN_CAPTCHA = "MEGAFON_LOGIN_CAPTCHA"
		const val EXTRA_CAPTCHA_FAILURE_DATA = "EXTRA_CAPTCHA_FAILURE_DATA"
		const val EXTRA_CAPTCHA_SUCCESS_DATA = "CAPTCHA_SUCCESS_PHONE_DATA"
		private const val EXTRA_PHONE_DATA = "EXTRA_PHONE_DATA"
		private const val EXTRA_ORIGIN_DATA = "EXTRA_ORIGIN_DATA"

		fun newInstance(phone: String?, captchaData: CaptchaData, isMegafonPlus: Boolean): AuthPhoneCaptchaFragment = AuthPhoneCaptchaFragment(isMegafonPlus).apply {
			arguments = Bundle().apply {
				putString(EXTRA_PHONE_DATA, phone)
				putParcelable(EXTRA_ORIGIN_DATA, captchaData)
			}
		}
	}

	/**
	 * The server can replace this when it answers that the captcha is needed or wrong, and its key
	 * is sent with the next request.
	 */
	private var captchaData: CaptchaData? = null
	private var phone: String? = null
	private val vm: AuthorizationViewModel by activityViewModels()

	private val vb: FragmentAuthPhoneCaptchaBinding by viewBinding(
		viewBindingClass = FragmentAuthPhoneCaptchaBinding::class.java,
		createMethod = CreateMethod.BIND
	)

	override fun createScreenInfo(): ScreenInfo = ScreenInfo(ScreenInfo.ScreenType.CAPTCHA, "captcha")

	override fun onResume() {
		super.onResume()
		// The listener is set here and cleared in onPause, so the keyboard is hidden on focus loss
		// only while the fragment is resumed.
		vb.tilcCaptcha.setOnFocusChangeListener { v, hasFocus ->
			if (!hasFocus) UIHelper.hideKeyboard(v)
		}
	}

	override fun onPause() {
		super.onPause()
		vb.tilcCaptcha.setOnFocusChangeListener(null)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		phone = arguments?.getString(EXTRA_PHONE_DATA)
		captchaData = arguments?.getParcelable(EXTRA_ORIGIN_DATA)

		vb.run {
			tilcCaptcha.run {
				setValidator(CaptchaValidator())
				requestFocus()
			}

			refreshCaptchButton.setOnClickListener { refreshCaptcha() }
			captchaButton.setOnClickListener { validateMainClick() }
		}

		// Loads the first image as soon as the captcha data has been read from the arguments.
		refreshCaptcha()
	}

	private fun refreshCaptcha(): ViewTarget<ImageView, Drawable> = vb.run {
		Glide.with(captchaImageView).load(captchaData?.getImage()).into(captchaImageView)
	}

	private fun validateMainClick() = vb.run {
		// Each click that passes the check starts a new request and attaches a new observer tied
		// to the view lifecycle.
		if (checkCaptcha()) vm.getAuthPhoneCodeMegafon(isMegafonPlus, phone, tilcCaptcha.text, captchaData?.key).observe(viewLifecycleOwner) {
			when (it) {
				is ResultWrapperSupport.Success<*> -> onSuccess(it.value as PhoneCodeConfirmData)
				is ResultWrapperSupport.GenericError -> {
					// A missing HTTP code is treated as 400 when the error message is matched to a
					// server response.
					when (val response = EnumServerResponse.getEnumByMessage(it.error, it.code ?: 400)) {
						EnumServerResponse.CAPTCHA_IS_NEEDED, EnumServerResponse.CAPTCHA_IS_WRONG -> {
							captchaData = it.error?.data
							refreshCaptcha()
							// Clears the old answer so that it is not resubmitted against the new
							// image.
							tilcCaptcha.setText("")
							setError(R.string.error_auth_megafon_captcha_is_wrong)
						}
						else -> onFail(response)
					}
				}
				else -> setError(R.string.error_unknown)
			}
		}
	}

	private fun checkCaptcha() = vb.tilcCaptcha.run {
		// Without captcha data the check passes without validating the field. Result flags are
		// tested as bits: Valid takes precedence over IsEmpty, and any other result clears the
		// error and still passes.
		if (captchaData == null) true
		else {
			validate().run {
				when {
					this and ValidationResult.Valid > 0 -> {
						setError(null)
						true
					}
					this and ValidationResult.IsEmpty > 0 -> {
						setError(R.string.error_captcha_is_empty)
						false
					}
					else -> {
						setError(null)
						true
					}
				}
			}
		}
	}

	private fun setError(@StringRes error: Int?) {
		// A null resource id clears the field's error.
		vb.tilcCaptcha.error = error?.let { localizationHelper.getString(it) }
	}

	private fun onFail(error: EnumServerResponse) {
		Bundle().apply {
			putSerializable(EXTRA_CAPTCHA_FAILURE_DATA, error)
		}.also {
			setFragmentResult(REQUEST_MEGAFON_LOGIN_CAPTCHA, it)
		}
	}

	private fun onSuccess(value: PhoneCodeConfirmData) {
		Bundle().apply {
			putParcelable(EXTRA_CAPTCHA_SUCCESS_DATA, value)
		}.also {
			setFragmentResult(REQUEST_MEGAFON_LOGIN_CAPTCHA, it)
		}
	}
}
