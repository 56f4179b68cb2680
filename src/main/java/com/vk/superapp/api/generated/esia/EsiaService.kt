package com.vk.superapp.api.generated.esia

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.esia.dto.EsiaCheckEsiaLinkFlowDto
import com.vk.api.generated.esia.dto.EsiaCheckEsiaLinkResponseDto
import com.vk.api.generated.esia.dto.EsiaGetEsiaUserInfoFlowDto
import com.vk.api.generated.esia.dto.EsiaGetEsiaUserInfoResponseDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

/**
 * Service esia
 * total methods: 6
 */
public interface EsiaService {
  /**
   * Allows to check the connection between the vk and esia accounts
   *
   * @param flow Verification flow
   */
  public
      /**
       * The enum's value, not the enum itself, is sent as the flow parameter.
       */
      fun esiaCheckEsiaLink(flow: EsiaCheckEsiaLinkFlowDto):
      ApiMethodCall<EsiaCheckEsiaLinkResponseDto> {
    val call = InternalApiMethodCall<com.vk.api.generated.esia.dto.EsiaCheckEsiaLinkResponseDto>("esia.checkEsiaLink",
        this::parseCheckEsiaLinkResponse)
    call.addParam("flow", flow.value)
    return call
  }

  /**
   * Allows to create link between vk and esia accounts
   *
   * @param cuaToken One-time key for user identification. You can get it via authorization
   * flow by stand-alone app.
   * @param esiaSid esia session ID
   */
  public
      /**
       * Both the token and the session ID are required and sent unchanged, with no length bounds.
       */
      fun esiaCreateLink(cuaToken: String, esiaSid: String): ApiMethodCall<BaseOkResponseDto> {
    val call = InternalApiMethodCall<com.vk.api.generated.base.dto.BaseOkResponseDto>("esia.createLink",
        this::parseCreateLinkResponse)
    call.addParam("cua_token", cuaToken)
    call.addParam("esia_sid", esiaSid)
    return call
  }

  /**
   * Allows to delete verification and create jump session in esia and odnoklassniki
   */
  public
      /**
       * Takes no parameters; the call carries only the method name and its parser.
       */
      fun esiaDeleteVerification(): ApiMethodCall<BaseOkResponseDto> {
    val call = InternalApiMethodCall<com.vk.api.generated.base.dto.BaseOkResponseDto>("esia.deleteVerification",
        this::parseDeleteVerificationResponse)
    return call
  }

  /**
   * Returns user info from esia
   *
   * @param esiaSid esia session ID
   */
  public
      /**
       * esiaSid is sent before flow; flow is again sent through its value property.
       */
      fun esiaGetEsiaUserInfo(esiaSid: String, flow: EsiaGetEsiaUserInfoFlowDto):
      ApiMethodCall<EsiaGetEsiaUserInfoResponseDto> {
    val call = InternalApiMethodCall<com.vk.api.generated.esia.dto.EsiaGetEsiaUserInfoResponseDto>("esia.getEsiaUserInfo",
        this::parseGetEsiaUserInfoResponse)
    call.addParam("esia_sid", esiaSid)
    call.addParam("flow", flow.value)
    return call
  }

  /**
   * Allows to link account and make it pre-verified
   *
   * @param cuaToken One-time key for user identification. You can get it via authorization
   * flow by stand-alone app.
   * @param esiaSid esia session ID
   */
  public
      /**
       * Takes the same two parameters as esiaCreateLink and likewise returns a BaseOkResponseDto.
       */
      fun esiaLinkAndVerify(cuaToken: String, esiaSid: String):
      ApiMethodCall<BaseOkResponseDto> {
    val call = InternalApiMethodCall<com.vk.api.generated.base.dto.BaseOkResponseDto>("esia.linkAndVerify",
        this::parseLinkAndVerifyResponse)
    call.addParam("cua_token", cuaToken)
    call.addParam("esia_sid", esiaSid)
    return call
  }

  /**
   * Allows to verify user
   *
   * @param cuaToken One-time key for user identification. You can get it via authorization
   * flow by stand-alone app.
   */
  public
      /**
       * Only the one-time token is sent; no esia session ID is part of this call.
       */
      fun esiaVerifyUser(cuaToken: String): ApiMethodCall<BaseOkResponseDto> {
    val call = InternalApiMethodCall<com.vk.api.generated.base.dto.BaseOkResponseDto>("esia.verifyUser",
        this::parseVerifyUserResponse)
    call.addParam("cua_token", cuaToken)
    return call
  }

  /**
   * Each parser unwraps RootResponseDto through a parameterized type token so Gson keeps the
   * generic type, then returns its response field.
   */
  private fun parseCheckEsiaLinkResponse(it: JsonReader): EsiaCheckEsiaLinkResponseDto =
      GsonHolder.gson.fromJson<RootResponseDto<EsiaCheckEsiaLinkResponseDto>>(it,
      TypeToken.getParameterized(RootResponseDto::class.java, EsiaCheckEsiaLinkResponseDto::class.java).type).response

  private fun parseCreateLinkResponse(it: JsonReader): BaseOkResponseDto =
      GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(it,
      TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

  private fun parseDeleteVerificationResponse(it: JsonReader): BaseOkResponseDto =
      GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(it,
      TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

  private fun parseGetEsiaUserInfoResponse(it: JsonReader): EsiaGetEsiaUserInfoResponseDto =
      GsonHolder.gson.fromJson<RootResponseDto<EsiaGetEsiaUserInfoResponseDto>>(it,
      TypeToken.getParameterized(RootResponseDto::class.java, EsiaGetEsiaUserInfoResponseDto::class.java).type).response

  private fun parseLinkAndVerifyResponse(it: JsonReader): BaseOkResponseDto =
      GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(it,
      TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

  private fun parseVerifyUserResponse(it: JsonReader): BaseOkResponseDto =
      GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(it,
      TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response
}
