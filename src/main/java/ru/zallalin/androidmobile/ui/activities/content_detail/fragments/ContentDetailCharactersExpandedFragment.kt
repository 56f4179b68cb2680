/*
 * Shows the characters of a content item in a single horizontal list, under a header with a back
 * button and a localized title. The header is set up once when the view is created. After that,
 * the list is configured again every time the shared ContentDetailViewModel publishes a content
 * value. Clicks on a character go to the host activity through IContentDetail, which is held only
 * between onAttach and onDetach.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentContentDetailCharactersExpandedBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.Cast
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.content_detail.IContentDetail
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.ContentDetailCastRowAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.ContentDetailCharactersExpandedListAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels.ContentDetailViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator

class ContentDetailCharactersExpandedFragment :
    Fragment(R.layout.fragment_content_detail_characters_expanded),
    ContentDetailCastRowAdapter.IContentDetailCastListener {

    companion object {
        fun newInstance(): ContentDetailCharactersExpandedFragment {
            return ContentDetailCharactersExpandedFragment()
        }
    }

    // region Базовые переменные
    // ==========================================================================================
    private var listener: IContentDetail? = null
    /**
     * Shared with the activity, so this fragment shows the same item that the other detail
     * fragments show.
     */
    private val viewModel by activityViewModels<ContentDetailViewModel>()
    private val viewBinding by viewBinding(FragmentContentDetailCharactersExpandedBinding::bind)
    // ==========================================================================================
    // endregion

    // region Lifecycle
    // ==========================================================================================
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without an IContentDetail host, listener stays null and character clicks are ignored.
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

        // The header does not depend on content, so it is set before observing and is shown even
        // before any item arrives.
        updateHeader()
        // Null values are skipped, and the view lifecycle scope keeps fillItems from running after
        // the view is gone.
        viewModel.content.observe(viewLifecycleOwner) { it?.let { fillItems(it) } }
    }
    // ==========================================================================================
    // endregion

    // region Приватные методы
    // ==========================================================================================
    private fun updateHeader() {
        with(viewBinding.headerLayout) {
            // Hands back navigation to the activity. If the fragment is detached, activity is null
            // and the click does nothing.
            backButton.setOnClickListener { activity?.onBackPressed() }
            titleTextview.text = localizationHelper.getStringByResId(R.string.content_detail_trailers_block_characters)
        }
    }

    private fun fillItems(content: ContentItem) {
        with(viewBinding.charactersRecyclerview) {
            // The layout manager is replaced on every content update and always lays items out
            // horizontally, from start to end.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(
                LeftRightOuterSpacingDecorator(
                    resources.getDimensionPixelSize(R.dimen.content_detail_outer_spacing),
                    resources.getDimensionPixelSize(R.dimen.content_detail_outer_spacing)
                )
            )
            addItemDecoration(
                LeftRightInnerSpacingDecorator(
                    resources.getDimensionPixelSize(R.dimen.content_detail_series_inner_spacing)
                )
            )

            // Builds a new adapter from the item's character list and uses this fragment as the
            // listener, so clicks reach onCastClick.
            adapter = ContentDetailCharactersExpandedListAdapter(
                items = content.getCharactersList(),
                listener = this@ContentDetailCharactersExpandedFragment
            )
        }
    }
    // ==========================================================================================
    // endregion

    // region Интерфейсы и коллбэки
    // ==========================================================================================
    override fun onCastClick(cast: Cast?) {
        // Forwards the clicked entry, possibly null, to the host activity's detail screen handler.
        listener?.showCastDetails(cast)
    }
    // ==========================================================================================
    // endregion
}
