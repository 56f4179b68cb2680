package ru.zallalin.androidmobile.data

import android.util.Pair

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.blockable.SampleElement
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.ChangeEmailModel
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.DataPaymentItem
import ru.zallalin.androidmobile.models.api_models.calendar_models.CalendarModelsItem
import ru.zallalin.androidmobile.models.api_models.GenreRowItem
import ru.zallalin.androidmobile.models.api_models.GenresModel
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.ProfileModel
import ru.zallalin.androidmobile.models.api_models.search_models.PopularQueriesModel
import ru.zallalin.androidmobile.models.api_models.search_models.ResultSearchModel
import ru.zallalin.androidmobile.models.stream_model.StreamDataAndServerNext
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.network.connection.NetworkUtil
import ru.zallalin.androidmobile.networkClient

/**
 * The older screens' calls (App.repo): each goes to the build's NetworkClient, AuthManager or
 * analytics and hands its answer back as the LiveData the screen observes. A call the server
 * refuses answers its EnumServerResponse where the screen reads one; where the screen waits for data,
 * the refusal's message goes to getError() instead and the call answers nothing.
 */
class Repository {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val error = MutableLiveData<String>()

    fun getError(): LiveData<String> = error

    fun cleanErrors() {
        error.postValue(null)
    }

    private fun <T> ResultWrapper<T>.valueOrError(): T? {
        if (this is ResultWrapper.Success) return value
        val type = ServerResponse.buildFromResponse(this).type
        error.postValue(
            if (type.resId > 0) appContext.getString(type.resId) else type.name
        )
        return null
    }

    //region statistics
    /**
     * A click as the analytics client sends it; the screen is the one last shown.
     */
    fun postStatClick(element: SampleElement?, block: BlockElement? = null, referer_screen_info: ScreenInfo?) {
        analytics.sendClick(
            LoggerableElement(
                null,
                element?.getType(),
                element?.getAttribute(),
                element?.getAttributeIndex()?.minus(1),
                element?.getAttributeText()
            ),
            block
        )
    }

    /**
     * A popup shown, as the analytics client sends it.
     */
    fun postStatShowPopup(block: BlockElement?, referer_screen_info: ScreenInfo?) {
        analytics.sendPopupView(block)
    }

    /**
     * A slide of a slider shown (its content's id, type and alias, its 1-based place), in the block
     * of that name and place, as the analytics client sends a collection's view; the screen is the one last shown.
     */
    fun postStatShowSlider(
        contentId: String?, contentType: String?, alias: String?, index: Int, blockName: String?, blockIndex: Int, screenInfo: ScreenInfo?
    ) = analytics.sendCollectionView(
        LoggerableElement(null, contentType, alias, index, null).apply { setContent(contentId, contentType) },
        BlockElement(BlockType.SLIDER.nameString, blockName, blockIndex)
    )

    /**
     * A tap that starts a content's playback: the click on its element.
     */
    fun postStatClickStartPlay(
        contentType: String?, contentUid: String?, element: SampleElement?, block: BlockElement?, referer_screen_info: ScreenInfo?
    ) = postStatClick(element, block, referer_screen_info)

    /** A tap that adds the content to the favourites ([add]) or takes it out, on the button of that text. */
    fun postStatFavorites(add: Boolean, contentId: String?, referer_screen_info: ScreenInfo?, buttonText: String?) = postStatClick(
        SampleElement(ElementType.BUTTON.nameString, (if (add) ElementAttribute.ADD_FAVORITES else ElementAttribute.DELETE_FAVORITES).nameString, null, buttonText),
        null, referer_screen_info
    )

    /** A tab of the content's card shown (seasons, about, similar); the screen is the one last shown. */
    fun postStatShowTab(contentId: String?, screenInfo: ScreenInfo?, tab: String?) = analytics.sendCollectionView(
        LoggerableElement(null, ElementType.TAB.nameString, tab, null, null).apply { setContent(contentId, null) }, null
    )
    //endregion

    //region documents
    fun getStringData(url: String): LiveData<String> = liveData(Dispatchers.IO) {
        networkClient.getStringData(url).valueOrError()?.let { emit(it) }
    }
    //endregion

    //region account
    fun putAccountName(name: String): LiveData<EnumServerResponse> = liveData(Dispatchers.IO) {
        emit(authManager.putAccountName(name).type)
    }

    fun postAuthPassEmailReset(email: String?): LiveData<EnumServerResponse> = liveData(Dispatchers.IO) {
        emit(authManager.postAuthPassEmailReset(email.orEmpty()).type)
    }

    fun postAuthPassPhoneReset(phone: String?): LiveData<Pair<EnumServerResponse, PhoneCodeConfirmData>> =
        liveData(Dispatchers.IO) {
            val response = authManager.postAuthPassPhoneReset(phone.orEmpty())
            emit(Pair(response.type, response.data))
        }

    fun postAuthPassPhoneResetConfirm(phone: String?, password: String?, code: String?): LiveData<EnumServerResponse> =
        liveData(Dispatchers.IO) {
            emit(authManager.postAuthPassPhoneResetConfirm(phone.orEmpty(), password.orEmpty(), code.orEmpty()).type)
        }
    //endregion

    //region profiles
    val profilesData: LiveData<ArrayList<ProfileModel>>
        get() = liveData(Dispatchers.IO) {
            networkClient.getProfileList().valueOrError()?.let { emit(ArrayList(it)) }
        }

    /**
     * Creates the profile (it has no id yet) and answers it as the server keeps it.
     */
    fun postProfileNew(profile: ProfileModel): LiveData<ProfileModel> = liveData(Dispatchers.IO) {
        authManager.updateProfile(profile).valueOrError()?.let { emit(it) }
    }

    fun putProfileNew(profile: ProfileModel): LiveData<ProfileModel> = liveData(Dispatchers.IO) {
        authManager.updateProfile(profile).valueOrError()?.let { emit(it) }
    }

    fun postProfileSelect(profileId: String?) {
        scope.launch { authManager.postProfileSelect(profileId) }
    }

    fun deleteProfileNew(profileId: String?): LiveData<Boolean> = liveData(Dispatchers.IO) {
        emit(authManager.deleteProfile(profileId).valueOrError() != null)
    }

    fun getAvatarsNew(forKids: Boolean): LiveData<List<String>> = liveData(Dispatchers.IO) {
        networkClient.getAvatarsList(forKids).valueOrError()?.let { emit(it) }
    }
    //endregion

    //region the cabinet's screens (VmActivityCabinet): the server's answers as JSON strings, as they read them
    private val gson = Gson()

    private suspend fun forKids() = authManager.getCurrentProfile().first().isChild()

    private suspend fun currentProfileId() = authManager.getCurrentProfile().first().id

    private fun <T> json(call: suspend () -> ResultWrapper<T>): LiveData<String> = liveData(Dispatchers.IO) {
        call().valueOrError()?.let { emit(gson.toJson(it)) }
    }

    /** The answer of a path the server gave (a product's, genre's, person's or playback url), as it is. */
    private fun string(url: String?): LiveData<String> = liveData(Dispatchers.IO) {
        networkClient.getStringData(url.orEmpty()).valueOrError()?.let { emit(it) }
    }

    private val sideButtonStatusData = MutableLiveData<Boolean>()

    /** Whether the side menu's main button (sign in or subscribe) is to be refreshed. */
    fun getSideButtonStatusData(): MutableLiveData<Boolean> = sideButtonStatusData

    fun deleteProfile(profileId: String?) {
        scope.launch { authManager.deleteProfile(profileId) }
    }

    fun getProfiles(): LiveData<String> = json { networkClient.getProfileList() }

    /** The selected profile. */
    val profile: LiveData<String>
        get() = liveData(Dispatchers.IO) {
            val id = currentProfileId()
            networkClient.getProfileList().valueOrError()?.firstOrNull { it.profileId == id }?.let { emit(gson.toJson(it)) }
        }

    /** The service's genres (the list the TV catalogue reads). */
    fun getGenres(): LiveData<String> = string(GENRES_URL)

    fun getGenresNew(): LiveData<List<GenresModel>> = liveData(Dispatchers.IO) {
        networkClient.getStringData(GENRES_URL).valueOrError()?.let {
            emit(gson.fromJson<List<GenresModel>>(it, object : TypeToken<List<GenresModel>>() {}.type))
        }
    }

    fun getGenre(genreUrl: String?): LiveData<String> = string(genreUrl)

    /** The genre's content, from the url its genre names. */
    fun getGenreNew(genreUrl: String?): LiveData<GenreRowItem> = liveData(Dispatchers.IO) {
        networkClient.getStringData(genreUrl.orEmpty()).valueOrError()?.let { emit(gson.fromJson(it, GenreRowItem::class.java)) }
    }

    fun getFavorites(): LiveData<List<ContentItem>> = liveData(Dispatchers.IO) {
        networkClient.getFavouritesContent(currentProfileId()).valueOrError()?.let { emit(it) }
    }

    fun postProfileFavorite(profileId: String?, contentId: String?): LiveData<Boolean> = liveData(Dispatchers.IO) {
        emit(networkClient.postFavouritesAdd(profileId, contentId) is ResultWrapper.Success)
    }

    fun deleteProfileFavorite(profileId: String?, contentId: String?): LiveData<Boolean> = liveData(Dispatchers.IO) {
        emit(networkClient.postFavouritesDelete(profileId, contentId) is ResultWrapper.Success)
    }

    fun getSearch(query: String?): LiveData<String> = json { networkClient.getMobileSearch(query.orEmpty(), SEARCH_LIMIT, 0) }

    /** The search's found content as one result group. */
    fun postSearchNew(query: String?, limit: Int, skip: Int): LiveData<List<ResultSearchModel>> = liveData(Dispatchers.IO) {
        networkClient.getMobileSearch(query.orEmpty(), limit, skip).valueOrError()?.let {
            emit(listOf(gson.fromJson(gson.toJson(it), ResultSearchModel::class.java)))
        }
    }

    fun getPopularSearches(): LiveData<String> = json { networkClient.getPopularQueries() }

    fun getPopularSearchesNew(): LiveData<PopularQueriesModel> = liveData(Dispatchers.IO) {
        networkClient.getPopularQueries().valueOrError()?.let { emit(it) }
    }

    fun getMobileContinueWatching(): LiveData<String> = json { networkClient.getContinueWatching(forKids()) }

    fun getFeatured(): LiveData<String> = json { networkClient.getFeatured(forKids()) }

    fun getMain(): LiveData<String> = json { networkClient.getMainPaged(forKids()) }

    /** Rows from collections_offset (collections_limit of them), each with its items from offset (limit of them). */
    fun getMainWithPagination(offset: Int, limit: Int, collections_offset: Int, collections_limit: Int): LiveData<String> =
        json { networkClient.getMainPaged(forKids(), collections_offset, collections_limit, offset, limit) }

    fun getCollections(): LiveData<String> = json { networkClient.getCollections(forKids()) }

    fun getCollectionData(alias: String?): LiveData<String> = json { networkClient.getCollection(forKids(), alias) }

    fun getPerson(personUrl: String?): LiveData<String> = string(personUrl)

    fun getProductData(productUrl: String?): LiveData<String> = string(productUrl)

    fun getProductDataLight(productUrl: String?): LiveData<String> = string(productUrl)

    fun getDownloadOptions(downloadOptionsUrl: String?): LiveData<String> = string(downloadOptionsUrl)

    fun getStreamDataForCast(playbackOptionsUrl: String?): LiveData<String> = string(playbackOptionsUrl)

    /** The playback options at the url; a refusal answers its code and the server's error as the message. */
    fun getStreamData(playbackOptionsUrl: String?, drmEnabled: Boolean): LiveData<StreamDataAndServerNext> = liveData(Dispatchers.IO) {
        when (val result = networkClient.getStringData(playbackOptionsUrl.orEmpty())) {
            is ResultWrapper.Success -> emit(StreamDataAndServerNext(result.value, null, null, null, null, null, drmEnabled))
            is ResultWrapper.GenericError -> emit(StreamDataAndServerNext(result.code ?: 0, gson.toJson(result.error)))
            else -> result.valueOrError()
        }
    }

    private val offlineAccessStatusData = MutableLiveData<Boolean>()

    /** Whether the device is online now (each read asks again). */
    val offlineAccessStatus: LiveData<Boolean>
        get() = offlineAccessStatusData.also { it.postValue(NetworkUtil.isOnline(appContext)) }

    /** The support's e-mail address. */
    fun getEmail(): LiveData<String> = MutableLiveData(UtilWithoutContext.getSupportEmail())

    /** The support's phone (JSON with phone and comment): the service names none, so it answers nothing. */
    fun getPhone(): LiveData<String> = MutableLiveData()

    /** Whether the account is signed in (not a guest): "1" or "0". */
    fun getAuthorisedStatus(): LiveData<String> = liveData(Dispatchers.IO) {
        emit(if (authManager.getAccountInfo().first().virtual) "0" else "1")
    }

    fun postAuthEmailRegister(
        email: String?, password: String?, adsChecked: Boolean, licenseChecked: Boolean, screenInfo: ScreenInfo?
    ): LiveData<EnumServerResponse> = liveData(Dispatchers.IO) {
        emit(authManager.postAuthEmailRegister(email.orEmpty(), password.orEmpty(), adsChecked).type)
    }

    fun postAccountGdprUpdate(adsChecked: Boolean): LiveData<Boolean> = liveData(Dispatchers.IO) {
        emit(networkClient.postAccountGdpr() is ResultWrapper.Success)
    }

    /** Reports the plan's purchase to the server (the promo code stands as its receipt; the server grants nothing without one). */
    fun billingSignUp(screenInfo: ScreenInfo?, planId: String?, promoCode: String?): LiveData<EnumBillingSignupDealStatus> =
        liveData(Dispatchers.IO) { emit(authManager.billingGoogleSignUp(promoCode, planId)) }
    //endregion

    //region the older settings (VmActivitySettings)
    /** The devices registered on the account, as JSON. */
    fun getDevices(): LiveData<String> = json { networkClient.getUserDeviceList() }

    /**
     * Forgets the account's data from the server: the build keeps it with the sign-in (AuthManager),
     * whose sign-out forgets it and signs the device in anew as a guest.
     */
    fun cleanServerData() {
        scope.launch { authManager.logOut(appContext) }
    }

    /** True each time the account's person (name, gender, birthday, as SharedPrefCustom reads them) is stored anew. */
    val accountPerson: LiveData<Boolean>
        get() = liveData(Dispatchers.IO) { authManager.getAccountPerson().collect { emit(true) } }

    /** The e-mail change confirmed with the password; the account the server answers holds the new address. */
    fun putAuthEmailChange(email: String?, password: String?): LiveData<Pair<EnumServerResponse, ChangeEmailModel>> =
        liveData(Dispatchers.IO) {
            val response = ServerResponse.buildFromResponse(networkClient.putAuthEmailChange(email.orEmpty(), password.orEmpty()))
            val type = response.type
            val msg = if (type.resId > 0) appContext.getString(type.resId) else type.name
            emit(Pair(type, ChangeEmailModel(type == EnumServerResponse.Valid, response.data?.email, msg)))
        }

    /** The account's payments, newest first. */
    val paymentHistory: LiveData<List<DataPaymentItem>>
        get() = liveData(Dispatchers.IO) { networkClient.getPaymentHistory().valueOrError()?.let { emit(it) } }

    fun getCalendarData(): LiveData<List<CalendarModelsItem>> = liveData(Dispatchers.IO) {
        networkClient.getCalendarData().valueOrError()?.let { emit(it) }
    }

    /**
     * Renewal on or off for the subscription, by the tariff of its last payment; once the server took it,
     * the account's subscriptions are read again.
     */
    fun postRecurrent(subscriptionId: String?, recurrent: Boolean): LiveData<EnumServerResponse> = liveData(Dispatchers.IO) {
        val tariffId = networkClient.getPaymentHistory().valueOrError()
            ?.firstOrNull { it.subscription_id == subscriptionId }?.tariff?._id
        val result = networkClient.postRecurrent(tariffId, recurrent)
        if ((result as? ResultWrapper.Success)?.value?.isSuccessful != true) return@liveData emit(EnumServerResponse.Unknown)
        authManager.postAuthRefresh()
        emit(EnumServerResponse.Valid)
    }
    //endregion

    private companion object {
        const val GENRES_URL = "/tv/genres"
        const val SEARCH_LIMIT = 100
    }
}
