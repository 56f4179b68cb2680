package ru.zallalin.androidmobile.ui.activities.onboarding_feature.fragments

import android.net.Uri
import ru.zallalin.androidmobile.deeplinkManager

/**
 * A feature pop-up whose button leads to a link: the link is kept for the screen after the splash
 * (UIHelper.startAfterSplash reads deeplinkManager.deeplink) and the pop-up closes.
 */
class LinkOnboardingFeatureFragment : OnboardingFeatureFragment() {
    override fun startPressed() {
        deeplinkManager.deeplink = featureItem?.deeplink?.let { Uri.parse(it) }
        onConfirm()
    }
}
