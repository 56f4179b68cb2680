package com.vk.auth.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import com.pnikosis.materialishprogress.ProgressWheel
import com.vk.auth.common.R
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.superapp.bridges.superappImage
import com.vk.superapp.utils.styledSak

/**
 * A button that swaps its label for a progress wheel while loading and can show start and end
 * icons. It reads its text, text color and left-icon settings from XML attributes, with
 * VkAuth_Button_Primary as the default style. The start and end icons are views from the image
 * factory, placed where the layout's placeholders were. Subclasses use them through the protected
 * controllers. The left icon can stay at the start or, through onLayout, be moved to sit against
 * the text.
 */
open class VkLoadingButton @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(ctx.styledSak(), attrs, defStyleAttr, R.style.VkAuth_Button_Primary) {

    /**
     * Has no backing field. Reads and writes go straight to the inner text view.
     */
    var text: CharSequence?
        set(value) {
            textView.text = value
        }
        get() = textView.text
    /**
     * True when gravity is 0. When false, onLayout moves the start icon next to the text.
     */
    private var leftIconAtStart: Boolean = true
    private val textView: VkAuthTextView
    private val progressWheel: ProgressWheel

    protected val startIconController: VKImageController<View>
    protected val endIconController: VKImageController<View>

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.vk_auth_loader_button_layout, this, true)

        textView = view.findViewById(R.id.vk_loading_btn_textView)
        progressWheel = view.findViewById(R.id.vk_loading_btn_progress)

        setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)

        val startIconPlaceholder = view.findViewById<VKPlaceholderView>(R.id.vk_loading_btn_start_icon)
        val endIconPlaceholder = view.findViewById<VKPlaceholderView>(R.id.vk_loading_btn_end_icon)

        // Each controller supplies its own view, which then replaces the matching placeholder in
        // the inflated layout.
        startIconController = superappImage.factory.create(context)
        endIconController = superappImage.factory.create(context)

        startIconPlaceholder.replaceWith(startIconController.view)
        endIconPlaceholder.replaceWith(endIconController.view)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.VkLoadingButton,
            defStyleAttr,
            R.style.VkAuth_Button_Primary
        )
        // -1 marks that no text color resource was given, so the layout's own color stays.
        var textColorAttrId = -1
        var leftIconGravityId: Int
        try {
            text = typedArray.getText(R.styleable.VkLoadingButton_android_text)
            textColorAttrId = typedArray.getResourceId(
                R.styleable.VkLoadingButton_android_textColor,
                -1
            )
            // 0 keeps the icon at the start. Any other value moves it against the text.
            leftIconGravityId = typedArray.getInt(R.styleable.VkLoadingButton_vk_left_icon_gravity, 0)
            setLeftIconGravity(leftIconGravityId)
            setLeftIcon(
                typedArray.getDrawable(R.styleable.VkLoadingButton_vk_left_icon),
                typedArray.getColor(R.styleable.VkLoadingButton_vk_left_icon_tint, 0)
            )
        } finally {
            // Recycling in finally releases the attributes even if reading one of them throws.
            typedArray.recycle()
        }

        textView.text = text
        if (textColorAttrId != -1) {
            setTextColor(textColorAttrId)
        }
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        // Note: сохраняем цвет бара, чтобы при восстановлении состояния он не ушел на дефолтный цвет
        val barColor = progressWheel.barColor
        // A state restore could reset the wheel, so the color set by setTextColor is read before
        // and written back after.
        super.dispatchRestoreInstanceState(container)
        progressWheel.barColor = barColor
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val iconView = startIconController.view
        val iconWidth = iconView.measuredWidth
        // After normal layout, the icon is moved so its right edge touches the text's left edge,
        // keeping its top and bottom. Example: text left at 120 and icon width 24 puts the icon at
        // 96 to 120.
        if (iconView.visibility == View.VISIBLE && !leftIconAtStart) {
            iconView.layout(textView.left - iconWidth, iconView.top, textView.left, iconView.bottom)
        }
    }

    fun setLeftIcon(leftIcon: Drawable?, leftIconTint: Int) {
        // A tint of 0 means no tint, so a fully transparent color cannot be used as a tint.
        val params = if (leftIconTint == 0) {
            VKImageController.ImageParams()
        } else {
            VKImageController.ImageParams(tintColor = leftIconTint)
        }
        startIconController.load(leftIcon, params)
    }

    fun setLeftIconGravity(gravity: Int) {
        leftIconAtStart = gravity == 0
        // Requests a new layout so that onLayout runs again with the new placement.
        requestLayout()
    }

    open fun setLoading(loading: Boolean) {
        if (loading) {
            progressWheel.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the text's space, so the button does not change
            // size while the wheel is shown.
            textView.visibility = View.INVISIBLE
            isClickable = false
        } else {
            progressWheel.visibility = View.INVISIBLE
            textView.visibility = View.VISIBLE
            isClickable = true
        }
    }

    /**
     * textColor is a color resource id. The wheel takes that list's enabled-state color, or the
     * default color if the list has no enabled entry.
     */
    fun setTextColor(textColor: Int) {
        textView.setTextColorStateList(textColor)
        val stateListColor = AppCompatResources.getColorStateList(context, textColor)
        progressWheel.barColor = stateListColor.getColorForState(intArrayOf(android.R.attr.state_enabled), stateListColor.defaultColor)
    }

    companion object
}
