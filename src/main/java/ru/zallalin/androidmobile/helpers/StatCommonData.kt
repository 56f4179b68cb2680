/*
 * Holds analytics values shared across the app: identifiers read from resources and debug config,
 * an in-memory player session with a sequence counter and preroll/postroll impression counts, and
 * an installation id and session counter persisted in shared preferences. A player session exists
 * only after initPlayerSession; until then the session id and sequence getters return null, and
 * removePlayerSession returns them to null.
 */
package ru.zallalin.androidmobile.helpers

import android.os.Build

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import java.util.Locale
import java.util.UUID

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.sharedPrefs

object StatCommonData {
    val environment = debugConfigHandler.environment.name.lowercase()
    val eventProducer = appContext.getString(R.string.event_producer)
    val deviceType = appContext.getString(R.string.device_type)
    val apikey = "YOUR_API_KEY"
    val platformId = appContext.getString(R.string.platform_id)
    private var playerSessionId: String? = null
    private var playerSequenceNumber = 0
    private var playerSessionLastTimestamp: Long = 0
    /**
     * 3,600,000 ms, the idle gap after which a player session is replaced.
     */
    private const val ONE_HOUR = 1 * 60 * 60 * 1000L
    private var prerollImpressionsCount = 0
    private var postrollImpressionsCount = 0

    /**
     * When a session exists and at least an hour has passed since the last access, starts a fresh
     * session (new id, counters reset) before returning; each successful call also refreshes the
     * last-access time, so only idle gaps expire a session.
     */
    fun getPlayerSessionId(): String? {
        playerSessionId?.let {
            val now = System.currentTimeMillis()
            if (playerSessionLastTimestamp > 0 && now - playerSessionLastTimestamp >= ONE_HOUR) {
                initPlayerSession()
            }
            playerSessionLastTimestamp = System.currentTimeMillis()
            return playerSessionId
        } ?: run {
            return null
        }
    }

    fun getPlayerSequenceNumberAndIncrement(): Int? {
        playerSessionId?.let {
            // Post-increment: the first call after initPlayerSession returns 0, the next returns
            // 1.
            return playerSequenceNumber++
        } ?: run {
            return null
        }
    }

    fun initPlayerSession() {
        playerSessionId = UUID.randomUUID().toString()
        playerSessionLastTimestamp = System.currentTimeMillis()
        playerSequenceNumber = 0
        prerollImpressionsCount = 0
        postrollImpressionsCount = 0
    }

    fun removePlayerSession() {
        // Counters and timestamp are left as they are; the next initPlayerSession resets them.
        playerSessionId = null
    }

    fun incrementPreroll() {
        prerollImpressionsCount++
    }

    fun incrementPostroll() {
        postrollImpressionsCount++
    }

    fun getPreroll(): Int {
        return prerollImpressionsCount
    }

    fun getPostroll(): Int {
        return postrollImpressionsCount
    }

    fun getDeviceId(): String? {
        // Creates and stores a random installation id on first use, so later calls return the same
        // value.
        if (sharedPrefs.getInstallationId() == null) {
            sharedPrefs.setInstallationId(UUID.randomUUID().toString())
        }
        return sharedPrefs.getInstallationId()
    }

    fun getDeviceName(): String? {
        val builder = StringBuilder()
        builder.append(Build.MANUFACTURER)
            .append(" ").append(Build.MODEL)
            .append(" ").append(Build.VERSION.RELEASE)
            .append(" ")
        val fields = Build.VERSION_CODES::class.java.fields
        builder.append(fields[Build.VERSION.SDK_INT].name)
        return builder.toString()
    }

    @JvmStatic
    fun getAdId(): String? {
        try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(appContext)
            return info.id
        } catch (e: Exception) {

        }
        return null
    }

    fun getRegistrationSessionCounter(): Int {
        return sharedPrefs.getSessionCounter()
    }

    /**
     * Read-then-write on the persisted counter, one step per call.
     */
    fun incrementRegistrationSessionCounter() {
        sharedPrefs.setSessionCounter(sharedPrefs.getSessionCounter() + 1)
    }
}
