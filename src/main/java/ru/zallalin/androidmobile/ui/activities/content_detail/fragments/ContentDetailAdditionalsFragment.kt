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
import ru.zallalin.androidmobile.databinding.FragmentContentDetailAdditionalsBinding
import ru.zallalin.androidmobile.models.api_models.AdditionalContent
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.content_detail.IContentDetail
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.ContentDetailAdditionalsListAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail.models.AdditionalDataType
import ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels.ContentDetailViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper

/**
 * The trailers row of the content card: the additional videos of the content in the shared view
 * model; the expand button opens the full list.
 */
class ContentDetailAdditionalsFragment :
    Fragment(R.layout.fragment_content_detail_additionals),
    ContentDetailAdditionalsListAdapter.IAdditionalsListAdapterListener {

    companion object {
        fun newInstance() = ContentDetailAdditionalsFragment()
    }

    private val viewModel: ContentDetailViewModel by activityViewModels()
    private val viewBinding by viewBinding(FragmentContentDetailAdditionalsBinding::bind)

    private var listener: IContentDetail? = null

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
        viewModel.content.observe(viewLifecycleOwner) { it?.let { fillItems(it) } }
    }

    private fun fillItems(content: ContentItem) {
        val data = content.additional_content
        if (data.isNullOrEmpty()) {
            (view?.parent as? View)?.visibility = View.GONE
            return
        }
        (view?.parent as? View)?.visibility = View.VISIBLE
        with(viewBinding) {
            expandButton.root.visibility = View.VISIBLE
            expandButton.root.setOnClickListener { listener?.expandAdditionals() }
            expandTitle.setOnClickListener { listener?.expandAdditionals() }

            val rv = additionalsRecyclerview
            rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.HORIZONTAL, false)
            rv.adapter = ContentDetailAdditionalsListAdapter(data, content.isPreview, this@ContentDetailAdditionalsFragment)
            if (rv.itemDecorationCount == 0) {
                rv.addItemDecoration(
                    LeftRightOuterSpacingDecorator(
                        rv.resources.getDimensionPixelSize(R.dimen.content_detail_outer_spacing),
                        rv.resources.getDimensionPixelSize(R.dimen.content_detail_outer_spacing)
                    )
                )
                rv.addItemDecoration(
                    LeftRightInnerSpacingDecorator(
                        rv.resources.getDimensionPixelSize(R.dimen.content_detail_series_inner_spacing)
                    )
                )
                StartSnapHelper().attachToRecyclerView(rv)
            }
        }
    }

    override fun onAdditionalItemClick(content: AdditionalContent, isPreview: Boolean?) {
        listener?.startWatchAdditional(content, if (isPreview == true) AdditionalDataType.PROMO else AdditionalDataType.OTHER)
    }
}
