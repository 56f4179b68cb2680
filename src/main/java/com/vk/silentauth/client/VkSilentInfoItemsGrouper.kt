package com.vk.silentauth.client

import com.vk.silentauth.SilentAuthInfo
import com.vk.silentauth.SilentTokenProviderInfo

internal object VkSilentInfoItemsGrouper {

    //  Groups silent info items by user hash and weight
    //  items with maximum weight is picked from each group
    //  and added to provider list
    fun List<SilentAuthInfo>.groupByWeightAndUserHash(): List<SilentAuthInfo> {
        // Buckets items by user hash; items with an empty hash share one bucket.
        val serviceInfoMap = mutableMapOf<String, MutableList<SilentAuthInfo>>()

        forEach { info ->
            val userHash = info.userHash
            val list = serviceInfoMap[userHash] ?: mutableListOf()
            list.add(info)
            serviceInfoMap[userHash] = list
        }

        val uidAppsList = mutableListOf<SilentAuthInfo>()

        // first take all items without user hash
        serviceInfoMap.remove("")?.let {
            uidAppsList.addAll(it)
        }

        // then get by uid info and pick highest priority
        serviceInfoMap.values.forEach { items ->
            val providers = items.map { SilentTokenProviderInfo.fromSilentAuthInfo(it) }

            // Each remaining group becomes its heaviest item, carrying the providers of every item
            // in the group.
            items.maxByOrNull { it.weight }?.copy(providerInfoItems = providers)?.let {
                uidAppsList.add(it)
            }
        }

        // Sorted descending, so for equal weight an item with a user hash comes before one
        // without; distinctBy then keeps the first, highest ranked item per distinctId.
        return uidAppsList.sortedWith(WeightAndUserHashComparator()).reversed().distinctBy { it.distinctId }
    }

    private class WeightAndUserHashComparator : Comparator<SilentAuthInfo> {

        /**
         * Ties on weight rank a non-empty user hash above an empty one.
         */
        override fun compare(first: SilentAuthInfo, second: SilentAuthInfo): Int {
            val weightComparison = first.weight.compareTo(second.weight)
            return if (weightComparison == 0) {
                (first.userHash != "").compareTo(second.userHash != "")
            } else {
                weightComparison
            }
        }
    }
}
