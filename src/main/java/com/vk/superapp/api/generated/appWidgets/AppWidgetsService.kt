/*
 * Builds the call for appWidgets.getWidgetPreview, which sends the group, app, code and preview
 * type and parses the reply into AppWidgetsGetWidgetPreviewResponseDto. The same numeric limits
 * passed to addParam are also exposed as constants in a nested object.
 */
package com.vk.superapp.api.generated.appWidgets

import com.google.gson.reflect.TypeToken
import com.vk.api.generated.appWidgets.dto.AppWidgetsGetWidgetPreviewResponseDto
import com.vk.api.generated.appWidgets.dto.AppWidgetsGetWidgetPreviewTypeDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

// WARNING: this is generated code
public interface AppWidgetsService {
  /**
   * @param code Preview json code
   * @param type Preview type
   */
  public fun appWidgetsGetWidgetPreview(
    groupId: UserId,
    appId: Int,
    code: String,
    type: AppWidgetsGetWidgetPreviewTypeDto,
  ): ApiMethodCall<AppWidgetsGetWidgetPreviewResponseDto> =
      InternalApiMethodCall<AppWidgetsGetWidgetPreviewResponseDto>("appWidgets.getWidgetPreview") {
      GsonHolder.gson.fromJson<RootResponseDto<AppWidgetsGetWidgetPreviewResponseDto>>(it,
          TypeToken.getParameterized(RootResponseDto::class.java,
          AppWidgetsGetWidgetPreviewResponseDto::class.java).type).response
  }.apply {
      // These bounds repeat the values in AppWidgetsGetWidgetPreviewRestrictions, so changing one
      // place means changing the other to keep them in step.
      addParam("group_id", groupId, min = 1L)
      addParam("app_id", appId, min = 0)
      addParam("code", code, maxLength = 100000)
      // The enum is sent by its value field, not by its Kotlin name.
      addParam("type", type.value)
  }

  /**
   * Callers can check their input against these public values before building the call.
   */
  public object AppWidgetsGetWidgetPreviewRestrictions {
    public const val GROUP_ID_MIN: Long = 1L

    public const val APP_ID_MIN: Long = 0L

    public const val CODE_MAX_LENGTH: Int = 100000
  }
}
