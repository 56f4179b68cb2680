/*
 * Runs sign-in by code shown as a QR image. On view creation it draws a QR with no code, starts a
 * five-second timer and observes the shared AuthorizationViewModel. Each timer tick either asks
 * for a new code or tries to log in with the current one, and the code observer stores each code
 * it receives and redraws it. Subclasses supply the views through setQRCode, updateCodeData and
 * onCodeAuthSuccess, and onStop and onStart tear down and recreate the timer.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.code

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import java.util.Timer
import java.util.TimerTask

import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.viewmodels.AuthorizationViewModel
import ru.zallalin.network.model.AuthGenerateCodeData

abstract class AuthCodeFragment(
    @LayoutRes contentLayoutId: Int
) : Fragment(contentLayoutId) {

    /**
     * Scoped to the activity, so the code state is shared with the host and with sibling
     * fragments.
     */
    val viewModel: AuthorizationViewModel by activityViewModels()

    /**
     * Null means no timer is scheduled, and onStart checks for null to decide whether to restart
     * one.
     */
    private var _timer: Timer? = null
    private var codeData: AuthGenerateCodeData? = null
    private val MAX_GEN_COUNT = 3
    private var genCount: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initQRCode()
        startTimer()
        fillData()
    }

    private fun initQRCode(code: String? = null) {
        // With no code, the code parameter stays empty, which is what is drawn before the first
        // code arrives.
        var url = localizationHelper.getString(R.string.qr_code_url, code ?: "") + "&client_key=CLIENT_KEY_PLACEHOLDER"
        if (CommonHelper.isSberboxTarget())
            url += "&device_type=sberboxtv&channel=sberboxstart"

        val qrSize = resources.getDimensionPixelSize(R.dimen.qr_code_size)
        val bitmap = CommonHelper.textToImage(url, qrSize, qrSize)

        // The caption comes from the raw URL resource, not from the full URL encoded in the image.
        setQRCode(bitmap, localizationHelper.getString(R.string.qr_code_url_raw))
    }

    protected abstract fun setQRCode(bitmap: Bitmap?, text: String)

    protected fun startTimer() {
        // Resetting the counter and cancelling any running timer lets a later call start a fresh
        // round of code requests.
        genCount = 0
        _timer?.cancel()
        val timer = Timer("generate_code_timer")
        val period = 5000.toLong()
        // Zero delay runs the first tick at once, and later ticks follow every 5000 ms on the
        // timer's background thread.
        timer.schedule(object : TimerTask() {
            override fun run() { doTimerWork() }
        }, 0, period)
        _timer = timer
    }

    private fun fillData() {
        viewModel.getCodeData().observe(viewLifecycleOwner) {
            codeData = it
            updateCodeData(true, codeData)
        }
        viewModel.getShowFinishedEvent().observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.let { onCodeAuthSuccess() }
        }
    }

    protected open fun updateCodeData(showCode: Boolean, codeData: AuthGenerateCodeData?) {
        if (showCode)
            initQRCode(codeData?.code)
    }

    // новый код, если его нет или он истёк, иначе попытка входа по текущему коду
    private fun doTimerWork() {
        // Posting moves the work to the main thread, and once the view is gone the tick is
        // dropped.
        view?.post {
            // With MAX_GEN_COUNT 3, requests go out at counts 0 to 3. The first tick after the
            // fourth request, five seconds later, hides the code and stops the timer.
            if (genCount > MAX_GEN_COUNT) {
                updateCodeData(false, codeData)
                _timer?.cancel(); _timer = null
                codeData = null
            }
            else if (codeData == null || codeData!!.isExpired()) {
                viewModel.codeGenerateNew()
                genCount++
            }
            else codeData?.code?.let { viewModel.loginCode(it) }
        }
    }

    protected abstract fun onCodeAuthSuccess()

    protected abstract fun onNeedRefreshCode()

    override fun onStart() {
        super.onStart()
        if (_timer == null)
            startTimer()
    }

    override fun onStop() {
        super.onStop()
        _timer?.cancel()
        _timer = null
        viewModel.setCodeData(null)
    }

}
