/*
 * Shows the user's downloaded content in a list, backed by the activity-scoped
 * DownloadsContentViewModel, and shows an empty view instead when there is nothing to show. A tap
 * on a movie checks its download state and then the account and subscription before opening the
 * offline player; a tap on a series opens DownloadSerialActivity, and that screen's result can
 * reload the list. Removal goes through a confirmation dialog, with the content type kept in a
 * field between the request and the confirm callback. Expired items are refreshed, and the
 * refreshed state can lead to an expire dialog that calls back into this fragment; most view model
 * calls return LiveData observed on viewLifecycleOwner.
 */
package ru.zallalin.androidmobile.ui.activities.main.my_start.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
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
import ru.zallalin.androidmobile.databinding.FragmentMainMyDownloadsBinding
import ru.zallalin.androidmobile.db.model_db.EntityDownloadState
import ru.zallalin.androidmobile.network.connection.NetworkUtil
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple.DownloadState
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogDownloadRemoveConfirm
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DownloadExpireRemoveDialog
import ru.zallalin.androidmobile.ui.activities.downloads.DownloadSerialActivity
import ru.zallalin.androidmobile.ui.activities.downloads.models.DownloadedCommonItem
import ru.zallalin.androidmobile.ui.activities.downloads.models.DownloadedContentItem
import ru.zallalin.androidmobile.ui.activities.downloads.viewmodels.DownloadsContentViewModel
import ru.zallalin.androidmobile.ui.activities.main.IMainNavigationListener
import ru.zallalin.androidmobile.ui.activities.main.home.dialogs.MainMyDownloadsEnterBottomDialog
import ru.zallalin.androidmobile.ui.activities.main.home.dialogs.MainMyDownloadsPurchaseBottomDialog
import ru.zallalin.androidmobile.ui.activities.main.my_start.adapters.DownloadsListAdapter
import ru.zallalin.androidmobile.ui.activities.player.ActivityOfflinePlayer
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.openBottomDialog
import ru.zallalin.androidmobile.ui.activities.utils.showDialog
import ru.zallalin.androidmobile.ui.elements.TopBotInnerDividerDecorator
import ru.zallalin.androidmobile.data.player.toPlayerOfflineItem
import ru.zallalin.androidmobile.models.api_models.ContentItem

/**
 * Result code checked in the resultDownloadSerial callback; only this exact value reloads the
 * list, so a cancelled or any other result leaves it as it is.
 */
private const val DOWNLOAD_FINISHED = 2

class MainMyDownloadsFragment : FragmentLoggerable(R.layout.fragment_main_my_downloads),
    DownloadsListAdapter.IDownloadsListListener,
    DownloadExpireRemoveDialog.Listener,
    DialogDownloadRemoveConfirm.Listener {
    interface Listener {
        fun switchToUpSale()
    }

    companion object {
        @JvmStatic
        fun newInstance() = MainMyDownloadsFragment()
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * as the Activity Result API requires.
     */
    private val resultDownloadSerial =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == DOWNLOAD_FINISHED) {
                // reload the downloads list
                fillData()
            }
        }

    /**
     * Filled in onAttach from the host activity or the parent fragment and cleared in onDetach; it
     * is only used to switch to the upsale screen for lite-only subscribers.
     */
    var listener: Listener? = null
    private var mainNavigationListener: IMainNavigationListener? = null
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast yields null instead of throwing when the host does not implement the
        // interface; the empty-view button then does nothing.
        mainNavigationListener = context as? IMainNavigationListener
        if (context is Listener) {
            listener = context
        }
        // Checked after the context, so when both implement Listener the parent fragment wins.
        if (parentFragment is Listener) {
            listener = parentFragment as Listener
        }
    }

    override fun initScreenInfo() {
        screenInfo =
            ScreenInfo(
                ScreenInfo.ScreenType.DOWNLOADS,
                ScreenInfo.ScreenAttribute.DOWNLOADS,
                )

    }

    /**
     * activityViewModels returns the instance owned by the host activity, so state is shared with
     * other fragments of that activity.
     */
    internal val viewModel: DownloadsContentViewModel by activityViewModels()

    /**
     * CreateMethod.BIND binds to the view already inflated from the layout passed to the base
     * constructor rather than inflating a new one.
     */
    private val viewBinding: FragmentMainMyDownloadsBinding by viewBinding(CreateMethod.BIND)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The divider decoration and a null itemAnimator mean setData refreshes redraw rows
        // without change animations.
        viewBinding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            addItemDecoration(
                TopBotInnerDividerDecorator(
                    context,
                    R.drawable.rv_divider_content_detail_seria_expanded
                )
            )
            adapter = DownloadsListAdapter(this@MainMyDownloadsFragment)
            itemAnimator = null
        }
        fillData()
    }

    override fun onResume() {
        super.onResume()
        // Asks the view model to reload downloads on every resume, so changes made on other
        // screens show up when returning here.
        viewModel.updateDownLoads()
    }

    /**
     * The connectivity check blocks the main thread until NetworkUtil.isOnline returns on the
     * Default dispatcher, and its result is captured once, so the button visibility reflects
     * connectivity at call time, not later changes.
     */
    private fun fillData() {
        val isOnline = runBlocking {
            withContext(Dispatchers.Default) { NetworkUtil.isOnline(requireContext()) }
        }

        viewModel.getAllDownloads().observe(viewLifecycleOwner) { downloadList ->
            viewBinding.apply {
                // A null list and an empty list are treated the same and both show the empty view.
                if (!downloadList.isNullOrEmpty()) {
                    emptyView.root.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    (recyclerView.adapter as DownloadsListAdapter).setData(downloadList)
                } else {
                    emptyView.root.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                    // For example, empty list while online shows the button that opens search;
                    // empty list while offline hides it.
                    if (isOnline) {
                        emptyView.chooseDownloadButton.visibility = View.VISIBLE
                        emptyView.chooseDownloadButton.setOnClickListener {
                            mainNavigationListener?.showSearch()
                        }
                    } else {
                        emptyView.chooseDownloadButton.visibility = View.GONE
                    }

                }
            }
        }

    }

    /**
     * @param downloadedContentItem элемент скачивания, из которого начинать воспроизведение,
     *                              либо `null`, если такой отсутствует
     */
    private fun startDownloadPlayback(downloadedContentItem: DownloadedContentItem?) {
        // Observed until the view is destroyed, so every new state emission runs this branch
        // again.
        viewModel.getDownloadState(downloadedContentItem).observe(viewLifecycleOwner) { downloadState ->
            when (downloadState) {
                DownloadState.COMPLETED -> {
                    this.lifecycleScope.launch {
                        // first() suspends until each flow emits once, so the checks below use the
                        // current account and payment values.
                        val isVirtualProfile = authManager.accountInfo.first().virtual
                        val paymentInfo = authManager.paymentInfo.first()

                        // Order matters: a virtual account without a subscription gets the login
                        // dialog, not the purchase dialog.
                        when {
                            isVirtualProfile -> {
                                // на виртуальных аккаунтах запуск скачанного контента запрещен
                                openBottomDialog(MainMyDownloadsEnterBottomDialog.newInstance())
                            }

                            !paymentInfo.hasActiveSubscription() -> {
                                // отображение диалогового окна с предложением приобрести подписку для
                                // запуска скачанного контента
                                openBottomDialog(MainMyDownloadsPurchaseBottomDialog.newInstance())
                            }

                            else -> {
                                // если только Лайт пакет, переключаемся на апсейл,
                                // иначе запускаем плеер
                                viewModel.getPaymentInfo().observeOnce(viewLifecycleOwner) { paymentInfo ->
                                    when {
                                        paymentInfo.hasActiveLiteOnlySubscription() -> {
                                            listener?.switchToUpSale()
                                            return@observeOnce
                                        }

                                        else -> {
                                            // If downloadedContentItem is null, the safe call
                                            // passes null as the offline item.
                                            startActivity(
                                                ActivityOfflinePlayer.newIntentForOffline(
                                                    requireContext(),
                                                    downloadedContentItem?.toPlayerOfflineItem()
                                                )
                                            )
                                        }
                                    }
                                }

                            }
                        }
                    }
                }

                // Both EXPIRED and UNAVAILABLE go through the same refresh path; any other state,
                // such as an unfinished download, is ignored.
                DownloadState.EXPIRED,
                DownloadState.UNAVAILABLE -> onDownloadExpired(downloadedContentItem?.id)

                else -> {}
            }
        }
    }


    /**
     * A movie plays its first downloaded item; if items is empty, null reaches
     * startDownloadPlayback.
     */
    override fun onDownloadClicked(content: DownloadedCommonItem) {
        if (content.isMovie) {
            startDownloadPlayback(content.items.firstOrNull())
            return
        }
        // A series opens its own downloads screen for a result, handled by resultDownloadSerial.
        resultDownloadSerial.launch(
            DownloadSerialActivity.newIntent(
                requireContext(),
                content.id,
                content.title,
                content.alias
            )
        )
    }

    // запоминаем тип удаляемого контента для коллбека диалогового окна подтверждения
    private var contentType: String? = null

    /**
     * Each request overwrites the stored type, so the confirm callback always uses the type of the
     * latest request.
     */
    override fun onDownloadRemove(contentId: String?, contentType: String?) {
        this.contentType = contentType
        openBottomDialog(DialogDownloadRemoveConfirm.newInstance(contentId))
    }


    /**
     * The dialog returns only the id; the type comes from the field set in onDownloadRemove.
     */
    override fun onRemoveConfirm(contentId: String?) {
        removeDownload(contentId, contentType)
    }

    /**
     * The third argument is passed as null; a successful removal triggers updateDownLoads, and a
     * failure leaves the list untouched.
     */
    private fun removeDownload(contentId: String?, contentType: String?) {
        viewModel
            .removeDownload(contentId, contentType, null)
            .observe(viewLifecycleOwner) { isSuccess ->
                if (isSuccess) {
                    viewModel.updateDownLoads()
                }
            }
    }

    /**
     * Reached from the expire dialog's unavailable callback; the list is reloaded only when the
     * view model yields no ContentItem.
     */
    private fun unavailableDownload(contentId: String?) {
        viewModel.unavailableDownload(contentId)
            .observe(viewLifecycleOwner) { contentItem: ContentItem? ->
                // если карточку получить не удалось, обновляем список загрузок
                if (contentItem == null) {
                    viewModel.updateDownLoads()
                }
            }
    }


    /**
     * Nothing is observed here, so the list changes only through the view model's own updates.
     */
    override fun onDownloadRestart(contentId: String?) {
        viewModel.restartDownload(contentId)
    }

    override fun onDownloadExpired(contentId: String?) {

        // The refreshed state decides the outcome: UNAVAILABLE opens the expire dialog, ERROR
        // shows a toast, and any other state does nothing.
        viewModel.refreshDownload(contentId).observe(viewLifecycleOwner) { state ->
            when (state) {
                EntityDownloadState.UNAVAILABLE -> {
                    // The dialog always gets ProductType.MOVIE, whatever the item is; that value
                    // returns in onDialogDownloadExpireRemoved and is used as the content type for
                    // removal.
                    val dialog = DownloadExpireRemoveDialog.newInstance(contentId, ProductType.MOVIE)
                    showDialog(dialog)
                }

                EntityDownloadState.ERROR -> {
                    UtilWithoutContext.showAppToast(
                        requireContext(),
                        localizationHelper.getStringByResId(R.string.download_content_expired_unable_toast)
                    )
                }

                else -> {
                    // ignore other download states here
                }
            }

        }
    }


    /**
     * Callback from DownloadExpireRemoveDialog for an item that is no longer available.
     */
    override fun onDialogDownloadExpireUnavailable(itemId: String?) {
        unavailableDownload(itemId)
    }

    /**
     * Callback from DownloadExpireRemoveDialog; skips the confirmation dialog and removes right
     * away with the type the dialog passes back.
     */
    override fun onDialogDownloadExpireRemoved(itemId: String?, productType: String?) {
        removeDownload(itemId, productType)
    }

}
