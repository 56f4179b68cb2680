package ru.zallalin.androidmobile.ui.activities.onboarding

/**
 * Implemented by the host activity to end onboarding; both flags default to false.
 */
interface IOnboardingFragmentListener {

    fun onOnboardingDone(forceMain: Boolean = false, login: Boolean = false)

    /** A slide page (OnboardingSlide*Fragment) done: the host shows the next one. The live host has no slide pages. */
    fun onNextOnboarding() {}
}
