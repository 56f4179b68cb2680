/*
 * Tracks a single app-wide registration funnel and turns screen transitions into SchemeStatSak
 * registration events. It keeps a stack of visited screens, a session sid, a provider count, a
 * one-shot subcode and a short-lived silent token. Most on* calls first move the current screen
 * through updateCurrent and then call sendEvent. sendEvent reads all of that shared state, merges
 * the fields stored for the from and to screens, then builds and sends the event. Some entry
 * points wrap their work in ThreadUtils.runUiThread and others run directly. saveState and init
 * carry the screen stack and sid across a Bundle.
 */
package com.vk.registration.funnels

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.vk.stat.sak.model.builders.RegistrationEventBuilder
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.core.utils.ThreadUtils
import com.vk.superapp.core.utils.VKCLogger

object RegistrationFunnelsTracker {

    /**
     * Set only by the first init. While it is null, sendEvent sends no client id and reset leaves
     * sid as it is.
     */
    private var appContext: Context? = null
    /**
     * Replaced by the restored stack in init. Its current screen becomes the from screen of every
     * event, and its previous screen is the fallback return target in wrapBackPressed.
     */
    internal var screens = RegistrationFunnelScreenStack()
    private var sid: String? = null
    /**
     * Sent with every event once it is set; nothing in this object clears it.
     */
    private var authProvidersCount: Int? = null
    private var silentToken: String? = null
    private var silentTokenUuid: String? = null
    /**
     * Belongs to the next event only, because sendEvent sets it back to null after each send.
     */
    private var subcode: Int? = null
    private val fieldsHolder = RegistrationScreenFieldsHolder()

    /**
     * Returns null when the fragment is null or is not a RegistrationFunnelHost.
     */
    fun getEventScreen(fragment: Fragment?): SchemeStatSak.EventScreen? {
        return (fragment as? RegistrationFunnelHost)?.eventScreen
    }

    /**
     * A null fragment, or one that is not a TrackingFieldsProvider, gets a new empty list.
     */
    fun getTrackingFields(fragment: Fragment?): ArrayList<SchemeStatSak.RegistrationFieldItem> {
        return (fragment as? TrackingFieldsProvider)?.actualFields().collectInfo() ?: arrayListOf()
    }

    /**
     * Only the first call does anything. Later calls are ignored, so a bundle passed after that is
     * never restored.
     */
    fun init(context: Context, bundle: Bundle?) {
        if (appContext == null) {
            appContext = context.applicationContext
            if (bundle != null) {
                // If the bundle holds no RegistrationFunnelScreenStack under this key, the !!
                // throws NullPointerException.
                screens = (bundle.getParcelable<Parcelable>(PARCELABLE_SCREENS_KEY) as? RegistrationFunnelScreenStack)!!
                sid = bundle.getString(SID_KEY)
            }
        }
    }

    val isCurrentScreenValid: Boolean
        get() = screens.current != null

    val isPreviousScreenValid: Boolean
        get() = screens.previous != null

    fun markScreenSkippable(eventScreen: SchemeStatSak.EventScreen?) {
        ThreadUtils.runUiThread {
            screens.markScreenSkippable(eventScreen)
        }
    }

    fun onAuthProvidersReceived(amount: Int) {
        authProvidersCount = amount
    }

    /**
     * The token and its uuid are attached only to the event fired here and cleared in finally, so
     * later events never carry them, even if the send throws.
     */
    fun onExchangeSilentToken(
        silentToken: String,
        silentTokenUuid: String,
        eventType: SchemeStatSak.TypeRegistrationItem.EventType
    ) {
        ThreadUtils.runUiThread {
            this.silentToken = silentToken
            this.silentTokenUuid = silentTokenUuid
            try {
                // Set, sent and cleared together on the UI thread, so the send reads the token.
                sendEvent(eventType, null, null)
            } finally {
                this.silentToken = null
                this.silentTokenUuid = null
            }
        }
    }

    /**
     * Passes to before current to ReversedScreenAction, in the same order as onScreenReturn, but
     * with SCREEN_PROCEED.
     */
    fun onReturnFromDialogWithAction(
        current: SchemeStatSak.EventScreen?,
        to: SchemeStatSak.EventScreen? = null,
        fields: ArrayList<SchemeStatSak.RegistrationFieldItem>? = null
    ) {
        ThreadUtils.runUiThread {
            ReversedScreenAction(
                to,
                current,
                SchemeStatSak.TypeRegistrationItem.EventType.SCREEN_PROCEED,
                fields
            ).invoke()
        }
    }

    fun onScreenBlur(
        current: SchemeStatSak.EventScreen?,
        fields: ArrayList<SchemeStatSak.RegistrationFieldItem>? = null
    ) {
        updateCurrent(current)
        // The blur event is sent first, so it still goes out before the element tracker is reset.
        sendEvent(SchemeStatSak.TypeRegistrationItem.EventType.SCREEN_BLUR, null, fields)
        RegistrationElementsTracker.reset()
    }

    fun onScreenFail(
        current: SchemeStatSak.EventScreen?,
        to: SchemeStatSak.EventScreen?,
        failType: SchemeStatSak.TypeRegistrationItem.EventType
    ) {
        updateCurrent(current)
        sendEvent(failType, to, null)
    }

    fun onScreenFocus(current: SchemeStatSak.EventScreen?) {
        updateCurrent(current)
        sendEvent(SchemeStatSak.TypeRegistrationItem.EventType.SCREEN_FOCUS, null, null)
    }

    /**
     * Returns the screen that was current before this call. Example: with A tracked, calling it
     * with current B and to C sends PROCEED B -> C, leaves C current, and returns A.
     */
    fun onScreenProceed(
        current: SchemeStatSak.EventScreen?,
        to: SchemeStatSak.EventScreen?,
        fields: ArrayList<SchemeStatSak.RegistrationFieldItem>? = null,
        skipWhenReturningBack: Boolean = false
    ): SchemeStatSak.EventScreen? {
        val skipScreen = screens.current
        updateCurrent(current)
        // Checked after updateCurrent(current). If no screen is tracked and there is no target,
        // nothing is sent and the stack does not move to to.
        if (screens.current != null || to != null) {
            sendEvent(SchemeStatSak.TypeRegistrationItem.EventType.SCREEN_PROCEED, to, fields)
            updateCurrent(to, skipWhenReturningBack)
            RegistrationElementsTracker.reset()
        }
        return skipScreen
    }

    fun onScreenProceedWithSubstitute(
        current: SchemeStatSak.EventScreen?,
        to: SchemeStatSak.EventScreen?,
        fields: ArrayList<SchemeStatSak.RegistrationFieldItem>? = null
    ) {
        ThreadUtils.runUiThread {
            // ScreenAction takes current before to, which is the reverse of the
            // ReversedScreenAction calls above.
            ScreenAction(
                current,
                to,
                SchemeStatSak.TypeRegistrationItem.EventType.SCREEN_PROCEED,
                fields
            ).invoke()
        }
    }

    fun onScreenReturn(
        current: SchemeStatSak.EventScreen?,
        to: SchemeStatSak.EventScreen?,
        fields: ArrayList<SchemeStatSak.RegistrationFieldItem>? = null
    ) {
        ThreadUtils.runUiThread {
            ReversedScreenAction(
                to,
                current,
                SchemeStatSak.TypeRegistrationItem.EventType.SCREEN_RETURN,
                fields
            ).invoke()
        }
    }

    fun onScreenSkip(
        current: SchemeStatSak.EventScreen?,
        to: SchemeStatSak.EventScreen?,
        fields: ArrayList<SchemeStatSak.RegistrationFieldItem>? = null
    ) {
        ThreadUtils.runUiThread {
            ScreenAction(
                current,
                to,
                SchemeStatSak.TypeRegistrationItem.EventType.SCREEN_SKIP,
                fields
            ).invoke()
        }
    }

    fun onSeeMore(current: SchemeStatSak.EventScreen?) {
        updateCurrent(current)
        sendEvent(SchemeStatSak.TypeRegistrationItem.EventType.SEE_MORE, null, null)
    }

    fun onSelectSubject(current: SchemeStatSak.EventScreen?) {
        updateCurrent(current)
        sendEvent(SchemeStatSak.TypeRegistrationItem.EventType.SELECT_SUBJECT, null, null)
    }

    fun onSidReceived(sid: String?) {
        this.sid = sid
    }

    fun onSubcodeReceived(subcode: Int) {
        this.subcode = subcode
    }

    fun onSubscribeCommunity(current: SchemeStatSak.EventScreen?) {
        updateCurrent(current)
        sendEvent(SchemeStatSak.TypeRegistrationItem.EventType.SUBSCRIBE_COMMUNITY, null, null)
    }

    fun onUnsubscribeCommunity(current: SchemeStatSak.EventScreen?) {
        updateCurrent(current)
        sendEvent(SchemeStatSak.TypeRegistrationItem.EventType.UNSUBSCRIBE_COMMUNITY, null, null)
    }

    /**
     * sid is cleared only once init has set appContext. The element tracker and the screen stack
     * are reset in every case.
     */
    fun reset() {
        ThreadUtils.runUiThread {
            if (appContext != null) {
                sid = null
            }
            RegistrationElementsTracker.reset()
            screens.reset()
        }
    }

    /**
     * Writes under the same keys that init reads back.
     */
    fun saveState(bundle: Bundle) {
        bundle.putParcelable(PARCELABLE_SCREENS_KEY, screens)
        bundle.putString(SID_KEY, sid)
    }

    fun setScreenFields(
        screen: SchemeStatSak.EventScreen,
        fields: ArrayList<SchemeStatSak.RegistrationFieldItem>
    ) {
        fieldsHolder.addFieldsForScreen(screen, fields)
    }

    /**
     * Builds one event from the shared state, using the tracked current screen as the source. The
     * fields sent are those stored for from and for to, followed by the passed fields.
     */
    internal fun sendEvent(
        eventType: SchemeStatSak.TypeRegistrationItem.EventType,
        to: SchemeStatSak.EventScreen?,
        fields: ArrayList<SchemeStatSak.RegistrationFieldItem>?
    ) {
        val context = appContext
        val newClientId = context?.let(registrationFunnelsBridge::clientId)
        // With no tracked screen, the event is sent as coming from NOWHERE.
        val from = screens.current ?: SchemeStatSak.EventScreen.NOWHERE
        val entityFields = fieldsHolder.getFieldsForScreens(from, to, fields)
        VKCLogger.d("<$eventType> $from -> $to")
        val event = SchemeStatSak.TypeRegistrationItem(
            eventType,
            sid,
            newClientId,
            silentToken,
            silentTokenUuid,
            entityFields,
            to,
            subcode,
            authProvidersCount = authProvidersCount
        )
        RegistrationEventBuilder(
            from,
            event
        ).buildAndSend()
        // Clearing it after the send ties a received subcode to exactly one event.
        subcode = null
    }

    fun event(
        eventType: SchemeStatSak.TypeRegistrationItem.EventType,
        fields: ArrayList<SchemeStatSak.RegistrationFieldItem>? = null
    ) {
        ThreadUtils.runUiThread {
            sendEvent(eventType, null, fields)
        }
    }

    fun updateCurrent(current: SchemeStatSak.EventScreen?, skipWhenReturningBack: Boolean = false) {
        screens.updateCurrent(current, skipWhenReturningBack)
    }

    fun wrapBackPressed(
        fr: FragmentManager,
        containerId: Int,
        backPressed: () -> Unit
    ) {
        // The screen and fields are captured before backPressed, so they describe the screen being
        // left.
        val fragment = fr.findFragmentById(containerId)
        val trackingFields = getTrackingFields(fragment)
        val eventScreen = getEventScreen(fragment)
        // Counted before popping. If entries existed, the return target is whatever fragment the
        // container holds afterwards. With an empty back stack it falls back to screens.previous.
        val prevCount = fr.backStackEntryCount
        backPressed()
        onScreenReturn(
            eventScreen,
            if (prevCount > 0) getEventScreen(fr.findFragmentById(containerId)) else screens.previous,
            trackingFields
        )
    }

    /**
     * Proceeds to [screen]; a [substituteScreen] stands as the screen left, and a [final] screen
     * is passed over when returning back.
     */
    fun openScreen(
        screen: SchemeStatSak.EventScreen,
        fields: ArrayList<SchemeStatSak.RegistrationFieldItem>?,
        substituteScreen: SchemeStatSak.EventScreen?,
        final: Boolean
    ) {
        // Without a substitute, the currently tracked screen is passed as the screen being left.
        onScreenProceed(substituteScreen ?: screens.current, screen, fields, skipWhenReturningBack = final)
    }

    /**
     * Shared by saveState and init; both keys must stay unchanged for a restore to find the saved
     * values.
     */
    private const val PARCELABLE_SCREENS_KEY = "registration_screens"
    private const val SID_KEY = "registration_sid"
}
