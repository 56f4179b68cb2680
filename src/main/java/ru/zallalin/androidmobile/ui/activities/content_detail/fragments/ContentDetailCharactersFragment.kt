/*
 * Shows the current content item's characters as a horizontal list with snapping, as one section
 * of the content detail screen. It observes content in the ContentDetailViewModel shared with the
 * activity, and on each non-null value rebuilds the list from getCharactersList(). When that list
 * is null or empty, it hides the view that holds this fragment. If the host activity implements
 * IContentDetail, the expand button and title call expandCharacters and cast clicks call
 * showCastDetails, but only between onAttach and onDetach.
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
import ru.zallalin.androidmobile.databinding.FragmentContentDetailCharactersBinding
import ru.zallalin.androidmobile.models.api_models.Cast
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.content_detail.IContentDetail
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.ContentDetailCastRowAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.ContentDetailCharactersListAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels.ContentDetailViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper

class ContentDetailCharactersFragment : Fragment(R.layout.fragment_content_detail_characters),
    ContentDetailCastRowAdapter.IContentDetailCastListener {
    /**
     * activityViewModels gives the same instance the activity and its other fragments use, so
     * content set there reaches this fragment.
     */
    private val viewModel: ContentDetailViewModel by activityViewModels()

    private val viewBinding by viewBinding(FragmentContentDetailCharactersBinding::class.java)

    /**
     * Stays null when the host does not implement IContentDetail; the safe calls then make expand
     * and cast clicks do nothing.
     */
    private var listener: IContentDetail? = null

    companion object {
        fun newInstance() = ContentDetailCharactersFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IContentDetail) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the detached fragment no longer holds a reference to the activity.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed and is
        // registered again in the next onViewCreated. A null value is skipped and leaves the list
        // as it is.
        viewModel.content.observe(viewLifecycleOwner) {
            if (it != null) {
                fillItems(item = it)
            }
        }
    }

    /**
     * Runs on every non-null content emission, so it may run several times on the same view.
     */
    private fun fillItems(item: ContentItem) {
        val dataSource = item.getCharactersList()
        // Visibility is set on the parent of the fragment's root view, so the whole section
        // collapses. If the view or its parent is missing, nothing changes.
        if (dataSource.isNullOrEmpty()) {
            (this.view?.parent as? View)?.visibility = View.GONE
            return
        }
        (this.view?.parent as? View)?.visibility = View.VISIBLE
        with(viewBinding) {
            // Both the button and the title open the full character list through the same listener
            // call.
            expandButton.root.visibility = View.VISIBLE
            expandButton.root.setOnClickListener {
                listener?.expandCharacters()
            }
            expandTitle.setOnClickListener {
                listener?.expandCharacters()
            }
            val recyclerViewLocal = charactersRecyclerview
            recyclerViewLocal.layoutManager = LinearLayoutManager(
                recyclerViewLocal.context, RecyclerView.HORIZONTAL, false
            )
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
            // The fragment is passed as the cast listener, so clicks in the list come back through
            // onCastClick.
            recyclerViewLocal.adapter = ContentDetailCharactersListAdapter(
                dataSource,
                this@ContentDetailCharactersFragment
            )
            // The snap helper is attached only while no fling listener is set. A second fillItems
            // call on the same view therefore does not attach another one.
            if (charactersRecyclerview.onFlingListener == null) {
                StartSnapHelper().attachToRecyclerView(charactersRecyclerview)
            }
        }
    }

    /**
     * Passes the cast on unchanged, even when it is null.
     */
    override fun onCastClick(cast: Cast?) {
        listener?.showCastDetails(cast)
    }
}
