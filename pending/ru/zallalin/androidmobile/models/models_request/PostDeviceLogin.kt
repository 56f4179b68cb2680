/*
 * Login request body built from the device: each field is filled once, when the object is created,
 * from StatCommonData and analytics, and is then serialized under its own JSON key.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.helpers.StatCommonData

class PostDeviceLogin : PostAuthMain() {
    @SerializedName("device_id")
    var device_id: String? = StatCommonData.getDeviceId()

    @SerializedName("device_type")
    var device_type: String? = StatCommonData.getDeviceType()

    @SerializedName("device_name")
    var device_name: String? = StatCommonData.getDeviceName()

    @SerializedName("traffic_source")
    var traffic_source: String? = analytics.getTrafficSource()
}
