package com.vk.superapp.api.generated.friends

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.friends.dto.FriendsGetFieldsResponseDto
import com.vk.api.generated.friends.dto.FriendsGetFiltersDto
import com.vk.api.generated.friends.dto.FriendsGetOrderDto
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

public interface FriendsService {
  /**
   * Returns a list of friends for a user.
   *
   * @param userId - User ID.
   * @param order - Sort order.
   * @param listId - ID of the friend list to return.
   * @param count - Number of friends to return.
   * @param offset - Offset needed to return a specific subset of friends.
   * @param fields - Additional profile fields to return.
   * @param nameCase - Case for declension of user name and surname.
   * @param extended - Whether to return an extended response.
   * @param filters - Filters to apply to the list.
   */
  public fun friendsGet(
    userId: UserId? = null,
    order: FriendsGetOrderDto? = null,
    listId: Int? = null,
    count: Int? = null,
    offset: Int? = null,
    fields: List<UsersFieldsDto>? = null,
    nameCase: String? = null,
    extended: Boolean? = null,
    ref: String? = null,
    filters: List<FriendsGetFiltersDto>? = null,
  ): ApiMethodCall<FriendsGetFieldsResponseDto> {
    val internalCall = InternalApiMethodCall("friends.get", ::parseFriendsGetResponse)
    // Every argument is optional. A null leaves its key out of the request, so the server default
    // applies. The bounds here mirror FriendsGetRestrictions, for example user_id must be at least
    // 1 while count, offset and list_id may be 0.
    userId?.let { internalCall.addParam(name = "user_id", value = it, min = 1) }
    order?.let { internalCall.addParam(name = "order", value = it.value) }
    listId?.let { internalCall.addParam(name = "list_id", value = it, min = 0) }
    count?.let { internalCall.addParam(name = "count", value = it, min = 0) }
    offset?.let { internalCall.addParam(name = "offset", value = it, min = 0) }
    // Enum lists are turned into their value strings before sending. An empty list is still added,
    // while null is omitted.
    fields
        ?.map { it.value }
        ?.let { internalCall.addParam("fields", it) }
    nameCase?.let { internalCall.addParam(name = "name_case", value = it) }
    extended?.let { internalCall.addParam(name = "extended", value = it) }
    // maxLength = 255 must stay equal to REF_MAX_LENGTH.
    ref?.let { internalCall.addParam(name = "ref", value = it, maxLength = 255) }
    filters
        ?.map { it.value }
        ?.let { internalCall.addParam("filters", it) }
    return internalCall
  }

  /**
   * Unwraps the root envelope, so callers receive FriendsGetFieldsResponseDto directly.
   */
  private fun parseFriendsGetResponse(it: JsonReader) =
      (GsonHolder.gson.fromJson(
              /* json = */ it,
              /* typeOfT = */
              TypeToken.getParameterized(
                      RootResponseDto::class.java,
                      FriendsGetFieldsResponseDto::class.java,
                  )
                  .type,
          )
          as RootResponseDto<FriendsGetFieldsResponseDto>)
          .response

  /**
   * The bounds are published as Long even though count, offset and list_id are Int, and
   * REF_MAX_LENGTH is an Int length. These values duplicate the literals in friendsGet.
   */
  public object FriendsGetRestrictions {
    public const val COUNT_MIN: Long = 0

    public const val LIST_ID_MIN: Long = 0

    public const val OFFSET_MIN: Long = 0

    public const val REF_MAX_LENGTH: Int = 255

    public const val USER_ID_MIN: Long = 1
  }
}
