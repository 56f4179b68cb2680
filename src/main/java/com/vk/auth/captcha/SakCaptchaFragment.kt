/*
 * Shows a captcha image in a modal bottom sheet and collects the code the user types. getInstance
 * puts the image URL and optional size into arguments. onCreateDialog reads them, sizes and loads
 * the image, and wires up the input field and the button. Submitting by button or keyboard send
 * action stores the text in the shared lastKey, marks the sheet submitted, signals
 * VKValidationLocker and cancels the dialog. onDismiss then clears lastKey unless a submission
 * happened and signals the locker again, so a waiting caller reads either the code or null.
 */
package com.vk.auth.captcha

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.view.ContextThemeWrapper
import com.vk.api.sdk.utils.VKUtils
import com.vk.api.sdk.utils.VKValidationLocker
import com.vk.auth.common.R
import com.vk.auth.ui.VkLoadingButton
import com.vk.core.extensions.SimpleTextWatcher
import com.vk.core.extensions.isNotEmpty
import com.vk.core.extensions.resolveColor
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.superapp.bridges.superappImage
import kotlin.math.max

class SakCaptchaFragment : ModalBottomSheet() {

    private var captchaCodeInput: EditText? = null
    private var captchaImage: VKPlaceholderView? = null
    private var submitButton: VkLoadingButton? = null

    /**
     * Set only by the two submit paths; onDismiss reads it to keep or clear lastKey.
     */
    private var submitted = false

    override fun getTheme() = R.style.VkIdBModalFloatingBottomSheetTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = LayoutInflater.from(ContextThemeWrapper(requireContext(), theme))
        val view = layoutInflater.inflate(R.layout.vk_sak_captcha_fragment, null, false)
        setCustomView(view, true)

        captchaImage = view.findViewById(R.id.captcha_img)
        captchaCodeInput = view.findViewById(R.id.captcha_code)
        submitButton = view.findViewById(R.id.captcha_btn)

        // A missing size arrives as -1, and takeIf rejects any value not above the default, so the
        // default is used; for example, width 100 at density 2.5 gives 130 × 2.5 = 325 px.
        val argWidth = arguments?.getInt(PARAM_WIDTH)?.toFloat()
        val width = argWidth?.takeIf { it > CAPTCHA_DEFAULT_WIDTH } ?: CAPTCHA_DEFAULT_WIDTH
        val px = (width * max(1f, VKUtils.density())).toInt()

        val argHeight = arguments?.getInt(PARAM_HEIGHT)?.toFloat()
        val height = argHeight?.takeIf { it > CAPTCHA_DEFAULT_HEIGHT } ?: CAPTCHA_DEFAULT_HEIGHT
        // A density below 1 is raised to 1, so the image is never scaled below its base size.
        val py = (height * max(1f, VKUtils.density())).toInt()

        captchaImage?.layoutParams?.width = px
        captchaImage?.layoutParams?.height = py

        val controller = superappImage.factory.create(requireContext())
        captchaImage?.replaceWith(controller.view)

        captchaCodeInput?.requestFocus()
        captchaCodeInput?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The button is enabled only while the field holds text.
                submitButton?.isEnabled = s.isNotEmpty()
            }
        })

        // The send action does the same as a button click; returning false for other actions
        // leaves them to default handling.
        captchaCodeInput?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                lastKey = captchaCodeInput?.text.toString()
                submitted = true
                VKValidationLocker.signal()
                dialog?.cancel()
                true
            } else {
                false
            }
        }

        // Sets the initial state, since the watcher fires only on later changes.
        submitButton?.isEnabled = captchaCodeInput?.text.isNotEmpty()
        submitButton?.setOnClickListener {
            lastKey = captchaCodeInput?.text.toString()
            submitted = true
            VKValidationLocker.signal()
            dialog?.cancel()
        }

        val url = arguments?.getString(PARAM_URL)
        controller.load(
            url = url,
            params = VKImageController.ImageParams(
                roundingParams = VKImageController.RoundingParams(12f, 12f, 12f, 12f),
                borderWidth = 2f,
                borderColor = view.context.resolveColor(R.attr.vk_image_border)
            )
        )

        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * Runs after either submit path's cancel and after any other dismissal; the signal here
     * releases the waiting caller even when nothing was submitted.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (!submitted) {
            lastKey = null
        }
        VKValidationLocker.signal()
        super.onDismiss(dialog)
    }

    companion object {
        /**
         * Shared across instances: the last submitted code, or null after a dismissal without
         * submission.
         */
        var lastKey: String? = null

        fun getInstance(img: String, height: Int? = null, width: Int? = null): SakCaptchaFragment {
            return SakCaptchaFragment().apply {
                arguments = Bundle(3).apply {
                    putString(PARAM_URL, img)
                    putInt(PARAM_HEIGHT, height ?: -1)
                    putInt(PARAM_WIDTH, width ?: -1)
                }
            }
        }

        const val TAG = "SAK_CAPTCHA"

        private const val PARAM_URL = "url"
        private const val PARAM_HEIGHT = "height"
        private const val PARAM_WIDTH = "width"

        const val CAPTCHA_DEFAULT_WIDTH = 130f
        const val CAPTCHA_DEFAULT_HEIGHT = 50f
    }
}
