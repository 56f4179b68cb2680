/*
 * Sends analytics navigation events for the account verification screens that link an ESIA
 * account. Each public method turns a user action, and often the current content state, into a
 * TypeVkConnectNavigationItem. All of them funnel through sendNavigationEvent, which writes a
 * debug log line and then builds and sends the event with SakNavigationDashboardEventBuilder. The
 * only state is isVkIdFlow, fixed at construction. It picks the section name and the "vkid" or
 * "sferum" value put into ESIA_AWAY fields. The tracker keeps no history, so its methods can be
 * called in any order and any number of times.
 */
package com.vk.superapp.verification.account

import com.vk.stat.sak.model.builders.SakNavigationDashboardEventBuilder
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.NavigationFieldItem
import com.vk.stat.sak.scheme.SchemeStatSak.NavigationFieldItem.Name.CLOSE_TAB
import com.vk.stat.sak.scheme.SchemeStatSak.NavigationFieldItem.Name.ESIA_AWAY
import com.vk.stat.sak.scheme.SchemeStatSak.NavigationFieldItem.Name.ESIA_SYNCHRONIZED_DATA
import com.vk.stat.sak.scheme.SchemeStatSak.TypeVkConnectNavigationItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeVkConnectNavigationItem.EventType
import com.vk.superapp.core.utils.VKCLogger
import com.vk.superapp.verification.account.VkVerificationAccountContentState.ConnectRequest
import com.vk.superapp.verification.account.VkVerificationAccountContentState.DataNotMatch
import com.vk.superapp.verification.account.VkVerificationAccountContentState.DataWillChange
import com.vk.superapp.verification.account.VkVerificationAccountContentState.EduLinkEsiaAccount
import com.vk.superapp.verification.account.VkVerificationAccountContentState.EsiaLinkedToAnotherAccount
import com.vk.superapp.verification.account.VkVerificationAccountContentState.EsiaNotAvailable
import com.vk.superapp.verification.account.VkVerificationAccountContentState.EsiaNotVerified
import com.vk.superapp.verification.account.VkVerificationAccountContentState.SuccessfulAccountVerification
import com.vk.superapp.verification.account.VkVerificationAccountContentState.SuccessfulConnectEsia
import com.vk.superapp.verification.account.VkVerificationAccountContentState.VKLinkEsiaAccount

/**
 * isVkIdFlow is read on every event, so one tracker instance always reports a single flow: true
 * gives section "ma_account_verification", false gives "sferum_account_verification".
 */
internal class VkVerificationAccountTracker(private val isVkIdFlow: Boolean) {
    /**
     * Entry event with no current screen: it goes from NOWHERE to ONBOARDING_ESIA and carries no
     * fields.
     */
    fun goToOnboardingEsia() = sendNavigationEvent(
        eventType = TypeVkConnectNavigationItem.EventType.GO,
        sectionFrom = getSectionName(),
        sectionTo = null,
        screenFrom = EventScreen.NOWHERE,
        screenTo = EventScreen.ONBOARDING_ESIA,
        fields = null,
    )

    /**
     * Generic screen transition. The caller supplies both screens, and the event carries no
     * fields.
     */
    fun onChangeScreen(currentScreen: EventScreen, screenTo: EventScreen) = sendNavigationEvent(
        eventType = TypeVkConnectNavigationItem.EventType.GO,
        sectionFrom = getSectionName(),
        sectionTo = null,
        screenFrom = currentScreen,
        screenTo = screenTo,
        fields = null,
    )

    /**
     * Reports the toolbar navigation icon. Error states are tagged as closing an error tab. Every
     * other state is reported as a plain GO away from its own statsScreen.
     */
    fun onNavigationIconClick(currentState: VkVerificationAccountContentState) {
        // The membership test uses equality against these three state values. Any other state, for
        // example DataNotMatch, counts as a non-error screen here.
        val isErrorScreen = listOf(
            EsiaNotAvailable,
            EsiaLinkedToAnotherAccount,
            EsiaNotVerified
        ).contains(currentState)
        // For example, EsiaNotVerified gives CLOSE_ESIA_ERROR_TAB, while SuccessfulConnectEsia
        // gives GO.
        val eventType = if (isErrorScreen) EventType.CLOSE_ESIA_ERROR_TAB else EventType.GO
        // Both items are non-null, so the list always holds two fields: CLOSE_TAB with intValue 1,
        // and ESIA_AWAY with the flow tag.
        val fields = listOfNotNull(
            NavigationFieldItem(
                name = CLOSE_TAB,
                intValue = 1
            ),
            NavigationFieldItem(
                name = ESIA_AWAY,
                strValue = if (isVkIdFlow) "vkid" else "sferum"
            )
        )
        // The source screen comes from the state's own statsScreen, so a new state needs a
        // matching statsScreen to be reported correctly here.
        sendNavigationEvent(
            eventType = eventType,
            sectionFrom = getSectionName(),
            sectionTo = null,
            screenFrom = currentState.statsScreen,
            screenTo = EventScreen.NOWHERE,
            fields = fields
        )
    }

    /**
     * Reports the primary button. Screens and field values are hardcoded for each state, not taken
     * from statsScreen, except the error-close events elsewhere.
     */
    fun onPrimaryButtonClick(currentState: VkVerificationAccountContentState) {
        // States not listed in a branch send no event and only write a debug log. Both data-sync
        // branches flatten migrationItems with commas: items ["a", "b"] become "a,b", and an empty
        // list becomes "". In those branches, ESIA_AWAY carries intValue 1 for DataNotMatch and 0
        // for DataWillChange.
        when (currentState) {
            is EduLinkEsiaAccount, is VKLinkEsiaAccount -> {
                // The Edu and VK link onboarding states share this single event. Analytics cannot
                // tell which of the two was shown.
                val fields = listOf(
                    NavigationFieldItem(
                        name = ESIA_AWAY,
                        strValue = "connect_esia_account"
                    )
                )
                // screenTo is null, so only the source screen ONBOARDING_ESIA and the
                // "connect_esia_account" field identify the action.
                sendNavigationEvent(
                    eventType = EventType.GO,
                    sectionFrom = getSectionName(),
                    sectionTo = null,
                    screenFrom = EventScreen.ONBOARDING_ESIA,
                    screenTo = null,
                    fields = fields,
                )
            }

            is ConnectRequest -> sendNavigationEvent(
                eventType = EventType.GO,
                sectionFrom = getSectionName(),
                sectionTo = null,
                screenFrom = EventScreen.CONNECT_ACCOUNTS_VKID_ESIA_START,
                screenTo = EventScreen.OTHER,
                fields = null
            )

            is EsiaLinkedToAnotherAccount -> sendNavigationEvent(
                eventType = EventType.GO,
                sectionFrom = getSectionName(),
                sectionTo = null,
                screenFrom = EventScreen.ESIA_LINKED_TO_ANOTHER_VKID,
                screenTo = null,
                fields = listOf(
                    NavigationFieldItem(
                        name = ESIA_AWAY,
                        strValue = "support"
                    )
                )
            )

            is EsiaNotVerified -> sendNavigationEvent(
                eventType = EventType.GO,
                sectionFrom = getSectionName(),
                sectionTo = null,
                screenFrom = EventScreen.ESIA_NOT_VERIFIED,
                screenTo = null,
                fields = listOf(
                    NavigationFieldItem(
                        name = ESIA_AWAY,
                        strValue = "esia_support"
                    )
                )
            )

            is DataNotMatch -> sendNavigationEvent(
                eventType = EventType.GO,
                sectionFrom = getSectionName(),
                sectionTo = null,
                screenFrom = EventScreen.REQUEST_SYNCHRONIZE_DATA_VKID_ESIA,
                screenTo = EventScreen.CONNECT_ACCOUNTS_VKID_ESIA_SUCCESS,
                fields = listOf(
                    NavigationFieldItem(
                        name = NavigationFieldItem.Name.ESIA_AWAY,
                        intValue = 1,
                    ),
                    NavigationFieldItem(
                        name = ESIA_SYNCHRONIZED_DATA,
                        strValue = currentState.migrationItems.joinToString(",")
                    )
                )
            )

            is DataWillChange -> sendNavigationEvent(
                eventType = EventType.GO,
                sectionFrom = getSectionName(),
                sectionTo = null,
                screenFrom = EventScreen.REQUEST_SYNCHRONIZE_DATA_VKID_ESIA,
                screenTo = EventScreen.CONNECT_ACCOUNTS_VKID_ESIA_SUCCESS,
                fields = listOf(
                    NavigationFieldItem(
                        name = ESIA_AWAY,
                        intValue = 0
                    ),
                    NavigationFieldItem(
                        name = ESIA_SYNCHRONIZED_DATA,
                        strValue = currentState.migrationItems.joinToString(",")
                    )
                )
            )

            is SuccessfulAccountVerification -> sendNavigationEvent(
                eventType = EventType.GO,
                sectionFrom = getSectionName(),
                sectionTo = null,
                screenFrom = EventScreen.ESIA_AUTH_ACTIVATED_SUCCESS,
                screenTo = null,
                fields = null
            )

            is SuccessfulConnectEsia -> sendNavigationEvent(
                eventType = EventType.GO,
                sectionFrom = getSectionName(),
                sectionTo = null,
                screenFrom = EventScreen.CONNECT_ACCOUNTS_VKID_ESIA_SUCCESS,
                screenTo = null,
                fields = listOf(
                    NavigationFieldItem(
                        name = ESIA_AWAY,
                        strValue = if (isVkIdFlow) "vkid" else "sferum"
                    )
                )
            )

            else -> VKCLogger.d("There isn't stats for $currentState. There was a call to onPrimaryButtonClick")
        }
    }

    /**
     * Reports the secondary button. Only VKLinkEsiaAccount, not EduLinkEsiaAccount, sends the FAQ
     * event. Every other state without a branch only writes a debug log.
     */
    fun onSecondaryButtonClick(currentState: VkVerificationAccountContentState) {
        // The three error states send CLOSE_ESIA_ERROR_TAB from their own statsScreen, matching
        // how onNavigationIconClick classifies them. ConnectRequest is reported as leaving to
        // NOWHERE, with the flow tag in ESIA_AWAY.
        when (currentState) {
            is VKLinkEsiaAccount -> sendNavigationEvent(
                eventType = EventType.GO,
                sectionFrom = getSectionName(),
                sectionTo = null,
                screenFrom = EventScreen.ONBOARDING_ESIA,
                screenTo = null,
                fields = listOf(
                    NavigationFieldItem(
                        name = ESIA_AWAY,
                        strValue = "esia_faq"
                    )
                )
            )

            is EsiaNotAvailable -> sendNavigationEvent(
                eventType = EventType.CLOSE_ESIA_ERROR_TAB,
                sectionFrom = getSectionName(),
                sectionTo = null,
                screenFrom = EsiaNotAvailable.statsScreen,
                screenTo = null,
                fields = null
            )

            is ConnectRequest -> sendNavigationEvent(
                eventType = EventType.GO,
                sectionFrom = getSectionName(),
                sectionTo = null,
                screenFrom = EventScreen.CONNECT_ACCOUNTS_VKID_ESIA_START,
                screenTo = EventScreen.NOWHERE,
                fields = listOfNotNull(
                    NavigationFieldItem(
                        name = ESIA_AWAY,
                        strValue = if (isVkIdFlow) "vkid" else "sferum"
                    )
                )
            )

            is EsiaLinkedToAnotherAccount -> sendNavigationEvent(
                eventType = EventType.CLOSE_ESIA_ERROR_TAB,
                sectionFrom = getSectionName(),
                sectionTo = null,
                screenFrom = EsiaLinkedToAnotherAccount.statsScreen,
                screenTo = null,
                fields = null
            )

            is EsiaNotVerified -> sendNavigationEvent(
                eventType = EventType.CLOSE_ESIA_ERROR_TAB,
                sectionFrom = getSectionName(),
                sectionTo = null,
                screenFrom = EsiaNotVerified.statsScreen,
                screenTo = null,
                fields = null
            )

            else -> VKCLogger.d("There isn't stats for $currentState. There was a call to onSecondaryButtonClick")
        }
    }

    /**
     * Single exit point for every event. Nullable section and screen arguments are passed through
     * unchanged into TypeVkConnectNavigationItem.
     */
    private fun sendNavigationEvent(
        eventType: EventType,
        sectionFrom: String?,
        sectionTo: String?,
        screenFrom: EventScreen,
        screenTo: EventScreen?,
        fields: List<NavigationFieldItem>?
    ) {
        // Logged before the event is built, so the log line appears even if building or sending
        // fails afterwards.
        VKCLogger.d("<$eventType> $sectionFrom $screenFrom $sectionTo $screenTo $fields")
        // The builder's sectionToScreen receives screenFrom, so the event is attributed to the
        // screen the user is leaving. buildAndSend both builds and dispatches the event in one
        // call.
        SakNavigationDashboardEventBuilder(
            sectionToScreen = screenFrom,
            event = TypeVkConnectNavigationItem(
                action = eventType,
                sectionFrom = sectionFrom,
                sectionTo = sectionTo,
                screenFrom = screenFrom,
                screenTo = screenTo,
                fields = fields
            )
        ).buildAndSend()
    }

    /**
     * Called anew for each event rather than stored. The result depends only on the immutable
     * isVkIdFlow, so it is the same for every event from one instance.
     */
    private fun getSectionName() = if (isVkIdFlow) "ma_account_verification" else "sferum_account_verification"
}
