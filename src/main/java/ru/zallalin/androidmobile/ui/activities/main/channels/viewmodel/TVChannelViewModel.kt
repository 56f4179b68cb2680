/*
 * Loads the TV channel category tabs for the current profile and fetches each real category's
 * channels into an insertion-ordered cache that feeds a flow. Non-child profiles also get two
 * synthetic tabs, "all" and favourites, placed before the server categories. Screens observe the
 * tabs, the selected tab and the channel categories through LiveData. The category list is
 * recombined with the favourites manager's ids, so a favourites category is put first, replaced in
 * place or dropped. getCategoryChannels emits an empty list until requestTabsData has filled the
 * cache, and getCategoryChannelById reads the same cache and fills it when an id is missing.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.subscribeNotifyManager
import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.models.api_models.ChannelsCategoryModel
import ru.zallalin.androidmobile.models.api_models.channels.ChannelItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.main.channels.model.ChannelCategoryData

open class TVChannelViewModel : ViewModel() {

    private val tabsCategory: MutableStateFlow<List<ChannelCategoryData>> = MutableStateFlow(listOf())
    /**
     * Stays null until a tab is selected or requestTabsData picks a default.
     */
    private val selectedCategoryId: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * Keys are category aliases when filled by buildChannelModels and the requested id when filled
     * by getCategoryChannelById; LinkedHashMap keeps insertion order, so values come out in tab
     * order.
     */
    private val mChannels: LinkedHashMap<String, ChannelsCategoryModel> = LinkedHashMap()
    private val mChannelsFlow = MutableStateFlow(listOf<ChannelsCategoryModel>())

    fun selectCategory(categoryId: String?) {
        // tryEmit on a MutableStateFlow always succeeds, and emitting the current value again does
        // not notify observers.
        selectedCategoryId.tryEmit(categoryId)
    }

    fun requestTabsData(initDeeplinkCategory: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val currentProfile: ProfileInfo = authManager.currentProfile.first()
            val isChild = currentProfile.isChild()

            // A failed request, or a successful one with no selections, leaves the tabs, the
            // selection and the cached channels unchanged.
            when (val categoriesResult = networkClient.getCategoryChannels(isChild)) {
                is ResultWrapper.Success -> {
                    if (categoriesResult.value.selections.isNotEmpty()) {
                        val list = arrayListOf<ChannelCategoryData>()

                        addAllCategory(list, currentProfile)
                        addFavouritesCategory(list, currentProfile)

                        categoriesResult.value.selections.forEach { item ->
                            list.add(ChannelCategoryData(
                                item?.id,
                                item?.title,
                                item?.alias,
                                isSelected = (item?.id == initDeeplinkCategory)
                            ))
                        }

                        // The selection falls back from the deeplink to the existing selection and
                        // then to the first tab. For example, with no deeplink and nothing
                        // selected, an adult profile gets "all", while a child profile gets its
                        // first server category.
                        selectCategory(initDeeplinkCategory ?: selectedCategoryId.value ?: (list.firstOrNull()?.id))

                        tabsCategory.emit(list)

                        // Runs after the tabs are emitted, so the tabs appear before their channel
                        // lists are fetched.
                        buildChannelModels(list)
                    }
                }

                else -> {

                }
            }
        }
    }

    private suspend fun buildChannelModels(categories: List<ChannelCategoryData>) {
        if (categories.isEmpty()) return

        categories.forEach {
            val alias = it.alias
            // Synthetic tabs and tabs without an alias get no cached entry; every other tab costs
            // one sequential network call.
            if (alias != null && alias != ALL_CATEGORIES_ALIAS && alias != FAVORITES_ALIAS) {
                mChannels[alias] = buildChannelCategory(it)
            }
        }

        // Emits once, after every category has been fetched, rather than once per category.
        mChannelsFlow.emit(mChannels.values.toList())
    }

    private suspend fun buildChannelCategory(category: ChannelCategoryData): ChannelsCategoryModel {
        val data = createDataByTabCategory(category.id)

        return ChannelsCategoryModel(
            category.alias,
            null,
            category.alias,
            category.title,
            null,
            data
        )
    }

    private fun addAllCategory(
        channels: MutableList<ChannelCategoryData>,
        profile: ProfileInfo
    ) {
        // Child profiles get neither synthetic tab, so the first server category becomes the
        // default selection.
        if (!profile.isChild()) {
            channels.add(
                ChannelCategoryData(
                    ALL_CATEGORIES_ALIAS,
                    localizationHelper.getStringByResId(R.string.content_detail_rv_item_expand),
                    ALL_CATEGORIES_ALIAS,
                    isSelected = false
                )
            )
        }
    }

    private fun addFavouritesCategory(
        channels: MutableList<ChannelCategoryData>,
        profile: ProfileInfo
    ) {
        if (!profile.isChild()) {
            channels.add(
                ChannelCategoryData(
                    FAVORITES_ALIAS,
                    appContext.getString(R.string.screen_will_watch_title),
                    FAVORITES_ALIAS,
                    R.drawable.ic_bookmark,
                    isSelected = false
                )
            )
        }
    }

    fun getTabSelected(): LiveData<String?> {
        return selectedCategoryId.asLiveData()
    }

    fun getTabsCategory(): LiveData<List<ChannelCategoryData>> {
        return tabsCategory.asLiveData()
    }

    fun getCategoryChannels(): LiveData<List<ChannelsCategoryModel>> {
        return combine(mChannelsFlow, profileHelper.getFavoritesManager().favoriteChannels) { channels, favChannelsIds ->
            val accountInfo = authManager.accountInfo.first()
            val profile = authManager.currentProfile.first()
            // When the favourites manager holds no ids, the network call is skipped and the
            // favourites tab is removed below.
            val favChannelsAll = if (favChannelsIds.isEmpty()) {
                listOf()
            } else {
                val response = networkClient.getFavoriteChannels(profile.id).data
                response?.items ?: listOf()
            }
            val channelList = channels.toMutableList()
            // indexOfFirst returns -1 when no favourites entry is present.
            val favouritesIndex = channelList.indexOfFirst { it.getAlias() == FAVORITES_ALIAS }

            // Favourites tab is shown first (or replaced in place) only for real, non-child profiles with favourites
            if (!accountInfo.virtual && !profile.isChild() && channels.size > 1 && favChannelsAll.isNotEmpty()) {
                val category = buildFavoritesCategory(favChannelsAll)

                if (favouritesIndex >= 0) {
                    channelList[favouritesIndex] = category
                } else {
                    channelList.add(0, category)
                }
            } else {
                if (favouritesIndex >= 0) {
                    channelList.removeAt(favouritesIndex)
                }
            }

            return@combine channelList
        }.asLiveData()
    }

    /**
     * For example, the favourites alias always triggers a fresh favourites request, a cached id is
     * answered without a network call, an uncached id is fetched and stored, and a null id emits
     * null.
     */
    fun getCategoryChannelById(channelId: String?): LiveData<ChannelsCategoryModel?> {
        return liveData(Dispatchers.IO) {
            val accountInfo = authManager.accountInfo.first()
            val currentProfile = authManager.currentProfile.first()
            val isVirtual = accountInfo.virtual
            val isChild = currentProfile.isChild()

            val category = when {
                channelId == FAVORITES_ALIAS -> {
                    getFavouritesChannels(isVirtual, currentProfile)
                }

                channelId != null && mChannels[channelId] != null -> {
                    mChannels[channelId]
                }

                channelId != null -> {
                    when (val result = networkClient.getCategoryByChannel(channelId, isChild)) {
                        is ResultWrapper.Success -> {
                            // Stores the fetched category so later calls with the same id are
                            // served from the cache.
                            mChannels[channelId] = result.value
                            result.value
                        }

                        else -> {
                            null
                        }
                    }
                }

                else -> {
                    null
                }
            }

            emit(category)
        }
    }

    private suspend fun getFavouritesChannels(
        isVirtual: Boolean,
        currentProfile: ProfileInfo
    ): ChannelsCategoryModel {
        // Virtual accounts never query favourites, so they always end up with an empty favourites
        // category.
        val items = if (isVirtual) {
            listOf()
        } else {
            val response = networkClient.getFavoriteChannels(currentProfile.id).data

            response?.items ?: listOf()
        }

        if (items.isNotEmpty()) {
            return buildFavoritesCategory(items)
        } else {
            // With no favourites, any cached favourites entry is dropped, and the flow is
            // re-emitted only if something was actually removed.
            val removeItem = mChannels.remove(FAVORITES_ALIAS)

            if (removeItem != null) {
                mChannelsFlow.emit(mChannels.values.toList())
            }
        }

        // Returns an empty favourites category rather than null, so callers always receive a
        // model.
        return buildFavoritesCategory(listOf())
    }

    private fun buildFavoritesCategory(items: List<ChannelItem>) =
        ChannelsCategoryModel(
            FAVORITES_ALIAS,
            null,
            FAVORITES_ALIAS,
            localizationHelper.getStringByResId(R.string.screen_favorites_title2),
            FAVORITES_DESCRIPTION,
            items
        )

    fun getAccountInfo(): LiveData<AccountInfo> = authManager.accountInfo.asLiveData()

    fun isGeoRu() = liveData(Dispatchers.IO) {
        emit(authManager.isGeoRu())
    }

    fun needShowSubscribeAllDialog() =
        subscribeNotifyManager.needShowSubscribeAllDialog()

    /**
     * Reads the current profile again on each call, so one tab build makes a separate profile
     * lookup per category. A failed request yields an empty list rather than null.
     */
    private suspend fun createDataByTabCategory(id: String?): List<ChannelItem>? {
        val currentProfile: ProfileInfo = authManager.currentProfile.first()
        val isChild = currentProfile.isChild()
        val categoryByChannel = networkClient.getCategoryByChannel(id, isChild)

        return when (categoryByChannel) {
            is ResultWrapper.Success -> categoryByChannel.value.getChannels()
            else -> listOf()
        }
    }

    companion object {
        /**
         * These aliases mark the synthetic tabs, which buildChannelModels skips and
         * getCategoryChannels and getCategoryChannelById handle specially.
         */
        const val ALL_CATEGORIES_ALIAS = "all"
        const val FAVORITES_ALIAS = "isbrannye-telekanaly"
        const val FAVORITES_DESCRIPTION = "favorites"
    }
}
