/*
 * Lists downloaded content held by MainMyStartViewModel and routes row actions either to detail
 * screens or back to that view model. onViewCreated must obtain the view model first, because
 * fillData reads vm.downloads at the end of the same call. The list is filled once when the view
 * is created, without any observer. Navigation callbacks from the adapter start activities
 * directly. Download and playback callbacks are forwarded to the view model together with the host
 * activity.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.json.JSONObject

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.data.samples.Seria
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.view_models.MainMyStartViewModel
import ru.zallalin.androidmobile.ui.activities.CollectionDetailActivity
import ru.zallalin.androidmobile.ui.activities.ContentDetailActivity
import ru.zallalin.androidmobile.ui.activities.DownloadedSerialDetailsActivity
import ru.zallalin.androidmobile.ui.adapters.RaSfDownloads
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag
import ru.zallalin.androidmobile.ui.elements.MainMyCollectionDecoration
import ru.zallalin.androidmobile.ui.listeners.ISfDownloadsClickListener

class MainMyDownloadsFragment : FrBasic(), ISfDownloadsClickListener {

    companion object {
        fun newInstance(): MainMyDownloadsFragment {
            return MainMyDownloadsFragment()
        }
    }

    /**
     * Assigned in onViewCreated; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var vm: MainMyStartViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main_my_downloads, container, false)
    }

    override fun getCurrentEnumFragmentTag(): EnumFragmentTag {
        return EnumFragmentTag.FR_START_FILM_DOWNLOADS
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives
        // configuration changes but is not shared with the host activity.
        vm = ViewModelProvider(this)[MainMyStartViewModel::class.java]

        screenInfo = ScreenInfo(
            EnumScreenType.DOWNLOADS,
            EnumScreenAttribute.DOWNLOAD.nameString,
            App.referer_screen_info
        )
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(
            MainMyCollectionDecoration(
                resources.getDimensionPixelSize(R.dimen.main_my_content_top_bottom_padding),
                resources.getDimensionPixelSize(R.dimen.main_my_content_start_end_padding)
            )
        )
        fillData()
    }

    /**
     * Reads vm.downloads a single time, so later changes are not shown until the view is rebuilt.
     * For example, a null value or a length() of 0 shows the empty view, while a length() of 1 or
     * more hides it and shows the list.
     */
    private fun fillData() {
        val downloads = vm.downloads
        if (downloads == null || downloads.length() == 0) {
            requireView().findViewById<View>(R.id.empty_view).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility =
                View.GONE
        } else {
            requireView().findViewById<View>(R.id.empty_view).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility =
                View.VISIBLE
            // The adapter gets the downloads, this fragment as its click listener, and null for
            // its third argument.
            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter =
                RaSfDownloads(downloads, this, null)
        }
    }

    /**
     * A JSON product opens ContentDetailActivity, and showMovie is passed through unchanged.
     */
    override fun onProductClick(item: JSONObject, showMovie: Boolean) {
        startActivity(ContentDetailActivity.newIntent(requireContext(), item, showMovie))
    }

    /**
     * A ContentItem is converted with toShowcaseItem before it is handed to ContentDetailActivity.
     */
    override fun onContentItemClick(item: ContentItem, showMovie: Boolean) {
        startActivity(
            ContentDetailActivity.newIntent(
                requireContext(),
                item.toShowcaseItem(),
                showMovie
            )
        )
    }

    /**
     * A collection is opened by its alias and title rather than by a ShowcaseItem.
     */
    override fun onCollectionClick(alias: String, title: String) {
        startActivity(
            CollectionDetailActivity.newIntent(
                requireContext(),
                alias,
                title
            )
        )
    }

    /**
     * A downloaded series opens its own details screen, and all three nullable values are passed
     * on unchanged.
     */
    override fun onDownloadsSerialClick(
        productUrl: String?,
        serialTitle: String?,
        serialAlias: String?
    ) {
        startActivity(
            DownloadedSerialDetailsActivity.newIntent(
                requireContext(),
                productUrl,
                serialTitle,
                serialAlias
            )
        )
    }

    /**
     * The download is handled by the view model. The cast to AppCompatActivity throws
     * ClassCastException if the host activity is of any other type.
     */
    override fun onFileDownloaderOnClick(
        contentId: String?,
        download_options: String?,
        title: String?,
        productData: String?
    ) {
        vm.onDownloadClick(
            requireActivity() as AppCompatActivity,
            contentId,
            download_options,
            title,
            productData
        )
    }

    /**
     * The view model gets null as its middle argument here, together with the chosen episode.
     */
    override fun onStartSeriaPlaybackClick(seria: Seria) {
        vm.onStartSeriaPlaybackClick(requireActivity() as AppCompatActivity, null, seria)
    }

    override fun onStartPlaybackByUrlClick(
        url: String?,
        contentId: String?,
        contentUid: String?,
        contentType: String?,
        title: String?
    ) {
        // All five values may be null and are forwarded unchanged; any checks on them are left to
        // the view model.
        vm.onStartPlaybackByUrlClick(
            requireActivity() as AppCompatActivity,
            url,
            contentId,
            contentUid,
            contentType,
            title
        )
    }
}
