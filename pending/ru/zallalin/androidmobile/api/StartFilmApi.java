/*
 * Declares the HTTP endpoints of the video service backend as a Retrofit interface. They cover
 * account data, sign-in and registration, billing, profiles, favorites, catalogue pages, search,
 * notifications and event logging. Retrofit builds an implementation at runtime, and each method
 * returns an unsent Call that a caller runs with execute or enqueue. The annotations decide the
 * verb, the path and where each argument goes. Most methods pass the session as an auth_token
 * query parameter, while @Body objects are serialised by the converter the Retrofit instance was
 * built with. Several endpoints are declared twice, once returning raw Gson trees and once
 * returning typed models.
 */
package ru.zallalin.androidmobile.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import ru.zallalin.androidmobile.models.api_models.ContentItem;
import ru.zallalin.androidmobile.models.api_models.DataAccountPerson;
import ru.zallalin.androidmobile.models.api_models.DataPaymentItem;
import ru.zallalin.androidmobile.models.api_models.GenreRowItem;
import ru.zallalin.androidmobile.models.api_models.GenresModel;
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData;
import ru.zallalin.androidmobile.models.api_models.ProfileModel;
import ru.zallalin.androidmobile.models.api_models.SubscriptionInfoData;
import ru.zallalin.androidmobile.models.api_models.calendar_models.CalendarModelsItem;
import ru.zallalin.androidmobile.models.api_models.change_data_user.ResponseDataUser;
import ru.zallalin.androidmobile.models.api_models.search_models.PopularQueriesModel;
import ru.zallalin.androidmobile.models.api_models.search_models.ResultSearchModel;
import ru.zallalin.androidmobile.models.models_request.DeleteProfileFavorite;
import ru.zallalin.androidmobile.models.models_request.PostAccountGdprUpdate;
import ru.zallalin.androidmobile.models.models_request.PostAccountPerson;
import ru.zallalin.androidmobile.models.models_request.PostAccountTags;
import ru.zallalin.androidmobile.models.models_request.PostAuthAndroid;
import ru.zallalin.androidmobile.models.models_request.PostAuthFacebook;
import ru.zallalin.androidmobile.models.models_request.PostAuthGoogle;
import ru.zallalin.androidmobile.models.models_request.PostBillingSignup;
import ru.zallalin.androidmobile.models.models_request.PostDeviceLogin;
import ru.zallalin.androidmobile.models.models_request.PostEmailAdd;
import ru.zallalin.androidmobile.models.models_request.PostEmailLogin;
import ru.zallalin.androidmobile.models.models_request.PostEmailRegister;
import ru.zallalin.androidmobile.models.models_request.PostFcmToken;
import ru.zallalin.androidmobile.models.models_request.PostPassEmailReset;
import ru.zallalin.androidmobile.models.models_request.PostPassPhoneReset;
import ru.zallalin.androidmobile.models.models_request.PostPhoneChange;
import ru.zallalin.androidmobile.models.models_request.PostPhoneLogin;
import ru.zallalin.androidmobile.models.models_request.PostPhonePassResetConfirm;
import ru.zallalin.androidmobile.models.models_request.PostPhoneRegister;
import ru.zallalin.androidmobile.models.models_request.PostPhoneRegisterConfirm;
import ru.zallalin.androidmobile.models.models_request.PostProfile;
import ru.zallalin.androidmobile.models.models_request.PostProfileFavorite;
import ru.zallalin.androidmobile.models.models_request.PostProfileHistoryPlayback;
import ru.zallalin.androidmobile.models.models_request.PostProfileSelect;
import ru.zallalin.androidmobile.models.models_request.PostPromoActivateWithEmailRetail;
import ru.zallalin.androidmobile.models.models_request.PostPromoCouponActivate;
import ru.zallalin.androidmobile.models.models_request.PostRecurrent;
import ru.zallalin.androidmobile.models.models_request.PostSendCode;
import ru.zallalin.androidmobile.models.models_request.PostSubscribeNotify;
import ru.zallalin.androidmobile.models.models_request.PutAccountBirthday;
import ru.zallalin.androidmobile.models.models_request.PutAccountGender;
import ru.zallalin.androidmobile.models.models_request.PutAccountName;
import ru.zallalin.androidmobile.models.models_request.PutEmailChange;
import ru.zallalin.androidmobile.models.models_request.PutPassChange;
import ru.zallalin.androidmobile.models.models_request.PutProfile;

/**
 * Each Call returned here can be executed only once, so a retry needs call.clone(). Paths that
 * begin with a slash resolve against the host root of the base URL, not against any path segment
 * the base URL contains.
 */
public interface StartFilmApi {

    /**
     * Takes no token and no parameters, and hands back the whole response body as a String.
     */
    @GET("/echo")
    Call<String> getEcho();

    /**
     * The token is sent as a query parameter. If a caller passes null, Retrofit omits the
     * parameter entirely rather than sending an empty value, so the server receives the request
     * without any token.
     */
    @GET("/account/devices")
    Call<JsonArray> getAccountDevices(@Query("auth_token") String auth_token);

    @GET("/account/person")
    Call<JsonObject> getAccountPerson(@Query("auth_token") String auth_token);

    /**
     * This is the same request as getAccountPerson; only the converter target differs, mapping the
     * reply straight into DataAccountPerson instead of a JsonObject tree.
     */
    @GET("/account/person")
    Call<DataAccountPerson> getAccountPersonData(@Query("auth_token") String auth_token);

    @POST("/account/person")
    Call<JsonObject> postAccountPerson(@Query("auth_token") String auth_token, @Body PostAccountPerson data);

    /**
     * Each of these three PUT methods sends one field of the person record to its own sub-path,
     * and all three share ResponseDataUser as their reply type.
     */
    @PUT("/account/person/birthday")
    Call<ResponseDataUser> putAccountBirthday(@Query("auth_token") String auth_token, @Body PutAccountBirthday birthday);

    @PUT("/account/person/name")
    Call<ResponseDataUser> putAccountName(@Query("auth_token") String auth_token, @Body PutAccountName name);

    @PUT("/account/person/gender")
    Call<ResponseDataUser> putAccountGender(@Query("auth_token") String auth_token, @Body PutAccountGender gender);

    @GET("/account/subscriptions")
    Call<JsonArray> getAccountSubscriptions(@Query("auth_token") String auth_token);

    @POST("/account/gdpr/update")
    Call<String> postAccountGdprUpdate(@Query("auth_token") String auth_token, @Body PostAccountGdprUpdate data);

    /**
     * One of the few account calls with no token, so it can run before sign-in.
     */
    @GET("/account/tags/config")
    Call<JsonArray> getAccountTagsConfig();

    @POST("/account/tags/add")
    Call<String> postAccountAddTags(@Query("auth_token") String auth_token, @Body PostAccountTags data);

    @HTTP(method = "DELETE", path = "/account/tags/remove", hasBody = true)
    Call<String> postAccountDeleteTags(@Query("auth_token") String auth_token, @Body PostAccountTags data);

    @POST("/billing/signup/android")
    Call<JsonObject> postBillingSignup(@Query("auth_token") String auth_token, @Body PostBillingSignup data);

    @GET("/billing/subscriptions")
    Call<JsonArray> getBillingSubscriptions(@Query("auth_token") String auth_token);

    /**
     * This hits the same path as getBillingSubscriptions but lets the converter build a List of
     * SubscriptionInfoData instead of a JsonArray.
     */
    @GET("/billing/subscriptions")
    Call<List<SubscriptionInfoData>> getBillingSubscriptionsInfo(@Query("auth_token") String auth_token);

    /**
     * for_kids is a primitive boolean, so it is always present and written as for_kids=true or
     * for_kids=false.
     */
    @GET("/avatars")
    Call<JsonArray> getAvatars(@Query("auth_token") String auth_token, @Query("for_kids") boolean for_kids);

    @GET("/avatars")
    Call<List<String>> getAvatarsNew(@Query("auth_token") String auth_token, @Query("for_kids") boolean for_kids);

    @POST("/auth/android")
    Call<JsonObject> postAuthAndroid(@Query("auth_token") String auth_token, @Body PostAuthAndroid data);

    /**
     * The only input is the current token in the query string, and no body is sent.
     */
    @POST("/auth/refresh")
    Call<JsonObject> postAuthRefresh(@Query("auth_token") String auth_token);

    @POST("/auth/device/login")
    Call<JsonObject> postAuthDeviceLogin(@Query("auth_token") String auth_token, @Body PostDeviceLogin data);

    /**
     * device_type and device_name go into the query string beside the token, while the phone data
     * goes in the JSON body. The reply is parsed as PhoneCodeConfirmData, and
     * postAuthPhoneRegisterConfirm below sends the follow-up with the same three query parameters.
     */
    @POST("/auth/phone/register")
    Call<PhoneCodeConfirmData> postAuthPhoneRegister(@Query("auth_token") String auth_token, @Query("device_type") String device_type, @Query("device_name") String device_name, @Body PostPhoneRegister data);

    @POST("/auth/phone/register/confirm")
    Call<JsonObject> postAuthPhoneRegisterConfirm(@Query("auth_token") String auth_token, @Query("device_type") String device_type, @Query("device_name") String device_name, @Body PostPhoneRegisterConfirm data);

    @POST("/auth/phone/login")
    Call<JsonObject> postAuthPhoneLogin(@Query("auth_token") String auth_token, @Body PostPhoneLogin data);

    @POST("/auth/phone/change")
    Call<JsonObject> postAuthPhoneChange(@Query("auth_token") String auth_token, @Body PostPhoneChange data);

    /**
     * The email login, email registration, password change and email change endpoints sit under a
     * /v1 prefix, while the phone and social endpoints have no version segment.
     */
    @POST("/v1/auth/email/login")
    Call<JsonObject> postAuthEmailLogin(@Query("auth_token") String auth_token, @Body PostEmailLogin data);

    @POST("/v1/auth/email/register")
    Call<JsonObject> postAuthEmailRegister(@Query("auth_token") String auth_token, @Query("device_type") String device_type, @Query("device_name") String device_name, @Body PostEmailRegister data);

    @PUT("/v1/auth/password/change")
    Call<JsonObject> putAuthChangePass(@Query("auth_token") String auth_token, @Body PutPassChange data);

    @PUT("/v1/auth/email/change")
    Call<JsonObject> putAuthEmailChange(@Query("auth_token") String auth_token, @Body PutEmailChange data);

    @POST("/auth/phone/confirm")
    Call<JsonObject> postAuthSendCode(@Query("auth_token") String auth_token, @Body PostSendCode data);

    @POST("/auth/phone/email")
    Call<JSONObject> postAuthEmailAdd(@Query("auth_token") String auth_token, @Body PostEmailAdd data);

    /**
     * The Facebook and Google calls send no auth_token, so they need no prior session. Sign-in and
     * sign-up share one body type per provider and differ only by path.
     */
    @POST("/auth/facebook/signin")
    Call<JsonObject> postAuthFacebookLogin(@Body PostAuthFacebook data);

    @POST("/auth/facebook/signup")
    Call<JsonObject> postAuthFacebookRegister(@Body PostAuthFacebook data);

    @POST("/auth/google/signin")
    Call<JsonObject> postAuthGoogleLogin(@Body PostAuthGoogle data);

    @POST("/auth/google/signup")
    Call<JsonObject> postAuthGoogleRegister(@Body PostAuthGoogle data);

    @POST("/auth/password/reset")
    Call<JsonObject> postAuthPassReset(@Query("auth_token") String auth_token, @Body PostPassEmailReset data);

    /**
     * Phone password reset takes two calls: this one is parsed into PhoneCodeConfirmData, and
     * postAuthPassPhoneResetConfirm then posts the confirmation body and reads the reply as a
     * String.
     */
    @POST("/auth/phone/password/reset")
    Call<PhoneCodeConfirmData> postAuthPassPhoneReset(@Query("auth_token") String auth_token, @Body PostPassPhoneReset data);

    @POST("/auth/phone/password/confirm")
    Call<String> postAuthPassPhoneResetConfirm(@Query("auth_token") String auth_token, @Body PostPhonePassResetConfirm data);

    @GET("/calendar")
    Call<List<CalendarModelsItem>> getCalendarData();

    /**
     * The argument replaces {profile_id} in percent-encoded form, and the token follows as a query
     * parameter.
     */
    @DELETE("/profile/{profile_id}")
    Call<String> deleteProfile(@Path("profile_id") String profile_id, @Query("auth_token") String auth_token);

    @GET("/mobile/config")
    Call<JsonArray> getConfig();

    @GET
    Call<JsonObject> getDownloadOptions(@Url String url, @Query("device_id") String device_id, @Query("auth_token") String auth_token);

    @GET("/mobile/collection/{collection_alias}")
    Call<JsonObject> getMobileCollectionData(@Path("collection_alias") String collection_alias, @Query("auth_token") String auth_token);

    /**
     * The collections list is filtered by the same for_kids flag used by the featured, genres and
     * main calls below.
     */
    @GET("/mobile/collections")
    Call<JsonObject> getMobileCollections(@Query("auth_token") String auth_token, @Query("for_kids") boolean for_kids);

    @GET("/mobile/continue_watching")
    Call<String> getMobileContinueWatching(@Query("auth_token") String auth_token, @Query("device_type") String device_type);

    @GET("/mobile/featured")
    Call<JsonArray> getMobileFeatured(@Query("auth_token") String auth_token, @Query("for_kids") boolean for_kids);

    @GET("/mobile/genres")
    Call<JsonArray> getMobileGenres(@Query("auth_token") String auth_token, @Query("for_kids") boolean for_kids);

    /**
     * genre_id is an int, so it is written into the path in decimal form; for example, 12 gives
     * /mobile/genres/12.
     */
    @GET("/mobile/genres/{genre_id}")
    Call<JsonObject> getMobileGenresById(@Path("genre_id") int genre_id, @Query("auth_token") String auth_token);

    /**
     * This is the URL-driven form of the genre lookup; getMobileGenresByUrlNew further down sends
     * the same request but parses the reply into GenreRowItem.
     */
    @GET
    Call<JsonObject> getMobileGenresByUrl(@Url String url, @Query("auth_token") String auth_token);

    @GET("/mobile/main")
    Call<JsonArray> getMobileMain(@Query("auth_token") String auth_token, @Query("for_kids") boolean for_kids);

    /**
     * All four paging values are primitive ints, so each one is always sent and none can be
     * omitted. For example, limit=10, skip=20, products_limit=5 and products_skip=0 add exactly
     * those four pairs after auth_token and for_kids.
     */
    @GET("/mobile/main")
    Call<JsonArray> getMobileMainWithPagination(@Query("auth_token") String auth_token, @Query("for_kids") boolean for_kids, @Query("limit") int limit, @Query("skip") int skip, @Query("products_limit") int products_limit, @Query("products_skip") int products_skip);

    /**
     * This is the only search call without a token; the text goes out percent-encoded as the q
     * parameter.
     */
    @GET("/mobile/search")
    Call<JsonArray> getMobileSearch(@Query("q") String q);

    @GET
    Call<JsonArray> getMobilePersonByUrl(@Url String url, @Query("auth_token") String auth_token);

    /**
     * A POST with no body: the token, the flag, the query text and both paging ints all travel in
     * the query string.
     */
    @POST("/mobile/search")
    Call<List<ResultSearchModel>> postMobileSearchNew(@Query("auth_token") String auth_token, @Query("for_kids") boolean for_kids, @Query("query") String query, @Query("limit") int limit, @Query("skip") int skip );

    @GET("/account/payment_history")
    Call<List<DataPaymentItem>> getPaymentHistory(@Query("auth_token") String auth_token);

    @GET
    Call<JsonArray> getPlayNextData(@Url String url, @Query("auth_token") String auth_token, @Query("device_id") String device_id);

    @GET("/popular_queries")
    Call<JsonObject> getPopularQueries(@Query("auth_token") String auth_token);

    @GET("/popular_queries")
    Call<PopularQueriesModel> getPopularQueriesNew(@Query("auth_token") String auth_token);

    @GET
    Call<JsonObject> getProduct(@Url String url, @Query("auth_token") String auth_token);

    /**
     * Sends the same kind of request as getProduct but without auth_token, for callers that hold
     * no session.
     */
    @GET
    Call<JsonObject> getProductWithoutToken(@Url String url);

    @GET
    Call<GenreRowItem> getMobileGenresByUrlNew(@Url String url, @Query("auth_token") String auth_token);

    @GET("/mobile/genres")
    Call<List<GenresModel>> getMobileGenresNew(@Query("auth_token") String auth_token, @Query("for_kids") boolean for_kids);

    @GET("/profile")
    Call<JsonObject> getProfile(@Query("auth_token") String auth_token);

    @GET("/profile/{profile_id}")
    Call<JsonObject> getProfileById(@Path("profile_id") String profile_id, @Query("auth_token") String auth_token);

    /**
     * The profile id fills the path, and the token and device type are sent as query parameters.
     */
    @GET("/profile/favorites/{profile_id}")
    Call<List<ContentItem>> getProfileFavorites(@Path("profile_id")String profile_id, @Query("auth_token")String auth_token, @Query("device_type")String device_type);

    @HTTP(method = "DELETE", path = "/profile/favorites/{profile_id}", hasBody = true)
    Call<String> deleteProfileFavorite(@Path("profile_id") String profile_id, @Query("auth_token") String auth_token, @Body DeleteProfileFavorite data);

    /**
     * Both path segments are filled from the arguments in order, and the reply body is a bare
     * number converted to an Integer.
     */
    @GET("/profile/history/playback/{profile_id}/{content_id}")
    Call<Integer> getProfileHistoryPlayback(@Path("profile_id") String profile_id, @Path("content_id") String content_id, @Query("auth_token") String auth_token );

    /**
     * The trailing slash is kept as written, so the request goes to /profile/history/playback/
     * exactly.
     */
    @POST("/profile/history/playback/")
    Call<String> postProfileHistoryPlayback(@Query("auth_token") String auth_token, @Body PostProfileHistoryPlayback data);

    @GET("/profile/list")
    Call<JsonArray> getProfileList(@Query("auth_token") String auth_token);

    /**
     * This is the typed twin of getProfileList and is declared as ArrayList rather than List.
     */
    @GET("/profile/list")
    Call<ArrayList<ProfileModel>> getProfileListData(@Query("auth_token") String auth_token);

    @POST("/profile/select")
    Call<JsonObject> postProfileSelect(@Query("auth_token") String auth_token, @Body PostProfileSelect data);

    @POST("/coupon/activate")
    Call<JsonObject> postCouponActivate(@Query("auth_token") String auth_token, @Body PostPromoCouponActivate data);

    /**
     * Sends no auth_token. The tariff id fills a path under /v2, and the body carries the rest of
     * the data.
     */
    @POST("/v2/billing/recurrent/{tariff_id}")
    Call<String> postRecurrent(@Path("tariff_id") String tariff_id, @Body PostRecurrent data);

    @GET("/promo_banner")
    Call<JsonArray> getPromoBanner();

    @GET("/support/email")
    Call<String> getSupportEmail(@Query("auth_token") String auth_token);

    @GET("/support/phone")
    Call<JsonObject> getSupportPhone(@Query("auth_token") String auth_token);

    @PUT("/profile")
    Call<JsonObject> putProfile(@Query("auth_token") String auth_token, @Body PutProfile data);

    /**
     * Sends the same endpoint and body as putProfile; only the reply parsing differs.
     */
    @PUT("/profile")
    Call<ProfileModel> putProfileNew(@Query("auth_token") String auth_token, @Body PutProfile data);

    /**
     * drm_enabled is a primitive boolean and is always sent, together with the token and device
     * id, after the caller-supplied URL.
     */
    @GET
    Call<JsonObject> getStreamData(@Url String url, @Query("auth_token") String auth_token, @Query("device_id") String device_id, @Query("drm_enabled") boolean drm_enabled);

    @GET
    Call<String> getStringData(@Url String url);

    /**
     * Two overloads named postProfile share this endpoint, and Java picks between them by the
     * static type of the body argument. PostProfile returns a raw tree and ProfileModel returns a
     * typed model. A literal null body would make the call ambiguous at compile time without a
     * cast.
     */
    @POST("/profile")
    Call<JsonObject> postProfile(@Query("auth_token") String auth_token, @Body PostProfile data);

    @POST("/profile")
    Call<ProfileModel> postProfile(@Query("auth_token") String auth_token, @Body ProfileModel data);

    @POST("/profile/favorites/{profile_id}")
    Call<String> postProfileFavorite(@Path("profile_id") String profile_id, @Query("auth_token") String auth_token, @Body PostProfileFavorite data);

    /**
     * Sends no token, so the promo request relies only on what the body carries.
     */
    @POST("/promo/activate_with_email/retail")
    Call<JsonObject> postPromoActivateWithEmailRetail(@Body PostPromoActivateWithEmailRetail data);

    @POST("/account/notify/save_fcm_token")
    Call<JsonObject> postSaveFcmToken(@Query("auth_token") String auth_token, @Body PostFcmToken data);

    @POST("/account/notify/subscribe/{param}")
    Call<String> postNotifySubscribe(@Path("param") String param, @Body PostSubscribeNotify data);

    @HTTP(method = "DELETE", path = "/account/notify/subscribe/{param}", hasBody = true)
    Call<String> postNotifyUnsubscribe(@Path("param") String param, @Body PostSubscribeNotify data);

    /**
     * Despite its name, this method sends a GET, and every field goes into the query string with
     * no body. Null String or Integer arguments are dropped from the URL, so optional fields can
     * be left as null. event_time is a primitive long and is always present. Each value is
     * percent-encoded, so free text such as element_attributes_text can contain spaces or
     * ampersands.
     */
    @GET("/logger/event")
    Call<String> postLoggerEvent(@Query("action_id") String action_id, @Query("action_result") String action_result, @Query("action_attributes_num") String action_attributes_num,
                                 @Query("action_attributes_str") String action_attributes_str, @Query("action_attributes_ab_tag") String action_attributes_ab_tag,
                                 @Query("screen_attributes_ab_tag") String screen_attributes_ab_tag, @Query("product_id") String product_id, @Query("virtual_profile_id") String virtual_profile_id,
                                 @Query("content_id") String content_id, @Query("content_type") String content_type, @Query("custom_field_str1") String custom_field_str1,
                                 @Query("screen_type") String screen_type, @Query("screen_attributes_id") String screen_attributes_id, @Query("referer_screen_type") String referer_screen_type,
                                 @Query("referer_screen_attributes_id") String referer_screen_attributes_id, @Query("block_type") String block_type, @Query("block_attributes_id") String block_attributes_id,
                                 @Query("block_attributes_index") Integer block_attributes_index, @Query("element_type") String element_type, @Query("element_attributes_id") String element_attributes_id,
                                 @Query("element_attributes_index") Integer element_attributes_index, @Query("element_attributes_text") String element_attributes_text,
                                 @Query("event_version") String event_version, @Query("account_id") String account_id, @Query("account_type") String account_type,
                                 @Query("profile_id") String profile_id, @Query("profile_for_child") String profile_for_child, @Query("session_id") String session_id,
                                 @Query("traffic_source") String traffic_source, @Query("request_referer") String request_referer, @Query("environment") String environment,
                                 @Query("event_time") long event_time, @Query("client_version") String client_version, @Query("device_vendor") String device_vendor,
                                 @Query("device_model") String device_model, @Query("device_type") String device_type, @Query("device_uid") String device_uid,
                                 @Query("device_language") String device_language, @Query("user_os") String user_os, @Query("user_os_version") String user_os_version,
                                 @Query("event_producer") String event_producer, @Query("platform_id") String platform_id, @Query("apikey") String apikey);

    /**
     * The push, SMS and email channels each have a GET, POST and DELETE on one path. GET is parsed
     * as a Boolean, while POST and DELETE send no body and no token.
     */
    @GET("/account/notify/subscribe/push")
    Call<Boolean> getStateSubsPush();

    @POST("/account/notify/subscribe/push")
    Call<String> postStateSubsPush();

    @DELETE("/account/notify/subscribe/push")
    Call<String> deleteStateSubsPush();

    /**
     * Unlike the push paths, these paths have no leading slash, so Retrofit resolves them relative
     * to the base URL's path. With a base URL ending in /api/, the request goes to
     * /api/account/notify/subscribe/sms, whereas the push path resolves to
     * /account/notify/subscribe/push at the host root.
     */
    @GET("account/notify/subscribe/sms")
    Call<Boolean> getStateSubsSMS();

    @POST("account/notify/subscribe/sms")
    Call<String> postStateSubsSMS();

    @DELETE("account/notify/subscribe/sms")
    Call<String> deleteStateSubsSMS();

    /**
     * The email trio uses the same relative resolution as the SMS trio above, so both follow any
     * path segment in the base URL.
     */
    @GET("account/notify/subscribe/email")
    Call<Boolean> getStateSubsEmail();

    @POST("account/notify/subscribe/email")
    Call<String> postStateSubsEmail();

    @DELETE("account/notify/subscribe/email")
    Call<String> deleteStateSubsEmail();

}
