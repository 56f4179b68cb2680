package ru.zallalin.androidmobile.data

/**
 * What the older cabinet's side menu button does (VmActivityCabinet.enumSideMainButtonAction); no
 * screen sets one.
 */
enum class EnumSideMainButtonAction
