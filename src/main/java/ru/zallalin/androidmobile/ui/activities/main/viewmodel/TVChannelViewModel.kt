/*
 * Feeds a TV channels screen with LiveData built by liveData on the IO dispatcher: channel
 * categories, channel lists and favorites wrapped in paging flows, single channel details and the
 * program guide. getChannelEPG turns the guide into one flat adapter list in which each day title
 * is followed by that day's program rows. It marks rows the profile is subscribed to and posts the
 * position of the current program into activeItem. The notification calls read the profile id from
 * AuthorizationInfo when they are invoked. Paging flows are cached in viewModelScope for the life
 * of the view model.
 */
package ru.zallalin.androidmobile.ui.activities.main.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.Dispatchers
import retrofit2.Response
import ru.zallalin.androidmobile.experimentsHandler
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.subscribeNotifyManager
import ru.zallalin.androidmobile.favorites.FavoritesItem
import ru.zallalin.androidmobile.favorites.FavoritesType
import ru.zallalin.androidmobile.favorites.toChannelDetail
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.channels.EpgNotificationType
import ru.zallalin.androidmobile.page.GetChannelsPagingSource
import ru.zallalin.androidmobile.page.GetChannelsStaticPagingSource
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.utils.SharedPrefs
import ru.zallalin.network.AbstractNetworkClient
import ru.zallalin.network.model.channels.AdapterItem
import ru.zallalin.network.model.channels.ChannelDetail
import ru.zallalin.network.model.channels.ChannelProgram
import ru.zallalin.network.model.channels.ChannelProgramItem
import ru.zallalin.network.model.channels.ProgramAdapterItem
import ru.zallalin.network.model.channels.TitleAdapterItem

class TVChannelViewModel : ViewModel() {

    /**
     * Holds the adapter position and row of the active program. It is written with postValue from
     * IO coroutines, so its value changes only after the main thread handles the post.
     */
    private var activeItem = MutableLiveData<Pair<Int, ProgramAdapterItem>>()
    /**
     * Only set and exposed here; nothing in this class reads it.
     */
    private val progressValue = MutableLiveData<Int>()

    /**
     * The child-profile flag is sent to the API. Any result other than Success emits null.
     */
    fun getTvSelections() = liveData(Dispatchers.IO) {
        when (val response = networkClient.getCategoryChannels(profileHelper.isChildSelected)) {
            is ResultWrapper.Success -> emit(response.value)
            else -> emit(null)
        }
    }

    fun getChannelsById(selectionId: String) = liveData(Dispatchers.IO) {
        when (val response = networkClient.getChannels(selectionId)) {
            is ResultWrapper.Success -> {
                // A successful response with a null body emits null. Otherwise its channels are
                // emitted as a static paging flow.
                response.value?.run {
                    createChannelsPageData(channels).run {
                        emit(this)
                    }
                } ?: emit(null)
            }
            else -> emit(null)
        }
    }

    fun getChannel(channelId: String) = liveData(Dispatchers.IO) {
        // This check is against AbstractNetworkClient.ResultWrapper, unlike the other calls, which
        // use the app's ResultWrapper.
        when (val response = networkClient.getChannel(channelId)) {
            is AbstractNetworkClient.ResultWrapper.Success -> emit(response.value)
            else -> emit(null)
        }
    }

    fun getChannelEPG(channel: ChannelDetail?): LiveData<List<AdapterItem>> = liveData(Dispatchers.IO) {
        var yesterdayDay: Boolean
        var activeDay: Boolean
        // A null channel requests the guide with an empty id.
        val response = networkClient.getChannelEPG(channel?.id ?: "", profileHelper.isChildSelected)
        val programs = if (response is ResultWrapper.Success) response.value else null
        val epgList: MutableList<AdapterItem> = mutableListOf()
        // A failed or empty guide still emits a list, and that list is empty rather than null.
        if (!programs.isNullOrEmpty()) {
            programs.forEach { con ->
                yesterdayDay = false
                activeDay = false
                // A day without a date counts as neither today nor yesterday.
                if (!con.date.isNullOrEmpty()) {
                    activeDay = UtilWithoutContext.isCurrentDay(con.date)
                    yesterdayDay = UtilWithoutContext.isYesterdayDay(con.date)
                }
                epgList += getTitleElement(con, activeDay, yesterdayDay)

                // Yesterday is passed on as OTHER, so only today's rows can move the active item
                // from here.
                val activeDayType = if (activeDay) DayType.TODAY else DayType.OTHER
                // epgList.size already counts the title just added, so row positions are absolute
                // adapter indexes. For example, the first day's title sits at 0 and its first
                // program at shift 1.
                epgList.addAll(
                    getProgramElements(
                        con.date, con.programs, activeDayType, epgList.size, channel
                    )
                )
            }
        }
        // Subscription marks are applied only when the TV notifications experiment is on.
        // Otherwise every row keeps the OFF state it was built with.
        if (experimentsHandler.isTVNotificationsEnabled()) {
            val notifyResponse = networkClient.getChannelNotifySubscribe(
                channel?.id, AuthorizationInfo.data?.profile_id
            )
            if (notifyResponse is ResultWrapper.Success) {
                val notifyListCurrent = notifyResponse.value.items
                epgList.forEach {
                    if (it is ProgramAdapterItem) {
                        // A row is switched ON when a subscribed item equals its start timestamp.
                        if (notifyListCurrent.any { item -> item == it.startTimestamp }) {
                            it.apply {
                                notificationType = EpgNotificationType.ON
                            }
                        }
                    }
                }
            }
        }
        // The full list is emitted once, after the guide and the subscriptions have both been
        // processed.
        emit(epgList)
    }


    fun postChannelNotify(
        eventTime: Long?,
        channelId: String?,
        programId: String?
    ): LiveData<ResultWrapper<Response<Unit>>> {
        // The profile id is read now, on the calling thread, and not when the coroutine runs.
        val profileId = AuthorizationInfo.data?.profile_id
        return liveData(Dispatchers.IO) {
            emit(
                networkClient.postChannelNotifySubscribe(
                    eventTime,
                    channelId,
                    profileId,
                    programId
                )
            )
        }
    }

    fun postChannelNotifyAndSubscribe(
        eventTime: Long?,
        channelId: String?,
        programId: String?
    ): LiveData<ResultWrapper<Response<Unit>>> {
        val profileId = AuthorizationInfo.data?.profile_id
        return liveData(Dispatchers.IO) {
            // This runs first, and its result is not emitted. After it, the same subscribe request
            // as postChannelNotify is sent.
            subscribeNotifyManager.postNotifySubscribeAllMethod()
            emit(
                networkClient.postChannelNotifySubscribe(
                    eventTime,
                    channelId,
                    profileId,
                    programId
                )
            )
        }
    }

    /**
     * Deletion is keyed by channel, profile and event time, with no program id.
     */
    fun deleteChannelNotify(eventTime: Long?, channelId: String?): LiveData<ResultWrapper<Response<Unit>>> {
        val profileId = AuthorizationInfo.data?.profile_id
        return liveData(Dispatchers.IO) {
            emit(
                networkClient.deleteChannelNotifySubscribe(
                    channelId, profileId, eventTime
                )
            )
        }
    }

    /**
     * A suspend function, so it must be called from a coroutine.
     */
    suspend fun isAllSubscribeMethodActivate() =
        subscribeNotifyManager.checkIsAllSubscribeMethodActivate()

    private fun getTitleElement(
        con: ChannelProgram, activeDay: Boolean, yesterdayDay: Boolean
    ): TitleAdapterItem {
        // Tomorrow is checked only for dated days that are not today.
        val tomorrowDay =
            if (!con.date.isNullOrEmpty() && !activeDay) UtilWithoutContext.isTomorrowDay(con.date)
            else false
        val titleDayType =
            when {
                activeDay -> UtilWithoutContext.TitleDayType.TODAY
                tomorrowDay -> UtilWithoutContext.TitleDayType.TOMORROW
                yesterdayDay.or(false) -> UtilWithoutContext.TitleDayType.YESTERDAY
                else -> UtilWithoutContext.TitleDayType.OTHER
            }
        val label = UtilWithoutContext.getLabelDay(con.date, titleDayType).run {
            // Capitalises only the first character. An empty label is kept as it is.
            if (isNotEmpty()) replaceFirstChar { it.titlecase() } else this
        }
        return TitleAdapterItem(label)
    }

    /**
     * Builds one row per program and picks the active row. Positions are shift plus the count of
     * rows added so far.
     */
    private fun getProgramElements(
        date: String?,
        items: List<ChannelProgramItem>?,
        activeDay: DayType,
        shift: Int,
        item: ChannelDetail?
    ): MutableList<ProgramAdapterItem> {
        val timeList: MutableList<ProgramAdapterItem> = mutableListOf()
        // Needed because activeItem is set with postValue, so its value may still read null during
        // this loop. Without the flag, every later row that passes the time check would also be
        // posted as the first today row.
        var todayActiveSet = false
        items?.forEachIndexed { index, programItem ->
            ProgramAdapterItem(
                id = programItem.id,
                sourceId = programItem.source_id,
                dateItem = date,
                poster = programItem.getPoster(),
                titleProgram = programItem.getTitle(),
                description = programItem.description,
                startTime = programItem.start_time,
                stopTime = programItem.stop_time,
                programFullTime = "${programItem.start_time} – ${programItem.stop_time}",
                seasonNumber = programItem.season_number,
                episodeNumber = programItem.episode_number,
                isCatchup = programItem.is_catchup == true,
                ratingAge = programItem.rating_age ?: item?.rating_age,
                startTimestamp = programItem.getStartTs(),
                notificationType = EpgNotificationType.OFF,
            ).apply {
                // Rows with a missing start or stop time, or outside isTimeInBorder, are still
                // added but never become active.
                if (startTime.isNullOrEmpty().not() && stopTime.isNullOrEmpty()
                        .not() && isTimeInBorder()
                ) {
                    when (activeDay) {
                        DayType.YESTERDAY -> {
                            // Only the last program of the list can become active, and only if it
                            // passed the time check above.
                            if (index == items.size - 1) setActiveItem(shift + timeList.size, this)
                        }
                        DayType.TODAY -> {
                            // The first valid row becomes active when nothing was active before. A
                            // later row replaces it when its start and stop span contains the
                            // current time. For example, shift 5 with two rows already added posts
                            // position 7.
                            if (getActiveItem().value?.first == null && !todayActiveSet) {
                                setActiveItem(shift + timeList.size, this)
                                todayActiveSet = true
                            } else if (CommonHelper.isTimeInCurrentDayFull(
                                    date + items[index].start_time, date + items[index].stop_time
                                )
                            ) {
                                setActiveItem(shift + timeList.size, this)
                            }
                        }
                        else -> {}
                    }
                }
                // Every row is added whether or not it became active, so positions stay in step
                // with the list.
                timeList.add(this)
            }
        }
        return timeList
    }

    enum class DayType(val value: Int) {
        YESTERDAY(1), TODAY(2), OTHER(3)
    }

    fun setActiveItem(position: Int, programItem: ProgramAdapterItem) {
        // Can be called from background threads. If several posts arrive before the main thread
        // runs, only the last value is delivered.
        activeItem.postValue(Pair(position, programItem))
    }

    fun getActiveItem(): LiveData<Pair<Int, ProgramAdapterItem>> {
        return activeItem
    }

    fun getProgressValue(): LiveData<Int> {
        return progressValue
    }

    fun setProgressValue(value: Int) {
        progressValue.postValue(value)
    }

    fun getFavoritesChannels(): List<FavoritesItem> {
        // Reverses the stored favorites list and keeps channel entries only.
        return profileHelper.getFavoritesManager().favoritesList.reversed().filter {
            it.itemType == FavoritesType.CHANNEL
        }
    }

    fun getFavoritesChannelsData() = liveData(Dispatchers.IO) {
        val list = getFavoritesChannels()
            .map { item -> item.toChannelDetail() }
        val inProgress = createChannelsPageData(list)
        emit(inProgress)
    }

    fun getAllChannels() = liveData(Dispatchers.IO) {
        // Each call builds a new Pager with its own cached flow.
        createAllChannelsPageData().run {
            emit(this)
        }
    }

    companion object {
        /**
         * Used both as the page size and as the initial load size in each pager.
         */
        private const val INITIAL_PAGE_SIZE = 20
    }

    private fun createAllChannelsPageData() =
        Pager(
            config = PagingConfig(
                pageSize = INITIAL_PAGE_SIZE, // количество элементов, загружаемых за один запрос
                enablePlaceholders = true, // будет ли paging отображать заготовки, прежде чем страница будет загружена
                initialLoadSize = INITIAL_PAGE_SIZE, // изначальный размер загружаемого набора данных
            ),
            pagingSourceFactory = {
                GetChannelsPagingSource()
            }
        ).flow.cachedIn(viewModelScope)

    private fun createChannelsPageData(
        items: List<ChannelDetail>
    ) = Pager(
        config = PagingConfig(
            pageSize = INITIAL_PAGE_SIZE,
            enablePlaceholders = true,
            initialLoadSize = INITIAL_PAGE_SIZE,
        ),
        pagingSourceFactory = {
            GetChannelsStaticPagingSource(items)
        }
    ).flow.cachedIn(viewModelScope)

    fun needShowTVNotificationOnboarding() =
        liveData(Dispatchers.IO) {
            // Shown only when the experiment is on, the onboarding has not been shown and the
            // profile is not a child's. SharedPrefs is created anew on each call.
            emit(
                experimentsHandler.isTVNotificationsEnabled() &&
                        SharedPrefs(appContext).catchupNotificationOnboardingShown.not() &&
                        profileHelper.isChildSelected.not()
            )
        }
}
