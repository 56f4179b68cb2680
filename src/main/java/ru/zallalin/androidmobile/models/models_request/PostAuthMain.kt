/*
 * Base class for the auth and billing request bodies. Each field is read once, when an instance is
 * built, from shared preferences or StatCommonData. A subclass body therefore carries the values
 * current at its construction, not at the moment it is sent.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

import ru.zallalin.androidmobile.helpers.StatCommonData
import ru.zallalin.androidmobile.sharedPrefs

open class PostAuthMain {
    @SerializedName("appsflyer_id")
    val appsflyer_id = sharedPrefs.marketingAppsflyerId

    @SerializedName("advertising_id")
    val advertising_id = StatCommonData.getAdId()

    @SerializedName("device_id")
    val device_id = StatCommonData.getDeviceId()

    @SerializedName("device_name")
    val device_name = StatCommonData.getDeviceName()
}
