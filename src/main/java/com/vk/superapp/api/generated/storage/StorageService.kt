/*
 * Builds calls for the storage.get, storage.getKeys and storage.set API methods as default
 * interface methods, so an implementation with an empty body inherits them unchanged. Each method
 * creates an InternalApiMethodCall whose Gson parser unwraps RootResponseDto and keeps its
 * response, then adds only the arguments that are non-null. The nested Restrictions objects repeat
 * the bounds passed to addParam, so callers can check their values against them.
 */
package com.vk.superapp.api.generated.storage

import com.google.gson.reflect.TypeToken
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.storage.dto.StorageValueDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

abstract interface StorageService {
  /**
   * Generic types are erased at runtime, so the parser nests two getParameterized calls to give
   * Gson the full RootResponseDto<List<StorageValueDto>> type. With a plain class token, the list
   * elements would not be read as StorageValueDto.
   */
  public fun storageGet(
    key: String? = null,
    keys: List<String>? = null,
    userId: UserId? = null,
    appId: Int? = null,
    global: Boolean? = null,
  ): ApiMethodCall<List<StorageValueDto>> = InternalApiMethodCall(methodName="storage.get",
      parser={ GsonHolder.gson.fromJson<RootResponseDto<List<StorageValueDto>>>(it,
      TypeToken.getParameterized(RootResponseDto::class.java,
      TypeToken.getParameterized(List::class.java, StorageValueDto::class.java).type).type).response }).apply {
    // key and keys are independent, so both, one or neither may be sent. key gets a 100-character
    // limit, the value of KEY_MAX_LENGTH.
    key?.let { addParam("key", it, maxLength = 100) }
    keys?.let { addParam("keys", it) }
    userId?.let { addParam("user_id", it, min = 0L) }
    appId?.let { addParam("app_id", it, min = 0) }
    global?.let { addParam("global", it) }
  }

  public fun storageGetKeys(
    userId: UserId? = null,
    appId: Int? = null,
    offset: Int? = null,
    count: Int? = null,
  ): ApiMethodCall<List<String>> = InternalApiMethodCall(methodName="storage.getKeys",
      parser={ GsonHolder.gson.fromJson<RootResponseDto<List<String>>>(it,
      TypeToken.getParameterized(RootResponseDto::class.java,
      TypeToken.getParameterized(List::class.java, String::class.java).type).type).response }).apply {
    userId?.let { addParam("user_id", it, min = 0L) }
    appId?.let { addParam("app_id", it, min = 0) }
    offset?.let { addParam("offset", it, min = 0) }
    // count is passed with bounds 0 and 1000, the values of COUNT_MIN and COUNT_MAX, while offset
    // has only a lower bound of 0.
    count?.let { addParam("count", it, 0, 1000) }
  }

  public fun storageSet(
    key: String,
    value: String? = null,
    userId: UserId? = null,
    appId: Int? = null,
  ): ApiMethodCall<BaseOkResponseDto> = InternalApiMethodCall(methodName="storage.set",
      parser={ GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(it,
      TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response }).apply {
    // key is the only required argument here. A null value leaves out the value parameter rather
    // than sending an empty one.
    addParam("key", key, maxLength = 100)
    value?.let { addParam("value", it) }
    userId?.let { addParam("user_id", it, min = 0L) }
    appId?.let { addParam("app_id", it, min = 0) }
  }

  /**
   * These restriction objects hold the same numbers as the literals in the addParam calls above,
   * so changing a limit means editing both places.
   */
  public object StorageGetRestrictions {
    public const val KEY_MAX_LENGTH: Int = 100

    public const val USER_ID_MIN: Long = 0L

    public const val APP_ID_MIN: Long = 0L
  }

  public object StorageGetKeysRestrictions {
    public const val USER_ID_MIN: Long = 0L

    public const val APP_ID_MIN: Long = 0L

    public const val OFFSET_MIN: Long = 0L

    public const val COUNT_MIN: Long = 0L

    public const val COUNT_MAX: Long = 1000L
  }

  public object StorageSetRestrictions {
    public const val KEY_MAX_LENGTH: Int = 100

    public const val USER_ID_MIN: Long = 0L

    public const val APP_ID_MIN: Long = 0L
  }
}
