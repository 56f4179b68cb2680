/*
 * Shows the cast of the item held in the activity-scoped ContentDetailViewModel as a vertical list
 * under a back header. The header is set once when the view is created. The list is rebuilt from
 * each non-null value the view model emits. Cast taps reach onCastClick from the adapter and are
 * forwarded to the host activity when it implements IContentDetail.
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

import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentContentDetailCastExpandedBinding
import ru.zallalin.androidmobile.models.api_models.Cast
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.content_detail.IContentDetail
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.ContentDetailCastExpandedListAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.ContentDetailCastRowAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels.ContentDetailViewModel

class ContentDetailCastExpandedFragment
    : Fragment(R.layout.fragment_content_detail_cast_expanded),
    ContentDetailCastRowAdapter.IContentDetailCastListener
{
    companion object {
        fun newInstance(): ContentDetailCastExpandedFragment = ContentDetailCastExpandedFragment()
    }

    private val viewModel: ContentDetailViewModel by activityViewModels()
    private val viewBinding: FragmentContentDetailCastExpandedBinding by viewBinding()

    // Non-null only between onAttach and onDetach and only for an IContentDetail host; taps made
    // while it is null do nothing.
    private var listener: IContentDetail? = null

    //-- Lifecycle methods --//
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

        // The header needs no content data, so it is set before observing and is not redone on
        // each emission.
        updateHeader()

        // Null emissions are skipped, so the list keeps whatever adapter it had from the last
        // non-null item.
        viewModel.content.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                fillItems(data)
            }
        }
    }


    //-- Private methods --//
    private fun updateHeader() {
        viewBinding.headerLayout.run {
            backButton.setOnClickListener { activity?.onBackPressed() }
            titleTextview.text = localizationHelper.getStringByResId(R.string.content_detail_trailers_block_cast)
        }
    }

    private fun fillItems(content: ContentItem) {
        viewBinding.castRecyclerview.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The adapter gets the whole ContentItem rather than a cast list, and a fresh adapter
            // replaces the old one on each emission.
            adapter = ContentDetailCastExpandedListAdapter(content, this@ContentDetailCastExpandedFragment)
        }
    }


    //-- Listener methods --//
    override fun onCastClick(cast: Cast?) {
        // A null cast is passed on unchanged; handling it is left to the host.
        listener?.showCastDetails(cast)
    }

}
