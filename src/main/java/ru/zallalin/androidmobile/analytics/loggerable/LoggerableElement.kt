/*
 * Holds the analytics description of one UI element (type, name, index and text) along with
 * content and action details, and sends click events for it through analytics.sendClick together
 * with the nearest parent block. Values set explicitly take priority, whether they come from the
 * constructors, updateParams, setParams or the layout attributes read by fromView. When type or
 * text is missing, it is derived from the class of the wrapped view each time it is read. A widget
 * can build one instance with fromView during construction and wrap its click listener with
 * getOnClickListener, so the click is logged before the caller's listener runs.
 */
package ru.zallalin.androidmobile.analytics.loggerable

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import ru.zallalin.android.buttoncustom.ButtonCustom
import ru.zallalin.android.codeconfirmedittext.CodeConfirmEditText
import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.blockable.IBlockableElement

class LoggerableElement : IBlockableElement {
    /**
     * May be null; then the type falls back to "unknown" and the text to null unless explicit
     * values are stored.
     */
    private val view: View?
    private var elementType: String? = null
    private var elementName: String? = null
    private var elementIndex: Int? = null
    private var elementText: String? = null
    var contentId: String? = null
        private set
    var contentType: String? = null
        private set
    var productId: String? = null
        private set
    var actionResult: String? = null
        private set
    var actionAttribute: String? = null
        private set
    var actionAttributeStr: String? = null
        private set
    /**
     * Unlike the other public fields, actionParameter and custom_field_str1 can be written from
     * outside; the others change only through setContent and setAction.
     */
    var actionParameter: String? = null
    var custom_field_str1: String? = null

    /**
     * Passes the enums' nameString on to the String constructor; a null enum becomes a null stored
     * value.
     */
    constructor(
        view: View? = null,
        type: ElementType? = null,
        attribute: ElementAttribute? = null,
        index: Int? = null,
        text: String? = null
    ) : this(view, type?.nameString, attribute?.nameString, index, text)

    constructor(
        view: View? = null,
        type: ElementType? = null,
        name: String? = null,
        index: Int? = null,
        text: String? = null
    ) : this(view, type?.nameString, name, index, text)

    /**
     * Every constructor ends here; values not given stay null and are then derived from the view
     * when read.
     */
    constructor(
        view: View? = null,
        type: String? = null,
        name: String? = null,
        index: Int? = null,
        text: String? = null
    ) {
        this.view = view
        elementType = type
        elementName = name
        elementIndex = index
        elementText = text
    }

    private fun sendToLoggerClick() {
        analytics.sendClick(this, getParentWithBlock(view))
    }

    /**
     * The returned wrapper logs first and then forwards to l; with l null the click is still
     * logged, so passing null installs logging without a handler.
     */
    fun getOnClickListener(l: View.OnClickListener?): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View) {
                sendToLoggerClick()
                l?.onClick(v)
            }
        }
    }

    private fun getElementTypeByClass(): String? {
        if (elementType != null)
            return elementType

        // Branch order matters: CheckBox is a subclass of Button, so it must be tested first or
        // checkboxes would be reported as "button".
        return when (view) {
            is TextInputLayoutCustom -> "input"
            is EditText -> "input"
            is CheckBox -> "checkbox"
            is Button -> "button"
            is ButtonCustom -> "button"
            is ImageButton -> "button"
            is LinearLayout -> "button"
            else    -> "unknown"
        }
    }

    private fun getElementTextByClass(): String? {
        if (elementText != null)
            return elementText

        // A CodeConfirmEditText never reports its text; its branch comes before the general
        // EditText case.
        return when (view) {
            is TextInputLayoutCustom -> view.hint
            is ButtonCustom -> view.text.toString()
            is CodeConfirmEditText -> null
            is EditText -> {
                // An empty field yields null rather than an empty string.
                if (view.text == null || view.text.isEmpty())
                    null
                else
                    view.text.toString()
            }
            is Button -> view.text.toString()
            else -> null
        }
    }

    private fun getElementNameByClass(): String? {
        if (elementName != null)
            return elementName

        // No name is derived from the view, so without an explicit name the attribute is null.
        return null
    }

    override fun getElementType(): String? {
        return getElementTypeByClass()
    }

    override fun getElementAttribute(): String? {
        return getElementNameByClass()
    }

    // Index is reported 1-based
    override fun getElementIndex(): Int? {
        // For example, a stored 0 is reported as 1 and a stored 2 as 3; with no index the result
        // is null.
        if (elementIndex != null)
            return elementIndex!! + 1

        return null
    }

    override fun getElementText(): String? {
        return getElementTextByClass()
    }

    /**
     * Null arguments leave the current value unchanged, so a field cannot be cleared through this
     * method. A content description goes on the element's view.
     */
    fun updateParams(
        type: ElementType? = null,
        attribute: ElementAttribute? = null,
        index: Int? = null,
        text: String? = null,
        contentDescription: String? = null
    ) {
        if (contentDescription != null)
            view?.contentDescription = contentDescription
        if (type != null)
            this.elementType = type.nameString
        if (attribute != null)
            this.elementName = attribute.nameString
        if (index != null)
            this.elementIndex = index
        if (text != null)
            this.elementText = text
    }

    /**
     * Follows the same null-keeps-value rule as the overload above, but takes the attribute as a
     * raw string that has no default, and it cannot set a content description.
     */
    fun updateParams(
        type: ElementType? = null,
        attribute: String?,
        index: Int? = null,
        text: String? = null
    ) {
        if (type != null)
            this.elementType = type.nameString
        if (attribute != null)
            this.elementName = attribute
        if (index != null)
            this.elementIndex = index
        if (text != null)
            this.elementText = text
    }

    /**
     * Sets type, name, index and text at once; a null argument clears its value.
     */
    fun setParams(type: String?, name: String?, index: Int?, text: String?) {
        elementType = type
        elementName = name
        elementIndex = index
        elementText = text
    }

    /** The element's name alone (the film card's download button names its state: to_download, cross, trash). */
    fun setElementName(name: String?) {
        elementName = name
    }

    /**
     * Every argument is assigned, so an omitted one clears its stored value.
     */
    fun setContent(contentId: String? = null, contentType: String? = null, productId: String? = null) {
        this.contentId = contentId
        this.contentType = contentType
        this.productId = productId
    }

    /**
     * Replaces all three action values; calling with only a result, as the switch does, clears
     * attribute and attributeStr.
     */
    fun setAction(result: String?, attribute: String? = null, attributeStr: String? = null) {
        actionResult = result
        actionAttribute = attribute
        actionAttributeStr = attributeStr
    }

    companion object {
        @JvmStatic
        fun fromView(view: View, context: Context, attrs: AttributeSet?): LoggerableElement {
            // Reads the LoggerableElement attributes from the layout XML with no default style;
            // any attribute that is not set yields null.
            val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.LoggerableElement, 0, 0)

            val typeResId = R.styleable.LoggerableElement_elementType
            val type = ta.getString(typeResId)

            val nameResId = R.styleable.LoggerableElement_elementAttribute
            val name = ta.getString(nameResId)

            // -1 marks a missing index
            val indexResId = R.styleable.LoggerableElement_elementIndex
            // For example, elementIndex="2" is stored as 2 and reported as 3; an explicit -1
            // cannot be told apart from a missing value and becomes null.
            var index: Int? = ta.getInteger(indexResId, -1)
            if (index == -1) {
                index = null
            }

            val textResId = R.styleable.LoggerableElement_elementText
            val text = ta.getString(textResId)

            // The String constructor keeps the type exactly as written in XML; a missing type is
            // derived from the view class later.
            return LoggerableElement(view, type, name, index, text)
        }
    }
}
