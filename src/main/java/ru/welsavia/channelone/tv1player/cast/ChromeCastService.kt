package ru.welsavia.channelone.tv1player.cast

import com.thirdegg.chromecast.api.v2.ChromeCast
import com.thirdegg.chromecast.api.v2.ChromeCasts
import com.thirdegg.chromecast.api.v2.ChromeCastsListener
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.welsavia.channelone.tv1player.api.entries.CafSender
import ru.welsavia.channelone.tv1player.util.Loggi

/**
 * The player's cast sender: finds cast devices on the Wi-Fi network and starts the config's
 * receiver app on the one picked, which then plays the stream itself.
 */
class ChromeCastService(val cafSender: CafSender) : CoroutineScope {

    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    internal val devicesList = ConcurrentHashMap<String, ChromeCast>()
    internal var onDeviceListChangedListener: ((List<ChromeCast>) -> Unit)? = null
    internal var isStreaming = false
    internal var chromeCastStreamJob: Job? = null

    val devices: List<ChromeCast>
        get() = devicesList.values.toList()

    private val discoveryListener = object : ChromeCastsListener {
        override fun newChromeCastDiscovered(chromeCast: ChromeCast) {
            devicesList[chromeCast.address] = chromeCast
            launch(Dispatchers.Main) { notifyDeviceListChanged(this@ChromeCastService) }
        }

        override fun chromeCastRemoved(chromeCast: ChromeCast) {
            devicesList.remove(chromeCast.address)
            launch(Dispatchers.Main) { notifyDeviceListChanged(this@ChromeCastService) }
        }
    }

    fun startDiscovery(address: InetAddress) {
        ChromeCasts.registerListener(discoveryListener)
        launch {
            try {
                ChromeCasts.startDiscovery(address)
            } catch (e: Exception) {
                Loggi.e("CHROMECAST_DISCOVERY", e)
            }
        }
    }

    fun onDeviceListChanged(listener: (List<ChromeCast>) -> Unit) {
        onDeviceListChangedListener = listener
    }

    fun isAvailableDevices(): Boolean = devicesList.isNotEmpty()

    fun startStream(chromeCast: ChromeCast, onStarted: () -> Unit, onStopped: () -> Unit) {
        chromeCastStreamJob?.cancel()
        chromeCastStreamJob = launch { runChromeCastStream(chromeCast, this@ChromeCastService, onStarted, onStopped) }
    }

    internal suspend fun checkAppIsRunning(chromeCast: ChromeCast): Boolean = withContext(Dispatchers.IO) {
        try {
            chromeCast.isAppRunning(cafSender.receiverId)
        } catch (e: Exception) {
            Loggi.e("CHROMECAST_EXCEPTION", e)
            false
        }
    }

    fun stop() {
        chromeCastStreamJob?.cancel()
        chromeCastStreamJob = null
        isStreaming = false
        ChromeCasts.unregisterListener(discoveryListener)
        launch {
            try {
                ChromeCasts.stopDiscovery()
            } catch (e: Exception) {
                Loggi.e("CHROMECAST_DISCOVERY", e)
            }
        }
        devicesList.clear()
    }
}
