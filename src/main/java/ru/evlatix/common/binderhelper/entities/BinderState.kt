package ru.evlatix.common.binderhelper.entities

/**
 * Connection state of a vendor service's binder, as the state collectors filter it: the SDK
 * reconnects each time the binder reports [DISCONNECTED].
 */
enum class BinderState {
    CONNECTED,
    DISCONNECTED,
}
