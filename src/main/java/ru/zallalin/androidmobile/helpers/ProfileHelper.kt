package ru.zallalin.androidmobile.helpers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.database
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.db.model_db.DownloadContentEntity
import ru.zallalin.androidmobile.db.model_db.OfflineDownloadPlayerItemEntity
import ru.zallalin.androidmobile.db.model_db.ProfileDataEntity
import ru.zallalin.androidmobile.favorites.FavoritesManager
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.RatedContentItem
import ru.zallalin.androidmobile.models.api_models.WatchedContent
import ru.zallalin.androidmobile.models.api_models.promo.PromoItem
import ru.zallalin.androidmobile.models.stories.StoriesGroupItem
import ru.zallalin.androidmobile.models.stories.StoriesItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.downloads.models.DownloadedContentItem
import ru.zallalin.network.model.ProfileData
import ru.zallalin.androidmobile.models.api_models.ContentProgressAll

class ProfileHelper {
    private val history = HashMap<String, WatchedContent>()
    private val storiesList = LinkedHashMap<String, StoriesGroupItem>()
    private val favoritesManager = FavoritesManager()
    private val cwManager = ContinueWatchingManager()

    /** The profile the TV screens chose from their profile list; null until one is chosen. */
    var selected: ProfileData? = null

    /** The TV screens' profile list, as the server last gave it. */
    var profileList: List<ProfileData> = emptyList()
        private set

    private val likes = HashMap<String, List<RatedContentItem>?>()

    /** Set when a promo code's activation asks for a PIN to be made. */
    var isNeedPincodeCreate = false

    /** Set by the TV screens when the continue-watching row is to be fetched again (a favourite changed). */
    var needUpdateCW = false

    /** Set by the TV splash when the home screen is to take focus on its next start. */
    var needRequestFocus = false

    /** Set by the TV splash when the profile's PIN is to be asked for again after this start. */
    var needPincodeRequired = false

    /** Keeps the list and writes it to the profiles' table (with [refresh], the selection stays). */
    suspend fun setProfileList(list: List<ProfileData>?, refresh: Boolean) {
        profileList = list.orEmpty()
        database.profileDao().setProfileList(profileList.map { ProfileDataEntity(it) }, refresh)
    }

    /** What the TV profile editor did to a profile, handed back with it. */
    enum class ProfileEditResult { UPDATED, DELETED }

    /** The kept list after the TV profile editor's [type] of change to [profile] (matched by id; a new one is added). */
    fun updateProfileList(profile: ProfileData, type: ProfileEditResult) {
        val known = profileList.any { it._id == profile._id }
        profileList = when {
            type == ProfileEditResult.DELETED -> profileList.filter { it._id != profile._id }
            known -> profileList.map { if (it._id == profile._id) profile else it }
            else -> profileList + profile
        }
    }

    /** The kept profile of this id. */
    suspend fun getProfile(id: String): ProfileData? = profileList.firstOrNull { it._id == id }

    suspend fun setSelected(profileId: String) {
        selected = profileList.firstOrNull { it._id == profileId }
        database.profileDao().setProfileSelected(profileId)
    }

    fun setLikes(profileId: String, items: List<RatedContentItem>?) {
        likes[profileId] = items
    }

    /** Whether the profile's kept ratings hold [like] (its content rated the same way). */
    fun isLikeInLikes(profileId: String?, like: RatedContentItem): Boolean =
        profileId?.let { likes[it] }?.contains(like) == true

    /** Keeps [like] as the profile's rating of its content, in place of an earlier one. */
    fun addLikeToLikes(profileId: String?, like: RatedContentItem) {
        val id = profileId ?: return
        likes[id] = likes[id].orEmpty().filter { it.content_uid != like.content_uid } + like
    }

    val isChildSelected: Boolean
        get() = selected?.child == true

    suspend fun requestHistoryList(profileId: String?) {
        val result = networkClient.getProfileHistoryList(profileId)
        if (result is ResultWrapper.Success) {
            // The cache is cleared only after a successful response, so a failed request leaves
            // the previous history in place rather than emptying it.
            history.clear()
            for (item in result.value) {
                // Items without a content uid cannot be looked up by uid, so they are left out of
                // the cache.
                if (item.content_uid != null) {
                    history[item.content_uid] = item
                }
            }
        }
    }

    /** Keeps a content's progress answer in the history, item by item, as [setContentProgress] does. */
    fun updateHistoryList(contentProgress: ContentProgressAll) {
        contentProgress.data?.items?.forEach {
            setContentProgress(it.content_id, contentProgress.data?.getProductId(), it.modified, it.progress ?: 0)
        }
    }

    fun setContentProgress(
        contentUid: String?,
        productId: String?,
        modified: String?,
        progress: Int
    ) {
        if (contentUid != null) {
            // A missing entry is created first so that the progress update below always has a
            // target; for an existing entry only the progress and modified values change, and
            // productId is kept.
            if (history[contentUid] == null) {
                history[contentUid] = WatchedContent(
                    contentUid,
                    productId,
                    modified,
                    progress
                )
            }
        }
        contentUid?.let { history[it] }?.setContentProgress(modified, progress)
    }

    fun getContentProgress(target: ShowcaseItem?): Int {
        return if (target != null) {
            // Only Product items carry watch progress here; every other showcase type, a null
            // target and an unknown uid all read as 0.
            if (target.type == ShowcaseItem.ShowcaseItemType.Product) {
                val item = target.uid?.let { history[it] }
                item?.progress ?: 0
            } else {
                0
            }
        } else {
            0
        }
    }

    fun getContentProgress(target: ContentItem?): Int {
        return getContentProgressByUid(target?.uid)
    }

    fun getContentProgressByUid(target: String?): Int {
        return target?.let { history[it] }?.progress ?: 0
    }

    suspend fun getDownloadedContentProgressByUid(target: String?): OfflineDownloadPlayerItemEntity? {
        return database.downloadsDao().getDownloadProgress(target)
    }

    fun saveDownloadedContentProgress(uid: String, position: Long?, duration: Long?) {
        // The write runs on a new IO scope that nothing holds, so the call returns at once and
        // cannot be cancelled or awaited by the caller.
        CoroutineScope(Dispatchers.IO).launch {
            database.downloadsDao()
                .insertDownloadProgress(
                    OfflineDownloadPlayerItemEntity.buildFromContent(
                        id = uid,
                        position = position,
                        duration = duration
                    )
                )
        }
    }

    fun getHistoryList(): List<WatchedContent> {
        return history.values.toList()
    }

    fun getFavoritesManager(): FavoritesManager {
        return favoritesManager
    }

    fun getContinueWatchingManager(): ContinueWatchingManager {
        return cwManager
    }

    fun setStoriesList(data: List<StoriesGroupItem>?) {
        storiesList.clear()
        data?.forEach { stories ->
            if (stories.id != null) {
                storiesList[stories.id] = stories
            }
        }
    }

    fun setStoriesGroupInfo(
        groupId: String?,
        data: List<StoriesItem>?
    ) {
        storiesList[groupId]?.items = data
    }

    fun setStoriesGroupWatched(storieId: String?, groupId: String?) {
        if (groupId != null && storieId != null) {
            storiesList[groupId]?.items?.find { it -> it.id == storieId }?.watched = true
            // the group counts as watched once none of its stories is left unwatched
            if (storiesList[groupId]?.items?.find { it -> it.watched == false } == null)
                storiesList[groupId]?.watched = true
        }
    }

    fun getStoriesList(): List<StoriesGroupItem> {
        // Groups come back ordered by their watched flag, with unwatched (false) ahead of watched
        // (true); the sort is stable, so groups with the same flag keep the order they were given
        // to setStoriesList.
        return storiesList.values.sortedBy { it -> it.watched }.toList()
    }

    fun setProfileAudioLanguage(value: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            val externalData = database.profileDao().getCurrentProfile().first()?.toProfileModel()
            externalData?.language?.audioLanguage = value
            // The server is told only about a non-empty language, while the local profile is still
            // rewritten with whatever value was given, including null or empty.
            if (!value.isNullOrEmpty()) networkClient.putAudioLanguage(
                profileId = externalData?.profileId,
                value
            )
            if (externalData != null) {
                val updatedEntity = ProfileDataEntity.buildFromExternals(externalData)
                if (updatedEntity != null) {
                    database.profileDao().updateProfile(updatedEntity)
                }
            }
        }
    }

    fun setProfileSubtitlesLanguage(value: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            val externalData = database.profileDao().getCurrentProfile().first()?.toProfileModel()
            // A null or empty value means removal; nothing happens unless a subtitles language was
            // set before, and that previous value is what gets deleted on the server.
            if (value.isNullOrEmpty()) {
                val deletedScope: String? = externalData?.language?.subtitlesLanguage
                if (externalData != null && deletedScope != null) {
                    // The local profile is cleared before the server delete is sent, so a failed
                    // request still leaves the local setting removed.
                    externalData.language?.subtitlesLanguage = null
                    val updatedEntity = ProfileDataEntity.buildFromExternals(externalData)
                    database.profileDao().updateProfile(updatedEntity)
                    networkClient.deleteSubtitlesLanguage(
                        externalData.profileId, deletedScope
                    )
                }
            } else {
                externalData?.language?.subtitlesLanguage = value
                if (externalData != null) {
                    val updatedEntity = ProfileDataEntity.buildFromExternals(externalData)
                    if (updatedEntity != null) {
                        database.profileDao().updateProfile(updatedEntity)
                    }
                }
                // This is sent even when no current profile exists, in which case the profile id
                // is null.
                networkClient.putSubtitlesLanguage(profileId = externalData?.profileId, value)
            }
        }
    }

    companion object {
        private var instance: ProfileHelper? = null

        fun getInstance(): ProfileHelper {
            // Lazy creation without locking; calls from several threads at once can each build a
            // separate instance.
            if (instance == null) {
                instance = ProfileHelper()
            }
            return instance!!
        }
    }
}

/**
 * ContentItem and ShowcaseItem are looked up by the item itself, while the downloaded and promo
 * types below go through their id only.
 */
val ContentItem.progress: Int
    get() = profileHelper.getContentProgress(this)

val ShowcaseItem.progress: Int
    get() = profileHelper.getContentProgress(this)

/**
 * These three share one lookup by id, so equal ids always report the same progress whichever type
 * holds them.
 */
val DownloadedContentItem.progress: Int
    get() = profileHelper.getContentProgressByUid(id)

val DownloadContentEntity.progress: Int
    get() = profileHelper.getContentProgressByUid(id)

val PromoItem.progress: Int
    get() = profileHelper.getContentProgressByUid(id)
