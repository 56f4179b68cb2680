/*
 * Shows a player side panel with the series' seasons, the episodes of the chosen season and a row
 * of similar titles, all read from the PlayerViewModel it shares with the host activity. Content,
 * product and similars arrive as LiveData streams and are rendered into three horizontal
 * RecyclerViews. The product is only observed after the current content has arrived, so the
 * episode list always has the playing item's uid. A season tap reloads the episode row through the
 * view model. An episode or similar tap closes the panel by popping the back stack and hands the
 * chosen item to the host's listener.
 */
package ru.zallalin.androidmobile.ui.activities.player.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.databinding.FragmentPlayerSeasonsBinding
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.SeasonSelectorAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail.models.ContentDetailSeriaModel
import ru.zallalin.androidmobile.ui.activities.player.dialogs.PlayerSeasonsEnterDialog.IPlayerSeasonsEnterListener
import ru.zallalin.androidmobile.ui.activities.player.adapters.PlayerSeasonAdapter
import ru.zallalin.androidmobile.ui.activities.player.adapters.PlayerSeasonSimilarsAdapter
import ru.zallalin.androidmobile.ui.activities.player.viewmodels.PlayerViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.elements.FirstStartItemDecoration
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightItemDecoration

/**
 * Season, episode and recommendation panel for the player. The view model is shared with the host
 * activity, and clicks are passed back through the activity's IPlayerSeasonsEnterListener.
 */
class PlayerSeasonsFragment : Fragment(R.layout.fragment_player_seasons),
    PlayerSeasonAdapter.Listener, SeasonSelectorAdapter.ISeasonListAdapterListener,
    PlayerSeasonSimilarsAdapter.IPlayerSimilarsListener {

    /**
     * Binds to the view already inflated from the layout passed to the Fragment constructor,
     * rather than inflating a new one.
     */
    private val viewBinding: FragmentPlayerSeasonsBinding by viewBinding(CreateMethod.BIND)
    /**
     * The product (series or movie) whose items are seasons, each with its own items as episodes,
     * while playbackData is the item currently playing.
     */
    private var content: ContentItem? = null
    private var seasonAdapter: PlayerSeasonAdapter? = null
    private var seasonListAdapter: SeasonSelectorAdapter? = null
    /**
     * Index into the list of seasons that have episodes, not into the raw list; the default 0
     * selects the first non-empty season.
     */
    private var numberSeason: Int = 0
    private var playbackData: ContentItem? = null
    /**
     * Scoped to the activity, so the panel reads the same state the player already loaded.
     */
    private val viewModel: PlayerViewModel by activityViewModels()
    private var listener: IPlayerSeasonsEnterListener? = null

    companion object {
        /**
         * Takes no arguments because everything it shows comes from the shared view model.
         */
        fun newInstance() = PlayerSeasonsFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each content emission sets the header title and only then starts observing the product,
        // so playbackData is filled before updateSeasons builds the episode row.
        viewModel.getContent().observe(viewLifecycleOwner) { data ->
            playbackData = data
            viewBinding.seasonsHeaderTitle.text = playbackData?.title
            viewModel.getProduct().observe(viewLifecycleOwner) { result ->
                content = result
                updateSeasons()
            }
        }
        // Null or empty lists are ignored, so a previously shown recommendation row stays as it
        // was.
        viewModel.similars.observe(viewLifecycleOwner) { result ->
            if (!result.isNullOrEmpty()) updateRecommendations(result)
        }
        viewBinding.backButton.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement IPlayerSeasonsEnterListener, listener stays null and episode and
        // similar clicks only close the panel.
        if (context is IPlayerSeasonsEnterListener) listener = context
    }

    private fun updateSeasons() {
        val root = viewBinding.seriesLayout
        val listRecycler = viewBinding.seasonListRecycler
        val itemRecycler = viewBinding.seasonItemsRecycler
        // A product with no seasons hides the whole block, but seasons that all lack episodes
        // leave it visible with empty rows.
        if (content?.items.isNullOrEmpty()) {
            root.visibility = View.GONE
        } else {
            // Не учитывать сезоны без серий
            val clearSeasons = content?.items?.filter { it.items.isNullOrEmpty().not() } ?: listOf()

            root.visibility = View.VISIBLE

            val layoutManagerSeason =
                LinearLayoutManager(listRecycler.context, RecyclerView.HORIZONTAL, false)
            listRecycler.layoutManager = layoutManagerSeason
            seasonListAdapter = SeasonSelectorAdapter(clearSeasons, this, numberSeason)
            listRecycler.adapter = seasonListAdapter
            // Decorations are added only when none exist yet, so rebuilding the lists on a new
            // product emission does not stack the spacing.
            if (listRecycler.itemDecorationCount == 0) {
                listRecycler.addItemDecoration(
                    FirstStartItemDecoration(
                        listRecycler.resources.getDimensionPixelSize(
                            R.dimen.player_seasons_first_item_padding
                        )
                    )
                )
                listRecycler.addItemDecoration(
                    LeftRightOuterSpacingDecorator(
                        left = 0,
                        right = listRecycler.resources.getDimensionPixelSize(
                            R.dimen.player_seasons_first_item_padding
                        )
                    )
                )
                listRecycler.addItemDecoration(
                    LeftRightItemDecoration(
                        listRecycler.resources.getDimensionPixelSize(
                            R.dimen.player_seasons_items_spacing
                        )
                    )
                )
            }
            val layoutManagerItems =
                LinearLayoutManager(itemRecycler.context, RecyclerView.HORIZONTAL, false)
            itemRecycler.layoutManager = layoutManagerItems
            if (itemRecycler.itemDecorationCount == 0) {
                itemRecycler.addItemDecoration(
                    FirstStartItemDecoration(
                        itemRecycler.resources.getDimensionPixelSize(
                            R.dimen.player_seasons_first_item_padding
                        )
                    )
                )
                itemRecycler.addItemDecoration(
                    LeftRightOuterSpacingDecorator(
                        left = 0,
                        right = itemRecycler.resources.getDimensionPixelSize(
                            R.dimen.player_seasons_first_item_padding
                        )
                    )
                )
                itemRecycler.addItemDecoration(
                    LeftRightItemDecoration(
                        itemRecycler.resources.getDimensionPixelSize(
                            R.dimen.player_seasons_items_spacing
                        )
                    )
                )
            }
            itemRecycler.adapter = seasonAdapter
            // Reuses the remembered index, so a refreshed product keeps the season the user had
            // picked.
            setSeasonSelected(numberSeason)
        }
    }

    private fun setSeasonSelected(position: Int) {
        // Запоминаем позицию сезона
        numberSeason = position
        // Помечаем выбранный сезон в списке
        seasonListAdapter?.setItemSelected(position)
        // Перезаполняем список соответствующим сезоном
        val season = content?.items?.filter { it.items.isNullOrEmpty().not() }?.getOrNull(position)
        // A new adapter is built on each episode list emission, and the uid of the playing item is
        // passed along with it.
        viewModel.getEpisodeListBySeasonId(season?.uid).observe(viewLifecycleOwner) { episodeList ->
            viewBinding.seasonItemsRecycler.adapter =
                PlayerSeasonAdapter(episodeList, playbackData?.uid, this)
            // The block attribute uses a 1-based number among the non-empty seasons, so S3 in the
            // example above is tagged as season 2.
            viewBinding.seriesLayout.setBlock(
                BlockType.SEASON.nameString,
                "${BlockAttribute.SEASON.nameString}${numberSeason + 1}",
                0
            )
        }
    }

    /**
     * Selector taps go through the same path as the initial selection.
     */
    override fun onSeasonClicked(position: Int) {
        setSeasonSelected(position)
    }

    // Реализация Listener из PlayerSeasonAdapter
    override fun onPlayerSeasonItemClick(item: ContentDetailSeriaModel) {
        // Only the first result is used, so later updates of that item do not close the panel
        // again or send a second episode click.
        viewModel.getContentItemById(item?.id).observeOnce(viewLifecycleOwner) { contentItem ->
            requireActivity().supportFragmentManager.popBackStack()
            // If the product is still null, the panel closes but the host gets no episode
            // callback.
            content?.let { listener?.onEpisodeClick(contentItem, it) }
        }
    }


    // Отрисовка рекомендации
    private fun updateRecommendations(result: List<ContentItem>?) {
        val root = viewBinding.recommendationsTitle
        val recycler = viewBinding.recommendationsItemsRecycler
        // The heading uses the product title, not the playing item's title, so similars that
        // arrive before the product leave the heading hidden.
        val title = content?.title ?: ""
        if (title.isEmpty()) {
            // INVISIBLE rather than GONE keeps the heading's space, so the row below does not
            // shift when the title appears.
            root.visibility = View.INVISIBLE
        } else {
            root.visibility = View.VISIBLE
            // Any product type other than MOVIE gets the series wording.
            root.text = if (content?.productType == ProductType.MOVIE)
                localizationHelper.getStringByResId(
                    R.string.player_seasons_recommendations_title_movie,
                    title
                ) else localizationHelper.getStringByResId(
                R.string.player_seasons_recommendations_title_series,
                title
            )
        }
        val layoutManagerItems =
            LinearLayoutManager(recycler.context, RecyclerView.HORIZONTAL, false)
        recycler.layoutManager = layoutManagerItems
        // The similars list is still shown when the heading is hidden.
        recycler.adapter = PlayerSeasonSimilarsAdapter(result ?: listOf(), this)
        if (recycler.itemDecorationCount == 0) {
            recycler.addItemDecoration(
                FirstStartItemDecoration(
                    recycler.resources.getDimensionPixelSize(R.dimen.player_seasons_first_item_padding)
                )
            )
            recycler.addItemDecoration(
                LeftRightOuterSpacingDecorator(
                    left = 0,
                    right = recycler.resources.getDimensionPixelSize(R.dimen.player_seasons_first_item_padding)
                )
            )
            recycler.addItemDecoration(
                LeftRightItemDecoration(
                    recycler.resources.getDimensionPixelSize(R.dimen.player_seasons_items_spacing)
                )
            )
        }
    }

    // Реализация IPlayerSimilarsListener
    override fun onPlayerSimilarClick(item: ContentItem) {
        // The panel is popped before the host is notified, so the host handles the click with the
        // panel already dismissed.
        requireActivity().supportFragmentManager.popBackStack()
        listener?.onSimilarClick(item)
    }

}
