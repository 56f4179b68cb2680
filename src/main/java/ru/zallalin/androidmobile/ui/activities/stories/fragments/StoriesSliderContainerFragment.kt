/*
 * Hosts a ViewPager2 of story groups built from the ShowcaseItem list in its arguments, opens at
 * the item whose alias matches the passed alias, and finishes the host activity when group paging
 * runs past either end. Page fragments call back through IStoriesSliderContainerFragment to move
 * between groups, finish, or handle a tapped action button. Each action type leads to a detail
 * screen, the player, a purchase screen, the deeplink listener or a view model request. Swipe
 * gestures reach the current page fragment through onPageChangeListener, which tells it when
 * dragging starts, when a swipe is cancelled and when a swipe completes.
 */
package ru.zallalin.androidmobile.ui.activities.stories.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.data.player.toPlayerAdditionalItem
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.databinding.FragmentStoriesSliderContainerBinding
import ru.zallalin.androidmobile.helpers.NotifyMethodState
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.helpers.setCurrentItem
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.stories.StoriesAction
import ru.zallalin.androidmobile.models.stories.StoriesActionType
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.SettingsPermissionDialog
import ru.zallalin.androidmobile.ui.activities.stories.DefaultPageTransformer
import ru.zallalin.androidmobile.ui.activities.stories.adapter.StoriesSliderViewPagerAdapter
import ru.zallalin.androidmobile.ui.activities.stories.listeners.PageChangeListener
import ru.zallalin.androidmobile.ui.activities.stories.viewmodel.StoriesViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce

class StoriesSliderContainerFragment : Fragment(R.layout.fragment_stories_slider_container),
    IStoriesSliderContainerFragment, SettingsPermissionDialog.IPermissionDialogListener {

    private val viewBinding by viewBinding<FragmentStoriesSliderContainerBinding>(CreateMethod.BIND)
    /**
     * Alias of the story the screen was opened with. It is read once and never follows paging, so
     * onClickButton maps actions using this item rather than the page now shown.
     */
    private val aliasCurrent: String? by lazy { arguments?.getString(EXTRA_STORIES_ALIAS) }
    /**
     * Falls back to an empty list when arguments are missing, which makes onViewCreated finish the
     * activity through onFinish.
     */
    private val showcaseItems: List<ShowcaseItem> by lazy {
        arguments?.getParcelableArrayList<ShowcaseItem>(EXTRA_STORIES_ALL) ?: emptyList()
    }
    private val viewModel: StoriesViewModel by viewModels()
    /**
     * Copied from the list size in onViewCreated and used as the upper bound in onNextGroup. It
     * stays 0 when arguments are null, so the first onNextGroup call finishes the activity
     * (position 1 >= 0).
     */
    private var maxItems: Int = 0

    /**
     * Stays null unless the host context implements Listener, in which case LINK actions are
     * silently dropped.
     */
    private var listener: Listener? = null

    private val currentItemViewPagerPosition
        get() = viewBinding.baseLayout.storiesSliderViewpager.currentItem

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the attaching context is checked, so a host that does not implement Listener leaves
        // deeplinks unhandled without an error.
        if (context is Listener) {
            listener = context
        }
    }

    companion object {
        private const val EXTRA_STORIES_ALIAS = "EXTRA_STORIES_ALIAS"

        private const val EXTRA_STORIES_ALL = "EXTRA_STORIES_ALL"

        fun newInstance(
            alias: String?,
            listAllItem: ArrayList<ShowcaseItem>
        ): StoriesSliderContainerFragment {
            val fragment = StoriesSliderContainerFragment()
            val args = Bundle()
            args.putParcelableArrayList(EXTRA_STORIES_ALL, listAllItem)
            args.putString(EXTRA_STORIES_ALIAS, alias)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Wires the pager only when arguments exist. The left and right buttons are wired in every
     * case and step one page back or forward from the pager's current item.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewBinding.baseLayout) {
            super.onViewCreated(view, savedInstanceState)

            if (arguments != null) {
                maxItems = showcaseItems.size
                val adapter =
                    StoriesSliderViewPagerAdapter(this@StoriesSliderContainerFragment, showcaseItems).apply {
                        soundOff()
                    }
                storiesSliderViewpager.adapter = adapter
                // Turning off item prefetch and setting the view cache to zero keeps RecyclerView
                // from building or holding off-screen pages ahead of time.
                storiesSliderViewpager.run {
                    (getChildAt(0) as RecyclerView).layoutManager?.isItemPrefetchEnabled = false
                    (getChildAt(0) as RecyclerView).setItemViewCacheSize(0)
                }

                // The listener is told the page count before it is registered, so its callbacks
                // know the list size from the first scroll event.
                with(onPageChangeListener) {
                    setSize(showcaseItems.size)
                }
                storiesSliderViewpager.registerOnPageChangeCallback(onPageChangeListener)
                storiesSliderViewpager.setPageTransformer(DefaultPageTransformer())

                // The loop does not stop at the first match, so if several items share the alias,
                // the last matching index is the one left selected. Moving without animation means
                // the first visible page is the target.
                for ((i, item) in showcaseItems.withIndex()) {
                    if (item.alias == aliasCurrent) {
                        storiesSliderViewpager.setCurrentItem(i, false)
                    }
                }
                // The size check guards the index taken from the pager. For example, an empty
                // list, or a position of 3 with only 3 items, finishes the activity instead of
                // sending analytics.
                if (showcaseItems.isNotEmpty() && showcaseItems.size > currentItemViewPagerPosition) {
                    setAnalyticsData(showcaseItems[currentItemViewPagerPosition])
                } else {
                    onFinish()
                }
            }
        }
        viewBinding.storiesRightButton.setOnClickListener {
            setCurrentItemViewPagerPosition(currentItemViewPagerPosition + 1)
        }

        viewBinding.storiesLeftButton.setOnClickListener {
            setCurrentItemViewPagerPosition(currentItemViewPagerPosition - 1)
        }
    }

    /**
     * Called only from onViewCreated. It tags the container with the story block alias and the
     * current pager position, and tags both navigation buttons with the item id and the localized
     * story content type.
     */
    private fun setAnalyticsData(showcaseItem: ShowcaseItem?) {
        viewBinding.sliderContainerView.setBlock(
            BlockType.STORY,
            showcaseItem?.alias,
            currentItemViewPagerPosition
        )

        viewBinding.storiesLeftButton.element.setContent(
            showcaseItem?.id,
            context?.getString(R.string.enum_content_type_story)
        )

        viewBinding.storiesRightButton.element.setContent(
            showcaseItem?.id,
            context?.getString(R.string.enum_content_type_story)
        )
    }

    /**
     * Delegates to the helper setCurrentItem extension with a 200 ms scroll, so button taps and
     * group changes animate, unlike the initial positioning in onViewCreated.
     */
    private fun setCurrentItemViewPagerPosition(position: Int) {
        with(viewBinding.baseLayout.storiesSliderViewpager) {
            setCurrentItem(position, duration = 200)
        }
    }

    override fun onDestroyView() {
        // Releases the adapter's player when the view is destroyed; the page callback is
        // unregistered after that.
        val adapter = viewBinding.baseLayout.storiesSliderViewpager.adapter
        if (adapter is StoriesSliderViewPagerAdapter) {
            adapter.releasePlayer()
        }
        viewBinding.baseLayout.storiesSliderViewpager.unregisterOnPageChangeCallback(onPageChangeListener)
        super.onDestroyView()
    }

    /**
     * Every branch maps the action through the item found by aliasCurrent. When no item has that
     * alias, null is passed to toShowcaseItem. A null action or a null type falls through to the
     * empty branch.
     */
    override fun onClickButton(action: StoriesAction?, contentAlias: String?) {

        val showcaseItemCurrent = showcaseItems.find { it.alias == aliasCurrent }

        when (action?.getType()) {
            StoriesActionType.MOVIE -> {
                startActivity(
                    UtilWithoutContext.startContentDetail(
                        requireActivity(),
                        action.toShowcaseItem(showcaseItemCurrent),
                        true
                    )
                )
            }
            StoriesActionType.PRODUCT -> {
                startActivity(
                    UtilWithoutContext.startContentDetail(
                        requireContext(),
                        action.toShowcaseItem(showcaseItemCurrent),
                        showMovie = false
                    )
                )
            }
            // Unlike the detail branches, this one calls startPlaybackAdditional directly instead
            // of passing a returned intent to startActivity.
            StoriesActionType.TRAILER -> {
                UtilWithoutContext.startPlaybackAdditional(
                    requireActivity(),
                    action.toShowcaseItem(showcaseItemCurrent).toPlayerAdditionalItem(action.trailerStream)
                )
            }
            StoriesActionType.EPISODE -> {
                startActivity(
                    UtilWithoutContext.startContentDetail(
                        requireActivity(),
                        action.toShowcaseItem(showcaseItemCurrent),
                        true
                    )
                )
            }
            StoriesActionType.LINK -> {
                listener?.processDeeplink(action.link)
            }
            // Virtual accounts are sent to login. Otherwise a subscribe request is posted, and a
            // RESTRICTED state opens the settings permission dialog instead of confirming with a
            // toast. The inner observation is bound to the fragment itself, not to the view
            // lifecycle.
            StoriesActionType.NOTIFICATIONS -> {
                viewModel.getAccountInfo().observeOnce(viewLifecycleOwner) { accountInfo ->
                    if (accountInfo.virtual) {
                        startActivity(
                            ActivityPurchase.newIntentLogin(
                                requireContext(),
                            )
                        )
                    } else {
                        viewModel.postNotifySubscribeAllMethods().observeOnce(
                            owner = this,
                        ) { notifyMethodState ->
                            if (notifyMethodState == NotifyMethodState.RESTRICTED) {
                                openSettingsPermissionDialog()
                            } else {
                                UtilWithoutContext.showAppToast(
                                    requireContext(),
                                    localizationHelper.getStringByResId(R.string.toast_subscription_to_updates)
                                )
                            }
                        }
                    }
                }
            }
            StoriesActionType.ADD_FAVOURITE -> {
                // Like the NOTIFICATIONS branch this uses observeOnce, so each tap reacts to a
                // single account value.
                viewModel.getAccountInfo().observeOnce(viewLifecycleOwner) { accountInfo ->
                    if (accountInfo.virtual) {
                        startActivity(
                            ActivityPurchase.newIntentForContent(
                                requireContext()
                            )
                        )
                    } else {
                        // Here observe, not observeOnce, is used on the result. A true result
                        // shows the success message and a false one shows the already-added
                        // message.
                        viewModel.addToFavourites(action).observe(viewLifecycleOwner) {
                            val message =
                                if (it) localizationHelper.getStringByResId(R.string.stories_title_add_favorite_success)
                                else
                                    localizationHelper.getStringByResId(R.string.stories_title_add_favorite_already)

                            UtilWithoutContext.showAppToast(
                                requireContext(), message
                            )
                        }
                    }
                }
            }
            StoriesActionType.PROMOCODE -> {
                // Launched through the legacy startActivityForResult API with request code 1011,
                // separate from the registered notification settings launcher.
                startActivityForResult(
                    ActivityPurchase.newIntentForPromocode(requireContext(), action.link),
                    1011
                )
            }
            null -> {
            }
        }
    }

    private fun openSettingsPermissionDialog() {
        // Shown in the child fragment manager with an empty tag. Its confirm and cancel choices
        // come back through the IPermissionDialogListener methods below.
        SettingsPermissionDialog().show(childFragmentManager, "")
    }

    override fun onPermissionConfirm() {
        openSystemSettings()
    }

    /**
     * Cancelling the permission dialog takes no further action.
     */
    override fun onPermissionCancel() {
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * constructed, as registerForActivityResult requires. Notify methods are refreshed on both
     * outcomes, and the toast appears only when the result is not RESULT_CANCELED.
     */
    private val notificationSettingsResultListener =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_CANCELED) {
                viewModel.refreshNotifyMethods()
            } else {
                viewModel.refreshNotifyMethods()
                UtilWithoutContext.showAppToast(
                    requireContext(),
                    localizationHelper.getStringByResId(R.string.toast_subscription_to_updates)
                )
            }
        }

    /**
     * Opens the system notification settings for this app's package through the launcher above, so
     * returning from settings triggers the refresh.
     */
    private fun openSystemSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
        notificationSettingsResultListener.launch(intent)
    }

    override fun onFinish() {
        finish()
    }


    /**
     * The stop analytics event goes to the first page fragment in the child manager, carrying
     * whether the move was automatic. For example, with 3 items at position 2, position 3 >=
     * maxItems finishes the activity; at position 1 it scrolls to 2.
     */
    override fun onNextGroup(isAuto: Boolean) {
        val position = currentItemViewPagerPosition + 1

        val fragment = childFragmentManager
            .fragments
            .filterIsInstance<StoriesSliderPageFragment>()
            .firstOrNull()
        fragment?.sendStoryAnalytics(StoriesSliderPageFragment.StoriesActionAnalytics.STOP, isAuto)

        return if (position >= maxItems) {
            finish()
        } else {
            setCurrentItemViewPagerPosition(position)
        }
    }

    /**
     * Mirrors onNextGroup for the first page: at position 0 the target is -1, so the activity
     * finishes. The stop event is always sent as not automatic.
     */
    override fun onPreviousGroup() {
        val position = currentItemViewPagerPosition - 1
        val fragment = childFragmentManager
            .fragments
            .filterIsInstance<StoriesSliderPageFragment>()
            .firstOrNull()
        fragment?.sendStoryAnalytics(StoriesSliderPageFragment.StoriesActionAnalytics.STOP, false)
        return if (position < 0) {
            finish()
        } else {
            setCurrentItemViewPagerPosition(position)
        }
    }

    /**
     * A no-op when the fragment is no longer attached to an activity.
     */
    private fun finish() {
        with(activity) {
            this?.finish()
        }
    }

    /**
     * Every callback takes the first StoriesSliderPageFragment in the child manager as the current
     * page. IllegalStateException is swallowed because the child manager and the view binding
     * throw it when a callback fires while the fragment is detached or its view is gone.
     */
    private val onPageChangeListener = object : PageChangeListener() {
        override fun onPageStartScroll() {
            try {
                childFragmentManager.fragments.filterIsInstance<StoriesSliderPageFragment>().firstOrNull()
                    ?.startDragging()
            } catch (_: IllegalStateException) {
            }
        }

        override fun onPageScrollCanceled() {
            try {
                val fragment = childFragmentManager.fragments
                    .filterIsInstance<StoriesSliderPageFragment>()
                    .firstOrNull()

                // After a cancelled swipe the adapter restarts its player for this fragment, and
                // the page gets the new player attached before it resumes playback.
                fragment?.attachPlayer(
                    (viewBinding.baseLayout.storiesSliderViewpager.adapter as StoriesSliderViewPagerAdapter).restartPlayer(
                        this@StoriesSliderContainerFragment
                    )
                )

                fragment?.playAfterCanceledSwipe()
            } catch (_: IllegalStateException) {
            }
        }

        override fun onPageScrollSucceed() {
            try {
                childFragmentManager.fragments.filterIsInstance<StoriesSliderPageFragment>().firstOrNull()
                    ?.playAfterSucceedSwipe()
            } catch (_: IllegalStateException) {
            }
        }
    }
}
