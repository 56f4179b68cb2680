/*
 * Shows an onboarding page that fakes a download: a progress bar fills over 2.5 seconds, and then
 * the motion layout plays to its end state. Its content comes from the view model shared with the
 * activity. A shimmer covers the page until the onboarding list arrives, and then the third item's
 * first image and its title fill the poster and header. The host drives the animation through
 * startAnimation, restartAnimation and stopAnimation, and detaching cancels any running animator.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentOnboardingAnimationDownloadPageBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.OnboardingImage
import ru.zallalin.androidmobile.ui.activities.onboarding.viewmodels.OnboardingAnimationViewModel

class OnboardingAnimationDownloadFragment : Fragment(R.layout.fragment_onboarding_animation_download_page) {

    private val viewBinding: FragmentOnboardingAnimationDownloadPageBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: OnboardingAnimationViewModel by activityViewModels()
    /**
     * Only the latest animator is kept, so stopAnimation reaches only the one created by the most
     * recent start.
     */
    var progressAnimator: ObjectAnimator? = null

    companion object {
        fun newInstance(): OnboardingAnimationDownloadFragment {
            val args = Bundle()
            val fragment = OnboardingAnimationDownloadFragment()
            fragment.arguments = args

            return fragment
        }

        /**
         * ObjectAnimator turns this name into calls to the progress bar's setProgress.
         */
        const val EXTRA_PROGRESS_PRORERTY_NAME = "progress"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.frameShimmerView.visibility = VISIBLE
        viewBinding.shimmerView.showShimmer(true)
        viewBinding.allInformation.visibility = GONE
        viewBinding.headerBlock.clipToOutline = true
        viewBinding.headerBlock.outlineProvider = ViewOutlineProvider.BACKGROUND

        viewModel.onboardingData.observe(viewLifecycleOwner) {
            viewBinding.frameShimmerView.visibility = GONE
            viewBinding.shimmerView.hideShimmer()
            viewBinding.allInformation.visibility = VISIBLE

            // The list needs at least four items even though only index 2 is read. With three or
            // fewer, the shimmer is still hidden but the poster and title keep their layout
            // defaults.
            if (it == null || it.isEmpty() || it.size <= 3) {
                return@observe
            }

            val item = it[2]
            // A missing image still goes to loadLogo as null, so Glide shows the placeholder
            // drawable.
            val itemImage   = if (!it[2].images.isNullOrEmpty()) it[2].images?.get(0) else null


            loadLogo(itemImage, viewBinding.posterPhone)
            if (item.extra_title.isNullOrBlank()) {
                viewBinding.headerTitle.text = localizationHelper.getStringByResId(R.string.onboarding_animation_download_header_title)
            } else {
                viewBinding.headerTitle.text = item.extra_title
            }
        }

        val transition = viewBinding.motionLayout.getTransition(R.id.download_transition)
        transition.isEnabled = false
    }

    private fun animateDownloadBar() {
        viewBinding.downloadProgress.max = 100
        viewBinding.downloadProgress.progress = 0


        // Progress was just reset, so this runs from 0 to 100, which matches the max set above.
        progressAnimator = ObjectAnimator.ofInt(viewBinding.downloadProgress, EXTRA_PROGRESS_PRORERTY_NAME, viewBinding.downloadProgress.progress,viewBinding.downloadProgress.progress + 100)


        progressAnimator?.duration = 2500
        progressAnimator?.start()

        // On end, the motion layout moves to its end state and the bar drops back to 0 for the
        // next run.
        progressAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                viewBinding.motionLayout.transitionToEnd()
                viewBinding.downloadProgress.progress = 0
            }
        })
    }

    fun startAnimation() {
        animateDownloadBar()

    }
    fun restartAnimation() {
        // A zero duration makes the jump back to the start instant. 1000 ms is then restored for
        // the next transitionToEnd.
        viewBinding.motionLayout.setTransitionDuration(0)
        viewBinding.motionLayout.transitionToStart()
        viewBinding.motionLayout.setTransitionDuration(1000)
        // Stopping first keeps the old animator's end listener from firing transitionToEnd while
        // the new run is in progress.
        stopAnimation()
        startAnimation()
    }
    fun stopAnimation() {
        // Listeners are removed before cancel, because cancel also triggers onAnimationEnd, which
        // would otherwise move the layout.
        progressAnimator?.removeAllListeners()
        progressAnimator?.cancel()
    }

    override fun onDetach() {
        super.onDetach()
        stopAnimation()
    }

    private fun loadLogo(item: OnboardingImage?, imageView: AppCompatImageView) {
        // Glide is used only when the helper returns a usable context; otherwise the image view is
        // left unchanged.
        val context = UtilWithoutContext.isValidContextForGlide(context)
        context?.let {
            Glide.with(it)
                .load(item?.image)
                .placeholder(R.drawable.placeholder_vertical_poster)
                .error(R.drawable.placeholder_vertical_poster)
                .into(imageView)
        }
    }

}
