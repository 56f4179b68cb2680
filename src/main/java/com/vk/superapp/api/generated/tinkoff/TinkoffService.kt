package com.vk.superapp.api.generated.tinkoff

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.tinkoff.dto.TinkoffGetTinkoffUserInfoResponseDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

// DO NOT EDIT MANUALLY!
// Generated API service interface for the `tinkoff.*` section.
interface TinkoffService {
  fun tinkoffCreateLink(tinkoffSid: String, cuaToken: String): ApiMethodCall<BaseOkResponseDto> =
      InternalApiMethodCall<BaseOkResponseDto>("tinkoff.createLink", ::parseCreateLinkResponse).apply {
    addParam("tinkoff_sid", tinkoffSid)
    addParam("cua_token", cuaToken)
  }

  fun tinkoffDeleteVerification(): ApiMethodCall<BaseOkResponseDto> =
      InternalApiMethodCall<BaseOkResponseDto>("tinkoff.deleteVerification", ::parseDeleteVerificationResponse)

  fun tinkoffGetUserInfo(tinkoffSid: String): ApiMethodCall<TinkoffGetTinkoffUserInfoResponseDto> =
      InternalApiMethodCall<TinkoffGetTinkoffUserInfoResponseDto>("tinkoff.getUserInfo",
      ::parseUserInfoResponse).apply {
    addParam("tinkoff_sid", tinkoffSid)
  }

  fun tinkoffLinkWithVerify(cuaToken: String, tinkoffSid: String): ApiMethodCall<BaseOkResponseDto> =
      InternalApiMethodCall<BaseOkResponseDto>("tinkoff.linkWithVerify", ::parseLinkWithVerifyResponse).apply {
    addParam("cua_token", cuaToken)
    addParam("tinkoff_sid", tinkoffSid)
  }

  private fun parseCreateLinkResponse(reader: JsonReader): BaseOkResponseDto =
      GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader,
      TypeToken.getParameterized(RootResponseDto::class.java,
      BaseOkResponseDto::class.java).type).response

  private fun parseDeleteVerificationResponse(reader: JsonReader): BaseOkResponseDto =
      GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader,
      TypeToken.getParameterized(RootResponseDto::class.java,
          BaseOkResponseDto::class.java).type).response

  private fun parseUserInfoResponse(reader: JsonReader): TinkoffGetTinkoffUserInfoResponseDto =
      GsonHolder.gson.fromJson<RootResponseDto<TinkoffGetTinkoffUserInfoResponseDto>>(reader,
      TypeToken.getParameterized(RootResponseDto::class.java,
      TinkoffGetTinkoffUserInfoResponseDto::class.java).type).response

  private fun parseLinkWithVerifyResponse(reader: JsonReader): BaseOkResponseDto =
      GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader,
      TypeToken.getParameterized(RootResponseDto::class.java,
          BaseOkResponseDto::class.java).type).response
}
