package com.vk.superapp.browser.internal.bridges.js.features

/**
 * The mini apps' feature switches the JS handlers read; the kit has no switch service, so each
 * stands at its default.
 */
internal object AppsFeatures {

    /**
     * The full sheet that offers to add to a chat an app without chat actions: off by default.
     */
    val fullConfirmationDialogForChatActionsFeature = Feature(isEnabledOrDefault = false)

    class Feature(val isEnabledOrDefault: Boolean)
}
