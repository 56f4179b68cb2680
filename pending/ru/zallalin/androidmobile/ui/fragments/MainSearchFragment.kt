/*
 * Runs a search screen. About once a second, the text in the input field is copied into the query
 * of a view model scoped to the activity. The query observer turns each changed query into a new
 * search request, and its results replace the popular-query list. Tapping a popular query writes
 * it back into the input, so the next poll sends it as the query. The view model can also push
 * text into the input through a LiveData that the fragment clears after each use. Polling runs
 * only between onResume and onPause.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock
import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.view_models.VmActivityCabinet
import ru.zallalin.androidmobile.ui.activities.ContentDetailActivity
import ru.zallalin.androidmobile.ui.adapters.IRaSearchPopular
import ru.zallalin.androidmobile.ui.adapters.ISearchResultsListener
import ru.zallalin.androidmobile.ui.adapters.RaSearchPopularNew
import ru.zallalin.androidmobile.ui.adapters.RaSearchResultsNew
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag
import ru.zallalin.androidmobile.ui.elements.LastBottomItemDecoration
import ru.zallalin.androidmobile.utils.UtilWithContext

class MainSearchFragment : FrBasic(), IRaSearchPopular, ISearchResultsListener {
    /**
     * Polling interval in milliseconds. A typed query reaches the view model at most about one
     * second later.
     */
    private val DELAY: Long = 1000
    /**
     * Starts empty, so the first empty query counts as unchanged and falls through to the
     * popular-list check.
     */
    var currentQuery: String = ""
    /**
     * Self-rescheduling poll task. It is created again in every onResume and removed in onPause.
     */
    private var searchRunnable: Runnable? = null
    /**
     * Kept only so its observers can be detached when the query changes. Without this, results of
     * an older search could overwrite newer ones.
     */
    private var searchResults: androidx.lifecycle.LiveData<*>? = null
    override fun getCurrentEnumFragmentTag(): EnumFragmentTag {
        return EnumFragmentTag.FR_SEARCH
    }

    companion object {
        fun newInstance(): MainSearchFragment {
            return MainSearchFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_main_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatTextView>(R.id.title_text_view).setText(R.string.main_search_title)
        // screenInfo must be set before the experiment handler receives it on the next line.
        screenInfo = ScreenInfo(EnumScreenType.SEARCH, EnumScreenAttribute.SEARCH.nameString, App.referer_screen_info)
        App.expHandler.activateExperimentByScreen(this,screenInfo)
        initListPopularSearch()
        initListResultSearch()
        initEditSearch()
    }

    private fun initListPopularSearch(){
        requireView().findViewById<RecyclerView>(R.id.rv_popular_search).layoutManager =  LinearLayoutManager(requireContext())
        // Each non-null update rebuilds the adapter and switches back to the popular view.
        vmCabinet.getPopularSearchesNew().observe(viewLifecycleOwner, androidx.lifecycle.Observer { items ->
            if (items != null){
                val rspn = RaSearchPopularNew(items.popular_queries, this)
                requireView().findViewById<RecyclerView>(R.id.rv_popular_search).adapter = rspn
                showPopular()
            }
        })
    }

    private fun initListResultSearch(){
        requireView().findViewById<RecyclerView>(R.id.rv_search_result).layoutManager =  LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_search_result).addItemDecoration(
            LastBottomItemDecoration(requireContext())
        )
        vmCabinet.query.observe(viewLifecycleOwner, androidx.lifecycle.Observer { items ->
            if (items != null) {
                // The poll posts the same text every second, so this check keeps the search from
                // repeating. Typing "cat" and then waiting sends one request, not one per second.
                if (items!=currentQuery){
                    currentQuery = items
                    searchResults?.removeObservers(viewLifecycleOwner)
                    searchResults = null

                    // Search is only requested for queries longer than two characters
                    if(items.length > 0 &&  (items.length)>2 ) {
                        // Each new query observes a fresh result LiveData in place of the previous
                        // one; results are rendered only while the view lifecycle is alive, and the
                        // last two arguments are passed as 100 and 0.
                        val liveResults = vmCabinet.postSearchNew(items,100,0)
                        searchResults = liveResults
                        liveResults.observe(viewLifecycleOwner, androidx.lifecycle.Observer { results ->
                            if (results != null) {
                                requireView().findViewById<LinearLayoutBlock>(R.id.ll_popular).visibility = View.GONE
                                requireView().findViewById<RecyclerView>(R.id.rv_search_result).visibility = View.VISIBLE
                                val rsrn = RaSearchResultsNew(results, this)
                                requireView().findViewById<RecyclerView>(R.id.rv_search_result).adapter = rsrn
                                // Non-empty results hide the empty view. Empty results for a
                                // non-empty query show it. A query that has become null or empty
                                // by now shows the popular list instead.
                                if (results.isNotEmpty() && vmCabinet.query.value != null && vmCabinet.query.value != "") {
                                    requireView().findViewById<TextView>(R.id.empty_view).visibility = View.GONE
                                } else if (vmCabinet.query.value != null && vmCabinet.query.value != "") {
                                    requireView().findViewById<TextView>(R.id.empty_view).visibility = View.VISIBLE
                                } else {
                                    showPopular()
                                }
                            }
                        })
                        return@Observer
                    }else{
                        // One- and two-character queries such as "ca" show popular queries rather
                        // than searching.
                        showPopular()
                        return@Observer
                    }
                }
            }
            // Reached for a null query or an unchanged one. Only a null or empty query switches to
            // the popular list.
            if (items == null || items == ""){
                showPopular()
            }
        })
    }
    private fun initEditSearch(){
        requireView().findViewById<TextInputLoggerable>(R.id.input_search).requestFocus()
        vmCabinet.setQueryInEditText.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            if(it!=null){
                requireView().findViewById<TextInputLoggerable>(R.id.input_search).setText(it)
                // Resetting the value consumes it, so the text is applied once. The null this sets
                // is ignored by the check above.
                vmCabinet.setQueryInEditText.value = null
            }
        })
    }

    internal fun showPopular() {
        requireView().findViewById<LinearLayoutBlock>(R.id.ll_popular).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rv_search_result).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.empty_view).visibility = View.GONE
    }

    override fun onItemPopularQuerySelected(textSearch: String) {
        // Sets only the text. The search starts when the next poll posts it as the query.
        requireView().findViewById<TextInputLoggerable>(R.id.input_search).setText(textSearch)
    }

    /**
     * A null item is passed on as a null showcase item.
     */
    override fun onItemClickListener(item: ContentItem?) {
        startActivity(
            ContentDetailActivity.newIntent(
                requireContext(),
                item?.toShowcaseItem()
            )
        )
    }

    /**
     * Scoped to the activity, so other code using the same activity shares this query and these
     * results. It is created lazily on first use in onViewCreated.
     */
    internal val vmCabinet: VmActivityCabinet by lazy {
        ViewModelProvider(this.requireActivity()).get(VmActivityCabinet::class.java)
    }
    private fun runSearch(){
        // postValue delivers on the main thread later, so the observer sees the trimmed text after
        // this call returns.
        vmCabinet.query.postValue(
            requireView().findViewById<TextInputLoggerable>(R.id.input_search).text.trim().toString()
        )
        // Schedules this runnable again, which keeps the loop running until removeCallbacks stops
        // it.
        view?.postDelayed(searchRunnable, DELAY)
    }
    override fun onPause() {
        super.onPause()
        UtilWithContext(requireContext()).hideKeyboard()
        // Stops the polling loop while the fragment is paused.
        view?.removeCallbacks(searchRunnable)
    }

    override fun onResume() {
        super.onResume()
        searchRunnable = Runnable { runSearch() }
        // The first poll runs DELAY milliseconds after the fragment resumes.
        view?.postDelayed(searchRunnable, DELAY)
    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<TextInputLoggerable>(R.id.input_search).clearFocus()
    }
}
