/*
 * Fetches text from a URL via the network client, emitting it on success and null otherwise.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope

import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

internal suspend fun LiveDataScope<String?>.getStringDataBlock(url: String) {
    // Failure details are dropped here.
    when (val adminInfoResponse: ResultWrapper<String> = networkClient.getStringData(url)) {
        is ResultWrapper.Success -> emit(adminInfoResponse.value)
        else -> emit(null)
    }
}
