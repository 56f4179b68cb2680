/*
 * Defines the contract for one ad creative. The contract covers preparing the creative from data
 * and settings, playing it within a time budget in milliseconds, caching, stopping and releasing
 * it. Listeners are reached through a multicast delegate and the current state through a
 * StateFlow. Suspend getters expose metadata such as the VAST URL, creative details, timing and
 * pod membership. The default hitUrl fills in the placeholders of a tracking URL from
 * VastSettings, strips empty query parameters, and sends the request through NetworkManager on the
 * IO dispatcher.
 */
package ru.valvoro.interfaces

import android.net.Uri

import androidx.annotation.WorkerThread

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

import ru.valvoro.core.MulticastDelegate
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adSettings.VastSettings
import ru.valvoro.ctc_android_adsdk.network.NetworkManager
import ru.valvoro.extensions.clearEmptyParams
import ru.valvoro.extensions.prepareUrl
import ru.valvoro.interfaces.adstate.AdMeta
import ru.valvoro.models.AdViewState

import tv.valvoro.ads.listeners.AdViewListener

interface AdView {

    /**
     * prepares the ad from [data] with the given [adSettings]*/
    @WorkerThread
    suspend fun prepare(data: Any?, adSettings: AdSettings?)

    /**
     * starts playback with [adMsecLeft] milliseconds left for ads
     * */
    @WorkerThread
    suspend fun play(adMsecLeft: Long)

    /**
     * starts caching logic*/
    fun beginCaching()

    /**
     * for release any resources*/
    fun release()

    /**
     * stop creative from display even if not shows yet*/
    @WorkerThread
    suspend fun stopAd()

    val multicast: MulticastDelegate<AdViewListener>

    suspend fun getMeta(): AdMeta

    suspend fun getErid(): String?

    suspend fun getVastURL(): String?

    suspend fun getCreativeBannerId(): String?

    suspend fun getCreativeURL(): String?

    suspend fun getCreativeMimetype(): String?

    suspend fun getAdRemainingTime(): Int?

    suspend fun getAdDuration(): Int?

    suspend fun getIsAdPod(): Boolean?

    suspend fun getAllViews(): List<AdView>?

    val state: StateFlow<AdViewState>

    /**
     * Placeholders are replaced from valuesForMustaches and valuesForBrackets, which are passed as
     * null when settings is null. clearEmptyParams then runs, and the resulting string is parsed
     * back into a Uri.
     */
    suspend fun hitUrl(uri: Uri, settings: VastSettings?, responseMetadataCallback: ((status: Boolean, msg: String, code: Int) -> (Unit))? = null) {
        val prepared = Uri.parse(uri.toString().prepareUrl(
            settings?.valuesForMustaches,
            settings?.valuesForBrackets
        ).clearEmptyParams())
        // The coroutine resumes when this block returns. NetworkManager reports success, a message
        // and a code, and these are forwarded to the callback. When no callback is given, that
        // result is dropped.
        withContext(Dispatchers.IO){
            NetworkManager.touch(prepared, settings?.httpClientSettings) { isSuccess, msg, code ->
                responseMetadataCallback?.invoke(isSuccess, msg, code)
            }
        }
    }
}
