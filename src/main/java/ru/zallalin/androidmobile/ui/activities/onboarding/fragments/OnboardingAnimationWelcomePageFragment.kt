/*
 * Runs a swipeable welcome onboarding page built on a MotionLayout with four title/subtitle text
 * pairs, filled from content that an activity-scoped view model loads. Both buttons, and a 404 or
 * 500 content error, end onboarding through the host activity's listener. When a swipe starts, a
 * transition listener stops the three embedded animation fragments. When the swipe completes,
 * changeAllAnimation sets and sends the screen analytics info for the constraint set reached and
 * restarts only that state's animation. The listener is set in onAttach and cleared in onDetach,
 * and the views are bound in onViewCreated.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding.fragments

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentOnboardingAnimationWelcomePageBinding
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.onboarding.IOnboardingAnimationFragmentListener
import ru.zallalin.androidmobile.ui.activities.onboarding.viewmodels.OnboardingAnimationViewModel
import ru.zallalin.androidmobile.ui.views.clickWithDebounce

class OnboardingAnimationWelcomePageFragment : FragmentLoggerable(R.layout.fragment_onboarding_animation_welcome_page) {
    private val viewBinding: FragmentOnboardingAnimationWelcomePageBinding by viewBinding()
    /**
     * Set only when the host context implements the interface, so every call goes through ?. and
     * does nothing otherwise.
     */
    private var listener: IOnboardingAnimationFragmentListener? = null
    /**
     * activityViewModels shares this instance with the host activity, so content it already loaded
     * is delivered here at once.
     */
    private val viewModel: OnboardingAnimationViewModel by activityViewModels()

    companion object {
        fun newInstance(
        ) = OnboardingAnimationWelcomePageFragment().apply {
            // The page takes no parameters; the Bundle is empty.
            arguments = Bundle()
        }
    }

    override fun initScreenInfo() {
        // Matches the info that changeAllAnimation sets for R.id.initial, the state the page opens
        // in.
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.ONBOARDING, ScreenInfo.ScreenAttribute.ON_BOARDING_START_PREMIERS)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IOnboardingAnimationFragmentListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Order matters: item k of the content fills textViews[2k] as title and textViews[2k + 1]
        // as subtitle, so eight views hold at most four items.
        val textViews = listOf(
            viewBinding.titleViewFirstText,
            viewBinding.subtitleViewFirstText,
            viewBinding.titleViewSecondText,
            viewBinding.subtitleViewSecondText,
            viewBinding.titleViewThirdText,
            viewBinding.subtitleViewThirdText,
            viewBinding.titleViewFourthText,
            viewBinding.subtitleViewFourthText
        )

        viewBinding.closeButton.clickWithDebounce {
            listener?.onOnboardingAnimationDone()
        }

        viewBinding.loginButton.clickWithDebounce {
            listener?.onOnboardingAnimationDone()
        }

        // Content is observed on every view creation, including recreation, so the text views
        // get the loaded content again.
        run {
            // Tied to viewLifecycleOwner, so the observer is dropped with the view and re-added on
            // recreation without stacking duplicates.
            viewModel.onboardingContentData.observe(viewLifecycleOwner, {
                when(it) {
                    is ResultWrapper.Success -> {
                        // Each content item fills a title/subtitle pair of text views
                        it.value.items.forEachIndexed { index, data ->
                            if (textViews.size > index * 2) {
                                // Titles turn each literal backslash-n sequence into a real line
                                // break. Example: item index 2 writes textViews[4] and
                                // textViews[5]; index 4 is skipped because 8 is not greater than
                                // 8.
                                textViews[index * 2].text = data.title?.replace("\\n", "\n")
                                textViews[(index * 2) + 1].text = data.subtitle?.replaceFirst("\\n", "\n")
                                // Replaces the text set on the previous line, so a subtitle ends
                                // up with every literal backslash-n removed rather than turned
                                // into a break.
                                textViews[(index * 2) + 1].text = data.subtitle?.replace("\\n", "")
                            }
                        }
                    }
                    is ResultWrapper.GenericError -> {
                        // The infix or evaluates both sides. Only codes 404 and 500 close
                        // onboarding; other errors leave the texts as the layout defines them.
                        if ((it.code == 404) or (it.code == 500)) {
                            // Clears the shown flag before handing control back, so onboarding
                            // counts as not shown.
                            sharedPrefs.setIsOnboardingShown(false)
                            listener?.onOnboardingAnimationDone()
                        }
                    }
                    else -> {}
                }
            })
        }
        // The root view is the MotionLayout, and its swipe transitions drive the animation
        // switching below.
        viewBinding.root.setTransitionListener(transitionListener)
    }

    /**
     * Built with the fragment but reads viewBinding only inside callbacks, which fire while the
     * view exists.
     */
    private val transitionListener = object : MotionLayout.TransitionListener {
        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            // Stops every embedded animation at the start of any swipe, so none keeps running
            // while the page moves; onTransitionCompleted then restarts the right one.
            viewBinding.imageFirstView.getFragment<OnboardingAnimationCarouselFragment>().stopAnimation()
            viewBinding.imageThirdView.getFragment<OnboardingAnimationDownloadFragment>().stopAnimation()
            viewBinding.imageFourthView.getFragment<OnboardingAnimationWorldChannelFragment>().stopAnimation()
        }

        override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {

        }

        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            changeAllAnimation(currentId)
        }

        override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
        }

    }

    /**
     * Maps each constraint set to a screen attribute and to at most one running animation; the
     * middle state runs none. Any other id changes nothing. Each call also sends a new screen
     * view, even when a swipe settles back on the same state.
     */
    fun changeAllAnimation(id: Int) {
        viewBinding.apply {
            when(id) {
                R.id.initial -> {
                    screenInfo = ScreenInfo(ScreenInfo.ScreenType.ONBOARDING, ScreenInfo.ScreenAttribute.ON_BOARDING_START_PREMIERS)
                    analytics.sendScreenView(screenInfo)
                    imageFirstView.getFragment<OnboardingAnimationCarouselFragment>().restartAnimation()
                    imageThirdView.getFragment<OnboardingAnimationDownloadFragment>().stopAnimation()
                    imageFourthView.getFragment<OnboardingAnimationWorldChannelFragment>().stopAnimation()
                }
                R.id.middle -> {
                    screenInfo = ScreenInfo(ScreenInfo.ScreenType.ONBOARDING, ScreenInfo.ScreenAttribute.ON_BOARDING_CROSS_DEVICE)
                    analytics.sendScreenView(screenInfo)
                    imageFirstView.getFragment<OnboardingAnimationCarouselFragment>().stopAnimation()
                    imageThirdView.getFragment<OnboardingAnimationDownloadFragment>().stopAnimation()
                    imageFourthView.getFragment<OnboardingAnimationWorldChannelFragment>().stopAnimation()
                }
                R.id.end -> {
                    screenInfo = ScreenInfo(ScreenInfo.ScreenType.ONBOARDING, ScreenInfo.ScreenAttribute.ON_BOARDING_DOWNLOAD_CONTENT)
                    analytics.sendScreenView(screenInfo)
                    imageFirstView.getFragment<OnboardingAnimationCarouselFragment>().stopAnimation()
                    imageThirdView.getFragment<OnboardingAnimationDownloadFragment>().restartAnimation()
                    imageFourthView.getFragment<OnboardingAnimationWorldChannelFragment>().stopAnimation()
                }
                R.id.after_end -> {
                    screenInfo = ScreenInfo(ScreenInfo.ScreenType.ONBOARDING, ScreenInfo.ScreenAttribute.CATCHUPS)
                    analytics.sendScreenView(screenInfo)
                    imageFirstView.getFragment<OnboardingAnimationCarouselFragment>().stopAnimation()
                    imageThirdView.getFragment<OnboardingAnimationDownloadFragment>().stopAnimation()
                    imageFourthView.getFragment<OnboardingAnimationWorldChannelFragment>().restartAnimation()

                }
            }
        }
    }
}
