/*
 * Adapts the superapp account API into a ProfileProvider: each short profile it receives is
 * wrapped into ProfileProviderData with a null second argument.
 */
package com.vk.auth.passport

import com.vk.auth.passport.VkPassportContract.ProfileProvider
import com.vk.auth.passport.VkPassportContract.ProfileProviderData
import com.vk.superapp.api.contract.SuperappApi
import com.vk.superapp.api.dto.account.ProfileShortInfo
import com.vk.superapp.bridges.superappApi
import io.reactivex.rxjava3.core.Single

/**
 * This class takes data from superappApi
 * @see SuperappApi
 */
class SimpleProfileShortInfoProvider : ProfileProvider {

    private fun toProviderData(info: ProfileShortInfo) = ProfileProviderData(info, null)

    /**
     * Errors from the request pass through the returned Single unchanged, and nothing is cached
     * here.
     */
    override fun getProfileShortInfo(): Single<ProfileProviderData> = superappApi
        .account
        .sendGetProfileShortInfo()
        .map(::toProviderData)
}
