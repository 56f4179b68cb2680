// Stand-in for the kit's banner request helper (superappkit's advertisement module), which no
// registry serves: the request names the app, the user and, when known, where the device is.
package com.vk.superapp.advertisement

import android.content.Context
import android.location.Location
import com.vk.dto.common.id.UserId

object AdvertismentBannerHelper {

    fun getBannerParameters(context: Context, appId: Long, userId: UserId, location: Location?): Map<String, String> =
        mapOf("app_id" to appId.toString(), "user_id" to userId.value.toString()) +
            (location?.let { mapOf("lat" to it.latitude.toString(), "lon" to it.longitude.toString()) } ?: emptyMap())
}
