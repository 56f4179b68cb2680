package com.vk.superapp.api.generated.database

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.database.dto.DatabaseGetCitiesResponseDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

/**
 * Service database
 * total methods: 1
 */
public interface DatabaseService {
  /**
   * Returns a list of cities.
   *
   * @param countryId Country ID.
   * @param regionId Region ID.
   * @param q Search query.
   * @param needAll `1` — to return a full list of all items.
   * @param offset Offset needed to return a specific subset of cities.
   * @param count Number of cities to return.
   */
  public
      fun databaseGetCities(
    countryId: Int? = null,
    regionId: Int? = null,
    q: String? = null,
    needAll: Boolean? = null,
    offset: Int? = null,
    count: Int? = null,
  ): ApiMethodCall<DatabaseGetCitiesResponseDto> {
    // The method name string is the remote method the call targets; the parser reference decides
    // how its JSON reply is turned into the returned DTO.
    val call = InternalApiMethodCall<com.vk.api.generated.database.dto.DatabaseGetCitiesResponseDto>("database.getCities",
        this::parseGetCitiesResponse)
    // Each optional argument is sent only when non-null, so leaving it null lets the server apply
    // its own default rather than sending an explicit value.
    if (countryId != null) {
      call.addParam("country_id", countryId, min = 0)
    }
    if (regionId != null) {
      call.addParam("region_id", regionId, min = 0)
    }
    if (q != null) {
      call.addParam("q", q)
    }
    if (needAll != null) {
      call.addParam("need_all", needAll)
    }
    if (offset != null) {
      call.addParam("offset", offset, min = 0)
    }
    if (count != null) {
      // The bounds passed here match COUNT_MIN and COUNT_MAX in DatabaseGetCitiesRestrictions;
      // change both together.
      call.addParam("count", count, min = 0, max = 1000)
    }
    return call
  }

  /**
   * The reply is wrapped in a root object, so the type token names RootResponseDto parameterized
   * with the DTO and only its response field is returned.
   */
  private fun parseGetCitiesResponse(it: JsonReader): DatabaseGetCitiesResponseDto =
      GsonHolder.gson.fromJson<RootResponseDto<DatabaseGetCitiesResponseDto>>(it,
      TypeToken.getParameterized(RootResponseDto::class.java, DatabaseGetCitiesResponseDto::class.java).type).response

  /**
   * Limits exposed for callers to check input before building a call; they mirror the min and max
   * given to addParam.
   */
  public object DatabaseGetCitiesRestrictions {
    public const val COUNTRY_ID_MIN: Long = 0

    public const val REGION_ID_MIN: Long = 0

    public const val OFFSET_MIN: Long = 0

    public const val COUNT_MAX: Long = 1000

    public const val COUNT_MIN: Long = 0
  }
}
