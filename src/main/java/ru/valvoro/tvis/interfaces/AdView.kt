package ru.valvoro.tvis.interfaces

import ru.valvoro.tvis.adstate.AdMeta
import ru.valvoro.tvis.extensions.MulticastDelegate
import ru.valvoro.tvis.settings.ComplexSettings
import ru.valvoro.tvis.views.AdViewListener

/**
 * A view that shows one TVIS ad: prepared with its data, then played until it ends.
 */
interface AdView {
    val multicast: MulticastDelegate<AdViewListener>

    fun prepare(data: Any?, adSettings: ComplexSettings)

    suspend fun play()

    fun release()

    suspend fun getMeta(): AdMeta?

    /**
     * The stream time, in milliseconds, that the creative sees as its media play head.
     */
    suspend fun setMediaPlayHead(mediaPlayHead: Long)
}
