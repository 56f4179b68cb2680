/*
 * Shows a shimmer placeholder until the activity-shared onboarding view model emits data, then
 * sets up the channel grid and its adapter. On each emission the grid gets a fresh three-column
 * non-scrolling layout, a single spacing decoration and an adapter built from the list entry for
 * this screen. startAnimation, stopAnimation and restartAnimation drive the adapter's cell
 * animation. A main-looper handler delays the start, and onDestroyView clears it.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentOnboardingAnimationProductGridBinding
import ru.zallalin.androidmobile.models.api_models.OnboardingContentItem
import ru.zallalin.androidmobile.ui.activities.onboarding.adapters.OnboardingWorldChannelAdapter
import ru.zallalin.androidmobile.ui.activities.onboarding.viewmodels.OnboardingAnimationViewModel
import ru.zallalin.androidmobile.ui.elements.GridInnerHorizontalSpacingDecorator

class OnboardingAnimationWorldChannelFragment : Fragment(R.layout.fragment_onboarding_animation_product_grid) {

    /**
     * Binds to the layout passed to the Fragment constructor instead of inflating a new one.
     */
    private val viewBinding: FragmentOnboardingAnimationProductGridBinding by viewBinding(CreateMethod.BIND)

    companion object {
        // Arguments are an empty bundle; nothing is read from them.
        fun newInstance(): OnboardingAnimationWorldChannelFragment {
            val fragment = OnboardingAnimationWorldChannelFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
        // Column count for the spacing decorator; it matches the three spans of
        // ChannelLayoutManager.
        const val RECYCLER_COUNT_TAB = 3
        // Index into the onboarding list of the entry this screen shows; the list needs at least 4
        // entries to use it.
        const val POSITION_SCREEN_ONBOARDING = 3
    }

    /**
     * Scoped to the activity, so this fragment sees the same onboarding data as the activity.
     */
    private val viewModel: OnboardingAnimationViewModel by activityViewModels()

    /**
     * Main looper, so the delayed animation block runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.frameShimmerView.isVisible = true
        viewBinding.shimmerView.showShimmer(true)
        viewBinding.allInformation.isVisible = false
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed; every emission
        // rebuilds the grid setup.
        viewModel.onboardingData.observe(viewLifecycleOwner) { newList ->
            viewBinding.frameShimmerView.isVisible = false
            viewBinding.shimmerView.hideShimmer()
            viewBinding.allInformation.isVisible = true
            viewBinding.recyclerGridChannels.apply {
                layoutManager = ChannelLayoutManager(this.context)
                isNestedScrollingEnabled = false
                itemAnimator = null
                // Clearing old decorations first keeps spacing from stacking up when data is
                // emitted more than once.
                while (itemDecorationCount > 0) {
                    removeItemDecorationAt(0)
                }
                addItemDecoration(
                    GridInnerHorizontalSpacingDecorator(
                        resources.getDimensionPixelSize(R.dimen.main_home_feature_banner_margin_button_bottom),
                        RECYCLER_COUNT_TAB
                    )
                )
                // A null list counts as size 0. A list of 3 gives 3 > 3, which is false, so the
                // placeholder is used; a list of 4 uses the entry at index 3.
                if ((newList?.size ?: 0) > POSITION_SCREEN_ONBOARDING) {
                    adapter = OnboardingWorldChannelAdapter(newList?.get(POSITION_SCREEN_ONBOARDING))
                } else {
                    // An item with all null fields and an empty list, so the grid still gets an
                    // adapter when there is no data for this screen.
                    adapter =
                        OnboardingWorldChannelAdapter(
                            OnboardingContentItem(
                                null,
                                null,
                                null,
                                null,
                                null,
                                emptyList()
                            )
                        )
                }
                // Touches on the grid are passed on to the onboarding motion layout
                setOnTouchListener { _, event ->
                    val motionLayout = requireActivity().findViewById<MotionLayout>(R.id.main_motion_layout_onboarding)
                    // Returning true consumes the event, so the RecyclerView does not handle it
                    // itself.
                    motionLayout.onTouchEvent(event)
                    true
                }
            }
        }
    }

    /**
     * Redraws the grid, then after 200 ms asks the adapter to animate its first cell. Nothing
     * animates if no data has arrived yet, because the adapter is still unset.
     */
    fun startAnimation() {
        viewBinding.recyclerGridChannels.postInvalidate()
        viewBinding.recyclerGridChannels.invalidate()
        handler.postDelayed({
            val adapter = (viewBinding.recyclerGridChannels.adapter as? OnboardingWorldChannelAdapter)
            adapter?.animateFirstCell()
            viewBinding.recyclerGridChannels.postInvalidate()
            viewBinding.recyclerGridChannels.invalidate()
        }, 200)
    }

    fun restartAnimation() {
        stopAnimation()
        startAnimation()
    }

    /**
     * Does nothing when no adapter has been set yet.
     */
    fun stopAnimation() {
        val adapter = (viewBinding.recyclerGridChannels.adapter as? OnboardingWorldChannelAdapter)
        adapter?.stopAnimation()
    }

    override fun onDestroyView() {
        // Dropping pending callbacks keeps the delayed block from touching the grid after its view
        // is gone.
        handler.removeCallbacksAndMessages(null)
        stopAnimation()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // After onDestroyView the view is null, so the grid is not read here.
        if (view != null) stopAnimation()
    }
}
