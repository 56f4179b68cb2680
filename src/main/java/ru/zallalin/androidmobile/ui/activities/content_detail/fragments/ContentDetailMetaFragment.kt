/*
 * Shows a detail screen's metadata block as label-value rows built from the activity-scoped
 * ContentDetailViewModel. Once the view exists, the fragment observes content and, inside that,
 * contentMeta. Each contentMeta emission rebuilds the row list from both values and hands it to
 * fillItems. fillItems replaces the ContentDetailMetaView children of containerLayout, then
 * updateCollapsed shows or hides rows past the second according to the isCollapsed flag, which the
 * expand and collapse views toggle. The hosting activity is held as an IContentDetail listener
 * between attach and detach.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentContentDetailMetaBinding
import ru.zallalin.androidmobile.helpers.ContentHelper
import ru.zallalin.androidmobile.helpers.ContentHelper.getContentDuration
import ru.zallalin.androidmobile.helpers.ContentHelper.getSeasonsCount
import ru.zallalin.androidmobile.helpers.ContentHelper.getStartEndYears
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.content_detail.IContentDetail
import ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels.ContentDetailViewModel
import ru.zallalin.androidmobile.ui.views.ContentDetailMetaView

class ContentDetailMetaFragment : Fragment(R.layout.fragment_content_detail_meta) {

    companion object {
        fun newInstance(): ContentDetailMetaFragment {
            return ContentDetailMetaFragment()
        }
    }

    private val viewBinding: FragmentContentDetailMetaBinding by viewBinding(CreateMethod.BIND)
    /**
     * activityViewModels scopes the ViewModel to the hosting activity, so this fragment reads the
     * same instance the activity and its other fragments use.
     */
    private val viewModel: ContentDetailViewModel by activityViewModels()


    /**
     * Set only when the attaching context implements IContentDetail, and cleared on detach so the
     * fragment does not hold the activity afterwards.
     */
    private var listener: IContentDetail? = null
    /**
     * Starts collapsed and is not reset by fillItems, so a rebuild of the rows keeps whatever
     * state the user last chose.
     */
    private var isCollapsed = true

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

        // The inner observer reads content from the enclosing lambda, so rows are rebuilt on each
        // contentMeta emission using the content value that was current when that inner observer
        // was registered.
        viewModel.content.observe(viewLifecycleOwner) { content ->
            viewModel.contentMeta.observe(viewLifecycleOwner) { contentMeta ->
                view.visibility = if (content != null) View.VISIBLE else View.GONE
                // Rows are appended in a fixed order: countries, quality, audio, subtitles,
                // genres, years, seasons, duration, original title. A row is added only when its
                // value is non-empty, so which rows land in the first two always-visible positions
                // depends on the data.
                val items: MutableList<Pair<String?, String?>> = mutableListOf()
                content.getOriginCountries().map { it.getTitle() }.takeIf { collection ->
                    collection.isNotEmpty()
                }?.let {
                    items.add(
                        Pair(
                            localizationHelper.getStringByResId(
                                R.string.content_detail_meta_block_countries
                            ),
                            it.joinToString(", ")
                        )
                    )
                }
                contentMeta?.getQuality()?.takeIf { it.isNotBlank() }?.let {
                    // Only the exact value UHD is swapped for a localized label; any other
                    // non-blank quality is shown as received.
                    val quality =
                        if (it == "UHD") getString(R.string.content_detail_meta_block_quality_UHD) else it
                    items.add(
                        Pair(
                            localizationHelper.getStringByResId(R.string.content_detail_meta_block_quality),
                            quality
                        )
                    )
                }
                // Blank titles are dropped before joining, e.g. titles A, blank, B give "A, B"; if
                // none remain the audio row is skipped entirely.
                contentMeta?.getAudios()?.filter { it.title.isNullOrBlank().not() }?.mapNotNull {
                    it.title
                }?.takeIf { it.isNotEmpty() }?.let {
                    items.add(
                        Pair(
                            localizationHelper.getStringByResId(R.string.content_detail_meta_block_audio),
                            it.joinToString(", ")
                        )
                    )
                }
                contentMeta?.getSubtitles()?.filter {
                    it.title.isNullOrBlank().not()
                }?.mapNotNull {
                    it.title
                }?.takeIf { it.isNotEmpty() }?.let {
                    items.add(
                        Pair(
                            localizationHelper.getStringByResId(R.string.content_detail_meta_block_subtitles),
                            it.joinToString(", ")
                        )
                    )
                }
                // Genres follow the same filter-join-skip rule as audio and subtitles.
                content.genres?.filter { it.title.isNullOrBlank().not() }?.mapNotNull {
                    it.title
                }?.takeIf { it.isNotEmpty() }?.let {
                    items.add(
                        Pair(
                            localizationHelper.getStringByResId(R.string.content_detail_meta_block_genres),
                            it.joinToString(", ")
                        )
                    )
                }

                val (startYear, endYear) = content.getStartEndYears()
                startYear?.takeIf { it.isNotBlank() }?.let {
                    // A range is shown only when an end year exists and differs: 2010 and 2015
                    // give "2010 - 2015", while 2010 with 2010 or with null gives "2010".
                    val yearString = if (startYear != endYear && endYear.isNullOrBlank().not()) {
                        "$startYear - $endYear"
                    } else {
                        startYear
                    }
                    items.add(
                        Pair(
                            localizationHelper.getStringByResId(R.string.content_detail_meta_block_year),
                            yearString
                        )
                    )
                }

                val seasonsCount = content.getSeasonsCount()
                // Zero or negative counts produce no seasons row; otherwise the plural resource
                // picks the word form matching the count.
                val seasonsString = if (seasonsCount > 0) {
                    localizationHelper.getPluralByResId(R.plurals.seasons, seasonsCount)
                } else null
                seasonsString?.let {
                    items.add(
                        Pair(
                            localizationHelper.getStringByResId(R.string.content_detail_meta_block_seasons),
                            seasonsString
                        )
                    )
                }

                val contentDuration = content.getContentDuration()
                // A zero or negative duration adds no row; positive values are formatted into
                // hours and minutes by UIHelper.
                if (contentDuration > 0) {
                    items.add(
                        Pair(
                            localizationHelper.getStringByResId(R.string.content_detail_meta_block_duration),
                            UIHelper.getMinutesAndHoursStringForDescription(contentDuration)
                        )
                    )
                }
                content.title_original?.takeIf { it.isNotBlank() }?.let {
                    items.add(
                        Pair(
                            localizationHelper.getStringByResId(R.string.content_detail_meta_block_original_title),
                            it
                        )
                    )
                }
                fillItems(items)
            }
        }
    }

    private fun fillItems(items: List<Pair<String?, String?>>) {
        // Listeners are reassigned on every rebuild; each only sets isCollapsed and reapplies
        // visibility to the current children.
        viewBinding.collapseView.setOnClickListener {
            isCollapsed = true
            updateCollapsed()
        }
        viewBinding.expandView.setOnClickListener {
            isCollapsed = false
            updateCollapsed()
        }

        // Clearing first keeps rows from an earlier emission from stacking up with the new ones.
        viewBinding.containerLayout.removeAllViews()

        for (item in items) {
            ContentDetailMetaView(viewBinding.containerLayout.context).apply {
                setData(item.first, item.second)
                viewBinding.containerLayout.addView(this)
            }
        }
        // Applied after all rows are added so the hide loop in updateCollapsed reaches every new
        // child.
        updateCollapsed()
    }

    // The first two rows are always shown; the rest are hidden while collapsed
    private fun updateCollapsed() {
        val childCount = viewBinding.containerLayout.childCount
        // With two or fewer rows there is nothing to hide, so both toggles are hidden. With 5 rows
        // while collapsed, indices 0 and 1 stay visible, 2 to 4 are hidden and only the expand
        // view shows.
        if (childCount > 2) {
            viewBinding.expandView.isVisible = isCollapsed
            viewBinding.collapseView.isVisible = isCollapsed.not()
            for (i in 2 until childCount) {
                viewBinding.containerLayout.getChildAt(i).isVisible = isCollapsed.not()
            }
        } else {
            viewBinding.expandView.isVisible = false
            viewBinding.collapseView.isVisible = false
        }
    }
}
