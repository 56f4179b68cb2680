package ru.zallalin.androidmobile.api

import android.os.Build

import java.util.Locale

import kotlinx.coroutines.flow.first

import ru.zallalin.androidmobile.BuildConfig
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.helpers.StatCommonData

/**
 * What every logged event carries besides its own fields: where it comes from, the device and the
 * app build it was made on, and when (epoch seconds, taken when the event is built). The account
 * and profile are read when the event is sent.
 */
abstract class AbstractLoggerEvent {
    val environment: String = StatCommonData.environment
    val eventProducer: String = StatCommonData.eventProducer
    val platformId: String = StatCommonData.platformId
    val deviceType: String = StatCommonData.deviceType
    val deviceFamily: String = appContext.getString(R.string.device_family)
    val deviceId: String? = StatCommonData.getDeviceId()
    val deviceVendor: String = Build.MANUFACTURER
    val deviceModel: String = Build.MODEL
    val deviceLanguage: String = Locale.getDefault().language
    val userOS: String = appContext.getString(R.string.user_os)
    val userOSVersion: String = Build.VERSION.RELEASE
    val clientVersion: String = BuildConfig.VERSION_NAME
    val version: String = BuildConfig.VERSION_CODE.toString()
    val eventTime: Long = System.currentTimeMillis() / 1000

    suspend fun getAccountId(): String? = authManager.accountInfo.first().id

    suspend fun getAccountType(): String? = authManager.accountInfo.first().type

    suspend fun getProfileId(): String? = authManager.currentProfile.first().id

    suspend fun getProfileForChild(): String = authManager.currentProfile.first().getForKidsAnalytics()
}
