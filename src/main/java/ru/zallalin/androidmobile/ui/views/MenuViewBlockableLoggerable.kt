/*
 * A MenuView that sends analytics for item clicks and selections, tagging each event with a block.
 * When constructed, it reads the block type, name and index from the BlockableElement styleable
 * and keeps them as a BlockElement, which the block property exposes. Each item callback first
 * calls super, then builds a LoggerableElement from the item and its position.
 */
package ru.zallalin.androidmobile.ui.views

import android.content.Context
import android.util.AttributeSet

import ru.zallalin.analytics.analytics
import ru.zallalin.analytics.views.blockable.BlockElement
import ru.zallalin.analytics.views.blockable.IBlockable
import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.statistic_events.R

class MenuViewBlockableLoggerable : MenuView, IBlockable {
    override fun onItemClicked(position: Int, item: MenuItem) {
        super.onItemClicked(position, item)
        // If the item has no typeName, the localized default menu item type string is used
        // instead.
        analytics.onClick(element = LoggerableElement(null,
            item.typeName ?: localizationHelper.getString(ru.zallalin.androidmobile.R.string.custom_element_type_menu_item),
            item.attributeName,
            position,
            item.text
        ),block = block)
    }

    override fun onItemSelected(position: Int, item: MenuItem) {
        super.onItemSelected(position, item)
        analytics.onFocus(element = LoggerableElement(null,
            item.typeName ?: localizationHelper.getString(ru.zallalin.androidmobile.R.string.custom_element_type_menu_item),
            item.attributeName,
            position,
            item.text
        ),block = block)
    }

    private var _block: BlockElement? = null
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // With defStyleAttr and defStyleRes both 0, only values from XML and the theme are read.
        // The finally block recycles the array even if reading fails.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.BlockableElement,
            0, 0
        ).apply {
            try {
                // These indices are positions in the BlockableElement styleable: type at 2, name
                // at 0 and index at 1.
                val blockType = getString(2)
                val blockName = getString(0)
                // -1 means the index attribute is not set
                val blockIndex = getInteger(1, -1).let { index ->
                    if (index == -1) null else index
                }
                setBlock(blockType, blockName, blockIndex)
            } finally {
                recycle()
            }
        }
    }

    fun setBlock(
        blockType: String?,
        blockAttribute: String?,
        blockAttributeIndex: Int?
    ) {
        // This replaces the current block, and later events use the new one. Construction always
        // creates a block, even when all three values are null.
        this._block = BlockElement(blockType,blockAttribute,blockAttributeIndex)
    }

    /**
     * The property is read again for every event, so setBlock takes effect on the next click or
     * selection.
     */
    override val block
        get() = _block
}
