package com.vk.auth.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.auth.common.R
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setOnClickListenerWithLock
import com.vk.core.extensions.setVisibleOrGone

/**
 * The password field of the sign-in screens: its layout child `vk_password` (an EditText) and an
 * action button after it ("Forgot password?").
 */
class VkAuthPasswordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val actionButton = TextView(context).apply {
        setText(R.string.vk_auth_forgot_password)
        setTextColor(context.resolveColor(R.attr.vk_link_alternate))
        visibility = GONE
    }
    private val passwordView: EditText get() = findViewById(R.id.vk_password)
    private val defaultPasswordBackground: Drawable? by lazy { passwordView.background }

    init {
        orientation = HORIZONTAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        addView(actionButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun getPassword(): String = passwordView.text.toString()

    fun setActionButtonClickListener(listener: () -> Unit, showActionButton: Boolean) {
        actionButton.setOnClickListenerWithLock { listener() }
        actionButton.setVisibleOrGone(showActionButton)
    }

    /** A drawable resource for the field's background; null brings back its own. */
    fun setPasswordBackgroundId(backgroundId: Int?) {
        val defaultBackground = defaultPasswordBackground
        if (backgroundId == null) {
            passwordView.background = defaultBackground
        } else {
            passwordView.setBackgroundResource(backgroundId)
        }
    }
}
