package ru.zallalin.androidmobile.models.pincode

import com.google.gson.annotations.SerializedName

/**
 * Request body that Gson serializes as a JSON object with a device_id key.
 */
class DeviceIdBody(@SerializedName("device_id") internal var device_id: String?)
