/*
 * Sends VK Connect navigation dashboard events. Each public method picks an event type and
 * forwards the optional flow service and flow type to sendVkConnectEvent. That method logs the
 * event, wraps it in a TypeVkConnectNavigationItem and sends it through
 * SakNavigationDashboardEventBuilder. The class holds no state, so any instance behaves the same.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.model.builders.SakNavigationDashboardEventBuilder
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.core.utils.VKCLogger

class SakNavigationDashboardTracker {

    fun onEnterLkClick(flowService: String? = null, flowType: String? = null) {
        sendVkConnectEvent(SchemeStatSak.TypeVkConnectNavigationItem.EventType.CLICK_ENTER_LK, flowService, flowType)
    }

    fun onShowed(flowService: String? = null, flowType: String? = null) {
        sendVkConnectEvent(
            SchemeStatSak.TypeVkConnectNavigationItem.EventType.SHOW_BAR_LK,
            flowService,
            flowType
        )
    }

    /**
     * A flow type is never sent for this click, and the same holds for onVkPayClick.
     */
    fun onVkComboClick(flowService: String? = null) {
        sendVkConnectEvent(SchemeStatSak.TypeVkConnectNavigationItem.EventType.CLICK_VK_COMBO, flowService, null)
    }

    fun onVkPayClick(flowService: String? = null) {
        sendVkConnectEvent(SchemeStatSak.TypeVkConnectNavigationItem.EventType.CLICK_VK_PAY, flowService, null)
    }

    private fun sendVkConnectEvent(
        eventType: SchemeStatSak.TypeVkConnectNavigationItem.EventType,
        flowService: String?,
        flowType: String?
    ) {
        // Every dashboard event uses NOWHERE both as its source screen and as its item screen,
        // whatever the caller passes.
        val screen = SchemeStatSak.EventScreen.NOWHERE
        VKCLogger.d("<$eventType> $flowService $screen $flowType")
        val vkConnectItem = SchemeStatSak.TypeVkConnectNavigationItem(
            vkConnectEvent = eventType,
            serviceName = flowService,
            navigationDashboardType = flowType,
            screen = screen
        )
        SakNavigationDashboardEventBuilder(
            screenSource = screen,
            info = vkConnectItem
        ).buildAndSend()
    }

    companion object {
        const val ACCOUNT_ACTIONS_FLOW = "account_actions"
        const val FLOW_TYPE_WARNING_LEVEL_1 = "warning_level_1"
        const val FLOW_TYPE_WARNING_LEVEL_2 = "warning_level_2"
        const val SETTINGS_FLOW = "settings"
    }
}
