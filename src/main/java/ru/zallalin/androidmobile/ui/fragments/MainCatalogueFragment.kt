/*
 * Lists the genre catalogue and opens the genre screen for a tapped genre. Genres come from
 * `genresNew` on a cabinet view model scoped to this fragment rather than to the activity. One
 * adapter is built in `initList`, and each emitted list is pushed into it before it is attached to
 * the recycler view.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.models.api_models.GenresModel
import ru.zallalin.androidmobile.models.view_models.VmActivityCabinet
import ru.zallalin.androidmobile.ui.activities.ActivityGenre
import ru.zallalin.androidmobile.ui.adapters.RaGenresNew
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag

class MainCatalogueFragment : FrBasic() {
    private val vmCabinet: VmActivityCabinet by lazy {
        // Scoped with `this`, so this instance is not shared with the activity or with other
        // fragments.
        ViewModelProvider(this).get(VmActivityCabinet::class.java)
    }
    /**
     * Created once per view in `initList` and reused across emissions.
     */
    var adapter: RaGenresNew? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_catalogue, container, false)
    }

    override fun getCurrentEnumFragmentTag(): EnumFragmentTag = EnumFragmentTag.FR_MAIN_CATALOG

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenInfo = ScreenInfo(EnumScreenType.GENRE, EnumScreenAttribute.GENRES.getNameString(), App.referer_screen_info)
        requireView().findViewById<AppCompatTextView>(R.id.title_text_view).setText(R.string.main_catalogue_title)
        initList()
    }

    private fun initList() {
        requireView().findViewById<RecyclerView>(R.id.list_genres).setHasFixedSize(true)
        // The click callback starts `ActivityGenre` for the selected genre from the hosting
        // activity.
        adapter = RaGenresNew{genre: GenresModel ->
            requireActivity().startActivity(ActivityGenre.newIntent(requireContext(), genre))
        }

        vmCabinet.genresNew.observe(viewLifecycleOwner, object : Observer<List<GenresModel>> {
            override fun onChanged(t: List<GenresModel>) {
                adapter?.run {
                    // Replaces the adapter's genre list with the full emitted list.
                    genres = t
                }
                // Reassigned on every emission. The first emission is what attaches the adapter,
                // so the list stays empty until data arrives.
                requireView().findViewById<RecyclerView>(R.id.list_genres).adapter = adapter

            }

        })
    }

    companion object {
        fun newInstance(): MainCatalogueFragment {
            return MainCatalogueFragment()
        }
    }

}
