package com.vk.auth.passport

import com.vk.auth.commonerror.CommonApiErrorHandler
import com.vk.auth.commonerror.CommonApiErrorView
import com.vk.registration.funnels.SakNavigationDashboardTracker
import com.vk.superapp.api.dto.account.ProfileShortInfo
import com.vk.superapp.api.dto.auth.VkAuthValidateSuperappTokenResponse
import com.vk.superapp.bridges.superappApi
import io.reactivex.rxjava3.core.Single

/**
 * The passport block (the signed-in user's card with VK Pay, VK Combo and security rows): its view,
 * presenter, router, model and data.
 */
interface VkPassportContract {

    interface View : CommonApiErrorView {
        fun showData(data: PassportData)
        fun showProgress()
        fun showError(error: Throwable)
    }

    interface Presenter : CommonApiErrorHandler {
        fun onAttachView()
        fun onDetachView()
        fun onManageClick()
        fun onRetryLoadClick()
        fun onVkComboAction(action: (Boolean) -> Boolean)
        fun onVkComboClick(vkComboDashboard: VkComboDashboard)
        fun onVkLkAction(action: () -> Boolean)
        fun onVkPayAction(action: (Boolean) -> Boolean)
        fun onVkPayClick(vkPayDashboard: VkPayDashboard)
        fun reload(force: Boolean, showProgress: Boolean)
        fun setModel(model: Model, updateData: Boolean, force: Boolean)
    }

    interface Router {
        fun openPassportVkUi(passport: (() -> Boolean)?)
        fun openBindCardInVkPay(vkPay: ((Boolean) -> Boolean)?)
        fun openVkPay(vkPay: ((Boolean) -> Boolean)?)
        fun openVkPayOpen(vkPay: (() -> Boolean)? = null)
        fun openVkComboHasSubscription(vkCombo: ((Boolean) -> Boolean)?)
        fun openVkComboNoSubscription(vkCombo: ((Boolean) -> Boolean)?)
    }

    interface Model {
        fun getCachedData(): PassportData?
        fun loadData(reload: Boolean): Single<out PassportData>
        fun wrapProfileData(profileProviderData: ProfileProviderData): PassportData
    }

    interface DataProvider {
        var profileProvider: ProfileProvider
        fun loadData(): Single<out PassportData>
        fun wrapProfileData(profileProviderData: ProfileProviderData): PassportData
    }

    interface ProfileProvider {
        fun getProfileShortInfo(): Single<ProfileProviderData>

        /**
         * Checks the data's superapp token with the API (no token: an error).
         */
        fun validateSAT(data: ProfileProviderData): Single<Pair<VkAuthValidateSuperappTokenResponse, ProfileProviderData>> {
            val superappToken = data.superappToken ?: return Single.error(IllegalStateException("SAT is null"))
            return superappApi.auth.validateSuperappToken(superappToken).map { it to data }
        }
    }

    data class ProfileProviderData(val profileData: ProfileShortInfo, val superappToken: String?)

    sealed class PassportData {
        abstract val superappToken: String?
        abstract val profileData: ProfileShortInfo?

        class OldPassport(val profile: ProfileShortInfo, override val superappToken: String?) : PassportData() {
            override val profileData: ProfileShortInfo get() = profile
        }

        class NewPassport(newData: NewData, typedSuperappToken: String?) : PassportData() {
            val data: NewData = newData
            override val superappToken: String? = typedSuperappToken
            override val profileData: ProfileShortInfo?
                get() = (data.vkConnect as? VkConnectDashboard.WithProfile)?.profileData
        }
    }

    class NewData(
        vkConnectDashboard: VkConnectDashboard,
        vkPayDashboard: VkPayDashboard,
        vkComboDashboard: VkComboDashboard,
        vkSecurityInfo: VkSecurityInfo
    ) {
        val vkConnect = vkConnectDashboard
        val vkpay = vkPayDashboard
        val vkCombo = vkComboDashboard
        val vkSecurityInfo = vkSecurityInfo
    }

    sealed class VkConnectDashboard {
        class WithProfile(val profileData: ProfileShortInfo) : VkConnectDashboard()
    }

    sealed class VkPayDashboard(val text: String) {
        class BindCard(text: String) : VkPayDashboard(text)
        class NoVkPay(text: String) : VkPayDashboard(text)
        class Open(text: String) : VkPayDashboard(text)
        class HasCard(text: String) : VkPayDashboard(text)
    }

    abstract class VkComboDashboard(val text: String?) {
        class HasSubscription(text: String) : VkComboDashboard(text)
        class NoSubscription(text: String) : VkComboDashboard(text)
        class NoSubscriptionYet(text: String) : VkComboDashboard(text)
        class NotAvailable(val url: String) : VkComboDashboard(null)
        object Hide : VkComboDashboard(null)
    }

    enum class VkSecurityInfo {
        NO_WARNING, NORMAL_WARNING, CRITICAL_WARNING;

        fun noWarnings(): Boolean = this == NO_WARNING
    }

    enum class ServiceTab(val tab: String) {
        PAYMENTS("payments")
    }

    /**
     * The passport's navigation events (SakNavigationDashboardTracker), tagged with the flow
     * service and type the view sets.
     */
    class AnalyticsProvider {
        private val tracker = SakNavigationDashboardTracker()
        private var flowService: String? = null
        private var flowType: String? = null

        fun setFlowService(flowService: String) {
            this.flowService = flowService
        }

        fun setFlowTypeField(flowType: String?) {
            this.flowType = flowType
        }

        fun onShowed() = tracker.onShowed(flowService, flowType)

        fun onEnterLkAnalytics() = tracker.onEnterLkClick(flowService, flowType)

        fun onVkPayAnalytics() = tracker.onVkPayClick(flowService)

        fun onVkComboAnalytics() = tracker.onVkComboClick(flowService)
    }
}
