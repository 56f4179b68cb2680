package ru.zallalin.androidmobile.analytics.blockable

import android.content.Context
import android.util.AttributeSet
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType

/**
 * The block (screen section) an analytics event happened in, as the app's events report it; the
 * content ids set here are reported when the event and its element have none of their own.
 */
class BlockElement @JvmOverloads constructor(
    val type: String?,
    val attribute: String? = null,
    val attributeIndex: Int? = null,
) {
    private var contentId: String? = null
    private var contentType: String? = null
    private var productId: String? = null

    @JvmOverloads
    constructor(blockType: BlockType?, blockAttribute: BlockAttribute?, blockAttributeIndex: Int? = null) :
        this(blockType?.nameString, blockAttribute?.nameString, blockAttributeIndex)

    @JvmOverloads
    constructor(blockType: BlockType?, blockAttribute: String?, blockAttributeIndex: Int? = null) :
        this(blockType?.nameString, blockAttribute, blockAttributeIndex)

    constructor(blockType: BlockType) : this(blockType.nameString)

    fun getContentId(): String? = contentId

    fun getContentType(): String? = contentType

    fun getProductId(): String? = productId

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
