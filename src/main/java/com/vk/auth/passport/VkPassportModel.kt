/*
 * Passport model that also validates a superapp token (SAT) through a profile provider, which it
 * shares with the data provider so both use the same profile source.
 */
package com.vk.auth.passport

import com.vk.superapp.api.dto.auth.VkAuthValidateSuperappTokenResponse
import io.reactivex.rxjava3.core.Single
import kotlin.Pair

internal open class VkPassportModel(
        private val profileProvider: VkPassportContract.ProfileProvider = ProfileShortInfoWithSATProvider(),
        dataProvider: VkPassportContract.DataProvider = OldPassportDataProvider()
) : VkBasePassportModel(dataProvider) {

    init {
        // Wires the same provider into the data provider.
        dataProvider.profileProvider = profileProvider
    }

    fun validateSAT(data: VkPassportContract.ProfileProviderData): Single<Pair<VkAuthValidateSuperappTokenResponse, VkPassportContract.ProfileProviderData>> {
        return profileProvider.validateSAT(data)
    }
}
