/*
 * Shows the additional content of the item held in the activity-scoped ContentDetailViewModel as a
 * vertical list with a back header. onViewCreated observes the view model's content, and each
 * emission stores the item and then rebuilds the header and the list. Item taps come back from the
 * adapter through onAdditionalItemClick. They are passed to the host activity only while it is
 * attached and implements IContentDetail.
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
import ru.zallalin.androidmobile.databinding.FragmentContentDetailAdditionalsExpandedBinding
import ru.zallalin.androidmobile.models.api_models.AdditionalContent
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.content_detail.IContentDetail
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.ContentDetailAdditionalsExpandedListAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.ContentDetailAdditionalsListAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail.models.AdditionalDataType
import ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels.ContentDetailViewModel
import ru.zallalin.androidmobile.ui.elements.TopBotInnerDividerDecorator

class ContentDetailAdditionalsExpandedFragment
    : Fragment(R.layout.fragment_content_detail_additionals_expanded),
    ContentDetailAdditionalsListAdapter.IAdditionalsListAdapterListener
{
    companion object {
        fun newInstance(): ContentDetailAdditionalsExpandedFragment = ContentDetailAdditionalsExpandedFragment()
    }

    private val viewModel: ContentDetailViewModel by activityViewModels()
    private val viewBinding: FragmentContentDetailAdditionalsExpandedBinding by viewBinding()

    // Set in onAttach only when the host implements IContentDetail and cleared in onDetach, so
    // taps made while it is null are dropped.
    private var listener: IContentDetail? = null

    // Latest value from viewModel.content, which fillItems reads; when it is null, fillItems
    // returns without building the list.
    private var content: ContentItem? = null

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

        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. The
        // view model is shared with the activity, so a recreated view receives the current content
        // again.
        viewModel.content.observe(viewLifecycleOwner) { data ->
            content = data
            updateViews()
        }
    }


    //-- Private methods --//
    private fun updateViews() {
        updateHeader()
        fillItems()
    }

    private fun updateHeader() {
        viewBinding.headerLayout.run {
            // The back button delegates to the activity's back handling rather than popping this
            // fragment directly.
            backButton.setOnClickListener { activity?.onBackPressed() }
            titleTextview.text = localizationHelper.getStringByResId(R.string.content_detail_trailers_block_title)
        }
    }

    private fun fillItems() {
        // A null item or a null additional_content list returns here, before the visibility change
        // and before any adapter is set.
        val data = content?.additional_content ?: return

        // The root view is shown only once there is data to list; view can be null, hence the safe
        // call.
        view?.visibility = View.VISIBLE

        viewBinding.additionalsRecyclerview.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // A new adapter is built on every emission from the current list, and isPreview is
            // passed along so each click can report it back.
            adapter = ContentDetailAdditionalsExpandedListAdapter(data, content?.isPreview, this@ContentDetailAdditionalsExpandedFragment)
            context.also {
                val dividerResId = R.drawable.rv_divider_content_detail_seria_expanded
                addItemDecoration(TopBotInnerDividerDecorator(it, dividerResId))
            }
        }
    }


    //-- Listener methods --//
    override fun onAdditionalItemClick(content: AdditionalContent, isPreview: Boolean?) {
        // Only isPreview == true maps to PROMO; false and null both map to OTHER.
        listener?.startWatchAdditional(content, if (isPreview == true) AdditionalDataType.PROMO else AdditionalDataType.OTHER)
    }
}
