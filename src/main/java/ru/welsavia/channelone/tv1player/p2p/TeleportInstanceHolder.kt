package ru.welsavia.channelone.tv1player.p2p

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.dorsaren.core.SegmentSource
import com.dorsaren.core.Teleport
import com.dorsaren.core.TeleportApi
import com.dorsaren.core.TeleportConfiguration
import com.dorsaren.sdk.TeleportDataSource
import com.google.android.exoplayer2.upstream.DataSource
import ru.welsavia.channelone.tv1player.p2p.model.ValvoroTeleportConfiguration

/**
 * Holds the one P2P delivery instance of the player, from the first data source factory until
 * [release].
 */
object TeleportInstanceHolder {

    // Below this much buffered media a segment is loaded straight from the CDN.
    private const val P2P_MIN_BUFFER_MS = 3000L

    private var teleport: TeleportApi? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var bufferedDurationMs = 0L

    /**
     * Called on the player's thread.
     *
     * @param bufferedDuration the player's buffered duration in ms; read on the player's thread
     */
    fun getTeleportDataSourceFactory(
        configuration: ValvoroTeleportConfiguration,
        bufferedDuration: () -> Long,
        context: Context,
    ): DataSource.Factory {
        val teleport = teleport ?: Teleport(
            context.applicationContext,
            TeleportConfiguration(
                apiKey = configuration.apiKey,
                scriptUri = Uri.parse(configuration.scriptUrl),
                qualityGetter = SegmentQualityResolver,
                segmentResolver = { _, _, _ ->
                    // Decided with the value of an earlier read, like the loads that went before.
                    mainHandler.post { bufferedDurationMs = bufferedDuration() }
                    if (bufferedDurationMs < P2P_MIN_BUFFER_MS) SegmentSource.CDN else SegmentSource.P2P
                },
            )
        ).also { this.teleport = it }
        return DataSource.Factory { TeleportDataSource(teleport) }
    }

    fun release() {
        teleport?.release()
        teleport = null
        bufferedDurationMs = 0L
    }
}
