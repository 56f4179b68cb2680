package ru.zallalin.androidmobile.ui.activities.onboarding

/**
 * Implemented by the host activity to end onboarding; both flags default to false.
 */
interface IOnboardingFragmentListener {

    fun onOnboardingDone(forceMain: Boolean = false, login: Boolean = false)
}
