package ru.zallalin.androidmobile.data

/**
 * A screen the older cabinet's lists ask their host to open (VmActivityCabinet.enumOpenScreen).
 */
enum class EnumOpenScreen {
    FR_GENRE,
    ACT_PROFILE
}
