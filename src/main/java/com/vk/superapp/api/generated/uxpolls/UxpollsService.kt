package com.vk.superapp.api.generated.uxpolls

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.uxpolls.dto.UxpollsAnswerDto
import com.vk.api.generated.uxpolls.dto.UxpollsGetResponseDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

/**
 * Service for uxpolls methods group.
 */
public interface UxpollsService {
  /**
   * Records user's answer to uxpolls.get
   *
   * @param extUserId User Auth ID
   * @param pollId Poll identifier.
   * @param trigger Event identifier.
   * @param answers Poll Answers
   * @param userPlatform User Platform of Auth Token.
   * @param userAge User Age of Auth Token.
   * @param userSex User Sex of Auth Token.
   * @param userRegistrationDate User registration timestamp of Auth Token.
   * @param userCountryIso2 User ISO2 country of Auth Token.
   */
  public fun uxpollsAnswer(
    extUserId: Long,
    pollId: Int,
    trigger: String,
    answers: List<UxpollsAnswerDto>,
    userPlatform: String? = null,
    userAge: Int? = null,
    userSex: Int? = null,
    userRegistrationDate: Int? = null,
    userCountryIso2: String? = null
  ): ApiMethodCall<BaseBoolIntDto> {
    // The answer call returns BaseBoolIntDto, unlike the other record methods, which return
    // BaseOkResponseDto.
    val call = InternalApiMethodCall<BaseBoolIntDto>(
        methodName = "uxpolls.answer",
        parser = { reader -> parseBoolIntResponse(reader) }
      )
    // The 0L lower bound matches EXT_USER_ID_MIN in UxpollsAnswerRestrictions. If you change one,
    // change the other.
    call.addParam("ext_user_id", extUserId, 0L)
    call.addParam("poll_id", pollId)
    call.addParam("trigger", trigger)
    // The answers are sent as a single JSON string made by the shared Gson instance, not as a list
    // like triggers or poll_ids. Changing the answer DTO's fields therefore changes this string's
    // shape.
    call.addParam("answers", GsonHolder.gson.toJson(answers))
    // Optional fields are added only when not null, so they are left out of the request when
    // absent. A zero, such as userAge = 0, is still sent.
    if (userPlatform != null) call.addParam("user_platform", userPlatform)
    if (userAge != null) call.addParam("user_age", userAge)
    if (userSex != null) call.addParam("user_sex", userSex)
    if (userRegistrationDate != null) call.addParam("user_registration_date", userRegistrationDate)
    if (userCountryIso2 != null) call.addParam("user_country_iso2", userCountryIso2)
    return call
  }

  /**
   * Returns a list of uxpolls
   *
   * @param extUserId User Auth ID
   * @param project Project identifier.
   * @param triggers Event identifiers.
   * @param userPlatform User Platform of Auth Token.
   * @param userLocale User language locale.
   * @param userAge User Age of Auth Token.
   * @param userSex User Sex of Auth Token.
   * @param userRegistrationDate User registration timestamp of Auth Token.
   * @param userCountryIso2 User ISO2 country of Auth Token.
   */
  public fun uxpollsGet(
    extUserId: Long,
    project: String,
    triggers: List<String>,
    userPlatform: String? = null,
    userLocale: String? = null,
    userAge: Int? = null,
    userSex: Int? = null,
    userRegistrationDate: Int? = null,
    userCountryIso2: String? = null
  ): ApiMethodCall<UxpollsGetResponseDto> {
    val call = InternalApiMethodCall<UxpollsGetResponseDto>(
        methodName = "uxpolls.get",
        parser = { reader -> parseGetResponse(reader) }
      )
    // The 0L bound mirrors UxpollsGetRestrictions.EXT_USER_ID_MIN.
    call.addParam("ext_user_id", extUserId, 0L)
    call.addParam("project", project)
    // Triggers go in as a list, unlike the single trigger string that the record methods send.
    call.addParam("triggers", triggers)
    // userLocale is accepted here and by getById, but the record methods do not take it.
    if (userPlatform != null) call.addParam("user_platform", userPlatform)
    if (userLocale != null) call.addParam("user_locale", userLocale)
    if (userAge != null) call.addParam("user_age", userAge)
    if (userSex != null) call.addParam("user_sex", userSex)
    if (userRegistrationDate != null) call.addParam("user_registration_date", userRegistrationDate)
    if (userCountryIso2 != null) call.addParam("user_country_iso2", userCountryIso2)
    return call
  }

  /**
   * Returns a list of uxpolls by poll_ids
   *
   * @param extUserId User Auth ID
   * @param pollIds Poll identifiers.
   * @param project Project identifier.
   * @param userLocale User language locale.
   */
  public fun uxpollsGetById(
    extUserId: Long,
    pollIds: List<Int>,
    project: String,
    userLocale: String? = null
  ): ApiMethodCall<UxpollsGetResponseDto> {
    // This returns the same response DTO as uxpolls.get, so both calls share one result shape.
    val call = InternalApiMethodCall<UxpollsGetResponseDto>(
        methodName = "uxpolls.getById",
        parser = { reader -> parseGetByIdResponse(reader) }
      )
    // The 0L bound mirrors UxpollsGetByIdRestrictions.EXT_USER_ID_MIN.
    call.addParam("ext_user_id", extUserId, 0L)
    call.addParam("poll_ids", pollIds)
    call.addParam("project", project)
    if (userLocale != null) call.addParam("user_locale", userLocale)
    return call
  }

  /**
   * Records hide action to uxpolls.get
   *
   * @param extUserId User Auth ID
   * @param pollId Poll identifier.
   * @param trigger Event identifier.
   * @param userPlatform User Platform of Auth Token.
   * @param userAge User Age of Auth Token.
   * @param userSex User Sex of Auth Token.
   * @param userRegistrationDate User registration timestamp of Auth Token.
   * @param userCountryIso2 User ISO2 country of Auth Token.
   */
  public fun uxpollsHide(
    extUserId: Long,
    pollId: Int,
    trigger: String,
    userPlatform: String? = null,
    userAge: Int? = null,
    userSex: Int? = null,
    userRegistrationDate: Int? = null,
    userCountryIso2: String? = null
  ): ApiMethodCall<BaseOkResponseDto> {
    val call = InternalApiMethodCall<BaseOkResponseDto>(
        methodName = "uxpolls.hide",
        parser = { reader -> parseHideResponse(reader) }
      )
    // The 0L bound mirrors UxpollsHideRestrictions.EXT_USER_ID_MIN.
    call.addParam("ext_user_id", extUserId, 0L)
    call.addParam("poll_id", pollId)
    call.addParam("trigger", trigger)
    if (userPlatform != null) call.addParam("user_platform", userPlatform)
    if (userAge != null) call.addParam("user_age", userAge)
    if (userSex != null) call.addParam("user_sex", userSex)
    if (userRegistrationDate != null) call.addParam("user_registration_date", userRegistrationDate)
    if (userCountryIso2 != null) call.addParam("user_country_iso2", userCountryIso2)
    return call
  }

  /**
   * Records an interaction event for uxpolls
   *
   * @param extUserId User Auth ID
   * @param trigger Event identifier.
   * @param event Event type.
   * @param project Project identifier.
   * @param pollId Poll identifier.
   * @param userPlatform User Platform of Auth Token.
   * @param userAge User Age of Auth Token.
   * @param userSex User Sex of Auth Token.
   * @param userRegistrationDate User registration timestamp of Auth Token.
   * @param userCountryIso2 User ISO2 country of Auth Token.
   */
  public fun uxpollsInteract(
    extUserId: Long,
    trigger: String,
    event: String,
    project: String? = null,
    pollId: Int? = null,
    userPlatform: String? = null,
    userAge: Int? = null,
    userSex: Int? = null,
    userRegistrationDate: Int? = null,
    userCountryIso2: String? = null
  ): ApiMethodCall<BaseOkResponseDto> {
    val call = InternalApiMethodCall<BaseOkResponseDto>(
        methodName = "uxpolls.interact",
        parser = { reader -> parseInteractResponse(reader) }
      )
    // The 0L bound mirrors UxpollsInteractRestrictions.EXT_USER_ID_MIN.
    call.addParam("ext_user_id", extUserId, 0L)
    call.addParam("trigger", trigger)
    call.addParam("event", event)
    // Unlike get, project is optional for interact and is sent only when given.
    if (project != null) call.addParam("project", project)
    // The bounds 0 and 100000 must match POLL_ID_MIN and POLL_ID_MAX in
    // UxpollsInteractRestrictions. This is the only method that passes limits for poll_id; the
    // other methods pass poll_id with no bounds.
    if (pollId != null) call.addParam("poll_id", pollId, 0, 100000)
    if (userPlatform != null) call.addParam("user_platform", userPlatform)
    if (userAge != null) call.addParam("user_age", userAge)
    if (userSex != null) call.addParam("user_sex", userSex)
    if (userRegistrationDate != null) call.addParam("user_registration_date", userRegistrationDate)
    if (userCountryIso2 != null) call.addParam("user_country_iso2", userCountryIso2)
    return call
  }

  /**
   * Records that the user was notified about a poll
   *
   * @param extUserId User Auth ID
   * @param pollId Poll identifier.
   */
  public fun uxpollsNotified(extUserId: Long, pollId: Int): ApiMethodCall<BaseOkResponseDto> {
    // notified takes only the user and poll ids, with no trigger or user profile fields.
    val call = InternalApiMethodCall<BaseOkResponseDto>(
        methodName = "uxpolls.notified",
        parser = { reader -> parseNotifiedResponse(reader) }
      )
    // The 0L bound mirrors UxpollsNotifiedRestrictions.EXT_USER_ID_MIN.
    call.addParam("ext_user_id", extUserId, 0L)
    call.addParam("poll_id", pollId)
    return call
  }

  /**
   * Records show action to uxpolls.get
   *
   * @param extUserId User Auth ID
   * @param pollId Poll identifier.
   * @param trigger Event identifier.
   * @param userPlatform User Platform of Auth Token.
   * @param userAge User Age of Auth Token.
   * @param userSex User Sex of Auth Token.
   * @param userRegistrationDate User registration timestamp of Auth Token.
   * @param userCountryIso2 User ISO2 country of Auth Token.
   */
  public fun uxpollsView(
    extUserId: Long,
    pollId: Int,
    trigger: String,
    userPlatform: String? = null,
    userAge: Int? = null,
    userSex: Int? = null,
    userRegistrationDate: Int? = null,
    userCountryIso2: String? = null
  ): ApiMethodCall<BaseOkResponseDto> {
    val call = InternalApiMethodCall<BaseOkResponseDto>(
        methodName = "uxpolls.view",
        parser = { reader -> parseViewResponse(reader) }
      )
    // The 0L bound mirrors UxpollsViewRestrictions.EXT_USER_ID_MIN.
    call.addParam("ext_user_id", extUserId, 0L)
    call.addParam("poll_id", pollId)
    call.addParam("trigger", trigger)
    if (userPlatform != null) call.addParam("user_platform", userPlatform)
    if (userAge != null) call.addParam("user_age", userAge)
    if (userSex != null) call.addParam("user_sex", userSex)
    if (userRegistrationDate != null) call.addParam("user_registration_date", userRegistrationDate)
    if (userCountryIso2 != null) call.addParam("user_country_iso2", userCountryIso2)
    return call
  }

  /**
   * Each Restrictions object lists the bounds that its matching method passes to addParam.
   */
  public object UxpollsAnswerRestrictions {
    public const val EXT_USER_ID_MIN: Long = 0

  }

  public object UxpollsGetRestrictions {
    public const val EXT_USER_ID_MIN: Long = 0

  }

  public object UxpollsGetByIdRestrictions {
    public const val EXT_USER_ID_MIN: Long = 0

  }

  public object UxpollsHideRestrictions {
    public const val EXT_USER_ID_MIN: Long = 0

  }

  /**
   * These limits are declared as Long, but uxpollsInteract passes Int literals with the same
   * values. Keep both in step.
   */
  public object UxpollsInteractRestrictions {
    public const val POLL_ID_MIN: Long = 0

    public const val POLL_ID_MAX: Long = 100000

    public const val EXT_USER_ID_MIN: Long = 0

  }

  public object UxpollsNotifiedRestrictions {
    public const val EXT_USER_ID_MIN: Long = 0

  }

  public object UxpollsViewRestrictions {
    public const val EXT_USER_ID_MIN: Long = 0

  }

  /**
   * The server wraps each payload in a root object, so the parser reads the RootResponseDto type
   * and returns only its response field.
   */
  private fun parseBoolIntResponse(reader: JsonReader): BaseBoolIntDto {
    // TypeToken.getParameterized builds RootResponseDto<BaseBoolIntDto> at runtime, because a
    // plain class literal loses the generic argument to erasure.
    val rootType = TypeToken.getParameterized(RootResponseDto::class.java,
        BaseBoolIntDto::class.java).type
    // Gson reads straight from the stream reader. A body that does not match the type makes
    // fromJson throw.
    val root = GsonHolder.gson.fromJson<RootResponseDto<BaseBoolIntDto>>(reader, rootType)
    return root.response
  }

  /**
   * This parses the same envelope type as parseGetByIdResponse. The two are kept separate per
   * method.
   */
  private fun parseGetResponse(reader: JsonReader): UxpollsGetResponseDto {
    val rootType =
        TypeToken.getParameterized(RootResponseDto::class.java,
        UxpollsGetResponseDto::class.java).type
    val root = GsonHolder.gson.fromJson<RootResponseDto<UxpollsGetResponseDto>>(reader, rootType)
    return root.response
  }

  private fun parseGetByIdResponse(reader: JsonReader): UxpollsGetResponseDto {
    val rootType =
        TypeToken.getParameterized(RootResponseDto::class.java,
        UxpollsGetResponseDto::class.java).type
    val root = GsonHolder.gson.fromJson<RootResponseDto<UxpollsGetResponseDto>>(reader, rootType)
    return root.response
  }

  /**
   * hide, interact, notified and view all parse into BaseOkResponseDto through identical code.
   */
  private fun parseHideResponse(reader: JsonReader): BaseOkResponseDto {
    val rootType = TypeToken.getParameterized(RootResponseDto::class.java,
        BaseOkResponseDto::class.java).type
    val root = GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, rootType)
    return root.response
  }

  private fun parseInteractResponse(reader: JsonReader): BaseOkResponseDto {
    val rootType = TypeToken.getParameterized(RootResponseDto::class.java,
        BaseOkResponseDto::class.java).type
    val root = GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, rootType)
    return root.response
  }

  private fun parseNotifiedResponse(reader: JsonReader): BaseOkResponseDto {
    val rootType = TypeToken.getParameterized(RootResponseDto::class.java,
        BaseOkResponseDto::class.java).type
    val root = GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, rootType)
    return root.response
  }

  private fun parseViewResponse(reader: JsonReader): BaseOkResponseDto {
    val rootType = TypeToken.getParameterized(RootResponseDto::class.java,
        BaseOkResponseDto::class.java).type
    val root = GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, rootType)
    return root.response
  }
}
