package ru.zallalin.androidmobile.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.TextViewCompat

/**
 * A FrameLayout that centers a horizontal row made of an icon, a spacer and a text label,
 * configured from XML attributes. During init the row is built, then setupAttrs reads
 * textAppearance, text, icon and spacing from the AttributeSet and runs a handler for each one
 * present. Afterward, the text property reads and writes the label directly.
 */
open class ButtonCustom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Created in property initializers, which run before init, so init and the attribute handlers
     * can add and configure these views.
     */
    private val textLabel = AppCompatTextView(context)
    private val icon = AppCompatImageView(context)

    /**
     * Reads and writes textLabel directly, so a value set here replaces one given through
     * android:text in XML.
     */
    var text: CharSequence?
        get() = textLabel.text
        set(value) {
            textLabel.text = value
        }

    init {
        // Sits between icon and label; its width comes from android:spacing, and without that
        // attribute it keeps the shared wrap-content llParams.
        val txtSpace = Space(context)
        val ll =
            LinearLayoutCompat(context).apply {
                val llParams =
                    LinearLayoutCompat.LayoutParams(
                        WRAP_CONTENT, WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER_VERTICAL
                    }
                // LinearLayout is horizontal by default, so the three views sit side by side, each
                // centered vertically through the shared llParams.
                addView(icon, llParams)
                addView(txtSpace, llParams)
                addView(textLabel, llParams)
            }
        // Each entry pairs an attribute id with the code that applies its value to the inner
        // views.
        this.setupAttrs(
            context, attrs, mapOf(
            android.R.attr.textAppearance to { a: TypedArray, i: Int ->
                val style = a.getResourceId(i, -1)
                TextViewCompat.setTextAppearance(textLabel, style)
            },
            android.R.attr.text to { a: TypedArray, i: Int ->
                textLabel.text = a.getString(i)
            },
            android.R.attr.icon to { a: TypedArray, i: Int ->
                val id = a.getResourceId(i, -1)
                icon.setImageResource(id)
            },
            android.R.attr.spacing to { a: TypedArray, i: Int ->
                txtSpace.layoutParams = LinearLayoutCompat.LayoutParams(
                    a.getDimensionPixelSize(i, 0), 0
                )
            }
        )
        )
        addView(
            ll, FrameLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT
            ).apply {
                // The row wraps its content and is centered inside the button however large the
                // button is laid out.
                gravity = Gravity.CENTER
            }
        )
    }

    private fun setupAttrs(
        context: Context,
        attrs: AttributeSet?,
        map: Map<Int, (TypedArray, Int) -> Unit>
    ) {
        val map = map.toSortedMap()
        // obtainStyledAttributes expects the attribute ids in ascending order
        val attrIds = map.keys.toIntArray().apply {
            sort()
        }
        // getIndex yields positions into attrIds only for attributes that have a value, e.g. with
        // only text and icon set indexCount is 2 and each index maps back through attrIds to its
        // handler.
        val styleableAttributes = context.obtainStyledAttributes(attrs, attrIds)
        (0 until styleableAttributes.indexCount).map { styleableAttributes.getIndex(it) }
            .forEach { map[attrIds[it]]?.invoke(styleableAttributes, it) }
        // Releases the TypedArray, which must happen only after every handler has read from it.
        styleableAttributes.recycle()
    }
}
