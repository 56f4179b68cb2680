package ru.valvoro.ctc_android_adsdk.adSettings

/**
 * A host-supplied view shown while a VAST ad loads.
 */
interface AdLoadingOverlay
