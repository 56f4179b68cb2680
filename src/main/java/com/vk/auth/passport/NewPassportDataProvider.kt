/*
 * Builds the passport dashboard model from the signed-in account's profile navigation info.
 * loadData fetches that info through the superapp API, maps it into the connect, VK Pay, Combo and
 * security sections, and, on success, caches the last three in companion fields. wrapProfileData
 * pairs fresh profile data from the profile provider with those cached sections. Because the cache
 * lives in the companion object, it is shared by every instance, and results from wrapProfileData
 * depend on whichever load last succeeded.
 */
package com.vk.auth.passport

import androidx.annotation.StringRes
import com.vk.auth.common.R
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.account.ProfileNavigationInfo
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappAuth
import io.reactivex.rxjava3.core.Single

internal open class NewPassportDataProvider : VkPassportContract.DataProvider {

    override var profileProvider: VkPassportContract.ProfileProvider = SimpleProfileShortInfoProvider()

    internal data class CardDigits(val cardMask: String)

    override fun loadData(): Single<out VkPassportContract.PassportData> {
        // No token is attached here; only wrapProfileData passes one, taken from the profile
        // provider data.
        return loadDataInternal().map {
            VkPassportContract.PassportData.NewPassport(
                newData = it,
                typedSuperappToken = null
            )
        }
    }

    /**
     * Until a load succeeds, vkPay is null and the bind-card text is used, while Combo and
     * security keep their companion defaults.
     */
    override fun wrapProfileData(
        profileProviderData: VkPassportContract.ProfileProviderData
    ): VkPassportContract.PassportData = VkPassportContract.PassportData.NewPassport(
        newData = VkPassportContract.NewData(
            vkConnectDashboard = VkPassportContract.VkConnectDashboard.WithProfile(
                profileProviderData.profileData
            ),
            vkPayDashboard = vkPay ?: VkPassportContract.VkPayDashboard.BindCard(
                SuperappApiCore.getApplicationContext().getString(vkPayBindCardRes)
            ),
            vkComboDashboard = vkCombo,
            vkSecurityInfo = vkSecurityInfo
        ),
        typedSuperappToken = profileProviderData.superappToken
    )

    private fun loadDataInternal(): Single<VkPassportContract.NewData> {
        // When logged out, the Single never emits success or error, so a subscriber just keeps
        // waiting and the cache is left unchanged.
        return if (superappAuth.isLoggedIn()) {
            superappApi.account.getProfileNavigationInfo().map { it.toNewData() }.doOnSuccess {
                // doOnSuccess runs only after the mapping succeeds, so a failed request leaves the
                // previous cached values in place.
                vkPay = it.vkpay
                vkCombo = it.vkCombo
                vkSecurityInfo = it.vkSecurityInfo
            }
        } else Single.never()
    }

    private fun ProfileNavigationInfo.toNewData(): VkPassportContract.NewData {
        val info = this
        return VkPassportContract.NewData(
            vkConnectDashboard = VkPassportContract.VkConnectDashboard.WithProfile(
                profileData = profileShortInfo
            ),
            vkPayDashboard = info.vkPayNavigationInfo.run {
                // Order matters here. OPEN wins even when isEnabled is false. Otherwise a disabled
                // account gets NoVkPay, and a DIGITS type with non-empty digits gets HasCard.
                // Everything else falls back to BindCard. For example, DIGITS, enabled, with
                // digits "12345678" formats "5678" into the card-mask string.
                if (type == ProfileNavigationInfo.Type.OPEN) VkPassportContract.VkPayDashboard.Open(
                    text = SuperappApiCore.getApplicationContext().getString(vkPayOpenTextRes)
                ) else if (!isEnabled) VkPassportContract.VkPayDashboard.NoVkPay(
                    text = SuperappApiCore.getApplicationContext().getString(vkPayBindCardRes)
                ) else if (type == ProfileNavigationInfo.Type.DIGITS && cardDigits.isNotEmpty()) VkPassportContract.VkPayDashboard.HasCard(
                    text = SuperappApiCore.getApplicationContext().getString(
                        R.string.vk_profile_dashboard_card_mask,
                        CardDigits(cardDigits).cardMask.takeLast(4)
                    )
                ) else VkPassportContract.VkPayDashboard.BindCard(
                    SuperappApiCore.getApplicationContext().getString(vkPayBindCardRes)
                )
            },
            vkComboDashboard = info.vkComboNavigationInfo.run {
                // isShow is checked first, so a hidden Combo stays hidden regardless of isEnabled.
                if (!isShow) VkPassportContract.VkComboDashboard.Hide
                else if (isEnabled) VkPassportContract.VkComboDashboard.HasSubscription(
                    SuperappApiCore.getApplicationContext().getString(vkComboActiveDefaultTextRes)
                ) else VkPassportContract.VkComboDashboard.NoSubscription(
                    SuperappApiCore.getApplicationContext().getString(vkComboDefaultTextRes)
                )
            },
            vkSecurityInfo = info.securityInfo.run {
                // Both NO_STATUS and ALL_GOOD map to NO_WARNING, NO_PHONE is the only critical
                // case, and HAS_WARNINGS maps to a normal warning.
                when (this) {
                    ProfileNavigationInfo.SecurityInfo.NO_STATUS -> VkPassportContract.VkSecurityInfo.NO_WARNING
                    ProfileNavigationInfo.SecurityInfo.NO_PHONE -> VkPassportContract.VkSecurityInfo.CRITICAL_WARNING
                    ProfileNavigationInfo.SecurityInfo.HAS_WARNINGS -> VkPassportContract.VkSecurityInfo.NORMAL_WARNING
                    ProfileNavigationInfo.SecurityInfo.ALL_GOOD -> VkPassportContract.VkSecurityInfo.NO_WARNING
                }
            }
        )
    }

    /**
     * Resource ids and the cached dashboard sections are held here, one copy for the whole class.
     */
    private companion object {
        @StringRes private val vkPayOpenTextRes = R.string.vk_profile_dashboard_vkpay_open_text
        @StringRes private val vkPayBindCardRes = R.string.vk_profile_dashboard_vkpay_bind_card
        @StringRes private val vkComboDefaultTextRes = R.string.vk_profile_dashboard_vkcombo_default_text
        @StringRes private val vkComboActiveDefaultTextRes = R.string.vk_profile_dashboard_vkcombo_active_default_text

        // Filled from the last loaded data; wrapProfileData uses defaults until then.
        private var vkPay: VkPassportContract.VkPayDashboard? = null
        private var vkCombo: VkPassportContract.VkComboDashboard = VkPassportContract.VkComboDashboard.Hide
        private var vkSecurityInfo: VkPassportContract.VkSecurityInfo = VkPassportContract.VkSecurityInfo.NO_WARNING
    }
}
