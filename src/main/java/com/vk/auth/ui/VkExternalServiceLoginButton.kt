/*
 * A login button for an external service that shows an icon, a label and a progress wheel inside
 * one ConstraintLayout. Each visible layout comes from the two flags loading and onlyImage plus
 * the icon gravity. Every setter that changes one of them calls updateState, which picks one of
 * four layouts. For each layout it rebuilds the horizontal constraints of the three children,
 * toggles their visibility and sets whether the button can be clicked. While loading, the button
 * is never clickable.
 */
package com.vk.auth.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.pnikosis.materialishprogress.ProgressWheel
import com.vk.auth.common.R
import com.vk.auth.utils.AuthUtils
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setVisible
import com.vk.core.util.Screen
import com.vk.superapp.utils.styledSak

class VkExternalServiceLoginButton @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(ctx.styledSak(), attrs, defStyleAttr) {

    /**
     * START pins the icon to the left edge. CENTER keeps the icon next to the text and centres the
     * pair.
     */
    enum class VkIconGravity {
        START,
        CENTER
    }

    private var loading: Boolean = false
    private var onlyImage: Boolean = false
    private var iconGravity: VkIconGravity = VkIconGravity.START

    /**
     * This block must stay above the findViewById initializers below. Kotlin runs initializers in
     * declaration order, so the children have to be inflated before they are looked up.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.vk_external_service_login_layout, this, true)
    }

    private val iconView: ImageView = findViewById(R.id.external_service_login_icon)
    private val textView: TextView = findViewById(R.id.external_service_login_text)
    private val progressWheel: ProgressWheel = findViewById(R.id.external_service_login_progress)

    /**
     * Exposes the label's current color list, so callers can match the label's colors.
     */
    val textColor: ColorStateList get() = textView.textColors

    init {
        // The same 8dp padding, from the companion, goes on all four sides.
        setPadding(contentPadding, contentPadding, contentPadding, contentPadding)
        setBackgroundResource(R.drawable.vk_bg_external_service)
        setOnlyImage(false)
        setLoading(false)
    }

    fun setIcon(icon: Drawable?) {
        iconView.setImageDrawable(icon)
    }

    /**
     * Unlike the two boolean setters, this always re-applies the layout, even when the gravity is
     * unchanged.
     */
    fun setIconGravity(iconGravity: VkIconGravity) {
        this.iconGravity = iconGravity
        updateState()
    }

    fun setText(text: String?) {
        textView.text = text
    }

    /**
     * The guard skips the constraint rebuild when the value is unchanged.
     */
    fun setLoading(loading: Boolean) {
        if (this.loading != loading) {
            this.loading = loading
            updateState()
        }
    }

    fun setOnlyImage(onlyImage: Boolean) {
        if (this.onlyImage != onlyImage) {
            this.onlyImage = onlyImage
            updateState()
        }
    }

    /**
     * Builds the horizontal constraints used whenever the icon is shown together with the text or
     * the wheel. It starts from a clone of the current layout and clears every child's START and
     * END first. Without that, links left over from a centred only-icon or only-wheel state would
     * stay and pull the views off position.
     */
    private fun applyIconGravityConstraints() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)

        constraintSet.clear(iconView.id, ConstraintSet.START)
        constraintSet.clear(iconView.id, ConstraintSet.END)

        constraintSet.clear(textView.id, ConstraintSet.START)
        constraintSet.clear(textView.id, ConstraintSet.END)

        constraintSet.clear(progressWheel.id, ConstraintSet.START)
        constraintSet.clear(progressWheel.id, ConstraintSet.END)

        // In START mode the text heads a packed chain of text and wheel across the full width,
        // while the icon is pinned to the left edge.
        if (iconGravity == VkIconGravity.START) {
            constraintSet.connect(textView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)

            constraintSet.setHorizontalChainStyle(textView.id, ConstraintSet.CHAIN_PACKED)
        } else {
            // In CENTER mode the icon and the text link to each other with an 8dp gap. Together
            // with the links below they form a packed chain of icon, text and wheel, so the group
            // sits centred.
            constraintSet.connect(
                iconView.id,
                ConstraintSet.END,
                textView.id,
                ConstraintSet.START,
                Screen.dp(8)
            )
            constraintSet.connect(textView.id, ConstraintSet.START, iconView.id, ConstraintSet.END)

            constraintSet.setHorizontalChainStyle(iconView.id, ConstraintSet.CHAIN_PACKED)
        }

        // These links apply in both modes: the icon starts at the parent, and the text and wheel
        // link to each other, with the wheel ending at the parent.
        constraintSet.connect(iconView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)

        constraintSet.connect(textView.id, ConstraintSet.END, progressWheel.id, ConstraintSet.START)

        constraintSet.connect(progressWheel.id, ConstraintSet.START, textView.id, ConstraintSet.END)
        constraintSet.connect(progressWheel.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

        constraintSet.applyTo(this)
    }

    /**
     * Maps the two flags to one of four states. Loading with onlyImage shows only a centred wheel.
     * Loading without it shows the icon and the wheel. Not loading with onlyImage shows only a
     * centred icon. Otherwise the icon and the text are shown.
     */
    private fun updateState() {
        when {
            loading && onlyImage -> {
                // Note: нет иконки
                val constraintSet = ConstraintSet()
                constraintSet.clone(this)

                // Clearing every child's sides first keeps links from the earlier state from
                // mixing with the centring below.
                constraintSet.clear(iconView.id, ConstraintSet.START)
                constraintSet.clear(iconView.id, ConstraintSet.END)

                constraintSet.clear(textView.id, ConstraintSet.START)
                constraintSet.clear(textView.id, ConstraintSet.END)

                constraintSet.clear(progressWheel.id, ConstraintSet.START)
                constraintSet.clear(progressWheel.id, ConstraintSet.END)

                // Linking both sides to the parent centres the wheel horizontally.
                constraintSet.connect(progressWheel.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                constraintSet.connect(progressWheel.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

                constraintSet.applyTo(this)

                iconView.setGone()
                textView.setGone()
                progressWheel.setVisible()
                // Clicks are off while a request is in progress.
                isClickable = false
            }
            loading && !onlyImage -> {
                // The text is gone, so the wheel takes its place in the chain.
                applyIconGravityConstraints()

                iconView.setVisible()
                textView.setGone()
                progressWheel.setVisible()
                isClickable = false
            }
            !loading && onlyImage -> {
                // Note: только иконка
                val constraintSet = ConstraintSet()
                constraintSet.clone(this)

                constraintSet.clear(iconView.id, ConstraintSet.START)
                constraintSet.clear(iconView.id, ConstraintSet.END)

                constraintSet.clear(textView.id, ConstraintSet.START)
                constraintSet.clear(textView.id, ConstraintSet.END)

                constraintSet.clear(progressWheel.id, ConstraintSet.START)
                constraintSet.clear(progressWheel.id, ConstraintSet.END)

                // Both sides go to the parent, so the lone icon is centred.
                constraintSet.connect(iconView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                constraintSet.connect(iconView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

                constraintSet.applyTo(this)

                iconView.setVisible()
                textView.setGone()
                progressWheel.setGone()
                isClickable = true
            }
            else -> {
                // This is the default state, with the icon and the text laid out by gravity and
                // clickable.
                applyIconGravityConstraints()

                iconView.setVisible()
                textView.setVisible()
                progressWheel.setGone()
                isClickable = true
            }
        }
    }

    companion object {
        private val contentPadding = AuthUtils.dp(8f)
    }
}
