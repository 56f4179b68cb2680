/*
 * Shows a tooltip layout in a PopupWindow just below an anchor view, centred on it horizontally.
 * The constructor inflates the layout once and creates the window and a main-looper Handler.
 * showToolTip positions and shows that same window and may post a delayed dismiss message. The
 * close button, dismissTooltip and the handler all dismiss only when the window is showing, so
 * whichever runs second does nothing.
 */
package ru.zallalin.androidmobile.ui.activities.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable

open class TooltipWindow(ctx: Context?) {

    private var tipWindow: PopupWindow? = null
    private var contentView: View? = null
    /**
     * Runs on the main looper, so the delayed dismiss happens on the UI thread, as PopupWindow
     * requires.
     */
    var handler: Handler

    companion object {

        private const val MESSAGE_DISMISS_TOOLTIP = 100

        const val TOOLTIP_TIME_VISIBLE: Long = 4000
    }


    init {
        // ctx must be non-null, because a null value fails the cast to the non-nullable
        // LayoutInflater.
        val inflater = ctx?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        contentView = inflater.inflate(
            R.layout.tooltip_layout,
            null
        )

        // A focusable popup takes key input, so the back key dismisses it, and with
        // isOutsideTouchable set in showToolTip a tap outside dismisses it too.
        tipWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        contentView?.findViewById<ImageButtonLoggerable>(R.id.close_button)?.setOnClickListener { dismissTooltip() }

        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MESSAGE_DISMISS_TOOLTIP -> {
                        if (tipWindow != null && tipWindow?.isShowing == true) {
                            tipWindow?.dismiss()
                        }
                    }
                }
            }
        }
    }

    fun showToolTip(anchor: View, timeToDismiss: Long = 0) {
        tipWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        tipWindow?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        tipWindow?.isOutsideTouchable = true
        tipWindow?.isTouchable = true
        tipWindow?.isFocusable = true
        tipWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        tipWindow?.contentView = contentView

        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        // The anchor's screen rectangle, for example a 60x40 view at (100, 200), gives left 100,
        // top 200, right 160 and bottom 240.
        val anchorRect = Rect(location[0], location[1], location[0] + anchor.width, location[1] + anchor.height)

        if ((tipWindow?.width ?: 0) > 80) {
            tipWindow?.width = 80
        }

        contentView?.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val contentHeight = contentView?.measuredHeight ?: 0
        val contentWidth = contentView?.measuredWidth ?: 0
        // With the example anchor, centerX is 130, so content 80 wide gives x = 90, which centres
        // the tooltip on the anchor.
        val x = (anchorRect.centerX() - (contentWidth / 2))
        // The top edge sits half the anchor's height below its bottom, so 240 + 20 = 260 in the
        // example.
        val y = anchorRect.bottom + (anchorRect.height() / 2)

        tipWindow?.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)

        // A zero value, the default, posts no message, so the tooltip stays until it is closed or
        // dismissed.
        if (timeToDismiss != 0L) {
            handler.sendEmptyMessageDelayed(MESSAGE_DISMISS_TOOLTIP, TOOLTIP_TIME_VISIBLE)
        }
    }

    fun isTooltipShown(): Boolean {
        return tipWindow != null && tipWindow?.isShowing == true
    }

    fun dismissTooltip() {
        if (tipWindow != null && tipWindow?.isShowing == true) {
            tipWindow?.dismiss()
        }
    }
}
