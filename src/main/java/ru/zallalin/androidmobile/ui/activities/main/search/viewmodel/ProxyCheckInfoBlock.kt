/*
 * Requests proxy check info from the shared network client and emits it into the LiveData scope
 * only on success, so failures emit nothing.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.viewmodel

import androidx.lifecycle.LiveDataScope

import ru.zallalin.androidmobile.models.api_models.ProxyCheckInfo
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

internal suspend fun proxyCheckInfoBlock(scope: LiveDataScope<ProxyCheckInfo>) {
  val result = networkClient.getProxyCheck()
  if (result is ResultWrapper.Success) {
    scope.emit(result.value)
  }
}
