package com.vk.superapp.api.generated.survey

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.survey.dto.SurveyGetSurveyDataResponseDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

// DO NOT EDIT MANUALLY!
// Generated API service interface for the `survey.*` section.
interface SurveyService {
  fun surveyGetSurveyData(
    appId: Int,
    requestId: String? = null,
    preload: Boolean? = null,
    testMode: Boolean? = null
  ): ApiMethodCall<SurveyGetSurveyDataResponseDto> = InternalApiMethodCall<SurveyGetSurveyDataResponseDto>("survey.getSurveyData", ::parseSurveyGetSurveyDataResponse).apply {
    addParam("app_id", appId, min = 1)
    requestId?.let { addParam("request_id", it, maxLength = 255)}
    preload?.let { addParam("preload", it)}
    testMode?.let { addParam("test_mode", it)}
  }

  fun surveyStoreSurveyDecline(appId: Int): ApiMethodCall<BaseOkResponseDto> =
    InternalApiMethodCall<BaseOkResponseDto>("survey.storeSurveyDecline", ::parseStoreSurveyDeclineResponse).apply {
      addParam("app_id", appId, min = 1)
    }

  object SurveyGetSurveyDataRestrictions {
    public const val APP_ID_MIN: Long = 1

    public const val REQUEST_ID_MAX_LENGTH: Int = 255
  }

  object SurveyStoreSurveyDeclineRestrictions {
    public const val APP_ID_MIN: Long = 1
  }

  private fun parseSurveyGetSurveyDataResponse(reader: JsonReader): SurveyGetSurveyDataResponseDto =
      GsonHolder.gson.fromJson<RootResponseDto<SurveyGetSurveyDataResponseDto>>(reader,
      TypeToken.getParameterized(RootResponseDto::class.java,
      SurveyGetSurveyDataResponseDto::class.java).type).response

  private fun parseStoreSurveyDeclineResponse(reader: JsonReader): BaseOkResponseDto =
      GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader,
      TypeToken.getParameterized(RootResponseDto::class.java,
          BaseOkResponseDto::class.java).type).response
}
