/*
 * A RecyclerView that carries an analytics block description, exposed through IBlockable as block.
 * When inflated with XML attributes, the two-argument constructor reads blockType, blockAttribute
 * and blockAttributeIndex from the BlockableElement styleable and builds the block once. Code can
 * later replace it through the setBlock overloads.
 */
package ru.zallalin.androidmobile.analytics.blockable

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType

class RecyclerViewBlock : RecyclerView, IBlockable {
    constructor(context: Context?) : super(context!!)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Both default style arguments are 0, so values come only from the XML tag and the theme,
        // with no default style.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.BlockableElement,
            0,
            0
        )
        try {
            val blockType = typedArray.getString(R.styleable.BlockableElement_blockType)
            val blockAttribute = typedArray.getString(R.styleable.BlockableElement_blockAttribute)
            // -1 means the index attribute is not set
            val blockAttributeIndex =
                typedArray.getInteger(R.styleable.BlockableElement_blockAttributeIndex, -1)
                    .takeUnless { it == -1 }

            // Absent string attributes arrive as null from getString and pass through unchanged;
            // an index written as -1 also becomes null, while 2 stays 2.
            block = BlockElement(blockType, blockAttribute, blockAttributeIndex)
        } finally {
            // Recycling in finally returns the TypedArray even if reading or building the
            // BlockElement throws.
            typedArray.recycle()
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    )

    /**
     * Null until the XML constructor or a setBlock call assigns it; the private setter keeps
     * writes inside this class.
     */
    override var block: BlockElement? = null
        private set

    /**
     * Each overload replaces the whole block, so nothing from the previous block carries over.
     */
    fun setBlock(
        blockType: BlockType,
        blockAttribute: String?,
        blockAttributeIndex: Int? = null
    ) {
        block = BlockElement(blockType, blockAttribute, blockAttributeIndex)
    }

    fun setBlock(
        blockType: BlockType,
        blockAttribute: BlockAttribute?,
        blockAttributeIndex: Int? = null
    ) {
        block = BlockElement(blockType, blockAttribute, blockAttributeIndex)
    }

    fun setBlock(
        blockType: BlockType
    ) {
        block = BlockElement(blockType)
    }
}
