package com.vk.auth.external

import android.content.Context
import com.vk.silentauth.client.VkExternalAuthProviderInfo

/** Orders the silent-auth providers for the external sign-in: the heaviest first. */
class VkExternalAuthProviderComparator(context: Context) : Comparator<VkExternalAuthProviderInfo> {

    private val ownPackage = context.packageName

    override fun compare(first: VkExternalAuthProviderInfo, second: VkExternalAuthProviderInfo): Int =
        when {
            first.weight != second.weight -> second.weight.compareTo(first.weight)
            else -> (first.componentName.packageName == ownPackage).compareTo(second.componentName.packageName == ownPackage)
        }
}
