/*
 * Builds a button as a FrameLayout that holds a centered horizontal row (icon, spacer and label)
 * plus an indeterminate progress loader. The init block gives CommonUtils.setupAttrs a map from
 * each styled attribute to a handler, then builds the row and adds the loader. Any call that
 * changes the text or icon ends in updateInnerLayout, which re-derives which row children are
 * visible. showLoader and hideLoader swap the label for the loader and toggle clickability.
 */
package ru.zallalin.android.buttoncustom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import ru.zallalin.android.CommonUtils
import ru.zallalin.android.R

open class ButtonCustom @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    // Единственный строковый вид, который хранит в себе текст кнопки
    protected val textLabel = AppCompatTextView(context).apply {
        includeFontPadding = false
        // The label takes its pressed or enabled state from the inner row, so state-list colors
        // from the text appearance follow the button.
        isDuplicateParentStateEnabled = true
        // LinearLayoutCompat params because the label lives inside innerLayout, not directly in
        // this FrameLayout.
        layoutParams = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
    }

    protected val loader = ProgressBar(context).apply {
        isIndeterminate = true
        visibility = View.GONE
        // FrameLayout params because the loader is added straight to the button.
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
    }

    protected val icon = AppCompatImageView(context).apply {
        id = R.id.icon
        isDuplicateParentStateEnabled = true
        layoutParams = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
    }

    /**
     * Width comes only from the textImageSpacing attribute, with height 0; it is shown only when
     * both the icon and the text are shown.
     */
    private val textImageSpacing = View(context)

    /**
     * Duplicating the parent state passes the button's state on to the label and icon through this
     * row.
     */
    private val innerLayout: LinearLayoutCompat =
        LinearLayoutCompat(context).apply { isDuplicateParentStateEnabled = true }
    private val innerLayoutParams = LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT
    ).apply { gravity = Gravity.CENTER }

    /**
     * 0 puts the icon before the text and 1 puts it after; any other value leaves the row with no
     * children. It must be set before initInnerLayout runs.
     */
    private var iconPosition: Int = 0
    /**
     * While true, both text setters store null, so only the icon can show.
     */
    private var onlyIcon = false

    private fun setLoaderDrawable(@DrawableRes resId: Int) {
        // -1 is the fallback passed to getResourceId when the attribute has no resource, so the
        // default drawable is kept.
        if (resId != -1) loader.indeterminateDrawable =
            ContextCompat.getDrawable(context, resId)
    }

    /**
     * Call this only once, because adding a view that already has a parent throws.
     */
    private fun initInnerLayout() {
        when (iconPosition) {
            0 -> {
                innerLayout.addView(icon)
                innerLayout.addView(textImageSpacing)
                innerLayout.addView(textLabel)
            }
            1 -> {
                innerLayout.addView(textLabel)
                innerLayout.addView(textImageSpacing)
                innerLayout.addView(icon)
            }
            else -> {
                // ignore
            }
        }
        addView(innerLayout, innerLayoutParams)
    }

    private fun updateInnerLayout() {
        // Example: text "OK" and no drawable give label shown, spacer hidden, icon hidden.
        val showText: Boolean = textLabel.text?.isNotEmpty() == true
        val showIcon: Boolean = icon.drawable != null
        textLabel.isVisible = showText
        textImageSpacing.isVisible = showIcon && showText
        icon.isVisible = showIcon
    }

    var text: CharSequence?
        get() = textLabel.text
        set(value) {
            // The setter clears the text in icon-only mode, so updateInnerLayout then hides the
            // label.
            textLabel.text = if (!onlyIcon) value else null
            updateInnerLayout()
        }

    fun setIcon(@DrawableRes resId: Int?) {
        // Null or -1 clears the drawable, and updateInnerLayout then hides the icon and the
        // spacer.
        if (resId != null && resId != -1) icon.setImageResource(resId)
        else icon.setImageDrawable(null)
        updateInnerLayout()
    }

    fun setTextColor(@ColorRes colorId: Int) {
        textLabel.setTextColor(colorId)
    }

    fun showLoader() {
        // Only the label is hidden, so a set icon stays beside the loader.
        textLabel.isVisible = false
        loader.visibility = View.VISIBLE
        isClickable = false
    }

    fun hideLoader() {
        loader.visibility = View.GONE
        textLabel.isVisible = true
        isClickable = true
    }

    open fun setText(@StringRes resId: Int) {
        // The visibility is worked out first and then used as the guard, so with resId -1 or
        // icon-only mode no text is set. updateInnerLayout then decides the final visibility from
        // the label's current text.
        textLabel.isVisible = (resId != -1) && !onlyIcon
        if (textLabel.isVisible) textLabel.setText(resId)
        updateInnerLayout()
    }

    init {
        //Настройка атрибутов
        CommonUtils.setupAttrs(
            context, attrs, mapOf(
                R.attr.textAppearance to { t, i -> TextViewCompat.setTextAppearance(textLabel, t.getResourceId(i, -1)) },
                R.attr.text to { t, i -> text = t.getString(i) },
                R.attr.icon to { t, i -> setIcon(t.getResourceId(i, -1)) },
                R.attr.iconColor to { t, i -> ImageViewCompat.setImageTintList(icon, t.getColorStateList(i)) },
                R.attr.innerPaddingLeft to { t, i ->
                    innerLayout.setPadding(
                        t.getDimensionPixelSize(i, 0), innerLayout.paddingTop,
                        innerLayout.paddingRight, innerLayout.paddingBottom
                    )
                },
                R.attr.innerPaddingRight to { t, i ->
                    innerLayout.setPadding(
                        innerLayout.paddingLeft, innerLayout.paddingTop,
                        t.getDimensionPixelSize(i, 0), innerLayout.paddingBottom
                    )
                },
                R.attr.innerPaddingTop to { t, i ->
                    innerLayout.setPadding(
                        innerLayout.paddingLeft, t.getDimensionPixelSize(i, 0),
                        innerLayout.paddingRight, innerLayout.paddingBottom
                    )
                },
                R.attr.innerPaddingBottom to { t, i ->
                    innerLayout.setPadding(
                        innerLayout.paddingLeft, innerLayout.paddingTop,
                        innerLayout.paddingRight, t.getDimensionPixelSize(i, 0)
                    )
                },
                R.attr.textImageSpacing to { t, i ->
                    textImageSpacing.layoutParams = LayoutParams(t.getDimensionPixelSize(i, 0), 0)
                },
                R.attr.iconPosition to { t, i -> iconPosition = t.getInt(i, 0) },
                R.attr.iconSize to { t, i ->
                    val size: Int = t.getDimensionPixelSize(i, 0)
                    // Reuses the existing LinearLayoutCompat params, so the CENTER_VERTICAL
                    // gravity is kept. Reassigning them requests a new layout.
                    icon.layoutParams = (icon.layoutParams.apply {
                        width = size
                        height = size
                    })
                },
                R.attr.loaderIcon to { t, i -> setLoaderDrawable(t.getResourceId(i, -1)) },
                R.attr.loaderIconSize to { t, i ->
                    val size: Int = t.getDimensionPixelSize(i, 0)
                    // New params replace the old ones, so the gravity has to be set again to keep
                    // the loader centered.
                    loader.layoutParams = (LayoutParams(size, size)).apply { gravity = Gravity.CENTER }
                },
                R.attr.onlyIcon to { t, i ->
                    val backup = text
                    // The text is saved first and then passed back through the setter, so turning
                    // icon-only mode on clears any text that was set before.
                    onlyIcon = t.getBoolean(i, false)
                    text = backup
                }
            )
        )
        // Runs after the attribute handlers so that the iconPosition read from XML decides the
        // child order.
        initInnerLayout()
        // Hides the spacer (and the empty label or icon) of a button given neither text nor icon.
        updateInnerLayout()
        isFocusable = true
        isClickable = true
        // The loader is added after the inner row, so the FrameLayout draws it on top.
        addView(loader)
    }
}
