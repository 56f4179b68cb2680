package ru.zallalin.androidmobile.ui.activities.onboarding_feature.fragments

/** A feature pop-up that only tells of a feature: its button does nothing, back closes it. */
class InfoOnboardingFeatureFragment : OnboardingFeatureFragment()
