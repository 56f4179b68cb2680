/*
 * Builds analytics events for UI actions, playback and channel viewing, hands them to the network
 * client, and keeps the session counters sent with them. Each UI method fills a UILoggerEvent
 * builder with an action id and fields, usually adding the screen last recorded by sendScreenView
 * through GlobalScreenInfo. It then passes the event to sendEvent, which posts it from a new IO
 * coroutine without waiting. Playback and channel events are suspend calls that the caller awaits.
 * Session id, sequence number, traffic source and referer live in the instance and are bundled by
 * getAdditionalAnalyticsParameter, so every UI event and every channel event consumes one sequence
 * number.
 */
package ru.zallalin.androidmobile.analytics

import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.info.AnalyticsAdditionalParameters
import ru.zallalin.androidmobile.analytics.info.GlobalScreenInfo
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.api.ChannelsPlaybackLoggerEvent
import ru.zallalin.androidmobile.api.PlaybackLoggerEvent
import ru.zallalin.androidmobile.api.UILoggerEvent
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.experimentsHandler
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoItem
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.ui.activities.main.my_start.models.ContinueWatchingItemModel

/**
 * Session id, sequence counter, traffic source and referer are instance state, so events share one
 * sequence only when they go through the same instance, such as the one getInstance returns.
 */
class AnalyticsClient {

    /**
     * Per-session event counter, changed in three places: getSequenceNumberAndIncrement resets it
     * to 0 after a 30-minute gap or increments it, while initSessionId and creating a new id in
     * currentSessionId set it to 1.
     */
    private var sequenceNumber: Int = 0
    /**
     * Null means no session is active yet; the next read of currentSessionId generates a fresh id.
     */
    private var sessionId: String? = null
    /**
     * Sent with every additional-parameter bundle once set; setRequestReferer never sets it back
     * to null.
     */
    private var requestReferer: String? = null
    var trafficSource: String? = null
        set(value) {
            // A null assignment is ignored, so once a source is set it can be replaced but never
            // cleared.
            if (value != null)
                field = value
        }

    /**
     * Time the last sequence number was handed out. Because it starts at construction, an event
     * within 30 minutes of creation increments the counter rather than resetting it.
     */
    private var sequenceTime: Long = System.currentTimeMillis()

    fun sendAppStarted() {
        // Only the action id is set, so this event carries no screen info, element or block.
        UILoggerEvent
            .newBuilder()
            .setActionId("appstarted")
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendRegistration(virtualProfile: String?, actionResult: String?) {
        // Reports the registration outcome against the screen that was last viewed, using the
        // virtual profile id passed in.
        UILoggerEvent
            .newBuilder()
            .setActionId("registration")
            .setActionResult(actionResult)
            .setVirtualProfileId(virtualProfile)
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendSearchResults(
        element: LoggerableElement?,
        screenInfo: ScreenInfo? = null
    ) {
        // A null element leaves the result, attributes and custom block all null, and the
        // resulting event is still sent.
        val actionResult = element?.getElementIndex()?.toString()
        val attributes = element?.contentId
        var actionParameter: String? = null
        val customBlock = element?.custom_field_str1

        // Only elements tagged with the trending-line block get the no-result parameter; every
        // other search result is sent with the parameter unset.
        if (customBlock == appContext.getString(R.string.custom_block_attribute_trending_line)) {
            actionParameter = appContext.getString(R.string.enum_search_result_no_result)
        }

        UILoggerEvent
            .newBuilder()
            .setActionId("search_results")
            .setActionResult(actionResult)
            .setActionAttributesStr(attributes)
            .setActionParameter(actionParameter)
            .setCustomFieldStr1(customBlock)
            .setScreenInfo(screenInfo ?: GlobalScreenInfo.lastScreenInfo)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendLogin(virtualProfile: String?, actionResult: String?) {
        UILoggerEvent
            .newBuilder()
            .setActionId("login")
            .setActionResult(actionResult)
            .setVirtualProfileId(virtualProfile)
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendPlaybackStart(position: Long?) {
        // The position is sent as text, and a null position leaves the attributes unset.
        UILoggerEvent
            .newBuilder()
            .setActionId("playback_start")
            .setActionAttributes(position?.toString())
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendPlaybackPause(position: Int?) {
        UILoggerEvent
            .newBuilder()
            .setActionId("playback_pause")
            .setActionAttributes(position?.toString())
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendPlaybackUnpause(
        position: Int?
    ) {
        UILoggerEvent
            .newBuilder()
            .setActionId("playback_unpause")
            .setActionAttributes(position?.toString())
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendPlaybackPromoStart(
        position: Long?,
        contentId: String?,
        contentType: String?,
        customFieldStr1: String?
    ) {
        // Uses the same playback_start action id as sendPlaybackStart; promo starts differ by the
        // content id, content type and custom field set here.
        UILoggerEvent
            .newBuilder()
            .setActionId("playback_start")
            .setContentId(contentId)
            .setContentType(contentType)
            .setActionAttributes(position?.toString())
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .setCustomFieldStr1(customFieldStr1)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendPlaybackPromoStop(
        isManual: Boolean,
        position: Long?,
        contentId: String?,
        contentType: String?,
        customFieldStr1: String?
    ) {
        // The stop reason becomes the action parameter: the manual tag when the user stopped the
        // promo, the automatic tag otherwise.
        val actionParameter: String = if (isManual) {
            appContext.getString(R.string.promo_manual_stop_tag)
        } else appContext.getString(R.string.promo_auto_stop_tag)

        UILoggerEvent
            .newBuilder()
            .setActionId("playback_stop")
            .setContentId(contentId)
            .setContentType(contentType)
            .setActionParameter(actionParameter)
            .setActionAttributes(position?.toString())
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .setCustomFieldStr1(customFieldStr1)
            .build()
            .also {
                sendEvent(it)
            }

    }

    fun sendFormEvent(
        actionResult: String?,
        actionAttributesStr: String? = null,
        customFieldString: String? = null,
        block: BlockElement? = null,
        actionParameter: String? = null
    ) {
        // Every argument except actionResult defaults to null, so callers set only the form fields
        // they have.
        UILoggerEvent
            .newBuilder()
            .setActionId("send_form")
            .setActionResult(actionResult)
            .setCustomFieldStr1(customFieldString)
            .setActionAttributesStr(actionAttributesStr)
            .setActionParameter(actionParameter)
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .setBlock(block)
            .build()
            .also { sendEvent(it) }
    }

    fun sendCWRemove(
        item: ContinueWatchingItemModel?,
        index: Int?
    ) {
        // The index is shifted to a 1-based position before it is converted to text, so index 0 is
        // sent as "1" and a null index leaves it unset.
        val position = index?.let { (it.plus(1)).toString() }
        // The item's productId goes into the attributes string and its uid into the content id, as
        // the lines below assign them.
        val uid = item?.productId
        val contentId = item?.uid
        val contentType = item?.cls
        UILoggerEvent
            .newBuilder()
            .setActionId("product_delete")
            .setActionAttributes(position)
            .setActionAttributesStr(uid)
            .setContentId(contentId)
            .setContentType(contentType)
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendError(code: Int?) {
        // Both sendError overloads use the type name of the last screen as the parameter; this one
        // sends the numeric code as text, and null leaves it unset.
        UILoggerEvent
            .newBuilder()
            .setActionId("error")
            .setActionResult(code?.toString())
            .setActionParameter(GlobalScreenInfo.lastScreenInfo?.getScreenTypeName())
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendError(errorText: String?) {
        UILoggerEvent
            .newBuilder()
            .setActionId("error")
            .setActionResult(errorText)
            .setActionParameter(GlobalScreenInfo.lastScreenInfo?.getScreenTypeName())
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .build()
            .also {
                sendEvent(it)
            }
    }

    /**
     * Unlike sendError, the caller chooses the parameter instead of the last screen's type name.
     */
    fun sendAuthError(errorText: String?, actionParameter: String?) {
        UILoggerEvent
            .newBuilder()
            .setActionId("error")
            .setActionResult(errorText)
            .setActionParameter(actionParameter)
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendErrorCaptcha(code: Int?) {
        // Converts the code to text and delegates, so both overloads produce the same
        // error_captcha event.
        sendErrorCaptcha(code?.toString())
    }

    fun sendErrorCaptcha(status: String?) {
        UILoggerEvent
            .newBuilder()
            .setActionId("error_captcha")
            .setActionResult(status)
            .setActionParameter(GlobalScreenInfo.lastScreenInfo?.getScreenTypeName())
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendStoryStart(
        element: LoggerableElement?,
        block: BlockElement?
    ) {
        UILoggerEvent
            .newBuilder()
            .setActionId("story_start")
            .setElement(element)
            .setBlock(block)
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendStoryPause(
        element: LoggerableElement?,
        block: BlockElement?,
        customString1: String,
        customString2: String
    ) {
        // The two custom strings are required here, while element and block may be null.
        UILoggerEvent
            .newBuilder()
            .setActionId("story_pause")
            .setCustomFieldStr1(customString1)
            .setCustomFieldStr2(customString2)
            .setElement(element)
            .setBlock(block)
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendStoryStop(
        actionParameter: String?,
        element: LoggerableElement?,
        block: BlockElement?,
        customString1: String,
        customString2: String
    ) {
        UILoggerEvent
            .newBuilder()
            .setActionId("story_stop")
            .setActionParameter(actionParameter)
            .setCustomFieldStr1(customString1)
            .setCustomFieldStr2(customString2)
            .setElement(element)
            .setBlock(block)
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendStartDownLoad(
        contentId: String?,
        contentType: String?,
        productId: String?
    ) {
        // Download events carry content and product ids only, with no screen info attached.
        UILoggerEvent
            .newBuilder()
            .setActionId("download_start")
            .setContentId(contentId)
            .setContentType(contentType)
            .setProductId(productId)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendFinishDownLoad(
        contentId: String?,
        contentType: String?,
        productId: String?
    ) {
        UILoggerEvent
            .newBuilder()
            .setActionId("download_finish")
            .setContentId(contentId)
            .setContentType(contentType)
            .setProductId(productId)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendDeleteDownLoad(
        contentId: String?,
        contentType: String?,
        productId: String?
    ) {
        UILoggerEvent
            .newBuilder()
            .setActionId("download_delete")
            .setContentId(contentId)
            .setContentType(contentType)
            .setProductId(productId)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendPinCodeCreate(
        block: BlockElement?
    ) {
        // Creating and deleting a pin share the pin_edit action id and differ only by the add or
        // delete result.
        UILoggerEvent
            .newBuilder()
            .setActionId("pin_edit")
            .setActionResult("add")
            .setBlock(block)
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendPinCodeDelete(
        block: BlockElement?
    ) {
        UILoggerEvent
            .newBuilder()
            .setActionId("pin_edit")
            .setActionResult("delete")
            .setBlock(block)
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendScreenView(screenInfo: ScreenInfo?) {
        // A null screen is dropped without updating the last screen or sending anything.
        if (screenInfo == null) return
        // Recorded before the event is built, so this and every later event that reads
        // lastScreenInfo carry this screen.
        GlobalScreenInfo.lastScreenInfo = screenInfo
        UILoggerEvent
            .newBuilder()
            .setActionId("screenview")
            .setScreenInfo(screenInfo)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendCollectionView(
        element: LoggerableElement?,
        block: BlockElement?,
        // Used instead of the last global screen info when set
        screenInfo: ScreenInfo? = null
    ) {
        // The element index becomes the result and the block's attribute index the attributes.
        // Both are converted to text and left unset when null.
        UILoggerEvent
            .newBuilder()
            .setActionId("collection_view")
            .setActionResult(element?.getElementIndex()?.toString())
            .setActionAttributes(block?.attributeIndex?.toString())
            .setActionAttributesStr(element?.contentId)
            .setActionParameter(element?.actionParameter)
            .setElement(element)
            .setBlock(block)
            .setScreenInfo(screenInfo ?: GlobalScreenInfo.lastScreenInfo)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendPopupView(
        block: BlockElement?
    ) {
        UILoggerEvent
            .newBuilder()
            .setActionId("popupview")
            .setBlock(block)
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .build()
            .also {
                sendEvent(it)
            }
    }


    fun sendInputStart(
        actionAttributesAbTag: String?,
        element: LoggerableElement?,
        block: BlockElement?
    ) {
        UILoggerEvent
            .newBuilder()
            .setActionId("text_input_start")
            .setActionAttributesAbTag(actionAttributesAbTag)
            .setElement(element)
            .setBlock(block)
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendInputFinish(
        actionResult: String?,
        isValid: Boolean?,
        element: LoggerableElement?,
        block: BlockElement?
    ) {
        // A true validity flag is sent as "valid", false as "invalid", and null leaves the A/B tag
        // attribute unset.
        UILoggerEvent
            .newBuilder()
            .setActionId("text_input")
            .setActionResult(actionResult)
            .setActionAttributesAbTag(if (isValid == true) "valid" else if (isValid == false) "invalid" else null)
            .setElement(element)
            .setBlock(block)
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendClick(
        element: LoggerableElement?,
        block: BlockElement?
    ) {
        // The result, custom field and parameter are all copied from the element, so a null
        // element sends a click carrying only screen info.
        val elementAttribute = element?.actionResult
        val customBlock = element?.custom_field_str1
        val actionParameter = element?.actionParameter
        UILoggerEvent
            .newBuilder()
            .setActionId("click")
            .setActionResult(elementAttribute)
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .setCustomFieldStr1(customBlock)
            .setElement(element)
            .setBlock(block)
            .setActionParameter(actionParameter)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendPushNotify(
        block: BlockElement?,
        actionResult: String?
    ) {
        UILoggerEvent
            .newBuilder()
            .setActionId("push_notify")
            .setActionResult(actionResult)
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .setBlock(block)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendDeleteDevice(
        actionAttributesStr: String?,
        actionResult: String?
    ) {
        UILoggerEvent
            .newBuilder()
            .setActionId("device_delete")
            .setActionResult(actionResult)
            .setActionAttributesStr(actionAttributesStr)
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendSwitchProfile(isChild: Boolean?) {
        // Only an explicit true counts as a child profile; false and null both report the adult
        // attribute.
        UILoggerEvent
            .newBuilder()
            .setActionId("switch_profile")
            .setActionResult(
                if (isChild == true)
                    appContext.getString(R.string.custom_element_attribute_child)
                else
                    appContext.getString(R.string.custom_element_attribute_adult)
            )
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun postPlayNext(content: ContentItem?) {
        // The content's id and class fill the content fields, and a null content leaves both
        // unset.
        UILoggerEvent
            .newBuilder()
            .setActionId("play_next")
            .setContentId(content?.id)
            .setContentType(content?._cls)
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .build()
            .also {
                sendEvent(it)
            }
    }

    fun sendPlayBackSubtitles(
        element: LoggerableElement? = null,
        block: BlockElement? = null,
        result: String?,
        attributesStr: String?
    ) {
        UILoggerEvent
            .newBuilder()
            .setActionId("playback_subtitles")
            .setActionResult(result)
            .setActionAttributesStr(attributesStr)
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .setElement(element)
            .setBlock(block)
            .build()
            .also { event ->
                sendEvent(event)
            }
    }

    fun sendChangeVideoQuality(ts: Long?, currentTrack: Int?, previousTrack: Int?) {
        // The values are converted with toString() directly, so a null argument is sent as the
        // text "null" rather than left unset. No screen info is attached.
        UILoggerEvent
            .newBuilder()
            .setActionId("playback_quality")
            .setActionResult(currentTrack.toString())
            .setActionAttributes(ts.toString())
            .setActionAttributesStr(previousTrack.toString())
            .setActionParameter("manual")
            .build()
            .also { event ->
                sendEvent(event)
            }
    }

    fun sendChangeAudioLanguage(
        element: LoggerableElement?,
        block: BlockElement?,
        result: String?,
        attributesStr: String?
    ) {
        // Same field layout as sendPlayBackSubtitles, except element and block have no defaults
        // here.
        UILoggerEvent
            .newBuilder()
            .setActionId("change_audio_language")
            .setActionResult(result)
            .setActionAttributesStr(attributesStr)
            .setScreenInfo(GlobalScreenInfo.lastScreenInfo)
            .setElement(element)
            .setBlock(block)
            .build()
            .also {
                sendEvent(it)
            }
    }

    /**
     * Unlike the UI events, this suspends the caller until the network call returns and sends no
     * session parameters, so it leaves the sequence number unchanged.
     */
    suspend fun sendPlaybackEvent(
        contentId: String?,
        productId: String?, delta: Long?, position: Long?,
        promoData: PromoItem?, linkedContentId: String?
    ) {
        PlaybackLoggerEvent
            .newBuilder()
            .setContentId(contentId)
            .setProductId(productId)
            .setDelta(delta)
            .setPosition(position)
            .setPromoData(promoData)
            .setLinkedContentId(linkedContentId)
            .build()
            .also {
                sendPlaybackEvent(it)
            }
    }

    private suspend fun sendPlaybackEvent(event: PlaybackLoggerEvent) {
        // Any failure from the call propagates to the caller of sendPlaybackEvent, because no
        // coroutine or catch wraps it here.
        networkClient
            .callPlaybackLogger(loggerEvent = event)
    }

    suspend fun sendChannelPlaybackEvent(
        channelId: String?, isCatchup: Boolean?, isCurrent: Boolean?,
        delta: Long?, position: Long?, channelTitle: String?,
        programTitle: String?, source: String?, programId: String?,
        catchupId: String?
    ) {
        ChannelsPlaybackLoggerEvent
            .newBuilder()
            .setChannelId(channelId)
            .setIsCatchup(isCatchup)
            .setIsCurrent(isCurrent)
            .setDelta(delta)
            .setPosition(position)
            .setChannelTitle(channelTitle)
            .setProgramTitle(programTitle)
            .setSource(source)
            .setProgramId(programId)
            .setCatchupId(catchupId)
            .build()
            .also {
                sendChannelPlaybackEvent(it)
            }
    }

    private suspend fun sendChannelPlaybackEvent(event: ChannelsPlaybackLoggerEvent) {
        // Builds a fresh parameter bundle for each channel event, so each one advances the
        // sequence number like a UI event.
        networkClient
            .callTvLogger(loggerEvent = event, additional = getAdditionalAnalyticsParameter())
    }

    private fun sendEvent(event: UILoggerEvent) {
        // A new scope is created for every event, and the caller returns at once without waiting
        // for the send or seeing its result.
        CoroutineScope(Dispatchers.IO).launch {
            // first() takes the current value of each auth flow, suspending until one is emitted.
            val currentAccount = authManager.accountInfo.first()
            val profile = authManager.currentProfile.first()
            val experiments = experimentsHandler.getABExperimentsIds()
            // The parameters are computed inside the coroutine, so the sequence number is assigned
            // when the coroutine runs, not when the send method was called.
            val additionalAnalyticsParameter = getAdditionalAnalyticsParameter()

            networkClient.postLoggerEvent(
                event, currentAccount, profile, experiments, additionalAnalyticsParameter
            )
        }
    }

    /**
     * Read from shared preferences on every access, never cached in this object.
     */
    val sessionCounter: Int
        get() = sharedPrefs.sessionCounter

    fun setRequestReferer(value: String?) {
        // Null is ignored, so a referer once set stays until another non-null value replaces it.
        if (value != null)
            requestReferer = value
    }

    private fun getRequestReferer(): String? = requestReferer

    // Restarts the sequence after 30 minutes without events
    private fun getSequenceNumberAndIncrement(): Int {
        // More than 1,800,000 ms since the last number restarts at 0; otherwise the counter grows
        // by one. For example, a counter at 4 returns 5 ten minutes later but 0 after 31 minutes.
        if (System.currentTimeMillis() - sequenceTime > TimeUnit.MINUTES.toMillis(30)) {
            sequenceNumber = 0
        } else sequenceNumber++
        sequenceTime = System.currentTimeMillis()
        return sequenceNumber
    }

    private val currentSessionId: String?
        get() {
            // The first read after initSessionId, or on a new instance, creates a 32-character hex
            // id with the dashes removed and sets the counter to 1.
            if (sessionId == null) {
                sessionId = UUID.randomUUID().toString().replace("-", "")
                sequenceNumber = 1
            }
            return sessionId
        }

    fun initSessionId() {
        // Clearing the id defers creating the new one to the next read of currentSessionId, which
        // also sets the counter to 1 again.
        sessionId = null
        sequenceNumber = 1
    }

    fun updateSessionId() {
        // Replaces the id at once and leaves the sequence counter and its timestamp unchanged.
        sessionId = UUID.randomUUID().toString().replace("-", "")
    }

    /**
     * Arguments are evaluated in order, so the sequence number is taken before currentSessionId
     * runs. If that read creates a new session, it sets the counter to 1 after this bundle already
     * holds its number, and the next bundle continues from there.
     */
    internal fun getAdditionalAnalyticsParameter() =
        AnalyticsAdditionalParameters(
            sessionCounter,
            getSequenceNumberAndIncrement(),
            currentSessionId,
            trafficSource,
            getRequestReferer()
        )

    companion object {

        // Created on the first getInstance call and reused after that, so all callers of
        // getInstance share one session state.
        private var mInstance: AnalyticsClient? = null

        fun getInstance(): AnalyticsClient {
            if (mInstance == null) {
                mInstance = AnalyticsClient()
            }
            return mInstance!!
        }
    }
}
