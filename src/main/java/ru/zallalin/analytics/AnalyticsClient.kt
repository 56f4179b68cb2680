/*
 * Builds analytics LoggerEvent records for app launch, sign-in, screen, input, playback and click
 * actions and hands each one to an injected IAnalyticsContext, which owns the actual delivery.
 * Every public method fills a fresh builder with a fixed or caller-given action id plus the
 * caller's fields, builds it, and calls sendEvent exactly once. Screen context is shared through
 * GlobalScreenInfo: onScreenView stores the current screen, and most other methods stamp that last
 * stored screen onto their event, so a screen view should be reported before events that rely on
 * it. Constructing an AnalyticsClient registers it in the companion, where internal code reaches
 * it through getInstance.
 */
package ru.zallalin.analytics

import ru.zallalin.analytics.data.LoggerEvent
import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.fragments.GlobalScreenInfo
import ru.zallalin.analytics.views.blockable.BlockElement
import ru.zallalin.analytics.views.loggerable.LoggerableElement

/**
 * Keeps no event state of its own: the only field is the delivery context, and screen state lives
 * in GlobalScreenInfo.
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
class AnalyticsClient(
    private val context: IAnalyticsContext
) {

    /**
     * Records launch under "appstarted", with the deeplink as the action parameter; unlike most
     * events here, it carries no screen info.
     */
    fun onAppStarted(deeplink: String?, actionResult: String?) {
        val event = LoggerEvent.newBuilder()
            .setActionId("appstarted")
            .setActionResult(actionResult)
            .setActionParameter(deeplink)
            .build()

        context.sendEvent(event)
    }

    /**
     * Uses the caller's screen info instead of the stored last screen.
     */
    fun onRegistration(
        actionResult: String?,
        screenInfo: ScreenInfo?
    ) {
        val event = LoggerEvent.newBuilder()
            .setActionId("registration")
            .setActionResult(actionResult)
            .setScreenInfo(screenInfo)
            .build()

        context.sendEvent(event)
    }

    /**
     * Same as registration, plus the virtual profile id so the login can be tied to a profile.
     */
    fun onLogin(
        virtualProfile: String?,
        actionResult: String?,
        screenInfo: ScreenInfo?
    ) {
        val event = LoggerEvent.newBuilder()
            .setActionId("login")
            .setActionResult(actionResult)
            .setVirtualProfileId(virtualProfile)
            .setScreenInfo(screenInfo)
            .build()

        context.sendEvent(event)
    }

    /**
     * The new language goes into the action result and the old one into the string attributes, so
     * one event records both sides of the change.
     */
    fun postStatChangeInterfaceLanguage(
        newLanguage: String?,
        oldLanguage: String?,
        block: BlockElement? = null,
        element: LoggerableElement? = null,
    ) {
        val eventBuilder = LoggerEvent.newBuilder()
            .setActionId("change_interface_language")
            .setActionResult(newLanguage)
            .setActionAttributesStr(oldLanguage)
            .setBlock(block)
            .setElement(element)
            .setScreenInfo(GlobalScreenInfo.getLastScreenInfo())

        context.sendEvent(eventBuilder.build())
    }

    /**
     * Mirrors the interface-language event, with new and old content languages in the result and
     * string attribute fields.
     */
    fun postStatChangeContentLanguage(newLanguages: String?, oldLanguages: String?) {
        val eventBuilder = LoggerEvent.newBuilder()
            .setActionId("change_content_language")
            .setActionResult(newLanguages)
            .setActionAttributesStr(oldLanguages)
            .setScreenInfo(GlobalScreenInfo.getLastScreenInfo())

        context.sendEvent(eventBuilder.build())
    }

    /**
     * The action id comes from the caller, so one method serves several promo playback actions;
     * only the trailing parameters with defaults may be omitted.
     */
    fun postPromoPlaybackEvent(
        actionId: String?,
        actionAttributesNum: String?,
        actionAttributesStr: String?,
        actionParameter: String? = null,
        productId: String?,
        contentId: String?,
        contentType: String?,
        customFieldStr1: String?,
        element: LoggerableElement? = null,
        block: BlockElement? = null,
    ) {
        val eventBuilder = LoggerEvent.newBuilder()
            .setActionId(actionId)
            .setActionAttributesNum(actionAttributesNum)
            .setActionAttributesStr(actionAttributesStr)
            .setActionParameter(actionParameter)
            .setScreenInfo(GlobalScreenInfo.getLastScreenInfo())
            .setProductId(productId)
            .setContentId(contentId)
            .setContentType(contentType)
            .setCustomFieldStr1(customFieldStr1)
            .setElement(element)
            .setScreenInfo(GlobalScreenInfo.getLastScreenInfo())
            .setBlock(block)

        context.sendEvent(eventBuilder.build())
    }

    /**
     * A slimmer "send_form" event than onSendForm: no custom field, element or block, and the
     * result may be null.
     */
    fun postStatSendFormEvent(actionAttrStr: String?, actionResult: String?) {
        val eventBuilder = LoggerEvent.newBuilder()
            .setActionId("send_form")
            .setActionResult(actionResult)
            .setActionAttributesStr(actionAttrStr)
            .setScreenInfo(GlobalScreenInfo.getLastScreenInfo())

        context.sendEvent(eventBuilder.build())
    }

    /**
     * Stores the screen before sending, so this screen becomes the context stamped on later
     * events; the event itself uses the passed screenInfo directly.
     */
    fun onScreenView(screenInfo: ScreenInfo?) {
        GlobalScreenInfo.setLastScreenInfo(screenInfo)

        val event = LoggerEvent.newBuilder()
            .setActionId("screenview")
            .setScreenInfo(screenInfo)
            .build()

        context.sendEvent(event)
    }

    /**
     * Full "collection_view" overload; a call that passes only actionResult and
     * actionAttributesStr resolves to the shorter overload below, because this one has no defaults
     * for the content and product ids.
     */
    fun onCollectionView(
        actionResult: String?,
        actionAttributesNum: String?,
        actionAttributesStr: String?,
        contentId: String?,
        contentType: String?,
        productId: String?,
        element: LoggerableElement? = null,
        block: BlockElement? = null,
    ) {
        val eventBuilder = LoggerEvent.newBuilder()
            .setActionId("collection_view")
            .setActionResult(actionResult)
            .setActionAttributesNum(actionAttributesNum)
            .setActionAttributesStr(actionAttributesStr)
            .setScreenInfo(GlobalScreenInfo.getLastScreenInfo())
            .setContentId(contentId)
            .setContentType(contentType)
            .setElement(element)
            .setProductId(productId)
            .setScreenInfo(GlobalScreenInfo.getLastScreenInfo())
            .setBlock(block)

        context.sendEvent(eventBuilder.build())
    }

    /**
     * Search results carry the query-related values in the parameter and first custom string
     * fields alongside the result.
     */
    fun onSearchResults(
        actionResult: String?,
        actionAttributesStr: String?,
        actionParameter: String?,
        customFieldStr1: String?,
        element: LoggerableElement? = null,
    ) {
        val eventBuilder = LoggerEvent.newBuilder()
            .setActionId("search_results")
            .setActionResult(actionResult)
            .setActionAttributesStr(actionAttributesStr)
            .setScreenInfo(GlobalScreenInfo.getLastScreenInfo())
            .setElement(element)
            .setScreenInfo(GlobalScreenInfo.getLastScreenInfo())
            .setActionParameter(actionParameter)
            .setCustomFieldStr1(customFieldStr1)

        context.sendEvent(eventBuilder.build())
    }

    /**
     * Short "collection_view" overload for cases with no content, product or element data; it
     * sends the same action id as the full one.
     */
    fun onCollectionView(
        actionResult: String?,
        actionAttributesStr: String?,
        block: BlockElement? = null
    ) {
        val eventBuilder = LoggerEvent.newBuilder()
            .setActionId("collection_view")
            .setActionResult(actionResult)
            .setActionAttributesStr(actionAttributesStr)
            .setScreenInfo(GlobalScreenInfo.getLastScreenInfo())
            .setBlock(block)

        context.sendEvent(eventBuilder.build())
    }

    /**
     * Product, content and content type default to null, so a popup can be logged with only its
     * block.
     */
    fun onPopupView(
        block: BlockElement?,
        productId: String? = null,
        contentId: String? = null,
        contentType: String? = null
    ) {
        val event = LoggerEvent.newBuilder()
            .setActionId("popupview")
            .setScreenInfo(GlobalScreenInfo.getLastScreenInfo())
            .setBlock(block)
            .setProductId(productId)
            .setContentId(contentId)
            .setContentType(contentType)
            .build()
        context.sendEvent(event)
    }

    /**
     * Paired with onInputFinish: "text_input_start" marks focus entering a field, "text_input"
     * reports the outcome.
     */
    fun onInputStart(
        element: LoggerableElement?,
        block: BlockElement?
    ) {
        val event = LoggerEvent.newBuilder()
            .setActionId("text_input_start")
            .setScreenInfo(GlobalScreenInfo.getLastScreenInfo())
            .setElement(element)
            .setBlock(block)
            .build()
        context.sendEvent(event)
    }

    /**
     * A like is sent as a "click" action, with the article id in the string attributes and the
     * like state in the result.
     */
    fun postStatSendLike(article_id: String?, action_result: String?) {
        val event = LoggerEvent.newBuilder()
            .setActionId("click")
            .setScreenInfo(GlobalScreenInfo.getLastScreenInfo())
            .setActionAttributesStr(article_id)
            .setActionResult(action_result)
            .build()
        context.sendEvent(event)
    }

    /**
     * The caller supplies a non-null action id, and only a numeric attribute is attached.
     */
    fun postPlayback(
        actionId: String,
        actionAttributesNum: String?
    ) {
        val event = LoggerEvent.newBuilder()
            .setActionId(actionId)
            .setActionAttributesNum(actionAttributesNum)
            .setScreenInfo(GlobalScreenInfo.getLastScreenInfo())
            .build()
        context.sendEvent(event)
    }

    /**
     * Uses the caller's screen info rather than the stored one, which lets the next item be
     * attributed to a screen other than the last one viewed.
     */
    fun postPlayNext(
        contentId: String?,
        contentType: String?,
        productId: String?,
        screenInfo: ScreenInfo?
    ) {
        val event = LoggerEvent.newBuilder()
            .setActionId("play_next")
            .setContentId(contentId)
            .setContentType(contentType)
            .setProductId(productId)
            .setScreenInfo(screenInfo)
            .build()

        context.sendEvent(event)
    }

    fun onInputFinish(
        actionResult: String?,
        isValid: Boolean?,
        element: LoggerableElement?,
        block: BlockElement?
    ) {
        // Maps the nullable flag to a tag: true gives "valid", false gives "invalid", and null
        // leaves the tag null instead of guessing.
        val validState = when (isValid) {
            null -> null
            true -> "valid"
            false -> "invalid"
        }

        val event = LoggerEvent.newBuilder()
            .setActionId("text_input")
            .setActionResult(actionResult)
            .setActionAttributesAbTag(validState)
            .setScreenInfo(GlobalScreenInfo.getLastScreenInfo())
            .setElement(element)
            .setBlock(block)
            .build()
        context.sendEvent(event)
    }

    /**
     * Unlike postStatSendFormEvent, the result is non-null here, and a custom string, element and
     * block can be attached.
     */
    fun onSendForm(
        actionResult: String,
        actionAttributesStr: String?,
        customFieldString: String? = null,
        block: BlockElement? = null,
        element: LoggerableElement? = null
    ) {
        val eventBuilder = LoggerEvent.newBuilder()
            .setActionId("send_form")
            .setActionResult(actionResult)
            .setCustomFieldStr1(customFieldString)
            .setActionAttributesStr(actionAttributesStr)
            .setScreenInfo(GlobalScreenInfo.getLastScreenInfo())
            .setElement(element)
            .setBlock(block)

        context.sendEvent(eventBuilder.build())
    }

    /**
     * Generic escape hatch for actions without a dedicated method: only the id, result, block and
     * stored screen are set.
     */
    fun postCustomEvent(
        actionId: String?,
        actionResult: String?,
        block: BlockElement? = null
    ) {
        val eventBuilder = LoggerEvent.newBuilder()
            .setActionId(actionId)
            .setActionResult(actionResult)
            .setBlock(block)
            .setScreenInfo(GlobalScreenInfo.getLastScreenInfo())

        context.sendEvent(eventBuilder.build())
    }

    /**
     * The current track goes into the result and the previous one into the string attributes,
     * recording the switch in one event.
     */
    fun postOnTrackSelectedEvent(
        actionId: String?,
        currentTrack: String?,
        previousTrack: String?,
        actionAttributesNum: String? = null,
        block: BlockElement? = null
    ) {
        val eventBuilder = LoggerEvent.newBuilder()
            .setActionId(actionId)
            .setActionResult(currentTrack)
            .setActionAttributesStr(previousTrack)
            .setActionAttributesNum(actionAttributesNum)
            .setBlock(block)
            .setScreenInfo(GlobalScreenInfo.getLastScreenInfo())

        context.sendEvent(eventBuilder.build())
    }

    fun onClick(
        actionResult: String? = null,
        element: LoggerableElement?,
        block: BlockElement? = null,
        contentId: String? = null,
        contentType: String? = null,
        productId: String? = null
    ) {
        // An explicit actionResult wins over the element's own value; for example, passing "ok"
        // sends "ok" even if the element reports "open", while passing null falls back to the
        // element, and to null when there is no element.
        val resultValue = actionResult ?: element?.getActionResult()
        val attributeValue = element?.getActionAttribute()
        val parameterValue = element?.getActionParameter()

        val eventBuilder = LoggerEvent.newBuilder()
            .setActionId("click")
            .setActionParameter(parameterValue)
            .setActionResult(resultValue)
            .setActionAttributesStr(attributeValue)
            .setContentId(contentId)
            .setContentType(contentType)
            .setProductId(productId)
            .setScreenInfo(GlobalScreenInfo.getLastScreenInfo())
            .setElement(element)
            .setBlock(block)

        context.sendEvent(eventBuilder.build())
    }

    fun onProductDelete(
        actionAttributesStr: String? = null,
        actionAttributesNum: String? = null,
        block: BlockElement? = null,
        contentId: String? = null,
        contentType: String? = null,
        productId: String? = null,
        actionId: String? = null
    ) {
        // A null actionId falls back to "click", so deletion is logged as a click unless the
        // caller names another action.
        val actionIdValue = actionId ?: "click"

        val eventBuilder = LoggerEvent.newBuilder()
            .setActionId(actionIdValue)
            .setActionAttributesStr(actionAttributesStr)
            .setActionAttributesNum(actionAttributesNum)
            .setContentId(contentId)
            .setContentType(contentType)
            .setProductId(productId)
            .setScreenInfo(GlobalScreenInfo.getLastScreenInfo())
            .setBlock(block)

        context.sendEvent(eventBuilder.build())
    }

    /**
     * Logs focus on an element within a block, against the stored screen.
     */
    fun onFocus(
        element: LoggerableElement?,
        block: BlockElement?,
    ) {
        val event = LoggerEvent.newBuilder()
            .setActionId("focus")
            .setScreenInfo(GlobalScreenInfo.getLastScreenInfo())
            .setElement(element)
            .setBlock(block)
            .build()
        context.sendEvent(event)
    }

    /**
     * Sole delivery point: every event built by this class passes through sendEvent and nowhere
     * else.
     */
    interface IAnalyticsContext {
        fun sendEvent(event: LoggerEvent)
    }

    companion object {

        /**
         * Holds the most recently constructed client; null until the first construction.
         */
        private var mInstance: AnalyticsClient? = null

        /**
         * Throws IllegalStateException if called before any AnalyticsClient has been constructed.
         */
        internal fun getInstance(): AnalyticsClient {
            return mInstance
                ?: throw java.lang.IllegalStateException("AnalyticsClient is not created")
        }
    }

    init {
        // Runs on every construction, so a second client replaces the first as the instance
        // returned by getInstance.
        mInstance = this
    }
}
