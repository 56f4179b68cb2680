/*
 * Tab layout that logs tab clicks and can name its own analytics block. Each click builds a fresh
 * LoggerableElement from the layout's type and the tab's lower-cased id, position and text, and
 * sends it before the caller's listener runs. Tab selection is passed on without logging. The
 * block comes from the layout's own attributes or, if none are set, from the nearest parent with a
 * block.
 */
package ru.zallalin.androidmobile.analytics.loggerable

import android.content.Context
import android.util.AttributeSet
import ru.zallalin.android.tablayout.TabLayoutCustom
import ru.zallalin.android.tablayout.data.TabData
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.blockable.IBlockable

class TabLayoutLoggerable @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TabLayoutCustom(context, attrs, defStyleAttr), ILoggerable, IBlockable {

    private var lElement: LoggerableElement? = null
    private var bElement: BlockElement? = null

    override fun getElement(): LoggerableElement? {
        return lElement
    }

    override val block: BlockElement?
        get() {
            return bElement ?: getParentWithBlock(this@TabLayoutLoggerable)
        }

    init {
        lElement = LoggerableElement.fromView(this, context, attrs)
        bElement = BlockElement.fromView(context, attrs)
    }

    override fun setOnTabListener(listener: Listener) {
        super.setOnTabListener(object : Listener {
            override fun onTabClick(tabData: TabData) {
                sendAnalyticsData(tabData)
                listener.onTabClick(tabData)
            }

            override fun onTabSelect(tabData: TabData) {
                listener.onTabSelect(tabData)
            }
        })
    }

    private fun sendAnalyticsData(tabData: TabData) {
        val type = getElement()?.getElementType()
        // A null tab id leaves the name null.
        val name = tabData.id?.lowercase()
        // Position in tabsData, reported 1-based: the first tab goes out as 1, and a tab missing
        // from the list gives -1, which is reported as 0.
        val index = tabsData.indexOf(tabData)
        val text = tabData.text

        analytics.sendClick(LoggerableElement(this, type, name, index, text), block)
    }
}
