/*
 * Loads profile data for the old passport form: loadData asks the current profile provider for
 * short profile info and turns each result into an old passport through wrapProfileData.
 */
package com.vk.auth.passport

import io.reactivex.rxjava3.core.Single

class OldPassportDataProvider : VkPassportContract.DataProvider {
    /**
     * Settable, so assigning another provider changes where later loadData calls get their data.
     */
    override var profileProvider: VkPassportContract.ProfileProvider =
        SimpleProfileShortInfoProvider()

    override fun loadData(): Single<out VkPassportContract.PassportData> {
        return profileProvider.getProfileShortInfo().map(::wrapProfileData)
    }

    override fun wrapProfileData(profileProviderData: VkPassportContract.ProfileProviderData): VkPassportContract.PassportData {
        return VkPassportContract.PassportData.OldPassport(
            profile = profileProviderData.profileData,
            superappToken = profileProviderData.superappToken
        )
    }
}
