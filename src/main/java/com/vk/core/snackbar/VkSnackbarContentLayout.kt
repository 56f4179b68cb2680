/*
 * A horizontal row holding a message text and an action button, both colored from the theme.
 * onMeasure switches it to a vertical stack when the message exceeds three lines or the action is
 * wider than 172 dp. It then changes layout params and padding and measures again.
 * updateMarginStart picks the start margin depending on whether an image is shown.
 */
package com.vk.core.snackbar

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import com.vk.core.extensions.setMarginStart
import com.vk.core.util.Screen
import com.vk.palette.VkThemeHelperBase

class VkSnackbarContentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val messageView: TextView
    private val actionView: TextView

    init {
        inflate(context, R.layout.vk_snackbar_content, this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        messageView = findViewById(R.id.tv_message)

        // If a theme color cannot be resolved, the error is logged and the view keeps its default
        // color, so construction still completes.
        try {
            messageView.setTextColor(VkThemeHelperBase.resolveColor(context, R.attr.vk_text_primary))
        } catch (e: Throwable) {
            Log.e("VkSnackbarContentLayout", e.message, e)
        }

        actionView = findViewById(R.id.btn_action)

        try {
            actionView.setTextColor(VkThemeHelperBase.resolveColor(context, R.attr.vk_accent))
        } catch (e: Throwable) {
            Log.e("VkSnackbarContentLayout", e.message, e)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Switch to a vertical layout when the message is long or the action is too wide.
        if (orientation != VERTICAL && (messageView.layout.lineCount > 3 || actionView.measuredWidth > maxActionWidth)) {
            orientation = VERTICAL
            gravity = Gravity.START

            val hasAction = actionView.visibility == View.VISIBLE

            messageView.updateLayoutParams<ViewGroup.LayoutParams> {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // Gives the action a negative 16 dp start margin in the stacked layout.
            actionView.setMarginStart(-marginStartNoImage)

            // With a visible action, the message gets 2 dp bottom padding and the layout 6 dp.
            // Without one, the bottom padding matches the 13 dp top padding.
            val bottomPadding = if (hasAction) {
                messageView.setPaddingRelative(0, 0, 0, textBottomPadding)
                bottomPaddingNoAction
            } else {
                verticalPadding
            }
            setPaddingRelative(0, verticalPadding, marginStartNoImage, bottomPadding)
            // Measures again because orientation, params and padding changed after the first pass.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Uses 12 dp when an image is visible and 16 dp otherwise.
     */
    fun updateMarginStart(imageVisible: Boolean) {
        val margin = if (imageVisible) {
            marginStartWithImage
        } else {
            marginStartNoImage
        }
        setMarginStart(margin)
    }

    private companion object {
        /**
         * These pixel values are computed once, when the companion is first initialized.
         */
        private val marginStartNoImage = Screen.dp(16)
        private val marginStartWithImage = Screen.dp(12)

        private val verticalPadding = Screen.dp(13)
        private val bottomPaddingNoAction = Screen.dp(6)

        private val textBottomPadding = Screen.dp(2)

        private val maxActionWidth = Screen.dp(172)
    }
}
