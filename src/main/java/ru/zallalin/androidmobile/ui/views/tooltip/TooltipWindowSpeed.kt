/*
 * Shows the speed-settings tooltip above its anchor so that the anchor's center sits a fixed dp
 * distance from the popup's right edge, kept within the screen width. After showing, it shifts the
 * anchor_image arrow so it lines up with the anchor's center. When timeToDismiss is given, it also
 * posts a delayed dismiss on the main looper.
 */
package ru.zallalin.androidmobile.ui.views.tooltip

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView

import ru.zallalin.androidmobile.R

class TooltipWindowSpeed(context: Context?) : BaseTooltipWindow(context, R.layout.tooltip_speed_settings) {

    private val handler = Handler(Looper.getMainLooper())

    // отступ в dp от правого края tooltip до центра якоря
    private val offsetFromRightDp = 34

    override fun show(anchor: View, timeToDismiss: Long?) {
        setAnchorView(anchor)

        val popupView = contentView
        val window = tipWindow ?: return

        window.contentView = popupView
        // Overrides the focusable flag that setAnchorView turned on.
        window.isFocusable = false

        if (popupView == null) return
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popupWidth = popupView.measuredWidth
        val popupHeight = popupView.measuredHeight

        val anchorLoc = IntArray(2)
        anchor.getLocationInWindow(anchorLoc)
        val anchorX = anchorLoc[0]
        val anchorY = anchorLoc[1]
        val anchorCenterX = anchorX + anchor.width / 2

        val screenWidth = popupView.context.resources.displayMetrics.widthPixels
        // переводим отступ из dp в px
        val offsetFromRightPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            offsetFromRightDp.toFloat(),
            anchor.resources.displayMetrics
        ).toInt()
        // Example: anchorCenterX 300, popupWidth 200 and 34dp at density 2 (68px) give popupX =
        // 300 - 132 = 168.
        var popupX = anchorCenterX - (popupWidth - offsetFromRightPx)

        // The right-edge limit is applied before the zero limit, so a popup wider than the screen
        // ends up at x = 0.
        popupX = popupX.coerceAtMost(screenWidth - popupWidth)
        popupX = popupX.coerceAtLeast(0)

        val popupY = anchorY - popupHeight

        window.showAtLocation(anchor, Gravity.NO_GRAVITY, popupX, popupY)

        // Позиционируем анкор внутри popup так, чтобы его центр совпал с anchorCenterX
        val anchorImage = popupView.findViewById<ImageView>(R.id.anchor_image)
        val arrowWidth = anchorImage?.measuredWidth ?: 0
        val finalWidth = if (arrowWidth > 0) arrowWidth else {
            anchorImage?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            // If anchor_image is missing, show returns here and no dismiss timer is posted.
            anchorImage?.measuredWidth ?: return
        }
        // Continuing the example, a 20px arrow gets translationX = (300 - 168) - 10 = 122, which
        // centers it on anchorCenterX.
        val translationX = (anchorCenterX - popupX) - finalWidth / 2f
        anchorImage?.translationX = translationX

        if (timeToDismiss != null) {
            handler.postDelayed({ if (isShown()) dismiss() }, timeToDismiss)
        }
    }
}
