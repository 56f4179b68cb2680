package com.vk.auth.passport

/**
 * The new passport's VK Pay tile clicks, handed to the presenter of the passport shown last.
 */
internal object VkPassportClicks {

    var presenter: VkPassportContract.Presenter? = null

    fun onBindCardClick(vkPay: VkPassportContract.VkPayDashboard.BindCard) {
        presenter?.onVkPayClick(vkPay)
    }

    fun onHasCardClick(vkPay: VkPassportContract.VkPayDashboard.HasCard) {
        presenter?.onVkPayClick(vkPay)
    }

    fun onNoVkPayClick(vkPay: VkPassportContract.VkPayDashboard.NoVkPay) {
        presenter?.onVkPayClick(vkPay)
    }

    fun onOpenVkPayClick(vkPay: VkPassportContract.VkPayDashboard.Open) {
        presenter?.onVkPayClick(vkPay)
    }
}
