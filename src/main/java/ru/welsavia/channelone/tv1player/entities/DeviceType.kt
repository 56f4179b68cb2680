package ru.welsavia.channelone.tv1player.entities

/**
 * The device kinds the trackers report, with the OS name they report for each.
 */
enum class DeviceType(val type: String, val os: String) {
    MOBILE("mobile", "Android"),
    TABLET("tablet", "Android"),
    TV("tv", "AndroidTV"),
}
