/*
 * Loads one ad through a content provider and drives its view inside the host's inline container.
 * Each constructor stores a suspend loader for one source (a URL, a page and category with params,
 * or NSK settings) and fills in a default show-confirmation dialog when none is set. The lazy
 * prepareAdDeferred starts preparation once. prepareAd, playAd and most getters all wait on that
 * same run before they read state and view. Playback and view changes run on the main dispatcher,
 * and playAd detaches the view when it finishes.
 */
package ru.valvoro.ctc_android_adsdk

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.nsk.NskSettings
import ru.valvoro.extensions.clearEmptyParams
import ru.valvoro.extensions.prepareUrlWithParams
import ru.valvoro.interfaces.AdContentProvider
import ru.valvoro.interfaces.AdView
import ru.valvoro.interfaces.adstate.AdMeta
import ru.valvoro.interfaces.adstate.NoBannerMeta
import tv.valvoro.ads.listeners.AdViewListener

class AdViewer : CoroutineScope {
    companion object {
        /**
         * Load limit of 5000 ms, applied through withTimeoutOrNull, so a slower load ends with a
         * null provider instead of an exception.
         */
        const val AD_LOADING_TIMEOUT = 5000L
    }

    /**
     * The getter runs on each access, so it reads job after initialization even though job is
     * declared below.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    private val job = SupervisorJob()
    internal var adViewListeners: AdViewListener? = null
    internal var contentProvider: AdContentProvider<*>? = null
    var state: AdMeta? = null
    internal var view: AdView? = null
    internal var collectorJob: Job? = null
    internal var preparedUrl: String = ""
    internal val onGotErrorWhileUnwrap: (String, Int, Throwable) -> Unit = ErrorWhileUnwrapHandler(this)

    /**
     * Lazy, so the work starts on the first prepareAd and every later call awaits the same
     * Deferred instead of starting again.
     */
    private val prepareAdDeferred: Deferred<Unit> by lazy { startPrepareAd(this) }

    internal val adViewListenerAdapter = AdViewListenerAdapter(this)

    internal lateinit var adSettings: AdSettings
    internal lateinit var preprocessDeferred: (suspend () -> AdContentProvider<*>?)

    /**
     * Builds preparedUrl from url, the current slot length in seconds and the gaid, then drops
     * empty parameters.
     */
    constructor(adSettings: AdSettings, url: String = "") {
        this.adSettings = adSettings
        //Prepare url
        preparedUrl = url.prepareUrlWithParams(
            adSettings.slotLengthInterface.getCurrentSlotLengthSec(),
            adSettings.gaid
        ).clearEmptyParams()

        // Keeps a confirmation callback the caller already set. getContext throws when inlineView
        // is not a ViewGroup, so construction fails without a container.
        adSettings.adShowConfirmation = this.adSettings.adShowConfirmation
            ?: getDefaultImplementation(getContext())

        preprocessDeferred = {
            withTimeoutOrNull(AD_LOADING_TIMEOUT) {
                loadContentProvider(url, adSettings)
            }
        }
    }

    constructor(adSettings: AdSettings, pageId: String, categoryId: String?, params: Map<String, String>) {
        this.adSettings = adSettings
        adSettings.adShowConfirmation = this.adSettings.adShowConfirmation
            ?: getDefaultImplementation(getContext())

        // Unlike the url and nsk constructors, this path wraps no timeout around the load:
        // loadYandexInstream applies AD_LOADING_TIMEOUT itself.
        preprocessDeferred = { loadYandexInstream(pageId, categoryId.orEmpty(), params, adSettings) }
    }

    constructor(adSettings: AdSettings, nskSettings: NskSettings) {
        this.adSettings = adSettings
        adSettings.adShowConfirmation = this.adSettings.adShowConfirmation
            ?: getDefaultImplementation(getContext())

        preprocessDeferred = {
            withTimeoutOrNull(AD_LOADING_TIMEOUT) {
                loadNskProvider(adSettings, nskSettings)
            }
        }
    }

    suspend fun playAd(adMsecLeft: Long = Long.MAX_VALUE) {
        try {
            prepareAd()
            // A missing state or view throws here and is caught below, so playAd returns normally
            // and only prints the trace.
            val state = state ?: throw IllegalStateException()
            val view = view ?: throw IllegalStateException()
            // A NoBannerMeta state plays nothing but still reaches the cleanup in finally.
            if (state !is NoBannerMeta) {
                // The inline container is resolved before switching to the main thread
                val inlineView = adSettings.inlineView() as ViewGroup?
                withContext(Dispatchers.Main) {
                    playAdInScope(this, inlineView, view, adMsecLeft)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // NonCancellable lets the view be detached even when the calling coroutine was
            // cancelled during playback.
            withContext(NonCancellable + Dispatchers.Main) { removeView() }
        }
    }

    suspend fun prepareAd() {
        prepareAdDeferred.await()
    }

    suspend fun getAllViews() : List<AdView> {
        prepareAd()
        // With no banner the result is an empty list. Otherwise a null view, or a null list from
        // the view, throws IllegalStateException.
        if (state == NoBannerMeta) return emptyList()
        return (view ?: throw IllegalStateException()).getAllViews() ?: throw IllegalStateException()
    }

    suspend fun isEmpty() : Boolean {
        prepareAd()
        // True only when preparation ended with NoBannerMeta; a null state gives false.
        return state == NoBannerMeta
    }

    /**
     * Does not await preparation, so with no view yet the call does nothing.
     */
    suspend fun restoreAd(adMsecLeft: Long = Long.MAX_VALUE) {
        withContext(Dispatchers.Main) {
            val view = view ?: return@withContext
            // The view comes off its current parent first because Android rejects adding a child
            // that already has a parent.
            if (view is View) (view.parent as? ViewGroup)?.removeView(view)
            (adSettings.inlineView() as? ViewGroup)?.addView(view as View)
            view.play(adMsecLeft)
        }
    }

    suspend fun cancel() {
        collectorJob?.cancel()
        withContext(Dispatchers.Main) { view?.release() }
    }

    suspend fun stopAd() {
        collectorJob?.cancel()
        withContext(Dispatchers.Main) { view?.let { it.stopAd() } }
    }

    internal fun getContext(): Context {
        // Throws a plain Throwable, not an Exception, when inlineView is not a ViewGroup.
        return (adSettings.inlineView() as? ViewGroup)?.context ?: throw Throwable("You must specify a view to display ads")
    }

    /**
     * The returned function shows a yes/no dialog and calls doNext with true for the positive
     * button and false for the negative one.
     */
    private fun getDefaultImplementation(context: Context): ((Boolean) -> Unit) -> Unit {
        return { doNext ->
            context.let {
                AlertDialog.Builder(it).setTitle("Информация")
                    .setMessage("Данный вид рекламы не поддерживается SDK, хотите продолжить?")
                    .setPositiveButton("Да") { _, _ -> doNext(true) }
                    .setNegativeButton("Нет") { _, _ -> doNext(false) }
                    .show()
            }
        }
    }

    /**
     * Does nothing when view is null, is not a View, or is already detached.
     */
    internal suspend fun removeView() {
        (view as? View).let { v ->
            withContext(Dispatchers.Main) {
                (v?.parent as? ViewGroup)?.let {
                    it.removeView(v)
                }
            }
        }

    }

    fun getAdViewListeners(): AdViewListener? {
        return adViewListeners
    }

    fun setAdViewListeners(adViewListeners: AdViewListener?) {
        this.adViewListeners = adViewListeners
    }

    suspend fun getAdDuration() : Int {
        prepareAd()
        // Returns 0 when preparation produced no view.
        return view?.getAdDuration() ?: 0
    }

    suspend fun getAdRemainingTime() : Int {
        prepareAd()
        return view?.getAdRemainingTime() ?: 0
    }

    suspend fun getVastURL(): String? {
        prepareAd()
        return view?.getVastURL()
    }

    suspend fun getCreativeURL(): String? {
        prepareAd()
        return view?.getCreativeURL()
    }

    suspend fun getCreativeMimetype(): String? {
        prepareAd()
        return view?.getCreativeMimetype()
    }

    suspend fun getBannerId(): String? {
        prepareAd()
        return view?.getCreativeBannerId()
    }

    /**
     * Unlike the getters above, this one and getIsAdPodFromView do not await preparation, so they
     * return null until a view exists.
     */
    suspend fun getErid(): String? {
        return view?.getErid()
    }

    suspend fun getIsAdPodFromView(): Boolean? {
        return view?.getIsAdPod()
    }
}
