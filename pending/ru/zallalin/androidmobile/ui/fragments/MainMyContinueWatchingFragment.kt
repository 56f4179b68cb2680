/*
 * Shows the user's continue-watching list in a vertical RecyclerView, or an empty view when the
 * loaded result is null. onViewCreated sets up the list with an adapter that has no items yet and
 * records the screen's analytics info. It then asks App.networkClient for the list, filtered by
 * the child-mode flag, and observes the result against viewLifecycleOwner. Each result either
 * shows the empty view or swaps in a new adapter built from the mapped items. Row taps come back
 * through onShowcaseItemClick, which opens a detail screen chosen by the item's type.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.ui.activities.CollectionDetailActivity
import ru.zallalin.androidmobile.ui.activities.ContentDetailActivity
import ru.zallalin.androidmobile.ui.adapters.ContinueWatchingProductRowAdapter
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag
import ru.zallalin.androidmobile.ui.elements.MainMyCollectionDecoration
import ru.zallalin.androidmobile.ui.listeners.IShowcaseItemClickListener

class MainMyContinueWatchingFragment : FrBasic(), IShowcaseItemClickListener {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_my_continue_watching, container, false)
    }

    override fun getCurrentEnumFragmentTag() = EnumFragmentTag.FR_CONTINUE_WATCHING

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is vertical and not reversed, and it is configured before any adapter is
        // attached.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
        // Row spacing comes from two dimension resources, one vertical and one horizontal,
        // converted to pixels.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(
            MainMyCollectionDecoration(
                resources.getDimensionPixelSize(R.dimen.main_my_content_top_bottom_padding),
                resources.getDimensionPixelSize(R.dimen.main_my_content_start_end_padding)
            )
        )
        // An adapter with a null list is attached at once, so the RecyclerView has an adapter
        // while the request is still pending; this fragment receives the row clicks.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter =
            ContinueWatchingProductRowAdapter(null, this)

        // The inherited screenInfo records this screen's type, its analytics attribute name and
        // the referring screen taken from App.referer_screen_info.
        screenInfo = ScreenInfo(
            EnumScreenType.CONTINUE_WATCHING,
            EnumScreenAttribute.CONTINUE_WATCHING.nameString,
            App.referer_screen_info
        )


        // The child-mode flag is read once per view creation, so a change made later only takes
        // effect after the view is recreated.
        var child: Boolean = App.sp.isChild()

        // The observer is bound to viewLifecycleOwner rather than the fragment, so it follows the
        // view's lifetime; requireView() is called inside it.
        App.networkClient.getContinueWatching(child).observe(viewLifecycleOwner) {
            // Only a null result shows the empty view. A non-null result whose items are null or
            // empty still shows the list, with an adapter given null or an empty list.
            if (it == null) {
                requireView().findViewById<View>(R.id.empty_view).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility =
                    View.GONE
            } else {
                requireView().findViewById<View>(R.id.empty_view).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility =
                    View.VISIBLE
                // Every emission builds a fresh adapter instead of updating the old one. The inner
                // `it` refers to each item and shadows the response.
                requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter =
                    ContinueWatchingProductRowAdapter(it.items?.map { it.toShowcaseItem() }, this)
            }
        }
    }

    /**
     * A null item or an item with a null type is ignored, and so is any type not listed below.
     * ContinueWatching opens the same ContentDetailActivity as Product but passes true as the
     * extra flag.
     */
    override fun onShowcaseItemClick(item: ShowcaseItem?) {
        val type = item?.type
        if (item != null && type != null) {
            when (type) {
                ShowcaseItem.ShowcaseItemType.Product -> {
                    startActivity(
                        ContentDetailActivity.newIntent(
                            requireContext(),
                            item
                        )
                    )
                }
                ShowcaseItem.ShowcaseItemType.Collection -> {
                    startActivity(CollectionDetailActivity.newIntent(requireContext(), item))
                }
                ShowcaseItem.ShowcaseItemType.ContinueWatching -> {
                    startActivity(ContentDetailActivity.newIntent(requireContext(), item, true))
                }
                else -> {
                }
            }
        }
    }

    companion object {
        fun newInstance() =
            MainMyContinueWatchingFragment()
    }
}
