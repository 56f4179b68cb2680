/*
 * Shows the user's favourites in a vertical list, fed by a view model shared with the hosting
 * activity. When the view is created, the fragment asks the view model to load favourites and
 * observes the list. Each new list goes to the adapter and switches between the list and an empty
 * view. Adapter callbacks route removal through a confirmation dialog. Item clicks open a content,
 * collection or channel detail screen, chosen by item type.
 */
package ru.zallalin.androidmobile.ui.activities.main.my_start.fragments

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentMainMyFavouritesBinding
import ru.zallalin.androidmobile.favorites.FavoritesType
import ru.zallalin.androidmobile.network.connection.NetworkUtil
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.collection_detail.CollectionDetailActivity
import ru.zallalin.androidmobile.ui.activities.main.IMainNavigationListener
import ru.zallalin.androidmobile.ui.activities.main.my_start.adapters.FavouritesProductRowAdapter
import ru.zallalin.androidmobile.ui.activities.main.my_start.dialogs.DialogRemoveConfirm
import ru.zallalin.androidmobile.ui.activities.main.my_start.models.MyFavoritesItemModel
import ru.zallalin.androidmobile.ui.activities.main.my_start.models.toShowcaseItem
import ru.zallalin.androidmobile.ui.activities.main.my_start.viewmodels.MainMyStartViewModel
import ru.zallalin.androidmobile.ui.activities.utils.showDialog
import ru.zallalin.androidmobile.ui.elements.TopBotInnerDividerDecorator

class MainMyFavouritesFragment : FragmentLoggerable(R.layout.fragment_main_my_favourites),
    FavouritesProductRowAdapter.Listener,
    DialogRemoveConfirm.IDialogCWRemoveConfirmListener {

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
            screenType = ScreenInfo.ScreenType.FAVORITES,
            screenAttributesEnum = ScreenInfo.ScreenAttribute.FAVORITES,
        )
    }

    /**
     * This is null when the host context does not implement IMainNavigationListener, and the
     * empty-view button then does nothing.
     */
    private var mainNavigationListener: IMainNavigationListener? = null

    /**
     * Activity scope lets other fragments of the same activity that use activityViewModels share
     * this instance and its favourites list.
     */
    private val viewModel by activityViewModels<MainMyStartViewModel>()

    private val viewBinding by viewBinding<FragmentMainMyFavouritesBinding>(CreateMethod.BIND)

    companion object {
        fun newInstance(): MainMyFavouritesFragment = MainMyFavouritesFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainNavigationListener = context as? IMainNavigationListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewBinding) {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                addItemDecoration(
                    TopBotInnerDividerDecorator(
                        context,
                        R.drawable.rv_divider_content_detail_seria_expanded
                    )
                )
                // The fragment itself is the adapter's listener, which receives remove and click
                // callbacks.
                adapter = FavouritesProductRowAdapter(this@MainMyFavouritesFragment)
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            }
        }
        // The load is requested first, and its results arrive through the observer below. That
        // observer is bound to the view lifecycle, so it stops when the view is destroyed.
        viewModel.requestFavoritesList()

        viewModel.getFavoritesList().observe(viewLifecycleOwner) { items: List<MyFavoritesItemModel> ->
            updateList(items)
        }
    }

    private fun updateList(items: List<MyFavoritesItemModel>) {
        // This cast relies on the adapter set in onViewCreated. updateList is only reached from
        // the observer registered after that point.
        val adapter = viewBinding.recyclerView.adapter as FavouritesProductRowAdapter
        adapter.updateData(items)

        updateRecyclerVisibility(items)
    }

    private fun updateRecyclerVisibility(items: List<MyFavoritesItemModel>) = with(viewBinding) {
        // The search button is only offered while the device is online
        val isCheckOnline = runBlocking {
            // runBlocking holds the calling thread until the connectivity check on
            // Dispatchers.Default returns.
            withContext(Dispatchers.Default) {
                NetworkUtil.isOnline(requireContext())
            }
        }

        if (items.isEmpty()) {
            emptyView.root.visibility = View.VISIBLE
            if (isCheckOnline) {
                emptyView.chooseDownloadButton.visibility = View.VISIBLE
                // The click listener is set again on every empty update and only forwards to the
                // navigation listener if one was attached.
                emptyView.chooseDownloadButton.setOnClickListener {
                    mainNavigationListener?.showSearch()
                }
            } else {
                emptyView.chooseDownloadButton.visibility = View.GONE
            }
            recyclerView.visibility = View.GONE
        } else {
            // INVISIBLE, unlike GONE, keeps the empty view's layout space while the list is shown.
            emptyView.root.visibility = View.INVISIBLE
            recyclerView.visibility = View.VISIBLE
        }
    }

    override fun onFavouritesItemRemove(item: MyFavoritesItemModel) {
        // Nothing is removed here. The dialog carries the item and reports back through
        // onCWRemoveConfirm.
        val dialog = DialogRemoveConfirm.newInstance(R.string.main_my_favourites_delete_item, item)
        showDialog(dialog)
    }

    override fun onCWRemoveConfirm(item: Parcelable?) {
        // The safe cast turns any other parcelable into null before it reaches the view model. The
        // returned data is observed with an empty body, so its value is unused here.
        viewModel.removeFavorites(item as? MyFavoritesItemModel).observe(viewLifecycleOwner) {}
    }

    override fun onFavoritesItemClick(item: MyFavoritesItemModel) {
        // Null or unlisted item types fall into the else branch and do nothing. Only content goes
        // through the result contract, while the other types use plain startActivity.
        when (item?.itemType) {
            FavoritesType.CONTENT -> contentDetail.launch(item.toShowcaseItem())
            FavoritesType.COLLECTION -> startActivity(
                CollectionDetailActivity.newIntent(requireContext(), item.toShowcaseItem())
            )

            FavoritesType.CHANNEL -> startActivity(
                UtilWithoutContext.startChannelDetail(requireContext(), item.id)
            )

            else -> {}
        }
    }

    /**
     * Registration happens in a property initializer, so it runs when the fragment is constructed,
     * as registerForActivityResult requires. The callback ignores the returned Boolean.
     */
    private val contentDetail = registerForActivityResult(
        ContentDetailActivityContract()
    ) { result ->
    }
}
