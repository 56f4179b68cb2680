/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface, so Retrofit generates the
 * implementation and each method becomes one request. The URL is built from the annotation path
 * and the @Path, @Query, @QueryMap or @Url arguments, and @Body objects are serialized by the
 * converter the Retrofit instance was built with. The return type decides how failures reach the
 * caller. A suspend method with a plain model type throws HttpException on a non-2xx status.
 * Response<...> hands back every status for the caller to read, and Call<...> sends nothing until
 * it is executed. The interface holds no state; sign-in, PIN and account-change flows are split
 * into pairs of calls, a request step answering a code-confirm model and a confirm step sending
 * the code.
 */
package ru.zallalin.androidmobile.network

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

import ru.zallalin.androidmobile.data.samples.PlayNextResponse
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.models.MainRowsData
import ru.zallalin.androidmobile.models.api_models.CDPPulls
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
import ru.zallalin.androidmobile.models.api_models.RatedContentAll
import ru.zallalin.androidmobile.models.api_models.ShowcaseCharacterRowData
import ru.zallalin.androidmobile.models.api_models.ShowcaseRowData
import ru.zallalin.androidmobile.models.api_models.SubscriptionTariffInfoData
import ru.zallalin.androidmobile.models.api_models.SubscriptionV2Data
import ru.zallalin.androidmobile.models.api_models.TrendingLineContentResponse
import ru.zallalin.androidmobile.models.api_models.TvChannelStreamOptions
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
import ru.zallalin.androidmobile.models.api_models.channel_notify.ChannelNotifyItem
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
import ru.zallalin.androidmobile.models.cdp.PostCdpPopupsBody
import ru.zallalin.androidmobile.models.models_request.PostAuthAndroid
import ru.zallalin.androidmobile.models.models_request.PostEmailAdd
import ru.zallalin.androidmobile.models.models_request.PostPhoneChange
import ru.zallalin.androidmobile.models.models_request.PostSendCode
import ru.zallalin.androidmobile.models.models_request.PostAuthEmailCode
import ru.zallalin.androidmobile.models.models_request.PostAuthGoogle
import ru.zallalin.androidmobile.models.models_request.PostAuthHuawei
import ru.zallalin.androidmobile.models.models_request.PostAuthMain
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
import ru.zallalin.androidmobile.models.models_request.PostRecurrent
import ru.zallalin.androidmobile.models.models_request.PostV3AuthMegafonPhoneCode
import ru.zallalin.androidmobile.models.models_request.PutAccountBirthday
import ru.zallalin.androidmobile.models.models_request.PutAccountGender
import ru.zallalin.androidmobile.models.models_request.PutAccountName
import ru.zallalin.androidmobile.models.models_request.PutAudioLanguage
import ru.zallalin.androidmobile.models.models_request.PutEmailChange
import ru.zallalin.androidmobile.models.models_request.PutPassChange
import ru.zallalin.androidmobile.models.models_request.PutPinCode
import ru.zallalin.androidmobile.models.models_request.PutProfileModel
import ru.zallalin.androidmobile.models.models_request.PutSubtitlesLanguage
import ru.zallalin.androidmobile.models.pincode.DeviceIdBody
import ru.zallalin.androidmobile.models.pincode.PinCodePostSet
import ru.zallalin.androidmobile.models.pincode.PincodeBody
import ru.zallalin.androidmobile.models.questionary.ContentQuestionary
import ru.zallalin.androidmobile.models.stories.StoriesGroupItem
import ru.zallalin.androidmobile.models.stories.StoriesPostWatch
import ru.zallalin.androidmobile.network.datamodel.FavoritesChannelRowItem
import ru.zallalin.androidmobile.network.datamodel.WrappedServerResponse
import ru.zallalin.network.postbody.PostAccountGdpr

interface ApiRequests {

    companion object {
        /**
         * HTTP header names are case-insensitive on the wire, so only the spelling matters to
         * readers of this constant, not to matching.
         */
        const val HEADER_API_KEY = "Api-Key"
        /**
         * This header is distinct from the auth_token query parameter that
         * postProfileHistoryPlayback sends as part of its URL.
         */
        const val HEADER_AUTH_TOKEN = "Authentication-Token"
    }

    // Service Config
    @GET("/v1/config")
    suspend fun getConfig(): List<ConfigItemModel>


    // Account main
    // Profile

    @POST("/profile/select")
    suspend fun postProfileSelect(
        @Body postProfileSelect: PostProfileSelect
    ): AuthData


    /**
     * Lists the profiles of the account named by the request's credentials. The id of one of them
     * is what a profile switch through postProfileSelect or a deletion through deleteProfile
     * takes.
     */
    @GET("/profile/list")
    suspend fun getProfileList(): List<ProfileModel>


    /**
     * Takes no id, so which profile is returned is decided by the server from the request itself.
     * A non-2xx status throws HttpException, because the return type is a plain model.
     */
    @GET("/profile")
    suspend fun getProfile(): ProfileModel

    // Furlong
    @GET
    suspend fun getPlaybackOptions(
        @Url url: String?,
        @Query("device_id") device_id: String?,
    ): PlaybackOptions


    // Proxt provider

    @GET
    suspend fun getTvStreamOptions(@Url url: String?): TvChannelStreamOptions

    // Omnidesk support
    @Multipart
    @POST("/omnidesk/create_ticket")
    suspend fun postCreateTicket(
        @Part("content") content: RequestBody,
        @Part("subject") subject: RequestBody,
        @Part("email") email: RequestBody,
        @Part("device_info") device_info: RequestBody,
        @Part("platform_version") platform_version: RequestBody,
        @Part("app_version") appVersion: RequestBody,
        @Part("group_id") groupId: RequestBody,
        @Part attachment: List<MultipartBody.Part>? = null
    ): Ticket

    @GET("/omnidesk/view_messages/{case_id}")
    suspend fun getMessages(
        @Path(value = "case_id") caseId: Int?
    ): Messages

    /**
     * There is no leading slash here, so this resolves under the base URL's path, unlike
     * /omnidesk/view_messages above. A null language is left out of the query string.
     */
    @GET("omnidesk/view_article/{article_id}")
    suspend fun getArticle(
        @Path(value = "article_id") article_id: Int?,
        @Query("language") language: String?
    ): Article

    /**
     * Articles of one section. The value the caller passes as categoryId is sent on the wire as
     * section_id, and the path resolves relative to the base URL, like getArticle.
     */
    @GET("omnidesk/view_all_articles")
    suspend fun getArticles(
        @Query(value = "section_id") categoryId: Int?,
        @Query("language") language: String?
    ): Articles

    /**
     * category_ids is a single string. A caller with several ids must pass them already joined in
     * the form the server reads, and null drops the parameter.
     */
    @GET("/omnidesk/view_all_categories")
    suspend fun getCategories(
        @Query(value = "category_ids") categoryIds: String?,
        @Query("language") language: String?
    ): Categories

    /**
     * Sections of one category. This path has no leading slash either, so it resolves under the
     * base URL's path.
     */
    @GET("omnidesk/view_all_sections")
    suspend fun getSections(
        @Query(value = "category_id") categoryId: Int?,
        @Query("language") language: String?
    ): Sections

    /**
     * Adds a message to a case as a multipart body. The image part has no name in the annotation,
     * so the caller must build a complete MultipartBody.Part with its own form name. Retrofit
     * skips null parts, so a text-only message passes image = null, and a null content is skipped
     * the same way.
     */
    @Multipart
    @POST("/omnidesk/add_message/{case_id}")
    suspend fun postSendMessage(
        @Path(value = "case_id") caseId: Int?,
        @Part image: MultipartBody.Part?,
        @Part("content") content: RequestBody?
    ): Message

    /**
     * Lists tickets between from_time and to_time, sorted by the sort string. A null argument is
     * simply absent from the URL, and the Long values must be in the unit the server expects.
     */
    @GET("/omnidesk/view_all_tickets")
    suspend fun getAllTickets(
        @Query(value = "from_time") from_time: Long?,
        @Query(value = "to_time") to_time: Long?,
        @Query(value = "sort") sort: String?
    ): AllTickets

    // Statistic ++++++

    @GET("/logger/tv_channels")
    suspend fun call24tvLogger(
        @Query("channel_id") channelId: String?,
        @Query("is_catchup") isCatchup: Boolean?,
        @Query("is_current") isCurrent: Boolean?,
        @Query("delta") delta: Long?,
        @Query("position") position: Long?,
        @Query("channel_title") channelTitle: String?,
        @Query("programm_title") programmTitle: String?,
        @Query("source") source: String?,
        @Query("profile_Id") profileId: String?,
        @Query("account_id") accountid: String?,
        @Query("session_id") sessionId: String?,
        @Query("device_type") deviceType: String?,
        @Query("account_type") accountType: String?,
        @Query("device_uid") deviceUid: String?,
        @Query("device_model") deviceModel: String?,
        @Query("device_vendor") deviceVendor: String?,
        @Query("device_language") deviceLanguage: String?,
        @Query("user_os") userOs: String?,
        @Query("user_os_version") userOsVersion: String?,
        @Query("event_version") event_version: String?,
        @Query("profile_for_child") profile_for_child: String?,
        @Query("traffic_source") traffic_source: String?,
        @Query("request_referer") request_referer: String?,
        @Query("environment") environment: String?,
        @Query("event_time") event_time: Long?,
        @Query("client_version") client_version: String?,
        @Query("event_producer") event_producer: String?,
        @Query("platform_id") platform_id: String?,
        @Query("apikey") apikey: String?,
        @Query("sequence_number") sequence_number: Int?,
        @Query("player_session_id") player_session_id: String?,
        @Query("player_sequence_number") player_sequence_number: Int?,
        @Query("catchup_id") catchup_id: String?,
        @Query("program_id") program_id: String?,
    ): Response<Unit>

    /**
     * Promo playback analytics sent as a GET with query parameters. Response<Unit> keeps a failing
     * status from throwing and discards the body. The device value goes out as device_id, whereas
     * call24tvLogger and getLoggerEvent name the same kind of value device_uid.
     */
    @GET("/logger/playback_promo")
    suspend fun callPlaybackPromoLogger(
        @Query("environment") environment: String?,
        @Query("event_producer") eventProducer: String?,
        @Query("profile_id") profileId: String?,
        @Query("account_id") accountId: String?,
        @Query("account_type") accountType: String?,
        @Query("content_id") contentId: String?,
        @Query("device_type") deviceType: String?,
        @Query("device_id") deviceUid: String?,
        @Query("platform_id") platformId: String?,
        @Query("product_id") productId: String?,
        @Query("delta") delta: Long?,
        @Query("position") position: Long?,
        @Query("promo_cls") promoCls: String?,
        @Query("promo_title") promoTitle: String?,
        @Query("promo_id") promoId: String?,
        @Query("promoting_content_id") promotingContentId: String?,
        @Query("promoting_content_cls") promotingContentCls: String?,
        @Query("promoting_content_alias") promotingContentAlias: String?,
        @Query("linked_content_id") linkedContentId: String?
    ): Response<Unit>

    /**
     * The URL is absolute, so the base URL is ignored. It contains no '?', so Retrofit treats
     * every {…} block as a path replacement (it refuses replacement blocks after a '?') and
     * substitutes each value percent-encoded as a path segment. media defaults to "", so by
     * default nothing appears between the urlc value and &dvid, giving …&urlc=abc&dvid=0…. A
     * non-empty media is glued directly after urlc's value and must bring its own leading
     * separator. Any null value throws IllegalArgumentException before sending. The Unit return
     * means a non-2xx status throws HttpException.
     */
    @GET("https://tns-counter.ru/e/ec01&cid=start&typ=2&tms=start&idc=116&ver=0&idlc={idlc}&type={type}&fts={fts}&view={view}&uidc=2&uidt=1&uid={uid}&hid={hid}&appn={app_id}&appv={app_version_name}&os={os}&urlc={urlc}{media}&dvid=0&dvt={dvt}&dvi=3")
    suspend fun callTnsCounter(
        @Path("idlc") idlc: String?,
        @Path("type") typeContent: Int?,
        @Path("fts") timestamp: Long?,
        @Path("view") typeEvent: Int?,
        @Path("uid") uid: String?,
        @Path("hid") hid: String?,
        @Path("app_id") applicationId: String?,
        @Path("app_version_name") appVersion: String?,
        @Path("os") osNameAndVersion: String?,
        @Path("urlc") urlc: String?,
        @Path("media") media: String? = "",
        @Path("dvt") dvt: String?
    )

    /**
     * A shorter form of the same absolute counter URL, with idlc=start and type=4 written into the
     * template. Only five values are substituted, under the same encoding, null and error rules as
     * callTnsCounter.
     */
    @GET("https://tns-counter.ru/e/ec01&cid=start&typ=2&tms=start&hid={hid}&idc=116&idlc=start&type=4&appn={app_id}&appv={app_version_name}&os={os}&dvid=0&dvt={dvt}&dvi=3")
    suspend fun callAuditoryTnsCounter(
        @Path("hid") hid: String?,
        @Path("app_id") applicationId: String?,
        @Path("app_version_name") appVersion: String?,
        @Path("os") osNameAndVersion: String?,
        @Path("dvt") dvt: String?
    )


    /**
     * A general analytics event sent entirely as query parameters. Every argument is nullable and
     * a null one is omitted, so a caller passes only the fields an event has. Several Kotlin names
     * differ from the wire names: actionAttribute goes out as action_attributes_num, abTestId as
     * exp_ids, abTestVariant as group_ids, projectToken as apikey, sequence as sequence_number,
     * and deviceId as device_uid.
     */
    @GET("/logger/event")
    suspend fun getLoggerEvent(
        @Query("action_id") actionId: String?,
        @Query("action_result") actionResult: String?,
        @Query("action_attributes_num") actionAttribute: String?,
        @Query("action_attributes_str") actionAttributesStr: String?,
        @Query("action_attributes_ab_tag") actionAttributesAbTag: String?,
        @Query("action_parameter") actionParameter: String?,
        @Query("product_id") productId: String?,
        @Query("content_id") contentId: String?,
        @Query("content_type") contentType: String?,
        @Query("virtual_profile_id") virtualProfileId: String?,
        @Query("custom_field_str1") customFieldStr1: String?,
        @Query("custom_field_str2") customFieldStr2: String?,
        @Query("screen_type") screenTypeName: String?,
        @Query("screen_attributes_id") screenAttributes: String?,
        @Query("referer_screen_type") refererScreenTypeName: String?,
        @Query("referer_screen_attributes_id") refererScreenAttributes: String?,
        @Query("block_type") blockType: String?,
        @Query("block_attributes_id") blockAttributes: String?,
        @Query("block_attributes_index") blockAttributesIndex: Int?,
        @Query("element_type") elementType: String?,
        @Query("element_attributes_id") elementAttributes: String?,
        @Query("element_attributes_index") elementAttributesIndex: Int?,
        @Query("element_attributes_text") elementAttributesText: String?,
        @Query("exp_ids") abTestId: String?,
        @Query("group_ids") abTestVariant: String?,
        @Query("event_version") version: String?,
        @Query("account_id") accountId: String?,
        @Query("account_type") accountType: String?,
        @Query("profile_id") profileId: String?,
        @Query("profile_for_child") forKidsAnalytics: String?,
        @Query("session_id") sessionId: String?,
        @Query("traffic_source") trafficSource: String?,
        @Query("request_referer") requestReferer: String?,
        @Query("environment") environment: String?,
        @Query("event_time") eventTime: Long?,
        @Query("client_version") clientVersion: String?,
        @Query("device_vendor") deviceVendor: String?,
        @Query("device_model") deviceModel: String?,
        @Query("device_type") deviceType: String?,
        @Query("device_uid") deviceId: String?,
        @Query("device_language") deviceLanguage: String?,
        @Query("user_os") userOS: String?,
        @Query("user_os_version") userOSVersion: String?,
        @Query("event_producer") eventProducer: String?,
        @Query("platform_id") platformId: String?,
        @Query("apikey") projectToken: String?,
        @Query("sequence_number") sequence: Int?,
        @Query("player_session_id") playerSessionId: String?,
        @Query("player_sequence_number") playerSequence: Int?
    ): Response<Unit>

    /**
     * Fetches any URL as raw text. An absolute url is used as is and a relative one is resolved
     * against the base URL. The body can only become a String if the Retrofit instance has a
     * converter that produces String.
     */
    @GET
    suspend fun getStringData(@Url url: String): String


    // Popular SEARCH
    @GET("/popular_queries")
    suspend fun getPopularQueriesNew(): PopularQueriesModel


    //SEARCH
    @GET("/v2/search")
    suspend fun getMobileSearch(
        @Query("q") query: String?,
        @Query("platform_id") platformId: String?,
        @Query("device_family") deviceFamily: String?,
        @Query("for_kids") isChild: Boolean?,
        @Query("poster_with_age") ignoreChannels: Boolean?,
        @Query("locale") locale: String?,
        @Query("offset") page: Int?,
        @Query("limit") limit: Int?
    ): ResultContentSearchModel

    /**
     * Channel search. The argument named page is sent as skip, while getMobileSearch sends its
     * page argument as offset, so a caller must pass whatever count each endpoint reads under its
     * own name.
     */
    @GET("/v2/search/channels")
    suspend fun getMobileSearchChannel(
        @Query("q") query: String?,
        @Query("for_kids") isChild: Boolean?,
        @Query("limit") limit: Int?,
        @Query("skip") page: Int?
    ): ResultChannelSearchModel

    /**
     * Person search takes limit but no skip or offset, so this method can only fetch the first
     * block of results.
     */
    @GET("/v2/search/persons")
    suspend fun getMobileSearchPersons(
        @Query("q") query: String?,
        @Query("locale") locale: String?,
        @Query("limit") limit: Int?
    ): ResultPersonSearchModel

    // SEARCH MULTIPLEX
    @GET("/v2/search/catchups/all")
    suspend fun getSearchCatchup(
        @Query("q") query: String?,
        @Query("limit") limit: Int?,
        @Query("skip") page: Int?
    ): ResultCatchupSearchModel


    // Favourites Content ++++++++++++++++++++++++++ +++++++++++++++++++++


    @GET("/profile/favorites/{profile_id}")
    suspend fun getProfileFavourites(
        @Path("profile_id") profile_id: String?,
        @Query("locale") interfaceLang: String?,
        @Query("content_lang") contentLang: String?,

    ): List<ContentItem>

    /**
     * Adds the items described by the body to one profile's favourites. Response<Unit> returns a
     * failing status instead of throwing.
     */
    @POST("/profile/favorites/{profile_id}")
    suspend fun postProfileFavourites(
        @Path("profile_id") profile_id: String?,
        @Body favourites: PostProfileFavourites
    ): Response<Unit>

    @HTTP(method = "DELETE", path = "/profile/favorites/{profile_id}", hasBody = true)
    suspend fun deleteProfileFavourites(
        @Path("profile_id") profile_id: String?,
        @Body favourites: PostProfileFavourites
    ): Response<Unit>


    // Favourites Channels ++++++++++++++++++++++++++ +++++++++++++++++++++

    @GET("/v2/profile/favorites/channels/{profile_id}")
    suspend fun getProfileFavouriteChannels(
        @Path("profile_id") profile_id: String?,
        @Query("locale") interfaceLang: String?,
        @Query("content_lang") contentLang: String?
    ): WrappedServerResponse<FavoritesChannelRowItem>

    /**
     * Channel favourites live on the v2 path and answer a WrappedServerResponse. Because that is
     * not a Response, a non-2xx status throws HttpException here, unlike the content favourites
     * calls.
     */
    @POST("/v2/profile/favorites/channels/{profile_id}")
    suspend fun postProfileChannelFavourites(
        @Path("profile_id") profile_id: String?,
        @Body favourites: PostProfileChannelFavorites
    ): WrappedServerResponse<Unit>

    /**
     * A DELETE with a body, built the same way as for content favourites. Its body type is
     * DeleteProfileChannelFavorites rather than the PostProfileChannelFavorites the add call
     * sends.
     */
    @HTTP(method = "DELETE", path = "/v2/profile/favorites/channels/{profile_id}", hasBody = true)
    suspend fun deleteProfileFavoriteChannels(
        @Path("profile_id") profile_id: String?,
        @Body favourites: DeleteProfileChannelFavorites
    ): WrappedServerResponse<Unit>


    // History Content          ++++++++++++++++++++++++++ +++++++++++++++++++++

    @GET("/profile/history/playback/{profile_id}/{content_id}")
    suspend fun getProfileHistoryPlayback(
        @Path("profile_id") profile_id: String?,
        @Path("content_id") content_id: String?
    ): Long


    /**
     * Watch history of a profile, decoded into a mutable ArrayList, so a caller may reorder or
     * trim the result in place.
     */
    @GET("/profile/history/list/{profile_id}")
    suspend fun getProfileHistoryList(
        @Path("profile_id") profile_id: String?
    ): ArrayList<WatchedContent>

    /**
     * The path keeps its trailing '/', so the request goes to /profile/history/playback/ exactly.
     * The token is sent as the auth_token query parameter and disappears from the URL when null.
     * Response<Void> carries only the status, with no decoded body.
     */
    @POST("/profile/history/playback/")
    suspend fun postProfileHistoryPlayback(
        @Body postProfileHistoryPlayback: PostProfileHistoryPlayback,
        @Query("auth_token") authToken: String?
    ):Response<Void>

    @HTTP(method = "DELETE", path = "/profile/playback", hasBody = true)
    suspend fun deleteProfilePlayback(
        @Body favourites: DeleteProfilePlayback
    ): Response<Unit>



    // ML Recommendation      ++++++++++++++++++++++++++ +++++++++++++++++++++

    @GET("/recommendation/{profile_id}")
    suspend fun getRecommendation(
        @Path("profile_id") profile_id: String?,
        @Query("for_kids") for_kids: Boolean?,
        @Query("skip") skip: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("locale") interfaceLang: String?,
        @Query("content_lang") contentLang: String?
    ): ContentSegmentationItem

    /**
     * The trending line takes no profile id, unlike getRecommendation, only the kids flag and the
     * two language parameters.
     */
    @GET("/trending")
    suspend fun getLineTrendingContent(
        @Query("for_kids") for_kids: Boolean?,
        @Query("locale") interfaceLang: String?,
        @Query("content_lang") contentLang: String?
    ): TrendingLineContentResponse


    // Hashtags               ++++++++++++++++++++++++++ +++++++++++++++++++++

    @GET("/hashtags/{profile_id}")
    suspend fun getAllHashtags(
        @Path("profile_id") profile_id: String?,
        @Query("skip") skip: Int?,
        @Query("limit") limit: Int?,
        @Query("for_kids") for_kids: Boolean?,
        @Query("locale") locale: String?,
        @Query("content_lang") content_lang: String?
    ): HashtagsSectionItem

    /**
     * Both ids are path segments in the order hashtag, then profile. Swapping the two String
     * arguments builds a different URL without any local error.
     */
    @GET("/hashtags/{hashtag_id}/{profile_id}")
    suspend fun getOneHashtag(
        @Path("hashtag_id") hashtag_id: String?,
        @Path("profile_id") profile_id: String?,
        @Query("for_kids") for_kids: Boolean?,
        @Query("locale") locale: String?,
        @Query("content_lang") content_lang: String?
    ): Hashtag

    // Proxy
    @GET
    suspend fun getCatchUp(
        @Url url: String?,
        @Query("ts") timestamp: Long?,
        @Query("trash") curTime: Long? = System.currentTimeMillis() / 1000
    ): TvChannelStreamOptions


    /**
     * Same request shape as getCatchUp, but url is non-null. curTime defaults to the current time
     * in whole seconds, computed afresh on every call: 12_345_678 ms / 1000 gives 12_345, because
     * integer division drops the milliseconds. Since trash changes from second to second, two
     * calls a second apart produce different URLs.
     */
    @GET
    suspend fun getTvChannelStreamOptions(
        @Url url: String,
        @Query("ts") timestamp: Long?,
        @Query("trash") curTime: Long? = System.currentTimeMillis() / 1000
    ): TvChannelStreamOptions

    // ML Similar ++++++++++++++++++++++++++ +++++++++++++++++++++

    @GET
    suspend fun getSimilars(
        @Url url: String?,
        @Query("for_kids") forKids: Boolean?,
        @Query("locale") locale: String?,
        @Query("content_lang") langs: String?
    ): List<ContentItem>

    /**
     * Similar titles by id on the fixed /v2/similars path, with an extra profile_id query. The
     * same caller-side query set is sent by getSimilars, which takes a whole URL instead.
     */
    @GET("/v2/similars/{id}")
    suspend fun getSimilarsML(
        @Path("id") id: String?,
        @Query("for_kids") forKids: Boolean?,
        @Query("locale") locale: String?,
        @Query("content_lang") langs: String?,
        @Query("profile_id") profileId: String?,
    ): List<ContentItem>



    //  Play next ++++++++++++++++++++++++++ +++++++++++++++++++++

    @GET("/v2/stream/play_next/{product_id}")
    suspend fun getPlayNext(
        @Path("product_id") productId: String?,
        @Query("profile_id") profile_id: String?,
        @Query("locale") locale: String?,
        @Query("content_lang") contentLang: String?,
        @Query("for_kids") for_kids: Boolean?,
        @Query("skip") skip: Int?,
        @Query("limit") limit: Int?
    ): PlayNextResponse

    // Promo           ++++++++++++++++++++++++++ +++++++++++++++++++++
    @GET("promo/contents/{content_id}/clips")
    suspend fun getPromoVideos(
        @Path(value = "content_id") content_id: String?,
        @Query("profile_id") profile_id: String?,
        @Query("for_kids") for_kids: Boolean?,
        @Query("locale") locale: String?,
        @Query("genres") genres: String?,
        @Query("prerolls_impressions") prerollsImpressions: Int?,
        @Query("postrolls_impressions") postrollsImpressions: Int?
    ): PromoData


    /**
     * Stream options for one promo clip. The relative path without a leading slash resolves under
     * the base URL's path, like getPromoVideos.
     */
    @GET("promo/clips/{clip_id}/stream/options")
    suspend fun getPromoStreamOptions(
        @Path(value = "clip_id") clip_id: String?
    ): PromoStreamOptions

    // Calendar      ++++++++++++++++++++++++++ +++++++++++++++++++++

    @GET("calendar")
    suspend fun getCalendarData(
        @Query("locale") localisation: String?,
        @Query("content_lang") serverQueryContent: String?
    ): List<CalendarModelsItem>


    // Channels      ++++++++++++++++++++++++++ +++++++++++++++++++++

    @GET("/multiplex/tv")
    suspend fun getCategoryChannels(
        @Query("tz") timeZone: Int?,
        @Query("for_kids") for_kids: Boolean?,
    ): ChannelsSectionItem

    /**
     * Shares the /multiplex/selections/{…} template with getChannelsLine. Only the return type
     * differs, so the same kind of URL is decoded here as ChannelsCategoryModel.
     */
    @GET("/multiplex/selections/{id_channel}")
    suspend fun getSelections(
        @Path("id_channel") idChannel: String?,
        @Query("tz") timeZone: Int?,
        @Query("for_kids") for_kids: Boolean?,
    ): ChannelsCategoryModel


    /**
     * Fills the selections path slot with a name instead of an id and decodes the answer as
     * ChannelRowItem. A null tz or for_kids is dropped from the query.
     */
    @GET("/multiplex/selections/{name}")
    suspend fun getChannelsLine(
        @Path("name") nameChannel: String?,
        @Query("tz") timeZone: Int?,
        @Query("for_kids") for_kids: Boolean?,
    ): ChannelRowItem


    /**
     * Channel detail. tz is sent as an Int, in whatever offset form the caller computes, and it is
     * omitted when null.
     */
    @GET("/multiplex/channels/{channel_id}")
    suspend fun getChannelDetail(
        @Path("channel_id") id: String?,
        @Query("tz") timezone: Int?,
        @Query("for_kids") for_kids: Boolean?
    ): ChannelDetail


    /**
     * Programme guide of one channel: the detail path plus /epg, with the same tz and for_kids
     * parameters, decoded into a list of ChannelProgram.
     */
    @GET("/multiplex/channels/{channel_id}/epg")
    suspend fun getChannelEPG(
        @Path("channel_id") id: String?,
        @Query("tz") timezone: Int?,
        @Query("for_kids") for_kids: Boolean?
    ): List<ChannelProgram>


    // Featured ++++++++++++++++++++++++++ +++++++++++++++++++++


    @GET("/mobile/featured")
    suspend fun getFeatured(
        @Query("for_kids") for_kids: Boolean?,
        @Query("locale") interfaceLang: String?,
        @Query("content_lang") contentLang: String?
    ): List<ContentItem>


    /**
     * Featured titles for a selection and a profile. The path has no leading slash, so it resolves
     * under the base URL's path. The trailing comma after the last parameter is valid Kotlin and
     * changes nothing.
     */
    @GET("v3/featured/{selection_id}/{profile_id}")
    suspend fun getFeaturedRecommendations(
        @Path("selection_id") selectionId: String?,
        @Path("profile_id") profileId: String?,
        @Query("for_kids") forKids: Boolean?,
        @Query("locale") interfaceLang: String?,
        @Query("content_lang") contentLang: String?,
    ): List<ContentItem>

    /**
     * Experiment twin of getFeaturedRecommendations: the same arguments and return type on the
     * same path plus /exp. A caller switches variants by choosing the method.
     */
    @GET("v3/featured/{selection_id}/{profile_id}/exp")
    suspend fun getFeaturedRecommendationsExperiment(
        @Path("selection_id") selectionId: String?,
        @Path("profile_id") profileId: String?,
        @Query("for_kids") forKids: Boolean?,
        @Query("locale") interfaceLang: String?,
        @Query("content_lang") contentLang: String?,
    ): List<ContentItem>

    // Personal ++++++++++++++++++++++++++ +++++++++++++++++++++

    @GET("/account/person")
    suspend fun getAccountPerson(): DataAccountPerson

    /**
     * The account's consent to the terms (the older purchase screens send it before paying).
     */
    @POST("/account/gdpr/update")
    suspend fun postAccountGdpr(@Body postAccountGdpr: PostAccountGdpr): Response<Unit>


    /**
     * Each personal field has its own PUT. The birthday, gender and name calls all answer
     * ResponseDataUser and throw on a non-2xx status.
     */
    @PUT("/account/person/birthday")
    suspend fun putAccountBirthday(
        @Body putAccountBirthday: PutAccountBirthday
    ): ResponseDataUser

    /**
     * Gender update, with the same request and answer shape as the birthday call.
     */
    @PUT("/account/person/gender")
    suspend fun putAccountGender(
        @Body putAccountGender: PutAccountGender
    ): ResponseDataUser


    /**
     * Name update, with the same request and answer shape as the birthday call.
     */
    @PUT("/account/person/name")
    suspend fun putAccountName(
        @Body putAccountName: PutAccountName
    ): ResponseDataUser




    /**
     * Password change on the v1 path. The answer is decoded as DataUserModel, the same type
     * putAuthEmailChange returns.
     */
    @PUT("/v1/auth/password/change")
    suspend fun putAuthChangePass(
        @Body putPassChange: PutPassChange
    ): DataUserModel

    /**
     * The e-mail change confirmed with the account's password; answers the account.
     */
    @PUT("/v1/auth/email/change")
    suspend fun putAuthEmailChange(
        @Body putEmailChange: PutEmailChange
    ): DataUserModel

    /**
     * The older settings pages' phone change confirmed with the account's password; a code goes to
     * the new phone, and `/auth/phone/confirm` takes it. Only the status matters.
     */
    @POST("/auth/phone/change")
    suspend fun postAuthPhoneChangeByPassword(@Body postPhoneChange: PostPhoneChange): Response<Unit>

    /**
     * Response<Unit> means a rejected code comes back as a non-2xx status for the caller to read,
     * not as a thrown exception.
     */
    @POST("/auth/phone/confirm")
    suspend fun postAuthSendCode(@Body postSendCode: PostSendCode): Response<Unit>

    /** An e-mail added, with the password, to an account that has only a phone. */
    @POST("/auth/phone/email")
    suspend fun postAuthEmailAdd(@Body postEmailAdd: PostEmailAdd): Response<Unit>


    /**
     * Activates a promo coupon. ResponseCouponActivate is decoded only on success; any other
     * status throws HttpException.
     */
    @POST("/coupon/activate")
    suspend fun postCouponActivate(
        @Body postPromoCouponActivate: PostPromoCouponActivate
    ): ResponseCouponActivate


    /**
     * Payment history as a MutableList, which the caller may sort or filter without copying.
     */
    @GET("/account/payment_history")
    suspend fun getPaymentHistory(): MutableList<DataPaymentItem>


    /**
     * Device ids are Long here, while profile and content ids elsewhere in this interface are
     * String. The id returned by getUserDeviceList is the one to pass.
     */
    @DELETE("/device/{device_id}")
    suspend fun deleteUserDevice(
        @Path(value = "device_id") deviceId: Long?
    ): Response<Unit>


    /**
     * Devices registered to the account, decoded as DeviceInfoData, the same model
     * postDeviceSetPinStatus answers.
     */
    @GET("/device/list")
    suspend fun getUserDeviceList(): List<DeviceInfoData>


    /**
     * Second step of e-mail OTP sign-in, after postAuthEmailOtp. Response<AuthData> lets the
     * caller see the status of a rejected code and read the AuthData from body() only on success.
     */
    @POST("/auth/email/login/otp/confirm")
    suspend fun postAuthEmailConfirmOtp(
        @Body postEmailRegister: PostAuthorizationEmailOtp
    ): Response<AuthData>


    /**
     * Sent as a POST to /auth/phone/check. The answer is EmailPhoneCheck, and a failure status
     * throws.
     */
    @POST("/auth/phone/check")
    suspend fun putAuthPhoneCheck(
        @Body postPhoneCheck: PostPhoneCheck
    ): EmailPhoneCheck


    /**
     * First step of e-mail OTP sign-in. It answers ResponseAuthEmailOtp, and
     * postAuthEmailConfirmOtp sends the code afterwards.
     */
    @POST("/auth/email/login/otp")
    suspend fun postAuthEmailOtp(
        @Body postEmailOtp: PostAuthEmailOtp
    ): ResponseAuthEmailOtp


    /**
     * First step of phone OTP sign-in. The parameter is named postEmailOtp, but its type is
     * PostAuthPhoneOtp. postAuthPhoneOtpConfirm sends the code afterwards.
     */
    @POST("/auth/phone/login/otp")
    suspend fun postAuthPhoneOtp(
        @Body postEmailOtp: PostAuthPhoneOtp
    ): ResponseAuthPhoneOtp


    /**
     * Confirms the phone OTP. Like the e-mail confirm, it returns Response<AuthData>, so a
     * rejected code is a status the caller reads rather than an exception.
     */
    @POST("/auth/phone/login/otp/confirm")
    suspend fun postAuthPhoneOtpConfirm(
        @Body postPhoneOtpConfirm: PostPhoneOtpConfirm
    ): Response<AuthData>

    /**
     * v2 phone confirmation with PostPhonePassConfirm. Unlike postAuthSendCode on
     * /auth/phone/confirm, it answers AuthData and throws on a failing status.
     */
    @POST("/v2/auth/phone/confirm")
    suspend fun postAuthPhoneConfirm(
        @Body postPhonePassConfirm: PostPhonePassConfirm
    ): AuthData

    /**
     * Google sign-in with the credential carried in PostAuthGoogle. AuthData is returned directly.
     */
    @POST("/auth/google/login")
    suspend fun postAuthGoogleLogin(
        @Body postAuthGoogle: PostAuthGoogle
    ): AuthData


    /** Password sign-in by email; the password goes Base64-encoded. */
    @POST("/v1/auth/email/login")
    suspend fun postAuthEmailLogin(@Body body: PostEmailLogin): AuthData

    /** Password sign-in by phone. */
    @POST("/auth/phone/login")
    suspend fun postAuthPhoneLogin(@Body body: PostPhoneLogin): AuthData

    /** Registers by email and password, and signs in. */
    @POST("/v1/auth/email/register")
    suspend fun postAuthEmailRegister(@Body body: PostEmailRegister): AuthData

    /** Signs in, or registers, with a Facebook access token. */
    @POST("/auth/facebook/signin")
    suspend fun postAuthFacebookLogin(@Body body: PostAuthFacebook): AuthData

    /**
     * Registration counterpart of postAuthFacebookLogin: the same PostAuthFacebook body, sent to
     * the signup path.
     */
    @POST("/auth/facebook/signup")
    suspend fun postAuthFacebookRegister(@Body body: PostAuthFacebook): AuthData

    /** Signs in, or registers, with a VK silent token, which the server exchanges with VK. */
    @POST("/auth/vkontakte/signin")
    suspend fun postAuthVkontakteLogin(@Body body: PostAuthVkontakte): ResponseAuthVkontakte

    /**
     * Registration counterpart of the VK sign-in. It takes the same body and also answers
     * ResponseAuthVkontakte rather than AuthData.
     */
    @POST("/auth/vkontakte/signup")
    suspend fun postAuthVkontakteRegister(@Body body: PostAuthVkontakte): ResponseAuthVkontakte

    /**
     * Sign-in with PostAuthHuawei on a single path. No separate signup method exists for it here.
     */
    @POST("/auth/huawei")
    suspend fun postAuthHuawei(@Body body: PostAuthHuawei): AuthData


    /**
     * Phone sign-in with PostAuthMegafonPhoneLogin, answering AuthData.
     */
    @POST("/auth/megafon/login")
    suspend fun postAuthMegafonPhoneLogin(
        @Body body: PostAuthMegafonPhoneLogin
    ): AuthData

    /**
     * Requests a code on the code_v3 path with PostV3AuthMegafonPhoneCode. The answer is
     * MFCodeResponse rather than AuthData.
     */
    @POST("/auth/megafon/code_v3")
    suspend fun postAuthMegafonV3PhoneCode(
        @Body authMfV3: PostV3AuthMegafonPhoneCode
    ): MFCodeResponse


    /**
     * Starts a phone password reset and answers PhoneCodeConfirmData.
     * postAuthPassPhoneResetConfirm finishes the reset with PostPhonePassResetConfirm.
     */
    @POST("/auth/phone/password/reset")
    suspend fun postAuthPassPhoneReset(
        @Body postPassReset: PostPassPhoneReset
    ): PhoneCodeConfirmData


    /**
     * Finishes the phone password reset and answers AuthData.
     */
    @POST("/auth/phone/password/confirm")
    suspend fun postAuthPassPhoneResetConfirm(
        @Body postPassReset: PostPhonePassResetConfirm
    ): AuthData


    /**
     * Requests an e-mail password reset. Only the status comes back, through Response<Unit>.
     */
    @POST("/auth/password/reset")
    suspend fun postAuthPassReset(
        @Body postPassReset: PostPassEmailReset
    ): Response<Unit>


    /**
     * v2 phone set with PostPhoneAdd in one call. The v3 methods below split the same task into a
     * set step and a confirm step.
     */
    @POST("/v2/auth/phone/set")
    suspend fun postAuthPhoneSet(
        @Body postPhoneAdd: PostPhoneAdd
    ): ResponseAuthPhoneSet


    /**
     * v3 step one: it answers ResponseAuthPhoneSet, the same type as v2, and
     * postAuthPhoneSetConfirm sends the code next.
     */
    @POST("/v3/auth/phone/set")
    suspend fun postAuthPhoneSetV3(
        @Body postPhoneSet: PostPhoneSet
    ): ResponseAuthPhoneSet


    /**
     * v3 step two: it sends PostPhoneSetConfirm and answers AuthData.
     */
    @POST("/v3/auth/phone/set/confirm")
    suspend fun postAuthPhoneSetConfirm(
        @Body postPhoneSetConfirm: PostPhoneSetConfirm
    ): AuthData


    /**
     * Refreshes the session as a suspend call, so it can only run inside a coroutine.
     */
    @POST("/auth/refresh")
    suspend fun postAuthRefresh(
        @Body body: PostAuthRefresh
    ): AuthData

    /**
     * Same request as postAuthRefresh, returned as a Retrofit Call that is not sent until
     * execute() or enqueue() runs. execute() blocks the calling thread, so this form works where
     * suspending is impossible. A Call can run only once; retrying needs clone().
     */
    @POST("/auth/refresh")
    fun postAuthRefreshCall(
        @Body body: PostAuthRefresh
    ): Call<AuthData>


    /**
     * Sign-in with PostAuthAndroid, answering AuthData.
     */
    @POST("/auth/android")
    suspend fun postAuthAndroid(
        @Body postAuthAndroid: PostAuthAndroid
    ): AuthData


    /**
     * Link with PostAuthYandex answers AuthData and throws on a failing status.
     * postAuthYandexUnlink is the inverse path.
     */
    @POST("/auth/yandex/link")
    suspend fun postAuthYandexLink(
        @Body postAuthYandex: PostAuthYandex
    ): AuthData


    /**
     * Same body type as the link call, but wrapped in Response<AuthData>, so a failing status is
     * returned instead of thrown.
     */
    @POST("/auth/yandex/login")
    suspend fun postAuthYandexLogin(
        @Body postAuthYandex: PostAuthYandex
    ): Response<AuthData>

    /**
     * Device sign-in as a suspend call.
     */
    @POST("/auth/device/login")
    suspend fun postAuthDeviceLogin(
        @Body postDeviceLogin: PostAuthMain
    ): AuthData

    /**
     * Call form of postAuthDeviceLogin with the same body. It follows the same execute-once and
     * blocking rules as postAuthRefreshCall.
     */
    @POST("/auth/device/login")
    fun postAuthDeviceLoginCall(
        @Body postDeviceLogin: PostAuthMain
    ): Call<AuthData>


    /**
     * Unlink with PostAuthYandexUnlink. Only the status matters.
     */
    @POST("/auth/yandex/unlink")
    suspend fun postAuthYandexUnlink(
        @Body postAuthYandexUnlink: PostAuthYandexUnlink
    ): Response<Unit>


    /**
     * The path /account/notify/subscribe/{param} serves three verbs: this DELETE, a GET that
     * answers a bare Boolean, and a POST. All three take the identifier only as a path segment.
     */
    @DELETE("/account/notify/subscribe/{param}")
    suspend fun deleteNotifySubscribe(
        @Path("param") param: String?
    ): PostContentNotifyResponse

    /**
     * The answer is a bare Boolean body, so the converter must accept a top-level true or false. A
     * failing status throws.
     */
    @GET("/account/notify/subscribe/{param}")
    suspend fun getNotifySubscribeState(
        @Path("param") methodId: String?
    ): Boolean


    /**
     * Subscribes without a body; the path alone carries the identifier. It answers
     * PostContentNotifyResponse, as the DELETE does.
     */
    @POST("/account/notify/subscribe/{param}")
    suspend fun postNotifySubscribe(
        @Path("param") methodId: String?
    ): PostContentNotifyResponse


    /**
     * Proxy check for the account; the request takes no arguments.
     */
    @GET("/account/proxycheck")
    suspend fun getProxyCheck(): ProxyCheckInfo


    /**
     * Stores the push token from PostFcmToken. Response<Unit> returns the status without throwing.
     */
    @POST("/account/notify/save_fcm_token")
    suspend fun postSaveFcmToken(
        @Body fcmToken: PostFcmToken
    ): Response<Unit>


    // Billing ++++++++++++++++++++++++++++++++++++++++++++

    @POST("/billing/signup/android")
    suspend fun postBillingSignup(
        @Body postBillingSignup: PostBillingSignup
    ): PostBillingSignUpResponse


    /**
     * Returns the tariff purchase form as raw text. Like getStringData, this needs a converter
     * that yields String.
     */
    @GET("/billing/buy/{tariff_id}")
    suspend fun getBillingWebFormTariff(
        @Path(value = "tariff_id") tariffId: String?
    ): String

    /**
     * Fetches a billing URL as text. A relative url resolves against the base URL, and an absolute
     * one is used unchanged.
     */
    @GET
    suspend fun getBillingWebFormUrl(
        @Url url: String?
    ): String

    /**
     * Upsell tariffs as a list, decoded as UpSaleTariffData.
     */
    @GET("/tariff/picker/upsale-to-premium")
    suspend fun getUpSaleTariff(): List<UpSaleTariffData>

    /**
     * Every argument defaults to null and null queries are omitted, so getRowMain() requests bare
     * /v3/main. With skip = 10 and limit = 5 and nothing else, the URL is
     * /v3/main?skip=10&limit=5.
     */
    @GET("/v3/main")
    suspend fun getRowMain(
        @Query("profile_id") profileId: String? = null,
        @Query("locale") locale: String? = null,
        @Query("content_lang") contentLang: String? = null,
        @Query("for_kids") forKids: Boolean? = null,
        @Query("skip") skip: Int? = null,
        @Query("limit") limit: Int? = null,
    ): MainRowsData

    /**
     * Experiment twin of getRowMain on /v3/main/exp, with the same defaults and the same
     * MainRowsData result.
     */
    @GET("/v3/main/exp")
    suspend fun getRowMainExperiment(
        @Query("profile_id") profileId: String? = null,
        @Query("locale") locale: String? = null,
        @Query("content_lang") contentLang: String? = null,
        @Query("for_kids") forKids: Boolean? = null,
        @Query("skip") skip: Int? = null,
        @Query("limit") limit: Int? = null,
    ): MainRowsData

    /**
     * Collections row. Each of the three nullable queries is omitted when null.
     */
    @GET("/mobile/collections")
    suspend fun getCollections(
        @Query("for_kids") for_kids: Boolean?,
        @Query("locale") interfaceLang: String?,
        @Query("content_lang") contentLang: String?
    ): CollectionRowItem

    /**
     * One collection by alias. The alias is a path segment, so characters such as '/' in it are
     * percent-encoded.
     */
    @GET("/mobile/collection/{alias}")
    suspend fun getCollection(
        @Path("alias") alias: String?,
        @Query("for_kids") for_kids: Boolean?,
        @Query("locale") interfaceLang: String?,
        @Query("content_lang") contentLang: String?
    ): CollectionItem


    /**
     * A showcase row by id or alias. skip and limit default to null and are then left out of the
     * URL.
     */
    @GET("/selection/{id_or_alias}")
    suspend fun getMainShowcaseRow(
        @Path("id_or_alias") idOrAlias: String?,
        @Query("profile_id") profileId: String?,
        @Query("for_kids") forKids: Boolean?,
        @Query("locale") interfaceLang: String?,
        @Query("content_lang") contentLang: String?,
        @Query("skip") skip: Int? = null,
        @Query("limit") limit: Int? = null,
    ): ShowcaseRowData

    /**
     * Experiment twin of getMainShowcaseRow on the same path plus /exp, with identical parameters.
     */
    @GET("/selection/{id_or_alias}/exp")
    suspend fun getMainShowcaseRowExperiment(
        @Path("id_or_alias") idOrAlias: String?,
        @Query("profile_id") profileId: String?,
        @Query("for_kids") forKids: Boolean?,
        @Query("locale") interfaceLang: String?,
        @Query("content_lang") contentLang: String?,
        @Query("skip") skip: Int? = null,
        @Query("limit") limit: Int? = null,
    ): ShowcaseRowData

    /**
     * Characters of a showcase on the v2 path. It takes no skip or limit.
     */
    @GET("/v2/showcase/{id_or_alias}/characters")
    suspend fun getMainShowcaseCharacters(
        @Path("id_or_alias") idOrAlias: String?,
        @Query("profile_id") profileId: String?,
        @Query("for_kids") forKids: Boolean?,
        @Query("locale") interfaceLang: String?,
        @Query("content_lang") contentLang: String?
    ): ShowcaseCharacterRowData


    /**
     * Continue-watching row, filtered only by the kids flag and the two language parameters.
     */
    @GET("/mobile/continue_watching")
    suspend fun getContinueWatching(
        @Query("for_kids") for_kids: Boolean?,
        @Query("locale") interfaceLang: String?,
        @Query("content_lang") contentLang: String?
    ): ContinueWatchingRowItem


    /**
     * Content card by alias on /mobile/watch, answering ContentItem.
     */
    @GET("/mobile/watch/{content_alias}")
    suspend fun getContent(
        @Path("content_alias") alias: String?,
        @Query("for_kids") for_kids: Boolean?,
        @Query("locale") interfaceLang: String?,
        @Query("content_lang") contentLang: String?
    ): ContentItem


    /**
     * Paged main screen with two paging pairs: skip and limit, plus products_skip and
     * products_limit. All four default to null and then drop out of the query, so the caller sets
     * only the pair it needs.
     */
    @GET("/mobile/main")
    suspend fun getMainPaged(
        @Query("for_kids") for_kids: Boolean?,
        @Query("skip") skip: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("products_skip") products_skip: Int? = null,
        @Query("products_limit") products_limit: Int? = null,
        @Query("locale") interfaceLang: String?,
        @Query("content_lang") contentLang: String?
    ): List<ContentRowItem>


    /**
     * Stream metadata. The argument named contentId fills the product_id slot in the path.
     */
    @GET("/stream/meta/{product_id}")
    suspend fun getContentMeta(
        @Path("product_id") contentId: String?
    ): ContentMetaData

    // + Pin Info

    @PUT("/profile/{profile_id}/audio/language")
    suspend fun putAudioLanguage(
        @Path("profile_id") profileId: String?,
        @Body body: PutAudioLanguage
    ): Any?

    @PUT("/profile/{profile_id}/subtitles/language")
    suspend fun putSubtitlesLanguage(
        @Path("profile_id") profileId: String?,
        @Body body: PutSubtitlesLanguage
    ): Any?

    @HTTP(method = "DELETE", path = "/profile/{profile_id}/subtitles/language", hasBody = true)
    suspend fun deleteSubtitlesLanguage(
        @Path("profile_id") profile_id: String?,
        @Body favourites: PutSubtitlesLanguage
    ): Response<Unit>


    /**
     * Posts a clip event with a PostProfileId body. The Any? return leaves the decoded body
     * untyped, so the caller gets no model from it.
     */
    @POST("/promo/clips/{clip_id}/event")
    suspend fun postPromoClipsEvent(
        @Path("clip_id") clip_id: String?,
        @Body profileIdBody: PostProfileId
    ): Any?


    @POST("/v3/pin/otp")
    suspend fun postPinOtp(
        @Body body: PostPhonePinCode
    ): PinCodeConfirmData


    /**
     * PIN check with PostPinCode. Response<Unit> returns a failing status rather than throwing.
     */
    @POST("/v3/pin/check")
    suspend fun postPinCheck(
        @Body body: PostPinCode
    ): Response<Unit>


    /**
     * Sets the PIN with the same PostPinCode body that check and disable use. Only the path tells
     * the three requests apart.
     */
    @POST("/v3/pin")
    suspend fun postPinCode(
        @Body body: PostPinCode
    ): Response<Unit>


    /**
     * Changes the PIN with PutPinCode, using PUT on the /v3/pin path that the POST uses to set it.
     */
    @PUT("/v3/pin")
    suspend fun putPin(
        @Body body: PutPinCode
    ): Response<Unit>

    /**
     * Sends the code that postPinOtp requested. Only the status comes back.
     */
    @POST("/v3/pin/otp/confirm")
    suspend fun postPinOtpConfirm(
        @Body body: PostPinOtpConfirm
    ): Response<Unit>


    /**
     * PIN reminder by SMS with PostPinRemindPhone; status only.
     */
    @POST("/v3/pin/remind/sms")
    suspend fun postPinRemindSms(
        @Body body: PostPinRemindPhone
    ): Response<Unit>


    /**
     * PIN reminder by e-mail with PostPinRemindEmail; status only.
     */
    @POST("/v3/pin/remind/email")
    suspend fun postPinRemindEmail(
        @Body body: PostPinRemindEmail
    ): Response<Unit>

    /**
     * Disables the PIN using the same body type as postPinCheck.
     */
    @POST("/v3/pin/disable")
    suspend fun postPinDisable(
        @Body body: PostPinCode
    ): Response<Unit>


    /**
     * First step of PIN removal. Like postPinOtp, it answers PinCodeConfirmData, and
     * postPinRemoveOtpConfirm follows with the code.
     */
    @POST("/v3/pin/remove/otp")
    suspend fun postPinRemoveOtp(
        @Body body: PostPinRemoveOtp
    ): PinCodeConfirmData

    /**
     * Second step of PIN removal, sending PostPinRemoveOtpConfirm. Only the status comes back.
     */
    @POST("/v3/pin/remove/otp/confirm")
    suspend fun postPinRemoveOtpConfirm(
        @Body body: PostPinRemoveOtpConfirm
    ): Response<Unit>


    /**
     * Current PIN status on GET /v3/pin, the same path the set and change calls use with POST and
     * PUT.
     */
    @GET("/v3/pin")
    suspend fun getPinStatus(): PinStatusModel


    //  Categories ++++++++++++++++++++++++++ +++++++++++++++++++++

    @GET("/categories")
    suspend fun getCategoryByFilters(
        @Query("category") category: String? = "movie,series",
        @Query("for_kids") forKids: Boolean?,
        @Query("locale") locale: String? = null,
        @Query("content_lang") langs: String? = null,
        @Query("skip") skip: Int? = null,
        @Query("limit") limit: Int? = null,
        @QueryMap filtersMap: Map<String?, String?>
    ): CategoryGenre


    /**
     * device_type defaults to "mobile", and year and country default to null. filtersMap adds its
     * entries as extra query parameters. Retrofit throws IllegalArgumentException on a null key or
     * value in the map, even though the type permits nulls. A map key equal to a named query, such
     * as year, adds a second year parameter instead of replacing the first.
     */
    @GET("/categories/filters/detail")
    suspend fun getCategoryFilters(
        @Query("category") category: String?,
        @Query("for_kids") forKids: Boolean?,
        @Query("locale") locale: String?,
        @Query("content_lang") langs: String?,
        @Query("device_type") device_type: String? = "mobile",
        @Query("year") year: String? = null,
        @Query("country") country: String? = null,
        @QueryMap filtersMap: Map<String?, String?>
    ): CategoryResponse


    /**
     * Filmography of a person by alias, decoded as a list of ContentItem.
     */
    @GET("/mobile/person/products/{alias}")
    suspend fun getPersonFilmography(
        @Path(value = "alias") alias: String?,
        @Query("locale") locale: String?,
        @Query("content_lang") langs: String?
    ): List<ContentItem>

    /**
     * Person card by alias. No language parameters are sent.
     */
    @GET("/person/{person_alias}")
    suspend fun getPerson(
        @Path(value = "person_alias") alias: String?
    ): Person

    // +++++++ Story +++++++

    @GET("/stories/profile/{profile_id}/")
    suspend fun getStoriesAllGroup(
        @Path(value = "profile_id") profileId: String?,
        @Query("for_kids") for_kids: Boolean?,
        @Query("poster_with_age") poster_with_age: Boolean?,
    ): List<StoriesGroupItem>

    /**
     * One story group. The path takes the alias, then the profile id, and keeps its trailing
     * slash. is_short is omitted when null.
     */
    @GET("/story/profile/{alias}/{profile_id}/")
    suspend fun getStoriesGroupInfo(
        @Path("alias") alias: String?,
        @Path("profile_id") profileId: String?,
        @Query("for_kids") for_kids: Boolean?,
        @Query("poster_with_age") poster_with_age: Boolean?,
        @Query("is_short") is_short: Boolean?
    ): StoriesGroupItem

    /**
     * Marks a story watched with PostWatchStory and answers StoriesPostWatch.
     */
    @POST("/story")
    suspend fun postWatchStory(
        @Body postWatch: PostWatchStory,
    ): StoriesPostWatch

    /**
     * Sends the code as a path segment with no body. Characters such as '/' are percent-encoded.
     * The Any? answer is left untyped.
     */
    @POST("/auth/code/proceed/{code}")
    suspend fun postTvCode(
        @Path("code") code: String?
    ): Any?

    @GET("/v2/account/subscriptions")
    suspend fun getV2SubscriptionsInfo(): SubscriptionV2Data

    /**
     * All catchups of a category, paged with skip and limit. The path has no leading slash, so it
     * resolves under the base URL's path.
     */
    @GET("v2/multiplex/catchups")
    suspend fun getMultiplexAllCatchups(
        @Query("category") category: String?,
        @Query("for_kids") for_kids: Boolean?,
        @Query("skip") skip: Int?,
        @Query("limit") limit: Int?
    ): ResultMultiplexAllCatchups

    /**
     * One catchup. channel_id is dropped from the query when null.
     */
    @GET("v2/multiplex/catchups/{catchup_id}")
    suspend fun getMultiplexCatchup(
        @Path("catchup_id") catchupId: String?,
        @Query("channel_id") channelId: String?,
        @Query("for_kids") for_kids: Boolean?
    ): DetailCatchupItem


    /**
     * One season page of a catchup. season is sent as a string query.
     */
    @GET("v2/multiplex/catchups/{catchup_id}/page")
    suspend fun getMultiplexSeasonCatchup(
        @Path("catchup_id") catchupId: String?,
        @Query("for_kids") for_kids: Boolean?,
        @Query("season") season: String?,
        @Query("channel_id") channelId: String?
    ): CatchupSeasonStreams


    // Hero Banner
    @GET("/banner/featured")
    suspend fun getBannersFeatured(
        @Query("device_type") deviceType: String? = "mobile"
    ): FeaturedBannerRow


    /**
     * Subscription tariffs with no query parameters.
     */
    @GET("/billing/subscriptions")
    suspend fun getBillingSubscriptionsInfo(): List<SubscriptionTariffInfoData>

    /**
     * Same path as getBillingSubscriptionsInfo with a channel query that has a fixed default
     * value. Passing null drops the query and makes the request identical to the plain call.
     */
    @GET("/billing/subscriptions")
    suspend fun getBillingSubscriptionsInfoExp(
        @Query("channel") channel: String? = "e1649g2083"
    ): List<SubscriptionTariffInfoData>


    /**
     * Starts a change by phone and answers PhoneCodeConfirmData. This path lacks the leading slash
     * that its confirm step, postV3AuthChangeByPhoneConfirm, has, so the two resolve differently
     * whenever the base URL has a path.
     */
    @POST("v3/auth/change/by_phone")
    suspend fun postV3AuthChangeByPhone(
        @Body postChangeByPhone: PostAuthPhoneCode
    ): PhoneCodeConfirmData

    /**
     * Starts a change by e-mail with PostAuthEmailCode. postV3AuthChangeByEmailConfirm finishes
     * it; this path also has no leading slash.
     */
    @POST("v3/auth/change/by_email")
    suspend fun postV3AuthChangeByEmail(
        @Body postChangeByEmail: PostAuthEmailCode
    ): EmailCodeConfirmData

    /**
     * Confirms the phone code with PostPhoneSmsRegisterConfirm and answers
     * ResponseAuthChangeToken, not AuthData.
     */
    @POST("/v3/auth/change/by_phone/confirm")
    suspend fun postV3AuthChangeByPhoneConfirm(
        @Body postChangeByPhoneConfirm: PostPhoneSmsRegisterConfirm
    ): ResponseAuthChangeToken


    /**
     * Sets an e-mail with PostAuthEmailCode, the same body type used by verification and by the
     * change-by-email start. postV3AuthEmailSetConfirm finishes it.
     */
    @POST("/v3/auth/email/set")
    suspend fun postV3AuthEmailSet(
        @Body postEmailSet: PostAuthEmailCode
    ): ResponseAuthEmail

    /**
     * Starts e-mail verification. postV3AuthEmailVerificationConfirm finishes it and answers
     * AuthData.
     */
    @POST("/v3/auth/email/verification")
    suspend fun postV3AuthEmailVerification(
        @Body postEmailVerification: PostAuthEmailCode
    ): ResponseAuthEmail


    /**
     * The parameter is named postChangeByPhoneConfirm, but its type is
     * PostEmailSmsRegisterConfirm. The answer is ResponseAuthChangeToken, as for the phone
     * confirm.
     */
    @POST("/v3/auth/change/by_email/confirm")
    suspend fun postV3AuthChangeByEmailConfirm(
        @Body postChangeByPhoneConfirm: PostEmailSmsRegisterConfirm
    ): ResponseAuthChangeToken


    /**
     * Verification confirm, answering AuthData.
     */
    @POST("/v3/auth/email/verification/confirm")
    suspend fun postV3AuthEmailVerificationConfirm(
        @Body postEmailVerificationConfirm: PostEmailSmsRegisterConfirm
    ): AuthData


    /**
     * E-mail set confirm, answering AuthData.
     */
    @POST("/v3/auth/email/set/confirm")
    suspend fun postV3AuthEmailSetConfirm(
        @Body postEmailConfirm: PostEmailSmsRegisterConfirm
    ): AuthData


    /**
     * First step of the v3 phone change with PostPhoneChangeV3, answering PhoneCodeConfirmData.
     */
    @POST("/v3/auth/phone/change")
    suspend fun postV3AuthPhoneChange(
        @Body postPhoneChange: PostPhoneChangeV3
    ): PhoneCodeConfirmData


    /**
     * Second step, sending the code in PostPhoneSmsRegisterConfirm and answering AuthData.
     */
    @POST("/v3/auth/phone/change/confirm")
    suspend fun postV3AuthPhoneChangeConfirm(
        @Body postPhoneChangeConfirm: PostPhoneSmsRegisterConfirm
    ): AuthData


    /**
     * First step of the v3 e-mail change. The parameter is named postPhoneChange, but it carries
     * PostEmailChangeV3.
     */
    @POST("/v3/auth/email/change")
    suspend fun postV3AuthEmailChange(
        @Body postPhoneChange: PostEmailChangeV3
    ): EmailCodeConfirmData


    /**
     * Second step of the e-mail change, answering AuthData.
     */
    @POST("/v3/auth/email/change/confirm")
    suspend fun postV3AuthEmailChangeConfirm(
        @Body postPhoneChangeConfirm: PostEmailSmsRegisterConfirm
    ): AuthData



    /**
     * A POST with no body on a relative path without a leading slash. Only the status comes back.
     */
    @POST("megafon/activate/tariff-option")
    suspend fun postMegafonTOConnect(): Response<Unit>


    // +++ Heroes
    @GET("/heroes")
    suspend fun getHeroes(
        @Query("for_kids") for_kids: Boolean?,
        @Query("locale") interfaceLang: String?,
        @Query("content_lang") contentLang: String?,
        @Query("device_type") deviceType: String? = "android"
    ): HeroesResult


    /**
     * The replacing banner for the featured area, filtered by the kids flag and the two language
     * parameters.
     */
    @GET("/posters/featuredreplace")
    suspend fun getFeaturedReplaceBanner(
        @Query("for_kids") for_kids: Boolean?,
        @Query("locale") interfaceLang: String?,
        @Query("content_lang") contentLang: String?
    ): FeaturedReplaceBanner


    /**
     * Poster of one product. A null locale or for_kids is omitted.
     */
    @GET("/posters/product/{product_id}")
    suspend fun getBannerContent(
        @Path("product_id") productId: String?,
        @Query("for_kids") for_kids: Boolean?,
        @Query("locale") locale: String?
    ): BannerMainSectionItem

    /**
     * Main posters; the request takes no arguments.
     */
    @GET("/posters/main")
    suspend fun getBannerMain(): BannerMainSectionItem


    // Notify Product API
    @GET("/v2/profile/notify/{profile_id}")
    suspend fun getListNotifyProduct(
        @Path("profile_id") profile_id: String?
    ): PostContentNotifyResponse



    /**
     * Subscribes a profile to a product notice with no body. The argument named contentId fills
     * the product_id slot.
     */
    @POST("/v2/profile/notify/{profile_id}/{product_id}")
    suspend fun postNotifyProduct(
        @Path("profile_id") profileId: String?,
        @Path("product_id") contentId: String?
    ): PostContentNotifyResponse

    // V AUTH
    @POST("https://api.mindbox.ru/v3/operations/async")
    suspend fun postUUIDMindbox(
        @Body postUUIDMindbox: PostUUIDMindbox,
        @Query("deviceUUID") pushToken: String?,
        @Query("endpointId") endpoint: String? = "YOUR_MINDBOX_ENDPOINT_ID",
        @Query("operation") operation: String? = "Mobile.AuthorizeCustomer"
    )


    /**
     * Reads a channel notice subscription for a profile and channel, with the ids in that order in
     * the path.
     */
    @GET("/v2/profile/notify/channel/{profile_id}/{channel_id}")
    suspend fun getNotifyChannelSubscribe(
        @Path("profile_id") profile_id: String?,
        @Path("channel_id") channel_id: String?
    ): ChannelNotifyItem

    /**
     * Removes that subscription. event_time is sent as a query parameter and is omitted when null.
     */
    @DELETE("/v2/profile/notify/channel/{profile_id}/{channel_id}")
    suspend fun deleteNotifyChannelSubscribe(
        @Path("profile_id") profile_id: String?,
        @Path("channel_id") channel_id: String?,
        @Query("event_time") event_time: Long?
    ): Response<Unit>

    /**
     * Creates the subscription. The body comes first in the parameter list, which Retrofit allows
     * because each annotation, not the argument's position, decides where the value goes.
     */
    @POST("/v2/profile/notify/channel/{profile_id}/{channel_id}")
    suspend fun postNotifyChannelSubscribe(
        @Body postChannelNotifyBody: PostChannelNotifyBody,
        @Path("profile_id") profileId: String?,
        @Path("channel_id") channelId: String?
    ): Response<Unit>

    //CDP
    @GET("/cdp/pulls/{profile_id}")
    suspend fun getCDPPulls(
        @Path("profile_id") profile_id: String?
    ): CDPPulls

    /**
     * Reports watched pulls, with the body before the path id.
     */
    @POST("/cdp/pulls/{profile_id}/watched")
    suspend fun postCDPPullsWatched(
        @Body postCdpWatchedNotification: PostCdpWatchedNotification,
        @Path("profile_id") profileId: String?
    ): Response<Unit>

    /**
     * Reports deleted pulls, with the same parameter order and status-only answer as the watched
     * call.
     */
    @POST("/cdp/pulls/{profile_id}/deleted")
    suspend fun postCDPPullsDeleted(
        @Body postCdpDeletedNotification: PostCdpDeletedNotification,
        @Path("profile_id") profileId: String?
    ): Response<Unit>

    //CDP
    @GET("/cdp/popups/{profile_id}")
    suspend fun getCdpPopups(
        @Path("profile_id") profileId: String?,
        @Query("tz") timeZone: Int?
    ): CdpData

    /**
     * Reports watched popups for a profile. Here the path id comes before the body.
     */
    @POST("/cdp/popups/{profile_id}/watched")
    suspend fun postPopupsWatched(
        @Path("profile_id") profileId: String?,
        @Body postBody: PostCdpPopupsBody
    ): Response<Unit>

    // Rate Content
    @GET("v2/profile/rated-content/{profile_id}")
    suspend fun getContentRated(
        @Path("profile_id") profileId: String?
    ): RatedContentAll

    /**
     * Progress of a product for a profile. last defaults to null and is then omitted, so only an
     * explicit true or false sends it.
     */
    @GET("/v2/profile/progress/{profile_id}/{product_id}")
    suspend fun getContentProgress(
        @Path("profile_id") profileId: String?,
        @Path("product_id") productId: String?,
        @Query("last") last: Boolean? = null
    ): ContentProgressAll

    /**
     * Rates content. The relative path has no leading slash and keeps its trailing slash.
     */
    @POST("v2/profile/rate-content/")
    suspend fun postContentRated(
        @Body postProfileContentRated: PostProfileContentRated
    ): Response<Unit>

    /**
     * Reports watched items of the sorted featured list; status only.
     */
    @POST("/v3/featured/sorted/watched")
    suspend fun postFeaturedWatched(
        @Body postFeaturedWatched: PostFeatureWatched
    ): Response<Unit>

    /**
     * Prime videos of a selection, filtered by locale, content_lang and for_kids.
     */
    @GET("/v2/prime/videos/selection/{id_or_alias}")
    suspend fun getPrimeVideo(
        @Path("id_or_alias") id_or_alias: String?,
        @Query("locale") locale: String?,
        @Query("content_lang") content_lang: String?,
        @Query("for_kids") for_kids: Boolean?
    ): ResultPrimeVideoData

    /**
     * Prime posters. The argument named constLocales is sent as content_lang.
     */
    @GET("/v2/prime/posters/selection/{id_or_alias}")
    suspend fun getPrimeBanner(
        @Path("id_or_alias") idOrAlias: String?,
        @Query("locale") locale: String?,
        @Query("content_lang") constLocales: String?,
        @Query("for_kids") forKids: Boolean?
    ): ResultPrimeBannerData

    /**
     * Prime products, with the same parameters as getPrimeBanner.
     */
    @GET("/v2/prime/products/selection/{id_or_alias}")
    suspend fun getPrimeProduct(
        @Path("id_or_alias") idOrAlias: String?,
        @Query("locale") locale: String?,
        @Query("content_lang") constLocales: String?,
        @Query("for_kids") forKids: Boolean?
    ): ResultPrimeProductData

    /**
     * Onboarding content; the request takes no arguments.
     */
    @GET("/onboarding/redesign")
    suspend fun getOnboardingRedesign(): OnboardingContentList


    /**
     * Recurrent billing setting for a tariff, with the tariff id in the path and PostRecurrent as
     * the body.
     */
    @POST("/v2/billing/recurrent/{tariff_id}")
    suspend fun postRecurrent(
        @Path("tariff_id") tariff_id: String?,
        @Body recurrent: PostRecurrent
    ): Response<Unit>


    /**
     * Billing signup with PostBillingHuaweiSignup, answering PostBillingHuaweiResponse and
     * throwing on a failing status.
     */
    @POST("/billing/signup/huawei")
    suspend fun postBillingHuaweiSignup(@Body body: PostBillingHuaweiSignup): PostBillingHuaweiResponse


    /**
     * Ends the session of the account; the answer is the guest account the device continues with.
     */
    @POST("/auth/logout")
    suspend fun postAuthLogout(): AuthData


    /**
     * The avatar paths offered for a profile, adult or child.
     */
    @GET("/avatars")
    suspend fun getAvatars(@Query("for_kids") forKids: Boolean?): List<String>


    /**
     * Creates a profile from PutProfileModel. updateProfile sends the same type to the same path
     * with PUT, so only the verb chooses between create and update.
     */
    @POST("/profile")
    suspend fun createProfile(@Body profile: PutProfileModel): ProfileModel


    /**
     * Update counterpart of createProfile. It answers the stored ProfileModel.
     */
    @PUT("/profile")
    suspend fun updateProfile(@Body profile: PutProfileModel): ProfileModel


    /**
     * Deletes a profile by id. Only the status comes back, and a null id throws before sending.
     */
    @DELETE("/profile/{profile_id}")
    suspend fun deleteProfile(@Path("profile_id") profileId: String?): Response<Unit>


    /**
     * The v2 PIN calls share PincodeBody and all answer PinCodePostSet. The v3 family above uses
     * separate body types and mostly Response<Unit>.
     */
    @POST("/v2/pin/set")
    suspend fun postPincodeSet(@Body pincodeBody: PincodeBody): PinCodePostSet


    /**
     * v2 PIN check, with the same body and answer as the v2 set.
     */
    @POST("/v2/pin/check")
    suspend fun postPincodeCheck(@Body pincodeBody: PincodeBody): PinCodePostSet


    /**
     * v2 PIN disable, with the same body and answer as the v2 set.
     */
    @POST("/v2/pin/disable")
    suspend fun postPincodeDisable(@Body pincodeBody: PincodeBody): PinCodePostSet


    /**
     * Asks the server to send the code that removes a forgotten PIN.
     */
    @POST("/v2/pin/remove/send")
    suspend fun postPincodeRemove(): Response<Unit>


    /**
     * Sets a device's PIN status by the id in DeviceIdBody and answers the updated DeviceInfoData.
     */
    @POST("/device/set_pin_status")
    suspend fun postDeviceSetPinStatus(@Body deviceBody: DeviceIdBody): DeviceInfoData


    /**
     * The titles a child profile is asked about, chosen by the child's gender and birthday.
     */
    @GET("/questionary")
    suspend fun getContentQuestionary(
        @Query("gender") gender: String?,
        @Query("birthday") birthday: String?
    ): ContentQuestionary


    /**
     * Triggers a profile feature named by slug. As a GET, the request has no body and only the
     * path identifies the feature.
     */
    @GET("/profile/feature/{profile_id}/{slug}/trigger")
    suspend fun getProfileFeatureTrigger(
        @Path("profile_id") profileId: String?,
        @Path("slug") slug: String?
    ): ProfileFeature


    /**
     * Completes the same feature, using the same path shape ending in /complete, and answers
     * ProfileFeature.
     */
    @GET("/profile/feature/{profile_id}/{slug}/complete")
    suspend fun getProfileFeatureComplete(
        @Path("profile_id") profileId: String?,
        @Path("slug") slug: String?
    ): ProfileFeature

}
