/*
 * Hosts onboarding: a fresh launch after onboarding was already shown forwards straight to the
 * next screen, otherwise the animated welcome fragment is shown in a portrait, header-less layout.
 * Both fragment callbacks mark onboarding as shown, start the following screen and finish this
 * activity. The page indicator's listener is attached in onStart and detached in onStop.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.cdpPopUpManager
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.stories.StoriesAction
import ru.zallalin.androidmobile.models.view_models.OnboardingViewModel
import ru.zallalin.androidmobile.ui.activities.onboarding.fragments.OnboardingAnimationWelcomePageFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.views.StagedPageIndicator
import ru.zallalin.androidmobile.databinding.ActivityOnboardingBinding

class OnboardingActivity : AppCompatActivity(),
    IOnboardingFragmentListener,
    IOnboardingAnimationFragmentListener {

    /**
     * BIND binds the view set by setContentView in onCreate rather than inflating one, so
     * setContentView must run before the first access.
     */
    private val viewBinding: ActivityOnboardingBinding by viewBinding(CreateMethod.BIND)

    private var mAnimationPageListener: StagedPageIndicator.StagePageAnimationListener? = null
    private val viewModel: OnboardingViewModel by viewModels()
    private val listFavouriteItem = mutableListOf<StoriesAction>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        cdpPopUpManager.isCdpNotCompatible = true

        // A null savedInstanceState means a fresh launch; after recreation, such as rotation, the
        // user stays on the current onboarding screen instead of being forwarded.
        if (sharedPrefs.isOnboardingShown && savedInstanceState == null) {
            UtilWithoutContext.startAfterOnboarding(this@OnboardingActivity, null)
            finish()
        } else {
            hideViewHeader()

            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            // On recreation the fragment manager restores the existing fragment, so it is added
            // only once.
            if (savedInstanceState == null)
                replaceFragment(
                    this,
                    OnboardingAnimationWelcomePageFragment.newInstance(),
                    R.id.onboarding_container
                )
        }
    }

    private fun startAfter(forceMain: Boolean = false) {
        // Saving the flag first makes the next fresh launch take the forwarding branch in
        // onCreate.
        sharedPrefs.setIsOnboardingShown(true)

        UtilWithoutContext.startAfterOnboarding(this@OnboardingActivity, null, forceMain)
        finish()
    }

    override fun onOnboardingDone(forceMain: Boolean, login: Boolean) {
        // Each collected item sets the favourites flag and goes to the view model before
        // navigation; with no items neither happens.
        listFavouriteItem.forEach {
            sharedPrefs.setIsFavouriteOnboardingExist(true)
            viewModel.addToFavourites(it)
        }
        startAfter(forceMain)
    }

    override fun onOnboardingAnimationDone() = startAfter()

    private fun hideViewHeader() {
        viewBinding.progressStepsView.visibility = View.GONE
        viewBinding.closeButton.visibility = View.GONE

        // Only the top padding changes; getDimension gives pixels as a float, truncated by toInt,
        // with 0 if resources is null.
        viewBinding.onboardingContainer.setPadding(
            viewBinding.onboardingContainer.paddingLeft,
            resources?.getDimension(R.dimen.onboarding_page_indicator_empty_space)?.toInt() ?: 0,
            viewBinding.onboardingContainer.paddingRight,
            viewBinding.onboardingContainer.paddingBottom
        )
    }

    override fun onStart() {
        super.onStart()

        viewBinding.progressStepsView.setAnimationListener(mAnimationPageListener)
    }

    override fun onStop() {
        super.onStop()

        // Resets the indicator and removes its listener while the activity is not visible.
        viewBinding.progressStepsView.resetToDefaultAnimation()
        viewBinding.progressStepsView.setAnimationListener(null)
    }

    override fun onDestroy() {
        super.onDestroy()

        mAnimationPageListener = null
    }

    companion object {

        fun newIntent(context: Context): Intent {
            return Intent(context, OnboardingActivity::class.java)
        }
    }
}
