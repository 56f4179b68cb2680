/*
 * Holds the fields of one analytics event, where several getters fall back to values from an
 * attached element, block or screen info when no explicit value was set. The inner Builder writes
 * straight into its outer event, and build returns that same object, so setters called after build
 * still change the returned event. Fallbacks are resolved each time a getter is read, so setters
 * can be called in any order. All setters are private, so values can only change through the
 * Builder.
 */
package ru.zallalin.analytics.data

import ru.zallalin.analytics.views.blockable.BlockElement
import ru.zallalin.analytics.views.loggerable.LoggerableElement

class LoggerEvent {
    var actionId: String? = null
        private set

    /**
     * An explicitly set value wins. Otherwise the element's value is returned, and the result is
     * null when no element is attached.
     */
    var actionResult: String? = null
        get() = field ?: element?.actionResult
        private set

    var actionAttribute: String? = null
        get() = field ?: element?.actionAttribute
        private set

    var actionAttributesStr: String? = null
        get() = field ?: element?.actionAttributeStr
        private set

    /**
     * Unlike the fields around it, this one has no fallback and returns only what the Builder set.
     */
    var actionAttributesAbTag: String? = null
        private set

    var actionParameter: String? = null
        private set

    var virtualProfileId: String? = null
        private set

    /**
     * The lookup order is explicit value, then element, then block, then screen info. For example,
     * with no explicit value, block productId "7" and screen productId "9", the getter returns
     * "7".
     */
    var productId: String? = null
        get() = field
            ?: element?.productId
            ?: block?.productId
            ?: screenInfo?.productId
        private set

    var contentId: String? = null
        get() = field
            ?: element?.contentId
            ?: block?.contentId
            ?: screenInfo?.contentId
        private set

    var contentType: String? = null
        get() = field
            ?: element?.contentType
            ?: block?.contentType
            ?: screenInfo?.contentType
        private set

    /**
     * This falls back to the element's custom_field_str1, but customFieldStr2 below has no
     * fallback.
     */
    var customFieldStr1: String? = null
        get() = field ?: element?.custom_field_str1
        private set

    var customFieldStr2: String? = null
        private set


    /**
     * These sources are held only by reference and read on every access. When one is null, every
     * getter that depends on it falls through to the next source or yields null.
     */
    private var block: BlockElement? = null
    private var element: LoggerableElement? = null
    private var screenInfo: ScreenInfo? = null


    /**
     * These read-only views come from the block alone, with no explicit override.
     */
    val blockType: String?
        get() = block?.type
    val blockAttributes: String?
        get() = block?.attribute
    val blockAttributesIndex: Int?
        get() = block?.attributeIndex

    val elementType: String?
        get() = element?.elementType
    val elementAttributes: String?
        get() = element?.elementAttribute
    val elementAttributesIndex: Int?
        get() = element?.elementIndex
    val elementAttributesText: String?
        get() = element?.elementText


    val screenTypeName: String?
        get() = screenInfo?.screenTypeName
    val screenAttributes: String?
        get() = screenInfo?.screenAttributes
    val refererScreenTypeName: String?
        get() = screenInfo?.refererScreenTypeName
    val refererScreenAttributes: String?
        get() = screenInfo?.refererScreenAttributes

    companion object {

        /**
         * Each call creates a fresh event, so builders never share state.
         */
        @JvmStatic
        fun newBuilder(): Builder = LoggerEvent().Builder()
    }

    inner class Builder {

        fun setActionId(actionId: String?): Builder {
            this@LoggerEvent.actionId = actionId
            return this
        }

        /**
         * Passing null does not block the fallback; the getter then still returns the element's
         * value.
         */
        fun setActionResult(actionResult: String?): Builder {
            this@LoggerEvent.actionResult = actionResult
            return this
        }

        /**
         * The value is stored in actionAttribute, which falls back to the element's
         * actionAttribute when null.
         */
        fun setActionAttributesNum(actionAttributes: String?): Builder {
            this@LoggerEvent.actionAttribute = actionAttributes
            return this
        }

        fun setActionAttributesStr(actionAttributesStr: String?): Builder {
            this@LoggerEvent.actionAttributesStr = actionAttributesStr
            return this
        }

        fun setActionAttributesAbTag(actionAttributesAbTag: String?): Builder {
            this@LoggerEvent.actionAttributesAbTag = actionAttributesAbTag
            return this
        }

        fun setActionParameter(actionParameter: String?): Builder {
            this@LoggerEvent.actionParameter = actionParameter
            return this
        }

        fun setVirtualProfileId(virtualProfileId: String?): Builder {
            this@LoggerEvent.virtualProfileId = virtualProfileId
            return this
        }

        fun setProductId(productId: String?): Builder {
            this@LoggerEvent.productId = productId
            return this
        }

        fun setContentId(contentId: String?): Builder {
            this@LoggerEvent.contentId = contentId
            return this
        }

        fun setContentType(contentType: String?): Builder {
            this@LoggerEvent.contentType = contentType
            return this
        }


        fun setBlock(block: BlockElement?): Builder {
            this@LoggerEvent.block = block
            return this
        }

        fun setElement(element: LoggerableElement?): Builder {
            this@LoggerEvent.element = element
            return this
        }

        fun setScreenInfo(screenInfo: ScreenInfo?): Builder {
            this@LoggerEvent.screenInfo = screenInfo
            return this
        }

        fun setCustomFieldStr1(customFieldStr: String?): Builder {
            this@LoggerEvent.customFieldStr1 = customFieldStr
            return this
        }

        fun setCustomFieldStr2(customFieldStr: String?): Builder {
            this@LoggerEvent.customFieldStr2 = customFieldStr
            return this
        }

        /**
         * Returns the same instance the setters modified; no copy is made.
         */
        fun build(): LoggerEvent {
            return this@LoggerEvent
        }
    }
}
