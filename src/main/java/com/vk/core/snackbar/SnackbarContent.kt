package com.vk.core.snackbar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.palette.VkThemeHelperBase

/**
 * A snackbar's content: an icon, a title above the message, and an action; a part stays hidden
 * until it is set.
 */
class SnackbarContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val iconView: ImageView
    private val titleView: TextView
    private val messageView: TextView
    private val actionView: TextView

    init {
        inflate(context, R.layout.vk_snackbar_titled_content, this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        iconView = findViewById(R.id.vk_snackbar_content_icon)
        titleView = findViewById(R.id.vk_snackbar_content_title)
        messageView = findViewById(R.id.vk_snackbar_content_message)
        actionView = findViewById(R.id.vk_snackbar_content_action)
        titleView.setTextColor(VkThemeHelperBase.resolveColor(context, R.attr.vk_text_primary))
        messageView.setTextColor(VkThemeHelperBase.resolveColor(context, R.attr.vk_text_secondary))
        actionView.setTextColor(VkThemeHelperBase.resolveColor(context, R.attr.vk_accent))
    }

    fun setTitle(title: CharSequence) = showText(titleView, title)

    fun setMessage(message: CharSequence?) = showText(messageView, message)

    fun setMessageColor(color: Int) = messageView.setTextColor(color)

    fun setIcon(iconId: Int) {
        iconView.setImageResource(iconId)
        iconView.visibility = VISIBLE
    }

    fun setIcon(iconId: Int?, iconColor: Int?) {
        if (iconId == null) {
            iconView.visibility = GONE
            return
        }
        setIcon(iconId)
        iconColor?.let { setIconTint(it) }
    }

    fun setIconTint(color: Int) = iconView.setColorFilter(color)

    fun setAction(text: CharSequence) = showText(actionView, text)

    fun setOnActionListener(listener: () -> Unit) = actionView.setOnClickListener { listener() }

    private fun showText(view: TextView, text: CharSequence?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }
}
