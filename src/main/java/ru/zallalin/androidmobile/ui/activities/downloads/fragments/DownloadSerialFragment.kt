/*
 * Shows the downloaded episodes of one series, identified by the parent id, title and alias passed
 * in through the arguments. The episode list comes from the activity-scoped downloads view model
 * and is fed into the adapter. Adapter callbacks come back to this fragment and lead to playback,
 * removal, restart or refresh of a download. Confirmation and expiry dialogs report their results
 * through the two dialog listener interfaces. A host activity or parent fragment implementing
 * Listener is told when an upsell screen should replace playback.
 */
package ru.zallalin.androidmobile.ui.activities.downloads.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.player.toPlayerOfflineItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.databinding.FragmentDownloadSerialBinding
import ru.zallalin.androidmobile.db.model_db.EntityDownloadState
import ru.zallalin.androidmobile.network.connection.NetworkUtil
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple.DownloadState
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogDownloadRemoveConfirm
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DownloadExpireRemoveDialog
import ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels.ContentDetailViewModel
import ru.zallalin.androidmobile.ui.activities.downloads.adapters.DownloadSerialAdapter
import ru.zallalin.androidmobile.ui.activities.downloads.models.DownloadedContentItem
import ru.zallalin.androidmobile.ui.activities.downloads.viewmodels.DownloadsContentViewModel
import ru.zallalin.androidmobile.ui.activities.main.home.dialogs.MainMyDownloadsEnterBottomDialog
import ru.zallalin.androidmobile.ui.activities.main.home.dialogs.MainMyDownloadsPurchaseBottomDialog
import ru.zallalin.androidmobile.ui.activities.player.ActivityOfflinePlayer
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.openBottomDialog
import ru.zallalin.androidmobile.ui.activities.utils.showDialog
import ru.zallalin.androidmobile.ui.elements.BotInnerDividerDecorator

/**
 * Acts as the adapter's listener and as the listener for both dialogs, so each user action in the
 * list or in a dialog lands in one of the overrides below.
 */
class DownloadSerialFragment : FragmentLoggerable(R.layout.fragment_download_serial),
    DownloadSerialAdapter.IDownloadSerialListener, DownloadExpireRemoveDialog.Listener,
    DialogDownloadRemoveConfirm.Listener {
    /**
     * Holds the content type from onDownloadRemove until onRemoveConfirm runs, because the confirm
     * dialog is created with the content id only.
     */
    private var contentType: String? = null
    /**
     * Both view models are scoped to the host activity, so state is shared with other fragments of
     * that activity.
     */
    internal val viewModel: DownloadsContentViewModel by activityViewModels()
    private val contentViewModel: ContentDetailViewModel by activityViewModels()
    private val viewBinding: FragmentDownloadSerialBinding by viewBinding(CreateMethod.BIND)

    /**
     * Set in onAttach and cleared in onDetach, so calls made through it outside that window do
     * nothing.
     */
    var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        //обработка подключения фррагмента для его взаимодействия с контейнером
        if (context is Listener) {
            this.listener = context
        }
        (parentFragment as? Listener)?.let {
            listener = it
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Uses the parentAlias getter, so the alias must already be in the arguments when this runs.
     */
    override fun initScreenInfo() {
        screenInfo = (ScreenInfo(ScreenInfo.ScreenType.DOWNLOADS, parentAlias))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = viewBinding.recyclerView
        // With no item animator, data replaced through setData is redrawn without change
        // animations.
        recyclerView.itemAnimator = null

        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager

        recyclerView.addItemDecoration(
            BotInnerDividerDecorator(
                recyclerView.context,
                R.drawable.rv_divider_content_detail_seria_expanded
            )
        )

        // The adapter must be set before fillData, which casts recyclerView.adapter to
        // DownloadSerialAdapter.
        recyclerView.adapter = DownloadSerialAdapter(this)

        fillHeader()
        fillData()

        setNavigationToContentSeason()
    }

    /**
     * The network check blocks the calling thread until the Default dispatcher returns. When
     * offline, the episodes button is hidden. When online, it is shown at once, but this method
     * only sets its click listener after the content request yields a Success.
     */
    private fun setNavigationToContentSeason() {
        val parentAlias = arguments?.getString(EXTRA_PARENT_ALIAS)

        // The episodes button is only shown when the device is online
        var isOnline = runBlocking() {
            withContext(Dispatchers.Default) { NetworkUtil.isOnline(requireContext()) }
        }
        if (isOnline) {
            var contentItem: ContentItem? = null
            viewBinding.btnNavigateToEpisodes.visibility = View.VISIBLE
            contentViewModel.requestContentItem(parentAlias)
                .observe(viewLifecycleOwner) { result ->
                    if (result is ResultWrapper.Success) {
                        contentItem = result.value

                        viewBinding.btnNavigateToEpisodes.setOnClickListener {

                            // Opens the series' season screen at index 0 with the content item
                            // fetched above.
                            val intent = UtilWithoutContext.startContentSeason(
                                this.requireContext(),
                                contentItem?.toShowcaseItem(),
                                0
                            )

                            startActivity(intent)
                        }
                    }
                }
        } else {
            viewBinding.btnNavigateToEpisodes.visibility = View.GONE
        }
    }

    /**
     * Read from the arguments on every access, so these are null when the fragment was not built
     * through newInstance.
     */
    private val parentId: String?
        get() = arguments?.getString(EXTRA_PARENT_ID)
    private val parentAlias: String?
        get() = arguments?.getString(EXTRA_PARENT_ALIAS)

    private fun fillHeader() {
        val parentTitle = arguments?.getString(EXTRA_PARENT_TITLE)
        val headerLayout = viewBinding.headerLayout
        headerLayout.backButton.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        headerLayout.titleTextView.text = parentTitle
    }

    /**
     * With a null parent id nothing is observed and the list stays empty. A null or empty result
     * closes the screen instead of showing an empty list.
     */
    private fun fillData() {
        val parentId = arguments?.getString(EXTRA_PARENT_ID)
        if (parentId != null) {
            viewModel.getAllDownloadsByParent(parentId).observe(viewLifecycleOwner) {
                if (it == null || it.isEmpty()) {
                    onEmptyList()
                } else {
                    (viewBinding.recyclerView.adapter as DownloadSerialAdapter).setData(it)
                }
            }
        }
    }

    /**
     * For example, after the last episode of the series is removed, the observer gets an empty
     * list and the screen is left through a back press.
     */
    private fun onEmptyList() {
        activity?.onBackPressed()
    }

    /**
     * Only the id travels through the dialog, so the type is parked in the contentType field for
     * onRemoveConfirm.
     */
    override fun onDownloadRemove(contentId: String?, contentType: String?) {
        this.contentType = contentType
        val dialog = DialogDownloadRemoveConfirm.newInstance(contentId)
        this.openBottomDialog(dialog)
    }

    /**
     * The series id is passed as the product id of the removal.
     */
    override fun onRemoveConfirm(contentId: String?) {
        removeDownload(contentId, contentType, parentId)
    }

    /**
     * Only a COMPLETED download can play. A virtual account gets the sign-in dialog and a missing
     * active subscription gets the purchase dialog. Otherwise payment info is fetched again: a
     * lite-only subscription goes to the upsell through the listener, and anything else starts the
     * offline player.
     */
    override fun onDownloadClick(item: DownloadedContentItem) {
        viewModel.getDownloadState(item).observe(viewLifecycleOwner) { state  ->
            when(state) {
                DownloadState.COMPLETED -> {

                    lifecycleScope.launch {

                        // first() takes the current value of each flow and suspends until one is
                        // emitted.
                        val accountInfo = authManager.accountInfo.first()
                        val paymentInfo = authManager.paymentInfo.first()

                        when {
                            accountInfo.virtual -> {
                                this@DownloadSerialFragment.openBottomDialog(MainMyDownloadsEnterBottomDialog.newInstance())
                            }
                            !paymentInfo.hasActiveSubscription() -> {
                                this@DownloadSerialFragment.openBottomDialog(MainMyDownloadsPurchaseBottomDialog.newInstance())
                            }
                            else -> {
                                viewModel.getPaymentInfo().observeOnce(viewLifecycleOwner) { paymentInfo ->
                                    when {
                                        paymentInfo.hasActiveLiteOnlySubscription() -> {
                                            listener?.switchToUpSale()
                                        }
                                        else -> {
                                            startActivity(
                                                ActivityOfflinePlayer.newIntentForOffline(
                                                requireContext(),
                                                item.toPlayerOfflineItem()
                                            ))
                                        }
                                    }
                                }

                            }
                        }
                    }


                }
                // Expired and unavailable downloads go through the refresh path. Any other state
                // is ignored.
                DownloadState.EXPIRED, DownloadState.UNAVAILABLE -> onDownloadExpired(item)
                else -> { /* noop */ }
            }
        }
    }

    override fun onDownloadRestart(item: DownloadedContentItem?) {
        // A null item passes a null id on to the view model.
        viewModel.restartDownload(item?.id)
    }

    /**
     * Refreshes the download and reacts to the resulting state: UNAVAILABLE offers removal through
     * a dialog marked as an episode, ERROR shows a toast, and other states do nothing.
     */
    override fun onDownloadExpired(item: DownloadedContentItem?) {
        val dialogItem = item
        viewModel.refreshDownload(item?.id).observe(viewLifecycleOwner) { state ->
            when (state) {
                EntityDownloadState.UNAVAILABLE -> showDialog(
                    DownloadExpireRemoveDialog.newInstance(
                        dialogItem?.id,
                        ProductType.EPISODE
                    )
                )
                EntityDownloadState.ERROR -> UtilWithoutContext.showAppToast(
                    requireContext(),
                    localizationHelper.getStringByResId(R.string.download_content_expired_unable_toast)
                )
                else -> {}
            }
        }
    }

    /**
     * productType here is the one given to the dialog in onDownloadExpired.
     */
    override fun onDialogDownloadExpireRemoved(itemId: String?, productType: String?) {
        removeDownload(itemId, productType, parentId)
    }

    override fun onDialogDownloadExpireUnavailable(itemId: String?) {
        unavailableDownload(itemId)
    }

    /**
     * Only a successful removal reloads the list. If that was the last episode, fillData then
     * closes the screen.
     */
    private fun removeDownload(contentId: String?, contentType: String?, productId: String?) {
        viewModel.removeDownload(contentId, contentType, productId).observe(viewLifecycleOwner) { success ->
            if (success) {
                fillData()
            }
        }
    }

    /**
     * A null result from the view model triggers a general downloads update.
     */
    private fun unavailableDownload(contentId: String?) {
        viewModel.unavailableDownload(contentId).observe(viewLifecycleOwner) { download ->
            if (download == null) {
                viewModel.updateDownLoads()
            }
        }
    }

    companion object {
        /**
         * Any of the three values may be null. A null parentId leaves the list unloaded, and a
         * null alias means the season request gets a null alias.
         */
        fun newInstance(parentId: String?, parentTitle: String?, patentAlias: String?): DownloadSerialFragment {
            val fragment = DownloadSerialFragment()
            val args = Bundle()
            args.putString(EXTRA_PARENT_ID, parentId)
            args.putString(EXTRA_PARENT_TITLE, parentTitle)
            args.putString(EXTRA_PARENT_ALIAS, patentAlias)
            fragment.arguments = args
            return fragment
        }

        /**
         * Argument keys shared by newInstance and the getters above.
         */
        private const val EXTRA_PARENT_ID = "EXTRA_PARENT_ID"
        private const val EXTRA_PARENT_TITLE = "EXTRA_PARENT_TITLE"
        private const val EXTRA_PARENT_ALIAS = "EXTRA_PARENT_ALIAS"
    }

    /**
     * Implemented by the host activity or parent fragment, which decides how the upsell is shown.
     */
    interface Listener {
        fun switchToUpSale()
    }


}
