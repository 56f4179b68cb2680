/*
 * Runs the onboarding shorts slider. On view creation it opens an intro bottom-sheet dialog,
 * observes a story group from the activity-scoped view model and loads it into a ViewPager2 that
 * users cannot swipe. The skip and favourite buttons are the only way to move on: each one
 * advances the pager by one page and reports the new page number to the host activity. Child page
 * fragments call back through IShortsSliderContainerFragment, and those calls are passed on to the
 * host's page-indicator listener. The host listener is set only while the fragment is attached to
 * a context that implements IOnboardingShortsFragmentListener; otherwise every call to it does
 * nothing.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentShortsSliderContainerBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.helpers.setCurrentItem
import ru.zallalin.androidmobile.models.stories.StoriesAction
import ru.zallalin.androidmobile.models.view_models.OnboardingViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.onboarding.IOnboardingShortsFragmentListener
import ru.zallalin.androidmobile.ui.activities.onboarding.adapters.OnboardingSliderViewPagerAdapter
import ru.zallalin.androidmobile.ui.activities.onboarding.dialogs.OnboardingDialogIntroductionShorts
import ru.zallalin.androidmobile.ui.activities.stories.listeners.PageChangeListener
import ru.zallalin.androidmobile.ui.views.StagedPageIndicator

// Создание контейнера для Shorts историй на онбординге
class OnboardingShortsContainerFragment :
    FragmentLoggerable(R.layout.fragment_shorts_slider_container),
    IShortsSliderContainerFragment, StagedPageIndicator.StagePageAnimationListener {

    /**
     * Set in onAttach and cleared in onDetach, so it stays null when the host activity does not
     * implement the listener interface.
     */
    private var listener: IOnboardingShortsFragmentListener? = null

    companion object {

        /**
         * Caps the page count reported to the host: a group of 8 items reports 5.
         */
        private const val MAX_COUNT_STORIES = 5

        fun newInstance(): OnboardingShortsContainerFragment {
            return OnboardingShortsContainerFragment().apply {
                this.arguments = Bundle()
            }
        }
    }

    /**
     * Scoped to the activity, so the activity and other fragments share the same
     * OnboardingViewModel instance.
     */
    private val viewModel by activityViewModels<OnboardingViewModel>()
    private val viewBinding: FragmentShortsSliderContainerBinding by viewBinding(CreateMethod.BIND)

    /**
     * Page count sent to onOnboardingMaxPage. It is clamped to MAX_COUNT_STORIES and is 0 when the
     * group or its items are null.
     */
    private var maxCountGroup = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IOnboardingShortsFragmentListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        showStoriesOnboarding()
        viewModel.getStoryGroupInfo(getString(R.string.onboarding_shorts_name_group)).observe(viewLifecycleOwner) {
            // 3 items gives 3, 7 items gives 5, and a null group or null item list gives 0.
            maxCountGroup = it?.items?.size?.run { if (this < MAX_COUNT_STORIES) this else MAX_COUNT_STORIES } ?: 0

            // The safe-call chain gives null when the group or its items are null, and null !=
            // false is true. So a null group, null items and an empty list all report empty and
            // skip the adapter setup.
            if(it?.items?.isNullOrEmpty() != false) {
                listener?.onOnboardingShortsEmpty()
                return@observe
            }

            listener?.onOnboardingMaxPage(maxCountGroup)

            val adapterStories = OnboardingSliderViewPagerAdapter(this@OnboardingShortsContainerFragment, it)
            // Applies the stored sound setting to the new adapter before it is attached to the
            // pager.
            adapterStories.setSound(viewModel.getSoundValue())
            viewBinding.baseLayout.storiesSliderViewpager.adapter = adapterStories
            // Отключаем предзагрузку и кэширование соседних страниц
            val recyclerView = viewBinding.baseLayout.storiesSliderViewpager.getChildAt(0) as RecyclerView
            // Depends on ViewPager2 keeping its internal RecyclerView as child 0; the cast fails
            // if that ever changes.
            recyclerView.layoutManager?.isItemPrefetchEnabled = false
            (viewBinding.baseLayout.storiesSliderViewpager.getChildAt(0) as RecyclerView).setItemViewCacheSize(0)

            viewBinding.baseLayout.storiesSliderViewpager.registerOnPageChangeCallback(onPageChangeListener)

            // An empty transformer applies no visual transform to the pages during a page change.
            viewBinding.baseLayout.storiesSliderViewpager.setPageTransformer { _, _ ->
                }

            if (maxCountGroup > 0) {
                viewBinding.baseLayout.storiesSliderViewpager.setCurrentItem(0, false)
            }
        }
        // Turns off swiping, so the page changes only through onNextGroup.
        viewBinding.baseLayout.storiesSliderViewpager.isUserInputEnabled = false

        viewBinding.baseLayout.skipShortsButton.setOnClickListener {
            onNextGroup()
        }
        viewBinding.baseLayout.favouriteShortsButton.setOnClickListener {
            // Добавление текущей истории в избранное
            childFragmentManager.fragments.filterIsInstance<OnboardingShortsSliderPageFragment>().firstOrNull()
                ?.onFavouriteProduct()

            // After the current page handles the favourite, the pager advances exactly as the skip
            // button does.
            onNextGroup()
        }
    }

    override fun initScreenInfo() {
        // Screen type and attribute used for analytics logging by FragmentLoggerable.
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.ONBOARDING, ScreenInfo.ScreenAttribute.ON_BOARDING_START)
    }

    private fun showStoriesOnboarding() {
        UtilWithoutContext.openDialog(
            childFragmentManager,
            OnboardingDialogIntroductionShorts.newInstance(),
            "BottomSheetIntroductionShorts"
        )
    }

    /**
     * Forwards scroll start and scroll success to the first child page fragment found, so the page
     * can pause for dragging or resume playback.
     */
    private val onPageChangeListener = object : PageChangeListener() {
        override fun onPageStartScroll() {

            // Reading childFragmentManager throws IllegalStateException when the fragment is not
            // attached, so these callbacks do nothing in that case.
            try {
                childFragmentManager.fragments.filterIsInstance<OnboardingShortsSliderPageFragment>().firstOrNull()
                    ?.startDragging()
            } catch (e: IllegalStateException) { }
        }

        override fun onPageScrollSucceed() {

            try {

                childFragmentManager.fragments.filterIsInstance<OnboardingShortsSliderPageFragment>().firstOrNull()
                    ?.playAfterSucceedSwipe()

                // The host is told the scroll finished only if the page's playback call did not
                // throw first.
                listener?.onOnboardingScrollFinish()

            } catch (e: IllegalStateException) { }
        }

        override fun onPageScrollCanceled() {
        }
    }

    private fun setCurrentItemViewPagerPosition(pos: Int) {
        viewBinding.baseLayout.storiesSliderViewpager.setCurrentItem(pos, 200L)
    }

    private fun getCurrentItemViewPagerPosition(): Int {
        return viewBinding.baseLayout.storiesSliderViewpager.currentItem
    }

    override fun onDestroyView() {
        (viewBinding.baseLayout.storiesSliderViewpager.adapter as? OnboardingSliderViewPagerAdapter)?.releasePlayer()
        // The player is released and the callback removed before super.onDestroyView, while the
        // binding can still reach the pager.
        viewBinding.baseLayout.storiesSliderViewpager.unregisterOnPageChangeCallback(onPageChangeListener)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Completing the stories sends the host to the registration page.
     */
    override fun onFinish() {
        finish()
    }

    override fun onAnimationStart(animationInMillisMax: Int, animationInMillisCurrent: Int) {
        listener?.onOnboardingPageIndicatorAnimate(animationInMillisMax, animationInMillisCurrent)
    }

    override fun onAnimationPause() {
       listener?.onOnboardingPageIndicatorAnimatePause()
    }

    override fun onAnimationResume() {
        listener?.onOnboardingPageIndicatorAnimateResume()
    }

    override fun onAnimationReset() {
        listener?.onOnboardingResetDefaultPageIndicator()
    }

    override fun onShortsTitleChange(isMovie: Boolean) {
        if (isMovie) {
            viewBinding.baseLayout.bottomButtonsShortsTitle.setTextLocalized(R.string.onboarding_shorts_add_movie_to_favourite)
        } else {
            viewBinding.baseLayout.bottomButtonsShortsTitle.setTextLocalized(R.string.onboarding_shorts_add_serial_to_favourite)
        }
    }

    override fun onFavouriteAddedItem(item: StoriesAction) {
        listener?.onOnboardingFavouriteItemAdded(item)
    }

    private fun onNextGroup() {

        // From position 0, the next index is 1, the host is told page 2 (a one-based number) and
        // the pager moves to index 1.
        val nextPageIndex = getCurrentItemViewPagerPosition() + 1

        listener?.onOnboardingNextPage(nextPageIndex + 1)

        setCurrentItemViewPagerPosition(nextPageIndex)
    }

    /**
     * Called by StagedPageIndicator when a page animation ends and passed on to the first child
     * page fragment; a detached-state exception is logged instead of thrown.
     */
    override fun onPageAnimationEnd() {

        try {
            childFragmentManager.fragments.filterIsInstance<OnboardingShortsSliderPageFragment>().firstOrNull()
                ?.onPageAnimationEnd()
        } catch (e: IllegalStateException) {
            Log.e("OnboardingShorts", "onSwipeLeft")
        }
    }

    private fun finish() {
        // Does nothing while no listener is attached.
        listener?.onOnboardingShortsRegistrationPage()
    }
}
