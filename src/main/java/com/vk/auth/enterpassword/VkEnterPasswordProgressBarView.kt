/*
 * Shows a caption and a progress bar inflated from a layout, and animates every change of the
 * bar's value. setState sets the caption and the value, and applies one colour to both the text
 * and the bar tint.
 */
package com.vk.auth.enterpassword

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.vk.auth.common.R
import com.vk.superapp.utils.styledSak

open class VkEnterPasswordProgressBarView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(ctx.styledSak(), attrs, defStyleAttr, defStyleAttr) {

    /**
     * The last requested value, used as the start of the next animation; it is updated at once,
     * not when the animation ends.
     */
    private var progress: Int = 0
    private val text: TextView
    private val progressBar: ProgressBar

    init {
        val layout = LayoutInflater
            .from(context)
            .inflate(R.layout.vk_auth_password_progress_bar_layout, this, true)
        orientation = LinearLayout.VERTICAL
        text = layout.findViewById(R.id.text)
        progressBar = layout.findViewById(R.id.progress)
        setProgress(0)
    }

    fun setProgress(progress: Int) {
        // Animates the bar's progress property over 250 ms. A call made mid-animation starts from
        // the stored target: 0→60 followed by a call with 80 animates 60→80.
        ObjectAnimator.ofInt(progressBar, "progress", this.progress, progress)
            .setDuration(250)
            .start()
        this.progress = progress
    }

    fun setState(text: CharSequence, progress: Int, color: Int) {
        setText(text)
        setProgress(progress)
        setTextColor(color)
        // The bar is tinted with the same colour, so after setState the text and the bar match.
        progressBar.progressTintList = ColorStateList.valueOf(color)
    }

    fun setText(text: CharSequence) {
        this.text.text = text
    }

    fun setTextColor(color: Int) {
        text.setTextColor(color)
    }

    companion object
}
