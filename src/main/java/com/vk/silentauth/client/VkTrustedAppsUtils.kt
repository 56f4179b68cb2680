package com.vk.silentauth.client

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import java.security.MessageDigest

/**
 * Keeps, of the services found, those of apps whose package and signing certificate (SHA-1, hex)
 * are among the trusted providers, with the provider's weight.
 */
internal object VkTrustedAppsUtils {

    fun mapResolveInfoItems(context: Context, items: List<ResolveInfo>, force: Boolean): List<VkExternalAuthProviderInfo> {
        val trusted = VkTrustedProvidersCache.getSilentAuthProviders(force)
        return items.mapNotNull { info ->
            val service = info.serviceInfo ?: return@mapNotNull null
            val sha = certificateSha(context, service.packageName) ?: return@mapNotNull null
            val provider = trusted.firstOrNull { it.appPackage == service.packageName && it.appSha == sha }
                ?: return@mapNotNull null
            VkExternalAuthProviderInfo(ComponentName(service.packageName, service.name), provider.weight)
        }
    }

    @Suppress("DEPRECATION")
    private fun certificateSha(context: Context, packageName: String): String? = runCatching {
        val signature = context.packageManager
            .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures?.firstOrNull()
            ?: return null
        MessageDigest.getInstance("SHA-1").digest(signature.toByteArray()).joinToString("") { "%02x".format(it) }
    }.getOrNull()
}
