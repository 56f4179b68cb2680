/*
 * Shows a person's filmography as a grid inside the content detail screen. The person comes from
 * the fragment arguments written by newInstance, and the list comes from the activity-scoped
 * ContentDetailViewModel. The fragment fills the header, observes the filmography and then shows
 * either the grid or an empty-state layout. The main-page button and the grid's item clicks go
 * through the host activity, but only if that activity implements Listener.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentContentDetailCastFilmographyExpandedBinding
import ru.zallalin.androidmobile.models.api_models.Cast
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.ContentDetailCastFilmographyListAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels.ContentDetailViewModel
import ru.zallalin.androidmobile.ui.elements.GridInnerSpacingDecorator

class ContentDetailCastFilmographyExpandedFragment
    : FragmentLoggerable(R.layout.fragment_content_detail_cast_filmography_expanded)
    , ContentDetailCastFilmographyListAdapter.ISimilarsListAdapterListener {
    private val viewBinding: FragmentContentDetailCastFilmographyExpandedBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: ContentDetailViewModel by activityViewModels()

    // Read from the arguments on every access rather than cached, so it is null if the fragment
    // was built without newInstance or was given a null cast.
    private val cast: Cast?
        get() = arguments?.getParcelable(EXTRA_CAST)

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host implements Listener; otherwise the main-page
        // button and item clicks do nothing, because each call goes through a safe call.
        if (context is Listener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference stops button and item clicks from reaching an activity that is no
        // longer attached.
        listener = null
    }

    override fun initScreenInfo() {
        // The alias stays null when no cast was passed.
        screenInfo = (ScreenInfo(ScreenInfo.ScreenType.PERSON, cast?.alias))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navigateToMain()
        updateHeader(cast)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so fillItems
        // never touches a binding that is gone.
        viewModel.getPersonFilmography(cast).observe(viewLifecycleOwner) { fillItems(it) }
    }

    private fun updateHeader(cast: Cast?) = with(viewBinding.headerLayout) {
        backButton.setOnClickListener { activity?.onBackPressed() }
        titleTextview.text = cast?.name
        contentDetailHeader.contentDescription = cast?.alias
    }

    private fun fillItems(items: List<ContentItem>?) {
        // A null list and an empty list both count as no filmography.
        if (items.isNullOrEmpty()) showEmptyList()
        else {
            showFilmographyList()
            viewBinding.filmographyRecyclerview.apply {
                // The same span count goes to the layout manager and to the decorator, so the
                // spacing lines up with the columns.
                val spanCount = resources.getInteger(R.integer.content_details_cast_filmography_span_count)
                this.layoutManager = GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
                this.adapter = ContentDetailCastFilmographyListAdapter(items, this@ContentDetailCastFilmographyExpandedFragment)
                addItemDecoration(
                    GridInnerSpacingDecorator(
                        spacing = resources.getDimensionPixelSize(R.dimen.content_detail_cast_filmography_grid_spacing),
                        spanCount = spanCount
                    )
                )
            }
        }
    }

    private fun showEmptyList() = with(viewBinding) {
        filmographyList.visibility = View.GONE
        emptyListLayout.visibility = View.VISIBLE
    }

    private fun showFilmographyList() = with(viewBinding) {
        emptyListLayout.visibility = View.GONE
        filmographyList.visibility = View.VISIBLE
    }

    private fun navigateToMain() = with(viewBinding) {
        mainPageButton.setOnClickListener { listener?.openMain() }
    }

    // ----- COMPANION -----
    companion object {
        private const val EXTRA_CAST = "EXTRA_CAST"
        /**
         * Passing the cast as a Parcelable argument lets it survive when the system recreates the
         * fragment, which constructor parameters would not.
         */
        fun newInstance(cast: Cast?): ContentDetailCastFilmographyExpandedFragment {
            return ContentDetailCastFilmographyExpandedFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_CAST, cast)
                }
            }
        }
    }

    // ----- INTERFACE: Adapter -----
    override fun onContentClick(contentItem: ContentItem) {
        // Passes the adapter's item click on to the host activity.
        listener?.openContent(contentItem)
    }

    // ----- INTERFACE: Listener -----
    interface Listener {
        fun openMain()

        fun openContent(contentItem: ContentItem)
    }
}
