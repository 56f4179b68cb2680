package com.vk.core.ui.adapter

/**
 * Which way a list can still scroll, as a bottom sheet's list reports it to its listener.
 */
enum class RecyclerViewState {
    CAN_SCROLL_TOP,
    CAN_SCROLL_BOTTOM,
    CAN_SCROLL_BOTH,
    CANT_SCROLL
}
