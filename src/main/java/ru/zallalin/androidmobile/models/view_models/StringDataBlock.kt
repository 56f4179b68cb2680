package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope

import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

/**
 * Any non-success result, error or otherwise, becomes null, so observers cannot tell a failed
 * fetch from empty data.
 */
private class StringDataBlock(private val url: String) : suspend LiveDataScope<String?>.() -> Unit {
    override suspend fun invoke(scope: LiveDataScope<String?>) {
        when (val adminInfoResponse: ResultWrapper<String> = networkClient.getStringData(url)) {
            is ResultWrapper.Success -> scope.emit(adminInfoResponse.value)
            else -> scope.emit(null)
        }
    }
}
