/*
 * Builds request objects for two stats API methods. Each is a default interface method that
 * creates an InternalApiMethodCall with a Gson parser and then attaches its parameters. The parser
 * reads the JSON as RootResponseDto<BaseOkResponseDto>, using a parameterized type built at
 * runtime, and returns only the response field.
 */
package com.vk.superapp.api.generated.stats

import com.google.gson.reflect.TypeToken
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

abstract interface StatsService {
  public fun statsTrackEvents(events: String, deviceId: String? = null): ApiMethodCall<BaseOkResponseDto> = InternalApiMethodCall(methodName="stats.trackEvents",
      parser={ GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(it,
      TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response }).apply {
    addParam("events", events)
    // events is always attached, but device_id is sent only when a non-null id is given.
    deviceId?.let { addParam("device_id", it) }
  }

  public fun statsTrackVisitor(appId: Int? = null): ApiMethodCall<BaseOkResponseDto>
      = InternalApiMethodCall(methodName="stats.trackVisitor",
      parser={ GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(it,
      TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response }).apply {
    // The lower bound 0 passed here is the value of StatsTrackVisitorRestrictions.APP_ID_MIN.
    appId?.let { addParam("app_id", it, min = 0) }
  }

  public object StatsTrackVisitorRestrictions {
    public const val APP_ID_MIN: Long = 0L
  }
}
