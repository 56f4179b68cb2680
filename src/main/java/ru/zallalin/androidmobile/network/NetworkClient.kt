package ru.zallalin.androidmobile.network

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import java.text.SimpleDateFormat
import ru.zallalin.network.AbstractNetworkClient as TvNetworkClient
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import retrofit2.Response
import ru.zallalin.androidmobile.analytics.EnumActionResult
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.AnalyticsAdditionalParameters
import ru.zallalin.androidmobile.api.ChannelsPlaybackLoggerEvent
import ru.zallalin.androidmobile.api.PlaybackLoggerEvent
import ru.zallalin.androidmobile.api.UILoggerEvent
import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.samples.PlayNextResponse
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.helpers.StatCommonData
import ru.zallalin.androidmobile.helpers.SupportHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.MainRowsData
import ru.zallalin.androidmobile.models.api_models.AuthLanguage
import ru.zallalin.androidmobile.models.api_models.CategoryGenre
import ru.zallalin.androidmobile.models.api_models.ChannelsCategoryModel
import ru.zallalin.androidmobile.models.api_models.ChannelsSectionItem
import ru.zallalin.androidmobile.models.api_models.CollectionItem
import ru.zallalin.androidmobile.models.api_models.CollectionRowItem
import ru.zallalin.androidmobile.models.api_models.ConfigItemModel
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ContentMetaData
import ru.zallalin.androidmobile.models.api_models.ContentProgressAll
import ru.zallalin.androidmobile.models.api_models.ContentRowItem
import ru.zallalin.androidmobile.models.api_models.ContinueWatchingRowItem
import ru.zallalin.androidmobile.models.api_models.CustomerUUIDMindbox
import ru.zallalin.androidmobile.models.api_models.DataAccountPerson
import ru.zallalin.androidmobile.models.api_models.DataPaymentItem
import ru.zallalin.androidmobile.models.api_models.DataUserModel
import ru.zallalin.androidmobile.models.api_models.DeleteProfileChannelFavorites
import ru.zallalin.androidmobile.models.api_models.DeleteProfilePlayback
import ru.zallalin.androidmobile.models.api_models.DeviceInfoData
import ru.zallalin.androidmobile.models.api_models.EmailCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.EmailPhoneCheck
import ru.zallalin.androidmobile.models.api_models.HeroesResult
import ru.zallalin.androidmobile.models.api_models.MFCodeResponse
import ru.zallalin.androidmobile.models.api_models.OnboardingContentList
import ru.zallalin.androidmobile.models.boarding.ContentBoarding
import ru.zallalin.androidmobile.models.api_models.Person
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.PinStatusModel
import ru.zallalin.androidmobile.models.api_models.PostContentNotifyResponse
import ru.zallalin.androidmobile.models.api_models.PostProfileChannelFavorites
import ru.zallalin.androidmobile.models.api_models.PostProfileFavourites
import ru.zallalin.androidmobile.models.api_models.PostProfileId
import ru.zallalin.androidmobile.models.api_models.PostUUIDMindbox
import ru.zallalin.androidmobile.models.api_models.PostWatchStory
import ru.zallalin.androidmobile.models.api_models.ProfileModel
import ru.zallalin.androidmobile.models.api_models.ProxyCheckInfo
import ru.zallalin.androidmobile.models.api_models.ShowcaseCharacterRowData
import ru.zallalin.androidmobile.models.api_models.ShowcaseRowData
import ru.zallalin.androidmobile.models.api_models.SubscriptionTariffInfoData
import ru.zallalin.androidmobile.models.api_models.SubscriptionV2Data
import ru.zallalin.androidmobile.models.api_models.TrendingLineContentResponse
import ru.zallalin.androidmobile.models.api_models.TvChannelStreamOptions
import ru.zallalin.androidmobile.models.api_models.UUIDMindbox
import ru.zallalin.androidmobile.models.api_models.WatchedContent
import ru.zallalin.androidmobile.models.api_models.auth.AuthData
import ru.zallalin.androidmobile.models.api_models.auth.ResponseAuthVkontakte
import ru.zallalin.androidmobile.models.api_models.auth.PostAuthEmailOtp
import ru.zallalin.androidmobile.models.api_models.auth.PostAuthPhoneOtp
import ru.zallalin.androidmobile.models.api_models.auth.ResponseAuthEmail
import ru.zallalin.androidmobile.models.api_models.auth.ResponseAuthEmailOtp
import ru.zallalin.androidmobile.models.api_models.auth.ResponseAuthPhoneOtp
import ru.zallalin.androidmobile.models.api_models.banner_main.BannerMainSectionItem
import ru.zallalin.androidmobile.models.api_models.calendar_models.CalendarModelsItem
import ru.zallalin.androidmobile.models.api_models.catchup.detail.DetailCatchupItem
import ru.zallalin.androidmobile.models.api_models.catchup.main.ResultMultiplexAllCatchups
import ru.zallalin.androidmobile.models.api_models.catchup.seasons.CatchupSeasonStreams
import ru.zallalin.androidmobile.models.api_models.catchups.ResultCatchupSearchModel
import ru.zallalin.androidmobile.models.api_models.category.CategoryResponse
import ru.zallalin.androidmobile.models.api_models.change_data_user.ResponseAuthPhoneSet
import ru.zallalin.androidmobile.models.api_models.change_data_user.ResponseCouponActivate
import ru.zallalin.androidmobile.models.api_models.change_data_user.ResponseDataUser
import ru.zallalin.androidmobile.models.api_models.channel_notify.PostChannelNotifyBody
import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail
import ru.zallalin.androidmobile.models.api_models.channels.ChannelProgram
import ru.zallalin.androidmobile.models.api_models.channels.ChannelRowItem
import ru.zallalin.androidmobile.models.api_models.featured_replace_banner.FeaturedReplaceBanner
import ru.zallalin.androidmobile.models.api_models.featuredbanner.FeaturedBannerRow
import ru.zallalin.androidmobile.models.api_models.hashtags.Hashtag
import ru.zallalin.androidmobile.models.api_models.hashtags.HashtagsSectionItem
import ru.zallalin.androidmobile.models.api_models.otp_change_email_phone.PostEmailChangeV3
import ru.zallalin.androidmobile.models.api_models.otp_change_email_phone.PostPhoneChangeV3
import ru.zallalin.androidmobile.models.api_models.otp_change_email_phone.ResponseAuthChangeToken
import ru.zallalin.androidmobile.models.api_models.pin.PinCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.pin.PostPinOtpConfirm
import ru.zallalin.androidmobile.models.api_models.pin.PostPinRemindEmail
import ru.zallalin.androidmobile.models.api_models.pin.PostPinRemindPhone
import ru.zallalin.androidmobile.models.api_models.pin.PostPinRemoveOtp
import ru.zallalin.androidmobile.models.api_models.pin.PostPinRemoveOtpConfirm
import ru.zallalin.androidmobile.models.api_models.profile_feature.ProfileFeature
import ru.zallalin.androidmobile.models.api_models.promo.PromoData
import ru.zallalin.androidmobile.models.api_models.promo.PromoItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoStreamOptions
import ru.zallalin.androidmobile.models.api_models.promo.ResultPrimeBannerData
import ru.zallalin.androidmobile.models.api_models.promo.ResultPrimeProductData
import ru.zallalin.androidmobile.models.api_models.promo.ResultPrimeVideoData
import ru.zallalin.androidmobile.models.api_models.search_models.PopularQueriesModel
import ru.zallalin.androidmobile.models.api_models.search_models.ResultChannelSearchModel
import ru.zallalin.androidmobile.models.api_models.search_models.ResultContentSearchModel
import ru.zallalin.androidmobile.models.api_models.search_models.ResultPersonSearchModel
import ru.zallalin.androidmobile.models.api_models.subscriptions.UpSaleTariffData
import ru.zallalin.androidmobile.models.api_models.support.AllTickets
import ru.zallalin.androidmobile.models.api_models.support.Article
import ru.zallalin.androidmobile.models.api_models.support.Articles
import ru.zallalin.androidmobile.models.api_models.support.Categories
import ru.zallalin.androidmobile.models.api_models.support.ContentSegmentationItem
import ru.zallalin.androidmobile.models.api_models.support.Message
import ru.zallalin.androidmobile.models.api_models.support.Messages
import ru.zallalin.androidmobile.models.api_models.support.Sections
import ru.zallalin.androidmobile.models.api_models.support.Ticket
import ru.zallalin.androidmobile.models.cdp.CdpData
import ru.zallalin.androidmobile.models.cdp.CdpPopUpItem
import ru.zallalin.androidmobile.models.cdp.PostCdpPopupsBody
import ru.zallalin.androidmobile.models.models_request.PostAuthAndroid
import ru.zallalin.androidmobile.models.models_request.PostRecurrent
import ru.zallalin.androidmobile.models.models_request.PostAuthEmailCode
import ru.zallalin.androidmobile.models.models_request.PostAuthGoogle
import ru.zallalin.androidmobile.models.models_request.PostAuthHuawei
import ru.zallalin.androidmobile.models.models_request.PostAuthMain
import ru.zallalin.androidmobile.models.models_request.PostAuthMegafonPhoneCode
import ru.zallalin.androidmobile.models.models_request.PostAuthMegafonPhoneLogin
import ru.zallalin.androidmobile.models.models_request.PostAuthPhoneCode
import ru.zallalin.androidmobile.models.models_request.PostAuthRefresh
import ru.zallalin.androidmobile.models.models_request.PostAuthYandex
import ru.zallalin.androidmobile.models.models_request.PostAuthFacebook
import ru.zallalin.androidmobile.models.models_request.PostAuthVkontakte
import ru.zallalin.androidmobile.models.models_request.PostEmailLogin
import ru.zallalin.androidmobile.models.models_request.PostEmailRegister
import ru.zallalin.androidmobile.models.models_request.PostPhoneLogin
import ru.zallalin.androidmobile.models.models_request.PostAuthYandexUnlink
import ru.zallalin.androidmobile.models.models_request.PostAuthorizationEmailOtp
import ru.zallalin.androidmobile.models.models_request.PostBillingHuaweiResponse
import ru.zallalin.androidmobile.models.models_request.PostBillingHuaweiSignup
import ru.zallalin.androidmobile.models.models_request.PostBillingSignUpResponse
import ru.zallalin.androidmobile.models.models_request.PostBillingSignup
import ru.zallalin.androidmobile.models.models_request.PostCdpDeletedNotification
import ru.zallalin.androidmobile.models.models_request.PostCdpWatchedNotification
import ru.zallalin.androidmobile.models.models_request.PostEmailSmsRegisterConfirm
import ru.zallalin.androidmobile.models.models_request.PostFcmToken
import ru.zallalin.androidmobile.models.models_request.PostFeatureWatched
import ru.zallalin.androidmobile.models.models_request.PostPassEmailReset
import ru.zallalin.androidmobile.models.models_request.PostPassPhoneReset
import ru.zallalin.androidmobile.models.models_request.PostPhoneAdd
import ru.zallalin.androidmobile.models.models_request.PostPhoneCheck
import ru.zallalin.androidmobile.models.models_request.PostPhoneOtpConfirm
import ru.zallalin.androidmobile.models.models_request.PostPhonePassConfirm
import ru.zallalin.androidmobile.models.models_request.PostPhonePassResetConfirm
import ru.zallalin.androidmobile.models.models_request.PostPhonePinCode
import ru.zallalin.androidmobile.models.models_request.PostPhoneSet
import ru.zallalin.androidmobile.models.models_request.PostPhoneSetConfirm
import ru.zallalin.androidmobile.models.models_request.PostPhoneSmsRegisterConfirm
import ru.zallalin.androidmobile.models.models_request.PostPinCode
import ru.zallalin.androidmobile.models.models_request.PostProfileContentRated
import ru.zallalin.androidmobile.models.models_request.PostProfileHistoryPlayback
import ru.zallalin.androidmobile.models.models_request.PostProfileSelect
import ru.zallalin.androidmobile.models.models_request.PostPromoCouponActivate
import ru.zallalin.androidmobile.models.models_request.PostV3AuthMegafonPhoneCode
import ru.zallalin.androidmobile.models.models_request.PutProfileModel
import ru.zallalin.androidmobile.models.models_request.PutAccountBirthday
import ru.zallalin.androidmobile.models.models_request.PutAccountGender
import ru.zallalin.androidmobile.models.models_request.PutAccountName
import ru.zallalin.androidmobile.models.models_request.PutAudioLanguage
import ru.zallalin.androidmobile.models.models_request.PutEmailChange
import ru.zallalin.androidmobile.models.models_request.PostEmailAdd
import ru.zallalin.androidmobile.models.models_request.PostPhoneChange
import ru.zallalin.androidmobile.models.models_request.PostSendCode
import ru.zallalin.androidmobile.models.models_request.PutPassChange
import ru.zallalin.androidmobile.models.models_request.PutPinCode
import ru.zallalin.androidmobile.models.models_request.PutSubtitlesLanguage
import ru.zallalin.androidmobile.models.pincode.DeviceIdBody
import ru.zallalin.androidmobile.models.pincode.PinCodePostSet
import ru.zallalin.androidmobile.models.pincode.PincodeBody
import ru.zallalin.androidmobile.models.questionary.ContentQuestionary
import ru.zallalin.androidmobile.models.stories.StoriesGroupItem
import ru.zallalin.androidmobile.models.stories.StoriesPostWatch
import ru.zallalin.androidmobile.network.datamodel.FavoritesChannelRowItem
import ru.zallalin.androidmobile.network.datamodel.WrappedServerResponse
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.network.postbody.PostAccountGdpr

/**
 * The interceptor goes only to the base class; every method here calls api inside safeApiCall
 * on the dispatcher from dispatcher.
 */
class NetworkClient(
    connectivityInterceptor: Interceptor
) : AbstractNetworkClient(connectivityInterceptor) {


    /**
     * Returns the tariff list exactly as the API gives it. Both the list and its entries are
     * nullable, so Success may hold null or a list with null items, and callers must handle both.
     */
    suspend fun getSubscriptionInfoData(): ResultWrapper<List<SubscriptionTariffInfoData?>?> =
        safeApiCall(dispatcher = dispatcher) { api.getBillingSubscriptionsInfo() }

    /**
     * Same shape and result type as getSubscriptionInfoData. The only difference is the api method
     * it calls, so a change to one parameter list or result type usually has to be made in both.
     */
    suspend fun getSubscriptionInfoDataExp(): ResultWrapper<List<SubscriptionTariffInfoData?>?> =
        safeApiCall(dispatcher = dispatcher) { api.getBillingSubscriptionsInfoExp() }

    /**
     * The up-sale list is wrapped like the other billing lists. An exception from the call reaches
     * the caller as GenericError or NetworkError through safeApiCall rather than propagating.
     */
    suspend fun getUpSaleTariff(): ResultWrapper<List<UpSaleTariffData?>?> =
        safeApiCall(dispatcher = dispatcher) { api.getUpSaleTariff() }

    /**
     * A single V2 subscription object rather than a list. The result type is nullable, so
     * Success(null) is a possible outcome that callers need to check.
     */
    suspend fun getSubscriptionV2InfoData(): ResultWrapper<SubscriptionV2Data?> =
        safeApiCall(dispatcher = dispatcher) { api.getV2SubscriptionsInfo() }

    /**
     * The tariff argument is forwarded as given, null included. The answer is the raw String body,
     * wrapped in Success when the call returns normally.
     */
    suspend fun getSubscriptionWebFormTariff(tariff: String?): ResultWrapper<String> =
        safeApiCall(dispatcher = dispatcher) { api.getBillingWebFormTariff(tariff) }

    /**
     * Same as getSubscriptionWebFormTariff, but the argument is a url. It is forwarded unchanged,
     * and the String body comes back inside the wrapper.
     */
    suspend fun getSubscriptionWebFormUrl(url: String?): ResultWrapper<String> =
        safeApiCall(dispatcher = dispatcher) { api.getBillingWebFormUrl(url) }

    /**
     * The device list is non-null in its type. Any failure is carried by the ResultWrapper case,
     * not by an empty list.
     */
    suspend fun getUserDeviceList(): ResultWrapper<List<DeviceInfoData>> =
        safeApiCall(dispatcher = dispatcher) { api.getUserDeviceList() }

    /**
     * A null deviceId is passed to the API unchanged. The result is typed Any?, so callers can
     * only tell success from failure by the ResultWrapper case.
     */
    suspend fun deleteUserDevice(deviceId: Long?): ResultWrapper<Any?> =
        safeApiCall(dispatcher = dispatcher) { api.deleteUserDevice(deviceId) }

    // Получение конфига
    suspend fun getConfig(): ResultWrapper<List<ConfigItemModel>?> {
        // No locale, profile or time zone context is sent with this request. The config list is
        // wrapped as the API returns it, and it may be null.
        return safeApiCall(dispatcher = dispatcher) {
            api.getConfig()
        }
    }

    // Избранный контент с учётом языка интерфейса и языков контента
    suspend fun getFeatured(forKids: Boolean): ResultWrapper<List<ContentItem?>?> {
        // Both locale values are read here on the caller's coroutine, before safeApiCall moves the
        // request to dispatcher. A language switch made while the request is in flight does not
        // change this request.
        val interfaceLocale = localizationHelper.getAppInterfaceLocale().serverCode
        val contentLocales = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher = dispatcher) {
            api.getFeatured(forKids, interfaceLocale, contentLocales)
        }
    }

    /**
     * Every request sends the interface locale's server code and the content locales, read anew on
     * each call, so a language change applies to the next request.
     */
    // Локали считаются до вызова safeApiCall, запрос к API выполняется внутри него
    suspend fun getFeaturedRecommendations(
        selectionId: String?,
        profileId: String?,
        forKids: Boolean
    ): ResultWrapper<List<ContentItem>> {
        // selectionId and profileId may be null and are forwarded unchanged; forKids is the only
        // non-null filter. The api receives them positionally, in the order selectionId,
        // profileId, forKids, locale, langs.
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getFeaturedRecommendations(
                selectionId,
                profileId,
                forKids,
                locale,
                langs
            )
        }
    }

    /**
     * Identical to getFeaturedRecommendations in arguments, order and result type; only the api
     * endpoint differs. The two methods have to be changed together if the parameters change.
     */
    suspend fun getFeaturedRecommendationsExperiment(
        selectionId: String?,
        profileId: String?,
        forKids: Boolean
    ): ResultWrapper<List<ContentItem>> {
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getFeaturedRecommendationsExperiment(
                selectionId,
                profileId,
                forKids,
                locale,
                langs
            )
        }
    }

    /**
     * Returns one TrendingLineContentResponse instead of a list. Locales are resolved before the
     * wrapper, as in the other content loaders, and forKids is sent first.
     */
    suspend fun getLineTrendingContent(forKids: Boolean): ResultWrapper<TrendingLineContentResponse> {
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getLineTrendingContent(
                forKids,
                locale,
                langs
            )
        }
    }

    /**
     * Same three-argument pattern as getLineTrendingContent (forKids, interface locale, content
     * locales). The result is a single FeaturedReplaceBanner.
     */
    suspend fun getFeaturedReplaceBanner(forKids: Boolean): ResultWrapper<FeaturedReplaceBanner> {
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getFeaturedReplaceBanner(
                forKids,
                locale,
                langs
            )
        }
    }

    // Suspending calls that load collections, continue-watching rows, favourites and favourite
    // channels, each routed through a shared safe-call wrapper.
    suspend fun getCollection(forKids: Boolean, alias: String?): ResultWrapper<CollectionItem> {
        // Locales are resolved before switching to the request dispatcher
        val locale = localizationHelper.appInterfaceLocale.serverCode
        // appInterfaceLocale in property form and getAppInterfaceLocale() as a call read the same
        // getter, so both styles in this file send the same server code.
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            // Here the alias comes before forKids, while most loaders here start with forKids; the
            // order is the one the api method declares. A null alias is forwarded unchanged.
            api.getCollection(alias, forKids, locale, langs)
        }
    }

    /**
     * Takes no profile argument. The row is chosen by forKids and the two locale values alone, and
     * the whole row comes back as one ContinueWatchingRowItem.
     */
    suspend fun getContinueWatching(forKids: Boolean): ResultWrapper<ContinueWatchingRowItem> {
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getContinueWatching(forKids, locale, langs)
        }
    }

    /**
     * The return type is inferred from api.deleteProfilePlayback wrapped in ResultWrapper. Both
     * ids go into a single DeleteProfilePlayback body, and either may be null.
     */
    suspend fun deleteContinueWatching(profileId: String?, productId: String?) =
        safeApiCall(dispatcher) {
            api.deleteProfilePlayback(DeleteProfilePlayback(profileId, productId))
        }

    /**
     * profileId is a separate argument next to the locale pair. The favourites come back as a
     * non-null list type inside the wrapper.
     */
    suspend fun getFavouritesContent(profileId: String?): ResultWrapper<List<ContentItem>> {
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getProfileFavourites(profileId, locale, langs)
        }
    }

    /**
     * Unlike its neighbours, this call uses wrappedServerResponseSafeApiCall. A failure therefore
     * comes back as a WrappedServerResponse with success set to false rather than as a
     * ResultWrapper case, and callers have to check that flag.
     */
    suspend fun getFavoriteChannels(profileId: String?): WrappedServerResponse<FavoritesChannelRowItem> {
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return wrappedServerResponseSafeApiCall(dispatcher) {
            api.getProfileFavouriteChannels(profileId, locale, langs)
        }
    }

    suspend fun getChannelsLine(nameChannel: String?, forKids: Boolean): ResultWrapper<ChannelRowItem> {
        // Signed hour part of the device's UTC offset, e.g. "+03" from "+0300"
        val zoneOffset = SimpleDateFormat("Z", Locale("ru", "RU"))
            .format(System.currentTimeMillis()).take(3).toInt()

        // zoneOffset is sent as an Int. A device at "-0500" sends -5, and a half-hour zone such as
        // "+0530" sends 5 because the minutes are cut off by take(3).
        return safeApiCall(dispatcher) { api.getChannelsLine(nameChannel, zoneOffset, forKids) }
    }

    suspend fun getCategoryChannels(forKids: Boolean): ResultWrapper<ChannelsSectionItem> {
        // The same whole-hour offset as getChannelsLine, recomputed on each call. After a zone
        // change or a daylight-saving switch, the next request carries the new hour.
        val zoneOffset = SimpleDateFormat("Z", Locale("ru", "RU"))
            .format(System.currentTimeMillis()).take(3).toInt()
        return safeApiCall(dispatcher) { api.getCategoryChannels(zoneOffset, forKids) }
    }

    /**
     * The third argument is fixed to false for every caller; only profileId and forKids vary
     * between calls.
     */
    suspend fun getStoriesAllGroup(profileId: String?, forKids: Boolean): ResultWrapper<List<StoriesGroupItem>> {
        return safeApiCall(dispatcher) { api.getStoriesAllGroup(profileId, forKids, false) }
    }

    /**
     * The fourth argument is the same fixed false as in getStoriesAllGroup. isShort is forwarded
     * last, and a null alias or profileId is passed unchanged.
     */
    suspend fun getStoriesGroupInfo(alias: String?, profileId: String?, forKids: Boolean, isShort: Boolean): ResultWrapper<StoriesGroupItem> {
        return safeApiCall(dispatcher) { api.getStoriesGroupInfo(alias, profileId, forKids, false, isShort) }
    }

    /**
     * fromTime and toTime are forwarded without checks, so an inverted or empty range reaches the
     * server as is. sort may be null.
     */
    suspend fun getAllTickets(fromTime: Long, toTime: Long, sort: String?): ResultWrapper<AllTickets> {
        return safeApiCall(dispatcher) { api.getAllTickets(fromTime, toTime, sort) }
    }

    /**
     * The support calls send only the interface locale's server code, never the content locales.
     * categoryIds is one String, forwarded unchanged.
     */
    suspend fun getCategories(categoryIds: String?): ResultWrapper<Categories> {
        val locale = localizationHelper.appInterfaceLocale.serverCode
        return safeApiCall(dispatcher) { api.getCategories(categoryIds, locale) }
    }

    /**
     * Same pattern as getCategories. A null categoryId is forwarded to the API rather than
     * rejected here.
     */
    suspend fun getSections(categoryId: Int?): ResultWrapper<Sections> {
        val locale = localizationHelper.appInterfaceLocale.serverCode
        return safeApiCall(dispatcher) {
            api.getSections(categoryId, locale)
        }
    }

    /**
     * Articles are requested per section with the interface locale only. A null sectionId goes to
     * the API unchanged.
     */
    suspend fun getArticles(sectionId: Int?): ResultWrapper<Articles> {
        val locale = localizationHelper.appInterfaceLocale.serverCode
        return safeApiCall(dispatcher) {
            api.getArticles(sectionId, locale)
        }
    }

    /**
     * One article by id with the interface locale. The wrapper decides between Success and an
     * error case; no local validation is done.
     */
    suspend fun getArticle(articleId: Int?): ResultWrapper<Article> {
        val locale = localizationHelper.appInterfaceLocale.serverCode
        return safeApiCall(dispatcher) {
            api.getArticle(articleId, locale)
        }
    }

    /**
     * Each text field becomes its own RequestBody of type multipart/form-data, one for each form
     * part the api method takes. Because the media type has no charset, OkHttp's toRequestBody
     * encodes the string as UTF-8.
     */
    suspend fun postCreateTicket(supportTicketData: SupportHelper.SupportTicketData): ResultWrapper<Ticket> {
        val content = supportTicketData.content.toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val subject = supportTicketData.subject.toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val email = supportTicketData.email.toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val deviceInfo = supportTicketData.deviceInfo.toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val platformVersion = supportTicketData.platformVersion.toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val appVersion = supportTicketData.appVersion.toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val groupId = supportTicketData.groupId.toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )

        // Stays null when the ticket has no attachment list. An empty attachment list maps to an
        // empty list of parts.
        var attachments: List<MultipartBody.Part>? = null
        supportTicketData.attachment?.let {
            // Each file becomes a part named "attachments" with its own file name and the
            // image/jpeg type, whatever its real format. asRequestBody reads the file when the
            // body is written, so a missing file fails inside the request, not here.
            attachments = it.map { file ->
                MultipartBody.Part.createFormData(
                    "attachments",
                    file.name,
                    file.asRequestBody(
                        "image/jpeg".toMediaTypeOrNull()
                    )
                )
            }
        }

        // All parts are built before safeApiCall, on the caller's coroutine. Only the upload runs
        // on dispatcher and is turned into a ResultWrapper.
        return safeApiCall(dispatcher) {
            api.postCreateTicket(
                content,
                subject,
                email,
                deviceInfo,
                platformVersion,
                appVersion,
                groupId,
                attachments,
            )
        }
    }

    /**
     * Messages of one support case. caseId may be null and is forwarded unchanged.
     */
    suspend fun getMessages(caseId: Int?): ResultWrapper<Messages> {
        return safeApiCall(dispatcher) { api.getMessages(caseId) }
    }

    suspend fun postSendMessage(
        caseId: Int?,
        img: MultipartBody.Part?,
        content: RequestBody?
    ): ResultWrapper<Message> {
        // img and content are parts the caller has already built. Either may be null and is passed
        // on as is, and this method adds no media type of its own.
        return safeApiCall(dispatcher) {
            api.postSendMessage(
                caseId,
                img,
                content
            )
        }
    }

    suspend fun getCategoryByFilters(
        forKids: Boolean,
        category: String?,
        filtersMap: Map<String?, String?>,
        skip: Int?,
        limit: Int?
    ): ResultWrapper<CategoryGenre> {
        // The locale pair is read first. filtersMap keys and values are nullable and go to the api
        // method as given, while skip and limit are nullable paging values.
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getCategoryByFilters(
                category = category,
                forKids = forKids,
                locale = locale,
                langs = langs,
                skip = skip,
                limit = limit,
                filtersMap = filtersMap,
            )
        }
    }

    suspend fun getCategoryFilters(
        forKids: Boolean,
        category: String?,
        filtersMap: Map<String?, String?>
    ): ResultWrapper<CategoryResponse> {
        // Same argument set as getCategoryByFilters without paging. It returns CategoryResponse
        // rather than CategoryGenre, from a different api method.
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getCategoryFilters(
                category = category,
                forKids = forKids,
                locale = locale,
                langs = langs,
                filtersMap = filtersMap)
        }
    }
    suspend fun getCategoryByChannel(channelId: String?, forKids: Boolean): ResultWrapper<ChannelsCategoryModel> {
        // Whole-hour UTC offset taken from the "Z" pattern, e.g. "+0300" -> "+03" -> 3
        val tzString = SimpleDateFormat("Z", Locale(
            "ru",
            "RU"
        )).format(System.currentTimeMillis()).take(3).toInt()
        
        // The offset is passed to api.getSelections together with channelId and forKids. The
        // result type is ChannelsCategoryModel.
        return safeApiCall(dispatcher) {
            api.getSelections(channelId, tzString, forKids)
        }
    }
    
    suspend fun getChannelDetail(channelId: String?, forKids: Boolean): ResultWrapper<ChannelDetail> {
        // Whole-hour UTC offset taken from the "Z" pattern, e.g. "+0300" -> "+03" -> 3
        val tzString = SimpleDateFormat("Z", Locale(
            "ru",
            "RU"
        )).format(System.currentTimeMillis()).take(3).toInt()

        // Same offset computation as getCategoryByChannel, recomputed on each call, then sent with
        // the channel id to api.getChannelDetail.
        return safeApiCall(dispatcher) {
            api.getChannelDetail(channelId, tzString, forKids)
        }
    }
    
    suspend fun getChannelEPG(channelId: String?, forKids: Boolean): ResultWrapper<List<ChannelProgram>> {
        // Whole-hour UTC offset taken from the "Z" pattern, e.g. "+0300" -> "+03" -> 3
        val tzString = SimpleDateFormat("Z", Locale(
            "ru",
            "RU"
        )).format(System.currentTimeMillis()).take(3).toInt()

        // The programme list for one channel is requested with the same whole-hour offset. The
        // list type is non-null, so failures appear only as ResultWrapper cases.
        return safeApiCall(dispatcher) {
            api.getChannelEPG(channelId, tzString, forKids)
        }
    }

    suspend fun postFavouritesAdd(profileId: String?, productId: String?): ResultWrapper<Any> {
        // profileId is a separate argument and productId travels in the PostProfileFavourites
        // body. A null productId is still sent.
        return safeApiCall(dispatcher) {
            api.postProfileFavourites(profileId, PostProfileFavourites(productId))
        }
    }

    suspend fun getProfileHistoryList(profileId: String?): ResultWrapper<ArrayList<WatchedContent>> {
        // The history comes back as an ArrayList of WatchedContent, so callers can change it in
        // place.
        return safeApiCall(dispatcher) {
            api.getProfileHistoryList(profileId)
        }
    }

    suspend fun postFavouritesDelete(profileId: String?, productId: String?): ResultWrapper<Any> {
        // Removal sends the same PostProfileFavourites body type as postFavouritesAdd; only the
        // api method differs.
        return safeApiCall(dispatcher) {
            api.deleteProfileFavourites(profileId, PostProfileFavourites(productId))
        }
    }

    /**
     * Uses wrappedServerResponseSafeApiCall, so the outcome is a WrappedServerResponse<Unit> whose
     * success flag and message carry any failure.
     */
    suspend fun postChannelFavouritesAdd(profileId: String?, productId: String?): WrappedServerResponse<Unit> = wrappedServerResponseSafeApiCall(dispatcher) {
        api.postProfileChannelFavourites(profileId, PostProfileChannelFavorites(productId))
    }

    suspend fun postFavoritesChannelsDelete(profileId: String?, channelId: String?): WrappedServerResponse<Unit> = wrappedServerResponseSafeApiCall(dispatcher) {
        // The single channelId is wrapped in a one-element list because
        // DeleteProfileChannelFavorites takes a list. A null id becomes a list holding one null.
        api.deleteProfileFavoriteChannels(profileId, DeleteProfileChannelFavorites(listOf(channelId)))
    }

    suspend fun getContentItem(
        alias: String?,
        forKids: Boolean
    ): ResultWrapper<ContentItem> {
        // Both locale values are read before the wrapper. The names say "Primary", but
        // contentPrimary is the full query value from getAppContentLocalesForQuery.
        val interfacePrimary = localizationHelper.appInterfaceLocale.serverCode
        val contentPrimary = localizationHelper.getAppContentLocalesForQuery()

        return safeApiCall(dispatcher) {
            api.getContent(alias, forKids, interfacePrimary, contentPrimary)
        }
    }

    /**
     *   Получение данных onboarding-контента
     */
    suspend fun getOnboardingContentList(): ResultWrapper<OnboardingContentList> {
        return safeApiCall(dispatcher) {
            // Goes to api.getOnboardingRedesign with no arguments; no locale or profile is sent.
            api.getOnboardingRedesign()
        }
    }

    /** The films the slide onboarding offers to choose from (the TV library's /onboarding). */
    suspend fun getContentBoarding(forKids: Boolean): ResultWrapper<ContentBoarding> {
        // This overload reads the locales itself and returns the app's ResultWrapper, although the
        // request goes to tvApi. The three-argument getContentBoarding further down takes the
        // locales from the caller instead.
        val interfaceLocale = localizationHelper.getAppInterfaceLocale().serverCode
        val contentLocales = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            tvApi.getContentBoarding(forKids, interfaceLocale, contentLocales)
        }
    }

    /**
     *   Получение данных метаданных контента
     */
    suspend fun getContentMeta(contentId: String?): ResultWrapper<ContentMetaData> {
        // contentId may be null and is forwarded. The answer is in the app's ContentMetaData type;
        // getContentMetaItem gives the TV library's form.
        return safeApiCall(dispatcher) {
            api.getContentMeta(contentId)
        }
    }

    /**
     *   Получение данных подборки похожих фильмов/сериалов
     */
    suspend fun getSimilars(url: String?, forKids: Boolean): ResultWrapper<List<ContentItem>> {
        // url is the similars address chosen by the caller. It goes to the api together with
        // forKids and the locale pair as named arguments.
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()

        return safeApiCall(dispatcher) {
            api.getSimilars(url = url, forKids = forKids, locale = locale, langs = langs)
        }
    }

    /**
     *   Получение данных о персоне
     */
    suspend fun getPerson(alias: String?): ResultWrapper<Person> {
        // Only the alias is sent; no locale is attached to person requests.
        return safeApiCall(dispatcher) {
            api.getPerson(alias)
        }
    }

    /**
     *   Получение похожих фильмов/сериалов для профиля
     */
    suspend fun getSimilarsML(
        id: String?,
        forKids: Boolean,
        profileId: String?
    ): ResultWrapper<List<ContentItem>> {
        // Named arguments keep this call correct even though the api method's parameter order
        // differs from this method's (id, forKids, profileId).
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()

        return safeApiCall(dispatcher) {
            api.getSimilarsML(
                id = id, forKids = forKids, locale = locale, langs = langs, profileId = profileId
            )
        }
    }

    /**
     *   Загрузка фильмографии персоны
     */
    suspend fun getPersonFilmography(alias: String?): ResultWrapper<List<ContentItem>> {
        // Filmography is requested with the alias and both locale values, but without a child
        // flag.
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()

        return safeApiCall(dispatcher) {
            api.getPersonFilmography(alias = alias, locale = locale, langs = langs)
        }
    }

    /**
     *   Получение параметров воспроизведения контента для данного устройства
     */
    suspend fun getPlaybackOptions(url: String?): ResultWrapper<PlaybackOptions> {
        // The installation id from sharedPrefs is read on the caller's coroutine for each call and
        // sent together with the url.
        val installationId = sharedPrefs.getInstallationId()
        return safeApiCall(dispatcher) { api.getPlaybackOptions(url, installationId) }
    }
    /**
     * Stream options for a live channel url. The url is forwarded unchanged, and failures come
     * back through the wrapper.
     */
    suspend fun getTvStreamOptions(url: String?): ResultWrapper<TvChannelStreamOptions> =
        safeApiCall(dispatcher = dispatcher) {
            api.getTvStreamOptions(url)
        }

    /**
     * url is non-null here, but timestamp may be null and is forwarded as is to
     * api.getTvChannelStreamOptions.
     */
    suspend fun getCatchupStreamOption(
        url: String,
        timestamp: Long?,
    ): ResultWrapper<TvChannelStreamOptions> =
        safeApiCall(dispatcher = dispatcher) {
            api.getTvChannelStreamOptions(url, timestamp)
        }

    /**
     * No arguments and no body. The Any? result only tells success from failure.
     */
    suspend fun postMegafonTOConnect(): ResultWrapper<Any?> = safeApiCall(dispatcher = dispatcher) { api.postMegafonTOConnect() }

    /**
     * Both url and ts are nullable and forwarded. Its result type is the same as
     * getCatchupStreamOption's, but the api method differs.
     */
    suspend fun getCatchUp(
        url: String?,
        ts: Long?,
    ): ResultWrapper<TvChannelStreamOptions> = safeApiCall(dispatcher) { api.getCatchUp(url, ts) }

    suspend fun getMainRow(
        profileId: String? = null,
        forKids: Boolean? = null,
        skip: Int? = null,
        limit: Int? = null,
    ): ResultWrapper<MainRowsData> {
        // Every parameter defaults to null, so a call with no arguments sends nulls for profile,
        // child flag and paging. Only the two locale values are always filled.
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val ctrLocale = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher = dispatcher) {
            api.getRowMain(profileId, locale, ctrLocale, forKids, skip, limit)
        }
    }

    suspend fun getMainRowExperiment(
        profileId: String? = null,
        forKids: Boolean? = null,
        skip: Int? = null,
        limit: Int? = null,
    ): ResultWrapper<MainRowsData> {
        // Same defaults and argument order as getMainRow; only the api endpoint differs.
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val ctrLocale = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher = dispatcher) {
            api.getRowMainExperiment(profileId, locale, ctrLocale, forKids, skip, limit)
        }
    }

    // Main showcase loaders: a row, a row for the experiment, and the characters row.
    // Each one resolves the interface locale and the content locales, then calls the API
    // through safeApiCall.
    suspend fun getMainShowcaseRow(
        idOrAlias: String?,
        profileId: String?,
        forKids: Boolean?,
        skip: Int?,
        limit: Int?
    ): ResultWrapper<ShowcaseRowData> {
        // idOrAlias picks the showcase row. skip and limit page inside it, and a null forKids is
        // forwarded rather than replaced.
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getMainShowcaseRow(
                idOrAlias,
                profileId,
                forKids,
                locale,
                langs,
                skip,
                limit
            )
        }
    }

    suspend fun getMainShowcaseRowExperiment(
        idOrAlias: String?,
        profileId: String?,
        forKids: Boolean?,
        skip: Int?,
        limit: Int?
    ): ResultWrapper<ShowcaseRowData> {
        // Mirrors getMainShowcaseRow argument for argument; only the api method differs, so both
        // have to be kept in step.
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getMainShowcaseRowExperiment(
                idOrAlias,
                profileId,
                forKids,
                locale,
                langs,
                skip,
                limit
            )
        }
    }

    suspend fun getMainShowcaseCharacters(
        idOrAlias: String?,
        profileId: String?,
        forKids: Boolean?,
    ): ResultWrapper<ShowcaseCharacterRowData> {
        // Same as getMainShowcaseRow without paging. The result is the character row type.
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getMainShowcaseCharacters(
                idOrAlias,
                profileId,
                forKids,
                locale,
                langs
            )
        }
    }
    suspend fun getMainPaged(
        forKids: Boolean,
        skip: Int? = null,
        limit: Int? = null,
        products_skip: Int? = null,
        products_limit: Int? = null
    ): ResultWrapper<List<ContentRowItem>> {
        // Two separate pairs of paging values, all defaulting to null, go to the api in the order
        // skip, limit, products_skip, products_limit. The locale pair comes last.
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getMainPaged(forKids, skip, limit, products_skip, products_limit, locale, langs)
        }
    }

    suspend fun getRecommendation(
        profileId: String?,
        forKids: Boolean,
        skip: Int? = null,
        limit: Int? = null
    ): ResultWrapper<ContentSegmentationItem> {
        // skip and limit default to null. The api receives them before the locale pair, in the
        // order profileId, forKids, skip, limit, locale, langs.
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getRecommendation(profileId, forKids, skip, limit, locale, langs)
        }
    }

    /**
     * All collections for the child flag and the locale pair, wrapped as one CollectionRowItem.
     */
    suspend fun getCollections(forKids: Boolean): ResultWrapper<CollectionRowItem> {
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) { api.getCollections(forKids, locale, langs) }
    }

    suspend fun getBannersFeatured(): ResultWrapper<FeaturedBannerRow> {
        // No arguments; the featured banner row is the same for every profile and locale in this
        // request.
        return safeApiCall(dispatcher) { api.getBannersFeatured() }
    }

    suspend fun callAuditoryTnsCounter(hid: String?, appId: String?, appVersion: String?, osNameAndVersion: String?, dvt: String?): ResultWrapper<Any> {
        // Every argument is nullable and forwarded positionally. The Any result only tells whether
        // the counter call succeeded.
        return safeApiCall(dispatcher) {
            api.callAuditoryTnsCounter(hid, appId, appVersion, osNameAndVersion, dvt)
        }
    }

    /*
     * Sends counter, playback, history and rating requests to the API through safeApiCall.
     */
    suspend fun callTnsCounter(
        idlc: String?,
        typeContent: Int?,
        timestamp: Long?,
        typeEvent: Int?,
        userId: String?,
        hid: String?,
        appId: String?,
        appVersion: String?,
        osNameAndVersion: String?,
        urlc: String?,
        media: String? = "",
        dvt: String?
    ): ResultWrapper<Any> = safeApiCall(dispatcher){
        // The twelve arguments go to api.callTnsCounter positionally in declaration order. When
        // media is omitted it is sent as an empty string rather than null.
        api.callTnsCounter(
            idlc,
            typeContent,
            timestamp,
            typeEvent,
            userId,
            hid,
            appId,
            appVersion,
            osNameAndVersion,
            urlc,
            media,
            dvt
        )
    }

    /**
     * Reads the current profile and account from authManager before building the request. first()
     * suspends until each flow emits and throws if a flow ends empty, and because this happens
     * outside safeApiCall, such a failure is not turned into a ResultWrapper.
     */
    suspend fun callPlaybackLogger(
        contentId: String?,
        productId: String?,
        delta: Long? = null,
        position: Long? = null,
        promoData: PromoItem? = null,
        linkedContentId: String? = null
    ): ResultWrapper<Response<Unit>> {
        val profile = authManager.currentProfile.first()
        val account = authManager.accountInfo.first()
        val profileId = profile.id
        val accountId = account.id
        val accountType = account.type
        // The remaining identity fields come from StatCommonData at call time, including a device
        // id read through getDeviceId().
        val environment = StatCommonData.environment
        val eventProducer = StatCommonData.eventProducer
        val deviceType = StatCommonData.deviceType
        val deviceId = StatCommonData.getDeviceId()
        val platformId = StatCommonData.platformId

        // promoData is optional. Every promo field is read with ?., so a missing promo or a
        // missing promoting_content sends nulls for those positions.
        return safeApiCall(dispatcher){
            api.callPlaybackPromoLogger(
                environment,
                eventProducer,
                profileId,
                accountId,
                accountType,
                contentId,
                deviceType,
                deviceId,
                platformId,
                productId,
                delta,
                position,
                promoData?.clsParam,
                promoData?.title,
                promoData?.id,
                promoData?.promoting_content?.id,
                promoData?.promoting_content?.cls,
                promoData?.promoting_content?.alias,
                linkedContentId
            )
        }
    }

    /**
     * The body is built inside the safeApiCall lambda, so the player session id is read on
     * dispatcher when the request runs. authToken is a separate argument next to the body.
     */
    suspend fun postProfileHistoryPlayback(profileId: String?, contentId: String?, position: Long, delta: Long, speed: Float, authToken: String?): ResultWrapper<Any> = safeApiCall(dispatcher){
        val data = PostProfileHistoryPlayback(
            profileId,
            contentId,
            position,
            delta,
            speed,
            StatCommonData.getPlayerSessionId()
        )
        api.postProfileHistoryPlayback(data, authToken)
    }

    /**
     * The return type is inferred from api.getContentRated wrapped in ResultWrapper.
     */
    suspend fun getContentRated(profileId: String?) = safeApiCall(dispatcher) { api.getContentRated(profileId) }
    /**
     * The like flag goes into PostProfileContentRated together with both ids; a false value is
     * sent, not omitted.
     */
    suspend fun postContentRated(profileId: String?, contentId: String?, like: Boolean): ResultWrapper<Any> = safeApiCall(dispatcher) { api.postContentRated(PostProfileContentRated(profileId, contentId, like)) }
    // region Mindbox
    suspend fun postUUIDMindbox(uuid: String?): ResultWrapper<Any> {
        // The account id, not a profile id, is nested inside PostUUIDMindbox through
        // CustomerUUIDMindbox and UUIDMindbox. The uuid argument is sent as pushToken.
        val accountId = authManager.accountInfo.first().id
        return safeApiCall(dispatcher) {
            api.postUUIDMindbox(postUUIDMindbox = PostUUIDMindbox(CustomerUUIDMindbox(UUIDMindbox(accountId))), pushToken = uuid)
        }
    }
    // endregion


    // region Heroes
    suspend fun getLineHeroes(forKids: Boolean): ResultWrapper<HeroesResult> {
        // The !! throws a NullPointerException when getAppInterfaceLocale() returns null. This
        // happens before safeApiCall, so the caller gets the exception rather than a
        // ResultWrapper.
        val langServerCode = localizationHelper.getAppInterfaceLocale()!!.serverCode
        val langQueryLine = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getHeroes(forKids, langServerCode, langQueryLine)
        }
    }
    // endregion

    // region Search

    suspend fun getMobileSearch(query: String, limit: Int, skip: Int): ResultWrapper<ResultContentSearchModel> {
        // The child flag comes from the current profile, not from a parameter. first() suspends
        // until authManager has emitted a profile.
        val isChild = authManager.currentProfile.first().isChild()

        // Same !! as in getLineHeroes. Only the interface locale is sent, without content locales.
        val langServerCode = localizationHelper.getAppInterfaceLocale()!!.serverCode

        // A new UILoggerEvent is built only to read platformId and deviceFamily for the search
        // query.
        val uiLoggerEvent = UILoggerEvent.newBuilder().build()
        // Channels are never excluded from this search; the flag is fixed to false.
        val ignoreChannels = false
        // skip is sent as the page argument, so its unit is whatever the API reads as page, not
        // necessarily an item offset.
        return safeApiCall(dispatcher) {
            api.getMobileSearch(
                query = query,
                platformId = uiLoggerEvent.platformId,
                deviceFamily = uiLoggerEvent.deviceFamily,
                isChild = isChild,
                ignoreChannels = ignoreChannels,
                locale = langServerCode,
                page = skip,
                limit = limit
            )
        }

    }

    suspend fun getSearchCatchup(
        query: String,
        limit: Int,
        skip: Int
    ): ResultWrapper<ResultCatchupSearchModel> {
        // No child flag or locale here, unlike getMobileSearch. skip again goes in as page.
        return safeApiCall(dispatcher) {
            api.getSearchCatchup(
                query = query,
                limit = limit,
                page = skip
            )
        }
    }

    suspend fun getMobileSearchChannel(
        query: String,
        limit: Int,
        skip: Int
    ): ResultWrapper<ResultChannelSearchModel> {
        // The child flag comes from the current profile, as in getMobileSearch, but no platform,
        // device or locale values are sent.
        val isChild = authManager.currentProfile.first().isChild()
        return safeApiCall(dispatcher) {
            api.getMobileSearchChannel(
                query = query,
                isChild = isChild,
                limit = limit,
                page = skip
            )
        }
    }

    // endregion

    suspend fun getMobileSearchPersons(query: String?, limit: Int): ResultWrapper<ResultPersonSearchModel> {
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        // Only a limit is sent, with no offset, so every call gets the first results for the
        // query.
        return safeApiCall(dispatcher) {
            api.getMobileSearchPersons(query, locale, limit)
        }
    }

    suspend fun postWatchStory(
        storyId: String?,
        groupId: String?,
    ): ResultWrapper<StoriesPostWatch> {
        // The profile id comes from a newly built UILoggerEvent, not from authManager. It is read
        // on the caller's coroutine.
        val loggerEvent = UILoggerEvent.newBuilder().build()
        val profileId = loggerEvent.getProfileId()

        // storyId and groupId may be null and are packed with the profile id into one
        // PostWatchStory body.
        return safeApiCall(dispatcher) {
            api.postWatchStory(
                PostWatchStory(
                    profileId,
                    storyId,
                    groupId,
                ),
            )
        }
    }

    suspend fun getPlayNext(
        productId: String?,
        profileId: String?,
        forKids: Boolean,
        skip: Int,
        limit: Int
    ): ResultWrapper<PlayNextResponse> {
        // The api receives the locale pair before forKids (productId, profileId, locale, langs,
        // forKids, skip, limit), which is a different order from this method's parameters.
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getPlayNext(
                productId,
                profileId,
                locale,
                langs,
                forKids,
                skip,
                limit,
            )
        }
    }

    suspend fun getContentProgress(
        profileId: String?,
        contentId: String?,
        last: Boolean?,
    ): ResultWrapper<ContentProgressAll> {
        // last may be null and is forwarded. No locale is attached to progress queries.
        return safeApiCall(dispatcher) {
            api.getContentProgress(
                profileId,
                contentId,
                last,
            )
        }
    }

    suspend fun getMultiplexAllCatchups(
        category: String?,
        forKids: Boolean,
        skip: Int,
        limit: Int
    ): ResultWrapper<ResultMultiplexAllCatchups> {
        // A page of catchups by category. skip and limit are non-null Ints here and are forwarded
        // in that order.
        return safeApiCall(dispatcher) {
            api.getMultiplexAllCatchups(category, forKids, skip, limit)
        }
    }

    suspend fun getMultiplexCatchup(
        catchupId: String?,
        forKids: Boolean,
        channelId: String?
    ): ResultWrapper<DetailCatchupItem> {
        return safeApiCall(dispatcher) {
            // The arguments are reordered: the api takes channelId before forKids, while this
            // method declares forKids second.
            api.getMultiplexCatchup(catchupId, channelId, forKids)
        }
    }

    suspend fun getMultiplexSeasonCatchup(
        catchupId: String?,
        forKids: Boolean,
        season: String?,
        channelId: String?
    ): ResultWrapper<CatchupSeasonStreams> {
        // Forwarded in this method's own order: catchupId, forKids, season, channelId.
        return safeApiCall(dispatcher) {
            api.getMultiplexSeasonCatchup(catchupId, forKids, season, channelId)
        }
    }
    /**
     * Получение основного баннера
     */
    suspend fun getBannerMain(): ResultWrapper<BannerMainSectionItem> {
        return safeApiCall(dispatcher) {
            // No arguments, no locale and no profile context are sent.
            api.getBannerMain()
        }
    }

    /**
     * Получение баннера для контента
     */
    suspend fun getBannerContent(
        contentId: String?,
        forKids: Boolean
    ): ResultWrapper<BannerMainSectionItem> {
        // Only the interface language is sent with contentId and forKids; content locales are not
        // used.
        val language = localizationHelper.getAppInterfaceLocale().serverCode //Получаем текущий язык
        return safeApiCall(dispatcher) {
            api.getBannerContent(contentId, forKids, language)
        }
    }

    /**
     * Запрос проверки прокси
     */
    suspend fun getProxyCheck(): ResultWrapper<ProxyCheckInfo> {
        // No arguments; the answer is wrapped like every other call here.
        return safeApiCall(dispatcher) {
            api.getProxyCheck()
        }
    }

    suspend fun getAllHashtags(
        profileId: String?,
        limit: Int,
        skip: Int,
        forKids: Boolean
    ): ResultWrapper<HashtagsSectionItem> {
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val constLocales = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            // The api takes skip before limit, while this method declares limit before skip. The
            // arguments are swapped to match.
            api.getAllHashtags(profileId, skip, limit, forKids, locale, constLocales)
        }
    }

    suspend fun getPrimeProduct(idOrAlias: String?): ResultWrapper<ResultPrimeProductData> {
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val constLocales = localizationHelper.getAppContentLocalesForQuery()
        // forKids is derived from the current profile here, so the request follows whichever
        // profile authManager holds when it runs.
        val forKids = authManager.currentProfile.first().isChild()
        return safeApiCall(dispatcher) {
            api.getPrimeProduct(
                idOrAlias = idOrAlias,
                locale = locale,
                constLocales = constLocales,
                forKids = forKids
            )
        }
    }

    suspend fun getPrimeBanner(idOrAlias: String): ResultWrapper<ResultPrimeBannerData> {
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val constLocales = localizationHelper.getAppContentLocalesForQuery()
        // Same profile-derived child flag as getPrimeProduct. idOrAlias is non-null for banners,
        // unlike products.
        val forKids = authManager.currentProfile.first().isChild()
        return safeApiCall(dispatcher) {
            api.getPrimeBanner(
                idOrAlias = idOrAlias,
                locale = locale,
                constLocales = constLocales,
                forKids = forKids
            )
        }
    }
    suspend fun getPrimeVideo(idOrAlias: String?): ResultWrapper<ResultPrimeVideoData> {
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val contentLocales = localizationHelper.getAppContentLocalesForQuery()
        val profile = authManager.currentProfile.first()
        // The same child check as the other prime loaders, read through a local profile value. It
        // is passed positionally after the locale pair.
        val isChild = profile.isChild()

        return safeApiCall(
            dispatcher
        ) { api.getPrimeVideo(idOrAlias, locale, contentLocales, isChild) }
    }

    suspend fun getHashtagsByHashtagID(
        hashtagId: String?,
        profileId: String?,
        forKids: Boolean
    ): ResultWrapper<Hashtag> {
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val contentLocales = localizationHelper.getAppContentLocalesForQuery()
        // Forwarded in declared order, with the locale pair last.
        return safeApiCall(
            dispatcher
        ) { api.getOneHashtag(hashtagId, profileId, forKids, locale, contentLocales) }
    }

    suspend fun getPromoVideos(
        contentId: String?,
        forKids: Boolean,
        genres: String?,
        prerollsImpressions: Int,
        postrollsImpressions: Int,
    ): ResultWrapper<PromoData> {
        // A fresh UILoggerEvent supplies the profile id, read on the caller's coroutine. No
        // content locales are sent.
        val event = UILoggerEvent.newBuilder().build()
        val profile_id = event.getProfileId()
        val locale = localizationHelper.appInterfaceLocale.serverCode

        return safeApiCall(
            dispatcher
        ) {
            // Both impression counts are non-null Ints and are sent last, after genres.
            api.getPromoVideos(
                contentId,
                profile_id,
                forKids,
                locale,
                genres,
                prerollsImpressions,
                postrollsImpressions
            )
        }
    }

    suspend fun postPromoClipsEvent(clipId: String?, profileId: String?): ResultWrapper<*> {
        // ResultWrapper<*> hides the payload type, so callers can only check which wrapper case
        // came back.
        return safeApiCall(
            dispatcher
        ) {
            api.postPromoClipsEvent(
                clipId,
                PostProfileId(profileId)
            )
        }
    }

    /**
     * The stored playback position comes back as a Long inside Success.
     */
    suspend fun getProfileHistoryPlayback(profileId: String?, contentId: String?): ResultWrapper<Long> =
        safeApiCall(dispatcher) {
            api.getProfileHistoryPlayback(profileId, contentId)
        }

    /**
     * Реализация сетевого клиента для работы с API
     */
    suspend fun postTvCode(profileId: String?, code: String?): ResultWrapper<Any?> {

        // profileId is not sent with the request; it is used only for the login analytics.
        val result: ResultWrapper<Any?> = safeApiCall(dispatcher) { api.postTvCode(code) }
        // Analytics fires only on Success; GenericError and NetworkError are returned without
        // logging.
        if (result is ResultWrapper.Success) {
            analytics.sendLogin(profileId, EnumActionResult.TVCODE.nameString)
        }
        return result
    }

    //region promo
    suspend fun getPromoStreamOptions(clipId: String?): ResultWrapper<PromoStreamOptions> {
        return safeApiCall(dispatcher) { api.getPromoStreamOptions(clipId) }
    }
    //endregion

    //region Auth
    suspend fun tryRefreshToken(): ResultWrapper<AuthData> {
        // Forces a refresh, so even an unexpired token is refreshed. Without a stored token a
        // device login is done instead.
        return innerRefreshToken(true)
    }

    // Without a stored token a device login is made; otherwise the token is
    // refreshed when forced or when it has expired.
    private suspend fun innerRefreshToken(force: Boolean): ResultWrapper<AuthData> {
        // Both values are read once at the start, so a token saved by a concurrent call after this
        // point is not seen by this run.
        val currentToken: String? = authManager.getAuthToken()
        val currentTokenTimeout: Long = authManager.getAuthTokenExpire()

        // When getAuthToken() returns null, authDeviceLogin runs whatever force is, and its result
        // is returned unchanged.
        if (currentToken == null) {
            val result: ResultWrapper<AuthData> = authDeviceLogin()
            return result
        } else {
            // Worked case: expiry 1 000 000 and now 999 000 means expiry >= now, so without force
            // no request is made and NetworkError comes back. At now 1 001 000 the branch is
            // skipped and a refresh follows.
            if (!force && (currentTokenTimeout >= System.currentTimeMillis())) {
                return ResultWrapper.NetworkError
            }

            // postAuthRefresh sends an empty PostAuthRefresh body; the current token is not passed
            // to it here.
            return postAuthRefresh()
        }
    }

    suspend fun authDeviceLogin(): ResultWrapper<AuthData> {
        return safeApiCall(dispatcher) {
            // Sends a default PostAuthMain body; this call needs no stored token.
            api.postAuthDeviceLogin(PostAuthMain())
        }
    }

    suspend fun postAuthRefresh(): ResultWrapper<AuthData> {
        return safeApiCall(dispatcher) {
            api.postAuthRefresh(PostAuthRefresh())
        }
    }

    suspend fun getProfileList(): ResultWrapper<List<ProfileModel>> {
        // The app-side profile list, in the app's ProfileModel type; the TV section has its own
        // getProfiles and profileList.
        return safeApiCall(dispatcher) { api.getProfileList() }
    }

    suspend fun postProfileSelect(profileId: String?): ResultWrapper<AuthData> {
        // The refresh result is discarded. The select request runs whether the refresh succeeded,
        // failed or was skipped because the token had not expired.
        innerRefreshToken(false)

        return safeApiCall(dispatcher) { api.postProfileSelect(PostProfileSelect(profileId)) }
    }
    /**
     * Ends the account's session; on success the answer is the guest account to continue with.
     */
    suspend fun postAuthLogout(): ResultWrapper<AuthData> =
        safeApiCall(dispatcher) { api.postAuthLogout() }

    /**
     * Avatar urls or ids as Strings, filtered by the child flag.
     */
    suspend fun getAvatarsList(forKids: Boolean): ResultWrapper<List<String>> =
        safeApiCall(dispatcher) { api.getAvatars(forKids) }

    /**
     * Converted with toPutProfileModel, the same body type updateProfile sends; the server answers
     * with the stored profile.
     */
    suspend fun createProfile(profile: ProfileModel): ResultWrapper<ProfileModel> =
        safeApiCall(dispatcher) { api.createProfile(profile.toPutProfileModel()) }

    /**
     * Sends the whole profile converted to PutProfileModel, so every field the model carries is
     * sent, not only changed ones.
     */
    suspend fun updateProfile(profile: ProfileModel): ResultWrapper<ProfileModel> =
        safeApiCall(dispatcher) { api.updateProfile(profile.toPutProfileModel()) }

    /**
     * A profile's interface language, sent as the profile update (PUT /profile): the stored profile
     * with this language and the app's content languages; null when the profile is not stored.
     */
    suspend fun putInterfaceLanguage(profileId: String?, language: String): ResultWrapper<ProfileModel>? {
        // The local database lookup runs before any request and outside safeApiCall, so an
        // exception from it propagates to the caller. No match returns null and sends nothing.
        val profile = ru.zallalin.androidmobile.database.profileDao().getProfiles().firstOrNull { it.id == profileId }?.toProfileModel() ?: return null
        // The new AuthLanguage keeps the stored audio and subtitle languages. It replaces the
        // content languages with the app's current content locales mapped to their isoCode values.
        profile.language = AuthLanguage(language, localizationHelper.getAppContentLocales().map { it.isoCode }, profile.language?.audioLanguage, profile.language?.subtitlesLanguage)
        return updateProfile(profile)
    }

    /**
     * The deletion answer is a bare Response. A non-2xx code becomes GenericError through the
     * Response check in safeApiCall.
     */
    suspend fun deleteProfile(profileId: String?): ResultWrapper<Response<Unit>> =
        safeApiCall(dispatcher) { api.deleteProfile(profileId) }

    //region inner billing
    suspend fun postInnerBillingGoogleSignUp(
        purchaseToken: String?, googleplay_id: String?
    ): ResultWrapper<PostBillingSignUpResponse> {
        // As in postProfileSelect, the non-forced refresh result is ignored before the purchase is
        // signed up.
        innerRefreshToken(false)
        return safeApiCall(dispatcher) {
            api.postBillingSignup(
                PostBillingSignup(
                    purchaseToken,
                    googleplay_id
                )
            )
        }
    }

    //endregion

    // Suspending API calls for billing and authentication. Each one builds its request
    // and runs it through safeApiCall on the client's dispatcher.
//region<Billing>

    // Huawei Signup
    suspend fun postInnerBillingHuaweiSignUp(purchaseToken: String?, huaweiSubId: String?, huaweiId: String?): ResultWrapper<PostBillingHuaweiResponse> {
        // Named arguments map huaweiId, huaweiSubId and purchaseToken onto the body fields, which
        // come in a different order from the parameters.
        return safeApiCall(
            dispatcher = dispatcher,
            apiCall = {
                api.postBillingHuaweiSignup(PostBillingHuaweiSignup(huawei_id = huaweiId, huawei_subscription_id = huaweiSubId, purchase_token = purchaseToken))
            }
        )
    }

//endregion<Billing>

//region<Authorization>

    // Google Play Store auth
    suspend fun androidAuthGoogle(purchaseToken: String?, googleplay_id: String?): ResultWrapper<AuthData> {
        // The purchase token and googleplay_id go positionally into PostAuthAndroid; either may be
        // null.
        return safeApiCall(
            dispatcher = dispatcher,
            apiCall = { api.postAuthAndroid(PostAuthAndroid(purchaseToken, googleplay_id)) }
        )
    }

    // Huawei auth
    suspend fun androidAuthHuawei(purchaseToken: String?, huaweiSubId: String): ResultWrapper<AuthData> {
        // huaweiSubId is non-null here, while the purchase token may be null.
        return safeApiCall(
            dispatcher = dispatcher,
            apiCall = { api.postAuthHuawei(PostAuthHuawei(purchaseToken, huaweiSubId)) }
        )
    }

//region<WebAuth>

    // Email one-time code request
    suspend fun postAuthEmailOtp(email: String, captcha: String?, key: String?): ResultWrapper<ResponseAuthEmailOtp> {
        // captcha and key may be null and are sent with the email in one body.
        return safeApiCall(
            dispatcher = dispatcher,
            apiCall = { api.postAuthEmailOtp(PostAuthEmailOtp(email, captcha, key)) }
        )
    }
    // Phone one-time code request
    suspend fun postAuthPhoneOtp(phone: String, providers: List<String>, captcha: String?, key: String?): ResultWrapper<ResponseAuthPhoneOtp>{
        // providers is sent as given, including when it is empty.
        return safeApiCall(
            dispatcher = dispatcher,
            apiCall = { api.postAuthPhoneOtp(PostAuthPhoneOtp(phone, providers, captcha, key)) }
        )
    }


    //Email Auth
    suspend fun postAuthEmailConfirmOtp(email: String, code: String?, notificationTypes: List<String>): ResultWrapper<retrofit2.Response<AuthData>> {
        // A non-2xx answer becomes GenericError through the Response check in safeApiCall. A 2xx
        // answer is Success holding the Response itself, so the caller reads body() and headers.
        return safeApiCall(
            dispatcher = dispatcher,
            apiCall = {
                api.postAuthEmailConfirmOtp(
                    PostAuthorizationEmailOtp(
                        email = email,
                        code = code,
                        notificationTypes = notificationTypes.toMutableList(),
                    )
                )
            }
        )
    }

    //Phone Auth
    suspend fun postAuthPhoneConfirmOtp(
        phone: String,
        code: String,
        notificationTypes: List<String>
    ): ResultWrapper<retrofit2.Response<AuthData>> {
        // The same Response handling as postAuthEmailConfirmOtp. notificationTypes is copied into
        // a new mutable list, so later changes by the caller do not affect the body.
        return safeApiCall(
            dispatcher = dispatcher,
            apiCall = {
                api.postAuthPhoneOtpConfirm(
                    PostPhoneOtpConfirm(
                        phone = phone,
                        code = code,
                        notificationTypes = notificationTypes.toMutableList(),
                    )
                )
            }
        )
    }

    // MegaFon phone code request
    suspend fun postAuthMegafonPhoneCodeV3(
        phone: String,
        fromAuth: Boolean,
        captcha: String,
        captchaKey: String? = null
    ): ResultWrapper<MFCodeResponse> {

        // captcha is required here but captchaKey defaults to null. fromAuth is sent as
        // from_auth_page.
        return safeApiCall(
            dispatcher = dispatcher,
            apiCall = {
                api.postAuthMegafonV3PhoneCode(
                    PostV3AuthMegafonPhoneCode(
                        phone = phone,
                        from_auth_page = fromAuth,
                        captcha = captcha,
                        key = captchaKey
                    )
                )
            }
        )
    }

    suspend fun postAuthMegafonPhoneLogin(
        phone: String,
        code: String,
        captcha: String,
        captchaKey: String?
    ): ResultWrapper<AuthData> {
        // Every field is named, so the body gets phone, code, captcha and key as given; a null
        // captchaKey is sent as null.
        return safeApiCall(
            dispatcher = dispatcher,
            apiCall = {
                api.postAuthMegafonPhoneLogin(
                    PostAuthMegafonPhoneLogin(
                        phone = phone,
                        code = code,
                        captcha = captcha,
                        key = captchaKey
                    )
                )
            }
        )
    }
//endregion<WebAuth>

//endregion<Authorization>

    suspend fun postAuthEmailSet(
        email: String,
        captcha: String,
        key: String
    ): ResultWrapper<ResponseAuthEmail> =
        safeApiCall(dispatcher = dispatcher) {
            // Pairs with postAuthEmailSetConfirm, which sends the same email with a code. This
            // call sends the address with captcha and key.
            api.postV3AuthEmailSet(
                PostAuthEmailCode(
                    email = email,
                    captcha = captcha,
                    key = key
                )
            )
        }

    suspend fun postAuthEmailSetConfirm(
        email: String,
        code: String
    ): ResultWrapper<AuthData> =
        safeApiCall(dispatcher = dispatcher) {
            // The confirmation body carries only the email and the code; no captcha is needed.
            api.postV3AuthEmailSetConfirm(
                PostEmailSmsRegisterConfirm(
                    email = email,
                    code = code
                )
            )
        }

    suspend fun postAuthEmailVerification(
        captcha: String,
        key: String
    ): ResultWrapper<ResponseAuthEmail> =
        safeApiCall(dispatcher = dispatcher) {
            // email is sent as null on purpose of this call's body; only the captcha pair is
            // filled.
            api.postV3AuthEmailVerification(
                PostAuthEmailCode(
                    email = null,
                    captcha = captcha,
                    key = key
                )
            )
        }

    suspend fun postAuthEmailVerificationConfirm(
        email: String,
        code: String
    ): ResultWrapper<AuthData> =
        safeApiCall(dispatcher = dispatcher) {
            // Same body type and fields as postAuthEmailSetConfirm; only the api method differs.
            api.postV3AuthEmailVerificationConfirm(
                PostEmailSmsRegisterConfirm(
                    email = email,
                    code = code
                )
            )
        }

    suspend fun postPhoneChangeByPhone(
        phone: String,
        captcha: String,
        key: String
    ): ResultWrapper<PhoneCodeConfirmData> =
        safeApiCall(dispatcher = dispatcher) {
            // The phone and captcha pair go into PostAuthPhoneCode. The answer is
            // PhoneCodeConfirmData.
            api.postV3AuthChangeByPhone(
                PostAuthPhoneCode(
                    phone = phone,
                    captcha = captcha,
                    key = key
                )
            )
        }

    suspend fun postAuthChangeByPhoneConfirm(
        phone: String,
        code: String
    ): ResultWrapper<ResponseAuthChangeToken> =
        safeApiCall(dispatcher = dispatcher) {
            // The answer is a ResponseAuthChangeToken rather than AuthData, unlike the email-set
            // confirmations.
            api.postV3AuthChangeByPhoneConfirm(
                PostPhoneSmsRegisterConfirm(
                    phone = phone,
                    code = code
                )
            )
        }

    suspend fun postAuthPhoneChange(
        phone: String,
        authToken: String?,
        captcha: String,
        key: String
    ): ResultWrapper<PhoneCodeConfirmData> =
        safeApiCall(dispatcher = dispatcher) {
            // authToken is sent in the code field of PostPhoneChangeV3 and may be null.
            api.postV3AuthPhoneChange(
                PostPhoneChangeV3(
                    phone = phone,
                    code = authToken,
                    captcha = captcha,
                    key = key
                )
            )
        }

    suspend fun postAuthPhoneChangeConfirm(
        phone: String,
        code: String
    ): ResultWrapper<AuthData> =
        safeApiCall(dispatcher = dispatcher) {
            // The body is the same PostPhoneSmsRegisterConfirm type used by
            // postAuthChangeByPhoneConfirm.
            api.postV3AuthPhoneChangeConfirm(
                PostPhoneSmsRegisterConfirm(
                    phone = phone,
                    code = code,
                )
            )
        }

    suspend fun postEmailChangeByEmail(
        phone: String?,
        captcha: String,
        key: String
    ): ResultWrapper<EmailCodeConfirmData> =
        safeApiCall(dispatcher = dispatcher) {
            // The phone argument is sent as the email field of PostAuthEmailCode and may be null.
            api.postV3AuthChangeByEmail(
                PostAuthEmailCode(
                    email = phone,
                    captcha = captcha,
                    key = key,
                )
            )
        }

    suspend fun postEmailChangeByEmailConfirm(
        email: String, code: String
    ): ResultWrapper<ResponseAuthChangeToken> =
        safeApiCall(dispatcher = dispatcher) {
            // The email and code go into one PostEmailSmsRegisterConfirm body; the answer is a
            // ResponseAuthChangeToken.
            api.postV3AuthChangeByEmailConfirm(
                PostEmailSmsRegisterConfirm(
                    email = email, code = code
                )
            )
        }

    /**
     * Authentication and phone/email change requests; each wraps one API call in safeApiCall.
     */
    suspend fun postAuthEmailChange(phone: String, authToken: String?, captcha: String, key: String): ResultWrapper<EmailCodeConfirmData> {
        // phone is sent as email and authToken as code in PostEmailChangeV3.
        return safeApiCall(dispatcher) {
            api.postV3AuthEmailChange(
                PostEmailChangeV3(
                    email = phone, code = authToken, captcha = captcha, key = key
                )
            )
        }
    }

    suspend fun postAuthEmailChangeConfirm(phone: String, code: String?): ResultWrapper<AuthData> {
        // This confirmation fills the phone and confirm_code fields of
        // PostEmailSmsRegisterConfirm, while the other confirmations fill email and code.
        return safeApiCall(dispatcher) {
            api.postV3AuthEmailChangeConfirm(
                PostEmailSmsRegisterConfirm(
                    phone = phone, confirm_code = code
                )
            )
        }
    }

    suspend fun postAuthGoogleLogin(authCode: String?): ResultWrapper<AuthData> {
        return safeApiCall(dispatcher) {
            // authCode may be null and is sent as is in PostAuthGoogle.
            api.postAuthGoogleLogin(postAuthGoogle = PostAuthGoogle(authCode))
        }
    }

    /**
     * The platform is fixed to "android" and the fourth field is always null; captcha and key may
     * be null.
     */
    suspend fun postAuthEmailLogin(email: String, password: String, captcha: String?, key: String?): ResultWrapper<AuthData> =
        safeApiCall(dispatcher) { api.postAuthEmailLogin(PostEmailLogin(email, password, "android", null, captcha, key)) }

    /**
     * The same fixed "android" and null as the email login, without captcha fields.
     */
    suspend fun postAuthPhoneLogin(phone: String, password: String): ResultWrapper<AuthData> =
        safeApiCall(dispatcher) { api.postAuthPhoneLogin(PostPhoneLogin(phone, password, "android", null)) }

    /**
     * The third and fourth fields of PostEmailRegister are always null here; notificationTypes is
     * passed through.
     */
    suspend fun postAuthEmailRegister(email: String, password: String, notificationTypes: List<String>): ResultWrapper<AuthData> =
        safeApiCall(dispatcher) { api.postAuthEmailRegister(PostEmailRegister(email, password, null, null, notificationTypes)) }

    suspend fun postAuthFacebook(token: String?, register: Boolean): ResultWrapper<AuthData> =
        safeApiCall(dispatcher) {
            // register only chooses the endpoint; both get the same PostAuthFacebook body.
            if (register) api.postAuthFacebookRegister(PostAuthFacebook(token)) else api.postAuthFacebookLogin(PostAuthFacebook(token))
        }

    suspend fun postAuthVkontakte(silentToken: String, uuid: String, register: Boolean, notificationTypes: List<String>): ResultWrapper<ResponseAuthVkontakte> =
        safeApiCall(dispatcher) {
            // Only registration sends notificationTypes; the login body is built with just the
            // token and uuid.
            if (register) api.postAuthVkontakteRegister(PostAuthVkontakte(silentToken, uuid, notificationTypes))
            else api.postAuthVkontakteLogin(PostAuthVkontakte(silentToken, uuid))
        }

    suspend fun postAuthYandexLink(authCode: String?): ResultWrapper<AuthData> {
        return safeApiCall(dispatcher) {
            // Links an external account using authCode. The answer is AuthData, not a Response.
            api.postAuthYandexLink(postAuthYandex = PostAuthYandex(authCode))
        }
    }

    suspend fun postAuthYandexLogin(authCode: String?): ResultWrapper<Response<AuthData>> {
        return safeApiCall(dispatcher) {
            // Unlike postAuthYandexLink, this returns the Response, so a non-2xx answer becomes
            // GenericError through the Response check in safeApiCall.
            api.postAuthYandexLogin(postAuthYandex = PostAuthYandex(authCode))
        }
    }

    suspend fun postAuthYandexUnlink(pass: String): ResultWrapper<Any> {
        return safeApiCall(dispatcher) {
            // The password is the only value sent for unlinking.
            api.postAuthYandexUnlink(postAuthYandexUnlink = PostAuthYandexUnlink(pass))
        }
    }

    suspend fun postAuthPhoneSet(phone: String, password: String, captcha: String, key: String
    ): ResultWrapper<ResponseAuthPhoneSet> {
        return safeApiCall(dispatcher) {
            // The password goes into the _password field of PostPhoneAdd next to the captcha pair.
            api.postAuthPhoneSet(
                postPhoneAdd = PostPhoneAdd(
                    phone = phone, _password = password, captcha = captcha, key = key
                )
            )
        }
    }

    suspend fun postAuthPhoneConfirm(phone: String, password: String, code: String,
       notificationsTypes: List<String?>
    ): ResultWrapper<AuthData> {
        return safeApiCall(dispatcher) {
            // Null entries in notificationsTypes are dropped before sending: ["a", null] goes out
            // as ["a"], and a list of only nulls goes out empty.
            api.postAuthPhoneConfirm(
                postPhonePassConfirm = PostPhonePassConfirm(
                    phone = phone,
                    _password = password,
                    code = code,
                    notificationTypes = notificationsTypes.filterNotNull().toMutableList()
                )
            )
        }
    }

    suspend fun postPhoneSetAuth(phone: String, captcha: String, key: String): ResultWrapper<ResponseAuthPhoneSet> {
        return safeApiCall(dispatcher) {
            // The phone and captcha pair only, sent to api.postAuthPhoneSetV3.
            api.postAuthPhoneSetV3(
                postPhoneSet = PostPhoneSet(
                    phone = phone, captcha = captcha, key = key
                )
            )
        }
    }

    suspend fun postAuthPhoneSetConfirm(phone: String, code: String): ResultWrapper<AuthData> {
        return safeApiCall(dispatcher) {
            // The phone and code go into PostPhoneSetConfirm; the answer is AuthData.
            api.postAuthPhoneSetConfirm(
                postPhoneSetConfirm = PostPhoneSetConfirm(phone  = phone, code = code)
            )
        }
    }

    // Suspend wrappers that call the API for account, authorization, coupon, watch-history
    // and search requests, each wrapped in the shared safe call helper, safeApiCall.
    suspend fun postAuthPhoneCheck(phone: String?): ResultWrapper<EmailPhoneCheck> = safeApiCall(dispatcher) {
        // Calls api.putAuthPhoneCheck with the phone in a PostPhoneCheck body. A null phone is
        // forwarded.
        api.putAuthPhoneCheck(PostPhoneCheck(phone))
    }

    suspend fun getAccountPerson(): ResultWrapper<DataAccountPerson> = safeApiCall(dispatcher) {
        // No arguments; the account person data is wrapped as returned.
        api.getAccountPerson()
    }

    suspend fun postAccountGdpr(): ResultWrapper<Response<Unit>> = safeApiCall(dispatcher) {
        // The body is a PostAccountGdpr built with its defaults; nothing from the caller goes into
        // it.
        api.postAccountGdpr(PostAccountGdpr())
    }

    suspend fun putAccountName(name: String): ResultWrapper<ResponseDataUser> = safeApiCall(dispatcher) {
        // name is non-null and wrapped in PutAccountName; the answer is ResponseDataUser.
        api.putAccountName(PutAccountName(name))
    }

    suspend fun putAccountBirthday(birthday: String?): ResultWrapper<ResponseDataUser> = safeApiCall(dispatcher) {
        // birthday is a nullable String sent as is, so any format checks happen before this call.
        api.putAccountBirthday(PutAccountBirthday(birthday))
    }

    suspend fun postCouponActivate(couponCode: String?): ResultWrapper<ResponseCouponActivate> = safeApiCall(dispatcher) {
        // A null coupon code is still sent in the body.
        api.postCouponActivate(PostPromoCouponActivate(couponCode))
    }

    suspend fun postFeaturedWatched(ids: List<String?>): ResultWrapper<Any> {
        // The request body is built before entering the safe call
        val postWatchedItem = PostFeatureWatched(ids)
        return safeApiCall(dispatcher) {
            // ids may contain nulls; they are sent in the body as given.
            api.postFeaturedWatched(postWatchedItem)
        }
    }

    suspend fun postAuthPassReset(email: String?): ResultWrapper<Any> = safeApiCall(dispatcher) {
        // A null email is still sent in PostPassEmailReset.
        api.postAuthPassReset(PostPassEmailReset(email))
    }

    suspend fun putAuthChangePass(password: String, newPassword: String): ResultWrapper<DataUserModel> = safeApiCall(dispatcher) {
        // The current and the new password go positionally into PutPassChange.
        api.putAuthChangePass(PutPassChange(password, newPassword))
    }

    suspend fun putAuthEmailChange(email: String, password: String): ResultWrapper<DataUserModel> = safeApiCall(dispatcher) {
        // The password is sent together with the new email; the answer is DataUserModel.
        api.putAuthEmailChange(PutEmailChange(email, password))
    }

    suspend fun postAuthPhoneChangeByPassword(phone: String, password: String): ResultWrapper<Any> = safeApiCall(dispatcher) {
        // The phone and password go into PostPhoneChange. The Any result only tells success from
        // failure.
        api.postAuthPhoneChangeByPassword(PostPhoneChange(phone, password))
    }

    suspend fun postAuthSendCode(phone: String, code: String): ResultWrapper<Any> = safeApiCall(dispatcher) {
        // The phone and the received code go into PostSendCode.
        api.postAuthSendCode(PostSendCode(phone, code))
    }

    suspend fun postAuthEmailAdd(email: String, password: String): ResultWrapper<Any> = safeApiCall(dispatcher) {
        // Adds an email to the account, sending the password with it.
        api.postAuthEmailAdd(PostEmailAdd(email, password))
    }

    suspend fun postAuthPassPhoneReset(phone: String?): ResultWrapper<PhoneCodeConfirmData> = safeApiCall(dispatcher) {
        // A null phone is forwarded. The answer describes the code that was sent, as
        // PhoneCodeConfirmData.
        api.postAuthPassPhoneReset(PostPassPhoneReset(phone))
    }

    suspend fun postAuthPassPhoneResetConfirm(phone: String, password: String, code: String): ResultWrapper<AuthData> = safeApiCall(dispatcher) {
        // Positional order is phone, password, code, matching this method's parameters.
        api.postAuthPassPhoneResetConfirm(PostPhonePassResetConfirm(phone, password, code))
    }

    suspend fun getPopularQueries(): ResultWrapper<PopularQueriesModel> = safeApiCall(dispatcher) {
        // Goes to api.getPopularQueriesNew with no arguments or locale.
        api.getPopularQueriesNew()
    }

    suspend fun getStringData(url: String): ResultWrapper<String> =
        safeApiCall(dispatcher) {
            // Fetches whatever url the caller gives and returns the body as a String.
            api.getStringData(url)
        }

    suspend fun postFcmToken(): ResultWrapper<Any> =
        safeApiCall(dispatcher) {
            // The device id and the stored FCM token are read inside the lambda, on dispatcher,
            // when the request runs. Either may be null.
            api.postSaveFcmToken(
                PostFcmToken(
                    StatCommonData.getDeviceId(), sharedPrefs.fcmToken
                )
            )
        }

    suspend fun getCdpPopups(profileId: String?): ResultWrapper<CdpData> {
        val tzOffset = SimpleDateFormat("Z", Locale("ru", "RU")).format(System.currentTimeMillis())
        // Keep only the sign and the hours of the "+HHMM" offset
        val clientTZ = tzOffset.take(3).toInt()
        // A device at "-0430" gives "-04" after take(3), so the server receives -4 and the 30
        // minutes are lost.
        return safeApiCall(dispatcher) {
            api.getCdpPopups(profileId = profileId, clientTZ)
        }
    }

    suspend fun getCalendarData(): ResultWrapper<List<CalendarModelsItem>> {
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        // Named arguments map the interface locale to localisation and the content locales to
        // serverQueryContent.
        return safeApiCall(dispatcher) {
            api.getCalendarData(
                localisation = locale,
                serverQueryContent = langs
            )
        }
    }

    suspend fun postNotifyProduct(
        profileId: String?,
        productId: String?,
    ): ResultWrapper<PostContentNotifyResponse> {
        return safeApiCall(dispatcher) {
            // productId is sent as contentId; both ids are separate arguments rather than a body.
            api.postNotifyProduct(
                profileId = profileId,
                contentId = productId,
            )
        }
    }

    suspend fun getListNotifyProduct(
        profileId: String?,
    ): ResultWrapper<PostContentNotifyResponse> {
        return safeApiCall(dispatcher) {
            // Only the profile id is sent. The answer uses the same PostContentNotifyResponse type
            // as postNotifyProduct.
            api.getListNotifyProduct(
                profileId,
            )
        }
    }

    suspend fun getNotifyMethodState(param: String?): ResultWrapper<Boolean> {
        // The state of one notification method, as a Boolean inside Success; param is sent as
        // methodId.
        return safeApiCall(dispatcher) { api.getNotifySubscribeState(methodId = param) }
    }

    suspend fun postNotifyMethodState(param: String?): ResultWrapper<PostContentNotifyResponse> {
        // Subscribes the method given by param and returns PostContentNotifyResponse.
        return safeApiCall(dispatcher) { api.postNotifySubscribe(methodId = param) }
    }

    suspend fun postChannelNotifySubscribe(
        eventTime: Long?, channelId: String?, profileId: String?, programId: String?
    ): ResultWrapper<Response<Unit>> {
        val tzOffset = SimpleDateFormat("Z", Locale("ru", "RU")).format(System.currentTimeMillis())
        // Keep only the sign and the hours of the "+HHMM" offset
        val clientTZ = tzOffset.take(3).toInt()
        // The body carries eventTime, the whole-hour tz and programId as show_id. profileId and
        // channelId are separate arguments.
        return safeApiCall(dispatcher) {
            api.postNotifyChannelSubscribe(
                postChannelNotifyBody = PostChannelNotifyBody(
                    event_time = eventTime, tz = clientTZ, show_id = programId
                ),
                profileId = profileId,
                channelId = channelId
            )
        }
    }

    suspend fun postCdpPopupsWatched(
        profileId: String?,
        item: CdpPopUpItem
    ): ResultWrapper<Response<Unit>> {
        return safeApiCall(dispatcher) {
            // The whole pop-up item is wrapped in PostCdpPopupsBody, not only its id.
            api.postPopupsWatched(profileId = profileId, postBody = PostCdpPopupsBody(item))
        }
    }

    /**
     * The return type is inferred from the api method. channelId is this method's first parameter
     * but goes to the api after profileId.
     */
    suspend fun getChannelNotifySubscribe(
        channelId: String?,
        profileId: String?,
    ) = safeApiCall(dispatcher) { api.getNotifyChannelSubscribe(profileId, channelId) }

    /**
     * The same argument swap as getChannelNotifySubscribe, with eventTime last.
     */
    suspend fun deleteChannelNotifySubscribe(
        channelId: String?,
        profileId: String?,
        eventTime: Long?
    ) = safeApiCall(dispatcher) { api.deleteNotifyChannelSubscribe(profileId,channelId,eventTime) }

    /**
     * param is passed positionally to api.deleteNotifySubscribe.
     */
    suspend fun deleteNotifyMethodState(
        param: String?
    ): ResultWrapper<PostContentNotifyResponse> = safeApiCall(dispatcher) { api.deleteNotifySubscribe(param) }

    /**
     * The return type is inferred from api.getCDPPulls wrapped in ResultWrapper.
     */
    suspend fun getCDPPulls(profileId: String?) = safeApiCall(dispatcher) { api.getCDPPulls(profileId) }

    suspend fun postCDPPullsWatched(pullIds: List<String>, profileId: String?) =
        safeApiCall(dispatcher) {
            // All ids go in one PostCdpWatchedNotification body; an empty list is sent as is.
            api.postCDPPullsWatched(
                postCdpWatchedNotification = PostCdpWatchedNotification(pullIds),
                profileId = profileId
            )
        }

    suspend fun postCDPPullsDelete(pullsId: String?, profileId: String?) =
        safeApiCall(dispatcher) {
            // The single id is wrapped in a one-element list; a null id becomes a list holding
            // null.
            api.postCDPPullsDeleted(
                postCdpDeletedNotification = PostCdpDeletedNotification(listOf(pullsId)),
                profileId = profileId
            )
        }

    /**
     * Returns Unit and discards the ResultWrapper, so a failed logging request is never reported
     * to the caller.
     */
    suspend fun postLoggerEvent(
        event: UILoggerEvent,
        account: AccountInfo?,
        profile: ProfileInfo?,
        abExperiments: Pair<String, String>?,
        param: AnalyticsAdditionalParameters,
    ) {
        // Player session values are taken before the request is dispatched
        val playerSessionId = StatCommonData.getPlayerSessionId()
        // Read once for each event before the lambda runs, so the value belongs to this event even
        // if the request waits for dispatcher.
        val playerSequenceNumberAndIncrement = StatCommonData.getPlayerSequenceNumberAndIncrement()
        safeApiCall(dispatcher) {
            // Most fields come from the event's getters. The A/B test id and variant come from the
            // pair, account and profile fields are null-safe reads, and the session, traffic
            // source, referer and sequence come from param.
            api.getLoggerEvent(
                actionId = event.getActionId(),
                actionResult = event.getActionResult(),
                actionAttribute = event.getActionAttribute(),
                actionAttributesStr = event.getActionAttributesStr(),
                actionAttributesAbTag = event.getActionAttributesAbTag(),
                actionParameter = event.getActionParameter(),
                productId = event.getProductId(),
                contentId = event.getContentId(),
                contentType = event.getContentType(),
                virtualProfileId = event.getVirtualProfileId(),
                customFieldStr1 = event.getCustomFieldStr1(),
                customFieldStr2 = event.getCustomFieldStr2(),
                screenTypeName = event.getScreenTypeName(),
                screenAttributes = event.getScreenAttributes(),
                refererScreenTypeName = event.getRefererScreenTypeName(),
                refererScreenAttributes = event.getRefererScreenAttributes(),
                blockType = event.getBlockType(),
                blockAttributes = event.getBlockAttributes(),
                blockAttributesIndex = event.getBlockAttributesIndex(),
                elementType = event.getElementType(),
                elementAttributes = event.getElementAttributes(),
                elementAttributesIndex = event.getElementAttributesIndex(),
                elementAttributesText = event.getElementAttributesText(),
                abTestId = abExperiments?.first,
                abTestVariant = abExperiments?.second,
                version = event.version,
                accountId = account?.id,
                accountType = account?.type,
                profileId = profile?.id,
                forKidsAnalytics = profile?.getForKidsAnalytics(),
                sessionId = param.sessionId,
                trafficSource = param.trafficSource,
                requestReferer = param.requestReferer,
                environment = event.environment,
                eventTime = event.eventTime,
                clientVersion = event.clientVersion,
                deviceVendor = event.deviceVendor,
                deviceModel = event.deviceModel,
                deviceType = event.deviceType,
                deviceId = event.deviceId,
                deviceLanguage = event.deviceLanguage,
                userOS = event.userOS,
                userOSVersion = event.userOSVersion,
                eventProducer = event.eventProducer,
                platformId = event.platformId,
                projectToken = "YOUR_PROJECT_TOKEN",
                sequence = param.sequenceNumber,
                playerSessionId = playerSessionId,
                playerSequence = playerSequenceNumberAndIncrement
            )
        }
    }

    /**
     * The analytics library's event, sent as the app's own: the version, environment, time, client
     * and device fields are those a new UILoggerEvent carries.
     */
    suspend fun postLoggerEvent(
        event: ru.zallalin.analytics.data.LoggerEvent,
        account: AccountInfo?,
        profile: ProfileInfo?,
        abExperiments: Pair<String, String>?,
        param: AnalyticsAdditionalParameters,
    ) {
        // Only the action, product, content, screen, block and element fields come from the
        // library event. Every other field is filled from common, account, profile and param, as
        // in the first overload.
        val common = UILoggerEvent.newBuilder().build()
        // Both player values are taken before the request, as in the UILoggerEvent overload.
        val playerSessionId = StatCommonData.getPlayerSessionId()
        val playerSequenceNumberAndIncrement = StatCommonData.getPlayerSequenceNumberAndIncrement()
        // The wrapper's result is dropped here too, so this overload also reports no failure.
        safeApiCall(dispatcher) {
            api.getLoggerEvent(
                actionId = event.actionId,
                actionResult = event.actionResult,
                actionAttribute = event.actionAttribute,
                actionAttributesStr = event.actionAttributesStr,
                actionAttributesAbTag = event.actionAttributesAbTag,
                actionParameter = event.actionParameter,
                productId = event.productId,
                contentId = event.contentId,
                contentType = event.contentType,
                virtualProfileId = event.virtualProfileId,
                customFieldStr1 = event.customFieldStr1,
                customFieldStr2 = event.customFieldStr2,
                screenTypeName = event.screenTypeName,
                screenAttributes = event.screenAttributes,
                refererScreenTypeName = event.refererScreenTypeName,
                refererScreenAttributes = event.refererScreenAttributes,
                blockType = event.blockType,
                blockAttributes = event.blockAttributes,
                blockAttributesIndex = event.blockAttributesIndex,
                elementType = event.elementType,
                elementAttributes = event.elementAttributes,
                elementAttributesIndex = event.elementAttributesIndex,
                elementAttributesText = event.elementAttributesText,
                abTestId = abExperiments?.first,
                abTestVariant = abExperiments?.second,
                version = common.version,
                accountId = account?.id,
                accountType = account?.type,
                profileId = profile?.id,
                forKidsAnalytics = profile?.getForKidsAnalytics(),
                sessionId = param.sessionId,
                trafficSource = param.trafficSource,
                requestReferer = param.requestReferer,
                environment = common.environment,
                eventTime = common.eventTime,
                clientVersion = common.clientVersion,
                deviceVendor = common.deviceVendor,
                deviceModel = common.deviceModel,
                deviceType = common.deviceType,
                deviceId = common.deviceId,
                deviceLanguage = common.deviceLanguage,
                userOS = common.userOS,
                userOSVersion = common.userOSVersion,
                eventProducer = common.eventProducer,
                platformId = common.platformId,
                projectToken = "YOUR_PROJECT_TOKEN",
                sequence = param.sequenceNumber,
                playerSessionId = playerSessionId,
                playerSequence = playerSequenceNumberAndIncrement
            )
        }
    }

    /**
     * Sends player and promo logger events through the inherited api; each request runs inside
     * safeApiCall on the inherited dispatcher.
     */
    // The player session values are taken when the call is built, not when the request runs.
    suspend fun callTvLogger(loggerEvent: ChannelsPlaybackLoggerEvent, additional: AnalyticsAdditionalParameters): ResultWrapper<Any> {
        val playerSessionId = StatCommonData.getPlayerSessionId()
        val playerSessionCount = StatCommonData.getPlayerSequenceNumberAndIncrement()
        // The arguments are positional and must match api.call24tvLogger exactly. The string
        // constant sits between platformId and the sequence number.
        return safeApiCall(dispatcher) {
            api.call24tvLogger(
                loggerEvent.channelId,
                loggerEvent.isCatchup,
                loggerEvent.isCurrent,
                loggerEvent.delta,
                loggerEvent.position,
                loggerEvent.channelTitle,
                loggerEvent.programTitle,
                loggerEvent.source,
                loggerEvent.getProfileId(),
                loggerEvent.getAccountId(),
                additional.sessionId,
                loggerEvent.deviceType,
                loggerEvent.getAccountType(),
                loggerEvent.deviceId,
                loggerEvent.deviceModel,
                loggerEvent.deviceVendor,
                loggerEvent.deviceLanguage,
                loggerEvent.userOS,
                loggerEvent.userOSVersion,
                loggerEvent.version,
                loggerEvent.getProfileForChild(),
                additional.trafficSource,
                additional.requestReferer,
                loggerEvent.environment,
                loggerEvent.eventTime,
                loggerEvent.clientVersion,
                loggerEvent.eventProducer,
                loggerEvent.platformId,
                "YOUR_API_KEY",
                additional.sequenceNumber,
                playerSessionId,
                playerSessionCount,
                loggerEvent.catchupId,
                loggerEvent.programId
            )
        }
    }

    // Account and device fields are resolved before the request is handed to safeApiCall.
    suspend fun callPlaybackLogger(loggerEvent: PlaybackLoggerEvent): ResultWrapper<Response<Unit>> {
        // The same request as the first callPlaybackLogger, but every field comes from
        // loggerEvent, so no authManager flow is awaited before it.
        val environment = loggerEvent.environment
        val eventProducer = loggerEvent.eventProducer
        val accountType = loggerEvent.getAccountType()
        val profileId = loggerEvent.getProfileId()
        val accountId = loggerEvent.getAccountId()
        val deviceType = loggerEvent.deviceType
        val deviceUid = loggerEvent.deviceId
        val platformId = loggerEvent.platformId
        // The promo fields use ?. as in the first overload, so a missing promo sends nulls in
        // those positions.
        return safeApiCall(dispatcher) {
            api.callPlaybackPromoLogger(
                environment, eventProducer,
                profileId, accountId, accountType,
                loggerEvent.contentId, deviceType, deviceUid,
                platformId, loggerEvent.productId, loggerEvent.delta, loggerEvent.position,
                loggerEvent.promoData?.clsParam, loggerEvent.promoData?.title,
                loggerEvent.promoData?.id, loggerEvent.promoData?.promoting_content?.id,
                loggerEvent.promoData?.promoting_content?.cls, loggerEvent.promoData?.promoting_content?.alias,
                loggerEvent.linkedContentId
            )
        }
    }

    // The network calls for payment history, account gender, subtitle and audio languages,
    // and PIN handling.
    /**
     * Each call here runs its request through safeApiCall on dispatcher, so callers receive a
     * ResultWrapper, not the raw API result. Null arguments go into the request models unchanged.
     */
    suspend fun getPaymentHistory(): ResultWrapper<MutableList<DataPaymentItem>?> =
        safeApiCall(
            dispatcher
        ) { api.getPaymentHistory() }

    /** Turns the renewal of the subscription to this tariff on or off. */
    suspend fun postRecurrent(tariffId: String?, recurrent: Boolean): ResultWrapper<Response<Unit>> =
        safeApiCall(dispatcher) { api.postRecurrent(tariffId, PostRecurrent(recurrent)) }

    /**
     * gender may be null and is wrapped in PutAccountGender. The result type is nullable.
     */
    suspend fun putAccountGender(gender: String?): ResultWrapper<ResponseDataUser?> =
        safeApiCall(dispatcher) { api.putAccountGender(PutAccountGender(gender)) }

    suspend fun putSubtitlesLanguage(
        profileId: String?,
        lang: String?,
    ): ResultWrapper<Any?> =
        safeApiCall(dispatcher) {
            // The profile id is separate from the PutSubtitlesLanguage body, and lang may be null.
            api.putSubtitlesLanguage(
                profileId,
                PutSubtitlesLanguage(language = lang)
            )
        }

    suspend fun deleteSubtitlesLanguage(
        profileId: String?,
        lang: String?,
    ): ResultWrapper<Any?> =
        safeApiCall(dispatcher) {
            // Deletion sends the same PutSubtitlesLanguage body as the put, with the language to
            // remove.
            api.deleteSubtitlesLanguage(
                profileId,
                PutSubtitlesLanguage(language = lang)
            )
        }

    suspend fun putAudioLanguage(profileId: String?, lang: String?): ResultWrapper<Any?> =
        safeApiCall(dispatcher) {
            // Same shape as putSubtitlesLanguage, with a PutAudioLanguage body.
            api.putAudioLanguage(
                profileId,
                PutAudioLanguage(language = lang)
            )
        }

    /**
     * Set, check and disable all send the pin in a PincodeBody and differ only in the api method.
     */
    suspend fun postSetPinCode(pinCode: String): ResultWrapper<PinCodePostSet> =
        safeApiCall(dispatcher) { api.postPincodeSet(PincodeBody(pinCode)) }

    /**
     * Same PincodeBody as postSetPinCode, sent to the check endpoint.
     */
    suspend fun postCheckPinCode(pinCode: String): ResultWrapper<PinCodePostSet> =
        safeApiCall(dispatcher) { api.postPincodeCheck(PincodeBody(pinCode)) }

    /**
     * Same body, sent to the disable endpoint; the answer type matches the set and check calls.
     */
    suspend fun postDisabledPinCode(pinCode: String): ResultWrapper<PinCodePostSet> =
        safeApiCall(dispatcher) { api.postPincodeDisable(PincodeBody(pinCode)) }

    /**
     * No body. A non-2xx Response becomes GenericError.
     */
    suspend fun postRemovePinCode(): ResultWrapper<Response<Unit>> =
        safeApiCall(dispatcher) { api.postPincodeRemove() }

    /**
     * The caller builds the DeviceIdBody, and it is sent unchanged.
     */
    suspend fun postSetPinCodeStatus(body: DeviceIdBody): ResultWrapper<DeviceInfoData> =
        safeApiCall(dispatcher) { api.postDeviceSetPinStatus(body) }

    /**
     * gender and birthday may be null and are forwarded as query values.
     */
    suspend fun getContentQuestionary(gender: String?, birthday: String?): ResultWrapper<ContentQuestionary> =
        safeApiCall(dispatcher) { api.getContentQuestionary(gender, birthday) }

    /**
     * profileId and slug are forwarded; the answer is a ProfileFeature.
     */
    suspend fun getProfileFeatureTrigger(profileId: String?, slug: String?): ResultWrapper<ProfileFeature> =
        safeApiCall(dispatcher) { api.getProfileFeatureTrigger(profileId, slug) }

    /**
     * Same arguments as getProfileFeatureTrigger, sent to the complete endpoint.
     */
    suspend fun getProfileFeatureComplete(profileId: String?, slug: String?): ResultWrapper<ProfileFeature> =
        safeApiCall(dispatcher) { api.getProfileFeatureComplete(profileId, slug) }

    /**
     * No arguments; the PIN status is wrapped as returned.
     */
    suspend fun getPinStatus(): ResultWrapper<PinStatusModel> =
        safeApiCall(dispatcher) { api.getPinStatus() }

    /**
     * postPinCode, postPinDisable and postPinCheck share the PostPinCode body; a null code is
     * still sent.
     */
    suspend fun postPinCode(code: String?): ResultWrapper<Any> =
        safeApiCall(dispatcher) { api.postPinCode(PostPinCode(code)) }

    /**
     * Same body as postPinCode, sent to the disable endpoint.
     */
    suspend fun postPinDisable(code: String?): ResultWrapper<Any> =
        safeApiCall(dispatcher) { api.postPinDisable(PostPinCode(code)) }

    /**
     * Same body as postPinCode, sent to the check endpoint.
     */
    suspend fun postPinCheck(code: String?): ResultWrapper<Any> =
        safeApiCall(dispatcher) { api.postPinCheck(PostPinCode(code)) }

    /**
     * isEveryTime may be null and goes with the code in PutPinCode.
     */
    suspend fun putPinCode(code: String?, isEveryTime: Boolean?): ResultWrapper<Any> =
        safeApiCall(dispatcher) { api.putPin(PutPinCode(code, isEveryTime)) }

    /**
     * The body is built as (phone, code, otpCode), while the method takes code first.
     */
    suspend fun postPinOtpConfirm(code: String?, phone: String?, otpCode: String?): ResultWrapper<Response<Unit>> =
        safeApiCall(dispatcher) { api.postPinOtpConfirm(PostPinOtpConfirm(phone, code, otpCode)) }
    suspend fun postPinRemoveOtpConfirm(phone: String?, otpCode: String?): ResultWrapper<Response<Unit>> {
        // Only the phone and the one-time code are sent.
        return safeApiCall(dispatcher) { api.postPinRemoveOtpConfirm(PostPinRemoveOtpConfirm(phone, otpCode)) }
    }

    suspend fun postPinCodeOtp(
        phone: String?,
        pin: String?,
        captcha: String?,
        key: String?,
        providers: List<String>
    ): ResultWrapper<PinCodeConfirmData> {
        // The body order is phone, captcha, providers, key, pin, which is not the parameter order.
        return safeApiCall(dispatcher) {
            api.postPinOtp(PostPhonePinCode(phone, captcha, providers, key, pin))
        }
    }

    suspend fun postPinRemindEmail(email: String?, captcha: String?, key: String?): ResultWrapper<Any> {
        // The email and captcha pair go in one body. The Any result only tells success from
        // failure.
        return safeApiCall(dispatcher) { api.postPinRemindEmail(PostPinRemindEmail(email, captcha, key)) }
    }

    suspend fun postPinRemindPhone(phone: String?, captcha: String?, key: String?): ResultWrapper<Any> {
        // Sent to api.postPinRemindSms with the phone and captcha pair.
        return safeApiCall(dispatcher) { api.postPinRemindSms(PostPinRemindPhone(phone, captcha, key)) }
    }

    suspend fun postPinRemoveOtp(
        phone: String?,
        captcha: String?,
        key: String?,
        providers: List<String>
    ): ResultWrapper<PinCodeConfirmData> {
        return safeApiCall(dispatcher) {
            // The body order is phone, captcha, providers, key, as in postPinCodeOtp without the
            // pin.
            api.postPinRemoveOtp(PostPinRemoveOtp(phone, captcha, providers, key))
        }
    }

    /**
     * Runs apiCall on dispatcher and turns each outcome into a ResultWrapper. A plain value or a
     * successful Response becomes Success. An unsuccessful Response or an HttpException becomes
     * GenericError with the HTTP code, an IOException becomes NetworkError, and any other
     * throwable becomes GenericError with no code.
     */
    private suspend fun <T : Any?> safeApiCall(
        dispatcher: CoroutineDispatcher,
        apiCall: suspend () -> T
    ): ResultWrapper<T> {
        // withContext suspends the caller until the call finishes and returns the value that the
        // try or catch branch produced.
        return withContext(dispatcher) {
            try {
                // A Response answer that is not a success is an error, as in safeApiCallResult.
                val result = apiCall.invoke()
                // Worked case: a Response with code 409 and a parsable error body gives
                // GenericError(409, that ErrorBody). An unparsable body gives GenericError(409,
                // ErrorBody(code = "409")).
                if (result is Response<*> && !result.isSuccessful) {
                    ResultWrapper.GenericError(result.code(), convertErrorBody(result) ?: ErrorBody(code = result.code().toString()))
                } else ResultWrapper.Success(result)
            } catch (throwable: Throwable) {
                // IOException covers OkHttp's connection and timeout failures; these carry no HTTP
                // code, so NetworkError has none.
                when (throwable) {
                    is IOException -> ResultWrapper.NetworkError
                    is HttpException -> {
                        // Retrofit throws HttpException for a non-2xx answer when the api method
                        // returns the body type directly. Its error body is parsed the same way as
                        // in the Response case above.
                        val code = throwable.code()
                        val errorResponse = convertErrorBody(throwable.response())
                        ResultWrapper.GenericError(
                            code,
                            errorResponse ?: ErrorBody(code = throwable.code().toString())
                        )
                    }
                    else -> {
                        // Any other throwable keeps only its message, and the code is null. A JSON
                        // conversion error, for example, lands here.
                        ResultWrapper.GenericError(null, ErrorBody(message = throwable.message))
                    }
                }
            }
        }
    }

    /**
     * On success the API's own WrappedServerResponse is returned untouched, so a success = false
     * from the server passes through as is. Only thrown errors are mapped here.
     */
    private suspend fun <T : Any?> wrappedServerResponseSafeApiCall(
        dispatcher: CoroutineDispatcher,
        apiCall: suspend () -> WrappedServerResponse<T>
    ): WrappedServerResponse<T> {
        return withContext(dispatcher) {
            try {
                apiCall.invoke()
            } catch (throwable: Throwable) {
                // The stack trace is printed for every caught error before it is mapped.
                throwable.printStackTrace()
                when (throwable) {
                    is IOException -> WrappedServerResponse(
                        message = "Network Error",
                        success = false
                    )
                    is HttpException -> {
                        val code = throwable.code()
                        val errorResponse = convertErrorBody(throwable.response())
                        // Worked case: HTTP 500 with an error body whose message is m gives code
                        // "500", message m and success false. An unparsable body keeps code "500"
                        // with a null message.
                        WrappedServerResponse(
                            code = code.toString(),
                            message = errorResponse?.message,
                            success = false
                        )
                    }
                    else -> {
                        // Any non-IO, non-HTTP throwable gives a fixed "Unknown Error" message and
                        // no code.
                        WrappedServerResponse(
                            message = "Unknown Error",
                            success = false
                        )
                    }
                }
            }
        }
    }

    // The TV variant's calls, as its screens make them: on the TV library's paths (tvApi), with
    // its result type.

    private val tvTz: Int
        get() = SimpleDateFormat("Z", Locale("ru", "RU")).format(System.currentTimeMillis()).take(3).toInt()

    /**
     * tvTz is a getter, so every call recomputes the offset. No dispatcher is passed here; the
     * thread is whatever TvNetworkClient.safeApiCall uses.
     */
    suspend fun getChannel(channelId: String) = TvNetworkClient.safeApiCall { tvApi.getChannel(channelId, tvTz) }

    /** A TV guide selection's channels, in the app's result type (main/viewmodel/TVChannelViewModel). */
    suspend fun getChannels(selectionId: String) = safeApiCall(dispatcher) { tvApi.getChannels(selectionId, tvTz) }

    /**
     * forKids, skip and limit go to tvApi after the offset; the result comes in the TV library's
     * wrapper.
     */
    suspend fun getAllChannels(forKids: Boolean, skip: Int, limit: Int) =
        TvNetworkClient.safeApiCall { tvApi.getAllChannels(tvTz, forKids, skip, limit) }

    /**
     * Only forKids is sent; no time zone is needed for the number list.
     */
    suspend fun getChannelNumbers(forKids: Boolean) = TvNetworkClient.safeApiCall { tvApi.getChannelNumbers(forKids) }

    /**
     * Overload of getFeatured(forKids). Calls with three arguments resolve to this one, which
     * takes the locales from the caller and returns the TV library's type.
     */
    suspend fun getFeatured(forKids: Boolean, locale: String, contentLang: String) =
        TvNetworkClient.safeApiCall { tvApi.getFeatured(forKids, locale, contentLang) }

    /**
     * Uses safeApiCallSupport instead of safeApiCall, so the result type differs from the other TV
     * loaders.
     */
    suspend fun getGenres(forKids: Boolean, locale: String, contentLang: String) =
        TvNetworkClient.safeApiCallSupport { tvApi.getGenres(forKids, locale, contentLang) }

    /**
     * The caller supplies the locales; the one-argument getContentBoarding reads them itself and
     * uses the private safeApiCall.
     */
    suspend fun getContentBoarding(forKids: Boolean, locale: String, contentLang: String) =
        TvNetworkClient.safeApiCallSupport { tvApi.getContentBoarding(forKids, locale, contentLang) }

    suspend fun getMainShowcaseRow(
        id: String, isChildProfileSelected: Boolean, page: Int, size: Int, interfaceLocale: String,
        contentLocales: String, profileId: String?
    ) = TvNetworkClient.safeApiCall {
        // A null profileId is sent as an empty string.
        tvApi.getMainShowcaseRow(id, isChildProfileSelected, page, size, interfaceLocale, contentLocales, profileId.orEmpty())
    }

    suspend fun getCharactersShowcaseRow(
        id: String, isChildSelected: Boolean, offset: Int, limit: Int, interfaceLanguage: String,
        locales: String, profileId: String?
    ) = TvNetworkClient.safeApiCall {
        // Same empty-string replacement for a null profileId as getMainShowcaseRow.
        tvApi.getCharactersShowcaseRow(id, isChildSelected, offset, limit, interfaceLanguage, locales, profileId.orEmpty())
    }

    suspend fun getRecommendation(
        profileId: String?, is_child: Boolean, page: Int, size: Int, app_interface_locale: String,
        app_content_locales: String
    ) = TvNetworkClient.safeApiCall {
        // Overload of getRecommendation; with non-null page and size and the locale strings given,
        // calls resolve here and a null profileId becomes an empty string.
        tvApi.getRecommendation(profileId.orEmpty(), is_child, page, size, app_interface_locale, app_content_locales)
    }

    /**
     * Named getTvContinueWatching so it does not clash with the app's
     * getContinueWatching(forKids).
     */
    suspend fun getTvContinueWatching(forKids: Boolean, locale: String, contentLang: String) =
        TvNetworkClient.safeApiCall { tvApi.getContinueWatching(forKids, locale, contentLang) }

    /** A page of the TV catch-ups (`/v2/multiplex/catchups`), the TV library's result type. */
    suspend fun getTvCatchups(forKids: Boolean, skip: Int, limit: Int) =
        TvNetworkClient.safeApiCall { tvApi.getCatchups(skip, limit, forKids = forKids) }

    suspend fun getCategoryByAlias(
        forKids: Boolean, alias: String, interfaceLanguage: String, locales: String, category: String,
        offset: Int, limit: Int, filtersMap: Map<String, String>?
    ) = TvNetworkClient.safeApiCall {
        // A null filtersMap is sent as an empty map; alias and category are both required Strings.
        tvApi.getCategory(forKids, alias, interfaceLanguage, locales, category, offset, limit, filtersMap.orEmpty())
    }

    // The TV content card's calls (content_detail_new/viewmodels/ContentViewModel).

    suspend fun getContentItem(contentAlias: String, childMode: Boolean, uiLocale: String, contentLocales: String) =
        TvNetworkClient.safeApiCall { tvApi.getContent(contentAlias, childMode, uiLocale, contentLocales) }

    /**
     * A null contentId or profileId becomes an empty string. The arguments are reordered to
     * tvApi's order: id, childMode, uiLocale, contentLocales, profileId.
     */
    suspend fun getSimilarsML(contentId: String?, uiLocale: String, childMode: Boolean, profileId: String?, contentLocales: String) =
        TvNetworkClient.safeApiCall { tvApi.getSimilarsML(contentId.orEmpty(), childMode, uiLocale, contentLocales, profileId.orEmpty()) }

    /**
     * A null similarsUrl becomes an empty string before the TV call.
     */
    suspend fun getSimilars(similarsUrl: String?, uiLocale: String, childMode: Boolean, contentLocales: String) =
        TvNetworkClient.safeApiCall { tvApi.getSimilars(similarsUrl.orEmpty(), childMode, uiLocale, contentLocales) }

    /**
     * tvDeviceId is read on each call and turns a null device id into an empty string.
     */
    suspend fun getStreamData(url: String) = TvNetworkClient.safeApiCallSupport { tvApi.getStreamData(url, tvDeviceId) }

    /**
     * A null profileId becomes an empty string; uid selects the hashtag.
     */
    suspend fun getHashtag(uid: String, profileId: String?, isChildSelected: Boolean, locale: String, contentLocales: String) =
        TvNetworkClient.safeApiCall { tvApi.getHashtag(uid, profileId.orEmpty(), isChildSelected, locale, contentLocales) }

    /** The TV hashtag list (`/hashtags/{profile_id}`), a page of it. */
    suspend fun getHashtagList(profileId: String?, isChildSelected: Boolean, skip: Int, limit: Int, locale: String, contentLocales: String) =
        TvNetworkClient.safeApiCall { tvApi.getHashtag(profileId.orEmpty(), isChildSelected, skip, limit, locale, contentLocales) }

    /** The TV track metadata (`/stream/meta/{alias}`) in the TV library's form ([getContentMeta] gives the app's). */
    suspend fun getContentMetaItem(alias: String?) =
        TvNetworkClient.safeApiCallSupport { tvApi.getContentMeta(alias.orEmpty()) }

    /** The account's personal data, posted when the answer comes; a failed request posts nothing. */
    fun getPersonalData() = tvApi.getPersonalData().toLiveData()

    /**
     * Goes through toLiveData, so a failed request or an empty body posts nothing and observers
     * see no new value.
     */
    fun postBillingRecurrent(tariff_id: String, recurrent: ru.zallalin.network.model.PostRecurrent) =
        tvApi.postChangeSubscriptionReccurent(tariff_id, recurrent).toLiveData()

    /**
     * A null profileId becomes an empty string.
     */
    suspend fun getUnsubscribeRecommendation(profileId: String?) =
        TvNetworkClient.safeApiCall { tvApi.getUnsubscribeRecommendation(profileId.orEmpty()) }

    // The TV sign-in and account calls (viewmodels/AuthorizationViewModel, AccountViewModel).

    private val tvDeviceId: String
        get() = StatCommonData.getDeviceId().orEmpty()

    /**
     * Not a suspend function: it returns a LiveData that runs the call on dispatcher once observed
     * and emits a CallbackResponse.
     */
    fun postAuthRefresh(authToken: String?) =
        tvApi.postAuthRefresh(authToken.orEmpty(), tvDeviceId, PostAuthRefresh()).toCallbackLiveData()

    /**
     * Suspend variant of postAuthRefresh(authToken) through safeApiCallSupport. The token and
     * device id become empty strings when null.
     */
    suspend fun postAuthRefreshSuspend(authToken: String?) =
        TvNetworkClient.safeApiCallSupport { tvApi.postAuthRefreshSuspend(authToken.orEmpty(), tvDeviceId, PostAuthRefresh()) }

    /**
     * Device login as LiveData with a default PostAuthMain body, running when observed.
     */
    fun postDeviceLogin() = tvApi.postAuthDeviceLogin(PostAuthMain()).toCallbackLiveData()

    /**
     * Asks the server for a sign-in code; no arguments are sent.
     */
    suspend fun postAuthCodeGenerate() = TvNetworkClient.safeApiCallSupport { tvApi.postAuthCodeGenerate() }

    /**
     * Sends the code back for sign-in through safeApiCallSupport.
     */
    suspend fun postAuthCodeLogin(code: String) = TvNetworkClient.safeApiCallSupport { tvApi.postAuthCodeLogin(code) }

    /**
     * The sign-in code may be null and goes into PostAuthGoogle.
     */
    fun postAuthGoogleSignin(code: String?) = tvApi.postAuthGoogleSignin(PostAuthGoogle(code)).toCallbackLiveData()

    /**
     * Same body as postAuthGoogleSignin, sent to the sign-up endpoint.
     */
    fun postAuthGoogleSignup(code: String?) = tvApi.postAuthGoogleSignup(PostAuthGoogle(code)).toCallbackLiveData()

    /** Registration by e-mail; the consent to the terms is sent apart (postAccountGdpr). */
    fun postAuthRegister(email: String, password: String, gdpr: Boolean) =
        tvApi.postAuthEmailRegister(PostEmailRegister(email, password, null, null, null)).toCallbackLiveData()

    /** Sign-in by password, with an e-mail or, when the login is no e-mail, a phone. */
    fun postAuthLogin(login: String, password: String) =
        (if (UtilWithoutContext.isEmail(login)) tvApi.postAuthEmailLogin(PostEmailLogin(login, password, "android", null, null, null))
        else tvApi.postAuthPhoneLogin(PostPhoneLogin(login, password, "android", null))).toCallbackLiveData()

    /** Signs the account out; when the server gives no device session with it, signs the device in. */
    fun postAuthLogoutWithDeviceLogin() = androidx.lifecycle.liveData(dispatcher) {
        // callback runs the logout synchronously inside the liveData block, which runs on
        // dispatcher.
        val logout = tvApi.postAuthLogout().callback()
        // logout.data is null both after an error answer and after a successful answer with no
        // body. Either way a device login follows, and its result is emitted instead.
        emit(if (logout.data != null) logout else tvApi.postAuthDeviceLogin(PostAuthMain()).callback())
    }

    /**
     * A null phone or code becomes an empty string, while captcha and key are sent as null.
     */
    fun postAuthMegafonPhoneLogin(phone: String?, code: String?) =
        tvApi.postAuthMegafonPhoneLogin(PostAuthMegafonPhoneLogin(phone.orEmpty(), code.orEmpty(), null, null)).toCallbackLiveData()

    /**
     * A null phone becomes an empty string, and captcha and key may be null.
     */
    suspend fun postAuthMegafonCode(phone: String?, captcha: String?, key: String?) =
        TvNetworkClient.safeApiCallSupport { tvApi.postAuthMegafonCode(PostAuthMegafonPhoneCode(phone.orEmpty(), captcha, key)) }

    /**
     * The v3 body sets from_auth_page to true for every call from here.
     */
    suspend fun postAuthMegafonCodeV3(phone: String?, captcha: String?, key: String?) =
        TvNetworkClient.safeApiCallSupport { tvApi.postAuthMegafonCodeV3(PostV3AuthMegafonPhoneCode(phone.orEmpty(), true, captcha, key)) }

    /**
     * No arguments; the result comes in safeApiCallSupport's type.
     */
    suspend fun getAccountSubscriptions() = TvNetworkClient.safeApiCallSupport { tvApi.getAccountSubscriptions() }

    /**
     * Same as getAccountSubscriptions, on the V2 endpoint.
     */
    suspend fun getAccountSubscriptionsV2() = TvNetworkClient.safeApiCallSupport { tvApi.getAccountSubscriptionsV2() }

    /**
     * No arguments; payment methods come in safeApiCallSupport's type.
     */
    suspend fun getAccountPaymentMethods() = TvNetworkClient.safeApiCallSupport { tvApi.getAccountPaymentMethods() }

    /** The account's profiles, fetched anew at each read; null when the request failed. */
    val profileList: androidx.lifecycle.MutableLiveData<ArrayList<ru.zallalin.network.model.ProfileData>?>
        get() = tvApi.getProfileList().toLiveDataOrNull()

    /**
     * The suspend counterpart of profileList, through safeApiCallSupport.
     */
    suspend fun getProfiles() = TvNetworkClient.safeApiCallSupport { tvApi.getProfileListCoroutine() }

    /**
     * Uses toLiveData, so a failed update posts nothing; createProfile below posts null instead.
     */
    fun updateProfile(profile: ru.zallalin.network.model.ProfileData) =
        tvApi.updateProfile(profile.toPostProfileData()).toLiveData()

    /**
     * Uses toLiveDataOrNull, so observers get null on an error answer or a failure.
     */
    fun createProfile(profile: ru.zallalin.network.model.ProfileData) =
        tvApi.createProfile(profile.toPostProfileData()).toLiveDataOrNull()

    /**
     * null on an error answer or a failure, otherwise the avatar list.
     */
    fun getAvatarList(forKids: Boolean) = tvApi.getAvatars(forKids).toLiveDataOrNull()

    /** The TV collection page (`/tv/collection/{alias}`): the server's verdict and the collection. */
    fun getCollection(alias: String?, locale: String, contentLang: String) =
        tvApi.getCollection(alias.orEmpty(), locale, contentLang).toCallbackLiveData()

    /**
     * No arguments; the content languages come in the TV library's wrapper.
     */
    suspend fun getContentLanguages() = TvNetworkClient.safeApiCall { tvApi.getContentLanguages() }

    /**
     * profileId is non-null here and sent as is.
     */
    suspend fun getProfileLikeData(profileId: String) = TvNetworkClient.safeApiCallSupport { tvApi.getProfileLikeData(profileId) }

    /** Selects the profile for the session: the new token, or null when the server refused. */
    suspend fun selectProfile(profileId: String?) =
        (TvNetworkClient.safeApiCall { tvApi.postProfileSelect(PostProfileSelect(profileId)) } as? TvNetworkClient.ResultWrapper.Success)?.value

    /**
     * child == true maps a null child flag to false. A null fullname or _id becomes an empty
     * string, and language is copied field by field or left null.
     */
    private fun ru.zallalin.network.model.ProfileData.toPostProfileData() = PutProfileModel(
        fullname.orEmpty(), avatar, child == true, _id.orEmpty(),
        language?.let { AuthLanguage(it.interfaceLanguage, it.contentLanguages, it.audioLanguage, it.subtitlesLanguage) }
    )

    /** Runs the call: the body with [ru.zallalin.network.ServerResponse.Valid], or the server's verdict on its error. */
    private fun <T> retrofit2.Call<T>.callback(): ru.zallalin.network.CallbackResponse<T> = try {
        // execute() blocks the current thread, so callback has to run off the main thread, as it
        // does inside toCallbackLiveData and postAuthLogoutWithDeviceLogin.
        val response = execute()
        // A successful answer gives Valid with the body, which may itself be null. An error answer
        // is mapped by getEnumByMessage from the parsed error body and the HTTP code, with null
        // data.
        if (response.isSuccessful) ru.zallalin.network.CallbackResponse(EnumServerResponse.Valid, response.body())
        else ru.zallalin.network.CallbackResponse(EnumServerResponse.getEnumByMessage(convertErrorBody(response), response.code()), null)
    } catch (e: IOException) {
        // Only IOException is caught; any other exception from execute or from the mapping leaves
        // this function.
        ru.zallalin.network.CallbackResponse(EnumServerResponse.NETWORK_CONNECTION_FAILED, null)
    }

    /**
     * Each call makes a new liveData block, which runs callback on dispatcher when observed and
     * emits that run's CallbackResponse.
     */
    private fun <T> retrofit2.Call<T>.toCallbackLiveData() = androidx.lifecycle.liveData(dispatcher) { emit(callback()) }

    /**
     * Enqueues the call right away rather than when observed. The LiveData starts empty and then
     * gets the body, or null on an error answer or a failure.
     */
    private fun <T> retrofit2.Call<T>.toLiveDataOrNull() = androidx.lifecycle.MutableLiveData<T?>().also { data ->
        enqueue(object : retrofit2.Callback<T> {
            override fun onResponse(call: retrofit2.Call<T>, response: Response<T>) {
                // For an unsuccessful answer body() is null, so an HTTP error posts null the same
                // way a failure does. postValue works from any thread the callback runs on.
                data.postValue(response.body())
            }

            override fun onFailure(call: retrofit2.Call<T>, t: Throwable) {
                // A transport failure also posts null, so observers cannot tell it from an error
                // answer.
                data.postValue(null)
            }
        })
    }

    /** The feature pop-ups (/popup), in the app's result type, as OnboardingFeatureHelper reads them. */
    suspend fun getOnboardingFeatures(): ResultWrapper<List<ru.zallalin.network.model.onboarding_feature.OnboardingFeature>> =
        safeApiCall(dispatcher = dispatcher) { tvApi.getOnboardingFeatures() }

    /**
     * Unlike toLiveDataOrNull, a null body or a failure posts nothing here, so observers get no
     * value at all.
     */
    private fun <T> retrofit2.Call<T>.toLiveData() = androidx.lifecycle.MutableLiveData<T>().also { data ->
        enqueue(object : retrofit2.Callback<T> {
            override fun onResponse(call: retrofit2.Call<T>, response: Response<T>) {
                // Only a non-null body is posted; an HTTP error leaves the LiveData unchanged.
                response.body()?.let { data.postValue(it) }
            }

            // Failures are dropped without posting or logging anything.
            override fun onFailure(call: retrofit2.Call<T>, t: Throwable) {}
        })
    }

    /**
     * Parses an error body into ErrorBody with a Moshi adapter backed by Kotlin reflection. It
     * returns null for a null response, a missing error body or any parse failure.
     */
    internal fun convertErrorBody(response: Response<*>?): ErrorBody? {
        return try {
            // The body's source is consumed while parsing, so a response's error body can be
            // converted only once.
            response?.errorBody()?.source()?.let {
                // A new Moshi instance and adapter are built on every call.
                val moshiAdapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(
                    ErrorBody::class.java)
                moshiAdapter.fromJson(it)
            }
        } catch (exception: Exception) {
            // Every Exception is caught, malformed JSON included, so callers fall back to building
            // their own ErrorBody from the HTTP code.
            null
        }
    }
}
