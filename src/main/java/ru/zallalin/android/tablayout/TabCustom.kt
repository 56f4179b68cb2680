package ru.zallalin.android.tablayout

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.Space
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat

import ru.zallalin.android.CommonUtils
import ru.zallalin.android.R
import ru.zallalin.android.tablayout.data.TabData

/**
 * One tab of TabLayoutCustom: a row of icon, text and indicator. TabLayoutCustom creates it without
 * attributes in a context themed with tabItemStyle, so the TabCustom attributes come from that
 * style; in a layout they come from the XML as well.
 */
class TabCustom @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val innerLayout = LinearLayoutCompat(context).apply {
        isDuplicateParentStateEnabled = true
        gravity = Gravity.CENTER_VERTICAL
        background = GradientDrawable().apply {
            color = ContextCompat.getColorStateList(context, R.color.tab_color_state_list)
        }
    }

    private val icon = AppCompatImageView(context).apply {
        isDuplicateParentStateEnabled = true
        layoutParams = rowParams()
    }

    private val iconTextSpacing = Space(context)

    private val textLabel = AppCompatTextView(context).apply {
        isDuplicateParentStateEnabled = true
        maxLines = 1
        setTextColor(ContextCompat.getColorStateList(context, R.color.tab_primary_text_selector))
        layoutParams = rowParams()
    }

    private val indicatorSpacing = Space(context)

    private val indicator = AppCompatImageView(context).apply {
        layoutParams = rowParams()
    }

    /**
     * 0 puts the icon before the text, 1 after it.
     */
    private var iconPosition = 0

    @DrawableRes
    private var defaultIcon = 0

    @DrawableRes
    private var defaultIndicator = R.drawable.ic_dot

    init {
        CommonUtils.setupAttrs(
            context, attrs, mapOf(
                R.attr.tabBackground to { t, i -> innerLayout.setBackgroundResource(t.getResourceId(i, 0)) },
                R.attr.tabIcon to { t, i -> defaultIcon = t.getResourceId(i, 0) },
                R.attr.tabIconColor to { t, i -> ImageViewCompat.setImageTintList(icon, t.getColorStateList(i)) },
                R.attr.tabIconPosition to { t, i -> iconPosition = t.getInt(i, 0) },
                R.attr.tabIconSize to { t, i ->
                    val size = t.getDimensionPixelSize(i, 0)
                    icon.layoutParams = icon.layoutParams.apply {
                        width = size
                        height = size
                    }
                },
                R.attr.tabIconTextSpacing to { t, i ->
                    iconTextSpacing.layoutParams = LinearLayoutCompat.LayoutParams(t.getDimensionPixelSize(i, 0), 0)
                },
                R.attr.tabIndicator to { t, i -> defaultIndicator = t.getResourceId(i, 0) },
                R.attr.tabIndicatorSpacing to { t, i ->
                    indicatorSpacing.layoutParams = LinearLayoutCompat.LayoutParams(t.getDimensionPixelSize(i, 0), 0)
                },
                R.attr.tabInnerPaddingLeft to { t, i ->
                    innerLayout.setPadding(t.getDimensionPixelSize(i, 0), innerLayout.paddingTop, innerLayout.paddingRight, innerLayout.paddingBottom)
                },
                R.attr.tabInnerPaddingTop to { t, i ->
                    innerLayout.setPadding(innerLayout.paddingLeft, t.getDimensionPixelSize(i, 0), innerLayout.paddingRight, innerLayout.paddingBottom)
                },
                R.attr.tabInnerPaddingRight to { t, i ->
                    innerLayout.setPadding(innerLayout.paddingLeft, innerLayout.paddingTop, t.getDimensionPixelSize(i, 0), innerLayout.paddingBottom)
                },
                R.attr.tabInnerPaddingBottom to { t, i ->
                    innerLayout.setPadding(innerLayout.paddingLeft, innerLayout.paddingTop, innerLayout.paddingRight, t.getDimensionPixelSize(i, 0))
                },
                R.attr.tabOuterPaddingLeft to { t, i -> setPadding(t.getDimensionPixelSize(i, 0), paddingTop, paddingRight, paddingBottom) },
                R.attr.tabOuterPaddingTop to { t, i -> setPadding(paddingLeft, t.getDimensionPixelSize(i, 0), paddingRight, paddingBottom) },
                R.attr.tabOuterPaddingRight to { t, i -> setPadding(paddingLeft, paddingTop, t.getDimensionPixelSize(i, 0), paddingBottom) },
                R.attr.tabOuterPaddingBottom to { t, i -> setPadding(paddingLeft, paddingTop, paddingRight, t.getDimensionPixelSize(i, 0)) },
                R.attr.tabText to { t, i -> textLabel.text = t.getString(i) },
                R.attr.tabTextAppearance to { t, i -> CommonUtils.setTextAppearance(textLabel, t.getResourceId(i, -1)) },
                R.attr.tabTextColor to { t, i -> t.getColorStateList(i)?.let { textLabel.setTextColor(it) } }
            )
        )
        // The row order depends on tabIconPosition, so it is built only after the attributes.
        if (iconPosition == 1) {
            innerLayout.addView(textLabel)
            innerLayout.addView(iconTextSpacing)
            innerLayout.addView(icon)
        } else {
            innerLayout.addView(icon)
            innerLayout.addView(iconTextSpacing)
            innerLayout.addView(textLabel)
        }
        innerLayout.addView(indicatorSpacing)
        innerLayout.addView(indicator)
        addView(innerLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        isFocusable = true
        isClickable = true
        setIcon(defaultIcon)
        updateIndicator()
    }

    /**
     * Shows the tab's text, its icon (or the tabIcon default) and its indicator drawable (or the
     * tabIndicator default, shown while the tab is selected).
     */
    fun setData(data: TabData) {
        textLabel.text = data.text
        setIcon(data.icon ?: defaultIcon)
        indicator.setImageResource(data.indicator ?: defaultIndicator)
        updateIndicator()
    }

    /**
     * Space around the tab inside the strip, set as the tab's margins.
     */
    fun setOuterSpacing(left: Int, top: Int, right: Int, bottom: Int) {
        val params = layoutParams as? MarginLayoutParams ?: MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.setMargins(left, top, right, bottom)
        layoutParams = params
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateIndicator()
    }

    private fun setIcon(@DrawableRes resId: Int) {
        if (resId != 0) icon.setImageResource(resId) else icon.setImageDrawable(null)
        icon.isVisible = resId != 0
        iconTextSpacing.isVisible = resId != 0 && !textLabel.text.isNullOrEmpty()
    }

    private fun updateIndicator() {
        val show = isSelected && indicator.drawable != null
        indicator.visibility = if (show) View.VISIBLE else View.GONE
        indicatorSpacing.visibility = indicator.visibility
    }

    private fun rowParams() = LinearLayoutCompat.LayoutParams(
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT
    ).apply { gravity = Gravity.CENTER_VERTICAL }
}
