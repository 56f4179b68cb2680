/*
 * Backs a channel screen by exposing channel detail, programme guide (EPG), catch-up and stream
 * options, favourites and notification subscriptions to the UI as LiveData. One-shot requests are
 * liveData builders on Dispatchers.IO that hand their scope to helper functions. Guide state lives
 * in StateFlows that are combined into derived LiveData. _channelEpg and _activeTimestamp drive
 * getActiveItem, and updateCurrentPosition moves _activeTimestamp as playback advances, so the
 * guide must be loaded before an active item can resolve. Subscription timestamps are refetched
 * into _notificationCatchupList and merged with the guide by getChannelEpg.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel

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
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import retrofit2.Response
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.favorites.FavoritesItem
import ru.zallalin.androidmobile.models.api_models.SubscriptionTariffInfoData
import ru.zallalin.androidmobile.models.api_models.TvChannelStreamOptions
import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail
import ru.zallalin.androidmobile.models.api_models.channels.ChannelEpgItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper

class ChannelsActivityViewModel : ViewModel() {

    /**
     * getNotificationTimeCatchup reads its id; with no value set yet, a null channel id is sent.
     */
    private val _channelDetail = MutableLiveData<ChannelDetail>()
    val channelDetail: MutableLiveData<ChannelDetail> get() = _channelDetail

    internal val favoritesManager = profileHelper.getFavoritesManager()

    /**
     * Readers flatten all lists into one in map iteration order, so when items from different keys
     * overlap, the first one found wins.
     */
    internal val _channelEpg = MutableStateFlow<Map<String?, List<ChannelEpgItem>>>(emptyMap())

    internal val _currentChannelId = MutableStateFlow<String?>(null)

    /**
     * Null means nothing is selected: getActiveItem emits nothing and updateCurrentPosition
     * returns early. Zero or below means follow the current time. A positive value is a programme
     * start in seconds, the same unit as System.currentTimeMillis() / 1000.
     */
    internal val _activeTimestamp = MutableStateFlow<Long?>(null)

    private val _notificationCatchupList = MutableStateFlow<MutableList<Long>>(mutableListOf())

    /**
     * Each read of the property builds a new LiveData from the flow, so observers should keep the
     * instance they get.
     */
    val accountInfo: LiveData<AccountInfo> get() = authManager.accountInfo.asLiveData()

    val profileInfo: LiveData<ProfileInfo> get() = authManager.currentProfile.asLiveData()

    val paymentInfo: LiveData<PaymentInfo> get() = authManager.paymentInfo.asLiveData()

    fun getCatchUp(
        streamOptions: String?,
        ts: Long?
    ): LiveData<ResultWrapper<TvChannelStreamOptions>> = liveData(Dispatchers.IO) {
        getCatchUpBlock(this, streamOptions,ts)
    }


    fun requestChannelDetail(channelId: String?): LiveData<ChannelDetail?> = liveData(Dispatchers.IO){
        requestChannelDetail(channelId, this@ChannelsActivityViewModel)
    }


    fun requestChannelEPG(channel: ChannelDetail?, initialTimestamp: Long = 0L){
        viewModelScope.launch {
            requestChannelEpg(channel, this@ChannelsActivityViewModel, initialTimestamp )
        }
    }

    // Stretches every item except the last one so that it ends where the next one starts.
    internal fun migrateEpgToConsecutiveItems(epg: List<ChannelEpgItem>): List<ChannelEpgItem> =
        epg.mapIndexed { i, item ->
            if (i != epg.size - 1) item.duplicateWithEndTimestamp(epg[i + 1].startTimestamp)
            else item
        }

    /**
     * Re-emits whenever either the subscription list or the guide changes; both are StateFlows, so
     * combine emits right away with their current values.
     */
    fun getChannelEpg(): LiveData<Map<String?, List<ChannelEpgItem>>> = combine(_notificationCatchupList, _channelEpg) { catchupList, channelEpg ->
        getChannelEpgBlock(catchupList, channelEpg)
    }.asLiveData()

    /**
     * For example, a stored timestamp of 0 becomes the current epoch second, so the item airing
     * now is returned.
     */
    fun getActiveItem(): LiveData<ChannelEpgItem?> = combine(_activeTimestamp.filterNotNull(), _channelEpg) { timestamp, epg ->
        var timestampV = timestamp
        if (timestamp <= 0) {
            timestampV = System.currentTimeMillis() / 1000
        }

        getActiveItemByTimestamp(timestampV, epg.values.flatten())
    }.asLiveData()

    /**
     * currentPosition is added straight to the start timestamp, so it must be in seconds. Example:
     * active 1000, position 30 looks up 1030; if that falls in an item starting at 1020, 1020 is
     * emitted.
     */
    fun updateCurrentPosition(currentPosition: Long) {
        viewModelScope.launch {
            val activeTimestamp = _activeTimestamp.first()

            if (activeTimestamp == null) return@launch

            val channel = _channelEpg.first().values.flatten()

            // A non-positive timestamp means the item is tracked against the current time.
            if (activeTimestamp <= 0) {
                // Comparing the item one second ago with the item now detects a programme
                // boundary. Emitting the new start makes the timestamp positive, so later calls
                // take the else branch; if nothing airs now, 0 is emitted and live tracking stays
                // on.
                val oldItem = getActiveItemByTimestamp(System.currentTimeMillis() / 1000 - 1, channel)
                val newItem = getActiveItemByTimestamp(System.currentTimeMillis() / 1000, channel)

                val newVal = newItem?.startTimestamp ?: 0L

                // Only a change of item emits, so ordinary position ticks leave the state
                // untouched.
                if (oldItem != newItem) {
                    _activeTimestamp.emit(newVal)
                }
            } else {
                val oldItem = getActiveItemByTimestamp(activeTimestamp, channel)
                val newItem = getActiveItemByTimestamp(activeTimestamp + currentPosition, channel)

                val newVal = newItem?.startTimestamp ?: 0L

                if (oldItem != newItem) {
                    _activeTimestamp.emit(newVal)
                }
            }
        }
    }

    /**
     * The interval is half-open, so a second equal to one item's end and the next item's start
     * matches only the next item. An empty list or a gap gives null.
     */
    private fun getActiveItemByTimestamp(timestamp: Long, epg: List<ChannelEpgItem>): ChannelEpgItem? {
        return epg.firstOrNull {
            it.startTimestamp <= timestamp && timestamp < it.endTimestamp
        }
    }

    fun getStreamOptions(streamOptions: String?): LiveData<ResultWrapper<TvChannelStreamOptions>> = liveData(Dispatchers.IO) {
        getStreamOptionsBlock(this, streamOptions)
    }

    fun getNotificationTimeCatchup() {
        viewModelScope.launch {

            val account = authManager.accountInfo.first()
            val isVirtual = account.virtual

            val profileId: String? = authManager.currentProfile.first().id

            // Virtual accounts never fetch subscriptions, though both the account and the profile
            // are read first.
            if (isVirtual) return@launch

            // Any non-success result leaves the previous list in place.
            when (val result = networkClient.getChannelNotifySubscribe(_channelDetail.value?.id, profileId)) {
                is ResultWrapper.Success -> {
                    _notificationCatchupList.emit(result.value.items.toMutableList())
                }

                else -> {}
            }
        }
    }

    fun updateNotificationCatchupList(timestamp: Long?) {
        // The timestamp itself is not stored; any non-null value just triggers a full refetch.
        timestamp ?: return

        getNotificationTimeCatchup()
    }

    fun getInFavourites(item: ChannelDetail?): LiveData<Boolean> = liveData(Dispatchers.IO) {
        getInFavouritesBlock(this, item)
    }

    fun getFavoritesList(): LiveData<List<FavoritesItem>> = favoritesManager.favorites.asLiveData()

    fun addToFavourites(item: ChannelDetail?): LiveData<Boolean> = liveData(Dispatchers.IO){
        addToFavouritesBlock(this, item)
    }

    fun removeFromFavourites(item: ChannelDetail?): LiveData<Boolean> = liveData(Dispatchers.IO){
        removeFromFavouritesBlock(favoritesManager, item)
    }


    fun postChannelNotify(eventTime: Long?, programId: String?, channelId: String?): LiveData<ResultWrapper<Response<Unit>>> =
        liveData(Dispatchers.IO) {
            postChannelNotifyBlock(eventTime,channelId,programId)
        }

    fun deleteChannelNotify(eventTime: Long?, channelId: String?): LiveData<ResultWrapper<Response<Unit>>> =
        liveData(Dispatchers.IO) {
            deleteChannelNotifyBlock(this, channelId,eventTime)
        }

    fun isAllSubscribeMethodActivate(): LiveData<Boolean> = liveData(Dispatchers.IO) {
        isAllSubscribeMethodActivateBlock()
    }


    fun isNeedChannelDetailNotificationOnboarding(content: ChannelDetail): LiveData<Boolean> =
        liveData(Dispatchers.IO) {
            needChannelDetailNotificationOnboardingBlock(content)
        }

    fun getSubscriptionInfoData(): LiveData<SubscriptionTariffInfoData?> = SubscriptionInfoFlow(authManager.paymentInfo).asLiveData()
}
