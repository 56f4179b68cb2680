package ru.valvoro.ctc_android_adsdk.mraid.mraidProperties

/**
 * MRAID states, placement types and native features, named as the MRAID scripts name them.
 */
@Suppress("EnumEntryName")
enum class MraidState { loading, default, expanded, resized, hidden }

@Suppress("EnumEntryName")
enum class PlacementType { inline, interstitial }

@Suppress("EnumEntryName")
enum class SupportedNativeFeature { sms, tel, calendar, storePicture, inlineVideo }
