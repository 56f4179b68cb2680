/*
 * Holds the fields of one UI analytics event and resolves them when read. newBuilder() creates a
 * fresh event, the Builder setters write into it, and build() returns that same object, so setter
 * calls made after build() still change the event already handed out. Most getters return an
 * explicitly set value first and otherwise fall back to the attached element, block or screen
 * info, so leaving a field null lets those objects supply it.
 */
package ru.zallalin.androidmobile.api

import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement

class UILoggerEvent : AbstractLoggerEvent() {

    /**
     * A null here means "not set explicitly", which is what lets the fallback getters consult
     * element, block or screenInfo.
     */
    private var actionId: String? = null
    private var actionResult: String? = null
    private var actionAttributes: String? = null
    private var actionAttributesStr: String? = null
    private var actionAttributesAbTag: String? = null
    private var actionParameter: String? = null
    private var virtualProfileId: String? = null

    private var productId: String? = null

    private var contentId: String? = null
    private var contentType: String? = null

    /**
     * The block, element and screenInfo objects serve both as fallback sources for the plain
     * fields and as the direct source of the block, element and screen getters further down.
     */
    private var block: BlockElement? = null
    private var element: LoggerableElement? = null

    private var screenInfo: ScreenInfo? = null

    private var customFieldStr1: String? = null
    private var customFieldStr2: String? = null


    fun getActionId(): String? {
        return actionId
    }

    fun getActionResult(): String? {
        // Example: with actionResult null and an element whose actionResult is "ok", this returns
        // "ok"; if both are null, it returns null.
        return actionResult ?: element?.actionResult
    }

    fun getActionAttribute(): String? {
        return actionAttributes ?: element?.actionAttribute
    }

    fun getActionAttributesStr(): String? {
        return actionAttributesStr ?: element?.actionAttributeStr
    }

    /**
     * There is no fallback here, so this returns only what was set through the Builder; the same
     * holds for actionParameter, virtualProfileId and customFieldStr2.
     */
    fun getActionAttributesAbTag(): String? {
        return actionAttributesAbTag
    }

    fun getActionParameter(): String? {
        return actionParameter
    }

    fun getVirtualProfileId(): String? {
        return virtualProfileId
    }

    fun getCustomFieldStr1(): String? {
        // Only the first custom field falls back to the element; getCustomFieldStr2 below does
        // not.
        return customFieldStr1 ?: element?.custom_field_str1
    }

    fun getCustomFieldStr2(): String? {
        return customFieldStr2
    }

    fun getProductId(): String? {
        // Precedence is explicit value, then element, then block, then screenInfo. Example:
        // productId and element both null, block product "p1", screen product "p2" gives "p1".
        return productId ?:
        element?.productId ?:
        block?.getProductId() ?:
        screenInfo?.productId
    }

    fun getContentId(): String? {
        // Each field walks its chain on its own, so contentId may come from the block while
        // contentType comes from screenInfo.
        return contentId ?:
        element?.contentId ?:
        block?.getContentId() ?:
        screenInfo?.contentId
    }

    fun getContentType(): String? {
        return contentType ?:
        element?.contentType ?:
        block?.getContentType() ?:
        screenInfo?.contentType
    }


    /**
     * The block getters return null whenever no block was set, with no fallback.
     */
    fun getBlockType(): String? {
        return block?.type
    }

    fun getBlockAttributes(): String? {
        return block?.attribute
    }

    fun getBlockAttributesIndex(): Int? {
        return block?.attributeIndex
    }


    fun getElementType(): String? {
        return element?.getElementType()
    }

    fun getElementAttributes(): String? {
        return element?.getElementAttribute()
    }

    fun getElementAttributesIndex(): Int? {
        return element?.getElementIndex()
    }

    fun getElementAttributesText(): String? {
        return element?.getElementText()
    }


    /**
     * The screen getters delegate to screenInfo and return null when it is unset.
     */
    fun getScreenTypeName(): String? {
        return screenInfo?.getScreenTypeName()
    }

    fun getScreenAttributes(): String? {
        return screenInfo?.screenAttributes
    }

    fun getRefererScreenTypeName(): String? {
        return screenInfo?.getRefererScreenTypeName()
    }

    fun getRefererScreenAttributes(): String? {
        return screenInfo?.getRefererScreenAttributes()
    }

    // Writes straight into the enclosing event; build() hands back that same instance.
    inner class Builder {

        /**
         * Each setter returns the same Builder for chaining. Passing null clears the explicit
         * value, which turns the fallback back on for getters that have one.
         */
        fun setActionId(actionId: String?): Builder {
            this@UILoggerEvent.actionId = actionId
            return this
        }

        fun setActionResult(actionResult: String?): Builder {
            this@UILoggerEvent.actionResult = actionResult
            return this
        }

        fun setActionAttributes(actionAttributes: String?): Builder {
            this@UILoggerEvent.actionAttributes = actionAttributes
            return this
        }

        fun setActionAttributesStr(actionAttributesStr: String?): Builder {
            this@UILoggerEvent.actionAttributesStr = actionAttributesStr
            return this
        }

        fun setActionAttributesAbTag(actionAttributesAbTag: String?): Builder {
            this@UILoggerEvent.actionAttributesAbTag = actionAttributesAbTag
            return this
        }

        fun setActionParameter(actionParameter: String?): Builder {
            this@UILoggerEvent.actionParameter = actionParameter
            return this
        }

        fun setVirtualProfileId(virtualProfileId: String?): Builder {
            this@UILoggerEvent.virtualProfileId = virtualProfileId
            return this
        }

        fun setProductId(productId: String?): Builder {
            this@UILoggerEvent.productId = productId
            return this
        }

        fun setContentId(contentId: String?): Builder {
            this@UILoggerEvent.contentId = contentId
            return this
        }

        fun setContentType(contentType: String?): Builder {
            this@UILoggerEvent.contentType = contentType
            return this
        }

        fun setBlock(block: BlockElement?): Builder {
            this@UILoggerEvent.block = block
            return this
        }

        fun setElement(element: LoggerableElement?): Builder {
            this@UILoggerEvent.element = element
            return this
        }

        fun setScreenInfo(screenInfo: ScreenInfo?): Builder {
            this@UILoggerEvent.screenInfo = screenInfo
            return this
        }

        fun setCustomFieldStr1(customFieldStr: String?): Builder {
            this@UILoggerEvent.customFieldStr1 = customFieldStr
            return this
        }

        fun setCustomFieldStr2(customFieldStr: String?): Builder {
            this@UILoggerEvent.customFieldStr2 = customFieldStr
            return this
        }


        /**
         * Nothing is checked or copied here, so calling build() again returns the same object,
         * including any changes made since.
         */
        fun build(): UILoggerEvent = this@UILoggerEvent

    }

    companion object {

        @JvmStatic
        fun newBuilder(): Builder = UILoggerEvent().Builder()

    }

}
