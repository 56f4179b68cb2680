/*
 * Presents a cancel-subscription screen with a vertical, snapping list of recommended content and
 * two buttons that report the user's choice to the host through ICancelSubscriptionListener.
 * Recommendations come from the activity-scoped CancelSubscriptionViewModel. Choosing one asks the
 * view model for the full content by alias, then opens the content detail screen. Focusing a row
 * starts a one-second delayed collection-view report, which is cancelled if focus moves on first.
 * Back presses go to the host instead of the default handling.
 */
package ru.zallalin.androidmobile.ui.activities.cancel_subscription

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.fragments.AbstractLoggerableFragment
import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.databinding.FragmentCancelSubscriptionBinding
import ru.zallalin.androidmobile.ui.activities.cancel_subscription.adapter.CancelSubscriptionAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail.ContentDetailMainActivity
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.listeners.IShowcaseRowListener
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.models.api_models.ContentItem

class CancelSubscriptionFragment : AbstractLoggerableFragment(R.layout.fragment_cancel_subscription),
    CancelSubscriptionAdapter.OnSelectedRecommendation, IShowcaseRowListener {

    companion object {
        fun newInstance(): CancelSubscriptionFragment {
            return CancelSubscriptionFragment()
        }
    }

    /**
     * Implemented by the host activity. The fragment only signals the choice and leaves results
     * and finishing to the host.
     */
    interface ICancelSubscriptionListener {
        fun onCancelSubscription()
        fun onNotCancelSubscription()
        fun onBackPressedTap()
    }

    private var listener: ICancelSubscriptionListener? = null
    private lateinit var adapter: CancelSubscriptionAdapter
    private var currentItem: ShowcaseItem? = null
    /**
     * Zero-based index of the focused row. It is sent to analytics one-based.
     */
    private var rowPosition: Int = 0

    private val viewBinding: FragmentCancelSubscriptionBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: CancelSubscriptionViewModel by activityViewModels()
    /**
     * Held as a single instance so that removeCallbacks in onItemFocused can cancel a pending
     * report before posting a new one.
     */
    private val analyticsAction = Runnable {
        sendAnalytics()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast yields null for a host that does not implement the interface; the buttons
        // and the back press then do nothing.
        listener = context as? ICancelSubscriptionListener
    }

    private fun sendAnalytics() {
        if (currentItem != null) {
            // Example: the first row, index 0, is reported as "1".
            val position = (rowPosition + 1).toString()
            analyticsClient.onCollectionView(position, currentItem?.id)
        }
    }

    override fun createScreenInfo(): ScreenInfo {
        return ScreenInfo(ScreenInfo.ScreenType.REC_SYS, "unsubscribe")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.btnNotCancelSub.setOnClickListener {
            listener?.onNotCancelSubscription()
        }
        viewBinding.btnCancelSub.setOnClickListener {
            listener?.onCancelSubscription()
        }
        // Registered with viewLifecycleOwner, so the callback is removed together with the view.
        // While it is enabled, it replaces the default back behaviour.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    listener?.onBackPressedTap()
                }
            }
        )
        // From the not-cancel button, D-pad left moves focus to the list. The event counts as
        // handled only if requestFocus succeeds; other keys and key-up events fall through.
        viewBinding.btnNotCancelSub.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        return@setOnKeyListener viewBinding.rvRecommendations.requestFocus()
                    }
                }
            }
            false
        }

        initAdapter()

        viewBinding.rvRecommendations.requestFocus()
    }

    private fun initAdapter() {
        val gravity = LinearSnapHelper()
        viewBinding.rvRecommendations.addItemDecoration(VerticalInnerSpacingDecorator(
            resources.getDimensionPixelSize(R.dimen.cancel_subscription_recommendation_spacing)
        ))
        viewBinding.rvRecommendations.itemAnimator = null
        // The same snap helper is passed to the adapter when it is built below.
        gravity.attachToRecyclerView(viewBinding.rvRecommendations)
        viewBinding.rvRecommendations.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // The selection frame is visible only while the list holds focus.
        viewBinding.rvRecommendations.setOnFocusChangeListener { _, hasFocus ->
            viewBinding.selectionFrame.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }

        viewModel.getUnsubscribeRecommendation().observe(
            viewLifecycleOwner, { items ->
                adapter = CancelSubscriptionAdapter(gravity, items, this)
                viewBinding.rvRecommendations.adapter = adapter
                viewBinding.rvRecommendations.requestFocus()
            }
        )

        viewBinding.rvRecommendations.requestFocus()
    }

    override fun onSelected() {
        val alias = adapter.getSelectedItem()?.alias
        // Each click observes a new request and opens the detail screen when the result arrives.
        // Unlike onItemSelected, no click event is logged.
        viewModel.requestContentData(alias).observe(viewLifecycleOwner, { result ->
            startActivity(
                ContentDetailMainActivity.newIntent(
                    requireContext(), result.toShowcaseItem(), false
                )
            )
        })
    }

    override fun onItemSelected(item: ShowcaseItem?, position: Int) {
        // The alias comes from the adapter's selected item, not from the item argument.
        val alias = adapter.getSelectedItem()?.alias
        viewModel.requestContentData(alias).observe(viewLifecycleOwner, { result ->
            sendEvent(result)
            startActivity(
                ContentDetailMainActivity.newIntent(
                    requireContext(), result.toShowcaseItem(), false
                )
            )
        })
    }

    private fun sendEvent(item: ContentItem?) {
        // Logs a click on a "product" element identified by the content alias, with uid passed
        // twice alongside _cls.
        val element = LoggerableElement(null, "product", item?.alias, null, null)
        analyticsClient.onClick(
            null,
            element,
            null,
            item?.uid,
            item?._cls,
            item?.uid
        )
    }

    override fun onItemFocused(item: ShowcaseItem?, position: Int) {
        // Focusing the same item again is ignored, so the pending report is not restarted.
        if (currentItem == null || currentItem != item) {
            currentItem = item
            rowPosition = position
            // Report the collection view only once focus has rested on the item for a second
            viewBinding.flRecommendationsContainer.removeCallbacks(analyticsAction)
            viewBinding.flRecommendationsContainer.postDelayed(analyticsAction, 1000)
        }
    }
}
