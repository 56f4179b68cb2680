/*
 * Counts down a lock-out period once per second, showing the limit-reached error with the
 * remaining time and disabling confirmation while the fragment's view exists; when time runs out,
 * it hands control back to the fragment.
 */
package ru.zallalin.androidmobile.pin.fragments.create_pin

import android.os.CountDownTimer
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import ru.zallalin.androidmobile.R

internal class RefreshErrorCountDownTimer(
    millisInFuture: Long,
    private val fragment: CreateTelegramCodeFragment
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Ticks can arrive after the fragment is detached or its view is destroyed, so the binding
        // is touched only when both checks pass.
        if (fragment.isAdded && fragment.view != null) {
            fragment.viewBinding.mainLayout.apply {
                refreshCodeText.visibility = View.VISIBLE
                @StringRes
                val errorStringId = R.string.pin_telegram_entry_limit_reached_error
                refreshCodeText.setTextColor(
                    ResourcesCompat.getColor(
                        refreshCodeText.resources,
                        R.color.textIconSecondary,
                        refreshCodeText.context?.theme
                    )
                )
                refreshCodeText.text = fragment.buildCodeText(
                    errorStringId,
                    millisUntilFinished
                )
                fragment.viewBinding.mainLayout.confirmCodeButton.isEnabled = false
                refreshCodeButton.visibility = View.GONE
            }
        }
    }

    override fun onFinish() {
        // Unlike onTick, this is called without checking isAdded or the view.
        fragment.finishRefreshErrorTimer()
    }
}
