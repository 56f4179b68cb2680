/*
 * Callback a host implements to learn when the onboarding animation finishes.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding

interface IOnboardingAnimationFragmentListener {

    fun onOnboardingAnimationDone()
}
