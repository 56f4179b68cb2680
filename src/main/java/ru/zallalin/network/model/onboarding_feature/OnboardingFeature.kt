package ru.zallalin.network.model.onboarding_feature

/**
 * A feature pop-up (/popup): its picture is a path on the API host.
 */
data class OnboardingFeature(
    val img: String?,
)
