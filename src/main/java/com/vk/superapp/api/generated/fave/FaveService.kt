/*
 * Builds the fave.addApp and fave.removeApp requests. Each method creates an InternalApiMethodCall
 * paired with its own private parser. It always adds app_id with a lower bound of 0, adds ref and
 * track_code only when they are non-null, and returns the call. Both parsers unwrap a
 * RootResponseDto<BaseOkResponseDto> envelope. The nested Restrictions objects publish the same
 * app_id minimum as constants.
 */
package com.vk.superapp.api.generated.fave

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

public interface FaveService {
  /**
   * Adds the application to faves.
   *
   * @param appId - Application ID.
   */
  public fun faveAddApp(
    appId: Int,
    ref: String? = null,
    trackCode: String? = null,
  ): ApiMethodCall<BaseOkResponseDto> {
    val internalCall = InternalApiMethodCall("fave.addApp", ::parseAddAppResponse)
    // appId is required and always added. min = 0 matches FaveAddAppRestrictions.APP_ID_MIN,
    // so the two must change together.
    internalCall.addParam(name = "app_id", value = appId, min = 0)
    // A null ref or trackCode leaves that parameter out entirely, so no empty value is sent.
    ref?.let { internalCall.addParam(name = "ref", value = it) }
    trackCode?.let { internalCall.addParam(name = "track_code", value = it) }
    return internalCall
  }

  /**
   * Removes the application from faves.
   *
   * @param appId - Application ID.
   */
  public fun faveRemoveApp(
    appId: Int,
    ref: String? = null,
    trackCode: String? = null,
  ): ApiMethodCall<BaseOkResponseDto> {
    // This has the same parameter layout as faveAddApp. Only the API method name and the parser
    // differ.
    val internalCall = InternalApiMethodCall("fave.removeApp", ::parseRemoveAppResponse)
    // This bound is paired with FaveRemoveAppRestrictions.APP_ID_MIN in the same way as in
    // faveAddApp.
    internalCall.addParam(name = "app_id", value = appId, min = 0)
    ref?.let { internalCall.addParam(name = "ref", value = it) }
    trackCode?.let { internalCall.addParam(name = "track_code", value = it) }
    return internalCall
  }

  private fun parseAddAppResponse(it: JsonReader) =
      (GsonHolder.gson.fromJson(
              /* json = */ it,
              /* typeOfT = */
              TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java)
                  .type,
          )
          as RootResponseDto<BaseOkResponseDto>)
          .response

  /**
   * This is identical to parseAddAppResponse. Both decode an envelope whose response field is a
   * BaseOkResponseDto.
   */
  private fun parseRemoveAppResponse(it: JsonReader) =
      (GsonHolder.gson.fromJson(
              /* json = */ it,
              /* typeOfT = */
              TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java)
                  .type,
          )
          as RootResponseDto<BaseOkResponseDto>)
          .response

  /**
   * The app_id lower bound is exposed as a Long, even though appId is passed as an Int.
   */
  public object FaveAddAppRestrictions {
    public const val APP_ID_MIN: Long = 0
  }

  public object FaveRemoveAppRestrictions {
    public const val APP_ID_MIN: Long = 0
  }
}
