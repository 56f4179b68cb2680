/*
 * Callbacks that the onboarding shorts screens send to their host. They cover stepping pages and
 * reporting the page count, and starting, pausing, resuming or resetting the page indicator
 * animation. They also cover opening registration or login, adding a favourite and finishing
 * onboarding.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding

import ru.zallalin.androidmobile.models.stories.StoriesAction

interface IOnboardingShortsFragmentListener {

    fun onOnboardingNextPage(stageNumber: Int)

    fun onOnboardingPageIndicatorAnimate(
        timeInMillisMaxAnimationLevel: Int,
        timeInMillisCurrentAnimationLevel: Int
    )

    fun onOnboardingPageIndicatorAnimateResume()

    fun onOnboardingPageIndicatorAnimatePause()

    fun onOnboardingMaxPage(maxPageCount: Int)

    fun onOnboardingScrollFinish()

    fun onOnboardingShortsEmpty()

    fun onOnboardingRegistrationPage()

    fun onOnboardingShortsRegistrationPage()

    fun onOnboardingLoginPage()

    fun onOnboardingShortsStart()

    fun onOnboardingFavouriteItemAdded(item: StoriesAction?)

    fun onOnboardingDone(forceMain: Boolean, login: Boolean)

    fun onOnboardingResetDefaultPageIndicator()
}
