/*
 * Shows the user's continue-watching list from a view model shared with the host activity, or an
 * empty view when the list is missing or empty. Row callbacks from the adapter lead to three
 * flows: opening content detail, starting playback, and removal behind a confirmation dialog.
 * Playback reads the current profile once and then requests playback options. Upgrade options then
 * route to a profile-change dialog, the purchase screen or the player. Failed results go to
 * handleError, which maps certain server codes to dialogs, activities or a fragment replacement.
 */
package ru.zallalin.androidmobile.ui.activities.main.my_start.fragments

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.player.toPlayerContentItem
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.UpgradeOptions
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.databinding.FragmentMainMyContinueWatchingBinding
import ru.zallalin.androidmobile.network.connection.NetworkUtil
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.UpSaleFormFragment
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DiVPN
import ru.zallalin.androidmobile.ui.activities.main.IMainNavigationListener
import ru.zallalin.androidmobile.ui.activities.main.home.dialogs.ForceProfileChangeBottomDialogFragment
import ru.zallalin.androidmobile.ui.activities.main.my_start.adapters.ContinueWatchingProductRowAdapter
import ru.zallalin.androidmobile.ui.activities.main.my_start.dialogs.DialogRemoveConfirm
import ru.zallalin.androidmobile.ui.activities.main.my_start.models.ContinueWatchingItemModel
import ru.zallalin.androidmobile.ui.activities.main.my_start.viewmodels.MainMyStartViewModel
import ru.zallalin.androidmobile.ui.activities.player.PlayerActivity
import ru.zallalin.androidmobile.ui.activities.utils.DeviceLimitErrorActivity
import ru.zallalin.androidmobile.ui.activities.utils.DeviceNotRegisteredActivity
import ru.zallalin.androidmobile.ui.activities.utils.fragments.ContentNotAvailableToLocalizationFragment
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.openBottomDialog
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.showDialog
import ru.zallalin.androidmobile.ui.elements.TopBotInnerDividerDecorator

/**
 * The fragment is the listener for the row adapter, the force-profile-change dialog and the
 * removal dialog, so each of their callbacks lands in one of the overrides below.
 */
class MainMyContinueWatchingFragment : FragmentLoggerable(R.layout.fragment_main_my_continue_watching),
                                       ContinueWatchingProductRowAdapter.IContinueWatchingProductRowAdapterListener,
                                       ForceProfileChangeBottomDialogFragment.Listener,
                                       DialogRemoveConfirm.IDialogCWRemoveConfirmListener {

    companion object {
        fun newInstance() = MainMyContinueWatchingFragment()
    }

    /**
     * The screen is tagged with the continue-watching type and attribute so the base class can
     * report it under that screen.
     */
    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.CONTINUE_WATCHING,
            ScreenInfo.ScreenAttribute.CONTINUE_WATCHING
        )
    }

    /**
     * BIND attaches the binding to the view the base class inflates from the layout passed to its
     * constructor, rather than inflating a new one.
     */
    private val viewBinding by viewBinding<FragmentMainMyContinueWatchingBinding>(CreateMethod.BIND)
    /**
     * activityViewModels scopes the view model to the host activity, so other fragments of that
     * activity see the same data and profile.
     */
    private val viewModel by activityViewModels<MainMyStartViewModel>()

    private var mainNavigationListener: IMainNavigationListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The safe cast leaves the listener null if the host does not implement the interface, and
        // the empty-view search button then does nothing.
        mainNavigationListener = context as? IMainNavigationListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.recyclerView.run {
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

            addItemDecoration(
                TopBotInnerDividerDecorator(
                    context = context,
                    dividerShapeId = R.drawable.rv_divider_content_detail_seria_expanded
                )
            )
        }

        // runBlocking holds the calling thread until the check returns. The result is taken once
        // per view creation, so later connectivity changes do not update the empty-view button.
        val isInternetConnected = runBlocking {
            withContext(Dispatchers.Default) {
                NetworkUtil.isOnline(requireContext())
            }
        }

        viewModel.getContinueWatching().observe(viewLifecycleOwner) { watchingItems ->
            viewBinding.apply {
                // A null list and an empty list both count as empty.
                if (watchingItems.isNullOrEmpty()) {
                    emptyView.root.isVisible = true
                    recyclerView.isVisible = false

                    emptyView.chooseDownloadButton.isVisible = isInternetConnected
                    if (isInternetConnected) {
                        // The click listener is set only when online, because the button is hidden
                        // otherwise.
                        emptyView.chooseDownloadButton.setOnClickListener {
                            mainNavigationListener?.showSearch()
                        }
                    }
                } else {
                    emptyView.root.isVisible = false
                    recyclerView.isVisible = true
                    // Each emission builds a new adapter with the latest list and replaces the
                    // previous one.
                    recyclerView.adapter = ContinueWatchingProductRowAdapter(
                        watchingItems,
                        this@MainMyContinueWatchingFragment
                    )
                }
            }
        }
    }

    override fun onCWItemClick(item: ContinueWatchingItemModel) {
        // Converts the row to a showcase item and opens content detail with it.
        startActivity(UtilWithoutContext.startContentDetail(requireContext(), item?.toShowcaseItem(), false))
    }

    override fun onCWItemPlayClick(item: ContinueWatchingItemModel) {
        val showcaseItem = item?.toShowcaseItem()
        startWatch(showcaseItem)
    }

    private fun startWatch(item: ShowcaseItem?) {
        // The id is null when the conversion yields no item, and it is passed on as is.
        val playbackOptionsId = item?.playback_options
        // The profile is read a single time, and the playback-options request is made only after
        // it arrives. The options observer is bound to the fragment's lifecycle.
        viewModel.currentProfile.observeOnce(this) { currentProfile ->
            viewModel.getPlaybackOptions(playbackOptionsId).observe(this) { result ->
                when (result) {
                    is ResultWrapper.Success -> {
                        result.value.apply {
                            when {
                                // The child check comes first. With upgrade options present, a
                                // child profile gets the profile-change dialog, and for example an
                                // adult profile gets the purchase screen.
                                upgradeOptions != null && currentProfile.isChild() -> {
                                    openBottomDialog(ForceProfileChangeBottomDialogFragment.newInstance())
                                }

                                // With no upgrade options, the content counts as playable and goes
                                // to the player.
                                upgradeOptions != null -> onNeedPurchase(upgradeOptions)
                                else -> onWatch(result.value, item)
                            }
                        }
                    }

                    else -> handleError(result)
                }
            }
        }
    }

    /**
     * The upgrade options go into the purchase intent, with the upsale screen set to the content
     * type.
     */
    private fun onNeedPurchase(upgradeOptions: UpgradeOptions? = null) {
        startActivity(
            ActivityPurchase.newIntentForContent(
                requireContext(),
                upgradeOptions = upgradeOptions,
                screenType = UpSaleFormFragment.UpSaleScreenType.CONTENT
            )
        )
    }

    private fun onWatch(data: PlaybackOptions, item: ShowcaseItem?) {
        // The player is started only from inside the callback, so whether and when it opens
        // depends on the mobile-network check in UIHelper.
        UIHelper.checkMobileNetworkCallback(
            context = requireContext(),
            supportFragmentManager = requireActivity().supportFragmentManager
        ) {
            // The showcase item and the fetched playback options are combined into the player
            // item.
            val playerItem = item?.toPlayerContentItem(data)
            startActivity(PlayerActivity.newIntentForProduct(requireContext(), playerItem, true))
        }
    }

    /**
     * Returns true when a GenericError carries one of the handled server codes. Any other error
     * type, or an unlisted code, returns false and shows nothing.
     */
    private fun handleError(result: ResultWrapper<*>): Boolean {
        if (result is ResultWrapper.GenericError) {
            when (result.serverError) {
                EnumServerResponse.USER_USE_ANONYMIZER,
                EnumServerResponse.FORBIDDEN_IP -> {
                    // Anonymizer use and a forbidden IP share the same bottom dialog.
                    val bottomDialog = DiVPN.newInstance()
                    bottomDialog.show(parentFragmentManager, "FR_TAG_DI_GOOGLE_PLAY_ERROR")
                    return true
                }

                EnumServerResponse.DEVICE_COUNT_EXCEEDED -> {
                    startActivity(DeviceLimitErrorActivity.newIntent(requireContext()))
                    return true
                }

                EnumServerResponse.DEVICE_NOT_REGISTERED -> {
                    startActivity(DeviceNotRegisteredActivity.newIntent(requireContext()))
                    return true
                }

                EnumServerResponse.UNAVAILABLE_BY_LOCALE -> {
                    // The error fragment replaces whatever is in the container frame.
                    replaceFragment(
                        ContentNotAvailableToLocalizationFragment.newInstance(),
                        frameId = R.id.container
                    )
                    return true
                }
                else -> return false
            }
        }

        return false
    }

    override fun onCWDeleteClick(item: ContinueWatchingItemModel) {
        // A missing type is treated as a movie. The movie title is used only for MOVIE, and every
        // other type gets the episode title.
        val productType = item?.productType ?: ProductType.MOVIE
        val titleRes = if (productType == ProductType.MOVIE) {
            R.string.delete_from_cw_movie
        } else {
            R.string.delete_from_cw_episode
        }

        // The item is handed to the dialog so that the same item comes back in onCWRemoveConfirm.
        showDialog(DialogRemoveConfirm.newInstance(titleRes, item))
    }

    /**
     * The item comes back as a Parcelable. A null value, or any other type, fails the cast and
     * nothing is deleted.
     */
    override fun onCWRemoveConfirm(item: Parcelable?) {
        // Deletion runs only after confirmation, for the item the dialog was opened for.
        (item as? ContinueWatchingItemModel)?.let { viewModel.deleteContinueWatching(it) }
    }

    /**
     * Called by the force-profile-change dialog, and the switch itself is left to the shared view
     * model.
     */
    override fun onChangeForceAdultProfile() {
        viewModel.switchForceAdultProfile()
    }
}
