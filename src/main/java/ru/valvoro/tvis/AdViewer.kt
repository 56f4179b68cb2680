/*
 * Loads an ad provider, builds its view and plays it through a chain of lazily created coroutines
 * on a scope that runs on the IO dispatcher. Construction starts loading the provider with a
 * timeout. The first access to a later stage starts it once, and every stage waits on the ones
 * before it: provider, then data, then view, then meta, then play. A timed-out provider or a
 * NoBannerMeta result ends the chain without showing anything. View work moves to the Main
 * dispatcher.
 */
package ru.valvoro.tvis

import android.content.Context
import android.view.View
import android.view.ViewGroup

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import ru.valvoro.tvis.adstate.AdMeta
import ru.valvoro.tvis.adstate.NoBannerMeta
import ru.valvoro.tvis.interfaces.AdContentProvider
import ru.valvoro.tvis.interfaces.AdView
import ru.valvoro.tvis.settings.ComplexSettings
import ru.valvoro.tvis.views.AdViewListener
import ru.valvoro.tvis.views.TvisContainerView
import ru.valvoro.tvis.views.VASTHolderView

class AdViewer (
    internal var adSettings: ComplexSettings,
    url: String = "",
    internal var adDelegate: AdViewListener? = null
) : CoroutineScope {
    companion object {
        const val AD_LOADING_TIMEOUT = 5000L
    }

    /**
     * Must be declared before the init blocks, because the coroutineContext getter reads it when
     * the provider load starts during construction.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    init {
        // A confirmation the caller already set is kept; only a null one is replaced.
        this.adSettings.adShowConfirmation = this.adSettings.adShowConfirmation ?: getDefaultImplementation(context)
    }

    internal lateinit var preprocessDeferred: Deferred<AdContentProvider<*>?>
    init {
        // Yields null when the provider is not loaded within AD_LOADING_TIMEOUT ms
        preprocessDeferred = async {
            withTimeoutOrNull(AD_LOADING_TIMEOUT) {
                loadProvider(url, adSettings, this@AdViewer)
            }
        }
    }

    internal val dataDeferred: Deferred<Any?> by lazy {
        async {
            // A provider that did not load within the timeout gives null data instead of an error.
            val provider = preprocessDeferred.await() ?: return@async null
            provider.getData()?.await()
        }
    }

    internal val viewDeferred: Deferred<AdView?> by lazy {
        async {
            val data = dataDeferred.await()
            val provider = preprocessDeferred.await()
            val view = provider?.adView()
            adDelegate?.let { view?.multicast?.addDelegate(it) }
            // prepare touches Android views, so it runs on the main thread.
            withContext(Dispatchers.Main) {
                view?.prepare(data, adSettings)
            }
            view
        }
    }

    fun playAd() = playDeferred

    private val playDeferred: Deferred<Unit?> by lazy {
        async {
            try {
                val meta = prepareAd().await()
                val view = viewDeferred.await() as VASTHolderView
                // NoBannerMeta means there is nothing to show, so the play result is null.
                if (meta !is NoBannerMeta) {
                    withContext(Dispatchers.Main) {
                        context.showView(this@AdViewer, view)
                    }
                    view.play()
                } else {
                    null
                }
            } catch (e: Exception) {
                adSettings.vastProcessingListener?.gotErrorWhilePlay(e)
            } finally {
                // Runs on success, on a no-banner result and after an error, so the host is always
                // told that playback ended.
                withContext(Dispatchers.Main) {
                    context.finishPlay(this@AdViewer)
                }
            }
        }
    }

    fun prepareAd() = prepareDeferred

    private val prepareDeferred: Deferred<AdMeta> by lazy {
        async(Dispatchers.Main) {
            // Awaiting the view first makes sure it is prepared before the meta is read.
            viewDeferred.await()
            val provider = preprocessDeferred.await() ?: return@async NoBannerMeta
            provider.getMeta()?.await() ?: NoBannerMeta
        }
    }

    fun restoreAd() {
        launch(Dispatchers.Main) {
            // The view is detached from any current parent first, because Android lets a view have
            // only one parent.
            val view = viewDeferred.await() ?: return@launch
            (view as? View)?.let {
                (it.parent as? ViewGroup)?.removeView(it)
            }

            (adSettings.inlineView() as TvisContainerView).addView(view as View)
            view.play()
        }
    }

    suspend fun cancel() = coroutineScope {
        // Reading viewDeferred creates it if it was never used, so an unused viewer starts that
        // stage and cancels it at once.
        if (!viewDeferred.isCompleted) {
            viewDeferred.cancel()
        } else {
            viewDeferred.await()?.release()
        }
    }

    internal val context: Context
        get() {
            return (adSettings.inlineView() as TvisContainerView).context ?: throw Throwable("You must specify a view to display ads")
        }

    private fun getDefaultImplementation(context: Context) = defaultImplementation(context)

    suspend fun setMediaPlayHead(mediaPlayHead: Long) {
        // Suspends until the view is ready and does nothing if there is no view.
        val view = viewDeferred.await() ?: return
        view.setMediaPlayHead(mediaPlayHead)
    }

    internal suspend fun removeView(): Unit? {
        val view = viewDeferred.await() as VASTHolderView
        // Yields null when the view has no ViewGroup parent.
        return withContext(Dispatchers.Main) {
            (view.parent as? ViewGroup)?.removeView(view)
        }
    }
}
