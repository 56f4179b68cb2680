package com.vk.superapp.browser.internal.utils.share

/**
 * Whether the system's share sheet could be opened; published on the app-wide RxBus.
 */
sealed class SystemSharingRxEvent {
    class SharingIntentSent : SystemSharingRxEvent()

    class SharingIntentFail : SystemSharingRxEvent()
}
