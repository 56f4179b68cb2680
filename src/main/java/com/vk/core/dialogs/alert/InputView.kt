/*
 * Inflates the alert input layout into a vertical LinearLayout and exposes its title, message,
 * input and button views for callers to fill. Before each measure pass it hides a blank title or
 * message and sets the input's top margin to match.
 */
package com.vk.core.dialogs.alert

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.core.extensions.isGone
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setMarginTop
import com.vk.core.ui.R
import com.vk.core.util.Screen

class InputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * This block must stay above the view fields, because their findViewById calls only find
     * children after this inflation.
     */
    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.vk_alert_input, this)
    }

    val tvTitle: TextView = findViewById(R.id.title)
    val tvMessage: TextView = findViewById(R.id.message)
    val etInput: EditText = findViewById(R.id.input_text)
    val buttonOk: TextView = findViewById(R.id.ok_button)
    val positiveBtn: TextView = findViewById(R.id.tv_positive_btn)
    val negativeBtn: TextView = findViewById(R.id.tv_negative_btn)

    /**
     * Hiding only goes one way here: a view hidden for blank text stays gone even if text is set
     * later.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (tvMessage.text.isNullOrBlank()) {
            tvMessage.setGone()
        }

        if (tvTitle.text.isNullOrBlank()) {
            tvTitle.setGone()
        }

        // If a message is shown, the input gets 16 dp of margin; if only a title is shown, the
        // margin is left unchanged.
        if (!tvMessage.isGone) {
            etInput.setMarginTop(Screen.dp(16))
        } else if (tvTitle.isGone && tvMessage.isGone) {
            etInput.setMarginTop(0)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
