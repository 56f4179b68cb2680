/*
 * Shows the sign-in QR image, its caption and the current code in the fragment_auth_code layout,
 * filling in the view hooks of AuthCodeFragment. When the base class reports a code, the code
 * block and its expiry subtitle are shown. When it stops generating, they are hidden and a
 * generate button takes their place. Success is passed on to the host activity when it implements
 * ICodeAuthorizationSuccessListener, and cancel goes back through the activity.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.code

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.databinding.FragmentAuthCodeBinding
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.ICodeAuthorizationSuccessListener
import ru.zallalin.network.model.AuthGenerateCodeData

class AuthQRFragment : AuthCodeFragment(R.layout.fragment_auth_code) {

    companion object {
        fun newInstance() = AuthQRFragment()
    }

    private val viewBinding by viewBinding<FragmentAuthCodeBinding>(CreateMethod.BIND)

    /**
     * Stays null when the host activity does not implement the listener, and then a successful
     * sign-in is not reported anywhere.
     */
    private var listener: ICodeAuthorizationSuccessListener? = null

    override fun setQRCode(bitmap: Bitmap?, text: String) {
        viewBinding.qrcode.setImageBitmap(bitmap)
        viewBinding.qrcodeUrl.text = CommonHelper.removeHttps(text)
    }

    override fun onCodeAuthSuccess() {
        listener?.onCodeAuthSuccess()
    }

    override fun onNeedRefreshCode() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ICodeAuthorizationSuccessListener)
            listener = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // startTimer resets the request counter, so each click starts a new round of code
        // requests.
        viewBinding.codeGenerateButton.setOnClickListener { startTimer() }
        viewBinding.cancelButton.setOnClickListener {
            // Hands cancel to the activity's own back handling instead of closing this fragment
            // directly.
            requireActivity().onBackPressed()
        }

        // Initial focus lands on cancel because the generate button starts hidden behind the code
        // block.
        viewBinding.cancelButton.requestFocus()
    }

    override fun updateCodeData(showCode: Boolean, codeData: AuthGenerateCodeData?) {
        // The base call first redraws the QR image with the new code, and only then are the views
        // toggled.
        super.updateCodeData(showCode, codeData)
        if (showCode) {
            viewBinding.codeLayout.visibility = View.VISIBLE
            viewBinding.codeGenerateButton.visibility = View.GONE
            viewBinding.codeText.text = codeData?.code
            // With no code data, the expiry text is empty, so the subtitle is formatted with an
            // empty value.
            val temp = codeData?.getExpireTime(localizationHelper.appInterfaceLocale.isoCode) ?: ""
            val textDescription =
                localizationHelper.getString(
                    R.string.auth_code_center_block_subtitle,
                    temp
                )
            viewBinding.codeTextDescription.text = textDescription
            // Passes the full subtitle, the expiry part within it and the timer color to
            // CommonHelper.setColorTextView.
            CommonHelper.setColorTextView(
                viewBinding.codeTextDescription,
                textDescription,
                temp,
                ContextCompat.getColor(requireContext(), R.color.timer_color)
            )
        }
        else {
            viewBinding.codeLayout.visibility = View.GONE
            viewBinding.codeGenerateButton.visibility = View.VISIBLE
            // Focus moves to the generate button, since the code block it stood behind is now
            // hidden.
            viewBinding.codeGenerateButton.requestFocus()
        }
    }
}
