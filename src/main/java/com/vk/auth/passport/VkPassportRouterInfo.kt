package com.vk.auth.passport

import android.content.Context
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.bridges.superappLinksBridge
import com.vk.superapp.browser.internal.utils.VkUiAppIds
import com.vk.superapp.core.utils.WebLogger

/**
 * Where the new passport's dashboard tiles lead: VK's mini apps, resolved and opened through the
 * links bridge.
 */
internal object VkPassportRouterInfo {

    val router = DashboardRouter { SuperappApiCore.getApplicationContext() }

    class DashboardRouter(private val context: () -> Context) {

        fun openSuperAppService(service: String, tab: VkPassportContract.ServiceTab) =
            openApp("${VkUiAppIds.APP_ID_UNKNOWN.appLinkPath()}$service#${tab.tab}")

        fun openVkCombo(tab: VkPassportContract.ServiceTab) =
            openApp("${VkUiAppIds.APP_ID_VK_COMBO.appLinkPath()}#${tab.tab}")

        fun openApp(url: String) {
            superappLinksBridge.resolveUri(context(), url, null).subscribe({}, WebLogger::e)
        }
    }
}
