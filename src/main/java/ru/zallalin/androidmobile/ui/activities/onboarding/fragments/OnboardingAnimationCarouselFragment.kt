/*
 * Shows a shimmer placeholder until the activity-scoped view model emits onboarding data, then
 * fills a horizontal zooming carousel with the first item's images and scrolls it automatically on
 * a coroutine. Each emission cancels the running scroll job, rebuilds the layout manager and
 * adapter, scrolls to MINIMUM_POSITION after the next layout pass, and starts a new job. The
 * shared `position` field carries the next scroll target across emissions and restarts. Touches on
 * the list go to the activity's MotionLayout, and the job is cancelled in onDestroyView and
 * onDetach.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentOnboardingAnimationCarouselPageBinding
import ru.zallalin.androidmobile.ui.activities.onboarding.adapters.OnboardingCarouselContentAdapter
import ru.zallalin.androidmobile.ui.activities.onboarding.viewmodels.OnboardingAnimationViewModel
import ru.zallalin.androidmobile.ui.elements.CarouselZoomLayoutManager

class OnboardingAnimationCarouselFragment : Fragment(R.layout.fragment_onboarding_animation_carousel_page){
	private val viewBinding by viewBinding<FragmentOnboardingAnimationCarouselPageBinding>(CreateMethod.BIND)
	private val viewModel by activityViewModels<OnboardingAnimationViewModel>()

	private var scrollJob: Job? = null
	/**
	 * Next index the auto-scroll moves to; it starts at 3, one past MINIMUM_POSITION, and
	 * restarting the animation does not reset it.
	 */
	var position: Int = MINIMUM_POSITION + 1

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		initRecyclerView()
	}

	private fun initRecyclerView(){
		showShimmer()
		viewModel.onboardingData.observe(viewLifecycleOwner) {
			stopAnimation()
			hideShimmer()
			val layoutManager = CarouselZoomLayoutManager(context, RecyclerView.HORIZONTAL, false)

			viewBinding.recyclerViewOnboarding.apply {
				setLayoutManager(layoutManager)
				// Clears every existing decoration on each emission, so the rebuilt list starts
				// with none.
				while (itemDecorationCount > 0) {
					removeItemDecorationAt(0)
				}
			}
			// Shows at most the first 10 images of the first item. If the data is null or empty,
			// or its images are null, the adapter gets null.
			val adapter = OnboardingCarouselContentAdapter(it?.firstOrNull()?.images?.size.let{ totalSize ->
				if (totalSize != null && totalSize > 10){
					it?.firstOrNull()?.images?.subList(0, 10)
				}else{
					it?.firstOrNull()?.images
				}
			})
			viewBinding.recyclerViewOnboarding.adapter = adapter
			// Scrolls once, after the new adapter has been laid out, and then removes itself so
			// later layout passes don't scroll again.
			viewBinding.recyclerViewOnboarding.viewTreeObserver
				.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
					override fun onGlobalLayout() {
						viewBinding.recyclerViewOnboarding.smoothScrollToPosition(MINIMUM_POSITION)
						viewBinding.recyclerViewOnboarding.viewTreeObserver
							.removeOnGlobalLayoutListener(this)
					}
				})

			viewBinding.recyclerViewOnboarding.isNestedScrollingEnabled = false
			// Child 1 is drawn last so it stays on top of its neighbours
			viewBinding.recyclerViewOnboarding.setChildDrawingOrderCallback(object : RecyclerView.ChildDrawingOrderCallback {
				// With 3 children, i = 0, 1, 2 maps to 0, 2, 1, so child 1 takes the last slot and
				// the others shift around it.
				override fun onGetChildDrawingOrder(childCount: Int, i: Int): Int {
					return if (1 < childCount) {
						if (i == childCount - 1) {
							1

						} else {
							i + if (i < 1) 0 else 1
						}
					} else i
				}
			})
			startAnimation()
		}

		viewBinding.recyclerViewOnboarding.suppressLayout(true)
		// Returning true consumes every touch, so the list never scrolls by hand; the events drive
		// the activity's MotionLayout instead.
		viewBinding.recyclerViewOnboarding.setOnTouchListener { _, event ->
			requireActivity().findViewById<MotionLayout>(R.id.main_motion_layout_onboarding)
				.onTouchEvent(event)
			true
		}
		LinearSnapHelper().attachToRecyclerView(viewBinding.recyclerViewOnboarding)
	}

	private fun showShimmer(){
		viewBinding.frameShimmerView.visibility = View.VISIBLE
		viewBinding.shimmerView.showShimmer(true)
		viewBinding.backgroundPhone.visibility = View.GONE
		viewBinding.recyclerViewOnboarding.visibility = View.GONE
	}
	private fun hideShimmer(){
		viewBinding.frameShimmerView.visibility = View.GONE
		viewBinding.shimmerView.hideShimmer()
		viewBinding.backgroundPhone.visibility = View.VISIBLE
		viewBinding.recyclerViewOnboarding.visibility = View.VISIBLE
	}

	fun stopAnimation(){
		scrollJob?.cancel()
		scrollJob = null
	}

	fun startAnimation() {
		// Each tick waits SCROLL_DELAY (2 s), scrolls to `position`, then advances it, for at most
		// AUTO_SCROLL_REPEATING_TIMES ticks.
		scrollJob = lifecycleScope.launch(Dispatchers.Main) {
			for (it in 0 until AUTO_SCROLL_REPEATING_TIMES) {
				delay(SCROLL_DELAY)

				viewBinding.recyclerViewOnboarding.smoothScrollToPosition(position)

				// Example: from 9998 the next value is 0, and after scrolling to 0 it jumps to
				// MINIMUM_POSITION (2). Any negative value becomes 0.
				position = when {
                    (position + 1 == LIST_SIZE) -> 0
                    (position == 0) -> MINIMUM_POSITION
                    (position < 0)-> 0
                    else -> position + 1
				}
			}
		}
	}

	/**
	 * Cancels the current job before launching a new one, so only one loop scrolls at a time; the
	 * loop resumes from the stored `position`.
	 */
	fun restartAnimation(){
		stopAnimation()
		startAnimation()
	}

	override fun onDestroyView() {
		// Cancelling here stops the loop before the view behind viewBinding is destroyed.
		stopAnimation()
		super.onDestroyView()
	}

	override fun onDetach() {
		super.onDetach()
		stopAnimation()
	}

	companion object {
		const val SCROLL_DELAY = 2000L
        const val LIST_SIZE = 9999
		const val AUTO_SCROLL_REPEATING_TIMES = 10000
		const val MINIMUM_POSITION = 2

		/**
		 * Gives the fragment an empty arguments bundle.
		 */
		fun newInstance(): OnboardingAnimationCarouselFragment {
			val arguments = Bundle().apply {
			}
			return OnboardingAnimationCarouselFragment().apply {
				this.arguments = arguments
			}
		}
	}
}
