/*
 * Shows the standard tooltip layout centered horizontally below its anchor and hides it later
 * through a main-looper Handler message.
 */
package ru.zallalin.androidmobile.ui.views.tooltip

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.View

import ru.zallalin.androidmobile.R

open class TooltipWindow(context: Context?) : BaseTooltipWindow(context, R.layout.tooltip_layout) {

    override fun show(anchor: View, timeToDismiss: Long?) {
        setAnchorView(anchor)
        tipWindow?.contentView = contentView

        // Example: anchor left 100, width 40, bottom 240, height 40, and content width 60 give x =
        // 120 - 30 = 90 and y = 240 + 20 = 260, so the gap below the anchor is half its height.
        val x = anchorRect.centerX() - contentViewWidth / 2
        val y = anchorRect.bottom + anchorRect.height() / 2
        tipWindow?.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)

        // Установка таймера для скрытия подсказки
        if (timeToDismiss != 0L) {
            // Any timeToDismiss other than 0, null included, schedules the message, and the delay
            // is always TOOLTIP_TIME_VISIBLE rather than the passed value.
            handler.sendEmptyMessageDelayed(MESSAGE_DISMISS_TOOLTIP, TOOLTIP_TIME_VISIBLE)
        }
    }

    var handler: Handler = @SuppressLint("StaticFieldLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MESSAGE_DISMISS_TOOLTIP -> {
                    tipWindow?.let { if (it.isShowing) it.dismiss() }
                }
            }
        }
    }
    companion object {
        const val TOOLTIP_TIME_VISIBLE: Long = 4000
        private const val MESSAGE_DISMISS_TOOLTIP = 100
    }
}
