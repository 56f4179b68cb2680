/*
 * Builds request objects for two ad-tracking API methods, ads.conversionHit and
 * ads.retargetingHit. Each method creates an InternalApiMethodCall from the method name and a
 * parser lambda, then adds its parameters in the apply block. A parameter left null is skipped, so
 * its name never appears in the request. The parser reads the reply through the shared Gson
 * instance into RootResponseDto and returns its response field.
 */
package com.vk.superapp.api.generated.ads

import com.google.gson.reflect.TypeToken
import com.vk.api.generated.ads.dto.AdsRetargetingHitDto
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

// WARNING: this is generated code
public interface AdsService {
  /**
   * @param pixelCode Remarketing pixel code.
   */
  public fun adsConversionHit(
    pixelCode: String,
    conversionEvent: String,
    conversionValue: Float? = null,
    httpRef: String? = null,
    appId: Int? = null,
  ): ApiMethodCall<BaseBoolIntDto> = InternalApiMethodCall<BaseBoolIntDto>("ads.conversionHit") {
      // The parameterized TypeToken keeps the generic argument that erasure would drop, so Gson
      // builds a RootResponseDto holding a BaseBoolIntDto rather than untyped maps.
      GsonHolder.gson.fromJson<RootResponseDto<BaseBoolIntDto>>(it,
          TypeToken.getParameterized(RootResponseDto::class.java, BaseBoolIntDto::class.java).type).response
  }.apply {
      addParam("pixel_code", pixelCode)
      addParam("conversion_event", conversionEvent)
      // The ?.apply form runs addParam only for a non-null value, with this bound to that value.
      conversionValue?.apply { addParam("conversion_value", this) }
      httpRef?.apply { addParam("http_ref", this) }
      appId?.apply { addParam("app_id", this) }
  }

  /**
   * @param pixelCode Remarketing pixel code.
   */
  public fun adsRetargetingHit(
    pixelCode: String,
    event: String? = null,
    targetGroupId: Int? = null,
    priceListId: Int? = null,
    productsEvent: String? = null,
    productsParams: String? = null,
    httpRef: String? = null,
    appId: Int? = null,
  ): ApiMethodCall<AdsRetargetingHitDto> = InternalApiMethodCall<AdsRetargetingHitDto>("ads.retargetingHit") {
      GsonHolder.gson.fromJson<RootResponseDto<AdsRetargetingHitDto>>(it,
          TypeToken.getParameterized(RootResponseDto::class.java, AdsRetargetingHitDto::class.java).type).response
  }.apply {
      addParam("pixel_code", pixelCode)
      // Only pixel_code is required here; each of the other seven parameters is sent only when
      // non-null.
      event?.apply { addParam("event", this) }
      targetGroupId?.apply { addParam("target_group_id", this) }
      priceListId?.apply { addParam("price_list_id", this) }
      productsEvent?.apply { addParam("products_event", this) }
      productsParams?.apply { addParam("products_params", this) }
      httpRef?.apply { addParam("http_ref", this) }
      appId?.apply { addParam("app_id", this) }
  }
}
