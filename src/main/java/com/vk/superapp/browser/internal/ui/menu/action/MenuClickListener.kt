/*
 * Receives clicks from the action menu's rows and supplies the flag that switches them to the
 * recommendations style.
 */
package com.vk.superapp.browser.internal.ui.menu.action

interface MenuClickListener {
    fun onMoreClicked()
    fun onBaseActionClicked(horizontalAction: HorizontalAction)
    fun onOtherActionClicked(otherAction: OtherAction)
    fun onRecommendationClicked(recommendation: RecommendationItem)
    val canShowAppRecommendations: Boolean
}
