package ru.zallalin.analytics.views.blockable

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * LinearLayout that marks a block, given by the BlockableElement XML attributes or by setBlock.
 */
open class LinearLayoutBlockable @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), IBlockable {

    override var block: BlockElement? = BlockElement.fromView(context, attrs)
        protected set

    fun setBlock(type: String?, attribute: String?, attributeIndex: Int? = null) {
        block = BlockElement(type, attribute, attributeIndex)
    }
}
