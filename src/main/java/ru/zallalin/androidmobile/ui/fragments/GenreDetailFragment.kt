/*
 * Shows the content of one genre. It takes the genre from the fragment arguments, fetches its rows
 * through the activity-scoped cabinet view model using the genre's URL, and picks a layout from
 * the response. A response with exactly one row is shown as a flat list of that row's items; any
 * other count is shown as ribbons. Both paths first drop entries whose nested item list is empty.
 * Tapping an item opens the content detail activity.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.GenreRowItem
import ru.zallalin.androidmobile.models.api_models.GenresModel
import ru.zallalin.androidmobile.models.view_models.VmActivityCabinet
import ru.zallalin.androidmobile.ui.activities.content_detail.ContentDetailMainActivity
import ru.zallalin.androidmobile.ui.adapters.IRaGenreCardNewListener
import ru.zallalin.androidmobile.ui.adapters.RaGenreListNew
import ru.zallalin.androidmobile.ui.adapters.RaGenreRibbonsNew
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag
import ru.zallalin.androidmobile.ui.elements.LastBottomItemDecoration

class GenreDetailFragment : FrBasic(), IRaGenreCardNewListener {
    /**
     * Lazy and activity-scoped: it is first touched inside `initList`, after the activity exists.
     */
    private val vmCabinet: VmActivityCabinet by lazy {
        ViewModelProvider(requireActivity()).get(VmActivityCabinet::class.java)
    }
    private lateinit var genre: GenresModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments come from `newInstance`. If the fragment is created without them, `genre`
        // stays uninitialised and reading it in `onViewCreated` throws.
        arguments?.let {
            // An argument bundle without the genre parcel fails here with `TypeCastException`.
            genre = it.getParcelable(EXTRA_SELECT_GENRE)
                ?: throw TypeCastException("null cannot be cast to non-null type ru.zallalin.androidmobile.models.api_models.GenresModel")
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_genre_detail, container, false)
    }

    override fun getCurrentEnumFragmentTag(): EnumFragmentTag = EnumFragmentTag.FR_GENRE_DETAILS

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The genre slug becomes the screen attribute, so each genre is tracked as its own screen.
        screenInfo = ScreenInfo(EnumScreenType.GENRE, genre.slug, App.referer_screen_info)
        initList()
    }

    private fun initList() {
        requireView().findViewById<ImageButtonLoggerable>(R.id.back_button).setOnClickListener {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<AppCompatTextView>(R.id.title_text_view).text = genre.title

        requireView().findViewById<RecyclerView>(R.id.list_genre).layoutManager = LinearLayoutManager(requireActivity())
        // Nested scrolling is disabled so the list does not take part in a parent's nested
        // scrolling.
        requireView().findViewById<RecyclerView>(R.id.list_genre).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.list_genre).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.list_genre).addItemDecoration(
            LastBottomItemDecoration(requireActivity()))


        // The row data is keyed by the genre URL and observed for the view's lifetime, so updates
        // stop when the view is destroyed.
        vmCabinet.getGenreNew(genre.url).observe(viewLifecycleOwner, object : Observer<GenreRowItem> {
            override fun onChanged(data: GenreRowItem) {
                if (requireView().findViewById<ProgressBar>(R.id.progress_genre).visibility != View.VISIBLE)
                    requireView().findViewById<ProgressBar>(R.id.progress_genre).visibility = View.VISIBLE
                data?.let {
                    // Example: one row holding items [A, B] gives a flat list of A and B. Zero
                    // rows, two or more rows, or null `items` give ribbons; null `items` gives
                    // ribbons over an empty list.
                    if (it.items != null && it.items.size == 1)
                        requireView().findViewById<RecyclerView>(R.id.list_genre).adapter =
                            RaGenreListNew(this@GenreDetailFragment.getListFilter(it.items[0].items),
                                this@GenreDetailFragment)
                    else requireView().findViewById<RecyclerView>(R.id.list_genre).adapter =
                        RaGenreRibbonsNew(this@GenreDetailFragment.getListFilter(it.items),
                            this@GenreDetailFragment)
                }
                // Hidden at the end of every callback, after the adapter has been replaced.
                requireView().findViewById<ProgressBar>(R.id.progress_genre).visibility = View.GONE
            }

        })
    }

    /**
     * Keeps an item when its nested list is null or non-empty. Example: [A(items=null),
     * B(items=[]), C(items=[x])] returns [A, C]. A null input returns an empty list, never null.
     */
    private fun getListFilter(items: List<ContentItem>?): List<ContentItem> {
        val filteredList = arrayListOf<ContentItem>()
        items?.let {
            it.forEach { item ->
                item.items?.let { i ->
                    if (i.size != 0)
                        filteredList.add(item)
                } ?: run {
                    filteredList.add(item)
                }
            }
        }
        return filteredList
    }

    /**
     * The content item is converted to a showcase item for the detail screen, and false is passed
     * as the third argument.
     */
    override fun onItemSelected(item: ContentItem) {
        startActivity(
            ContentDetailMainActivity.newIntent(
                requireContext(),
                item.toShowcaseItem(),
                false
            )
        )
    }

    companion object {

        /**
         * The bundle key written by `newInstance` and read back in `onCreate`.
         */
        private const val EXTRA_SELECT_GENRE = "genre"

        fun newInstance(genre: GenresModel): GenreDetailFragment {

            val f = GenreDetailFragment()
            val args = Bundle()

            args.putParcelable(EXTRA_SELECT_GENRE, genre)

            f.arguments = args

            return f
        }
    }
}
