package ru.zallalin.analytics.views.blockable

import android.content.Context
import android.util.AttributeSet
import ru.zallalin.statistic_events.R

/**
 * The block (screen section) an analytics event happened in; the content ids set here are
 * reported when the event has none of its own.
 */
class BlockElement @JvmOverloads constructor(
    val type: String?,
    val attribute: String? = null,
    val attributeIndex: Int? = null,
) {
    var contentId: String? = null
        private set
    var contentType: String? = null
        private set
    var productId: String? = null
        private set

    fun setContent(contentId: String?, contentType: String?, productId: String?) {
        this.contentId = contentId
        this.contentType = contentType
        this.productId = productId
    }

    companion object {
        /**
         * The block given by the BlockableElement XML attributes; null for a view built in code.
         */
        @JvmStatic
        fun fromView(context: Context, attrs: AttributeSet?): BlockElement? {
            if (attrs == null) return null
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BlockableElement)
            try {
                // -1 marks a missing index
                val index = typedArray.getInteger(R.styleable.BlockableElement_blockAttributeIndex, -1)
                return BlockElement(
                    typedArray.getString(R.styleable.BlockableElement_blockType),
                    typedArray.getString(R.styleable.BlockableElement_blockAttribute),
                    index.takeUnless { it == -1 }
                )
            } finally {
                typedArray.recycle()
            }
        }
    }
}
