/*
 * Request body: constructor values are copied into properties whose SerializedName keys keep
 * snake_case JSON names for Gson while Kotlin code uses camelCase.
 */
package ru.zallalin.androidmobile.models.api_models.channel_notify

import com.google.gson.annotations.SerializedName

class PostChannelNotifyBody(event_time: Long?, tz: Int?, show_id: String?) {

    @SerializedName("event_time")
    internal var eventTime: Long? = event_time

    @SerializedName("tz")
    internal var tz: Int? = tz

    @SerializedName("show_id")
    internal var showId: String? = show_id
}
