/*
 * Shows trending showcase items in a grid and hands taps on them to the host activity. The host is
 * kept as listener from onAttach to onDetach, and only if it implements
 * IMainSearchTrendingLineListener. onViewCreated sets the header and observes the activity-scoped
 * view model. Each non-null result gets a TrendingContentAdapter that calls back into onItemClick,
 * which forwards to openContent.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.databinding.FragmentTrendingContentLineDetailBinding
import ru.zallalin.androidmobile.ui.activities.main.search.adapters.OnItemClickListener
import ru.zallalin.androidmobile.ui.activities.main.search.adapters.TrendingContentAdapter
import ru.zallalin.androidmobile.ui.activities.main.search.viewmodel.MainSearchViewModel
import ru.zallalin.androidmobile.ui.elements.GridSpacingFullItemDecoration

class MainSearchTrendingLineFragment : Fragment(), OnItemClickListener {

    private var listener: IMainSearchTrendingLineListener? = null
    /**
     * Scoped to the activity, so this is the same instance that other fragments of this activity
     * get.
     */
    private val viewModel: MainSearchViewModel by activityViewModels()
    /**
     * BIND only binds an existing view, so it relies on onCreateView inflating
     * fragment_trending_content_line_detail first.
     */
    private val viewBinding: FragmentTrendingContentLineDetailBinding by viewBinding(CreateMethod.BIND)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that doesn't implement the interface leaves listener null, and item taps then do
        // nothing.
        if (context is IMainSearchTrendingLineListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_trending_content_line_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.header.titleView.text = getString(R.string.title_nothing_found)
        viewBinding.header.backButton.setOnClickListener {
            // Routed through the activity's back dispatcher, so registered back callbacks handle
            // it like a system back press.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; a null
        // emission is ignored and leaves the current list unchanged.
        viewModel.buildTrendingLineContent().observe(viewLifecycleOwner) { data ->
            if (data == null) return@observe

            viewBinding.trendingLineRecyclerview.adapter = TrendingContentAdapter(data, this)
            // Read from resources, so the column count can vary by configuration; the decoration
            // gets it too, so spacing follows the columns.
            val spanCount = this.resources.getInteger(R.integer.span_count_line_detail)
            viewBinding.trendingLineRecyclerview.apply {
                setHasFixedSize(true)
                layoutManager = GridLayoutManager(context, spanCount)
                addItemDecoration(GridSpacingFullItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.line_detail_inner_margin),
                    resources.getDimensionPixelSize(R.dimen.line_detail_inner_margin),
                    spanCount))
            }
        }
    }

    override fun onItemClick(item: ShowcaseItem) {
        listener?.openContent(item)
    }

    interface IMainSearchTrendingLineListener { fun openContent(item: ShowcaseItem) }

    companion object {
        fun newInstance(): MainSearchTrendingLineFragment {
            return MainSearchTrendingLineFragment()
        }
    }
}
