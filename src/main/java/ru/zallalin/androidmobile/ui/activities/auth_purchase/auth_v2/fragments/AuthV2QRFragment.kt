/*
 * Shows a QR code and a digit code for login, then polls the shared authorization view model until
 * the code is accepted or expires. Each code emission from the view model redraws the QR image,
 * formats the digits and restarts a five-second timer. Each tick asks for a new code when none is
 * held, shows the refresh panel and stops when the code is expired, and otherwise calls loginCode.
 * onPause stops the timer, onResume restarts it if none is running, and a finished event is passed
 * to the success listener.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.auth_v2.fragments

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import java.util.Timer

import kotlin.concurrent.timer

import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.fragments.AbstractLoggerableFragment
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentAuthV2QrBinding
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IAuthorizationSuccessListener
import ru.zallalin.androidmobile.ui.activities.main.fragments.IFocusable
import ru.zallalin.androidmobile.ui.activities.utils.addFragmentToBackStack
import ru.zallalin.androidmobile.viewmodels.AuthorizationViewModel
import ru.zallalin.network.model.AuthGenerateCodeData

class AuthV2QRFragment : AbstractLoggerableFragment(R.layout.fragment_auth_v2_qr), IFocusable {
    companion object {
        fun newInstance() = AuthV2QRFragment()
    }

    /**
     * Binds to the view already inflated from the layout id given to the superclass constructor.
     */
    val viewBinding: FragmentAuthV2QrBinding by viewBinding(createMethod = CreateMethod.BIND)

    /**
     * Kept so the enlarge button can hand the current QR image to the enlarged screen; null until
     * the first code arrives.
     */
    private var bitmap: Bitmap? = null
    /**
     * Scoped to the activity, so code state is shared with the host and outlives this fragment's
     * view.
     */
    private val viewModel: AuthorizationViewModel by activityViewModels()

    private var codeData: AuthGenerateCodeData? = null
    /**
     * A null value means no polling is running; onResume relies on this.
     */
    private var _timer: Timer? = null

    private var listener: IAuthorizationSuccessListener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tries the host activity first, then the parent fragment; if neither implements the
        // interface, success is silently dropped.
        listener = context as? IAuthorizationSuccessListener ?: parentFragment as? IAuthorizationSuccessListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewBinding) {
            increaseQrButton.setOnClickListener {
                (requireActivity() as? AppCompatActivity)?.addFragmentToBackStack(
                    fragment = AuthV2IncreasedQRFragment.newInstance(bitmap),
                    frameId = R.id.container
                )
            }

            refreshQrContainer.refreshQrButton.setOnClickListener {
                // The new code comes back through the code-data observer, which hides this panel
                // and restarts polling.
                viewModel.codeGenerateNew()
            }
        }

        fillData()
    }

    override fun createScreenInfo() = ScreenInfo(ScreenInfo.ScreenType.LOGIN, "qr_code")

    private fun initQRCode(code: String? = null) {
        // A null code becomes an empty string in the template; the client_key parameter is always
        // appended, and the Sberbox target also gets device and channel parameters.
        var link = localizationHelper.getString(R.string.qr_code_url_auth_v2, code ?: "") + "&client_key=CLIENT_KEY_PLACEHOLDER"
        if (CommonHelper.isSberboxTarget()) {
            link += "&device_type=sberboxtv&channel=sberboxstart"
        }
        // The same dimension is used for width and height, so the image is square.
        val size = resources.getDimensionPixelSize(R.dimen.auth_v2_qr_code_size_small)
        val qrCodeBitmap = CommonHelper.textToImage(link, size, size)
        setQRCode(qrCodeBitmap)
    }

    private fun startTimer() {
        _timer?.cancel()
        // Cancelling first keeps a single timer; a zero initial delay makes the first check run at
        // once on the timer's background thread.
        _timer = timer("generate_code_timer", initialDelay = 0L, period = 5000L) {
            doTimerWork()
        }
    }

    private fun stopTimer() {
        _timer?.cancel()
        _timer = null
    }

    private fun fillData() {
        viewModel.getCodeData().let { liveData ->
            liveData.observe(viewLifecycleOwner) { data ->
                codeData = data
                // Every new code restarts the timer, so polling resumes after an expired code is
                // replaced.
                updateCodeData()
                startTimer()
            }
        }
        viewModel.getShowFinishedEvent().let { liveData ->
            liveData.observe(viewLifecycleOwner) { event ->
                event.contentIfNotHandled?.run {
                    onCodeAuthSuccess()
                }
            }
        }
    }

    private fun doTimerWork() {
        // The timer thread hands work to the main thread through the view; when the view is gone,
        // the tick is skipped.
        view?.post {
            when(codeData) {
                null -> viewModel.codeGenerateNew()
                else -> {
                    if (codeData!!.isExpired()) {
                        onNeedRefreshCode()
                        // Stopping here means no more polling until a new code is emitted.
                        stopTimer()
                    } else {
                        viewModel.loginCode(codeData!!.code)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Avoids replacing a timer the code-data observer may already have started.
        if (_timer == null) {
            startTimer()
        }
    }

    override fun onPause() {
        super.onPause()
        stopTimer()
    }

    private fun setQRCode(bitmap: Bitmap?) {
        viewBinding.qrcode.setImageBitmap(bitmap)
        this.bitmap = bitmap
    }

    private fun updateCodeData() {
        // init qr data
        initQRCode(code = codeData?.code)
        with(viewBinding) {
            // buttons can be focused
            increaseQrButton.isFocusable = true
            refreshQrContainer.refreshQrFrame.isVisible = false

            // Inserts " - " at index 3, so a code such as 123456 would read 123 - 456.
            numbersCode.text = codeData?.code?.let { UtilWithoutContext.insertStringAtIndex(it, " - ", 3) }
        }
    }

    private fun onCodeAuthSuccess() {
        listener?.onAuthSuccess()
    }

    private fun onNeedRefreshCode() {
        with(viewBinding) {
            // buttons can't be focused
            increaseQrButton.isFocusable = false
            refreshQrContainer.refreshQrFrame.isVisible = true
            refreshQrContainer.refreshQrButton.requestFocus()
        }
    }

    override fun needFocus() {
        with(viewBinding) {
            // if buttons are visible, then set focus
            if (refreshQrContainer.refreshQrButton.isVisible) {
                refreshQrContainer.refreshQrButton.requestFocus()
            }
            // Both requests can run; when both buttons are visible, this later request wins.
            if (increaseQrButton.isVisible) {
                increaseQrButton.requestFocus()
            }
        }
    }

    /**
     * Nothing to release, since no focus state is held.
     */
    override fun loseFocus() {}
}
