/*
 * Shows the people credited on a content item as a vertical stack of horizontal rows, one row for
 * each role that has entries. It reads the item from the ContentDetailViewModel shared with the
 * host activity and rebuilds every row each time that value changes. When all six role lists are
 * null or empty, it hides the view that contains this fragment instead. Clicks on the expand
 * controls and on a person go to the host activity through IContentDetail, which is held only
 * between onAttach and onDetach.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentContentDetailCastBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.Cast
import ru.zallalin.androidmobile.models.api_models.CastType
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.content_detail.IContentDetail
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.ContentDetailCastRowAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels.ContentDetailViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper

/**
 * Implements the cast row listener so that each row adapter built below can report clicks back to
 * this fragment.
 */
class ContentDetailCastFragment :
    Fragment(R.layout.fragment_content_detail_cast),
    ContentDetailCastRowAdapter.IContentDetailCastListener {

    companion object {
        /**
         * Takes no arguments because all data comes from the view model shared with the activity.
         */
        fun newInstance(): ContentDetailCastFragment {
            return ContentDetailCastFragment()
        }
    }

    // region Базовые переменные
    // ==========================================================================================
    private var listener: IContentDetail? = null
    /**
     * Scoped to the activity, so this fragment sees the same instance and content as the activity
     * and its other fragments.
     */
    private val viewModel by activityViewModels<ContentDetailViewModel>()
    /**
     * The binding is read from the fragment's view, so it is only usable while that view exists.
     */
    private val viewBinding by viewBinding(FragmentContentDetailCastBinding::bind)
    // ==========================================================================================
    // endregion

    // region Lifecycle
    // ==========================================================================================
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement IContentDetail, listener stays null and every click
        // handler below quietly does nothing.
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

        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed, which
        // keeps the binding access in fillItems valid. A null value is skipped and leaves the
        // current rows on screen.
        viewModel.content.observe(viewLifecycleOwner) { it?.let { fillItems(it) } }
    }
    // ==========================================================================================
    // endregion

    // region Приватные методы
    // ==========================================================================================
    private fun haveAnyCast(content: ContentItem): Boolean {
        // Checks the same six getters that fillItems uses, so a true result means at least one row
        // will be added.
        return content.getCast().isNullOrEmpty().not()
                || content.getDirectors().isNullOrEmpty().not()
                || content.getOperators().isNullOrEmpty().not()
                || content.getProducers().isNullOrEmpty().not()
                || content.getWriters().isNullOrEmpty().not()
                || content.getComposers().isNullOrEmpty().not()
    }

    private fun fillItems(content: ContentItem) {
        val haveAnyCast = haveAnyCast(content)
        if (haveAnyCast.not()) {
            (view?.parent as? View)?.visibility = View.GONE
            return
        }

        (view?.parent as? View)?.visibility = View.VISIBLE
        viewBinding.expandButton.root.visibility = View.VISIBLE
        viewBinding.expandButton.root.setOnClickListener { listener?.expandCast() }
        viewBinding.expandTitle.setOnClickListener { listener?.expandCast() }

        // The observer can fire more than once, so old rows are cleared first to avoid adding
        // duplicates on every update.
        viewBinding.castListLayout.removeAllViews()
        with(viewBinding.castListLayout) {
            // Rows are added in a fixed order: main, director, operator, producer, writer,
            // composer. For example, three cast entries and one writer give two rows, MAIN then
            // WRITER.
            if (content.getCast().isNullOrEmpty().not()) addView(buildCastRowView(CastType.MAIN, content.getCast()!!))
            if (content.getDirectors().isNullOrEmpty().not()) addView(buildCastRowView(CastType.DIRECTOR, content.getDirectors()!!))
            if (content.getOperators().isNullOrEmpty().not()) addView(buildCastRowView(CastType.OPERATOR, content.getOperators()!!))
            if (content.getProducers().isNullOrEmpty().not()) addView(buildCastRowView(CastType.PRODUCER, content.getProducers()!!))
            if (content.getWriters().isNullOrEmpty().not()) addView(buildCastRowView(CastType.WRITER, content.getWriters()!!))
            if (content.getComposers().isNullOrEmpty().not()) addView(buildCastRowView(CastType.COMPOSER, content.getComposers()!!))
        }
    }

    private fun buildCastRowView(type: CastType, items: List<Cast>): View {
        // Passing the container with attachToRoot false gives the row the container's layout
        // params, while the caller adds it itself through addView.
        val view =
            LayoutInflater.from(context).inflate(R.layout.rv_item_content_detail_cast_row, viewBinding.castListLayout, false)
        val rowTitleTextview = view.findViewById<AppCompatTextView>(R.id.row_title_textview)
        val rowCastRecyclerview = view.findViewById<RecyclerView>(R.id.row_cast_recyclerview)

        // The title is a plural form chosen by the number of people in the row. For example,
        // items.count() of 1 picks the singular form from the plural resource for this type.
        rowTitleTextview.text = localizationHelper.getPluralByResId(type.pluralId, items.count())
        val snapHelper = StartSnapHelper()

        rowCastRecyclerview.layoutManager =
            LinearLayoutManager(rowCastRecyclerview.context, LinearLayoutManager.HORIZONTAL, false)
        // Each row gets its own adapter over its own list, and all of them share this fragment as
        // the click listener.
        rowCastRecyclerview.adapter = ContentDetailCastRowAdapter(items, this)

        // Every row view is newly inflated, so each RecyclerView gets exactly one outer and one
        // inner spacing decoration.
        rowCastRecyclerview.addItemDecoration(
            LeftRightOuterSpacingDecorator(
                rowCastRecyclerview.resources.getDimensionPixelSize(R.dimen.content_detail_outer_spacing),
                rowCastRecyclerview.resources.getDimensionPixelSize(R.dimen.content_detail_outer_spacing)
            )
        )
        rowCastRecyclerview.addItemDecoration(
            LeftRightInnerSpacingDecorator(
                rowCastRecyclerview.resources.getDimensionPixelSize(R.dimen.content_detail_series_inner_spacing)
            )
        )

        snapHelper.attachToRecyclerView(rowCastRecyclerview)
        return view
    }
    // ==========================================================================================
    // endregion

    // region Интерфейсы и коллбэки
    // ==========================================================================================
    override fun onCastClick(cast: Cast?) {
        // The possibly null Cast is passed to the host unchanged.
        listener?.showCastDetails(cast)
    }
    // ==========================================================================================
    // endregion
}
