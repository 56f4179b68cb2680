/*
 * Builds calls for four superApp API methods as default interface methods. Each creates an
 * InternalApiMethodCall with a Gson parser that unwraps RootResponseDto and returns its response,
 * then attaches any parameters. superAppGet carries the device and location context and adds only
 * arguments that are non-null, while the animation and birthday calls take no parameters.
 * SuperAppGetRestrictions repeats the length limits that superAppGet passes to addParam.
 */
package com.vk.superapp.api.generated.superApp

import com.google.gson.reflect.TypeToken
import com.vk.api.generated.apps.dto.AppsAppFieldsDto
import com.vk.api.generated.superApp.dto.SuperAppActiveFeatureDto
import com.vk.api.generated.superApp.dto.SuperAppGetAnimationsResponseDto
import com.vk.api.generated.superApp.dto.SuperAppGetBirthdayResponseDto
import com.vk.api.generated.superApp.dto.SuperAppGetPermissionsDto
import com.vk.api.generated.superApp.dto.SuperAppGetResponseDto
import com.vk.api.generated.superApp.dto.SuperAppMarkBadgeAsClickedResponseDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

abstract interface SuperAppService {
  /**
   * Every argument is optional, so calling with none yields a superApp.get request with no
   * parameters added.
   */
  public fun superAppGet(
    filter: List<String>? = null,
    activeFeatures: List<SuperAppActiveFeatureDto>? = null,
    latitude: Float? = null,
    longitude: Float? = null,
    localTime: String? = null,
    headsetOn: Boolean? = null,
    permissions: List<SuperAppGetPermissionsDto>? = null,
    renewQueue: Boolean? = null,
    locationOn: Boolean? = null,
    locationProvider: String? = null,
    locationTrackingAllowed: Boolean? = null,
    isVpn: Boolean? = null,
    appFields: List<AppsAppFieldsDto>? = null,
  ): ApiMethodCall<SuperAppGetResponseDto> = InternalApiMethodCall(methodName="superApp.get",
      parser={ GsonHolder.gson.fromJson<RootResponseDto<SuperAppGetResponseDto>>(it,
      TypeToken.getParameterized(RootResponseDto::class.java, SuperAppGetResponseDto::class.java).type).response }).apply {
    filter?.let { addParam("filter", it) }
    // Enum lists are sent as their raw values
    activeFeatures?.map { it.value }?.let { addParam("active_features", it) }
    // Latitude and longitude are checked separately, so one coordinate can be sent without the
    // other.
    latitude?.let { addParam("latitude", it) }
    longitude?.let { addParam("longitude", it) }
    // local_time is passed with length bounds 10 and 35, the values of LOCAL_TIME_MIN_LENGTH and
    // LOCAL_TIME_MAX_LENGTH. location_provider below gets only the 35-character maximum.
    localTime?.let { addParam("local_time", it, 10, 35) }
    headsetOn?.let { addParam("headset_on", it) }
    // This uses the same conversion as active_features. A null list sends nothing, while an empty
    // list still reaches addParam after mapping.
    permissions?.map { it.value }?.let { addParam("permissions", it) }
    renewQueue?.let { addParam("renew_queue", it) }
    locationOn?.let { addParam("location_on", it) }
    locationProvider?.let { addParam("location_provider", it, maxLength = 35) }
    locationTrackingAllowed?.let { addParam("location_tracking_allowed", it) }
    isVpn?.let { addParam("is_vpn", it) }
    appFields?.map { it.value }?.let { addParam("app_fields", it) }
  }

  /**
   * No parameters are added, so the call is returned directly without an apply block.
   */
  public fun superAppGetAnimations(): ApiMethodCall<SuperAppGetAnimationsResponseDto> = InternalApiMethodCall(methodName="superApp.getAnimations",
      parser={ GsonHolder.gson.fromJson<RootResponseDto<SuperAppGetAnimationsResponseDto>>(it,
      TypeToken.getParameterized(RootResponseDto::class.java, SuperAppGetAnimationsResponseDto::class.java).type).response })

  public fun superAppGetBirthday(): ApiMethodCall<SuperAppGetBirthdayResponseDto> = InternalApiMethodCall(methodName="superApp.getBirthday",
      parser={ GsonHolder.gson.fromJson<RootResponseDto<SuperAppGetBirthdayResponseDto>>(it,
      TypeToken.getParameterized(RootResponseDto::class.java, SuperAppGetBirthdayResponseDto::class.java).type).response })

  public fun superAppMarkBadgeAsClicked(uid: String): ApiMethodCall<SuperAppMarkBadgeAsClickedResponseDto> = InternalApiMethodCall(methodName="superApp.markBadgeAsClicked",
      parser={ GsonHolder.gson.fromJson<RootResponseDto<SuperAppMarkBadgeAsClickedResponseDto>>(it,
      TypeToken.getParameterized(RootResponseDto::class.java, SuperAppMarkBadgeAsClickedResponseDto::class.java).type).response }).apply {
    // uid is required and is passed to addParam as given.
    addParam("uid", uid)
  }

  public object SuperAppGetRestrictions {
    public const val LOCAL_TIME_MIN_LENGTH: Int = 10

    public const val LOCAL_TIME_MAX_LENGTH: Int = 35

    public const val LOCATION_PROVIDER_MAX_LENGTH: Int = 35
  }
}
