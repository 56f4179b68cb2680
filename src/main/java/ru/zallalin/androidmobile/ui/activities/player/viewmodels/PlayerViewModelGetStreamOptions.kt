/*
 * Requests TV channel stream options for the given key and emits the network client's result
 * wrapper unchanged, so observers handle success and every error case themselves.
 */
package ru.zallalin.androidmobile.ui.activities.player.viewmodels

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.models.api_models.TvChannelStreamOptions
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

suspend fun LiveDataScope<ResultWrapper<TvChannelStreamOptions>>.getStreamOptions(streamOptions: String?) {
    val result = networkClient.getTvStreamOptions(streamOptions)
    emit(result)
}
