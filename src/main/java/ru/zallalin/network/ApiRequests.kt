/*
 * Declares the client's HTTP API as a Retrofit service interface, where each method describes one
 * request by its verb, path and parameters, and Retrofit builds the actual calls at runtime.
 * Methods use three calling styles. Suspend methods that return a model decode the body and throw
 * on a non-2xx status. Suspend methods that return Response expose the status and headers without
 * throwing. Methods that return Call send nothing until the caller runs execute or enqueue. Paths
 * resolve against the Retrofit instance's base URL unless a method takes a full URL through @Url
 * or declares an absolute one. Methods keep no state between calls, and no call depends on another
 * having run first.
 */
package ru.zallalin.network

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
import retrofit2.http.Streaming
import retrofit2.http.Url

import okhttp3.RequestBody
import okhttp3.ResponseBody

import ru.zallalin.androidmobile.models.api_models.ContentLanguage
import ru.zallalin.network.model.AuthData
import ru.zallalin.network.model.AuthGenerateCodeData
import ru.zallalin.network.model.CategoryGenre
import ru.zallalin.network.model.CategorySectionItem
import ru.zallalin.network.model.CollectionItem
import ru.zallalin.network.model.CollectionRowItem
import ru.zallalin.network.model.ConfigItem
import ru.zallalin.network.model.ContentItem
import ru.zallalin.network.model.ContentRowItem
import ru.zallalin.network.model.ContinueWatchingRowItem
import ru.zallalin.network.model.FavoritesChannelRowItem
import ru.zallalin.network.model.Genre
import ru.zallalin.network.model.MainRowsData
import ru.zallalin.network.model.PersonalData
import ru.zallalin.network.model.PhoneCodeConfirmData
import ru.zallalin.network.model.PlayNextItem
import ru.zallalin.network.model.PlaybackData
import ru.zallalin.network.model.PostRecurrent
import ru.zallalin.network.model.ProfileData
import ru.zallalin.network.model.ProfileSelectData
import ru.zallalin.network.model.PromocodeSubscription
import ru.zallalin.network.model.SignupData
import ru.zallalin.network.model.SubscriptionInfo
import ru.zallalin.network.model.SubscriptionPurchaseInfo
import ru.zallalin.network.model.WatchedContent
import ru.zallalin.network.model.catchups.CatchupCategoryResponse
import ru.zallalin.network.model.search.CatchupRowData
import ru.zallalin.network.model.catchups.ResultDetailCatchupItem
import ru.zallalin.network.model.catchups.seasons.CatchupSeasonStreams
import ru.zallalin.network.model.category.CategoryResponse
import ru.zallalin.network.model.channels.ChannelDetail
import ru.zallalin.network.model.channels.ChannelNumber
import ru.zallalin.network.model.channels.ChannelProgram
import ru.zallalin.network.model.channels.Selection
import ru.zallalin.network.model.channels.TvChannel
import ru.zallalin.network.model.content.ContentMetaItem
import ru.zallalin.network.model.content.ContentProgress
import ru.zallalin.network.model.device_subscribtion.ChannelNotifyItem
import ru.zallalin.network.model.device_subscribtion.PostChannelNotifyBody
import ru.zallalin.network.model.device_subscribtion.PostContentNotifyResponse
import ru.zallalin.network.model.devices.DeviceInfoData
import ru.zallalin.network.model.hashtag.HashtagItem
import ru.zallalin.network.model.hashtag.HashtagListData
import ru.zallalin.network.model.like.ProfileLikeData
import ru.zallalin.network.model.onboarding.ContentBoarding
import ru.zallalin.network.model.onboarding_feature.OnboardingFeature
import ru.zallalin.network.model.pincode.DeviceBody
import ru.zallalin.network.model.pincode.PincodeBody
import ru.zallalin.network.model.pincode.PincodeStatus
import ru.zallalin.network.model.promo.ProfileIdBody
import ru.zallalin.network.model.promo.PromoData
import ru.zallalin.network.model.promo.PromoStreamOptions
import ru.zallalin.network.model.promo.SuccessResult
import ru.zallalin.network.model.search.CatchupSearchRowData
import ru.zallalin.network.model.search.SearchRowData
import ru.zallalin.network.model.search.SearchTVData
import ru.zallalin.network.model.search.TvChannelStreamOptions
import ru.zallalin.network.model.showcase.ContentShowcaseRowItem
import ru.zallalin.network.model.subscription.AccountPaymentData
import ru.zallalin.network.model.subscription.SubscriptionsResponse
import ru.zallalin.network.model.support.AllTickets
import ru.zallalin.network.model.support.Article
import ru.zallalin.network.model.support.Articles
import ru.zallalin.network.model.support.Message
import ru.zallalin.network.model.support.Messages
import ru.zallalin.network.model.support.Sections
import ru.zallalin.network.model.support.Ticket
import ru.zallalin.network.model.unsubscribe_recommendation.UnsubscribeRecommendationsListItem
import ru.zallalin.network.postbody.DeleteProfileChannelFavorites
import ru.zallalin.network.postbody.PostAccountGdpr
import ru.zallalin.network.postbody.PostAuthAndroid
import ru.zallalin.network.postbody.PostAuthGoogle
import ru.zallalin.network.postbody.PostAuthMegafonCode
import ru.zallalin.network.postbody.PostAuthMegafonCodeV3
import ru.zallalin.network.postbody.PostAuthMegafonPhoneLogin
import ru.zallalin.network.postbody.PostAuthRefresh
import ru.zallalin.network.postbody.PostBillingSignup
import ru.zallalin.network.postbody.PostDeleteContinueWatching
import ru.zallalin.network.postbody.PostDeviceLogin
import ru.zallalin.network.postbody.PostEmailLogin
import ru.zallalin.network.postbody.PostEmailRegister
import ru.zallalin.network.postbody.PostFeatureWatched
import ru.zallalin.network.postbody.PostPhoneLogin
import ru.zallalin.network.postbody.PostProfileChannelFavorites
import ru.zallalin.network.postbody.PostProfileData
import ru.zallalin.network.postbody.PostProfileFavourites
import ru.zallalin.network.postbody.PostProfileHistoryPlayback
import ru.zallalin.network.postbody.PostProfileLike
import ru.zallalin.network.postbody.PostProfileSelect
import ru.zallalin.network.postbody.PostPromoCouponActivate
import ru.zallalin.network.postbody.PutProfileTrackLanguage

/**
 * Implementations come only from Retrofit.create, which turns each annotated method into a
 * request. Retrofit checks a method's annotations when that method is first invoked, unless eager
 * validation is turned on. A broken annotation therefore shows up as an IllegalArgumentException
 * at the first call, not at startup.
 */
interface ApiRequests {

    /**
     * The four paging parameters default to null, and Retrofit leaves null query values out of the
     * URL, so they are sent only when set. Required parameters come after defaulted ones, so
     * Kotlin callers that skip the paging values must pass locale and content_lang by name.
     * Booleans are written as "true" or "false".
     */
    @GET("/tv/main")
    suspend fun getMain(
        @Query("for_kids") for_kids: Boolean,
        @Query("add_featured") add_featured: Boolean,
        @Query("skip") skip: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("products_skip") products_skip: Int? = null,
        @Query("products_limit") products_limit: Int? = null,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String,
    ): ArrayList<ContentRowItem>

    /**
     * Takes the same query as getMain plus a required profile_id, and returns the same row list
     * type, so callers can switch between the two endpoints without changing how they parse the
     * result.
     */
    @GET("/v2/showcase")
    suspend fun getMainShowcase(
        @Query("for_kids") for_kids: Boolean,
        @Query("add_featured") add_featured: Boolean,
        @Query("skip") skip: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("products_skip") products_skip: Int? = null,
        @Query("products_limit") products_limit: Int? = null,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String,
        @Query("profile_id") profile_id: String
    ): ArrayList<ContentRowItem>

    /**
     * Every parameter is nullable and defaults to null, so getRowMain() with no arguments requests
     * a bare /v3/main. Any argument that is supplied is added as a query parameter.
     */
    @GET("/v3/main")
    suspend fun getRowMain(
        @Query("profile_id") profile_id: String? = null,
        @Query("for_kids") for_kids: Boolean? = null,
        @Query("locale") locale: String? = null,
        @Query("content_lang") contentLang: String? = null,
        @Query("skip") skip: Int? = null,
        @Query("limit") limit: Int? = null
    ): MainRowsData

    /**
     * The single path segment takes either an id or an alias, as the placeholder name says. The
     * value is substituted into /selection/{id_or_alias} and path-encoded by Retrofit.
     */
    @GET("/selection/{id_or_alias}")
    suspend fun getMainShowcaseRow(
        @Path("id_or_alias") alias: String,
        @Query("for_kids") for_kids: Boolean,
        @Query("skip") skip: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String,
        @Query("profile_id") profile_id: String
    ): ContentShowcaseRowItem

    /**
     * Has the same signature and result type as getMainShowcaseRow and differs only in the path
     * prefix, so the caller picks the endpoint by which method it invokes.
     */
    @GET("/v2/showcase/{id_or_alias}")
    suspend fun getCharactersShowcaseRow(
        @Path("id_or_alias") alias: String,
        @Query("for_kids") for_kids: Boolean,
        @Query("skip") skip: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String,
        @Query("profile_id") profile_id: String
    ): ContentShowcaseRowItem

    /**
     * Returns a Call, so the request is sent only when the caller runs execute or enqueue. The
     * apikey travels as a query parameter and so appears in the request URL.
     */
    @GET("/tv/config")
    fun getConfig(@Query("apikey") apikey: String): Call<List<ConfigItem>>

    /**
     * Hits the same /tv/featured endpoint as the suspend getFeatured but returns a Call, so it can
     * run from code outside a coroutine.
     */
    @GET("/tv/featured")
    fun getFeaturedSync(
        @Query("for_kids") for_kids: Boolean,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String
    ): Call<List<ContentItem>>

    @GET("v3/featured/{selection_id}/{profile_id}")
    suspend fun getFeaturedRecommendationsForMain(
        @Path("selection_id") selectionId: String,
        @Path("profile_id") profileId: String,
        @Query("for_kids") forKids: Boolean,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String
    ): List<ContentItem>

    /**
     * Has the same parameters as getFeaturedRecommendationsForMain and adds only the "sorted"
     * segment. It shares the v3/featured/sorted prefix with postFeatureWatched but is written
     * without a leading slash.
     */
    @GET("v3/featured/sorted/{selection_id}/{profile_id}")
    suspend fun getFeaturedExperimentationsForMain(
        @Path("selection_id") selectionId: String,
        @Path("profile_id") profileId: String,
        @Query("for_kids") forKids: Boolean,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String
    ): List<ContentItem>

    /**
     * Returns a single row rather than a list. Skip and limit page within that row and are omitted
     * when null.
     */
    @GET("/recommendation/{profile_id}")
    suspend fun getRecommendation(
        @Path("profile_id") profileId: String,
        @Query("for_kids") for_kids: Boolean,
        @Query("skip") skip: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String
    ): ContentRowItem

    @GET("/trending")
    suspend fun getTrending(
        @Query("for_kids") for_kids: Boolean,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String
    ): ContentRowItem

    /**
     * Sends only the profile id in the path, with no locale or content language.
     */
    @GET("/recommendation/unsubscribe/{profile_id}")
    suspend fun getUnsubscribeRecommendation(
        @Path("profile_id") profileId: String
    ): UnsubscribeRecommendationsListItem

    /**
     * Requests the same /profile/list as getProfileListCoroutine, but as a Call decoded into an
     * ArrayList.
     */
    @GET("/profile/list")
    fun getProfileList(): Call<ArrayList<ProfileData>>

    /**
     * The suspend variant of getProfileList. It throws an HttpException on a non-2xx status
     * instead of handing back a failed Response.
     */
    @GET("/profile/list")
    suspend fun getProfileListCoroutine(): List<ProfileData>

    /**
     * The content alias is the only path value. Kids mode and both language settings go in the
     * query.
     */
    @GET("/tv/watch/{content_alias}")
    suspend fun getContent(
        @Path("content_alias") alias: String,
        @Query("for_kids") for_kids: Boolean,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String
    ): ContentItem

    /**
     * forKids is nullable and is left out of the query when null, while channel_id is always sent.
     */
    @GET("/v2/multiplex/catchups/{catchup_id}")
    suspend fun getCatchup(
        @Path("catchup_id") catchupId: String,
        @Query("for_kids") forKids: Boolean?,
        @Query("channel_id") channelId: String,
    ): ResultDetailCatchupItem

    /**
     * The path has no leading slash, so it resolves under the base URL's path. Season is passed as
     * a string query value.
     */
    @GET("v2/multiplex/catchups/{catchup_id}/page")
    suspend fun getMultiplexSeasonCatchup(
        @Path("catchup_id") catchupId: String,
        @Query("for_kids") forKids: Boolean,
        @Query("season") season: String,
        @Query("channel_id") channelId: String,
    ): CatchupSeasonStreams

    @GET("/tv/continue_watching")
    suspend fun getContinueWatching(
        @Query("for_kids") for_kids: Boolean,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String
    ): ContinueWatchingRowItem

    /**
     * The last flag is omitted from the query when null. The result type is declared nullable.
     */
    @GET("/v2/profile/progress/{profile_id}/{product_id}")
    suspend fun getContentProgress(
        @Path("profile_id") profile_id: String,
        @Path("product_id") product_id: String,
        @Query("last") last: Boolean?
    ): ContentProgress?

    @GET("/tv/cw_light")
    suspend fun getContinueWatchingLight(
        @Query("for_kids") for_kids: Boolean,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String
    ): ContinueWatchingRowItem

    @GET
    suspend fun getPlayNextItems(
        @Url url: String,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String
    ): List<PlayNextItem>

    @GET("/tv/genres")
    suspend fun getGenres(
        @Query("for_kids") for_kids: Boolean,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String
    ): List<Genre>

    /**
     * The genre id is an Int placed into the path, so 12 yields /tv/genres/12. The method returns
     * a Call that the caller must execute or enqueue.
     */
    @GET("/tv/genres/{genre_id}")
    fun getGenre(
        @Path("genre_id") genreId: Int,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String
    ): Call<Genre>

    @GET("/tv/featured")
    suspend fun getFeatured(
        @Query("for_kids") for_kids: Boolean,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String
    ): List<ContentItem>

    /**
     * Takes the profile id in the path alongside the usual kids and language query values, and
     * returns the featured list as plain ContentItem values.
     */
    @GET("/recommendation/exp1/featured/{profile_id}")
    suspend fun getFeaturedRecommendations(
        @Path("profile_id") profileId: String,
        @Query("for_kids") for_kids: Boolean,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String
    ): List<ContentItem>

    @GET("/tv/collections")
    suspend fun getCollections(
        @Query("for_kids") for_kids: Boolean,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String
    ): CollectionRowItem

    /**
     * Channel search sends only the query text and the kids flag, with no locale or content
     * language.
     */
    @GET("/v2/search/channels")
    suspend fun getTVSearch(
        @Query("q") query: String,
        @Query("for_kids") for_kids: Boolean,
    ): SearchTVData

    /**
     * The relative "v2/search" resolves under the base URL's path. getSearchSync builds the
     * identical request as a Call.
     */
    @GET("v2/search")
    suspend fun getSearch(
        @Query("q") query: String,
        @Query("for_kids") for_kids: Boolean,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String
    ): SearchRowData

    /**
     * Catchup search takes only the query text.
     */
    @GET("/v2/search/catchups/all")
    suspend fun getCatchupSearch(
        @Query("q") query: String,
    ): CatchupSearchRowData

    @GET("v2/search")
    fun getSearchSync(
        @Query("q") query: String,
        @Query("for_kids") for_kids: Boolean,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String
    ): Call<SearchRowData>

    @GET("/tv/collection/{alias}")
    fun getCollection(
        @Path("alias") alias: String,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String
    ): Call<CollectionItem>

    /**
     * Like getPlayNextItems, it takes a full URL and appends the two language parameters. It
     * returns a Call with an ArrayList of ContentItem instead of PlayNextItem.
     */
    @GET
    fun getPlayNext(
        @Url url: String,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String
    ): Call<ArrayList<ContentItem>>

    /**
     * The interfaceLang argument goes out as the "locale" query key, as it does in several other
     * methods here.
     */
    @GET
    suspend fun getSimilars(
        @Url url: String,
        @Query("for_kids") for_kids: Boolean,
        @Query("locale") interfaceLang: String,
        @Query("content_lang") contentLang: String,
    ): List<ContentItem>

    /**
     * The server-supplied stream URL is used as is, with device_id appended as a query parameter.
     */
    @GET
    suspend fun getStreamData(@Url url: String, @Query("device_id") device_id: String): PlaybackData

    /**
     * The default for trash is evaluated on every call and is the current Unix time in seconds.
     * For example, 1_700_000_000_123 ms becomes 1_700_000_000, so calls made a second or more
     * apart produce different URLs. ts is omitted when null.
     */
    @GET
    suspend fun getTvChannelStreamOptions(
        @Url url: String,
        @Query("ts") timestamp: Long?,
        @Query("trash") curTime: Long = System.currentTimeMillis() / 1000
    ): TvChannelStreamOptions

    /**
     * Fetches any URL and returns a Call whose body is converted to a String.
     */
    @GET
    fun getStringData(@Url url: String): Call<String>

    /**
     * createProfile and updateProfile send the same PostProfileData body to the same path and
     * differ only in using POST or PUT.
     */
    @POST("/profile")
    fun createProfile(@Body profile: PostProfileData): Call<ProfileData>

    @PUT("/profile")
    fun updateProfile(@Body profile: PostProfileData): Call<ProfileData>

    @POST("/auth/android")
    fun postAuthAndroid(@Body postAuthAndroid: PostAuthAndroid): Call<AuthData>

    /**
     * The set, check and disable pin calls all post a PincodeBody and decode the reply as a
     * PincodeStatus.
     */
    @POST("/v2/pin/set")
    suspend fun postPincodeSet(
        @Body pincodeBody: PincodeBody
    ): PincodeStatus

    @POST("/v2/pin/check")
    suspend fun postPincodeCheck(
        @Body pincodeBody: PincodeBody
    ): PincodeStatus

    @POST("/v2/pin/disable")
    suspend fun postPincodeDisable(
        @Body pincodeBody: PincodeBody
    ): PincodeStatus

    /**
     * Sends a POST with no body. Returning Response<Any> lets the caller read the status code
     * without a non-2xx reply throwing.
     */
    @POST("/v2/pin/remove/send")
    suspend fun postPincodeRemove(
    ): Response<Any>

    /**
     * Response<Unit> discards the body, so the caller can judge the outcome by status alone.
     */
    @POST("/v3/featured/sorted/watched")
    suspend fun postFeatureWatched(
        @Body body: PostFeatureWatched
    ): Response<Unit>

    @POST("/device/set_pin_status")
    suspend fun postDeviceSetPinStatus(
        @Body deviceBody: DeviceBody
    ): DeviceInfoData

    @POST("/profile/select")
    suspend fun postProfileSelect(@Body postProfileSelect: PostProfileSelect): ProfileSelectData

    /**
     * The auth token travels in the query next to the JSON body. The trailing slash in the path is
     * kept in the request URL.
     */
    @POST("/profile/history/playback/")
    suspend fun postProfileHistoryPlayback(
        @Body postProfileHistoryPlayback: PostProfileHistoryPlayback,
        @Query("auth_token") authToken: String,
    ): String

    /**
     * Posts a rating. getProfileLikeData reads back the rated content for a profile under the v2
     * profile path.
     */
    @POST("/v2/profile/rate-content")
    suspend fun postProfileLike(
        @Body body: PostProfileLike
    ): Response<Unit>

    @GET("/v2/profile/rated-content/{profile_id}")
    suspend fun getProfileLikeData(
        @Path("profile_id") profile_id: String
    ): ProfileLikeData


    /**
     * Sign-in and sign-up post the same PostAuthGoogle body type and differ only by the last path
     * segment.
     */
    @POST("/auth/google/signin")
    fun postAuthGoogleSignin(@Body postAuthGoogle: PostAuthGoogle): Call<AuthData>

    @POST("/auth/google/signup")
    fun postAuthGoogleSignup(@Body postAuthGoogle: PostAuthGoogle): Call<AuthData>

    /**
     * The two code requests use different body types but decode the same PhoneCodeConfirmData
     * reply, under /code and /code_v3.
     */
    @POST("/auth/megafon/code")
    suspend fun postAuthMegafonCode(@Body body: PostAuthMegafonCode): PhoneCodeConfirmData

    @POST("/auth/megafon/code_v3")
    suspend fun postAuthMegafonCodeV3(@Body body: PostAuthMegafonCodeV3): PhoneCodeConfirmData

    @POST("/auth/megafon/login")
    fun postAuthMegafonPhoneLogin(@Body body: PostAuthMegafonPhoneLogin): Call<AuthData>

    @POST("/auth/phone/login")
    fun postAuthPhoneLogin(@Body body: PostPhoneLogin): Call<AuthData>

    /**
     * postAuthRefresh and postAuthRefreshSuspend build the same refresh request. This variant
     * returns a Call, which can be executed synchronously on the calling thread.
     */
    @POST("/auth/refresh")
    fun postAuthRefresh(
        @Query("auth_token") auth_token: String,
        @Query("device_id") device_id: String,
        @Body postAuthRefresh: PostAuthRefresh
    ): Call<AuthData>

    /**
     * The suspend variant throws on a non-2xx status, so a failed refresh reaches the caller as an
     * exception rather than a Response.
     */
    @POST("/auth/refresh")
    suspend fun postAuthRefreshSuspend(
        @Query("auth_token") auth_token: String,
        @Query("device_id") device_id: String,
        @Body postAuthRefresh: PostAuthRefresh
    ): AuthData

    @POST("/auth/device/login")
    fun postAuthDeviceLogin(@Body postDeviceLogin: PostDeviceLogin): Call<AuthData>

    /**
     * Sends a POST with no body and returns a Call decoded into AuthData.
     */
    @POST("/auth/logout")
    fun postAuthLogout(): Call<AuthData>

    /**
     * Takes no parameters and returns generated code data. postAuthCodeLogin takes a code as its
     * single path segment.
     */
    @POST("/auth/code/generate")
    suspend fun postAuthCodeGenerate(): AuthGenerateCodeData

    @POST("/auth/code/login/{code}")
    suspend fun postAuthCodeLogin(@Path("code") code: String): AuthData

    /**
     * Register and login both post a body under the v1 email auth path and return a Call decoded
     * into AuthData.
     */
    @POST("/v1/auth/email/register")
    fun postAuthEmailRegister(@Body body: PostEmailRegister): Call<AuthData>

    @POST("/v1/auth/email/login")
    fun postAuthEmailLogin(@Body body: PostEmailLogin): Call<AuthData>

    @POST("/billing/signup/android")
    fun postBillingSignup(@Body postBillingSignup: PostBillingSignup): Call<SignupData>

    /**
     * Posts the coupon body and decodes the reply as a PromocodeSubscription.
     */
    @POST("/coupon/activate")
    suspend fun postCouponActivate(@Body postPromoCouponActivate: PostPromoCouponActivate): PromocodeSubscription

    /**
     * The for_kids flag chooses which avatar set is requested. The reply is a list of strings.
     */
    @GET("/avatars")
    fun getAvatars(@Query("for_kids") for_kids: Boolean): Call<ArrayList<String>>

    @GET("/account/person")
    fun getPersonalData(): Call<PersonalData>

    @GET("/support/phone")
    fun getSupportPhone(): Call<String>

    @GET("/support/email")
    fun getSupportEmail(): Call<String>

    /**
     * Returns the reply body as a String inside a Call.
     */
    @POST("/account/gdpr/update")
    fun postAccountGdpr(@Body postAccountGdpr: PostAccountGdpr): Call<String>

    /**
     * Changes a subscription's recurrence with PUT and a rate id, and sends no body.
     */
    @PUT("/billing/reccurent/{rate_id}")
    fun putChangeSubscriptionReccurent(@Path("rate_id") rate_id: String): Call<String>

    /**
     * The v2 form of the recurrence change uses POST, a tariff id in the path and a PostRecurrent
     * body, and also returns a Call of String.
     */
    @POST("/v2/billing/recurrent/{tariff_id}")
    fun postChangeSubscriptionReccurent(
        @Path("tariff_id") tariff_id: String,
        @Body recurrent: PostRecurrent
    ): Call<String>

    @DELETE("/profile/{profile_id}")
    fun deleteProfile(@Path("profile_id") profile_id: String): Call<String>

    /**
     * Genres go as one string query value. The interfaceLang argument is sent under the "locale"
     * key.
     */
    @GET("/promo/contents/{content_id}/clips")
    suspend fun getPromoClips(
        @Path("content_id") content_id: String,
        @Query("profile_id") profile_id: String,
        @Query("locale") interfaceLang: String,
        @Query("genres") genres: String,
    ): PromoData

    /**
     * The clip id goes in the path and the profile id goes in a JSON body.
     */
    @POST("/promo/clips/{clip_id}/event")
    suspend fun postPromoClipsEvent(
        @Path("clip_id") clip_id: String,
        @Body profileIdBody: ProfileIdBody,
    ): SuccessResult

    /**
     * Skip and limit are omitted when null. tz and for_kids are always sent.
     */
    @GET("/multiplex/channels")
    suspend fun getAllChannels(
        @Query("tz") tz: Int,
        @Query("for_kids") forKids: Boolean,
        @Query("skip") skip: Int? = null,
        @Query("limit") limit: Int? = null
    ): ArrayList<ChannelDetail>

    @GET("/multiplex/tv")
    suspend fun getTvSelections(
        @Query("tz") tz: Int,
        @Query("for_kids") forKids: Boolean,
    ): TvChannel

    /**
     * getChannels, getChannel and getChannelEPG all require the same Int tz query value along with
     * the id in the path.
     */
    @GET("/multiplex/selections/{selection_id}")
    suspend fun getChannels(@Path("selection_id") selectionId: String, @Query("tz") tz: Int): Selection

    @GET("/multiplex/channels/{channel_id}")
    suspend fun getChannel(@Path("channel_id") channelId: String, @Query("tz") tz: Int): ChannelDetail

    /**
     * The relative path resolves under the base URL's path, unlike the absolute /multiplex/...
     * routes around it.
     */
    @GET("multiplex/channels/numbers")
    suspend fun getChannelNumbers(@Query("for_kids") for_kids: Boolean): List<ChannelNumber>

    @GET("/multiplex/channels/{channel_id}/epg")
    suspend fun getChannelEPG(@Path("channel_id") channelId: String, @Query("tz") tz: Int): List<ChannelProgram>

    @GET(" /v2/account/subscriptions")
    suspend fun getAccountSubscriptionsV2(): SubscriptionsResponse

    @GET("/account/subscriptions")
    suspend fun getAccountSubscriptions(): List<SubscriptionInfo>

    @GET("/account/payment_methods")
    suspend fun getAccountPaymentMethods(): List<AccountPaymentData>

    @GET("/billing/subscriptions")
    suspend fun getBillingSubscriptions(): List<SubscriptionPurchaseInfo>

    @GET("/promo/clips/{clip_id}/stream/options")
    suspend fun getPromoStreamOptions(
        @Path("clip_id") clip_id: String,
    ): PromoStreamOptions

    @GET
    suspend fun getPaymentFormUrl(
        @Url url: String,
    ): String

    @GET("/onboarding")
    suspend fun getContentBoarding(
        @Query("for_kids") for_kids: Boolean,
        @Query("locale") interfaceLang: String,
        @Query("content_lang") contentLang: String,
    ): ContentBoarding

    @GET("/popup")
    suspend fun getOnboardingFeatures(): List<OnboardingFeature>

    @GET("translate/androidtv/{language}/file/")
    @Streaming
    suspend fun downloadLocalizationFile(
        @Path("language") language: String,
        @Query("apikey") apikey: String
    ): ResponseBody

    /**
     * Sends a POST with no body and keeps only the Response for its status.
     */
    @POST("/megafon/activate/tariff-option")
    suspend fun postMegafonBuy(): Response<Unit>

    @GET("/languages/content")
    suspend fun getContentLanguages(): List<ContentLanguage>

    /**
     * Reads the subscription state for a parameter as a Boolean. postNotifySubscribe posts to the
     * same path to subscribe.
     */
    @GET("/account/notify/subscribe/{param}")
    suspend fun getNotifySubscribeState(
        @Path("param") param: String,
    ): Boolean

    /**
     * getNotifyChannelSubscribe, postNotifyChannelSubscribe and deleteNotifyChannelSubscribe share
     * one path and are told apart only by the HTTP verb.
     */
    @GET("/v2/profile/notify/channel/{profile_id}/{channel_id}")
    suspend fun getNotifyChannelSubscribe(
        @Path("profile_id") profile_id: String,
        @Path("channel_id") channel_id: String,
    ): ChannelNotifyItem

    @POST("/v2/profile/notify/channel/{profile_id}/{channel_id}")
    suspend fun postNotifyChannelSubscribe(
        @Body postChannelNotifyBody: PostChannelNotifyBody,
        @Path("profile_id") profile_id: String,
        @Path("channel_id") channel_id: String,
    ): Response<Unit>

    /**
     * event_time is added to the query only when it is not null.
     */
    @DELETE("/v2/profile/notify/channel/{profile_id}/{channel_id}")
    suspend fun deleteNotifyChannelSubscribe(
        @Path("profile_id") profile_id: String,
        @Path("channel_id") channel_id: String,
        @Query("event_time") event_time: Long?,
    ): Response<Unit>

    @POST("/account/notify/subscribe/{param}")
    suspend fun postNotifySubscribe(
        @Path("param") param: String,
    ): PostContentNotifyResponse

    @GET("/profile/history/list/{profile_id}")
    suspend fun getProfileHistoryList(
        @Path("profile_id") profile_id: String
    ): List<WatchedContent>

    /**
     * Named parameters are omitted when null. Each filtersMap entry becomes an extra query
     * parameter, and the empty default adds none. A map key that matches a named parameter, such
     * as "category", sends that key twice.
     */
    @GET("/v2/multiplex/catchups")
    suspend fun getCatchups(
        @Query("skip") skip: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("category") category: String? = null,
        @Query("for_kids") forKids: Boolean? = null,
        @QueryMap filtersMap: Map<String, String> = emptyMap(),
    ): CatchupRowData

    /**
     * Unlike getCatchups, filtersMap here has no default, so callers must pass a map, even an
     * empty one.
     */
    @GET("/categories")
    suspend fun getCategory(
        @Query("for_kids") for_kids: Boolean,
        @Query("genre") genre: String,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String,
        @Query("category") category: String,
        @Query("skip") skip: Int? = null,
        @Query("limit") limit: Int? = null,
        @QueryMap filtersMap: Map<String, String>,
    ): CategoryGenre

    /**
     * The trailing slash is part of the request path.
     */
    @GET("/category/genres/")
    suspend fun getCategoryGenres(
        @Query("for_kids") for_kids: Boolean,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String,
        @Query("category") category: String,
    ): List<CategorySectionItem>

    /**
     * The path has no leading slash and resolves under the base URL's path. Filter entries are
     * appended after the named query values.
     */
    @GET("v2/multiplex/catchups/filters")
    suspend fun getCatchupFilters(
        @Query("category") category: String,
        @Query("for_kids") for_kids: Boolean,
        @Query("locale") interfaceLang: String,
        @Query("content_lang") contentLang: String,
        @QueryMap filtersMap: Map<String, String>,
    ): CatchupCategoryResponse

    @GET("/categories/filters/detail")
    suspend fun getCategoryFilters(
        @Query("category") category: String,
        @Query("for_kids") for_kids: Boolean,
        @Query("locale") interfaceLang: String,
        @Query("content_lang") contentLang: String,
        @QueryMap filtersMap: Map<String, String>,
    ): CategoryResponse

    /**
     * The uid placeholder is filled from the article_id argument. The profile id goes out under
     * the camel-case key "profileId".
     */
    @GET("/v2/similars/{uid}")
    suspend fun getSimilarsML(
        @Path("uid") article_id: String,
        @Query("for_kids") for_kids: Boolean,
        @Query("locale") interfaceLang: String,
        @Query("content_lang") contentLang: String,
        @Query("profileId") profileId: String,
        ): List<ContentItem>

    @HTTP(method = "DELETE", path = "/profile/favorites/{profile_id}", hasBody = true)
    suspend fun deleteProfileFavourites(
        @Path("profile_id") profile_id: String,
        @Body favourites: PostProfileFavourites,
    ): Response<Unit>

    /**
     * The continue-watching entries to delete are identified only by the body, since there is no
     * path parameter.
     */
    @HTTP(method = "DELETE", path = "/profile/playback", hasBody = true)
    suspend fun deleteContinueWatching(
        @Body continueWatching: PostDeleteContinueWatching,
    ): Response<Unit>

    /**
     * deleteAudioLanguage and deleteSubtitlesLanguage are the DELETE counterparts of
     * putAudioLanguage and putSubtitlesLanguage and take the same PutProfileTrackLanguage body.
     */
    @HTTP(method = "DELETE", path = "/profile/{profile_id}/audio/language", hasBody = true)
    suspend fun deleteAudioLanguage(
        @Path(value = "profile_id") profile_id: String,
        @Body favourites: PutProfileTrackLanguage
    ): Response<Unit>

    @HTTP(method = "DELETE", path = "/profile/{profile_id}/subtitles/language", hasBody = true)
    suspend fun deleteSubtitlesLanguage(
        @Path(value = "profile_id") profile_id: String,
        @Body favourites: PutProfileTrackLanguage
    ): Response<Unit>

    /**
     * Returns WrappedServerResponse rather than Retrofit's Response, like the other v2 channel
     * favorites calls.
     */
    @HTTP(method = "DELETE", path = "/v2/profile/favorites/channels/{profile_id}", hasBody = true)
    suspend fun deleteProfileFavoriteChannels(
        @Path("profile_id") profile_id: String,
        @Body favourites: DeleteProfileChannelFavorites,
    ): WrappedServerResponse<Unit>

    @GET("/v2/profile/favorites/channels/{profile_id}")
    suspend fun getProfileFavouriteChannels(
        @Path("profile_id") profile_id: String,
        @Query("locale") interfaceLang: String,
        @Query("content_lang") contentLang: String,
    ): WrappedServerResponse<FavoritesChannelRowItem>

    /**
     * The same favorites path serves GET here, POST in postProfileFavourites and a body-carrying
     * DELETE in deleteProfileFavourites.
     */
    @GET("/profile/favorites/{profile_id}")
    suspend fun getProfileFavourites(
        @Path("profile_id") profile_id: String,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String,
    ): List<ContentItem>

    @POST("/profile/favorites/{profile_id}")
    suspend fun postProfileFavourites(
        @Path("profile_id") profile_id: String,
        @Body favourites: PostProfileFavourites,
    ): Response<Unit>

    @POST("/v2/profile/favorites/channels/{profile_id}")
    suspend fun postProfileChannelFavourites(
        @Path("profile_id") profile_id: String,
        @Body favourites: PostProfileChannelFavorites,
    ): WrappedServerResponse<Unit>

    /**
     * The reply is declared as Any, so callers get whatever the configured converter produces
     * without a fixed model.
     */
    @PUT("/profile/{profile_id}/audio/language")
    suspend fun putAudioLanguage(
        @Path("profile_id") profileId: String,
        @Body body: PutProfileTrackLanguage
    ): Any

    @PUT("/profile/{profile_id}/subtitles/language")
    suspend fun putSubtitlesLanguage(
        @Path("profile_id") profileId: String,
        @Body body: PutProfileTrackLanguage
    ): Any

    @GET("/device/list")
    suspend fun getUserDeviceList(): List<DeviceInfoData>

    @DELETE("/device/{device_id}")
    suspend fun deleteUserDevice(
        @Path("device_id") deviceId: Int?,
    ): Response<Unit>

    @GET("https://tns-counter.ru/e/ec01&cid=start&typ=2&tms=start&idc=116&ver=0&idlc={idlc}&type={type}&fts={fts}&view={view}&uidc=2&uidt=1&uid={uid}&hid={hid}&appn={app_id}&appv={app_version_name}&os={os}&urlc={urlc}{media}&dvid=0&dvt={dvt}&dvi=5")
    suspend fun callTnsCounter(
        @Path("idlc") idlc: String,
        @Path("type") typeContent: Int,
        @Path("fts") timestamp: Long,
        @Path("view") typeEvent: Int,
        @Path("uid") uid: String,
        @Path("hid") hid: String,
        @Path("app_id") applicationId: String,
        @Path("app_version_name") appVersion: String,
        @Path("os") osNameAndVersion: String,
        @Path("urlc") urlc: String,
        @Path("media") media: String = "",
        @Path("dvt") dvt: String,
    )

    /**
     * Fills a shorter set of blocks in the same kind of absolute URL, while idlc and type are
     * fixed text in the template rather than arguments.
     */
    @GET("https://tns-counter.ru/e/ec01&cid=start&typ=2&tms=start&hid={hid}&idc=116&idlc=start&type=4&appn={app_id}&appv={app_version_name}&os={os}&dvid=0&dvt={dvt}&dvi=5")
    suspend fun callAuditoryTnsCounter(
        @Path("hid") hid: String,
        @Path("app_id") applicationId: String,
        @Path("app_version_name") appVersion: String,
        @Path("os") osNameAndVersion: String,
        @Path("dvt") dvt: String,
    )

    /**
     * Each argument becomes one query parameter. The nullable Int and Long arguments are dropped
     * when null, while every non-null String is written even when it is blank. The reply is
     * returned as a String.
     */
    @GET("/logger/event")
    suspend fun getLoggerEvent(
        @Query("action_id") action_id: String,
        @Query("action_result") action_result: String,
        @Query("action_attributes_num") action_attributes_num: String,
        @Query("action_attributes_str") action_attributes_str: String,
        @Query("action_attributes_ab_tag") action_attributes_ab_tag: String,
        @Query("action_parameter") action_parameter: String,
        @Query("product_id") product_id: String,
        @Query("virtual_profile_id") virtual_profile_id: String,
        @Query("content_id") content_id: String,
        @Query("content_type") content_type: String,
        @Query("custom_field_str1") custom_field_str1: String,
        @Query("screen_type") screen_type: String,
        @Query("screen_attributes_id") screen_attributes_id: String,
        @Query("referer_screen_type") referer_screen_type: String,
        @Query("referer_screen_attributes_id") referer_screen_attributes_id: String,
        @Query("block_type") block_type: String,
        @Query("block_attributes_id") block_attributes_id: String,
        @Query("block_attributes_index") block_attributes_index: Int?,
        @Query("element_type") element_type: String,
        @Query("element_attributes_id") element_attributes_id: String,
        @Query("element_attributes_index") element_attributes_index: Int?,
        @Query("element_attributes_text") element_attributes_text: String,
        @Query("exp_ids") exp_ids: String,
        @Query("group_ids") group_ids: String,
        @Query("event_version") event_version: String,
        @Query("account_id") account_id: String,
        @Query("account_type") account_type: String,
        @Query("profile_id") profile_id: String,
        @Query("profile_for_child") profile_for_child: String,
        @Query("session_id") session_id: String,
        @Query("traffic_source") traffic_source: String,
        @Query("environment") environment: String,
        @Query("event_time") event_time: Long?,
        @Query("client_version") client_version: String,
        @Query("device_vendor") device_vendor: String,
        @Query("device_model") device_model: String,
        @Query("device_type") device_type: String,
        @Query("device_uid") device_uid: String,
        @Query("device_language") device_language: String,
        @Query("user_os") user_os: String,
        @Query("user_os_version") user_os_version: String,
        @Query("event_producer") event_producer: String,
        @Query("platform_id") platform_id: String,
        @Query("apikey") apikey: String,
        @Query("sequence_number") sequence_number: Int,
        @Query("player_session_id") player_session_id: String,
        @Query("player_sequence_number") player_sequence_number: Int?
    ): String

    /**
     * The Boolean? and Long? values are omitted when null. The result is a Response<Unit>, so a
     * non-2xx reply does not throw.
     */
    @GET("/logger/tv_channels")
    suspend fun call24tvLogger(
        @Query("channel_id") channelId: String,
        @Query("is_catchup") isCatchup: Boolean?,
        @Query("is_current") isCurrent: Boolean?,
        @Query("delta") delta: Long?,
        @Query("position") position: Long?,
        @Query("channel_title") channelTitle: String,
        @Query("programm_title") programmTitle: String,
        @Query("source") source: String,
        @Query("profile_id") profileId: String,
        @Query("account_id") accountid: String,
        @Query("account_type") accountType: String,
        @Query("session_id") sessionId: String,
        @Query("device_type") deviceType: String,
        @Query("device_model") deviceModel: String,
        @Query("device_vendor") deviceVendor: String,
        @Query("device_language") deviceLanguage: String,
        @Query("device_uid") deviceUid: String,
        @Query("user_os") userOs: String,
        @Query("user_os_version") userOsVersion: String,
    ): Response<Unit>

    /**
     * delta and position are omitted when null. Every String argument is always sent as a query
     * parameter.
     */
    @GET("/logger/playback_promo")
    suspend fun callPlaybackLogger(
        @Query("environment") environment: String,
        @Query("event_producer") eventProducer: String,
        @Query("profile_id") profileId: String,
        @Query("account_id") accountId: String,
        @Query("account_type") accountType: String,
        @Query("content_id") contentId: String,
        @Query("device_type") deviceType: String,
        @Query("device_id") deviceUid: String,
        @Query("platform_id") platformId: String,
        @Query("product_id") productId: String,
        @Query("delta") delta: Long?,
        @Query("position") position: Long?,
        @Query("promo_cls") promoCls: String,
        @Query("promo_title") promoTitle: String,
        @Query("promo_id") promoId: String,
        @Query("promoting_content_id") promotingContentId: String,
        @Query("promoting_content_cls") promotingContentCls: String,
        @Query("promoting_content_alias") promotingContentAlias: String,
        @Query("linked_content_id") linkedContentId: String,
    ): Response<Unit>

    @GET("/stream/meta/{alias}")
    suspend fun getContentMeta(@Path("alias") alias: String): ContentMetaItem

    /**
     * Overloads getHashtag by parameter list. This form takes a hashtag id and a profile id in the
     * path and returns a single HashtagItem.
     */
    @GET("/hashtags/{hashtag_id}/{profile_id}")
    suspend fun getHashtag(
        @Path("hashtag_id") hashtagId: String,
        @Path("profile_id") profileId: String,
        @Query("for_kids") for_kids: Boolean,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String
    ): HashtagItem

    /**
     * This overload has no hashtag id and returns the paged HashtagListData list. Skip and limit
     * are omitted when null.
     */
    @GET("/hashtags/{profile_id}")
    suspend fun getHashtag(
        @Path("profile_id") profileId: String,
        @Query("for_kids") for_kids: Boolean,
        @Query("skip") skip: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("locale") locale: String,
        @Query("content_lang") contentLang: String
    ): HashtagListData

    /**
     * The relative path resolves under the base URL's path. A null categoryId leaves category_id
     * out of the query.
     */
    @GET("omnidesk/view_all_sections")
    suspend fun getSections(
        @Query("category_id") categoryId: Int?,
        @Query("language") language: String
    ): Sections

    @GET("omnidesk/view_all_articles")
    suspend fun getArticles(
        @Query("section_id") section_id: Int?,
        @Query("language") language: String
    ): Articles

    /**
     * The time bounds are required Long query values, and sort is passed through as is.
     */
    @GET("/omnidesk/view_all_tickets")
    suspend fun getAllTickets(
        @Query("from_time") from_time: Long,
        @Query("to_time") to_time: Long,
        @Query("sort") sort: String
    ): AllTickets

    /**
     * A null article_id is rejected by Retrofit before sending, since path values must not be
     * null.
     */
    @GET("omnidesk/view_article/{article_id}")
    suspend fun getArticle(
        @Path("article_id") article_id: Int?,
        @Query("language") language: String
    ): Article

    @GET("/omnidesk/view_messages/{case_id}")
    suspend fun getMessages(
        @Path("case_id") caseId: Int?
    ): Messages

    @Multipart
    @POST("/omnidesk/create_ticket")
    suspend fun postCreateTicket(
        @Part("content") content: RequestBody,
        @Part("subject") subject: RequestBody,
        @Part("email") email: RequestBody,
        @Part("phone") phone: RequestBody,
        @Part("device_info") device_info: RequestBody,
        @Part("platform_version") platform_version: RequestBody,
        @Part("app_version") appVersion: RequestBody,
        @Part("group_id") groupId: RequestBody
    ): Ticket

    /**
     * caseId fills the path, and the message text goes as the single "content" part of a multipart
     * POST.
     */
    @Multipart
    @POST("/omnidesk/add_message/{case_id}")
    suspend fun postSendMessage(
        @Path("case_id") caseId: Int?,
        @Part("content") content: RequestBody
    ): Message
}
