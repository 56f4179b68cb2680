/*
 * Builds the request for explore.getWidgetsTest. The default method creates an
 * InternalApiMethodCall tied to a private parser, adds the requested field names if there are any,
 * and returns the call. The parser reads a RootResponseDto envelope and returns only its response
 * payload.
 */
package com.vk.superapp.api.generated.explore

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.base.dto.BaseUserGroupFieldsDto
import com.vk.api.generated.explore.dto.ExploreGetWidgetsTestResponseDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

public interface ExploreService {
  /** explore.getWidgetsTest */
  public fun exploreGetWidgetsTest(fields: List<BaseUserGroupFieldsDto>? = null):
      ApiMethodCall<ExploreGetWidgetsTestResponseDto> {
    val internalCall =
        InternalApiMethodCall("explore.getWidgetsTest", ::parseExploreGetWidgetsTestResponse)
    // A null list sends no fields parameter. An empty list still maps to an empty list, so it is
    // added.
    fields
        ?.map { it.value }
        ?.let { internalCall.addParam("fields", it) }
    return internalCall
  }

  /**
   * TypeToken.getParameterized builds the generic type
   * RootResponseDto<ExploreGetWidgetsTestResponseDto>, so Gson can deserialize the nested
   * response.
   */
  private fun parseExploreGetWidgetsTestResponse(it: JsonReader): ExploreGetWidgetsTestResponseDto
      =
      (GsonHolder.gson.fromJson(
              /* json = */ it,
              /* typeOfT = */
              TypeToken.getParameterized(
                      RootResponseDto::class.java,
                      ExploreGetWidgetsTestResponseDto::class.java,
                  )
                  .type,
          )
          as RootResponseDto<ExploreGetWidgetsTestResponseDto>)
          .response
}
