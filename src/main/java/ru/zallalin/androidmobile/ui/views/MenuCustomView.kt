/*
 * A menu item that shows an icon and a localized label, both taken from an inflated layout, and
 * restyles them for its state. XML attributes provide three icon resources and three text
 * appearances, one each for the selected, active and inactive looks. Every change to focus,
 * selection or enabled state calls updateState, which picks the icon and the text style from those
 * stored ids. The flag invertSelectedToFocused lets focus alone give the active look, as selection
 * does.
 */
package ru.zallalin.androidmobile.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.TextViewCompat

import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized

open class MenuCustomView : FrameLayout {
    private lateinit var icon: AppCompatImageView
    private lateinit var textView: TextViewCustomLocalized
    /**
     * These fields hold -1 until the matching attribute is read, because -1 is the default passed
     * to getResourceId.
     */
    private var iconSelected: Int = -1
    private var iconActive: Int = -1
    private var iconInactive: Int = -1
    private var textStyleSelected: Int = -1
    private var textStyleActive: Int = -1
    private var textStyleInactive: Int = -1
    private var invertSelectedToFocused: Boolean = false

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflation and the two lookups must come before the attribute handlers run, since the
        // iconInactive and text handlers write into these child views.
        inflate(context, R.layout.menu_custom_view_layout, this)

        icon = findViewById(R.id.tv_icon)
        textView = findViewById(R.id.item_tv_name)

        // Each attribute id maps to a handler that receives the typed array and an index and
        // stores that attribute's value.
        val attrHandlers = mapOf(
            R.attr.iconSelected to { a: TypedArray, i: Int -> iconSelected = a.getResourceId(i, -1) },
            R.attr.iconActive to { a: TypedArray, i: Int -> iconActive = a.getResourceId(i, -1) },
            R.attr.iconInactive to { a: TypedArray, i: Int -> iconInactive = a.getResourceId(i, -1); icon.setImageResource(iconInactive)  },
            android.R.attr.text to { a: TypedArray, i: Int -> textView.text = a.getString(i) },
            R.attr.textStyleSelected to { a: TypedArray, i: Int -> textStyleSelected = a.getResourceId(i, -1) },
            R.attr.textStyleActive to { a: TypedArray, i: Int -> textStyleActive = a.getResourceId(i, -1) },
            R.attr.textStyleInactive to { a: TypedArray, i: Int -> textStyleInactive = a.getResourceId(i, -1)  },
            R.attr.invertSelectedToFocused to { a: TypedArray, i: Int -> invertSelectedToFocused = a.getBoolean(i, false)  },
        )
        UtilWithoutContext.setupCustomViewAttrs(context, attrs, attrHandlers)
    }

    /**
     * Both shorter constructors end in the three-argument one, so every instance inflates the
     * layout and reads its attributes.
     */
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        // The super call comes first so that updateState reads the new isFocused value.
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateState()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateState()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateState()
    }

    fun setText(text: String) {
        textView.text = text
    }

    private fun updateState() {

        // A disabled item hides its label and keeps only the icon.
        textView.visibility = if (isEnabled) View.VISIBLE else View.GONE
        // && binds tighter than ||. Focused, selected and enabled gives iconSelected. Selected but
        // not focused gives iconActive. Focused only with the flag true gives iconActive, and with
        // the flag false gives iconInactive. Focused and selected but disabled falls through to
        // iconActive.
        if(isFocused && isSelected && isEnabled) {
            icon.setImageResource(iconSelected)
        } else if(isSelected || isFocused && invertSelectedToFocused) {
            icon.setImageResource(iconActive)
        } else {
            icon.setImageResource(iconInactive)
        }
        // This check leaves out isEnabled, so a disabled item that is focused and selected gets
        // textStyleSelected while its icon is iconActive.
        if(isFocused && isSelected) {
            TextViewCompat.setTextAppearance(textView, textStyleSelected)
        } else if(isSelected || isFocused && invertSelectedToFocused) {
            TextViewCompat.setTextAppearance(textView, textStyleActive)
        } else {
            TextViewCompat.setTextAppearance(textView, textStyleInactive)
        }
        invalidate()
    }
}
