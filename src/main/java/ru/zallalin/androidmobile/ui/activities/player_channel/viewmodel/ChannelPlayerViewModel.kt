package ru.zallalin.androidmobile.ui.activities.player_channel.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.entities.Subtitle
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.catchups.CatchupStreamItem
import ru.zallalin.androidmobile.data.catchups.toCatchupStreamItem
import ru.zallalin.androidmobile.data.settings.PlayerTrackItem
import ru.zallalin.androidmobile.data.settings.PlayerTracksInfo
import ru.zallalin.androidmobile.data.settings.setSelectedId
import ru.zallalin.androidmobile.data.settings.toPlayerTrackItem
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.deeplinkManager
import ru.zallalin.androidmobile.models.api_models.TvChannelStreamOptions
import ru.zallalin.androidmobile.models.api_models.catchup.detail.DetailCatchupItem
import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail
import ru.zallalin.androidmobile.models.api_models.channels.ChannelEpgItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

/**
 * State shared by the channel player screens: the channel's guide and the programme on air at the
 * playback position, the catch-up being played, the stream options and the player's tracks.
 */
class ChannelPlayerViewModel : ViewModel() {

    private val _channelEpg = MutableStateFlow<Map<String, List<ChannelEpgItem>>>(emptyMap())
    private val _activeTimestamp = MutableStateFlow<Long?>(null)

    private val _catchupItem = MutableLiveData<DetailCatchupItem?>()
    val catchupItem: LiveData<DetailCatchupItem?>
        get() = _catchupItem

    private val _playerTracksInfo = MutableLiveData<PlayerTracksInfo>()
    val playerTracksInfo: LiveData<PlayerTracksInfo>
        get() = _playerTracksInfo

    val channelEpg: LiveData<Map<String, List<ChannelEpgItem>>> = _channelEpg.asLiveData()

    /**
     * A non-positive timestamp means live: the programme on air now is the active one.
     */
    val activeItem: LiveData<ChannelEpgItem?> =
        combine(_activeTimestamp.filterNotNull(), _channelEpg) { timestamp, epg ->
            val time = if (timestamp <= 0) System.currentTimeMillis() / 1000 else timestamp
            getActiveItemByTimestamp(time, epg.values.flatten())
        }.asLiveData()

    fun requestChannelEPG(channel: ChannelDetail?, initialTimestamp: Long?) {
        viewModelScope.launch {
            val isChild = authManager.currentProfile.first().isChild()
            _channelEpg.emit(emptyMap())
            _activeTimestamp.emit(initialTimestamp ?: 0L)

            val result = networkClient.getChannelEPG(channel?.id.orEmpty(), isChild)
            val program = (result as? ResultWrapper.Success)?.value ?: emptyList()
            val items = program
                .flatMap { dailyProgram ->
                    dailyProgram.programs.map {
                        ChannelEpgItem(it, dailyProgram.date, channel?.isValvoroTv(), isChild)
                    }
                }
                .sortedWith(compareBy({ it.date }, { it.startTimestamp }))
            // Every programme lasts until the next one starts.
            val epg = items
                .mapIndexed { i, item ->
                    if (i != items.size - 1) item.duplicateWithEndTimestamp(items[i + 1].startTimestamp) else item
                }
                .groupBy { it.date.orEmpty() }

            _channelEpg.emit(epg)
            _activeTimestamp.emit(initialTimestamp ?: 0L)
        }
    }

    /**
     * Live (non-positive active timestamp), the active programme follows the clock; otherwise the
     * position is in seconds from the active programme's start, and the active programme changes
     * when the position crosses into another one.
     */
    fun updateCurrentPosition(currentPosition: Long) {
        viewModelScope.launch {
            val activeTimestamp = _activeTimestamp.first() ?: return@launch
            val epg = _channelEpg.first().values.flatten()

            if (activeTimestamp <= 0) {
                val oldItem = getActiveItemByTimestamp(System.currentTimeMillis() / 1000 - 1, epg)
                val newItem = getActiveItemByTimestamp(System.currentTimeMillis() / 1000, epg)
                if (oldItem != newItem) {
                    _activeTimestamp.emit(newItem?.startTimestamp ?: 0L)
                }
            } else {
                val oldItem = getActiveItemByTimestamp(activeTimestamp, epg)
                val newItem = getActiveItemByTimestamp(activeTimestamp + currentPosition, epg)
                if (oldItem != newItem) {
                    _activeTimestamp.emit(newItem?.startTimestamp ?: 0L)
                }
            }
        }
    }

    private fun getActiveItemByTimestamp(timestamp: Long, epg: List<ChannelEpgItem>): ChannelEpgItem? =
        epg.firstOrNull { it.startTimestamp <= timestamp && timestamp < it.endTimestamp }

    /**
     * The channel's stream options, from the given moment (seconds) when there is one, else live.
     */
    fun getStreamOptions(channel: ChannelDetail?, timestamp: Long?): LiveData<ResultWrapper<TvChannelStreamOptions>> =
        liveData(Dispatchers.IO) {
            val stream = channel?.getStreamOptions().orEmpty()
            val url = if (timestamp != null && timestamp > 0) {
                stream + (if (stream.contains("?")) "&" else "?") + "ts=$timestamp"
            } else {
                stream
            }
            emit(networkClient.getTvStreamOptions(url))
        }

    fun requestCatchupInfo(catchupId: String?, channelId: String?) {
        viewModelScope.launch {
            val isChild = authManager.currentProfile.first().isChild()
            val result = networkClient.getMultiplexCatchup(catchupId.orEmpty(), isChild, channelId.orEmpty())
            _catchupItem.postValue((result as? ResultWrapper.Success)?.value)
        }
    }

    /**
     * All airings of every episode of the season, episode by episode.
     */
    fun getCatchupSeasonInfo(catchupId: String?, season: Int, channelId: String?): LiveData<List<CatchupStreamItem>> =
        liveData(Dispatchers.IO) {
            val isChild = authManager.currentProfile.first().isChild()
            val result = networkClient.getMultiplexSeasonCatchup(catchupId.orEmpty(), isChild, season.toString(), channelId)
            val items = (result as? ResultWrapper.Success)?.value?.items ?: emptyList()
            emit(items.flatMap { item ->
                item?.broadcasts?.mapNotNull { broadcast ->
                    broadcast?.toCatchupStreamItem(item.episode_title, item.season_number, item.episode_number)
                } ?: emptyList()
            })
        }

    fun setSubtitles(subtitles: List<Subtitle>) {
        val info = _playerTracksInfo.value ?: PlayerTracksInfo(null, null, null)
        info.subtitle = subtitles.map { it.toPlayerTrackItem() }
        _playerTracksInfo.postValue(info)
    }

    fun setQualities(qualities: List<Quality>) {
        val info = _playerTracksInfo.value ?: PlayerTracksInfo(null, null, null)
        info.video = qualities.map { it.toPlayerTrackItem() }
        _playerTracksInfo.postValue(info)
    }

    fun setPlayerTrackItemSelected(item: PlayerTrackItem?) {
        if (item == null) return
        val info = _playerTracksInfo.value
        when (item.type) {
            PlayerTrackItem.Type.VIDEO -> info?.video?.setSelectedId(item.id)
            PlayerTrackItem.Type.AUDIO -> info?.audio?.setSelectedId(item.id)
            PlayerTrackItem.Type.SUBTITLE -> info?.subtitle?.setSelectedId(item.id)
            PlayerTrackItem.Type.NONE -> {}
        }
        _playerTracksInfo.postValue(info)
    }

    fun launchDeeplink(deeplink: DeeplinkManager.Deeplink): LiveData<DeeplinkManager.ProcessingResultOfDeeplink> =
        liveData(Dispatchers.IO) {
            emit(deeplinkManager.launchDeeplink(deeplink))
        }
}
