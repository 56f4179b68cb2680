package ru.zallalin.androidmobile.data

/**
 * How the older cabinet shows its side navigation (VmActivityCabinet.enumSideNavigationMode); no
 * screen sets one.
 */
enum class EnumSideNavigationMode
