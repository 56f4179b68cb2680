package ru.zallalin.androidmobile.ui.activities.main.home.viewmodels

import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.catchup.main.ResultMultiplexAllCatchups
import ru.zallalin.androidmobile.models.api_models.channels.ChannelRowItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.ui.activities.utils.viewmodels.BaseViewModel

/**
 * Builds the channel and catchup rows of the home screen; each builder returns null when its row
 * should be hidden or its request fails.
 */
class MainHomePagedViewModel : BaseViewModel() {

    private var isChild: Boolean? = null

    private suspend fun buildChannels(id: String): ChannelsRowData? {
        if(!UtilWithoutContext.isAvailableChannels()) return null

        // Reads the profile's child flag once per build; the isChild field of the class is
        // shadowed here and not touched.
        val isChild = authManager.currentProfile.first().isChild
        val channelsResult = networkClient.getChannelsLine(id, isChild)
        if (channelsResult is ResultWrapper.Success<*>) {
            val channelsLine = (channelsResult.value as ChannelRowItem?)

            // Falls back to the localized TV title when the line carries no title of its own.
            val title = channelsLine?.title ?: localizationHelper.getStringByResId(R.string.main_tv_title)
            // A missing line or missing channel list drops the whole row; an empty list is dropped
            // on the next check, so callers never get a channels row with no items.
            val channels = channelsLine
                ?.channels
                ?.map { it.toShowcaseItem() }
                ?: return null

            if (channels.isEmpty()) return null

            // This row id is shown with the free channels item type
            if (id == "5df02587-6301-44ff-b9fc-08c23ce8488f") {
                return ChannelsRowData(id, title, channelsLine.alias, ChannelsRowData.ChannelsItemType.CHANNELS_FREE , channels)
            }

            return ChannelsRowData(id, title, channelsLine.alias, ChannelsRowData.ChannelsItemType.CHANNELS, channels)
        }
        return null
    }

    private suspend fun buildMovieMultiplexMovieCatchup(id: String): ChannelsMovieMultiplexRowData? {
        val isChild = authManager.currentProfile.first().isChild

        // Requests the first page only: offset 0, 20 items, filtered by the current profile's
        // child flag.
        val channelsResult = networkClient.getMultiplexAllCatchups("movie", isChild, 0, 20)
        if (channelsResult is ResultWrapper.Success<*>) {
            val multiplexCatchup = (channelsResult.value as ResultMultiplexAllCatchups)
            // The availability check runs only after the request succeeds, so the catchup request
            // is still made when catchups are unavailable, and the row is then dropped.
            if(!UtilWithoutContext.isAvailableCatchups()) return null

            return ChannelsMovieMultiplexRowData(
                id,
                localizationHelper.getStringByResId(R.string.catchups_movie_title_stream_list),
                "catchups_movies",
                multiplexCatchup.items?.map { it.toShowcaseItem() } ?: emptyList()
            )
        }
        return null
    }

    private suspend fun buildSeriesMultiplexMovieCatchup(id: String): ChannelsSeriesMultiplexRowData? {
        val isChild = authManager.currentProfile.first().isChild
        val channelsResult = networkClient.getMultiplexAllCatchups("series", isChild, 0, 20)
        if (channelsResult is ResultWrapper.Success<*>) {
            val multiplexCatchup = (channelsResult.value as ResultMultiplexAllCatchups)
            if(!UtilWithoutContext.isAvailableCatchups()) return null

            return ChannelsSeriesMultiplexRowData(
                id,
                localizationHelper.getStringByResId(R.string.catchups_series_title_stream_list),
                "catchups_series",
                multiplexCatchup.items?.map { it.toShowcaseItem() } ?: emptyList()
            )
        }
        return null
    }

    class ChannelsMovieMultiplexRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ) :
        ShowcaseHomeRowData(id, ShowcaseHomeRowData.Type.MOVIESCATCHUPS, alias, title)

    class ChannelsSeriesMultiplexRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ) :
        ShowcaseHomeRowData(id, ShowcaseHomeRowData.Type.SERIESCATCHUPS, alias, title)
}
