/*
 * Requests proxy check info and emits it into a LiveData builder only when the call succeeds.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.viewmodels

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.models.api_models.ProxyCheckInfo
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

suspend fun LiveDataScope<ProxyCheckInfo>.emitProxyCheckInfo() {
    networkClient.getProxyCheck().let { proxyCheck ->
        if (proxyCheck is ResultWrapper.Success)
            emit(proxyCheck.value)
    }
}
