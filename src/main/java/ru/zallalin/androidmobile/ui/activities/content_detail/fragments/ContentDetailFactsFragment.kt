/*
 * Shows the current content item's facts as a horizontal list with snapping, as one section of the
 * content detail screen. It observes content in the activity-scoped ContentDetailViewModel and
 * rebuilds the list from facts for each non-null value. When facts is null or empty, it collapses
 * the view that holds this fragment. The list has no click handling of its own.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentContentDetailFactsBinding
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.content_detail.IContentDetail
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.ContentDetailFactsListAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels.ContentDetailViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper

class ContentDetailFactsFragment : Fragment(R.layout.fragment_content_detail_facts) {
    /**
     * Shared with the activity through activityViewModels, so it sees the same content as the
     * other detail sections.
     */
    private val viewModel: ContentDetailViewModel by activityViewModels()

    private val viewBinding by viewBinding(FragmentContentDetailFactsBinding::class.java)

    /**
     * Set only when the host implements IContentDetail, and cleared again in onDetach.
     */
    private var listener: IContentDetail? = null

    companion object {
        fun newInstance() = ContentDetailFactsFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IContentDetail) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Null content
        // is ignored, so the last shown facts stay in place.
        viewModel.content.observe(viewLifecycleOwner) {
            if (it != null) {
                fillItems(item = it)
            }
        }
    }

    /**
     * Runs on every non-null content emission, each time on the same RecyclerView while the view
     * lives.
     */
    private fun fillItems(item: ContentItem) {
        val dataSource = item.facts
        // This changes the parent of the fragment's root view, not the root itself, so the
        // container and anything else in it are hidden too.
        if (dataSource.isNullOrEmpty()) {
            (this.view?.parent as? View)?.visibility = View.GONE
            return
        }
        (this.view?.parent as? View)?.visibility = View.VISIBLE
        with(viewBinding) {
            val recyclerViewLocal = factsRecyclerview
            recyclerViewLocal.layoutManager = LinearLayoutManager(
                recyclerViewLocal.context, RecyclerView.HORIZONTAL, false
            )
            // The outer spacing dimension is passed for both arguments, giving the same value on
            // the left and the right.
            recyclerViewLocal.addItemDecoration(
                LeftRightOuterSpacingDecorator(
                    recyclerViewLocal.resources.getDimensionPixelSize(R.dimen.content_detail_outer_spacing),
                    recyclerViewLocal.resources.getDimensionPixelSize(R.dimen.content_detail_outer_spacing)
                )
            )
            recyclerViewLocal.addItemDecoration(
                LeftRightInnerSpacingDecorator(
                    recyclerViewLocal.resources.getDimensionPixelSize(R.dimen.content_detail_series_inner_spacing)
                )
            )
            // Facts are passed straight to the adapter, with no listener.
            recyclerViewLocal.adapter = ContentDetailFactsListAdapter(dataSource)
            // Because of this check, later calls of fillItems on the same view do not attach a
            // second snap helper.
            if (factsRecyclerview.onFlingListener == null) {
                StartSnapHelper().attachToRecyclerView(factsRecyclerview)
            }
        }
    }

}
