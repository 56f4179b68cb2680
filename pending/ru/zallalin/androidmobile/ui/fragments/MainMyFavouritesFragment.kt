/*
 * Shows the favourites of the profile in App.sp.profileId as a vertical list, or an empty-page
 * view when there are none. In onViewCreated the network client's favourites are observed, each
 * ContentItem is mapped to a ShowcaseItem, and the list is pushed into a fragment-scoped
 * MainMyStartViewModel. The fragment also observes that view model and redraws the RecyclerView
 * from it. The adapter reports clicks back through IFavouritesClickListener: removal goes to the
 * view model, and opening an item starts a detail activity chosen by its type.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.view_models.MainMyStartViewModel
import ru.zallalin.androidmobile.ui.activities.CollectionDetailActivity
import ru.zallalin.androidmobile.ui.activities.ContentDetailActivity
import ru.zallalin.androidmobile.ui.adapters.FavouritesProductRowAdapter
import ru.zallalin.androidmobile.ui.adapters.IFavouritesClickListener
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag
import ru.zallalin.androidmobile.ui.elements.MainMyCollectionDecoration

class MainMyFavouritesFragment : FrBasic(), IFavouritesClickListener {

    // view models
    private var vmFavourites: MainMyStartViewModel? = null

    // adapters
    private var favouritesAdapter: FavouritesProductRowAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_main_my_favourites, container, false)
    }

    override fun getCurrentEnumFragmentTag(): EnumFragmentTag {
        return EnumFragmentTag.FR_START_FILM_FAVORITES
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // настроить linear RecyclerView vertical
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // назначить декоратор RecyclerView
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(
            MainMyCollectionDecoration(
                resources.getDimensionPixelSize(R.dimen.main_my_content_top_bottom_padding),
                resources.getDimensionPixelSize(R.dimen.main_my_content_start_end_padding)
            )
        )

        // создать адаптер RecyclerView
        favouritesAdapter = FavouritesProductRowAdapter(null, this)

        // установить параметры RecyclerView
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = favouritesAdapter

        // информация об экране
        screenInfo = ScreenInfo(
            EnumScreenType.FAVOURITES,
            EnumScreenAttribute.FAVORITES.nameString,
            App.referer_screen_info
        )

        // отобразить данные
        App.networkClient.getFavourites(App.sp.profileId)
            .observe(viewLifecycleOwner, Observer {
                fillData(it)
            })

        // инициализировать View Model'и
        vmFavourites = ViewModelProvider(this).get(MainMyStartViewModel::class.java)

        // зарегистрировать обработчики View Model'ей
        vmFavourites?.favourites?.observe(
            viewLifecycleOwner,
            Observer<ArrayList<ShowcaseItem>> { information ->
                updateRecyclerView(information)
            })
    }

    /**
     * A null or empty list shows empty_view and hides the list, but leaves the adapter's old rows
     * in place. A list of 3 items makes the list visible and hands all 3 to the adapter, then
     * redraws every row.
     */
    private fun updateRecyclerView(information: ArrayList<ShowcaseItem>?) {
        if (information.isNullOrEmpty()) {
            // запустить отображение пустой страницы
            requireView().findViewById<View>(R.id.empty_view).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
        } else {
            // запустить отображение списка
            requireView().findViewById<View>(R.id.empty_view).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility =
                View.VISIBLE
            // вставить список в адаптер
            favouritesAdapter?.setData(information)
            favouritesAdapter?.notifyDataSetChanged()
        }
    }

    private fun fillData(data: ArrayList<ContentItem>?) {
        // A null response stays null, because data?.map yields null, and is passed to
        // setFavourites unchanged.
        vmFavourites?.setFavourites(data?.map { it.toShowcaseItem() })
    }

    companion object {

        /**
         * Takes no arguments, because the fragment needs no input to build its list.
         */
        fun newInstance(): MainMyFavouritesFragment {
            return MainMyFavouritesFragment()
        }
    }

    override fun onRemoveFavourites(item: ShowcaseItem?) {
        // A null item sends a null id.
        vmFavourites?.removeFavourites(item?.id)
    }

    override fun onShowcaseItemClick(item: ShowcaseItem?) {
        // A null item or null type opens nothing. Types other than the three below are ignored.
        item?.type?.let {
            when (it) {
                ShowcaseItem.ShowcaseItemType.Product -> {
                    startActivity(ContentDetailActivity.newIntent(requireContext(), item))
                }
                ShowcaseItem.ShowcaseItemType.Collection -> {
                    startActivity(CollectionDetailActivity.newIntent(requireContext(), item))
                }
                // Opens the same detail screen as Product, with the extra true argument.
                ShowcaseItem.ShowcaseItemType.ContinueWatching -> {
                    startActivity(
                        ContentDetailActivity.newIntent(
                            requireContext(),
                            item,
                            true
                        )
                    )
                }
                else -> {}
            }
        }
    }


}
