package ru.valvoro.tvis.tracking

import java.util.concurrent.CopyOnWriteArrayList
import ru.valvoro.tvis.models.VastError
import ru.valvoro.tvis.network.NetworkManager

/**
 * Collects the VAST error URLs met while unwrapping and hits them with the code of an error.
 */
object ErrorTracker {
    private val errorUrls = CopyOnWriteArrayList<String>()

    @Volatile
    private var userAgent: String = ""

    @Volatile
    private var forceHttps: Boolean = false

    fun setUserAgent(userAgent: String) {
        this.userAgent = userAgent
    }

    fun setForceHttps(forceHttps: Boolean) {
        this.forceHttps = forceHttps
    }

    fun addErrorUrls(urls: List<String>) {
        urls.filterNot { it in errorUrls }.forEach { errorUrls.add(it) }
    }

    suspend fun trackError(error: VastError) {
        NetworkManager.error(error.code, errorUrls.toList(), forceHttps, userAgent)
    }
}
