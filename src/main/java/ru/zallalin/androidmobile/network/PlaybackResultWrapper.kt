/*
 * Models a playback call outcome as a closed set: a success value, an error with optional code and
 * body, or a required purchase with upgrade options.
 */
package ru.zallalin.androidmobile.network

import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.samples.UpgradeOptions

sealed class PlaybackResultWrapper<out T> {

    data class Success<T>(val value: T) : PlaybackResultWrapper<T>()
    data class GenericError(val code: Int? = null, val error: ErrorBody?) : PlaybackResultWrapper<Nothing>() {
        /**
         * Computed from the error body on each access, so it takes no part in equals, hashCode or
         * copy.
         */
        val serverError: EnumServerResponse?
            get() = EnumServerResponse.getEnumByErrorBody(error)
    }

    data class NeedPurchase(val upgradeOptions: UpgradeOptions) : PlaybackResultWrapper<Nothing>()
}
